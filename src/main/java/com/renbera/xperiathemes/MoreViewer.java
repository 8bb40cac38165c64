/*
 * Shows a three-column grid of themes copied from one of new_design's static lists and lets the
 * user search it. The "contentInt" extra picks the list, which is shuffled into moreArrayList once
 * in onCreate. Typing (ownTextWatcher) or pressing search_btn passes moreArrayList to
 * new_design.filter and shows the result in a second grid, swapping searchLayout and
 * moreThemesLayout. The field k records whether search results are showing, and onBackPressed uses
 * it to close the search first and only finish the activity on a later press.
 */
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

public class MoreViewer extends AppCompatActivity {

    private RecyclerView recySearch;
    private EditText search_txt;
    private ProgressBar progressBar;
    private ConstraintLayout corpusProgress;
    private ConstraintLayout searchLayout;
    private ConstraintLayout moreThemesLayout;
    private ImageButton search_btn;
    private TextView noResultsText;
    private MyAdapter searchAdapter;


    /**
     * 0 while the full grid shows, 1 once a search has been shown; onBackPressed branches on it.
     */
    int k = 0;
    /**
     * Filled only in onCreate, before any search can run. The main grid's adapter is given this
     * same instance, so clearing it in onBackPressed empties that grid's data too.
     */
    final ArrayList<data_from_firebase> moreArrayList = new ArrayList<data_from_firebase>();

    protected TextWatcher ownTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every text change: non-empty text swaps in the results grid, while empty
            // text (including the setText("") in onBackPressed) restores the full grid.
            if (!s.toString().isEmpty()) {
                searchLayout.setVisibility(View.VISIBLE);
                moreThemesLayout.setVisibility(View.GONE);
                k = 1;
                ArrayList<data_from_firebase> filteredList = new_design.filter(moreArrayList, s.toString(), progressBar, corpusProgress);

                // A fresh adapter is built on each change; setfilter then swaps its list for a
                // copy of filteredList.
                searchAdapter = new MyAdapter(MoreViewer.this, filteredList);


                searchAdapter.setfilter(filteredList);
                recySearch.setAdapter(searchAdapter);

                // The no-results message is shown only when the filter returns
                // nothing.
                if (filteredList.isEmpty()) {
                    noResultsText.setVisibility(View.VISIBLE);

                } else {
                    noResultsText.setVisibility(View.GONE);

                }
            } else {
                k = 0;
                searchLayout.setVisibility(View.GONE);
                moreThemesLayout.setVisibility(View.VISIBLE);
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
        searchLayout = findViewById(R.id.recyCorpus);
        recySearch = findViewById(R.id.recy_resulta);
        noResultsText = findViewById(R.id.dror_txt);
        moreThemesLayout = findViewById(R.id.more_themes);

        // Both grids use three columns, so results line up like the full list.
        recy.setLayoutManager(new GridLayoutManager(this, 3));



        recySearch.setHasFixedSize(true);
        recySearch.setLayoutManager(new GridLayoutManager(this, 3));


        final Intent intent = getIntent();
        // A missing extra gives 0, which hits the default branch and leaves moreArrayList empty,
        // so the grid and every search show nothing. For example, contentInt 2 copies
        // new_design.listfree.
        int contentInt = intent.getIntExtra("contentInt", 0);
        String name = intent.getStringExtra("name");
        TextView textViewName = findViewById(R.id.textView4545);
        textViewName.setText(name);

        switch (contentInt) {
            case 1:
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
        // Shuffled on every creation, so the grid order differs each time the screen opens.
        Collections.shuffle(moreArrayList);
        MyAdapter myAdapter = new MyAdapter(this, moreArrayList);

        recy.setAdapter(myAdapter);
        findViewById(R.id.show_less).setOnClickListener(v -> onBackPressed());
        search_txt.addTextChangedListener(ownTextWatcher);
        // k is set before the empty check, so after tapping search with empty text, back still
        // takes the close-search branch instead of finishing.
        search_btn.setOnClickListener(v -> {
            k = 1;

            String searchedText = search_txt.getText().toString();
            if (searchedText.isEmpty()) {
                Toast.makeText(MoreViewer.this, getResources().getString(R.string.text_search), Toast.LENGTH_SHORT).show();
            } else {
                searchLayout.setVisibility(View.VISIBLE);
                moreThemesLayout.setVisibility(View.GONE);
                ArrayList<data_from_firebase> filteredList = new_design.filter(moreArrayList, searchedText, progressBar, corpusProgress);

                searchAdapter = new MyAdapter(MoreViewer.this, filteredList);
                // Unlike the watcher path, this adapter keeps filteredList itself, with no copy
                // through setfilter.
                recySearch.setAdapter(searchAdapter);

                if (filteredList.isEmpty()) {
                    noResultsText.setVisibility(View.VISIBLE);

                } else {
                    noResultsText.setVisibility(View.GONE);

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
            searchLayout.setVisibility(View.GONE);
            corpusProgress.setVisibility(View.GONE);
            moreThemesLayout.setVisibility(View.VISIBLE);
            // Clearing the text also fires ownTextWatcher with empty text, which again shows the
            // full list and sets k to 0.
            search_txt.setText("");
            return;
        }
        // searchAdapter stays null until the first search, hence the check before clearing it.
        finish();
        moreArrayList.clear();
        if (searchAdapter != null) {
            searchAdapter.clear();
        }
    }
}
