/*
 * Builds one TextView in code with the sign-in title and sets it as the whole content view, so the
 * screen needs no layout file.
 */
package com.elvolix.shoppingguide.page.point;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1311672.R;

/** The points sign-in screen: it has no behaviour in this app's sources, so it only shows its title. */
public class SignInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.sign_in_title);
        setContentView(title);
    }
}
