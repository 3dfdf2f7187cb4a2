/*
 * Chooses between sign-up and the main lists by whether the app's shared preferences hold an "id".
 * Sign-up checks both fields, stores a UserModel under Users/<mobile>, and saves id and name to
 * the preferences ChatActivity reads. It then swaps in the main layout in place, without a new
 * activity.
 */
package com.melsatix.groups;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.melsatix.groups.Model.UserModel;
import com.google.firebase.database.FirebaseDatabase;
import com.sdsmdg.tastytoast.TastyToast;

/**
 * Signs a new user up once (the mobile number is the id), then shows both lists.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Once an id is saved the form never shows again; the stored user record is not checked.
        if (sharedPreferences.contains("id")) {
            setContentView(R.layout.activity_main);
            return;
        }
        setContentView(R.layout.signup);
        findViewById(R.id.signup).setOnClickListener(v -> {
            String name = ((EditText) findViewById(R.id.name)).getText().toString().trim();
            String mobile = ((EditText) findViewById(R.id.mobile)).getText().toString().trim();
            // Both values are trimmed first, so input of only spaces counts as empty.
            if (name.isEmpty() || mobile.isEmpty()) {
                TastyToast.makeText(this, "Enter your name and mobile number.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                return;
            }
            // Anything but the male button checked, including neither button, records "female".
            String gender = ((RadioButton) findViewById(R.id.male)).isChecked() ? "male" : "female";
            // Signing up with a mobile number already under Users replaces that record.
            FirebaseDatabase.getInstance().getReference("Users").child(mobile).setValue(new UserModel(name, mobile, null, null, mobile, gender));
            // Saved after the database write; the next launch finds the id and goes straight to
            // the lists.
            sharedPreferences.edit().putString("id", mobile).putString("name", name).apply();
            setContentView(R.layout.activity_main);
        });
    }
}
