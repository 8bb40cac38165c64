/*
 * Feedback screen where users post a name and a message to the form_users node and see every
 * posted message in a live list. The send button checks both fields, pushes a new child and clears
 * the inputs once the write succeeds. A FirebaseRecyclerAdapter mirrors the same node into a
 * RecyclerView through mViewHolder and is released in onDestroy.
 */
package com.renbera.xperiathemes;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class form extends AppCompatActivity {
    /**
     * Keeps database listeners for the lifetime of the activity; onDestroy expects it to have been
     * set in onCreate.
     */
    private FirebaseRecyclerAdapter<data_from_firebase,mViewHolder> firebaseRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._form);
        final EditText ady = findViewById(R.id.username);
        final EditText text = findViewById(R.id.usertext);
        final ImageButton sender = findViewById(R.id.send_btn);
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        DatabaseReference reference;

        // This is the same node the list below reads, so a sent message shows up in the list once
        // it is written.
        reference = FirebaseDatabase.getInstance().getReference().child("form_users");
        sender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name1 = ady.getText().toString();
                String user = text.getText().toString();
                // The message text goes into the link slot and the name fills both ady and img;
                // the list reads ady and link back.
                data_from_firebase data = new data_from_firebase(name1,user,name1);
                if (name1.isEmpty() || name1.length() == 0 || name1.equals("") || name1 == null ||
                       user.isEmpty() || user.length() == 0 || user.equals("") || user == null ) {
                    Toast.makeText(form.this, getResources().getString(R.string.enter_your), Toast.LENGTH_SHORT).show();

                } else {

                    // push creates a new unique key for every message, so messages never overwrite
                    // each other and their keys order by send time.
                    reference.push().setValue(data)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    ady.setText("");
                                    text.setText("");
                                }
                            });

                }
            }
        });
        RecyclerView mypage;
        mypage = findViewById(R.id.recy_form);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Reverse layout draws adapter items from the bottom up, so the oldest message sits at the
        // bottom and newer ones stack above it.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        mypage.setLayoutManager(layoutManager);
        DatabaseReference reference1 = FirebaseDatabase.getInstance().getReference().child("form_users");
        // This adapter listens to form_users and redraws the list as messages are added or
        // changed, until onDestroy cleans it up.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<data_from_firebase, mViewHolder>(
                data_from_firebase.class, R.layout.form_text_viewer, mViewHolder.class,reference1) {
            @Override
            protected void populateViewHolder(mViewHolder viewHolder, data_from_firebase model, int position) {
                // Called for each child snapshot; the position is not needed because the model
                // carries everything the row shows.
                viewHolder.setAdy(model.getAdy(),model.getLink());
            }
        };
        mypage.setAdapter(firebaseRecyclerAdapter);
    }

    @Override
    protected void onDestroy() {
        // cleanup detaches the adapter's database listeners; without it they would keep firing
        // after the activity is gone.
        firebaseRecyclerAdapter.cleanup();
        super.onDestroy();
    }

    /**
     * Must stay public and static with a View constructor so the adapter can instantiate it from
     * its class.
     */
    public static class mViewHolder extends RecyclerView.ViewHolder{
        public mViewHolder(View itemView) {
            super(itemView);
        }

        public void setAdy(String ady, String lin){
            TextView name = itemView.findViewById(R.id.ady_user);
            TextView tex = itemView.findViewById(R.id.user_text);
            // LinkMovementMethod lets link spans in the message text respond to taps.
            tex.setMovementMethod(LinkMovementMethod.getInstance());
            tex.setText(lin);
            name.setText(ady);
        }

    }

}
