/*
 * The coin store: onCreate shows the stored balance and lists coin packs built from two parallel
 * resource arrays. Tapping a pack asks BillingStandIn.purchase for a token; a null token shows a
 * not-paid message, otherwise BuyCoinsWSCall posts the user id, coin count and token. On success
 * the call stores the new balance in preferences, the label is refreshed, RESULT_OK is set and the
 * screen closes once the message is acknowledged. finish is overridden so a screen opened from a
 * push leads back to Home.
 */
package com.bralevia.fantasyfist.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.common.LoadingDialog;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.billing.BillingStandIn;

import java.net.ConnectException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The coin store: shows the balance and the coin packs; a paid purchase is credited by the web
 * service and the screen returns RESULT_OK.
 */
public class GetCoinsActivity extends AppCompatActivity {

    private TextView tvCoinBalance;
    /**
     * Kept for the click handler; list position i, packCoins[i] and packPrices[i] describe the
     * same pack.
     */
    private String[] packCoins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_coins);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarGetCoins);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvCoinBalance = (TextView) findViewById(R.id.tvCoinBalance);
        showBalance();

        packCoins = getResources().getStringArray(R.array.coin_pack_coins);
        // Parallel to packCoins and read by the same index, so it must be at least as long.
        String[] packPrices = getResources().getStringArray(R.array.coin_pack_prices);
        String[] packs = new String[packCoins.length];
        for (int i = 0; i < packs.length; i++) {
            // Each row fills coin_pack_item with the grouped coin count and the price text.
            packs[i] = getString(R.string.coin_pack_item, format(packCoins[i]), packPrices[i]);
        }
        ListView lvCoinPacks = (ListView) findViewById(R.id.lvCoinPacks);
        lvCoinPacks.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, packs));
        lvCoinPacks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The product id is the pack's coin count behind a prefix, e.g. "500" gives
                // "coins_500".
                String token = BillingStandIn.purchase("coins_" + packCoins[position]);
                if (token == null) {
                    new MessageDialog(GetCoinsActivity.this, R.string.msg_purchase_not_paid);
                } else {
                    new BuyCoinsWSCall(packCoins[position], token).execute();
                }
            }
        });
    }

    private static String format(String coins) {
        // Parsed as a double, then grouped by three digits, e.g. "2500" gives "2,500".
        return new DecimalFormat("##,##,##0").format(Double.parseDouble(coins));
    }

    private void showBalance() {
        String coins = Application.preferences.getUserCoin();
        // When Utility.isNotNull rejects the stored balance, the label ends with " C" and no
        // number.
        tvCoinBalance.setText(String.format("%s %s C", getString(R.string.total_coins), Utility.isNotNull(coins) ? format(coins) : ""));
    }

    @Override
    public void onBackPressed() {
        // Goes through the overridden finish, so the push case below still applies.
        finish();
    }

    /**
     * A push starts this screen on its own; leaving it then goes home.
     */
    @Override
    public void finish() {
        // Only when nothing lies beneath this screen in its task and page_type marks a push;
        // calling equalsIgnoreCase on the literal means a missing extra just gives false.
        if (isTaskRoot() && "from_push_Notification".equalsIgnoreCase(getIntent().getStringExtra("page_type"))) {
            Intent i = new Intent(this, HomeActivity.class);
            i.putExtra("page_type", "from_push_Notification");
            startActivity(i);
        }
        super.finish();
    }

    /**
     * Credits a paid purchase and saves the new balance.
     */
    public class BuyCoinsWSCall extends AsyncTask<Void, Void, Void> {
        private LoadingDialog mLoader;
        private int errorCode = 0;
        private String errorMessage = "";
        /**
         * Filled once in the constructor, so each task instance posts one purchase.
         */
        List<NameValueGroup> nameValuePairs = new ArrayList<>();

        public BuyCoinsWSCall(String coins, String purchaseToken) {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.BUY_COINS.PARAM_REQUEST_BUY_COINS_USER_ID, Application.preferences.getUserID()));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.BUY_COINS.PARAM_REQUEST_BUY_COINS_COINS, coins));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.BUY_COINS.PARAM_REQUEST_BUY_COINS_PURCHASE_TOKEN, purchaseToken));
        }

        @Override
        protected void onPreExecute() {
            mLoader = new LoadingDialog(GetCoinsActivity.this);
            // The dialog isn't shown over an activity that is already finishing.
            if (!isFinishing())
                mLoader.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String uri = RestApi.createURI(RestApi.METHODS.BUY_COINS.BUY_COINS_WS);
                            String result = RestApi.getDataFromURL(uri, nameValuePairs);
                            if (Utility.isNotNull(result)) {
                                JSONObject objRes = new JSONObject(result);
                                // 901 when the reply parses but lacks an errorcode; that code
                                // matches no branch in onPostExecute, so nothing is shown.
                                errorCode = objRes.optInt("errorcode", 901);
                                errorMessage = objRes.optString("message");
                                if (errorCode == 0) {
                                    // Stored before onPostExecute runs so showBalance reads the
                                    // new value; a missing coin field gives optInt's 0, saved as
                                    // "0".
                                    Application.preferences.setUserCoin("" + objRes.optInt(RestApi.METHODS.BUY_COINS.PARAM_RESPONSE_BUY_COINS_USER_COIN));
                                }
                            } else {
                                errorCode = 903;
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
                // Joined at once so the fields set on the worker thread are visible by
                // onPostExecute.
                th.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mLoader != null && mLoader.isShowing())
                mLoader.dismiss();
            if (errorCode == 0) {
                showBalance();
                // Set before finish so the caller receives RESULT_OK when the dialog's button
                // closes the screen.
                setResult(RESULT_OK);
                new MessageDialog(GetCoinsActivity.this, errorMessage, new MessageDialog.onButtonClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
            } else if (errorCode == 1) {
                // Code 1 shows the server's own message; the codes below use fixed texts.
                new MessageDialog(GetCoinsActivity.this, errorMessage);
            } else if (errorCode == 100) {
                new MessageDialog(GetCoinsActivity.this, R.string.msg_not_authorize);
            } else if (errorCode == 903) {
                new MessageDialog(GetCoinsActivity.this, R.string.msg_try_again);
            } else if (errorCode == 902) {
                new MessageDialog(GetCoinsActivity.this, R.string.msg_time_out);
            }
            super.onPostExecute(aVoid);
        }
    }
}
