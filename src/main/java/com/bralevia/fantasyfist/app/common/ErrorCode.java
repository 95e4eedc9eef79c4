/*
 * Holds the JSON keys and numeric result codes used when reading server replies. It also has an
 * Error holder that takes an error code and a plain-text message out of a JSON object.
 */
package com.bralevia.fantasyfist.app.common;

import android.text.Html;

import org.json.JSONObject;

public final class ErrorCode {
	public static final String ERROR_CODE = "errorcode";

	public static final String ERROR_MESSAGE = "message";

	public static final String USER_TYPE = "user_type";

	public static final int SUCCESS = 0;

	public static final int NOT_AUTHORIZE = 100;

	public static final int ALREADY_EXIST = 102;

	public final static int NULL = 901;

	public final static int REQUEST_TIMEOUT = 902;

	public final static int TRY_AGAIN = 903;

	/**
	 * Has the same value, 102, as ALREADY_EXIST, so a comparison against either constant matches
	 * both.
	 */
	public static final int INVITE_FAILED = 102;

	public static final int COUPON_CODE_NOT_MATCH = 106;

	public static final int NO_RECORD_FOUND = 107;

	/**
	 * Same value as SUCCESS.
	 */
	public static final int RESPONSE_SUCCESS = 0;

	public static final int RESPONSE_FAIL = 1;

	public static final int RESPONSE_ALREADY_EXISTS = 2;

	public static final int RESPONSE_INVALID_DATA = 3;

	public static final int RESPONSE_DATA_NOT_FOUND = 4;

	public static final int RESPONSE_DATA_NOT_MATCH = 5;

	public static final int RESPONSE_ACTIVE_ACCOUNT = 6;

	public static final int RESPONSE_NO_MORE_SPACE = 7;

	// ///////////Error Class //////////

	public class Error {

		public static final String ERROR_CODE = "errorcode";

		public static final String MESSAGE = "message";

		private String Message;

		private String errorCode;

		/**
		 * optString gives an empty string for a missing key. The message goes through
		 * Html.fromHtml, so tags and entities become plain text. Exceptions are printed, not
		 * thrown.
		 */
		public void parseError(JSONObject jObject) {
			try {
				setErrorCode(jObject.optString(ERROR_CODE));
				setMessage(Html.fromHtml(jObject.optString(MESSAGE)).toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public String getErrorCode() {
			return errorCode;
		}

		public void setErrorCode(String errorCode) {
			this.errorCode = errorCode;
		}

		public String getMessage() {
			return Message;
		}

		public void setMessage(String message) {
			Message = message;
		}
	}
	// ///////////Error Class //////////

}
