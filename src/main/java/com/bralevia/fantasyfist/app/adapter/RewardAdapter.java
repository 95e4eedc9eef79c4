/*
 * Lists claimable rewards from row_reward, each with its name, its point cost and a Picasso-loaded
 * picture. The Claim button checks connectivity, then compares the user's points from preferences
 * with the reward's cost, and asks for confirmation. A reward whose name contains "coins" or
 * "Coins" is claimed straight away through ClaimRewardWSCall with a "Completed" status. On
 * success, the two header TextViews passed in by the hosting screen are refreshed from preferences
 * and RedeemTransactionFragment.onDataUpdate(true) is called. Any other reward opens a
 * GetUserDetailDialogFragment, flagged as talk time when its name says so.
 */
package com.bralevia.fantasyfist.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.fragments.GetUserDetailDialogFragment;
import com.bralevia.fantasyfist.app.fragments.RedeemTransactionFragment;
import com.bralevia.fantasyfist.app.setter_getter.RewardData;
import com.bralevia.fantasyfist.app.webservices.ClaimRewardWSCall;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RewardAdapter extends BaseAdapter {
    private Context globalContext;
    private AppCompatActivity mActivity;
    private LayoutInflater mInflater;
    private ArrayList<RewardData> mRewardData = new ArrayList<>();
    /**
     * These are header views owned by the hosting screen; the adapter writes to them only after a
     * successful coin claim.
     */
    private TextView tvTotalFFPoint;
    private TextView tvTotalFFCoin;

    /**
     * The reward list is kept by reference, and the two TextViews are the header fields for the
     * user's points and coins.
     */
    public RewardAdapter(Context mContext, AppCompatActivity activity, ArrayList<RewardData> rewardData,
                         TextView userPoint, TextView userCoin) {
        this.globalContext = mContext;
        mActivity = activity;
        mInflater
                = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mRewardData = rewardData;
        tvTotalFFPoint = userPoint;
        tvTotalFFCoin = userCoin;
    }

    public int getCount() {
        return mRewardData.size();
    }

    public Object getItem(int position) {
        return mRewardData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Text, the click listener and the image are set again on each call, so a recycled row shows
     * this reward's data and claims this position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        View view = convertView;

        if (convertView == null) {
            view = mInflater.inflate(R.layout.row_reward, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.tvRewardValue = (TextView) view
                    .findViewById(R.id.tvRewardValue);
            mViewHolder.tvRewardPoint = (TextView) view
                    .findViewById(R.id.tvRewardPoint);
            mViewHolder.btnClaimReward = (Button) view
                    .findViewById(R.id.btnClaimReward);
            mViewHolder.ivRewardPicture = (ImageView) view
                    .findViewById(R.id.ivRewardPicture);

            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        mViewHolder.tvRewardValue.setText(String.format("%s", mRewardData.get(position).getReward()));
        // The point cost is turned into text, so a null value becomes "null" and throws
        // NumberFormatException. DecimalFormat groups by the last interval in the pattern, which
        // is three digits, so 1234567 prints as "1,234,567". With no fraction digits it rounds
        // half-even, so 1500.5 prints as "1,500".
        String point = new DecimalFormat("##,##,##0").format(Double.parseDouble(mRewardData.get(position).getRewardPoint() + ""));
        mViewHolder.tvRewardPoint.setText(String.format("%s points", point));

        mViewHolder.btnClaimReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isOnline(globalContext)) {
                    // Both values are parsed as double. Empty text throws
                    // NumberFormatException on click.
                    double userPoint = Double.parseDouble(Application.preferences.getUserPoint());
                    double rewardPoint = Double.parseDouble(mRewardData.get(position).getRewardPoint());

                    // Equal values pass, so a user with exactly 500 points can claim a 500-point
                    // reward; with fewer points, the not-sufficient message is shown instead.
                    if (userPoint >= rewardPoint) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(globalContext);

                        // set title
                        alertDialogBuilder.setTitle(globalContext.getResources().getString(R.string.reward_dialog_title));

                        // set dialog message
                        alertDialogBuilder.setMessage(globalContext.getResources().getString(R.string.msg_confirmation_for_claim, mRewardData.get(position).getReward(), mRewardData.get(position).getRewardPoint()));

                        alertDialogBuilder.setPositiveButton(R.string.user_detail_dialog_btn_yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        // The match is case-sensitive and covers only "coins" and
                                        // "Coins"; a name such as "COINS" falls through to the
                                        // detail-dialog path.
                                        if (mRewardData.get(position).getReward().contains("coins")
                                                || mRewardData.get(position).getReward().contains("Coins")) {
                                            // This call carries the user's ID, phone, email and
                                            // address from preferences, along with the reward's
                                            // point cost and type. It also passes an empty string
                                            // and the status "Completed".
                                            new ClaimRewardWSCall(mActivity, globalContext, false,
                                                    Application.preferences.getUserID(),
                                                    mRewardData.get(position).getRewardPoint(),
                                                    Application.preferences.getPhoneNumber(),
                                                    Application.preferences.getUserEmail(),
                                                    Application.preferences.getAddress(), "", "Completed",
                                                    mRewardData.get(position).getType()).setListener(new ClaimRewardWSCall.ClaimRewardListener() {
                                                @Override
                                                public void onSuccess(int errorCode) {
                                                    // Only error code 0 refreshes the headers. Points
                                                    // and coins are read again from preferences and
                                                    // formatted like the row cost, and the point label
                                                    // adds the user_ff_point text and " P".
                                                    if (errorCode == 0) {
                                                        String point = new DecimalFormat("##,##,##0").format(Double.parseDouble(Application.preferences.getUserPoint()));
                                                        String tempUserPoint = globalContext.getResources().getString(R.string.user_ff_point) + " " + point + " P";
                                                        tvTotalFFPoint.setText(tempUserPoint);
                                                        String amount = new DecimalFormat("##,##,##0").format(Double.parseDouble(Application.preferences.getUserCoin()));
                                                        tvTotalFFCoin.setText(amount);
                                                        RedeemTransactionFragment.onDataUpdate(true);
                                                    }
                                                }
                                            }).execute();
                                        } else {
                                            // Talk-time rewards ("talk time" or "Talk Time") and
                                            // all remaining non-coin rewards open the same
                                            // non-cancellable dialog with the reward type and
                                            // point cost. The two cases differ only in the
                                            // setIsTalkTime flag.
                                            if (mRewardData.get(position).getReward().contains("talk time")
                                                    || mRewardData.get(position).getReward().contains("Talk Time")) {
                                                // The dialog is shown through the activity's support
                                                // FragmentManager under the tag "Get User Detail
                                                // Dialog".
                                                FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                                                GetUserDetailDialogFragment userDetailDialog = new GetUserDetailDialogFragment();
                                                userDetailDialog.setCancelable(false);
                                                userDetailDialog.setGlobalContext(globalContext);
                                                userDetailDialog.setRewardType(mRewardData.get(position).getType());
                                                userDetailDialog.setRewardPoint(mRewardData.get(position).getRewardPoint());
                                                userDetailDialog.setIsTalkTime(true);
                                                userDetailDialog.show(fragmentManager, "Get User Detail Dialog");
                                            } else {
                                                FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                                                GetUserDetailDialogFragment userDetailDialog = new GetUserDetailDialogFragment();
                                                userDetailDialog.setCancelable(false);
                                                userDetailDialog.setGlobalContext(globalContext);
                                                userDetailDialog.setRewardType(mRewardData.get(position).getType());
                                                userDetailDialog.setRewardPoint(mRewardData.get(position).getRewardPoint());
                                                userDetailDialog.setIsTalkTime(false);
                                                userDetailDialog.show(fragmentManager, "Get User Detail Dialog");
                                            }
                                        }
                                    }
                                });

                        alertDialogBuilder.setNegativeButton(R.string.user_detail_dialog_btn_no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // if this button is clicked, just close
                                        // the dialog box and do nothing
                                        dialog.dismiss();
                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();
                    } else {
                        new MessageDialog(globalContext, R.string.point_not_sufficient);
                    }
                } else {
                    new MessageDialog(globalContext, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                        @Override
                        public void onClick() {
                        }
                    });
                }
            }
        });

        // When the image URL passes Utility.isNotNull, Picasso loads it and uses the loading
        // drawable as both placeholder and error image.
        if (Utility.isNotNull(mRewardData.get(position).getImage())) {
            try {
                Picasso.with(globalContext).load(mRewardData.get(position).getImage()).placeholder(R.drawable.loading).error(R.drawable.loading).into(mViewHolder.ivRewardPicture);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a URL, the loading drawable is set directly, so a recycled row does not keep
            // the previous reward's picture.
            mViewHolder.ivRewardPicture.setImageResource(R.drawable.loading);
        }
        return view;
    }

    class ViewHolder {
        public TextView tvRewardPoint;
        public TextView tvRewardValue;
        public Button btnClaimReward;
        public ImageView ivRewardPicture;
    }
}
