/*
 * Submits a bid to exchange one player for another and shows the outcome in a dialog. The
 * constructor builds eight request parameters and keeps the bid as an int. A loading dialog is
 * shown in onPreExecute, and the request runs on a joined worker thread that sets only errorCode
 * and errorMessage. onPostExecute dismisses the loader and, on success, lowers the static bid
 * budget and raises the static category counter on ExchangePlayerDialogFragment. It then calls the
 * listener and opens a MessageDialog whose button dismisses the exchange dialog.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.LoadingDialog;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.fragments.ExchangePlayerDialogFragment;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SetBidForExchangePlayerWSCall extends AsyncTask<Void, Void, Void> {

    private LoadingDialog mLoader;
    private SetExchangePlayerBidListener mListener;
    private List<NameValueGroup> nameValuePairs = new ArrayList<>();
    private int errorCode = 0;
    private String errorMessage = "";
    /**
     * context is cast to Activity, so it must be one or the constructor throws ClassCastException.
     * It is used to skip showing the loader while the activity finishes.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * Parsed once here. A non-integer bidAmount throws NumberFormatException before any request is
     * made, while the original string is still what gets sent.
     */
    private int mBidAmount;
    /**
     * Decides which counter onPostExecute increments. Matching ignores case, and any other
     * category changes no counter.
     */
    private String mPlayerCategory;
    private ExchangePlayerDialogFragment mExchangePlayerDialog;

    public SetBidForExchangePlayerWSCall(Context context, String leagueId, String matchId, String userId, String playerId,
                                         String playerCategory, String exchangeWithPlayerId, String bidAmount, String matchStartDate,
                                         ExchangePlayerDialogFragment ExchangePlayerDialog) {
        mActivity = (Activity) context;
        mContext = context;
        mBidAmount = Integer.parseInt(bidAmount);
        mPlayerCategory = playerCategory;
        mExchangePlayerDialog = ExchangePlayerDialog;
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_FOR_EXCHANGE_PLAYER.PARAM_REQUEST_LEAGUE_ID, leagueId));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_FOR_EXCHANGE_PLAYER.PARAM_REQUEST_MATCH_ID, matchId));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_FOR_EXCHANGE_PLAYER.PARAM_REQUEST_USER_ID, userId));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_FOR_EXCHANGE_PLAYER.PARAM_REQUEST_PLAYER_ID, playerId));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_FOR_EXCHANGE_PLAYER.PARAM_REQUEST_PLAYER_CATEGORY, playerCategory));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_FOR_EXCHANGE_PLAYER.PARAM_REQUEST_EXCHANGE_WITH_PLAYER_ID, exchangeWithPlayerId));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_FOR_EXCHANGE_PLAYER.PARAM_REQUEST_BID_POINT, bidAmount));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_FOR_EXCHANGE_PLAYER.PARAM_REQUEST_MATCH_START_DATE, matchStartDate));
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // join keeps doInBackground waiting for this worker, which is what lets onPostExecute
            // read errorCode safely.
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String uri = RestApi.createURI(RestApi.METHODS.SET_BID_FOR_EXCHANGE_PLAYER.SET_BID_FOR_EXCHANGE_PLAYER_WS);

                        String result = RestApi.getDataFromURL(uri, nameValuePairs);
                        // When the body is null or empty the request is treated as failed, so
                        // onPostExecute shows the try-again message.
                        if (Utility.isNotNull(result)) {
                            JSONObject objRes = new JSONObject(result);

                            // A reply lacking "errorcode" becomes 901.
                            errorCode = objRes.optInt("errorcode", 901);
                            errorMessage = objRes.optString("message");
                        } else {
                            // Unlike the other calls, an empty body here is 903, not 1, so it gets
                            // the try-again text.
                            errorCode = 903;
                        }
                    } catch (ConnectException e) {
                        // Connection failures map to 902, which onPostExecute turns into the
                        // time-out message.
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

    @Override
    protected void onPreExecute() {
        // The loader is created even when the activity is finishing, and in that case it is simply
        // not shown; onPostExecute only dismisses it if it is showing.
        mLoader = new LoadingDialog(mContext);
        if (!mActivity.isFinishing()) {
            mLoader.show();
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        if (mLoader != null && mLoader.isShowing()) {
            mLoader.dismiss();
        }

        if (errorCode == 0) {
            // The bid is deducted locally only after the server accepts it. For example, a budget
            // of 100 with a bid of 30 leaves 70.
            ExchangePlayerDialogFragment.sExchangePlayerBidBudget = ExchangePlayerDialogFragment.sExchangePlayerBidBudget - mBidAmount;
            if (mPlayerCategory.equalsIgnoreCase("Batsman")) {
                ExchangePlayerDialogFragment.mBatsman += 1;
            } else if (mPlayerCategory.equalsIgnoreCase("Bowler")) {
                ExchangePlayerDialogFragment.mBowler += 1;
            } else if (mPlayerCategory.equalsIgnoreCase("All Rounder")) {
                ExchangePlayerDialogFragment.mAR += 1;
            } else if (mPlayerCategory.equalsIgnoreCase("Wicket Keeper")) {
                ExchangePlayerDialogFragment.mWK += 1;
            }

            if (mListener != null)
                mListener.onSuccess(errorCode, errorMessage);
            // On success and every handled error, the exchange dialog closes only when the user
            // presses the message button.
            new MessageDialog(mContext, errorMessage, new MessageDialog.onButtonClickListener() {
                @Override
                public void onClick() {
                    mExchangePlayerDialog.dismiss();
                }
            });
        } else if (errorCode == 1) {
            if (mListener != null)
                mListener.onError(errorCode);
            new MessageDialog(mContext, errorMessage, new MessageDialog.onButtonClickListener() {
                @Override
                public void onClick() {
                    mExchangePlayerDialog.dismiss();
                }
            });
        } else if (errorCode == 903) {
            if (mListener != null)
                mListener.onError(errorCode);
            new MessageDialog(mContext, mContext.getResources().getString(R.string.msg_try_again), new MessageDialog.onButtonClickListener() {
                @Override
                public void onClick() {
                    mExchangePlayerDialog.dismiss();
                }
            });
        } else if (errorCode == 902) {
            if (mListener != null)
                mListener.onError(errorCode);
            new MessageDialog(mContext, mContext.getResources().getString(R.string.msg_time_out), new MessageDialog.onButtonClickListener() {
                @Override
                public void onClick() {
                    mExchangePlayerDialog.dismiss();
                }
            });
        }
    }

    /**
     * onSuccess is called only for code 0; onError receives 1, 902 or 903.
     */
    public interface SetExchangePlayerBidListener {
        public void onPreSuccess();

        public void onSuccess(int errorCode, String message);

        public void onError(int errorCode);
    }

    /**
     * Returns this so it can be chained before execute(); without it the dialogs still appear.
     */
    public SetBidForExchangePlayerWSCall setListener(SetExchangePlayerBidListener listener) {
        mListener = listener;
        return this;
    }

}
