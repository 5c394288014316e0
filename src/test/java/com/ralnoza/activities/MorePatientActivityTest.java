/*
 * Robolectric tests for the screen that asks for one more patient description, run against the
 * server that ServerTest starts. They cover a full pass from the patient screen to a stored
 * record, after which the group moves on. They also cover a second send of a stored patient, an
 * HTTP error, a stopped server, and the Back and Next buttons that leave without sending. submit
 * builds the screen from an intent, types a description, taps Submit and waits for the answer.
 */
package com.ralnoza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MorePatientActivityTest extends ServerTest {

    @Test
    public void aDescribedPatientIsStoredAndTheGroupMovesOn() throws Exception {
        // Group 4 has no stored records yet, so it starts at patient 1. Position 2 of the twin
        // list is the twin that the last check expects to be gone from the next patient's list.
        PatientDetailActivity patientDetail = openPatient("4");
        select(patientDetail.twinSpinner, 2);
        select(patientDetail.treatmentSpinner, 1);
        select(patientDetail.priorityOneSpinner, 1);
        select(patientDetail.priorityTwoSpinner, 1);
        select(patientDetail.priorityThreeSpinner, 1);
        patientDetail.nextLayout.performClick();
        // The screen is built from the intent PatientDetailActivity really started, so these
        // checks cover the extras it passes.
        MorePatientActivity activity = Robolectric.buildActivity(MorePatientActivity.class,
                shadowOf(patientDetail).getNextStartedActivity()).setup().get();
        assertEquals("1", activity.tvPatientNo.getText().toString());
        assertEquals(patientDetail.tvPatientDetail.getText().toString(), activity.tvPatientDetail.getText().toString());

        // With the description still empty, Submit only toasts and starts nothing.
        activity.imgSubmit.performClick();
        assertEquals("Please describe one more patient profile", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.tvDescribePatient.setText("Woman of 50, BP 150/90, asthma.");
        activity.imgSubmit.performClick();
        awaitAnswer();
        assertEquals("Patient Record Added Successfully", ShadowToast.getTextOfLatestToast());
        Intent thanks = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThanksActivity.class.getName(), thanks.getComponent().getClassName());
        assertEquals("4", thanks.getStringExtra("Group"));
        assertEquals("1", thanks.getStringExtra("PatientNumber"));
        assertTrue(activity.isFinishing());

        // The stored record raises group 4's current patient to 2 and removes its twin from the
        // list.
        PatientDetailActivity next = openPatient("4");
        assertEquals("2", next.tvPatientNo.getText().toString());
        assertFalse(next.twinNameItemsList.contains("Nouf"));
    }

    @Test
    public void aRefusedOrUnsentRecordShowsWhy() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MorePatientActivity.class)
                .putExtra("Group", "6").putExtra("PatientNumber", "1").putExtra("PatientName", "Huda")
                .putExtra("PatientDetail", "Man of 52").putExtra("Treatment", "Coveram 5/5")
                .putExtra("Priority", "[Protection,24 HR BP Control,Fast & strong BP reduction]");
        // Group 6 has no records, so patient 1 is its current patient and the first send is
        // stored.
        MorePatientActivity first = submit(intent);
        assertEquals("Patient Record Added Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(ThanksActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // The same intent sends patient 1 again while the server's current patient is 2. Since 1
        // is below 2, the answer is status 409 with "already recorded", which the screen shows
        // while staying open.
        MorePatientActivity again = submit(intent);
        assertEquals("Patient 1 is already recorded", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());

        // From here every request gets HTTP 500 with no body, and after stop(0) no request is
        // answered at all. Both cases end in the same toast.
        answerWithServerError();
        MorePatientActivity failed = submit(intent);
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(failed).getNextStartedActivity());

        server.stop(0);
        ShadowToast.reset();
        submit(intent);
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextSkipsToThanksAndBackReturnsToTheGroup() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MorePatientActivity.class).putExtra("Group", "7");
        MorePatientActivity activity = Robolectric.buildActivity(MorePatientActivity.class, intent).setup().get();

        // The intent from the Back button is taken here, so the one read after onBackPressed comes
        // from that call alone.
        activity.backLayout.performClick();
        assertEquals("7", shadowOf(activity).getNextStartedActivity().getStringExtra("Group"));
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatientDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("7", back.getStringExtra("Group"));
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(MorePatientActivity.class, intent).setup().get();
        activity.nextLayout.performClick();
        Intent thanks = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThanksActivity.class.getName(), thanks.getComponent().getClassName());
        // Next without sending starts ThanksActivity with no extras at all, which sends its own
        // Next to the group picker.
        assertNull(thanks.getExtras());
        assertTrue(activity.isFinishing());
    }

    static MorePatientActivity submit(Intent intent) throws InterruptedException {
        MorePatientActivity activity = Robolectric.buildActivity(MorePatientActivity.class, intent).setup().get();
        activity.tvDescribePatient.setText("Man of 60, BP 160/100.");
        activity.imgSubmit.performClick();
        awaitAnswer();
        return activity;
    }
}
