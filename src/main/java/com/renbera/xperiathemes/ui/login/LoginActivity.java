/*
 * Signs a user in with Firebase email and password authentication and, on success, replaces itself
 * with add_new_themes. The click handler reads both fields and stops with a toast if either is
 * empty. Otherwise the asynchronous sign-in result decides between opening add_new_themes and
 * showing a failure toast.
 */
package com.renbera.xperiathemes.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.renbera.xperiathemes.R;
import com.renbera.xperiathemes.add_new_themes;

/**
 * Signs in with email and password before add_new_themes opens.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        final EditText email = findViewById(R.id.email);
        final EditText password = findViewById(R.id.password);
        Button login = findViewById(R.id.login);
        login.setOnClickListener(v -> {
            String mail = email.getText().toString();
            String pass = password.getText().toString();
            // Input is not trimmed, so only a truly empty field stops here, and no sign-in request
            // is sent for it.
            if (mail.isEmpty() || pass.isEmpty()) {
                Toast.makeText(this, getString(R.string.fill_email_password), Toast.LENGTH_SHORT).show();
                return;
            }
            // Registering with this activity ties the listener to its lifecycle, so the callback
            // is dropped if the activity stops before the task completes.
            FirebaseAuth.getInstance().signInWithEmailAndPassword(mail, pass).addOnCompleteListener(this, task -> {
                if (task.isSuccessful()) {
                    startActivity(new Intent(this, add_new_themes.class));
                    // Finishing takes the login screen off the back stack, so Back from
                    // add_new_themes does not come back here.
                    finish();
                } else {
                    Toast.makeText(this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
