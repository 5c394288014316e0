/*
 * Gates entry to the app on a single password field. The typed text is compared with a fixed
 * string literal; a match opens MainActivity and closes this screen, while empty or different text
 * puts an error on the field instead. Tapping the background layout hides the soft keyboard.
 */
package com.ralnoza.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnoza.R;
import com.ralnoza.utils.Helper;

public class LoginActivity extends AppCompatActivity {

    EditText etxtPassword;
    ImageView imgLogin;
    RelativeLayout mainLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        etxtPassword = findViewById(R.id.etxtPassword);
        imgLogin = findViewById(R.id.imgLogin);

        mainLayout = findViewById(R.id.mainLayout);
        // The root layout catches taps that land outside the field, so tapping empty space
        // dismisses the keyboard.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.hideKeyboard(LoginActivity.this);
            }
        });

        imgLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String etxtPasswordValue = etxtPassword.getText().toString();
                // Empty input is tested first, so it gets its own prompt rather than falling
                // through to the "Wrong Password" error.
                if (etxtPasswordValue.equals("")){
                    Helper.setErrorOnEditText(etxtPassword,"Please Enter Password");
                }else {
                    // The match is exact and case-sensitive, and surrounding spaces are not
                    // trimmed.
                    if (etxtPasswordValue.equals("PASSWORD_PLACEHOLDER")){
                        startActivity(new Intent(LoginActivity.this,MainActivity.class));
                        // finish() closes the login screen so it is not left running beneath
                        // MainActivity.
                        finish();
                    }else {
                        Helper.setErrorOnEditText(etxtPassword,"Wrong Password");
                    }
                }
            }
        });
    }
}
