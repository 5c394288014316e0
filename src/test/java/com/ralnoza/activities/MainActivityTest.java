/*
 * Robolectric tests for the group picker. Start with no tile tapped gives a toast and stays. A
 * tapped tile's group number, one to eight in tile order, goes to the patient screen as the Group
 * extra. Each tap leaves only that tile showing its clicked drawable.
 */
package com.ralnoza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ralnoza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startPassesTheTappedGroupsDigitOn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.imgStart.performClick();
        assertEquals("Please Select Your Group", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // groupBLayout is the second tile, so the extra and the toast carry the digit 2, not a
        // letter.
        activity.groupBLayout.performClick();
        activity.imgStart.performClick();
        assertEquals("Group 2 Selected", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatientDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("Group"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyTheLastTappedTileLooksSelected() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View[] tiles = {activity.groupALayout, activity.groupBLayout, activity.groupCLayout, activity.groupDLayout,
                activity.group5Layout, activity.group6Layout, activity.group7Layout, activity.group8Layout};
        int[] plain = {R.drawable.group_a, R.drawable.group_b, R.drawable.group_c, R.drawable.group_d,
                R.drawable.group_e, R.drawable.group_f, R.drawable.group_g, R.drawable.group_h};
        int[] clicked = {R.drawable.group_a_clicked, R.drawable.group_b_clicked, R.drawable.group_c_clicked,
                R.drawable.group_d_clicked, R.drawable.group_e_clicked, R.drawable.group_f_clicked,
                R.drawable.group_g_clicked, R.drawable.group_h_clicked};

        // Taps the tiles in order and, after each tap, checks every tile's background. For
        // example, tapped = 4 (group5Layout) expects group "5", the clicked drawable on tile 4 and
        // the plain drawable on the other seven. This catches a tile that keeps its clicked look
        // after another is tapped.
        for (int tapped = 0; tapped < tiles.length; tapped++) {
            tiles[tapped].performClick();
            assertEquals(String.valueOf(tapped + 1), activity.group);
            for (int tile = 0; tile < tiles.length; tile++) {
                int expected = tile == tapped ? clicked[tile] : plain[tile];
                // getCreatedFromResId gives the drawable resource the background was loaded from,
                // so the check compares resource ids, not images.
                assertEquals("tile " + tile + " after tapping " + tapped, expected,
                        shadowOf(tiles[tile].getBackground()).getCreatedFromResId());
            }
        }
    }
}
