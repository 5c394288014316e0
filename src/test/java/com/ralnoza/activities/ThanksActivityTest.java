/*
 * Robolectric test of both Next paths of the thanks screen. With Group and PatientNumber extras it
 * shows the number and opens that group's patient screen. With no extras it keeps its plain text
 * and opens the group picker, and it finishes in both cases.
 */
package com.ralnoza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThanksActivityTest {

    @Test
    public void nextGoesToTheGroupsPatientOrToThePicker() {
        Intent recorded = new Intent(RuntimeEnvironment.getApplication(), ThanksActivity.class)
                .putExtra("Group", "2").putExtra("PatientNumber", "3");
        ThanksActivity activity = Robolectric.buildActivity(ThanksActivity.class, recorded).setup().get();
        assertTrue(activity.tvThanks.getText().toString().contains("3"));
        activity.nextLayout.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatientDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("Group"));
        assertTrue(activity.isFinishing());

        // buildActivity without an intent gives the screen no extras, the skipped case, so its
        // group stays null.
        activity = Robolectric.buildActivity(ThanksActivity.class).setup().get();
        assertEquals("Thank you", activity.tvThanks.getText().toString());
        activity.nextLayout.performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The picker gets no extras, since only the group path adds one.
        assertNull(next.getExtras());
        assertTrue(activity.isFinishing());
    }
}
