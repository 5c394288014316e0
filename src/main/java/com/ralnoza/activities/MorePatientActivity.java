/*
 * Shows the current patient's number and detail text and lets the user describe one more patient
 * profile to send to the server. The patient data arrives as intent extras in onCreate and is held
 * in fields, which addPatient later sends with the new description. A layout listener compares the
 * visible window frame with the root view height to guess whether the keyboard is open, and
 * switches the system bars between immersive and normal mode. A successful submit moves on to
 * ThanksActivity. Back and the back button both open PatientDetailActivity for the same group.
 */
package com.ralnoza.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnoza.R;
import com.ralnoza.dialog.DialogProgress;
import com.ralnoza.retrofit.ApiClient;
import com.ralnoza.utils.Helper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MorePatientActivity extends AppCompatActivity {

    RelativeLayout backLayout, nextLayout;
    ConstraintLayout mainLayout;
    ImageView imgSubmit;
    EditText tvDescribePatient;
    TextView tvPatientDetail,tvPatientNo;

    /**
     * These fields are filled once from the launching intent and reused by addPatient and the
     * navigation handlers. Any extra the caller did not supply stays null.
     */
    String group, patientNumber, patientName, patientDetail, treatment,priority,twinRecord;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_patient);
        
        backLayout = findViewById(R.id.backLayout);
        nextLayout = findViewById(R.id.nextLayout);
        mainLayout = findViewById(R.id.mainLayout);

        imgSubmit = findViewById(R.id.imgSubmit);
        tvDescribePatient = findViewById(R.id.tvDescribePatient);
        tvPatientDetail = findViewById(R.id.tvPatientDetail);
        tvPatientNo = findViewById(R.id.tvPatientNo);

        Intent intent = getIntent();
        if (intent != null){
            // These keys must exactly match the ones the launching activity used with putExtra.
            group = intent.getStringExtra("Group");
            patientNumber = intent.getStringExtra("PatientNumber");
            patientName = intent.getStringExtra("PatientName");
            patientDetail = intent.getStringExtra("PatientDetail");
            treatment = intent.getStringExtra("Treatment");
            priority = intent.getStringExtra("Priority");
        }


        // make ur textview scrollable vertically
        tvPatientDetail.setMovementMethod(new ScrollingMovementMethod());


        // Concatenating with "" turns a null extra into the literal text "null" on screen, instead
        // of an empty field.
        tvPatientNo.setText(""+patientNumber);
        tvPatientDetail.setText(""+patientDetail);



        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.hideKeyboard(MorePatientActivity.this);
            }
        });

        // A global layout callback runs after every layout pass of the window. That includes the
        // resize when the keyboard opens or closes, so the bar mode is re-checked each time.
        tvDescribePatient.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                // This is the full height of the root view. Subtracting the bottom of the visible
                // frame gives the height hidden by the keyboard or navigation bar.
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                // For example, with a 2000-pixel root view the limit is 300. A keyboard that
                // pushes r.bottom up to 1200 gives 800, which selects immersive mode. A 100-pixel
                // navigation bar alone gives 100, which selects normal mode.
                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // keyboard is opened
                    setToImmersiveMode();
                }
                else {
                    // keyboard is closed
                    setToNormalMode();
                }
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This starts a new PatientDetailActivity carrying only the group, and it does not
                // finish this screen.
                Intent intent = new Intent(MorePatientActivity.this,PatientDetailActivity.class);
                intent.putExtra("Group",group);
                startActivity(intent);
            }
        });

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves on without submitting anything and without passing any extras to
                // ThanksActivity.
                startActivity(new Intent(MorePatientActivity.this,ThanksActivity.class));
                finish();
            }
        });

        imgSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tvDescribePatientValue = tvDescribePatient.getText().toString();
                // Only a completely empty field is rejected; text made only of spaces is still
                // sent.
                if (tvDescribePatientValue.equals("")){
                    Toast.makeText(MorePatientActivity.this, "Please describe one more patient profile", Toast.LENGTH_SHORT).show();
                }else {
                    addPatient(tvDescribePatientValue);
                }
            }
        });
    }

    private void setToImmersiveMode() {
        // Hides the status and navigation bars while the keyboard is up so more of the form stays
        // visible. Because of the sticky flag, a swipe reveals the bars only for a moment.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    private void setToNormalMode(){
        // Setting only LAYOUT_STABLE clears the hide and fullscreen flags set above, so both
        // system bars come back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }


    public void addPatient(String tvDescribePatientValue){

        // Sends the six values in this positional order; the stored patient fields may be null if
        // their extras were absent. The reply is read as a raw string and parsed by hand below.
        Call<String> call = ApiClient.getClient(MorePatientActivity.this).addPatient(group,patientNumber,treatment,patientName,priority,tvDescribePatientValue);
        // The dialog is dismissed on every path below: success, error status, HTTP error or
        // unparsable JSON, and network failure.
        DialogProgress.showProgressDialogBox(MorePatientActivity.this);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // An HTTP error status has no body; "null" then fails to parse like a bad answer.
                    JSONObject jsonObject=new JSONObject(String.valueOf(response.body()));
                    // This status is a field inside the JSON body, separate from the HTTP code. A
                    // missing "status" or "message" key throws JSONException and ends up in the
                    // catch block.
                    int status=jsonObject.getInt("status");
                    String message=jsonObject.getString("message");
                    if(status==200){
                        DialogProgress.dismissProgressDialogBox(MorePatientActivity.this);
                        Toast.makeText(MorePatientActivity.this, "Patient Record Added Successfully", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(MorePatientActivity.this,ThanksActivity.class);
                        intent.putExtra("Group",group);
                        intent.putExtra("PatientNumber",patientNumber);
                        startActivity(intent);
                        // On success the group and patient number go on to ThanksActivity, and
                        // this screen is closed so Back does not return to the filled-in form.
                        finish();
                    }else {
                        // For any status other than 200, the server's own message text is shown to
                        // the user.
                        Toast.makeText(MorePatientActivity.this, ""+message, Toast.LENGTH_SHORT).show();
                        DialogProgress.dismissProgressDialogBox(MorePatientActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MorePatientActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                    DialogProgress.dismissProgressDialogBox(MorePatientActivity.this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("error",call.toString());

                // String.valueOf(t) starts with the exception's class name, so this prefix test
                // picks out failed host lookups. Other failures, such as timeouts, get the generic
                // toast.
                if (String.valueOf(t).startsWith("java.net.UnknownHostException")){
                    Toast.makeText(MorePatientActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
                }

                DialogProgress.dismissProgressDialogBox(MorePatientActivity.this);
            }

        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this screen. A new PatientDetailActivity is then started
        // with the same group, so Back always lands on the detail screen.
        super.onBackPressed();
        Intent intent = new Intent(MorePatientActivity.this,PatientDetailActivity.class);
        intent.putExtra("Group",group);
        startActivity(intent);
    }
}
