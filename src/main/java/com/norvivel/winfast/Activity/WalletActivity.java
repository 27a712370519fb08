/*
 * Lets the user withdraw winnings: it shows the WINNING balance from preferences, offers two
 * payout methods as tabs, and validates the amount and payout detail before sending. Checks run in
 * order: the amount is present and at least 500, the amount is not above the stored balance, then
 * a method is chosen and its field is filled. A valid request goes through the static
 * sendWithdrawal, whose listener reports the server's reply in a toast.
 */
package com.norvivel.winfast.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvivel.winfast.R;
import com.norvivel.winfast.Utils.Prefdatas;
import com.norvivel.winfast.retrofit.APIClient;
import com.norvivel.winfast.retrofit.GetResult;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class WalletActivity extends AppCompatActivity {



    /**
     * Null until a tab is tapped; until then submit asks for one after the amount checks.
     */
    String method;
    /**
     * Preference store; its WINNING string is both the balance shown and the upper limit on the
     * amount.
     */
    Prefdatas sessions;
    EditText redeemWalletAddress,admount;
    LinearLayout btn_paytm, btn_upi;
    TextView txtPaytm, txtUpi, wallet_balance;
    View linePaytm, lineUpi;
    TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        // init binds every view and the session first, because the listeners below and the submit
        // checks use them.
        init();


        // Each tab sets method, swaps the hint and highlight, and clears the field so a detail
        // typed for one method is not sent with the other.
        btn_paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method = "paytm";
                redeemWalletAddress.setHint("Enter Paytm Number.");
                txtPaytm.setTextColor(getResources().getColor(R.color.black));
                linePaytm.setVisibility(View.VISIBLE);

                txtUpi.setTextColor(getResources().getColor(R.color.gray));
                lineUpi.setVisibility(View.INVISIBLE);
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


            // The amount must be non-empty and at least 500: 500 passes, while 499 shows the toast
            // below.
            if(!admount.getText().toString().equals("") && Long.parseLong(admount.getText().toString())>=500){
                    // Balance check: with WINNING at "800", an amount of 600 goes on and 900 gets
                    // the balance toast.
                    if(Long.parseLong(sessions.getStringData("WINNING"))>= Long.parseLong(admount.getText().toString())){
                        if (method=="paytm") {
                            // The number must have at least 10 characters after trimming, so
                            // "98765" is rejected.
                            if (redeemWalletAddress.getText().toString().equals("") || redeemWalletAddress.getText().toString().trim().length()<10) {
                                redeemWalletAddress.setError("Enter Paytm Number");
                            } else {

                                // For this method the number goes in the mobile slot and the
                                // address slot stays empty; the other tab does the reverse.
                                suubmitdata(redeemWalletAddress.getText().toString(),"","","","");

                            }
                        }
                        else if (method=="upi") {
                            if (redeemWalletAddress.getText().toString().equals("")) {
                                redeemWalletAddress.setError("Enter Upi Address");
                            }else{

                                suubmitdata("",redeemWalletAddress.getText().toString(),"","","");
                            }
                        } else {
                            // Reached when neither tab has been tapped, since each tab sets one of
                            // the two method values.
                            Toast.makeText(this, "Select Paytm or UPI", Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        Toast.makeText(this, "You don't have enough balance...", Toast.LENGTH_LONG).show();
                    }



            }else{
                Toast.makeText(this, "Withdrawal amount should be greater than 500...", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Passes the context, the session and the amount field's current text to sendWithdrawal,
     * together with the given number or address.
     */
    private void suubmitdata(String mobile, String address, String imei, String amount, String imeicheck) {
        sendWithdrawal(this, sessions, mobile, address, admount.getText().toString());
    }

    /**
     * Sends a withdrawal of the user in the session to the server and shows its reply; the
     * withdrawal fragment sends through it too.
     */
    public static void sendWithdrawal(Context context, Prefdatas sessions, String mobile, String address, String amount) {
        // Identifies the user by the EMAIL entry of the session's user details.
        Call<ResponseBody> call = APIClient.getInterface().ADD_WITHDRAWAL(sessions.getuserdetails().get("EMAIL"), mobile, address, amount);
        GetResult getResult = new GetResult();
        // Only a non-null body whose JSON status is "success" shows the sent toast. A null body,
        // any other status, or a read or parse exception all fall through to the retry toast. The
        // tag passed below is not checked here.
        getResult.setMyListener((result, tag) -> {
            try {
                if (result != null && new JSONObject(result.string()).getString("status").equals("success")) {
                    Toast.makeText(context, "Withdrawal request sent", Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            Toast.makeText(context, "Something went wrong try again...", Toast.LENGTH_SHORT).show();
        });
        getResult.callForLogin(call, "1");
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void init() {

        submit = findViewById(R.id.submit);

        btn_paytm = findViewById(R.id.btn_paytm);
        btn_upi = findViewById(R.id.btn_upi);
        admount = findViewById(R.id.amount);
        redeemWalletAddress = findViewById(R.id.redeemWalletAddress);
        txtPaytm = findViewById(R.id.txt_paytm);
        linePaytm = findViewById(R.id.line_paytm);
        txtUpi = findViewById(R.id.txt_upi);
        lineUpi = findViewById(R.id.line_upi);
        wallet_balance = findViewById(R.id.wallet_balance);


        sessions = new Prefdatas(this);
        // Shows the stored WINNING string as is, the same value the submit check parses.
        wallet_balance.setText(sessions.getStringData("WINNING"));





    }
}
