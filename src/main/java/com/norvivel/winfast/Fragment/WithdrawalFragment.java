/*
 * Lets the user ask for a payout of winnings to a Paytm number or a UPI address. Tapping one of
 * the two method buttons sets method, restyles the pair and clears the address field. Submit then
 * requires an amount of at least 500 and no more than the stored WINNING balance, checks the
 * address for the chosen method and hands off to WalletActivity.sendWithdrawal. Until a method is
 * tapped, method is null and submit only asks the user to choose one.
 */
package com.norvivel.winfast.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norvivel.winfast.Activity.WalletActivity;
import com.norvivel.winfast.R;
import com.norvivel.winfast.Utils.Prefdatas;

public class WithdrawalFragment extends Fragment {
    TextView submit, txtPaytm, txtUpi;
    LinearLayout btn_paytm, btn_upi;
    Prefdatas sessions;
    EditText admount, redeemWalletAddress;
    View linePaytm, lineUpi;
    /**
     * Null until a method button is tapped, then "paytm" or "upi"; submit branches on it.
     */
    private String method;

    public WithdrawalFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_withdrawal, container, false);
        init(view);

        btn_paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method = "paytm";
                redeemWalletAddress.setHint("Enter Paytm Number.");
                txtPaytm.setTextColor(getResources().getColor(R.color.black));
                linePaytm.setVisibility(View.VISIBLE);
                txtUpi.setTextColor(getResources().getColor(R.color.gray));
                lineUpi.setVisibility(View.INVISIBLE);
                // Clears the field on each switch so an address typed for one method is not
                // submitted under the other.
                redeemWalletAddress.getText().clear();
            }
        });
        btn_upi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method = "upi";
                redeemWalletAddress.setHint("Enter UPI Address.");
                txtUpi.setTextColor(getResources().getColor(R.color.black));
                lineUpi.setVisibility(View.VISIBLE);
                txtPaytm.setTextColor(getResources().getColor(R.color.gray));
                linePaytm.setVisibility(View.INVISIBLE);
                redeemWalletAddress.getText().clear();
            }
        });
        submit.setOnClickListener(v -> {
            // The amount must be non-empty and at least 500: "499" gives the toast and "500"
            // passes.
            if (!admount.getText().toString().equals("") && Long.parseLong(admount.getText().toString()) >= 500) {
                // The WINNING preference is parsed as a long and compared with the amount: with a
                // balance of 800, 500 passes and 900 shows the balance toast.
                if (Long.parseLong(sessions.getStringData("WINNING")) >= Long.parseLong(admount.getText().toString())) {
                    if (method == "paytm") {
                        // A Paytm number must be at least 10 characters after trimming.
                        if (redeemWalletAddress.getText().toString().equals("") || redeemWalletAddress.getText().toString().trim().length() < 10) {
                            redeemWalletAddress.setError("Enter Paytm Number");
                        } else {
                            // Arguments are positional: the Paytm number goes in the first slot
                            // and a UPI address in the second, with the bank fields left empty.
                            suubmitdata(redeemWalletAddress.getText().toString(), "", "", "", "");
                        }
                    } else if (method == "upi") {
                        if (redeemWalletAddress.getText().toString().equals("")) {
                            redeemWalletAddress.setError("Enter Upi Address");
                        } else {
                            suubmitdata("", redeemWalletAddress.getText().toString(), "", "", "");
                        }
                    } else {
                        Toast.makeText(getActivity(), "Select Paytm or UPI", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "You don't have enough balance...", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), "Withdrawal amount should be greater than 500...", Toast.LENGTH_LONG).show();
            }

        });
        return view;
    }

    private void init(View view) {
        submit = view.findViewById(R.id.submit);
        btn_paytm = view.findViewById(R.id.btn_paytm);
        btn_upi = view.findViewById(R.id.btn_upi);
        admount = view.findViewById(R.id.amount);
        redeemWalletAddress = view.findViewById(R.id.redeemWalletAddress);
        txtPaytm = view.findViewById(R.id.txt_paytm);
        linePaytm = view.findViewById(R.id.line_paytm);
        txtUpi = view.findViewById(R.id.txt_upi);
        lineUpi = view.findViewById(R.id.line_upi);
        sessions = new Prefdatas(getActivity());
    }

    private void suubmitdata(String phone_number, String upi_id, String bank_account, String ifsc_code, String bank_user_name) {
        // Forwards the activity, the preferences, the phone number, the UPI id and the current
        // amount text.
        WalletActivity.sendWithdrawal(getActivity(), sessions, phone_number, upi_id, admount.getText().toString());
    }
}
