/*
 * Lets the user view and edit bank payout details. The fields are prefilled from values saved
 * through ShareprefManager and validated on submit. They are then sent to the UPDATE endpoint
 * through Retrofit, together with the stored USERNAME and TOKEN. The new values are written back
 * to storage only when the server answers with a true status, so the next visit prefills what the
 * server accepted. The back control returns to Main_Screen.
 */
package com.zenvetec.bbmrafkalyani;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zenvetec.bbmrafkalyani.api.RetrofitClient;
import com.zenvetec.bbmrafkalyani.api.UpdateSendData;
import com.zenvetec.bbmrafkalyani.api.api;
import com.zenvetec.bbmrafkalyani.model.UpdateResponse;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Bank extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_bank);
        // Edge-to-edge drawing lets content run under the system bars, so the root view is padded
        // by the bar sizes to keep controls from being hidden behind them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        RelativeLayout go=findViewById(R.id.back);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Bank.this,Main_Screen.class);
                // With CLEAR_TOP, if Main_Screen is already in the back stack, the activities
                // above it are finished instead of a second copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        EditText accountname,account1,account2,branchaddress,ifsccode;

        accountname=findViewById(R.id.accountname);
        account1=findViewById(R.id.account1);
        account2=findViewById(R.id.account2);
        branchaddress=findViewById(R.id.branchaddress);
        ifsccode=findViewById(R.id.ifsc);

        //set data
        if(!TextUtils.isEmpty(ShareprefManager.getExamData("BANKNAME",Bank.this))) {
            String va=ShareprefManager.getExamData("BANKNAME",Bank.this);
            accountname.setText(""+va);
        }

        if(!TextUtils.isEmpty(ShareprefManager.getExamData("ACCOUNT",Bank.this))) {
            String va=ShareprefManager.getExamData("ACCOUNT",Bank.this);
            account1.setText(""+va);
        }

        // The confirm field is prefilled from the same ACCOUNT key as the account field, so a
        // previously saved number passes the match check below without retyping.
        if(!TextUtils.isEmpty(ShareprefManager.getExamData("ACCOUNT",Bank.this))) {
            String va=ShareprefManager.getExamData("ACCOUNT",Bank.this);
            account2.setText(""+va);
        }

        if(!TextUtils.isEmpty(ShareprefManager.getExamData("BRANCH",Bank.this))) {
            String va=ShareprefManager.getExamData("BRANCH",Bank.this);
            branchaddress.setText(""+va);
        }

        if(!TextUtils.isEmpty(ShareprefManager.getExamData("IFSC",Bank.this))) {
            String va=ShareprefManager.getExamData("IFSC",Bank.this);
            ifsccode.setText(""+va);
        }


        AppCompatButton sub=findViewById(R.id.submit);
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run top to bottom and return at the first failure, so each tap shows
                // at most one toast. Nothing is sent until every check passes.
                if (branchaddress.getText().toString().isEmpty()) { Toast.makeText(Bank.this, "Fill Bank Name", Toast.LENGTH_SHORT).show();   return; }

                if (accountname.getText().toString().isEmpty()) { Toast.makeText(Bank.this, "Fill Account Holder Name", Toast.LENGTH_SHORT).show();   return; }

                if (account1.getText().toString().isEmpty()) { Toast.makeText(Bank.this, "Fill Account Number", Toast.LENGTH_SHORT).show();   return; }

                if (account2.getText().toString().isEmpty()) { Toast.makeText(Bank.this, "Fill Confirm Account Number", Toast.LENGTH_SHORT).show();   return; }

                // This is an exact string comparison: "12345" and "12345 " differ, so a stray
                // space in either field blocks the request.
                if ((!account2.getText().toString().equals(account1.getText().toString()))) {
                    Toast.makeText(Bank.this, "Account Number & Confirm Account Number Not Match", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (ifsccode.getText().toString().isEmpty()) { Toast.makeText(Bank.this, "Fill IFSC Code", Toast.LENGTH_SHORT).show();   return; }


                //update bank details api call
                String TOKEN=ShareprefManager.getExamData("TOKEN",Bank.this);
                String USERNAME=ShareprefManager.getExamData("USERNAME",Bank.this);
                // UpdateSendData takes positional strings. Only the holder name, account number,
                // IFSC and branch slots carry field values here, and the other slots after the
                // subdomain are blank, so the argument order must match the constructor exactly.
                UpdateSendData data=new UpdateSendData(USERNAME,TOKEN,getString(R.string.subdomain),"","","",accountname.getText().toString(),account1.getText().toString(),ifsccode.getText().toString(),"","","",branchaddress.getText().toString(),"","","","","");
                retrofit2.Call<UpdateResponse> call = RetrofitClient.getRetrofit().create(api.class).UPDATE(data);

                call.enqueue(new Callback<UpdateResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<UpdateResponse> call, Response<UpdateResponse> response) {

                        // A missing body, as Retrofit gives for a non-success HTTP status, is
                        // routed to onFailure with the HTTP reason text. Both kinds of failure
                        // then end in the same toast.
                        if (response.body() == null) {
                            onFailure(call, new Throwable(response.message()));
                            return;
                        }
                        if (response.body().isStatus() == true) {
                            // Storage is updated from the current field text, not from the
                            // response. The confirm field has no key of its own because it must
                            // equal ACCOUNT.
                            ShareprefManager.setExamData("BANKNAME", accountname.getText().toString() , Bank.this);
                            ShareprefManager.setExamData("ACCOUNT", account1.getText().toString() , Bank.this);
                            ShareprefManager.setExamData("IFSC", ifsccode.getText().toString() , Bank.this);
                            ShareprefManager.setExamData("BRANCH", branchaddress.getText().toString() , Bank.this);
                            Toast.makeText(Bank.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        } else {
                            // When the server rejects the update, the stored values are left as
                            // they were and only the server's message is shown.
                            Toast.makeText(Bank.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<UpdateResponse> call, Throwable t) {
                        // This handles both network errors and the forwarded null-body case.
                        // Stored data is never touched on this path.
                        Toast.makeText(Bank.this, t.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });


            }
        });

    }
}
