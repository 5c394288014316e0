/*
 * Lets the user pick one of eight groups from a grid of tiles, then passes that choice on to
 * PatientDetailActivity. Each tile's click handler writes the shared selection fields and repaints
 * all eight tiles, so exactly one tile shows its highlighted drawable. The start button reads the
 * same shared state: with nothing chosen it only shows a toast, and otherwise it forwards the
 * group code and closes this screen. Pressing Back here ends every activity in the task and then
 * stops the process.
 */
package com.ralnoza.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralnoza.R;

public class MainActivity extends AppCompatActivity {

    ImageView imgStart;
    /**
     * The first four tiles are named by letter and the last four by number, but all eight follow
     * one scheme. Tile n (counting from 1) sets group to the string of n, sets groupName to the
     * nth letter from A to H, and uses the nth drawable from group_a to group_h.
     */
    LinearLayout groupALayout,groupBLayout,groupCLayout,groupDLayout,group5Layout,group6Layout,group7Layout,group8Layout;
    /**
     * Both fields start as the empty string, which means no tile has been tapped yet. Each tap
     * overwrites both fields, so only the most recent selection counts.
     */
    String group="",groupName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        imgStart = findViewById(R.id.imgStart);

        groupALayout = findViewById(R.id.groupALayout);
        groupBLayout = findViewById(R.id.groupBLayout);
        groupCLayout = findViewById(R.id.groupCLayout);
        groupDLayout = findViewById(R.id.groupDLayout);
        group5Layout = findViewById(R.id.group5Layout);
        group6Layout = findViewById(R.id.group6Layout);
        group7Layout = findViewById(R.id.group7Layout);
        group8Layout = findViewById(R.id.group8Layout);

        imgStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // group is still "" until some tile has been tapped, so this check stops the user
                // from starting without a choice.
                if (group.equals("")){
                    Toast.makeText(MainActivity.this, "Please Select Your Group", Toast.LENGTH_SHORT).show();
                }else {

                    // The toast shows the numeric code, not the letter. For example, choosing the
                    // E tile shows "Group 5 Selected".
                    Toast.makeText(MainActivity.this, "Group "+group+" Selected", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(MainActivity.this,PatientDetailActivity.class);
                    // Only the numeric code goes into the intent, under the key "Group". The
                    // receiving screen and later screens read it back under that same key.
                    intent.putExtra("Group",group);
                    startActivity(intent);
                    // Finishing here means Back from the next screen does not return to this
                    // chooser.
                    finish();
                }
            }
        });

        // Every handler repeats one pattern: store the tile's code and letter, then set all eight
        // backgrounds. Adding or removing a group means changing every handler, not just the new
        // one.
        groupALayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                group="1";
                groupName="A";
                // All eight backgrounds are set on every tap, not only the old and new tiles. This
                // way the previous highlight is cleared without remembering which tile held it.
                groupALayout.setBackgroundResource(R.drawable.group_a_clicked);
                groupBLayout.setBackgroundResource(R.drawable.group_b);
                groupCLayout.setBackgroundResource(R.drawable.group_c);
                groupDLayout.setBackgroundResource(R.drawable.group_d);
                group5Layout.setBackgroundResource(R.drawable.group_e);
                group6Layout.setBackgroundResource(R.drawable.group_f);
                group7Layout.setBackgroundResource(R.drawable.group_g);
                group8Layout.setBackgroundResource(R.drawable.group_h);
            }
        });
        groupBLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                group="2";
                groupName="B";
                groupALayout.setBackgroundResource(R.drawable.group_a);
                groupBLayout.setBackgroundResource(R.drawable.group_b_clicked);
                groupCLayout.setBackgroundResource(R.drawable.group_c);
                groupDLayout.setBackgroundResource(R.drawable.group_d);
                group5Layout.setBackgroundResource(R.drawable.group_e);
                group6Layout.setBackgroundResource(R.drawable.group_f);
                group7Layout.setBackgroundResource(R.drawable.group_g);
                group8Layout.setBackgroundResource(R.drawable.group_h);
            }
        });
        groupCLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                group="3";
                groupName="C";
                groupALayout.setBackgroundResource(R.drawable.group_a);
                groupBLayout.setBackgroundResource(R.drawable.group_b);
                groupCLayout.setBackgroundResource(R.drawable.group_c_clicked);
                groupDLayout.setBackgroundResource(R.drawable.group_d);
                group5Layout.setBackgroundResource(R.drawable.group_e);
                group6Layout.setBackgroundResource(R.drawable.group_f);
                group7Layout.setBackgroundResource(R.drawable.group_g);
                group8Layout.setBackgroundResource(R.drawable.group_h);
            }
        });
        groupDLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                group="4";
                groupName="D";
                groupALayout.setBackgroundResource(R.drawable.group_a);
                groupBLayout.setBackgroundResource(R.drawable.group_b);
                groupCLayout.setBackgroundResource(R.drawable.group_c);
                groupDLayout.setBackgroundResource(R.drawable.group_d_clicked);
                group5Layout.setBackgroundResource(R.drawable.group_e);
                group6Layout.setBackgroundResource(R.drawable.group_f);
                group7Layout.setBackgroundResource(R.drawable.group_g);
                group8Layout.setBackgroundResource(R.drawable.group_h);
            }
        });
        // Although this field is named by number, it is the fifth tile and stands for letter E
        // with code "5".
        group5Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                group="5";
                groupName="E";
                groupALayout.setBackgroundResource(R.drawable.group_a);
                groupBLayout.setBackgroundResource(R.drawable.group_b);
                groupCLayout.setBackgroundResource(R.drawable.group_c);
                groupDLayout.setBackgroundResource(R.drawable.group_d);
                group5Layout.setBackgroundResource(R.drawable.group_e_clicked);
                group6Layout.setBackgroundResource(R.drawable.group_f);
                group7Layout.setBackgroundResource(R.drawable.group_g);
                group8Layout.setBackgroundResource(R.drawable.group_h);
            }
        });
        group6Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                group="6";
                groupName="F";
                groupALayout.setBackgroundResource(R.drawable.group_a);
                groupBLayout.setBackgroundResource(R.drawable.group_b);
                groupCLayout.setBackgroundResource(R.drawable.group_c);
                groupDLayout.setBackgroundResource(R.drawable.group_d);
                group5Layout.setBackgroundResource(R.drawable.group_e);
                group6Layout.setBackgroundResource(R.drawable.group_f_clicked);
                group7Layout.setBackgroundResource(R.drawable.group_g);
                group8Layout.setBackgroundResource(R.drawable.group_h);
            }
        });
        group7Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                group="7";
                groupName="G";
                groupALayout.setBackgroundResource(R.drawable.group_a);
                groupBLayout.setBackgroundResource(R.drawable.group_b);
                groupCLayout.setBackgroundResource(R.drawable.group_c);
                groupDLayout.setBackgroundResource(R.drawable.group_d);
                group5Layout.setBackgroundResource(R.drawable.group_e);
                group6Layout.setBackgroundResource(R.drawable.group_f);
                group7Layout.setBackgroundResource(R.drawable.group_g_clicked);
                group8Layout.setBackgroundResource(R.drawable.group_h);
            }
        });
        // The last tile, code "8" and letter H. Its handler resets the other seven tiles to their
        // plain drawables, like every other handler.
        group8Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                group="8";
                groupName="H";
                groupALayout.setBackgroundResource(R.drawable.group_a);
                groupBLayout.setBackgroundResource(R.drawable.group_b);
                groupCLayout.setBackgroundResource(R.drawable.group_c);
                groupDLayout.setBackgroundResource(R.drawable.group_d);
                group5Layout.setBackgroundResource(R.drawable.group_e);
                group6Layout.setBackgroundResource(R.drawable.group_f);
                group7Layout.setBackgroundResource(R.drawable.group_g);
                group8Layout.setBackgroundResource(R.drawable.group_h_clicked);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity() finishes every activity in this task below this one, and System.exit(0)
        // then ends the process. The app is therefore fully closed, rather than left running in
        // the background.
        finishAffinity();
        System.exit(0);
    }

}
