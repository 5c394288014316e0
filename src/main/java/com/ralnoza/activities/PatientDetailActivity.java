/*
 * Shows one group's record from the server and collects a twin, a treatment and three different
 * priorities before opening MorePatientActivity. onCreate wires the views and starts getRecord.
 * Its callback fills each spinner's list with a disabled hint at position 0, followed by the
 * server's entries. Selections land in shared fields: the twin and treatment through the
 * activity's own onItemSelected, and the priorities through three inner listeners. Once the third
 * priority spinner has reported a selection, each priority choice refills the other two spinners
 * from full copies, leaving out the choices held elsewhere. Next checks the fields against their
 * hint values and, when all are set and different, passes them on in an Intent.
 */
package com.ralnoza.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnoza.R;
import com.ralnoza.dialog.DialogProgress;
import com.ralnoza.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity itself listens to the twin and treatment spinners; onCreate gives the three
 * priority spinners their own inner listeners.
 */
public class PatientDetailActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    RelativeLayout backLayout, nextLayout;
    Spinner twinSpinner, treatmentSpinner;
    Spinner priorityOneSpinner, priorityTwoSpinner, priorityThreeSpinner;
    // Until the record fills the spinners, Next finds these starting values and asks for a choice.
    String patientName = "", patientDetail, treatment = "Select Treatment", group, patientNumber;
    /**
     * Each default equals the hint that getRecord puts at position 0 of that spinner's list, so
     * the first selection a spinner reports after its adapter is set leaves the value unchanged.
     */
    String priorityOne = "Select Priority 1", priorityTwo = "Select Priority 2", priorityThree = "Select Priority 3";
    /**
     * globalTwinPosition indexes twinNameItemsList with the hint included, so the first real twin
     * is 1. The three priority positions index the full temp lists through foundIndex.
     */
    int priorityPosition, priorityOnePosition, priorityTwoPosition, priorityThreePosition, globalTwinPosition;
    ArrayAdapter priorityOneAdapter, priorityTwoAdapter, priorityThreeAdapter;
    /**
     * Stays false until the third priority listener has run once; until then no priority selection
     * refills the other spinners.
     */
    boolean isSpinnersCalled;
    TextView tvPatientNo, tvPatientDetail;
    final List<String> friendList = new ArrayList<String>();
    String[] patientNameList = {"Sultan", "Nouf", "Hassan", "Kamal", "Khadija", "Khalid", "Huda",};
    String[] patientDetailList = {"Detail of Sultan", "Detail of Nouf", "Detail of Hassan", "Detail of Kamal",
            "Detail of Khadija", "Detail of Khalid", "Detail of Huda",};
    boolean first, second, third;
    String[] treatmentList = {"Coversyl 5mg", "Coversyl 10mg", "Coveram 10/10", "Coveram 10/5", "Coveram 5/5", "Coveram 5/10"};
    String[] priorityOneList = {"Fast & strong BP reduction", "24 HR BP Control", "Protection"};
    String[] priorityTwoList = {"Fast & strong BP reduction", "24 HR BP Control", "Protection"};
    String[] priorityThreeList = {"Fast & strong BP reduction", "24 HR BP Control", "Protection"};
    List<String> priorityOneListItems = new ArrayList<String>(Arrays.asList(priorityOneList));
    List<String> priorityTwoListItems = new ArrayList<String>(Arrays.asList(priorityTwoList));
    List<String> priorityThreeListItems = new ArrayList<String>(Arrays.asList(priorityThreeList));

    /**
     * The adapters are built on these six lists. The ArrayAdapter calls in refillPriorityList
     * therefore change the priority lists in place, and get(position) in the listeners reads
     * exactly what the spinner shows.
     */
    List<String> twinNameItemsList = new ArrayList<String>();
    List<String> twinDetailItemsList = new ArrayList<String>();
    List<String> treatmentItemsList = new ArrayList<String>();
    List<String> priorityOneItemsList = new ArrayList<String>();
    List<String> priorityTwoItemsList = new ArrayList<String>();
    List<String> priorityThreeItemsList = new ArrayList<String>();
    /**
     * These get the same entries as the priority lists but are never given to an adapter, so they
     * stay complete and are the source each refill starts from.
     */
    List<String> tempPriorityOneItemsList = new ArrayList<String>();
    List<String> tempPriorityTwoItemsList = new ArrayList<String>();
    List<String> tempPriorityThreeItemsList = new ArrayList<String>();
    List<String> twinRemainingList = new ArrayList<>();

    boolean done;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_detail);
        friendList.add("Sultan");
        friendList.add("Nouf");
        friendList.add("Hassan");
        friendList.add("Kamal");
        friendList.add("Khadija");
        friendList.add("Huda");

        backLayout = findViewById(R.id.backLayout);
        nextLayout = findViewById(R.id.nextLayout);
        twinSpinner = findViewById(R.id.twinSpinner);
        treatmentSpinner = findViewById(R.id.treatmentSpinner);
        priorityOneSpinner = findViewById(R.id.priorityOneSpinner);
        priorityTwoSpinner = findViewById(R.id.priorityTwoSpinner);
        priorityThreeSpinner = findViewById(R.id.priorityThreeSpinner);
        tvPatientNo = findViewById(R.id.tvPatientNo);
        tvPatientDetail = findViewById(R.id.tvPatientDetail);

        // All five spinners report here at first, but the three priority spinners are reassigned
        // below, so only the twin and treatment cases of onItemSelected ever run.
        twinSpinner.setOnItemSelectedListener(this);
        treatmentSpinner.setOnItemSelectedListener(this);
        priorityOneSpinner.setOnItemSelectedListener(this);
        priorityTwoSpinner.setOnItemSelectedListener(this);
        priorityThreeSpinner.setOnItemSelectedListener(this);

        // Lets a long patient introduction scroll inside its text view.
        tvPatientDetail.setMovementMethod(new ScrollingMovementMethod());

        Intent intent = getIntent();
        if (intent != null) {
            // group stays null when the extra is absent and is passed to getRecord as it is.
            group = intent.getStringExtra("Group");
        }

        // The request is asynchronous, and Retrofit delivers its callback on the main thread after
        // onCreate returns, so the listeners set next are in place before any spinner has an
        // adapter.
        getRecord(group);

        priorityOneSpinner.setOnItemSelectedListener(new PriorityOneClass());
        priorityTwoSpinner.setOnItemSelectedListener(new PriorityTwoClass());
        priorityThreeSpinner.setOnItemSelectedListener(new PriorityThreeClass());

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh MainActivity and finishes this one, so pressing Back does not
                // return here.
                startActivity(new Intent(PatientDetailActivity.this, MainActivity.class));
                finish();
            }
        });

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String priorityList, twin_names;
                // The checks run in order and only the first missing value is reported. An empty
                // name means the twin spinner has reported nothing yet; "Select Twin" means its
                // hint is still selected.
                if (patientName.equals("")) {
                    Toast.makeText(PatientDetailActivity.this, "Please Select Name", Toast.LENGTH_SHORT).show();
                } else if (patientName.equals("Select Twin")) {
                    Toast.makeText(PatientDetailActivity.this, "Please Select Twin", Toast.LENGTH_SHORT).show();
                } else if (treatment.equals("Select Treatment")) {
                    Toast.makeText(PatientDetailActivity.this, "Please Select Treatment", Toast.LENGTH_SHORT).show();
                } else if (priorityOne.equals("Select Priority 1")) {
                    Toast.makeText(PatientDetailActivity.this, "Please Select Priority 1", Toast.LENGTH_SHORT).show();
                } else if (priorityTwo.equals("Select Priority 2")) {
                    Toast.makeText(PatientDetailActivity.this, "Please Select Priority 2", Toast.LENGTH_SHORT).show();
                } else if (priorityThree.equals("Select Priority 3")) {
                    Toast.makeText(PatientDetailActivity.this, "Please Select Priority 3", Toast.LENGTH_SHORT).show();
                } else {
                    // Compares all three pairs. Equal choices can still be made before refilling
                    // starts, so the lists alone do not keep duplicates out.
                    if (priorityOne.equals(priorityTwo) || priorityTwo.equals(priorityThree) || priorityOne.equals(priorityThree)) {
                        Toast.makeText(PatientDetailActivity.this, "Priority 1, Priority 2 and Priority 3 must be different", Toast.LENGTH_SHORT).show();
                    } else {
                        // Joins the choices without quotes or spaces, so choices A, B and C become
                        // "[A,B,C]". An entry that itself contains a comma cannot be told apart
                        // afterwards.
                        priorityList = "[" + priorityOne + "," + priorityTwo + "," + priorityThree + "]";

                        twin_names = "";
                        // remove(int) removes by index, from a copy, so the list that backs the
                        // twin adapter keeps every entry.
                        twinRemainingList = new ArrayList<>(twinNameItemsList);
                        // The checks above rule out the hint, so the index is at least 1. Example:
                        // with twins ["Select Twin", "A", "B", "C"] and B chosen, the copy becomes
                        // ["Select Twin", "A", "C"], and the loop joins it as "Select Twin; A; C".
                        twinRemainingList.remove(globalTwinPosition);
                        for (int i = 0; i < twinRemainingList.size(); i++){
                            // "; " goes after every name except the last, so a single remaining
                            // name gets no separator.
                            if(i == twinRemainingList.size()-1) {
                                twin_names += twinRemainingList.get(i);
                            } else {
                                twin_names += twinRemainingList.get(i) + "; ";
                            }
                        }

                        // finish is not called here, so this activity stays beneath
                        // MorePatientActivity.
                        Intent intent1 = new Intent(PatientDetailActivity.this, MorePatientActivity.class);
                        intent1.putExtra("Group", group);
                        intent1.putExtra("PatientNumber", patientNumber);
                        intent1.putExtra("PatientName", patientName);
                        intent1.putExtra("PatientDetail", patientDetail);
                        intent1.putExtra("Treatment", treatment);
                        intent1.putExtra("Priority", priorityList);
                        startActivity(intent1);
                    }
                }
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the spinner's view id. After onCreate swaps in the priority listeners,
        // only the twin and treatment spinners land here.
        switch (parent.getId()) {
            case R.id.treatmentSpinner:
                // The treatment adapter is built on treatmentItemsList, so the position indexes it
                // directly. Position 0 gives back "Select Treatment", which Next rejects.
                treatment = treatmentItemsList.get(position);
                break;
            case R.id.twinSpinner:
                // When its adapter is attached, the spinner first reports position 0, which sets
                // patientName to "Select Twin" in place of the empty starting value.
                globalTwinPosition = position;
                patientName = twinNameItemsList.get(position);
                // Assigns a reference, not a copy. Next replaces it with a copy before it removes
                // the chosen twin.
                twinRemainingList = twinNameItemsList;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Stores the first priority and its original position. After the first round of selections, it
     * also leaves the chosen item out of the lists behind spinners two and three, which get back an
     * item chosen here before.
     */
    class PriorityOneClass implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // priorityOneItemsList is the adapter's own list, which refills shrink, so the
            // position is read against the shortened list, not the full one.
            priorityOne = priorityOneItemsList.get(position);
            // Maps the choice back to its index in the full list. For example, with full list
            // ["Select Priority 1", X, Y, Z] and choice Y this gives 2, even when the shrunk list
            // shows Y at 1.
            priorityOnePosition = foundIndex(tempPriorityOneItemsList, priorityOne);

            // False during the first round, so picks made before the third spinner has reported
            // refill nothing.
            if (isSpinnersCalled) {
                // Spinner two keeps its own choice and loses priorities one and three; spinner
                // three keeps its own and loses one and two.
                refillPriorityList(priorityTwoSpinner, tempPriorityTwoItemsList, priorityTwo, priorityOne, priorityThree);
                refillPriorityList(priorityThreeSpinner, tempPriorityThreeItemsList, priorityThree, priorityOne, priorityTwo);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Works like PriorityOneClass for the second spinner. It stores priorityTwo and its full-list
     * index and, once isSpinnersCalled is set, refills spinners one and three without the other
     * choices.
     */
    class PriorityTwoClass implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            priorityTwo = priorityTwoItemsList.get(position);
            priorityTwoPosition = foundIndex(tempPriorityTwoItemsList, priorityTwo);
            if (isSpinnersCalled) {
                // Each refilled list drops exactly the two choices held by the other spinners, so
                // no spinner offers a value already chosen elsewhere.
                refillPriorityList(priorityOneSpinner, tempPriorityOneItemsList, priorityOne, priorityTwo, priorityThree);
                refillPriorityList(priorityThreeSpinner, tempPriorityThreeItemsList, priorityThree, priorityOne, priorityTwo);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Handles the third spinner like the other two, and is the only listener that sets
     * isSpinnersCalled.
     */
    class PriorityThreeClass implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            priorityThree = priorityThreeItemsList.get(position);
            priorityThreePosition = foundIndex(tempPriorityThreeItemsList, priorityThree);
            if (isSpinnersCalled) {
                refillPriorityList(priorityOneSpinner, tempPriorityOneItemsList, priorityOne, priorityTwo, priorityThree);
                refillPriorityList(priorityTwoSpinner, tempPriorityTwoItemsList, priorityTwo, priorityOne, priorityThree);
            }
            // Set after the check, so this listener's own first call refills nothing, while every
            // later call to any priority listener does.
            isSpinnersCalled = true;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Refills the list behind a priority spinner from its unshrunk copy without the other two
     * spinners' choices, and keeps the spinner on its own choice. The adapter is told once the
     * spinner has its new position, so the spinner keeps that position.
     */
    private void refillPriorityList(Spinner spinner, List<String> fullList, String ownChoice, String otherChoice, String lastChoice) {
        // The cast holds because getRecord gives each priority spinner an ArrayAdapter.
        // isSpinnersCalled gates every call here and turns true only after the third spinner has
        // an adapter and has reported.
        ArrayAdapter adapter = (ArrayAdapter) spinner.getAdapter();
        // With notifications off, clear, addAll and the removes do not each redraw. The single
        // notifyDataSetChanged at the end shows the finished list.
        adapter.setNotifyOnChange(false);
        // clear and addAll act on the list the adapter was built on, so that spinner's priority
        // items list field is rebuilt as well.
        adapter.clear();
        adapter.addAll(fullList);
        // remove drops the first equal entry and does nothing when none matches. A spinner still
        // on its hint removes nothing here, because each spinner's hint text is different.
        adapter.remove(otherChoice);
        adapter.remove(lastChoice);
        // Example: full list [hint, X, Y, Z], other choices X and Z, own choice Y. The list
        // becomes [hint, Y] and the spinner is set to position 1, without animation because of the
        // false argument.
        spinner.setSelection(adapter.getPosition(ownChoice), false);
        adapter.notifyDataSetChanged();
    }

    public void getRecord(String groupValue) {
        // The call is typed as String, so the body arrives as raw text and is parsed by hand
        // below.
        Call<String> call = ApiClient.getClient(this).getRecord(groupValue);
        // Every path through both callbacks dismisses this dialog, including parse failures.
        DialogProgress.showProgressDialogBox(this);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // An HTTP error status has no body; "null" then fails to parse like a bad answer.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                    // A missing status key throws JSONException and goes to the catch.
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // The value is discarded, but getString throws when the key is absent, so
                        // a response without it takes the catch path.
                        jsonObject.getString("panel_no");
                        // getString throws rather than returning null, so patientNumber is set
                        // once this line passes.
                        patientNumber = jsonObject.getString("patient_Number");
                        // The dialog closes before the lists are parsed. A parse error after this
                        // point dismisses it again in the catch.
                        DialogProgress.dismissProgressDialogBox(PatientDetailActivity.this);

                        JSONArray jsonArray = jsonObject.getJSONArray("twinList");
                        JSONArray jsonArray1 = jsonObject.getJSONArray("patientIntroObj");

                        // Each object overwrites patientDetail, so the last introduction is the
                        // one shown. With an empty array, patientDetail stays null and the text
                        // view shows "null".
                        for(int i=0; i<jsonArray1.length(); i++){
                            JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                            patientDetail = jsonObject1.getString("patientIntroduction");
                            tvPatientDetail.setText(""+patientDetail);
                        }

                        // The hint goes first so that position 0 is the unselectable placeholder
                        // and server names start at 1.
                        twinNameItemsList.add("Select Twin");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String twinName = jsonObject1.getString("twin_name");
                            twinNameItemsList.add(twinName);
                        }
                        // Position 0 is drawn bold black and isEnabled returns false for it, so it
                        // cannot be picked from the drop-down even though the spinner starts on
                        // it.
                        ArrayAdapter<String> twinAdapter = new ArrayAdapter<String>(PatientDetailActivity.this,
                                R.layout.spinner_item, twinNameItemsList) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                if(position == 0){
                                    // Hint item in bold black
                                    tv.setTextColor(Color.parseColor("#000000"));
                                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                                }
                                else {
                                    tv.setTextColor(Color.parseColor("#8E6868"));
                                }
                                return view;
                            }
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        };
                        twinAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                        // Attaching the adapter makes the spinner report position 0 to
                        // onItemSelected, which stores the hint as patientName.
                        twinSpinner.setAdapter(twinAdapter);

                        JSONArray jsonArray2 = jsonObject.getJSONArray("treatmentData");
                        treatmentItemsList.add("Select Treatment");
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            // getString turns non-string entries into their text form rather than
                            // failing.
                            String treatmentName = jsonArray2.getString(i);
                            treatmentItemsList.add(treatmentName);
                        }

                        // Same hint handling as the twin adapter: the bold, disabled placeholder
                        // sits at position 0.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(PatientDetailActivity.this,
                                R.layout.spinner_item, treatmentItemsList) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                if(position == 0){
                                    // Hint item in bold black
                                    tv.setTextColor(Color.parseColor("#000000"));
                                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                                }
                                else {
                                    tv.setTextColor(Color.parseColor("#8E6868"));
                                }
                                return view;
                            }
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        };
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                        treatmentSpinner.setAdapter(adapter);

                        // The same priority strings feed all three spinners, so any entry can be
                        // picked in any of them until refills start.
                        JSONArray jsonArray3 = jsonObject.getJSONArray("priorityData");

                        priorityOneItemsList.add("Select Priority 1");
                        priorityTwoItemsList.add("Select Priority 2");
                        priorityThreeItemsList.add("Select Priority 3");

                        // The temp lists carry the same hints, so foundIndex maps a hint choice to
                        // 0.
                        tempPriorityOneItemsList.add("Select Priority 1");
                        tempPriorityTwoItemsList.add("Select Priority 2");
                        tempPriorityThreeItemsList.add("Select Priority 3");

                        // Appending each entry to all six lists in the same order keeps every
                        // index equal across them before the first refill.
                        for (int i = 0; i < jsonArray3.length(); i++) {
                            String obj = jsonArray3.getString(i);
                            priorityOneItemsList.add(obj);
                            priorityTwoItemsList.add(obj);
                            priorityThreeItemsList.add(obj);
                            tempPriorityOneItemsList.add(obj);
                            tempPriorityTwoItemsList.add(obj);
                            tempPriorityThreeItemsList.add(obj);
                        }

                        // Kept in fields, but refillPriorityList reaches each adapter through
                        // spinner.getAdapter.
                        priorityOneAdapter = new ArrayAdapter<String>(PatientDetailActivity.this,
                                R.layout.spinner_item, priorityOneItemsList) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                if(position == 0){
                                    // Hint item in bold black
                                    tv.setTextColor(Color.parseColor("#000000"));
                                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                                }
                                else {
                                    tv.setTextColor(Color.parseColor("#8E6868"));
                                }
                                return view;
                            }
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        };
                        priorityOneAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                        priorityOneSpinner.setAdapter(priorityOneAdapter);

                        priorityTwoAdapter = new ArrayAdapter<String>(PatientDetailActivity.this,
                                R.layout.spinner_item, priorityTwoItemsList) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                if(position == 0){
                                    // Hint item in bold black
                                    tv.setTextColor(Color.parseColor("#000000"));
                                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                                }
                                else {
                                    tv.setTextColor(Color.parseColor("#8E6868"));
                                }
                                return view;
                            }
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        };
                        priorityTwoAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                        priorityTwoSpinner.setAdapter(priorityTwoAdapter);

                        priorityThreeAdapter = new ArrayAdapter<String>(PatientDetailActivity.this,
                                R.layout.spinner_item, priorityThreeItemsList) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                if(position == 0){
                                    // Hint item in bold black
                                    tv.setTextColor(Color.parseColor("#000000"));
                                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                                }
                                else {
                                    tv.setTextColor(Color.parseColor("#8E6868"));
                                }
                                return view;
                            }
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        };
                        priorityThreeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                        priorityThreeSpinner.setAdapter(priorityThreeAdapter);

                        // Concatenating with an empty string renders a null as the text "null"
                        // instead of throwing.
                        tvPatientNo.setText(""+patientNumber);
                        tvPatientDetail.setText(""+patientDetail);

                        // Compared as text, so "8" matches and "08" does not. The spinners are
                        // already filled when this sends the user back to MainActivity.
                        if(patientNumber.equals("8")){
                            Toast.makeText(PatientDetailActivity.this, "This group has already been reviewed", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(PatientDetailActivity.this, MainActivity.class));
                            finish();
                        }

                    } else {
                        // Any status other than 200 leaves every spinner without an adapter, so
                        // Next keeps asking for the name.
                        Toast.makeText(PatientDetailActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                        DialogProgress.dismissProgressDialogBox(PatientDetailActivity.this);
                    }

                } catch (JSONException e) {
                    // A missing key or a body that is not JSON ends up here. Spinners filled
                    // before the error keep their adapters.
                    e.printStackTrace();
                    Toast.makeText(PatientDetailActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                    DialogProgress.dismissProgressDialogBox(PatientDetailActivity.this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("error", call.toString());
                // Matches the Throwable's text, which starts with its class name, so only that
                // exact class shows the connection message. Timeouts and other errors get the
                // generic one.
                if (String.valueOf(t).startsWith("java.net.UnknownHostException")) {
                    Toast.makeText(PatientDetailActivity.this,
                            "No Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
                }

                DialogProgress.dismissProgressDialogBox(PatientDetailActivity.this);
            }
        });
    }

    /**
     * Returns the first index of s, but compares only up to the second-to-last entry and returns
     * the last index when nothing matched. With [hint, X, Y, Z], Z gives 3, and so does any string
     * not in the list; an empty list gives -1.
     */
    private int foundIndex(List<String> lst, String s) {
        for (int i = 0; i < lst.size() - 1; i++)
            if (lst.get(i).equals(s)) {
                return i;
            }
        return lst.size() - 1;
    }
}
