/*
 * Shows one theme's preview from the launching intent's extras and turns the button into either an
 * "apply wallpapers" or a "download" action. Glide loads "img" into the main ImageView and keeps
 * it in homebitmap; if "img2" is present, a second load fills lockbitmap and a system UI overlay
 * is shown. Applying runs WallpaperAsyncTask, which writes homebitmap to the home screen and
 * lockbitmap to the lock screen. Downloading opens the "link" text in a viewer activity. Either
 * action waits behind the interstitial in DataCenter when one is held, and a native ad is
 * requested only when consent allows.
 */
package com.renbera.xperiathemes;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.ump.UserMessagingPlatform;
import com.renbera.xperiathemes.utilit.DataCenter;

import java.io.IOException;
import java.io.InputStream;

/**
 * The presence of the "img2" extra picks the mode: with it the button applies wallpapers, without
 * it the button opens the link.
 */
public class previewThemes extends AppCompatActivity {
    private ColorDrawable background;

    private Button button;
    /**
     * Set only by the first Glide load. WallpaperAsyncTask writes nothing while it is still null.
     */
    private Bitmap homebitmap = null;
    /**
     * Set only when "img2" is given. While it is null, only the home screen wallpaper is written.
     */
    private Bitmap lockbitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_themes);

        TextView tema_ady = findViewById(R.id.tema_ady);
        TextView avtor = findViewById(R.id.avtor);
        ImageView img = findViewById(R.id.temany_suraty);
        button = findViewById(R.id.get_this);
        TextView yok_zat = findViewById(R.id.yok_zat);
        LinearLayout hide = findViewById(R.id.hidetext);

        Intent intent = getIntent();
        // A missing key yields null. "img2" decides the button mode and "avtor" decides whether
        // the author row shows.
        String ady = intent.getExtras().getString("ady");
        String link = intent.getExtras().getString("link");
        String images = intent.getExtras().getString("img");
        String author = intent.getExtras().getString("avtor");
        String add_img = intent.getExtras().getString("img2");

        tema_ady.setText(ady);
        yok_zat.setText(link);
        avtor.setText(author);

        // Without an author, the whole author row is removed from the layout, not just left empty.
        if (author == null) {
            hide.setVisibility(View.GONE);
        } else {
            hide.setVisibility(View.VISIBLE);
        }
        // fitCenter scales the image to fit inside the view, so the whole theme image stays
        // visible.
        RequestOptions ro = new RequestOptions().fitCenter();
        Glide.with(this).asBitmap().load(images).apply(ro).into(new BitmapImageViewTarget(img) {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                super.onResourceReady(bitmap, transition);
                homebitmap = bitmap;
                img.setImageBitmap(homebitmap);

                // In apply mode the button gets its label and is enabled only here, after
                // homebitmap is set, so an apply click always has a home image to write.
                if (add_img != null) {
                    button.setText(getString(R.string.apply));
                    button.setEnabled(true);
                }
            }
        });
        TemplateView templateView_main = findViewById(R.id.my_template);
        // On load, the native ad is styled, placed into the template and the template is made
        // visible. If loading fails, the template is left as it is.
        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.nativAD))
                .forNativeAd(unifiedNativeAd -> {
                    NativeTemplateStyle nativeTemplateStyle = new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                    templateView_main.setVisibility(View.VISIBLE);
                    templateView_main.setStyles(nativeTemplateStyle);
                    templateView_main.setNativeAd(unifiedNativeAd);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }
                })
                .build();
        // Without consent to request ads, no ad request is made and the template view keeps its
        // layout visibility.
        if (UserMessagingPlatform.getConsentInformation(this).canRequestAds()) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        NestedScrollView details = findViewById(R.id.alllal);
        LinearLayout buttons = findViewById(R.id.mylayssd);
        Button myhide = findViewById(R.id.hide);

        // INVISIBLE hides the details and buttons but keeps their space, so the preview does not
        // shift. Tapping the image brings them back.
        myhide.setOnClickListener(v -> {
            details.setVisibility(View.INVISIBLE);
            buttons.setVisibility(View.INVISIBLE);
        });
        img.setOnClickListener(v -> {
            details.setVisibility(View.VISIBLE);
            buttons.setVisibility(View.VISIBLE);
        });
        if (add_img != null) {
            RequestOptions mycrop = RequestOptions.centerCropTransform();

            // The image is loaded at its original size into a target that has no view; the
            // listener only captures the bitmap. Returning false in both callbacks lets Glide
            // finish its normal handling.
            Glide.with(this).asBitmap().load(add_img).apply(mycrop).transition(BitmapTransitionOptions.withCrossFade()).listener((new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                    e.printStackTrace();
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    lockbitmap = resource;
                    return false;
                }
            })).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // 62 is in dp and becomes pixels through the screen density, e.g. density 2.0 gives
            // 124 px of bottom margin.
            params.bottomMargin = (int) (62 * getResources().getDisplayMetrics().density);
            img.setLayoutParams(params);
            // The overlay is decoded from the app asset systemui.png. If it cannot be opened, the
            // error is logged and the overlay stays visible with no image.
            ImageView img2 = findViewById(R.id.systempre);
            img2.setVisibility(View.VISIBLE);
            AssetManager assetManager = getApplicationContext().getAssets();
            try (InputStream in = assetManager.open("systemui.png")) {
                Drawable d = Drawable.createFromStream(in, null);
                img2.setImageDrawable(d);
            } catch (IOException e) {
                e.printStackTrace();
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an interstitial, the wallpapers are applied at once.
                    if (DataCenter.interstitial_Ad != null) {
                        // The callback is attached right after show(). The wallpaper work runs
                        // when the ad is dismissed or fails to show.
                        DataCenter.interstitial_Ad.show(previewThemes.this);
                        DataCenter.interstitial_Ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // A failure to show is routed to the dismissal handler, so the
                                // wallpapers are applied whether or not the ad appears.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // The task runs in the background. The button shows the wait text
                                // until onPostExecute relabels it.
                                new WallpaperAsyncTask().execute();
                                button.setText(getString(R.string.wait));
                                DataCenter.ads_request(previewThemes.this);
                            }
                        });
                    } else {
                        new WallpaperAsyncTask().execute();
                        button.setText(getString(R.string.wait));
                        DataCenter.ads_request(previewThemes.this);
                    }
                }
            });
        } else {
            // Download mode needs no bitmap, so the button is enabled at once instead of after the
            // image load.
            button.setText(getString(R.string.download));
            button.setEnabled(true);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DataCenter.interstitial_Ad != null) {
                        DataCenter.interstitial_Ad.show(previewThemes.this);
                        DataCenter.interstitial_Ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // yok_zat holds the "link" extra, so the URL opened is that text
                                // as given.
                                String url = yok_zat.getText().toString();
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                                DataCenter.ads_request(previewThemes.this);
                            }
                        });
                    } else {
                        // The same steps as the dismissal handler, run directly when no
                        // interstitial is held.
                        String url = yok_zat.getText().toString();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        DataCenter.ads_request(previewThemes.this);
                    }
                }
            });
        }
    }

    /**
     * Writes the wallpapers off the main thread. A failure in either try is logged and counts as
     * failure.
     */
    private class WallpaperAsyncTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            // The result is true whenever no write fails, including when homebitmap is null or the
            // API is below 24. In those cases nothing is written but success is still reported.
            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                if (homebitmap != null) {
                    try {
                        // setBitmap with a target flag needs API 24. On older versions this block
                        // is skipped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // The null rectangle means the whole bitmap is used, and true allows
                            // backup.
                            wallpaperManager.setBitmap(homebitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                            // The lock screen is set only after the home screen succeeds. If the
                            // home write throws, the lock write never runs.
                            if (lockbitmap != null) {
                                wallpaperManager.setBitmap(lockbitmap, null, true, WallpaperManager.FLAG_LOCK);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // On success the button is disabled, so the same wallpapers cannot be applied again
            // from this screen. On failure it keeps its current text and state.
            if (success) {
                Toast.makeText(previewThemes.this, getString(R.string.wallpapers_installation_success), Toast.LENGTH_SHORT).show();
                button.setText(getString(R.string.applied));
                button.setEnabled(false);
            } else {
                Toast.makeText(previewThemes.this, getString(R.string.wallpapers_installation_error), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
