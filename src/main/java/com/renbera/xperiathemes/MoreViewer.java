package com.renbera.xperiathemes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows one theme category in a three-column grid with a search box. While results are shown, back
 * closes the search instead of the screen.
 */
public class MoreViewer extends AppCompatActivity {

    private RecyclerView recySearch;
    private EditText search_txt;
    private ProgressBar progressBar;
    private ConstraintLayout corpusProgress;
    private ConstraintLayout constraintLayout;
    private ConstraintLayout constraintLayout2;
    private ImageButton search_btn;
    private TextView textView23;
    private MyAdapter adapter2;


    /**
     * Set to 1 while search results are shown and 0 for the full list. onBackPressed reads it to
     * decide between closing the search and leaving.
     */
    int k = 0;
    final ArrayList<data_from_firebase> moreArrayList = new ArrayList<data_from_firebase>();

    protected TextWatcher ownTextWatcher22 = new TextWatcher() {
        public void afterTextChanged(Editable p1) {

        }

        public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
        }

        // Every non-empty edit reruns the filter and builds a new result adapter. Clearing the
        // text switches back to the full list and leaves the result adapter as it was.
        public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
            if (!p1.toString().isEmpty()) {
                constraintLayout.setVisibility(View.VISIBLE);
                constraintLayout2.setVisibility(View.GONE);
                k = 1;
                ArrayList<data_from_firebase> filteredList = new_design.filter(moreArrayList, p1.toString(), progressBar, corpusProgress);

                adapter2 = new MyAdapter(MoreViewer.this, filteredList);


                adapter2.setfilter(filteredList);
                recySearch.setAdapter(adapter2);

                // textView23 is the no-results message, shown only when the filter returns
                // nothing.
                if (filteredList.isEmpty()) {
                    textView23.setVisibility(View.VISIBLE);

                } else {
                    textView23.setVisibility(View.GONE);

                }
            } else {
                k = 0;
                constraintLayout.setVisibility(View.GONE);
                constraintLayout2.setVisibility(View.VISIBLE);
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_viewer);

        RecyclerView recy = findViewById(R.id.recy_free_full);
        search_txt = findViewById(R.id.search_txt);
        search_btn = findViewById(R.id.search_btn);
        progressBar = findViewById(R.id.progressBar);
        corpusProgress = findViewById(R.id.corpusprogress);
        constraintLayout = findViewById(R.id.recyCorpus);
        recySearch = findViewById(R.id.recy_resulta);
        textView23 = findViewById(R.id.dror_txt);
        constraintLayout2 = findViewById(R.id.more_themes);

        recy.setLayoutManager(new GridLayoutManager(this, 3));



        recySearch.setHasFixedSize(true);
        recySearch.setLayoutManager(new GridLayoutManager(this, 3));


        final Intent intent = getIntent();
        // 1 picks the lite list, 2 free and 3 paid. Any other value, including a missing extra
        // (default 0), leaves the grid empty.
        int contentInt = intent.getIntExtra("contentInt", 0);
        String name = intent.getStringExtra("name");
        TextView textViewName = findViewById(R.id.textView4545);
        textViewName.setText(name);

        switch (contentInt) {
            case 1:
                // addAll copies the elements into this screen's list, so the shuffle below
                // reorders only moreArrayList.
                moreArrayList.addAll(new_design.liteList);
                break;
            case 2:
                moreArrayList.addAll(new_design.listfree);
                break;
            case 3:
                moreArrayList.addAll(new_design.listpaid);
                break;
            default:
                break;
        }
        // The list is reshuffled every time the activity is created, so the order differs between
        // visits.
        Collections.shuffle(moreArrayList);
        MyAdapter myAdapter = new MyAdapter(this, moreArrayList);

        recy.setAdapter(myAdapter);
        findViewById(R.id.show_less).setOnClickListener(v -> onBackPressed());
        search_txt.addTextChangedListener(ownTextWatcher22);
        search_btn.setOnClickListener(v -> {
            // k is set before the empty check, so even an empty query makes the next back press
            // reset the search first.
            k = 1;

            String searchedText = search_txt.getText().toString();
            // An empty query only shows a toast. The current view stays as it is.
            if (searchedText.isEmpty()) {
                Toast.makeText(MoreViewer.this, getResources().getString(R.string.text_search), Toast.LENGTH_SHORT).show();
            } else {
                constraintLayout.setVisibility(View.VISIBLE);
                constraintLayout2.setVisibility(View.GONE);
                ArrayList<data_from_firebase> filteredList = new_design.filter(moreArrayList, searchedText, progressBar, corpusProgress);

                adapter2 = new MyAdapter(MoreViewer.this, filteredList);
                recySearch.setAdapter(adapter2);

                if (filteredList.isEmpty()) {
                    textView23.setVisibility(View.VISIBLE);

                } else {
                    textView23.setVisibility(View.GONE);

                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBackPressed() {
        // While a search is shown, back only closes the search results
        if (k == 1 || k == 2) {
            k = 0;
            constraintLayout.setVisibility(View.GONE);
            corpusProgress.setVisibility(View.GONE);
            constraintLayout2.setVisibility(View.VISIBLE);
            // Clearing the text also fires ownTextWatcher22 with empty text, which again shows the
            // full list and sets k to 0.
            search_txt.setText("");
            return;
        }
        // finish() does not return, so the list and result adapter are still emptied afterwards.
        finish();
        moreArrayList.clear();
        if (adapter2 != null) {
            adapter2.clear();
        }
    }
}
