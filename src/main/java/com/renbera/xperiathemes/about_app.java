/*
 * Shows a static about screen whose toolbar arrow acts like the system back button, and sets the
 * window title from a string resource.
 */
package com.renbera.xperiathemes;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class about_app extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._about_app);
        Toolbar toolbar = findViewById(R.id.toolbar3);
        getSupportActionBar();
        // The toolbar must become the support action bar before the up arrow can be turned on for
        // it on the next line.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        setTitle(getResources().getString(R.string.about_app));
    }
}
