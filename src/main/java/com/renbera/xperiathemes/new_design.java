/*
 * Builds the app's main screen, with free and paid theme grids filled from two Firebase Realtime
 * Database nodes, a grid of "lite" themes parsed from a JSON feed fetched with Volley, and a
 * search over all three. The database listeners and the feed callback refill the static lists
 * listfree, listpaid and liteList, which search_class later merges and filters. Several buttons
 * show a pending interstitial ad and open the next screen once it is dismissed or fails, or open
 * it at once when no ad is loaded. Ad consent is gathered through the User Messaging Platform, and
 * its result decides whether the native ad and the Mobile Ads SDK are started.
 */
package com.renbera.xperiathemes;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renbera.xperiathemes.ui.login.LoginActivity;
import com.renbera.xperiathemes.utilit.DataCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class new_design extends AppCompatActivity {
     private ConstraintLayout corpusProgress;
    private RecyclerView recyFree, recyPaid,recyclerView_lite_theme,recySearch;
    private EditText search_txt;
    private ImageButton search_btn;
     /**
      * Search state flag: the text watcher and both search triggers set it to 1, and clearing the
      * text or pressing back resets it to 0; onBackPressed treats 1 or 2 as a search still being
      * open.
      */
     int k = 0;
     private ConsentInformation consentInformation;
     private ProgressBar progressBar;

    /**
     * Reassigned by both database listeners and never read elsewhere, so it only refers to
     * whichever grid adapter was built last.
     */
    private limitAdapter limitAdapter;
    private ConstraintLayout searchLayout;
    /**
     * Being static, these lists are shared by every instance of this activity and outlive it; each
     * is cleared and refilled by its loader callback, and search_class reads all three.
     */
    public static ArrayList<data_from_firebase> listfree = new ArrayList<>();
    public static ArrayList<data_from_firebase> listpaid = new ArrayList<>();
    public static ArrayList<data_from_firebase> liteList = new ArrayList<>();
    private MyAdapter searchAdapter;
    private ConstraintLayout moreThemesLayout;
    private NestedScrollView nestedScrollView;


    private DatabaseReference ref, paidReference, freeReference, reference5, reference6;
    private ValueEventListener freeListener, paidListener;
    private RequestQueue requestQueue;
    /**
     * Lets initializeMobileAdsSdk run MobileAds.initialize at most once, even though the consent
     * form callback and umpGDR_Ads can both reach it.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    protected TextWatcher ownTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each keystroke that leaves non-empty text re-runs the full search over the merged
            // lists; deleting the last character hides the results panel instead.
            if (!s.toString().isEmpty()) {
                k = 1;
                search_class(s.toString());

            } else {
                k = 0;
                searchLayout.setVisibility(View.GONE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextView noResultsText;
    ColorDrawable background;
    /**
     * Wires the views, attaches live database listeners, starts the consent flow, builds the
     * native ad and starts the lite-theme request, in that order; umpGDR_Ads has to run before the
     * canRequestAds checks further down, because it is what assigns consentInformation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_design);

        searchLayout = findViewById(R.id.recyCorpus);
        noResultsText = findViewById(R.id.dror_txt);
        corpusProgress = findViewById(R.id.corpusprogress);
        progressBar = findViewById(R.id.progressBar);
        ref = FirebaseDatabase.getInstance().getReference("free_themes");
        search_txt = findViewById(R.id.search_txt);
        search_btn = findViewById(R.id.search_btn);
        this.recyclerView_lite_theme = findViewById(R.id.recy_free3);
        recySearch=findViewById(R.id.recy_resulta);
        recySearch.setHasFixedSize(true);
        recySearch.setLayoutManager(new GridLayoutManager(this,3));
        // Both spinners stay visible until the first free or paid snapshot arrives, since either
        // listener hides them.
        progressBar.setVisibility(View.VISIBLE);

        corpusProgress.setVisibility(View.VISIBLE);
        nestedScrollView = findViewById(R.id.osnova);
        moreThemesLayout = findViewById(R.id.more_themes);

        Button button = findViewById(R.id.toggleButton2);
        button.setOnClickListener(view -> {
            // The navigation is moved into the ad callback so the next screen opens only after the
            // interstitial closes; with no loaded ad it opens straight away, and ads_request is
            // called after every navigation either way.
            if (DataCenter.interstitial_Ad != null) {
                DataCenter.interstitial_Ad.show(new_design.this);
                DataCenter.interstitial_Ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // MoreViewer opens when the ad is dismissed, or when it fails to show.
                        super.onAdDismissedFullScreenContent();
                        Intent i = new Intent(new_design.this, MoreViewer.class);
                        i.putExtra("name", getResources().getString(R.string.free_themes));
                        // contentInt 2 goes with the free-themes title, while the paid button
                        // passes 3 and the lite button passes 1; MoreViewer receives only this
                        // number and the title.
                        i.putExtra("contentInt", 2);
                        startActivity(i);
                        DataCenter.ads_request(new_design.this);
                    }
                });
            } else {
                Intent i = new Intent(this, MoreViewer.class);
                i.putExtra("name", getResources().getString(R.string.free_themes));
                i.putExtra("contentInt", 2);
                startActivity(i);
                DataCenter.ads_request(this);
            }
        });
        Button button2 = findViewById(R.id.toggleButton3);
        button2.setOnClickListener(view -> {
            if (DataCenter.interstitial_Ad != null) {
                DataCenter.interstitial_Ad.show(new_design.this);
                DataCenter.interstitial_Ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // Routing the show failure into the dismissal handler means the user still
                        // reaches MoreViewer when the ad cannot be displayed.
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        Intent i = new Intent(new_design.this, MoreViewer.class);
                        i.putExtra("name", getResources().getString(R.string.paid_themes));
                        i.putExtra("contentInt", 3);
                        startActivity(i);
                        DataCenter.ads_request(new_design.this);
                    }
                });
            } else {
                Intent i = new Intent(this, MoreViewer.class);
                i.putExtra("name", getResources().getString(R.string.paid_themes));
                i.putExtra("contentInt", 3);
                startActivity(i);
                DataCenter.ads_request(this);
            }
        });
        Button button3 = findViewById(R.id.toggleButton5);
        button3.setOnClickListener(view -> {
            if (DataCenter.interstitial_Ad != null) {
                DataCenter.interstitial_Ad.show(new_design.this);
                DataCenter.interstitial_Ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        Intent i = new Intent(new_design.this, MoreViewer.class);
                        i.putExtra("name", getResources().getString(R.string.lite_themes));
                        i.putExtra("contentInt", 1);
                        startActivity(i);
                        DataCenter.ads_request(new_design.this);
                    }
                });
            } else {
                Intent i = new Intent(this, MoreViewer.class);
                i.putExtra("name", getResources().getString(R.string.lite_themes));
                i.putExtra("contentInt", 1);
                startActivity(i);
                DataCenter.ads_request(this);
            }
        });

        recyFree = findViewById(R.id.recy_free);
        recyFree.setLayoutManager(new GridLayoutManager(this, 3));
        recyFree.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(recyFree, false);
        freeReference = FirebaseDatabase.getInstance().getReference().child("free_themes");
        // The listener fires once with the current data and again on every change under
        // free_themes; clearing first keeps entries from piling up across updates, and each update
        // builds a fresh shuffled adapter, so the grid order changes whenever the data does.
        freeListener = freeReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                listfree.clear();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    data_from_firebase userp = dataSnapshot.getValue(data_from_firebase.class);
                    listfree.add(userp);
                }Collections.shuffle(listfree);
                limitAdapter = new limitAdapter(new_design.this, listfree);
                recyFree.setAdapter(limitAdapter);
                progressBar.setVisibility(View.GONE);
                corpusProgress.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(new_design.this, getString(R.string.opss_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
        // Must stay above the canRequestAds checks that follow, because it assigns
        // consentInformation; moving it below them would dereference a null field.
        umpGDR_Ads();


        recyPaid = findViewById(R.id.recy_paid);
        recyPaid.setLayoutManager(new GridLayoutManager(this, 3));
        recyPaid.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(recyPaid, false);
        paidReference = FirebaseDatabase.getInstance().getReference().child("paid_themes");
        // Same refresh cycle as the free listener, but for the paid_themes node and the paid grid.
        paidListener = paidReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                listpaid.clear();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    data_from_firebase userp = dataSnapshot.getValue(data_from_firebase.class);
                    listpaid.add(userp);
                }
                Collections.shuffle(listpaid);

                limitAdapter = new limitAdapter(new_design.this, listpaid);

                recyPaid.setAdapter(limitAdapter);
                progressBar.setVisibility(View.GONE);
                corpusProgress.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(new_design.this, getString(R.string.opss_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
        search_txt.addTextChangedListener(ownTextWatcher);
        search_btn.setOnClickListener(v -> {
            k = 1;
            String text = search_txt.getText().toString();
            // An empty query shows a hint toast instead of searching, so filter never receives
            // empty text from here.
            if (!text.isEmpty() && text.length() != 0 && !text.equals("") && text != null) {
                search_class(text);
            } else {
                Toast.makeText(new_design.this, getResources().getString(R.string.text_search), Toast.LENGTH_SHORT).show();
            }
        });

        search_txt.setOnEditorActionListener((v, actionId, event) -> {
            k = 1;
            String text = search_txt.getText().toString();
            if (!text.isEmpty() && text.length() != 0 && !text.equals("") && text != null) {
                search_class(text);
            } else {
                Toast.makeText(new_design.this, getResources().getString(R.string.text_search), Toast.LENGTH_SHORT).show();
            }
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling for the action still runs.
            return false;
        });

        // This check uses whatever consent state is known right after umpGDR_Ads started its
        // asynchronous update; later changes are handled by that method's own callback.
        if (consentInformation.canRequestAds()) {
            MobileAds.initialize(this, initializationStatus -> {
            });
        }
        TemplateView template = findViewById(R.id.my_template);
        // The native ad is styled with the background field and shown in the template view; on a
        // load failure, or when consent does not allow ads, the template is hidden so no empty ad
        // space stays on screen.
        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.nativAD))
                .forNativeAd(nativeAd -> {
                    NativeTemplateStyle styles = new
                            NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                    template.setVisibility(View.VISIBLE);
                    template.setStyles(styles);
                    template.setNativeAd(nativeAd);

                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        template.setVisibility(View.GONE);
                    }
                }).build();

        if (consentInformation.canRequestAds()) {
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            template.setVisibility(View.GONE);
        }
        CardView rate_this = findViewById(R.id.rate_this);
        rate_this.setOnClickListener(v -> {
            // Opens the app's own store listing in whichever app handles an ACTION_VIEW link.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.renbera.xperiathemes"));
            startActivity(intent);
        });

        CardView form = findViewById(R.id.form_for_users);
        form.setOnClickListener(v -> {
            if (DataCenter.interstitial_Ad != null) {
                DataCenter.interstitial_Ad.show(new_design.this);
                // Same show-then-navigate pattern as the theme buttons, here opening the user form
                // screen.
                DataCenter.interstitial_Ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        startActivity(new Intent(new_design.this, form.class));
                        DataCenter.ads_request(new_design.this);
                    }
                });
            } else {
                startActivity(new Intent(this, form.class));
                DataCenter.ads_request(this);

            }

        });


        // With nested scrolling off, all three grids scroll together inside the enclosing
        // NestedScrollView instead of each taking the gesture for itself.
        recyPaid.setNestedScrollingEnabled(false);
        recyclerView_lite_theme.setNestedScrollingEnabled(false);
        recyFree.setNestedScrollingEnabled(false);
        lite_theme_data(this);

    }


    /**
     * Matching is a case-insensitive substring test on ady or key; a null ady or key is treated as
     * an empty string. An empty query would match every model, but both callers only pass
     * non-empty text.
     */
    public static ArrayList<data_from_firebase> filter(ArrayList<data_from_firebase> models, String query, ProgressBar prog, ConstraintLayout progc) {
        // Lowercasing uses the default locale and is applied to both the query and each field. For
        // example, "Blue" becomes "blue", which matches an ady of "Deep Blue" even when key is
        // null.
        query = query.toLowerCase();
        final ArrayList<data_from_firebase> filteredModelList = new ArrayList<>();
        for (data_from_firebase model : models) {
            final String text = model.getAdy() != null ? model.getAdy().toLowerCase() : "";
            final String key= model.getKey() !=null? model.getKey().toLowerCase():"";

            if (text.contains(query)||key.contains(query)) {
                filteredModelList.add(model);
                // The spinners are hidden only when at least one model matches, so a search with
                // no hits leaves them in their current state.
                prog.setVisibility(View.GONE);
                progc.setVisibility(View.GONE);
            }
        }

        return filteredModelList;
    }
    @Override
    protected void onDestroy() {
        // Detaching both listeners stops further snapshots from rebuilding adapters on a destroyed
        // activity; stopping the queue halts the lite-feed request, whose queue lite_theme_data
        // created during onCreate.
        freeReference.removeEventListener(freeListener);
        paidReference.removeEventListener(paidListener);
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While a search is open, back closes it and restores the main scroll view instead of
        // leaving the screen; setting the text to "" also fires the text watcher, which resets k
        // and hides the results again.
        if (k == 1 || k == 2) {
            k = 0;
            searchLayout.setVisibility(View.GONE);
            moreThemesLayout.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.VISIBLE);
            search_txt.setText("");
        } else {
            finish();
        }

    }


    /**
     * Public and taking a View, so it can be bound as a click handler; it just opens about_app.
     */
    public void open_abaut(View view) {

        startActivity(new Intent(this, about_app.class));
    }
    private void lite_theme_data(Context context) {

        CardView cardView = findViewById(R.id.card_lite_themes);

        // A failed request or a malformed feed is ignored, so the lite-themes card stays in its
        // layout-defined state.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://themes.example", response -> {
            // Two-letter language code of the device, for example "de", used to look up a
            // localized "name_de" title and to fall back to "name" when that field is absent or
            // null.
            String currentLanguage = Locale.getDefault().getLanguage();

            try {
                // Cleared before parsing so a repeat response does not duplicate entries; if
                // parsing throws partway through, the list keeps what was added so far and the
                // card and grid are not set up.
                liteList.clear();
                JSONArray jsonArray = new JSONArray(response);

                Set<String> uniqueHomescreens = new HashSet<>(); // Множество для уникальных значений homescreen

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    data_from_firebase data = new data_from_firebase();

                    if (!jsonObject.isNull("name_" + currentLanguage)) {
                        data.setAdy(jsonObject.getString("name_" + currentLanguage));

                    } else if (!jsonObject.isNull("name")) {

                        data.setAdy(jsonObject.getString("name"));

                    }
                    // key always holds the unlocalized "name", so search can match either the
                    // localized title in ady or the base name.
                    if (!jsonObject.isNull("name")) {
                        data.setKey(jsonObject.getString("name"));
                    }
                    if (!jsonObject.isNull("lockscreen")) {
                        data.setImg2(jsonObject.getString("lockscreen"));
                    }
                    // Only entries with a homescreen image are kept, and only the first entry for
                    // each homescreen value. For example, two entries both with homescreen "x"
                    // give one theme; the uniqueness check runs before the shuffle, so the first
                    // one in feed order wins.
                    if (!jsonObject.isNull("homescreen")) {
                        String homescreen = jsonObject.getString("homescreen");

                        // Добавляем тему, только если такого homescreen еще не было
                        if (uniqueHomescreens.add(homescreen)) {
                            data.setImg(homescreen);
                            liteList.add(data);
                        }
                    }

                }
                Collections.shuffle(liteList); // Перемешиваем темы

                // The card is made visible and the grid attached only after the whole array
                // parses, so a malformed feed leaves the card hidden or as laid out.
                cardView.setVisibility(View.VISIBLE);
                recyclerView_lite_theme.setLayoutManager(new GridLayoutManager(this, 3));
                // The adapter receives the activity itself rather than the context parameter, and
                // it reads the same static liteList that search_class merges.
                recyclerView_lite_theme.setAdapter(new limitAdapter(this, liteList));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> {
        });


        // A new request queue is created on each call. This method is called once, from onCreate,
        // and onDestroy stops the queue.
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }

    /**
     * Opens LoginActivity; like open_abaut it takes a View so it can serve as a click handler.
     */
    public void publish_new(View view) {
        startActivity(new Intent(this, LoginActivity.class));
    }

    private void search_class (String query) {

        // Results come out in paid, free, then lite order, following this merge order; each list
        // keeps its shuffled order inside the merged list.
        ArrayList<data_from_firebase> AllArrays = new ArrayList<>();
        AllArrays.addAll(listpaid);
        AllArrays.addAll(listfree);
        AllArrays.addAll(liteList);

        searchLayout.setVisibility(View.VISIBLE);
        ArrayList<data_from_firebase>filteredModelList = filter(AllArrays, query, progressBar, corpusProgress);
        // A new adapter is built on every query instead of updating the old one, so each keystroke
        // replaces the whole result grid.
        searchAdapter = new MyAdapter(this, filteredModelList);
        recySearch.setAdapter(searchAdapter);
        // Всплывающее сообщение , если запрос найдено 0 результатов
        if(filteredModelList.isEmpty()){
            noResultsText.setVisibility(View.VISIBLE);
        }else{
            noResultsText.setVisibility(View.GONE);
        }
    }

    /**
     * The consent update runs asynchronously: on success the form is shown only if the platform
     * requires it, and afterward canRequestAds decides whether to start the ads SDK. Errors from
     * either step are only logged, so the screen keeps working without ads.
     */
    private void umpGDR_Ads() {

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        this,
                        loadAndShowError -> {
                            if (loadAndShowError != null) {
                                Log.w("FadeMove", String.format("%s: %s",
                                        loadAndShowError.getErrorCode(),
                                        loadAndShowError.getMessage()));
                            }

                            if (consentInformation.canRequestAds()) {
                                initializeMobileAdsSdk();
                            }
                        }
                ),
                requestConsentError -> {
                    Log.w("FadeMove", String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                });
        // canRequestAds can already be true from consent stored in an earlier session, so the SDK
        // can start here without waiting for the update to finish.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

    private void initializeMobileAdsSdk() {
        // getAndSet returns the previous value: the first call sees false, sets the flag to true
        // and initializes the SDK, while every later call sees true and returns.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this);
    }


}
