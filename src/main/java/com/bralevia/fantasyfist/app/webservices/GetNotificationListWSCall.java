/*
 * Fetches a user's notification list from the web service on a background thread and, when built
 * with views, shows it in a list. The request posts the user ID. The worker fills
 * tempNotificationList, errorCode and errorMessage, and onPostExecute reads them on the UI thread
 * to set NotificationFragment.sNotificationList, attach a new NotificationAdapter and toggle the
 * progress bar, refresh spinner and empty-state text. flag picks the mode: 0 drives the views,
 * while 1 sends the request but skips parsing and every view update.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.adapter.NotificationAdapter;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.fragments.NotificationFragment;
import com.bralevia.fantasyfist.app.setter_getter.NotificationData;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNotificationListWSCall extends AsyncTask<Void, Void, Void> {
    List<NameValueGroup> nameValuePairs = new ArrayList<>();
    private String result;
    /**
     * Outcome code read by onPostExecute: the server's errorcode (0 on success), 901 when the
     * response has no errorcode, 1 for an empty response, 902 for a connection failure and 903 for
     * any other exception.
     */
    private int errorCode = 0;
    /**
     * 0 when built with views, so the callbacks update them; 1 when built from the user ID alone,
     * which skips parsing and all view work.
     */
    private int flag = 0;
    private String errorMessage = "";
    private ArrayList<NotificationData> tempNotificationList = new ArrayList<>();
    private boolean mSwipeToRefresh;
    private Context globalContext;
    private ListView lvNotificationList;
    private SwipeRefreshLayout notificationSwipeRefreshLayout;
    private ProgressBar processNotification;
    private TextView tvNoDataFound;

    /**
     * No views or context are kept here, so flag is 1 and every view step is skipped.
     */
    public GetNotificationListWSCall(String mUserID) {
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_NOTIFICATION_LIST.PARAM_REQUEST_GET_NOTIFICATION_LIST_USER_ID, mUserID));
        flag = 1;
    }


    /**
     * The views are dereferenced in onPreExecute and onPostExecute without null checks, so each
     * must be non-null.
     */
    public GetNotificationListWSCall(String mUserID, boolean mSwipeToRefresh, Context mContext, ListView lvNotificationList, SwipeRefreshLayout notificationSwipeRefreshLayout, ProgressBar processNotification, TextView tvNoDataFound) {
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_NOTIFICATION_LIST.PARAM_REQUEST_GET_NOTIFICATION_LIST_USER_ID, mUserID));
        this.mSwipeToRefresh = mSwipeToRefresh;
        this.globalContext = mContext;
        this.lvNotificationList = lvNotificationList;
        this.notificationSwipeRefreshLayout = notificationSwipeRefreshLayout;
        this.processNotification = processNotification;
        this.tvNoDataFound = tvNoDataFound;
        flag = 0;
    }

    @Override
    protected void onPreExecute() {

        if (flag == 0) {
            tempNotificationList.clear();
            // A swipe refresh keeps the list visible and uses the layout's own spinner. A first
            // load hides the list behind the progress bar instead.
            if (mSwipeToRefresh) {
                notificationSwipeRefreshLayout.setRefreshing(true);
                processNotification.setVisibility(View.GONE);
                lvNotificationList.setVisibility(View.VISIBLE);

            } else {
                processNotification.setVisibility(View.VISIBLE);
                lvNotificationList.setVisibility(View.INVISIBLE);

            }

        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        if (flag == 0) {

            // The spinner and progress bar are stopped for every outcome. A code not handled
            // below, such as 901, leaves the rest of the screen as it was.
            notificationSwipeRefreshLayout.setRefreshing(false);
            processNotification.setVisibility(View.GONE);
            if (errorCode == 0) {

                lvNotificationList.setVisibility(View.VISIBLE);
                tvNoDataFound.setVisibility(View.GONE);
                NotificationFragment.sNotificationList = tempNotificationList;
                lvNotificationList.setAdapter(new NotificationAdapter(globalContext, tempNotificationList));
            } else if (errorCode == 1) {
                // clear() empties the previous list object itself, so any other holder of it also
                // sees it empty. The field is then pointed at this task's list, which is empty
                // here because onPreExecute cleared it and nothing was parsed.
                NotificationFragment.sNotificationList.clear();
                NotificationFragment.sNotificationList = tempNotificationList;
                lvNotificationList.setAdapter(new NotificationAdapter(globalContext, tempNotificationList));
                lvNotificationList.setVisibility(View.VISIBLE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                tvNoDataFound.setText(errorMessage);

            } else if (errorCode == 903) {
                // On 903 the list shown is empty, since every failure that leads here comes before
                // any entry is added. errorMessage stays the initial empty string when the body
                // was not valid JSON.
                NotificationFragment.sNotificationList.clear();
                NotificationFragment.sNotificationList = tempNotificationList;
                lvNotificationList.setAdapter(new NotificationAdapter(globalContext, tempNotificationList));
                tvNoDataFound.setVisibility(View.VISIBLE);
                lvNotificationList.setVisibility(View.VISIBLE);
                tvNoDataFound.setText(errorMessage);
            } else if (errorCode == 902) {
                NotificationFragment.sNotificationList.clear();
                NotificationFragment.sNotificationList = tempNotificationList;
                lvNotificationList.setAdapter(new NotificationAdapter(globalContext, tempNotificationList));
                // On a connection failure only a timeout dialog is shown; the visibility of the
                // list and the empty-state text is left as it was.
                new MessageDialog(globalContext, R.string.msg_time_out);

            }


        }

        super.onPostExecute(aVoid);
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            // The request runs on a second thread that the task's worker starts and joins at once,
            // so doInBackground still returns only after the call ends. The join also makes the
            // inner thread's writes to result, errorCode, errorMessage and the list visible to
            // onPostExecute.
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {


                    try {

                        String _URI = RestApi.createURI(RestApi.METHODS.GET_NOTIFICATION_LIST.GET_NOTIFICATION_LIST_WS);
                        result = RestApi.getDataFromURL(_URI, nameValuePairs);
                        if (Utility.isNotNull(result)) {
                            JSONObject objRes = new JSONObject(result);
                            errorCode = objRes.optInt("errorcode", 901);
                            errorMessage = objRes.optString("message");
                            if (flag == 0) {
                                tempNotificationList.clear();
                                if (errorCode == 0) {
                                    // getJSONArray throws when data is missing or not an array,
                                    // which ends the parse with 903 and an empty list.
                                    JSONArray jArray = objRes.getJSONArray("data");

                                    if (jArray.length() >= 0) {
                                        for (int i = 0; i < jArray.length(); i++) {
                                            JSONObject jsonObject = jArray.optJSONObject(i);
                                            try {
                                                // Each entry is read with the keys a push carries,
                                                // and starts unread as a stored push does. An entry
                                                // that is not an object throws and is skipped.
                                                NotificationData notificationData = new NotificationData();
                                                notificationData.setSubject(jsonObject.optString("subject"));
                                                notificationData.setMessage(jsonObject.optString("message"));
                                                notificationData.setLeagueID(jsonObject.optString("league_id"));
                                                notificationData.setLeagueName(jsonObject.optString("league_name"));
                                                notificationData.setInviteFriend(jsonObject.optString("join_league"));
                                                notificationData.setIsView("false");
                                                tempNotificationList.add(notificationData);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // A result that Utility.isNotNull rejects becomes code 1 with the
                            // no-data message.
                            errorCode = 1;
                            errorMessage = globalContext.getResources().getString(R.string.response_no_data_found);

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
        return null;
    }
}
