/*
 * Splash screen that starts ad setup through DataCenter.ads_request, loads a native ad into a
 * template view when consent allows, and after 9 s opens new_design. The handler field is shared
 * by onCreate, which posts the delayed launch, and onDestroy, which cancels it, so leaving early
 * does not start new_design.
 */
package com.renbera.xperiathemes;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.UserMessagingPlatform;
import com.renbera.xperiathemes.utilit.DataCenter;

public class SplashScreen extends AppCompatActivity {
    private ImageView imageView;
    private TextView textView;
    private ColorDrawable background;
    /**
     * Created on the main thread, so its posted runnable runs there too.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        DataCenter.ads_request(this);


        TemplateView template = findViewById(R.id.my_template);
        AdLoader.Builder builder = new AdLoader.Builder(SplashScreen.this, getResources().getString(R.string.nativAD));

        // Without consent to request ads, no ad request is sent and the template is hidden.
        if (UserMessagingPlatform.getConsentInformation(this).canRequestAds()) {
            builder.forNativeAd(
                            new NativeAd.OnNativeAdLoadedListener() {


                                @Override
                                public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
                                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                                    // The template is set visible only when an ad actually
                                    // arrives.
                                    template.setVisibility(View.VISIBLE);
                                    template.setStyles(styles);
                                    template.setNativeAd(unifiedNativeAd);

                                }
                            })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load hides the template, so the splash shows without the ad
                            // slot.
                            template.setVisibility(View.GONE);
                        }

                    }).build().loadAd(new AdRequest.Builder().build());
        } else {
            template.setVisibility(View.GONE);
        }


        // Opens new_design after 9000 ms (9 s), unless the splash is destroyed first. finish()
        // removes the splash from the back stack so back does not return to it.
        handler.postDelayed(new Runnable() {


            @Override
            public void run() {

                Intent i = new Intent(SplashScreen.this, new_design.class);
                startActivity(i);

                finish();

            }
        }, 9000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including the delayed launch.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default action finishes the splash; onDestroy then cancels the pending launch of
        // new_design.
        super.onBackPressed();
    }
}
