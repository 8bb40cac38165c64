package com.renbera.xperiathemes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the app as a user does: the manifest's launcher activity, then what it opens. */
final class Launch {
    private Launch() {
    }

    static Activity splash() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.renbera.xperiathemes");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        try {
            Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
            return start(launcher, main);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates and shows an activity as the system does when an intent (a launcher, a notification) starts it. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Robolectric does not create the manifest's providers; Picasso.get() needs its own
        Robolectric.setupContentProvider(PicassoProvider.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The home screen that the splash opens after its 9 s. */
    static new_design home() {
        Activity splash = splash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        return next(splash, new_design.class);
    }

    /** Builds and shows the activity that the given one started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** 12 free themes (Free 0..11), 2 paid (Paid Ocean with img2, Paid Sun) and a lite feed of 2 (+1 duplicate). */
    static void sample() {
        String[][] free = new String[12][];
        for (int i = 0; i < free.length; i++) {
            free[i] = new String[]{"Free " + i, Web.url("/f" + i + ".png"), null};
        }
        themes("free_themes", free);
        addThemes("paid_themes", new String[]{"Paid Ocean", "p0", "p0-lock", "Ann"}, new String[]{"Paid Sun", "p1", null});
        Web.files.put("/feed", ("[{\"name\":\"Aurora\",\"name_de\":\"Polarlicht\",\"homescreen\":\"h1\",\"lockscreen\":\"l1\"},"
                + "{\"name\":\"Dune\",\"homescreen\":\"h2\"},{\"name\":\"Copy\",\"homescreen\":\"h1\"}]").getBytes());
    }

    /** Empties the database, then stores the given themes under node: each {ady, img, img2 or null}. */
    static void themes(String node, String[]... themes) {
        FirebaseDatabase.getInstance().getReference().setValue(null);
        addThemes(node, themes);
    }

    static void addThemes(String node, String[]... themes) {
        for (String[] t : themes) {
            data_from_firebase theme = new data_from_firebase(t[0], "https://link.example/" + t[0].replace(' ', '-'), t[1], t.length > 3 ? t[3] : null);
            theme.setImg2(t[2]);
            FirebaseDatabase.getInstance().getReference(node).child(t[0].replace(' ', '_')).setValue(theme);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item view at position, after a layout pass of the grid. */
    static View item(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until done holds, for at most 10 s of real time (work on other threads). */
    static void until(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 500) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the view that shows the given text, as the views bound by android:onClick are found. */
    static void click(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Taps the up arrow of a toolbar. */
    static void up(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no up arrow");
    }

    /** What the database holds at path, as stored (a map for a node), read through a value listener. */
    static Map<?, ?> read(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(Map.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return (Map<?, ?>) value[0];
    }

    /** An interstitial that fails to show, as one can on a device: it says so on the main looper. */
    static final class FailingAd extends InterstitialAd {
        private FullScreenContentCallback callback;

        @Override
        public void show(Activity activity) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToShowFullScreenContent(new AdError()));
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }
    }
}
