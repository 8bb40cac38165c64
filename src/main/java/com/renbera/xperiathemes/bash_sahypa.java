/*
 * Main screen with a tabbed ViewPager fed by SectionsPagerAdapter, a floating button that opens
 * the app's store page, a native ad slot and a notification channel on Android 8.0 and up. Ads are
 * initialized and requested only when the consent state says ads may be requested; otherwise the
 * ad template is hidden. Once an ad loads, the template is shown with the ad, and it is hidden if
 * loading fails.
 */
package com.renbera.xperiathemes;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.UserMessagingPlatform;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.renbera.xperiathemes.ui.main.SectionsPagerAdapter;

public class bash_sahypa extends AppCompatActivity {

    /**
     * Passed as the main background colour in the native ad template style.
     */
    private ColorDrawable background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        // Tabs take their count and titles from the pager's adapter, so the adapter has to be set
        // first.
        tabs.setupWithViewPager(viewPager);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(view -> {
            // Opens the store listing through ACTION_VIEW; the toast appears as soon as
            // startActivity returns, not after anything the user does.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.renbera.xperiathemes"));
            startActivity(i);
            Toast.makeText(bash_sahypa.this, "Thank you!", Toast.LENGTH_SHORT).show();

        });

        // Consent is read from the User Messaging Platform; the same check decides below whether
        // an ad request is sent.
        if (UserMessagingPlatform.getConsentInformation(this).canRequestAds()) {
            MobileAds.initialize(this);
        }

        final TemplateView template = findViewById(R.id.my_template);
        // The ad unit ID comes from a string resource; building the loader sends no request by
        // itself.
        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.nativAD))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Styles are applied before setNativeAd so the template draws the ad with
                        // them.
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();

                        template.setVisibility(View.VISIBLE);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        template.setVisibility(View.GONE);
                    }
                })
                .build();
        if (UserMessagingPlatform.getConsentInformation(this).canRequestAds()) {
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            template.setVisibility(View.GONE);
        }
       // Notification channels exist only from API 26; creating one again with the same ID on each
       // launch does not add a duplicate.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same text serves as both the channel ID and its visible name, so notifications
            // that target this ID are shown under it.
            NotificationChannel channel = new NotificationChannel("New Themes", "New Themes", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

}
