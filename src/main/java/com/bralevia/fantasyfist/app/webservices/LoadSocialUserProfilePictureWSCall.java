/*
 * Runs the download on the AsyncTask's worker thread and the follow-up on the main thread.
 * doInBackground writes errorCode and imageType, and onPostExecute, which AsyncTask runs only
 * after it returns, reads them to choose between starting the upload and logging the code.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.bralevia.fantasyfist.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Loads the Facebook or Google profile picture from its URL and uploads it, Base64-encoded, as the
 * user's profile picture. The outcome is only logged.
 */
public class LoadSocialUserProfilePictureWSCall extends AsyncTask<String, Void, String> {

    private int errorCode = 0;
    private String imageType = "jpg";

    @Override
    protected String doInBackground(String... params) {
        try {
            URLConnection connection = new URL(params[0]).openConnection();
            String contentType = connection.getContentType();
            // A content type naming png switches the type to png; anything else, including a
            // missing header, keeps jpg.
            if (contentType != null && contentType.contains("png")) {
                imageType = "png";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the stream in 8192-byte chunks until read returns -1 at the end of the
            // stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // NO_WRAP yields the encoded image as a single line with no line breaks.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (ConnectException e) {
            errorCode = 902;
            e.printStackTrace();
        } catch (Exception e) {
            errorCode = 903;
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String imageData) {
        super.onPostExecute(imageData);
        if (errorCode == 0) {
            new UploadUserProfilePictureWSCall(Application.preferences.getUserID(), imageData, imageType).execute();
        } else {
            Log.i("LoadSocialPicture", "" + errorCode);
        }
    }
}
