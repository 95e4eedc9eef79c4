/*
 * Uploads a user's profile image to the server as a background task and saves a value from the
 * reply through setUserProfilePictureURL. The constructor fills the request parameters.
 * doInBackground runs the request on a separate thread and waits for it. onPostExecute then logs
 * an outcome chosen by the error code that thread left in a field.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.os.AsyncTask;
import android.util.Log;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UploadUserProfilePictureWSCall extends AsyncTask<Void,Void,Void>
{
	private String result;
	private int errorCode = 0;

	/**
	 * Holds the request parameters in the order image data, image type, user id;
	 * RestApi.getDataFromURL reads them when the task runs.
	 */
	List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();

	public UploadUserProfilePictureWSCall(String pstrUserId, String pstrImageBinarayData, String pstrImageType){

		nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_IMAGE_UPLOAD.PARAM_REQUEST_USER_IMAGE_UPLOAD_IMAGE_BINAY, pstrImageBinarayData));
		nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_IMAGE_UPLOAD.PARAM_REQUEST_USER_IMAGE_UPLOAD_IMAGE_TYPE, pstrImageType));
		nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_IMAGE_UPLOAD.PARAM_REQUEST_USER_IMAGE_UPLOAD_USER_ID, pstrUserId));

	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);

		// Codes 0, 1, 100, 902 and 903 each log a fixed string under one tag; any other value,
		// including the 901 fallback for a reply without an errorcode, logs nothing.
		if(errorCode == 0)
		{
			Log.i("UserImageUpload","Success");

		}
		else if(errorCode == 1)
		{
			Log.i("UserImageUpload","2131165432");

		}
		else if(errorCode == 100)
		{
			Log.i("UserImageUpload","2131165449");
		}
		else if(errorCode == 903)
		{
			Log.i("UserImageUpload","2131165473");
		}
		else if(errorCode == 902)
		{
			Log.i("UserImageUpload","2131165472");
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		try{
			Thread th = new Thread(new Runnable() {	

				@Override
				public void run() {
					try
					{
						String strUserImageURI = RestApi.createURI(RestApi.METHODS.USER_IMAGE_UPLOAD.USER_IMAGE_UPLOAD_WS);
						result = RestApi.getDataFromURL(strUserImageURI, nameValuePairs);

						if(Utility.isNotNull(result)){
							JSONObject objRes = new  JSONObject(result);

							// optInt yields 901 when the reply lacks errorcode or its value cannot
							// be read as an int.
							errorCode = objRes.optInt("errorcode", 901);

							if(errorCode == 0)
							{
								JSONObject objResData = objRes.optJSONObject(RestApi.METHODS.USER_IMAGE_UPLOAD.PARAM_REQUEST_USER_IMAGE_UPLOAD_DATA);

								try{
									Application.preferences.setUserProfilePictureURL(objResData.optString(RestApi.METHODS.USER_IMAGE_UPLOAD.PARAM_REQUEST_USER_IMAGE_UPLOAD_PHOTO));
								}catch(Exception e){
									e.printStackTrace();
								}
							}
						}
					}
					catch(Exception e){
						errorCode = 902;
						errorCode = 903;
						e.printStackTrace();
					}
				}
			});
			th.start();
			// join blocks this AsyncTask thread until the request thread ends, which also makes
			// that thread's writes to result and errorCode visible before onPostExecute reads
			// them.
			th.join();
		}
		catch(Exception e){
			e.printStackTrace();
		}

		return null;
	}
}
