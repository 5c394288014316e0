/*
 * Robolectric tests for the patient screen, each run against the server that ServerTest starts.
 * openPatient sends a group and waits for the getRecord answer. The tests then check what the
 * spinners list and the order in which Next asks for missing choices. They also check how a chosen
 * priority leaves and returns to the other two priority lists, the extras passed on, and the
 * toasts for a fully reviewed group, an unknown group, an HTTP error and no server.
 */
package com.ralnoza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import com.ralnoza.retrofit.ApiClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class PatientDetailActivityTest extends ServerTest {

    @Test
    public void showsTheGroupsCurrentPatientFromTheServer() throws Exception {
        // A group with no stored records gets patient 1 and all seven twins. Each list starts with
        // its own prompt item at position 0.
        PatientDetailActivity activity = openPatient("3");

        assertEquals("1", activity.tvPatientNo.getText().toString());
        assertTrue(activity.tvPatientDetail.getText().toString().startsWith("Man of 52"));
        assertItems(activity.twinSpinner, "Select Twin", "Sultan", "Nouf", "Hassan", "Kamal", "Khadija", "Khalid", "Huda");
        assertItems(activity.treatmentSpinner, "Select Treatment", "Coversyl 5mg", "Coversyl 10mg", "Coveram 10/10",
                "Coveram 10/5", "Coveram 5/5", "Coveram 5/10");
        assertItems(activity.priorityOneSpinner, "Select Priority 1", "Fast & strong BP reduction", "24 HR BP Control", "Protection");
        assertItems(activity.priorityTwoSpinner, "Select Priority 2", "Fast & strong BP reduction", "24 HR BP Control", "Protection");
        assertItems(activity.priorityThreeSpinner, "Select Priority 3", "Fast & strong BP reduction", "24 HR BP Control", "Protection");

        activity.backLayout.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextAsksForEachChoiceThenOpensTheNextScreen() throws Exception {
        PatientDetailActivity activity = openPatient("3");

        // Next reports only the first missing choice, so each select moves the toast on to the
        // next field: twin, treatment, then priorities 1 to 3.
        assertNextToasts(activity, "Please Select Twin");
        select(activity.twinSpinner, 2);
        assertNextToasts(activity, "Please Select Treatment");
        select(activity.treatmentSpinner, 3);
        assertNextToasts(activity, "Please Select Priority 1");
        // Position 3 of priority one is Protection. Below, list one keeps it while lists two and
        // three lose it.
        select(activity.priorityOneSpinner, 3);
        // After the first round, a chosen priority leaves the other two lists.
        assertEquals(Arrays.asList("Select Priority 1", "Fast & strong BP reduction", "24 HR BP Control", "Protection"),
                activity.priorityOneItemsList);
        assertEquals(Arrays.asList("Select Priority 2", "Fast & strong BP reduction", "24 HR BP Control"),
                activity.priorityTwoItemsList);
        assertEquals(Arrays.asList("Select Priority 3", "Fast & strong BP reduction", "24 HR BP Control"),
                activity.priorityThreeItemsList);
        // A changed choice comes back to the other lists.
        select(activity.priorityOneSpinner, 2);
        assertEquals(Arrays.asList("Select Priority 2", "Fast & strong BP reduction", "Protection"),
                activity.priorityTwoItemsList);
        // Priority one goes back to Protection. Priority two at position 1 then takes Fast &
        // strong BP reduction, which leaves priority three only 24 HR BP Control. Choosing that
        // leaves priority one with only Protection.
        select(activity.priorityOneSpinner, 3);
        assertNextToasts(activity, "Please Select Priority 2");
        select(activity.priorityTwoSpinner, 1);
        assertEquals(Arrays.asList("Select Priority 3", "24 HR BP Control"), activity.priorityThreeItemsList);
        assertNextToasts(activity, "Please Select Priority 3");
        select(activity.priorityThreeSpinner, 1);
        assertEquals(Arrays.asList("Select Priority 1", "Protection"), activity.priorityOneItemsList);
        // Each spinner still shows its own choice in its shrunk list.
        assertEquals(Arrays.asList("Protection", "Fast & strong BP reduction", "24 HR BP Control"),
                Arrays.asList(activity.priorityOneSpinner.getSelectedItem(), activity.priorityTwoSpinner.getSelectedItem(),
                        activity.priorityThreeSpinner.getSelectedItem()));

        // With all five chosen, Next starts MorePatientActivity. The priorities travel as one
        // bracketed, comma-joined string in the order one to three. The treatment at position 3
        // arrives as Coveram 10/10.
        activity.nextLayout.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MorePatientActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("Group"));
        assertEquals("1", intent.getStringExtra("PatientNumber"));
        assertEquals("Nouf", intent.getStringExtra("PatientName"));
        assertEquals(activity.tvPatientDetail.getText().toString(), intent.getStringExtra("PatientDetail"));
        assertEquals("Coveram 10/10", intent.getStringExtra("Treatment"));
        assertEquals("[Protection,Fast & strong BP reduction,24 HR BP Control]", intent.getStringExtra("Priority"));
        // Coming back from the next screen, the twin list and choice are as they were.
        assertEquals(8, activity.twinSpinner.getCount());
        assertEquals("Nouf", activity.twinSpinner.getSelectedItem());
    }

    @Test
    public void equalPrioritiesDoNotPass() throws Exception {
        PatientDetailActivity activity = openPatient("3");
        select(activity.twinSpinner, 1);
        select(activity.treatmentSpinner, 1);
        // As in the first round, when no choice has left the other lists yet.
        activity.isSpinnersCalled = false;
        // Priorities one and two both take position 1, the same item while no list has shrunk, and
        // priority three takes another. So only the check that all three differ can stop Next.
        select(activity.priorityOneSpinner, 1);
        select(activity.priorityTwoSpinner, 1);
        select(activity.priorityThreeSpinner, 2);

        assertNextToasts(activity, "Priority 1, Priority 2 and Priority 3 must be different");
    }

    @Test
    public void aGroupWithAllSevenPatientsStoredGoesBackToThePicker() throws Exception {
        // Stores patients 1 to 7 of group 5 through the API, in the order the server requires.
        // execute() runs each call on this thread, so no looper idling is needed. The group's
        // current patient becomes 8, with no introduction left, and the screen goes back to the
        // picker.
        for (int patient = 1; patient <= 7; patient++) {
            String answer = ApiClient.getClient(RuntimeEnvironment.getApplication())
                    .addPatient("5", String.valueOf(patient), "Coversyl 5mg", "Twin " + patient, "[a,b,c]", "text").execute().body();
            assertEquals(200, new JSONObject(answer).getInt("status"));
        }
        PatientDetailActivity activity = openPatient("5");

        assertEquals("This group has already been reviewed", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownGroupAnHttpErrorOrNoServerSaysTryAgain() throws Exception {
        // Group 9 is outside the eight groups the server knows, so the answer is status 404. The
        // screen fills nothing and leaves the patient number empty.
        PatientDetailActivity activity = openPatient("9");
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.tvPatientNo.getText().toString());

        answerWithServerError();
        ShadowToast.reset();
        activity = openPatient("3");
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        // Nothing was filled in, so Next asks for a name.
        assertNextToasts(activity, "Please Select Name");

        // With the server stopped, the request fails to connect, which ends in the same toast.
        server.stop(0);
        ShadowToast.reset();
        openPatient("3");
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps Next, then checks the toast and that no screen was started, which proves each missing
     * choice blocks the move.
     */
    static void assertNextToasts(PatientDetailActivity activity, String toast) {
        activity.nextLayout.performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Checks the adapter's count first, so a list with extra items fails, then checks each item in
     * order.
     */
    static void assertItems(Spinner spinner, String... items) {
        assertEquals(items.length, spinner.getAdapter().getCount());
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], spinner.getAdapter().getItem(i));
        }
    }
}
