/*
 * Fetches one user's point history from a REST endpoint in the background and reports the outcome
 * to a listener on the UI thread. The constructor stores the user id as the only request
 * parameter. onPreExecute clears the buffer and notifies the listener. doInBackground runs the
 * request on a second thread, waits for it, and fills the error fields, the history buffer and the
 * current point total. onPostExecute publishes the buffer to FFPointsActivity.sFFPointData only on
 * success, then passes everything to the listener, so setListener must come before execute for
 * onPreSuccess to fire.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.FFPointsActivity;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.FFPointHistoryData;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FFPointHistoryWSCall extends AsyncTask<Void, Void, Integer> {
	private FFPointHistoryListener mListener;
	Context globalContext;
	List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();

	private String result;
	/**
	 * Zero means success; the worker sets 901 when the response has no errorcode field, 1 for an
	 * empty response, 902 for a connection failure and 903 for any other exception.
	 */
	private int errorCode = 0;
	private String errorMessage = "";

	private ArrayList<FFPointHistoryData> tempFFPointData = new ArrayList<FFPointHistoryData>();
	private int strCurrentUserFFPoint;
	private boolean mSwipeToRefresh;

	public FFPointHistoryWSCall(boolean swipeToRefresh, Context c, String userID) {
		mSwipeToRefresh = swipeToRefresh;
		globalContext = c;
		nameValuePairs.add(new NameValueGroup(
				RestApi.METHODS.GET_FF_POINT_HISTORY.PARAM_REQUEST_USER_ID, userID));
	}

	@Override
	protected void onPreExecute() {
		tempFFPointData.clear();
		if (mListener != null)
			mListener.onPreSuccess(mSwipeToRefresh);
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Integer result) {
		// On failure the shared static list keeps its previous contents instead of being replaced
		// by a partial or empty buffer.
		if (errorCode == 0)
			FFPointsActivity.sFFPointData = tempFFPointData;

		if (mListener != null)
			mListener.onSuccess(errorCode, errorMessage, result);
		super.onPostExecute(result);
	}

	@Override
	protected Integer doInBackground(Void... params) {
		try {
			// The worker writes this task's fields directly; join makes those writes visible here
			// before the return value is read.
			Thread th = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						String uri = RestApi
								.createURI(RestApi.METHODS.GET_FF_POINT_HISTORY.GET_FF_POINT_HISTORY_WS);
						result = RestApi.getDataFromURL(uri, nameValuePairs);
						if (Utility.isNotNull(result)) {
							JSONObject objRes = new JSONObject(result);
							errorCode = objRes.optInt("errorcode", 901);
							errorMessage = objRes.optString("message");

							if (errorCode == 0) {
								// Cleared again so the buffer holds only rows from this response.
								tempFFPointData.clear();

								strCurrentUserFFPoint = objRes
										.optInt(RestApi.METHODS.GET_FF_POINT_HISTORY.PARAM_RESPONSE_CURRENT_USER_FF_POINT);

								// The same total is also saved to preferences as a decimal string,
								// for example 150 becomes "150".
								Application.preferences
										.setUserPoint(String
												.format("%d",
														objRes.optInt(RestApi.METHODS.GET_FF_POINT_HISTORY.PARAM_RESPONSE_CURRENT_USER_FF_POINT)));

								JSONArray jsonArray = objRes
										.optJSONArray(RestApi.METHODS.GET_FF_POINT_HISTORY.PARAM_RESPONSE_DATA);
								// If the data array is absent, jsonArray is null and the resulting
								// exception is caught below as code 903.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray
											.optJSONObject(i);
									FFPointHistoryData data = new FFPointHistoryData();
									data.setUserFFPoint(jsonObject
											.optString(RestApi.METHODS.GET_FF_POINT_HISTORY.PARAM_RESPONSE_USER_POINT));
									data.setFFPointMSG(jsonObject
											.optString(RestApi.METHODS.GET_FF_POINT_HISTORY.PARAM_RESPONSE_USER_POINT_VALUE));
									data.setFFPointCreatedDate(jsonObject
											.optString(RestApi.METHODS.GET_FF_POINT_HISTORY.PARAM_RESPONSE_USER_POINT_CREATED_DATE));
									data.setStatus(jsonObject
											.optString(RestApi.METHODS.GET_FF_POINT_HISTORY.PARAM_RESPONSE_USER_STATUS));
									data.setType(jsonObject
											.optString(RestApi.METHODS.GET_FF_POINT_HISTORY.PARAM_RESPONSE_USER_TYPE));

									tempFFPointData.add(data);
								}
							}
						} else {
							errorCode = 1; // for no data
							errorMessage = globalContext.getResources()
									.getString(R.string.response_no_data_found);
						}
					} catch (ConnectException e) {
						errorCode = 902;
						e.printStackTrace();
					} catch (Exception e) {
						errorCode = 903;
						e.printStackTrace();
					}
				}
			});

			th.start();
			th.join();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stays 0 when the request fails, since the field is only set on success.
		return strCurrentUserFFPoint;
	}

	/**
	 * Returns this so it can be chained with the constructor and execute.
	 */
	public FFPointHistoryWSCall setListener(FFPointHistoryListener listener) {
		mListener = listener;
		return this;
	}

	public interface FFPointHistoryListener {
		public void onPreSuccess(boolean swipeToRefresh);

		public void onSuccess(int errorCode, String errorMessage,
				int strCurrentUserFFPoint);
	}
}
