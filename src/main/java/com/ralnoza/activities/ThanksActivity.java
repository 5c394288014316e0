/*
 * Shows the thanks screen that ends one patient step. It reads the optional Group and
 * PatientNumber extras and shows the number when one came. On Next it starts either that group's
 * patient screen or the group picker, then finishes itself.
 */
package com.ralnoza.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoza.R;

/**
 * Shown after a record is added (with Group and PatientNumber) or skipped (with no extras). Next
 * goes on to the group's next patient, or to the group picker when no group came.
 */
public class ThanksActivity extends AppCompatActivity {

    RelativeLayout nextLayout;
    TextView tvThanks;
    /**
     * Both stay null when the intent lacks the extras. A null group is what sends Next to the
     * group picker.
     */
    String group, patientNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks);

        nextLayout = findViewById(R.id.nextLayout);
        tvThanks = findViewById(R.id.tvThanks);

        Intent intent = getIntent();
        if (intent != null) {
            group = intent.getStringExtra("Group");
            patientNumber = intent.getStringExtra("PatientNumber");
        }

        // Without a number, the text set in the layout stays; ThanksActivityTest reads it as
        // "Thank you".
        if (patientNumber != null) {
            tvThanks.setText("Thank you, patient " + patientNumber + " is recorded");
        }

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both paths start the next screen before finish(), so Back does not return here.
                if (group == null) {
                    startActivity(new Intent(ThanksActivity.this, MainActivity.class));
                } else {
                    Intent intent = new Intent(ThanksActivity.this, PatientDetailActivity.class);
                    intent.putExtra("Group", group);
                    startActivity(intent);
                }
                finish();
            }
        });
    }
}
