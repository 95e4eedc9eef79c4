/*
 * Fetches the app's global settings from the server off the UI thread and copies them into the app
 * preferences. doInBackground starts a second thread that sends the request and reads the
 * errorcode field. On 0, that thread replaces the shared static globalSettings list with one
 * GlobalSettings per array entry. onPostExecute then runs on the UI thread and, only while
 * errorCode is still 0, writes each entry's value and status to a fixed preference chosen by the
 * entry's position.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.os.AsyncTask;
import android.util.Log;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.GlobalSettings;

import java.net.ConnectException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetGlobalSettingsWSCall extends AsyncTask<Void, Void, Void> {

    /**
     * Carries the outcome from the request thread to onPostExecute: 0 success, 901 no errorcode
     * field in the response, 902 connection failure, 903 any other exception; any other value is
     * the server's own code.
     */
    private int errorCode = 0;
    /**
     * The entries of the last fetch, in the server's order.
     */
    public static ArrayList<GlobalSettings> globalSettings = new ArrayList<GlobalSettings>();
    /**
     * Kept as a field because the anonymous Runnable assigns it, and an inner class cannot assign
     * a local variable of the enclosing method.
     */
    private String result;

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        // Any nonzero code leaves the preferences as they were before this call.
        if (errorCode == 0) {
            try {
                // The mapping is purely positional: index 0 is bidding time, 1 to 4 the player
                // categories, 5 the 24-hour window, 6 to 10 the amounts and entry fee. The server
                // must send the settings in this order, because the parsed setting names are never
                // checked.
                Application.preferences.setSettingBiddingTime(globalSettings.get(0).getSettingValue());
                Application.preferences.setSettingBiddingTimeStatus(globalSettings.get(0).getSettingStatus());

                Application.preferences.setSettingPlayerCategoryBatsman(globalSettings.get(1).getSettingValue());
                Application.preferences.setSettingPlayerCategoryBatsmanStatus(globalSettings.get(1).getSettingStatus());

                Application.preferences.setSettingPlayerCategoryAllRounder(globalSettings.get(2).getSettingValue());
                Application.preferences.setSettingPlayerCategoryAllRounderStatus(globalSettings.get(2).getSettingStatus());


                Application.preferences.setSettingPlayerCategoryWicketKeeper(globalSettings.get(3).getSettingValue());
                Application.preferences.setSettingPlayerCategoryWicketKeeperStatus(globalSettings.get(3).getSettingStatus());


                Application.preferences.setSettingPlayerCategoryBowler(globalSettings.get(4).getSettingValue());
                Application.preferences.setSettingPlayerCategoryBowlerStatus(globalSettings.get(4).getSettingStatus());


                Application.preferences.setSetting24HourWindowTime(globalSettings.get(5).getSettingValue());
                Application.preferences.setSetting24HourWindowTimeStatus(globalSettings.get(5).getSettingStatus());


                Application.preferences.setSettingWinFirstAmount(globalSettings.get(6).getSettingValue());
                Application.preferences.setSettingWinFirstAmountStatus(globalSettings.get(6).getSettingStatus());

                Application.preferences.setSettingWinSecondAmount(globalSettings.get(7).getSettingValue());
                Application.preferences.setSettingWinSecondAmountStatus(globalSettings.get(7).getSettingStatus());


                Application.preferences.setSettingManOfTheMatchAmount(globalSettings.get(8).getSettingValue());
                Application.preferences.setSettingManOfTheMatchAmountStatus(globalSettings.get(8).getSettingStatus());


                Application.preferences.setSettingManOfTheSeriesAmount(globalSettings.get(9).getSettingValue());
                Application.preferences.setSettingManOfTheSeriesAmountStatus(globalSettings.get(9).getSettingStatus());

                Application.preferences.setSettingEntryFeeForLeague(globalSettings.get(10).getSettingValue());
                Application.preferences.setSettingEntryFeeForLeagueStatus(globalSettings.get(10).getSettingStatus());
            } catch (Exception e) {
                // With fewer than 11 entries, get throws IndexOutOfBoundsException partway
                // through. For example, with 7 entries indices 0 to 6 are already written and the
                // rest keep their old values.
                e.printStackTrace();
            }
        }


        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... param) {
        try {
            Thread th = new Thread(new Runnable() {


                @Override
                public void run() {
                    try {
                        String uri = RestApi.createURI(RestApi.METHODS.GET_GLOBAL_SETTINGS.GET_GLOBAL_SETTINGS_WS);

                        result = RestApi.getDataFromURLWithoutParam(uri);
                        Log.e("setting dresult ==", ""+result);
                        if (Utility.isNotNull(result)) {
                            {
                                JSONObject objRes = new JSONObject(result);
                                // A response with no errorcode field gives 901, which
                                // onPostExecute treats as failure.
                                errorCode = objRes.optInt("errorcode", 901);
                                if (errorCode == 0) {
                                    {
                                        // getJSONArray throws when the key is absent or not an
                                        // array, which sets 903 before the clear below, so the
                                        // previous entries survive.
                                        JSONArray jArray = objRes.getJSONArray(RestApi.METHODS.GET_GLOBAL_SETTINGS.PARAM_RESPONSE_GET_GLOBAL_SETTINGS_DATA_ARRAY);
                                        // Cleared only after a zero code and a present array, so
                                        // each successful fetch replaces the list rather than
                                        // appending to it.
                                        globalSettings.clear();
                                        for (int i = 0; i < jArray.length(); i++) {
                                            JSONObject dataObject = jArray.getJSONObject(i);
                                            try {
                                                GlobalSettings data = new GlobalSettings();
                                                data.setSettingName(dataObject.optString(RestApi.METHODS.GET_GLOBAL_SETTINGS.PARAM_RESPONSE_GET_GLOBAL_SETTINGS_NAME));
                                                data.setSettingValue(dataObject.optString(RestApi.METHODS.GET_GLOBAL_SETTINGS.PARAM_RESPONSE_GET_GLOBAL_SETTINGS_VALUE));
                                                data.setSettingStatus(dataObject.optString(RestApi.METHODS.GET_GLOBAL_SETTINGS.PARAM_RESPONSE_GET_GLOBAL_SETTINGS_STATUS));
                                                globalSettings.add(data);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    } catch (ConnectException e) {
                        // 902 separates a failed connection from 903, which covers everything
                        // else, such as malformed JSON.
                        errorCode = 902;
                        e.printStackTrace();
                    } catch (Exception e) {
                        errorCode = 903;
                        e.printStackTrace();
                    }
                }
            });
            th.start();
            // join keeps doInBackground from returning until the request thread ends, and it makes
            // that thread's writes visible before onPostExecute reads them.
            th.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
