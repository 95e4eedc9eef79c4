/*
 * Dialog that collects phone, email and address, prefilled from the stored preferences, and then
 * starts ClaimRewardWSCall with them. When the reward is talk time it also asks for an operator.
 * The four setters must be called before the view is created, since onCreateView and the submit
 * handler read those fields. When the call reports error code 0, the listener refreshes the point
 * text in the host activity and calls RedeemTransactionFragment.onDataUpdate.
 */
package com.bralevia.fantasyfist.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.webservices.ClaimRewardWSCall;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Asks for the contact details (and the operator for talk time) a reward claim needs, then claims.
 */
public class GetUserDetailDialogFragment extends DialogFragment {

    /**
     * Used as the context of the operator spinner's adapter and passed to the claim call.
     */
    private Context globalContext;
    private String rewardType;
    private String rewardPoint;
    private boolean isTalkTime;

    public void setGlobalContext(Context context) {
        globalContext = context;
    }

    public void setRewardType(String type) {
        rewardType = type;
    }

    public void setRewardPoint(String point) {
        rewardPoint = point;
    }

    public void setIsTalkTime(boolean talkTime) {
        isTalkTime = talkTime;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_user_detail, container, false);
        final EditText edtPhone = (EditText) view.findViewById(R.id.edtUserPhone);
        final EditText edtEmail = (EditText) view.findViewById(R.id.edtUserEmail);
        final EditText edtAddress = (EditText) view.findViewById(R.id.edtUserAddress);
        final Spinner spOperator = (Spinner) view.findViewById(R.id.spOperator);
        edtPhone.setText(Application.preferences.getPhoneNumber());
        edtEmail.setText(Application.preferences.getUserEmail());
        edtAddress.setText(Application.preferences.getAddress());

        // The operator spinner is shown only for talk time; otherwise it keeps the visibility set
        // by its layout.
        if (isTalkTime) {
            ArrayList<String> names = new ArrayList<>();
            // Names are added in the order of RewardFragment.sOperatorData, so a spinner position
            // is also an index into that list. That list must not change between showing the
            // dialog and submitting it.
            for (int i = 0; i < RewardFragment.sOperatorData.size(); i++) {
                names.add(RewardFragment.sOperatorData.get(i).getOperatorName());
            }
            spOperator.setAdapter(new ArrayAdapter<>(globalContext, android.R.layout.simple_spinner_dropdown_item, names));
            spOperator.setVisibility(View.VISIBLE);
        }

        ((Button) view.findViewById(R.id.btnUserDetailCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((Button) view.findViewById(R.id.btnUserDetailSubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order, and only the first one that is blank after trimming
                // gets the error and focus. For example, a filled phone with a blank email stops
                // here before the address is checked, and no claim is sent.
                for (EditText edt : new EditText[]{edtPhone, edtEmail, edtAddress}) {
                    if (edt.getText().toString().trim().isEmpty()) {
                        edt.setError(getString(R.string.user_detail_msg_required));
                        edt.requestFocus();
                        return;
                    }
                }
                String operator = "";
                // A spinner with no selection reports a negative position, which leaves the
                // operator empty.
                if (isTalkTime && spOperator.getSelectedItemPosition() >= 0) {
                    operator = RewardFragment.sOperatorData.get(spOperator.getSelectedItemPosition()).getOperatorCode();
                }
                // Taken at click time and held by the listener, which runs only after the call
                // returns.
                final AppCompatActivity activity = (AppCompatActivity) getActivity();
                new ClaimRewardWSCall(activity, globalContext, GetUserDetailDialogFragment.this, true,
                        Application.preferences.getUserID(), rewardPoint, edtPhone.getText().toString().trim(),
                        edtEmail.getText().toString().trim(), edtAddress.getText().toString().trim(),
                        operator, "Pending", rewardType).setListener(new ClaimRewardWSCall.ClaimRewardListener() {
                    @Override
                    public void onSuccess(int errorCode) {
                        if (errorCode == 0) {
                            // Rereads the stored user point after the claim and formats it as a
                            // grouped whole number. The result goes into tvUserPoint, which is
                            // looked up in the host activity rather than in the dialog's view.
                            String point = new DecimalFormat("##,##,##0").format(Double.parseDouble(Application.preferences.getUserPoint()));
                            ((TextView) activity.findViewById(R.id.tvUserPoint)).setText(activity.getString(R.string.user_ff_point) + " " + point + " P");
                            RedeemTransactionFragment.onDataUpdate(true);
                        }
                    }
                }).execute();
            }
        });
        return view;
    }
}
