/*
 * Downloads the list of available rewards and, on success, installs it as RewardFragment's static
 * list. The request carries no parameters. onPreExecute clears the buffer and signals the
 * listener, doInBackground fills it and sets errorCode and errorMessage, and onPostExecute
 * publishes the buffer only for code 0 before passing the code and message on. Call setListener
 * before execute so the start callback fires.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.fragments.RewardFragment;
import com.bralevia.fantasyfist.app.setter_getter.RewardData;

import java.net.ConnectException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetRewardWSCall extends AsyncTask<Void, Void, Void> {
    private String result;
    private int errorCode = 0;
    private String errorMessage = "";
    private ArrayList<RewardData> tempRewardData = new ArrayList<>();
    private boolean mSwipeToRefresh;

    private RewardListener mListener;
    /**
     * Used only to look up the no-data string when the response is empty.
     */
    Context globalContext;
    public GetRewardWSCall(boolean mSwipeToRefresh,Context context){
        this.mSwipeToRefresh=mSwipeToRefresh;
        globalContext=context;
    }

    @Override
    protected void onPreExecute() {
        tempRewardData.clear();
        if (mListener != null) {
            mListener.onPreSuccess(mSwipeToRefresh);
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        if(errorCode == 0){
            // The fragment gets this list object, not a copy; nonzero codes keep its previous
            // list.
            RewardFragment.sRewardData = tempRewardData;
        }
        if (mListener != null) {
            mListener.onSuccess(errorCode, errorMessage);
        }
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(final Void... params) {
        try {
            // Joining the worker at once keeps the blocking request inside doInBackground and
            // makes its field writes visible to onPostExecute.
            Thread th = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        String uri = RestApi.createURI(RestApi.METHODS.GET_REWARDS.GET_REWARDS_WS);
                        result = RestApi.getDataFromURLWithoutParam(uri);
                        if (Utility.isNotNull(result)) {
                            JSONObject objRes = new JSONObject(result);
                            // A missing errorcode gives 901, which skips parsing and leaves the
                            // fragment's list untouched.
                            errorCode = objRes.optInt("errorcode", 901);
                            errorMessage = objRes.optString("message");
                            if (errorCode == 0) {
                                tempRewardData.clear();
                                // A missing data array yields null, and the length call then
                                // throws into the 903 catch.
                                JSONArray jsonArray  = objRes.optJSONArray(RestApi.METHODS.GET_REWARDS.PARAM_RESPONSE_DATA);
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject jsonObject=jsonArray.optJSONObject(i);
                                    RewardData rewardData=new RewardData();
                                    // optString turns an absent key into an empty string, so an
                                    // incomplete row is still added.
                                    rewardData.setRewardPoint(jsonObject.optString(RestApi.METHODS.GET_REWARDS.PARAM_RESPONSE_REWARD_POINT));
                                    rewardData.setReward(jsonObject.optString(RestApi.METHODS.GET_REWARDS.PARAM_RESPONSE_REWARD));
                                    rewardData.setImage(jsonObject.optString(RestApi.METHODS.GET_REWARDS.PARAM_RESPONSE_IMAGE));
                                    rewardData.setType(jsonObject.optString(RestApi.METHODS.GET_REWARDS.PARAM_RESPONSE_TYPE));
                                    tempRewardData.add(rewardData);
                                }

                            }
                        }else{
                            // Code 1 marks a response that isNotNull rejected.
                            errorCode=1;
                            errorMessage=globalContext.getResources().getString(R.string.response_no_data_found);
                        }
                    } catch (ConnectException e) {
                        // 902 is for a ConnectException and 903 for any other failure, including
                        // JSON parse errors.
                        errorCode = 902;
                        e.printStackTrace();
                    } catch (Exception e){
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

    public interface RewardListener {
        void onPreSuccess(boolean mSwipeToRefresh);
        void onSuccess(int errorcode, String message);
    }

    public GetRewardWSCall setListener(RewardListener listener) {
        mListener = listener;
        return this;
    }


}
