package com.ralnoza.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Small view helpers shared by the activities.
 */
public class Helper {

    /**
     * Hides the soft keyboard, whichever view of the activity has it open.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void setErrorOnEditText(EditText editText, String message) {
        editText.setError(message);
    }
}
