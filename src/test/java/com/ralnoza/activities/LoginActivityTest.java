/*
 * Robolectric tests for the password screen. An empty password and a wrong one each put an error
 * on the field and start nothing. The accepted password opens the group picker and finishes the
 * login screen. A tap on the background layout hides a soft keyboard that was shown for the field.
 */
package com.ralnoza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void onlyTheCodesPasswordOpensTheGroupPicker() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.imgLogin.performClick();
        assertEquals("Please Enter Password", activity.etxtPassword.getError().toString());

        activity.etxtPassword.setText("password_placeholder");
        activity.imgLogin.performClick();
        assertEquals("Wrong Password", activity.etxtPassword.getError().toString());
        // getNextStartedActivity gives null while nothing has been started since its last call, so
        // this proves the wrong password opened no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.etxtPassword.setText("PASSWORD_PLACEHOLDER");
        activity.imgLogin.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapOnTheBackgroundHidesTheKeyboard() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        activity.etxtPassword.requestFocus();
        keyboard.showSoftInput(activity.etxtPassword, 0);
        // This is checked first so that the later assertFalse shows the effect of the tap, not a
        // keyboard that never opened.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        activity.mainLayout.performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
