/*
 * Lets the user type a name and, when the button is pressed, stores it through LoginChecker as the
 * logged-in user. It then closes, so the screen that opened it resumes.
 */
package com.elvolix.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.util.utils.LoginChecker;

/**
 * Stand-in for the sign-in service, which is outside this app: the typed name becomes the logged-in user.
 */
public class UserLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        final EditText name = (EditText) findViewById(R.id.et_login_name);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed first, so "  ann " is stored as "ann", and a blank or
                // spaces-only entry does nothing and leaves the screen open.
                String user = name.getText().toString().trim();
                if (user.length() > 0) {
                    LoginChecker.setUserName(UserLoginActivity.this, user);
                    // finish comes only after the name is stored, so the resumed screen's
                    // LoginChecker.isLogin already reads the new name.
                    finish();
                }
            }
        });
    }
}
