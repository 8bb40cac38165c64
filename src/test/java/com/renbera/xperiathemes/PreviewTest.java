/*
 * Robolectric tests of previewThemes, the detail screen that a theme tile opens. tap lays out a
 * grid, clicks the first tile's image and builds the activity that click started. A theme without
 * a lockscreen image offers Download, which opens its link. A theme with one shows its author and
 * the lockscreen preview, offers Apply, and sets the home and lock wallpapers. The last test swaps
 * in an interstitial that fails to show and checks that both actions still complete.
 */
package com.renbera.xperiathemes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbera.xperiathemes.utilit.DataCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    /**
     * Only position 0 is tapped, so each test stores a single theme in the node it browses.
     */
    private static previewThemes tap(Activity screen, int grid) {
        Launch.item(screen.findViewById(grid), 0).findViewById(R.id.item_img).performClick();
        return Launch.next(screen, previewThemes.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void themeWithoutLockscreenShowsItsDetailsAndDownloadOpensItsLink() {
        Launch.themes("free_themes", new String[]{"Free Ocean", Web.url("/ocean.png"), null});
        previewThemes preview = tap(Launch.home(), R.id.recy_free);
        assertEquals("Free Ocean", text(preview, R.id.tema_ady));
        // yok_zat shows the link that Launch.addThemes derives from the name, with spaces turned
        // into hyphens.
        assertEquals("https://link.example/Free-Ocean", text(preview, R.id.yok_zat));
        // With img2 null, both hidetext and systempre stay gone.
        assertEquals(View.GONE, preview.findViewById(R.id.hidetext).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.systempre).getVisibility());

        Button button = preview.findViewById(R.id.get_this);
        assertEquals(preview.getString(R.string.download), button.getText().toString());
        button.performClick();
        Intent opened = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://link.example/Free-Ocean", opened.getData().toString());
    }

    @Test
    public void themeWithLockscreenAppliesHomeAndLockWallpapers() throws Exception {
        // Solid colours let one pixel tell the wallpapers apart: red for home, blue for lock.
        Web.files.put("/home.png", Web.png(Color.RED));
        Web.files.put("/lock.png", Web.png(Color.BLUE));
        Launch.themes("paid_themes", new String[]{"Paid Ocean", Web.url("/home.png"), Web.url("/lock.png"), "Ann"});
        MoreViewer more = BrowseTest.open(Launch.home(), R.id.toggleButton3);
        previewThemes preview = tap(more, R.id.recy_free_full);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.hidetext).getVisibility());
        assertEquals("Ann", text(preview, R.id.avtor));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.systempre).getVisibility());

        Button button = preview.findViewById(R.id.get_this);
        // The private lockbitmap field is read by reflection. Waiting until it is non-null and the
        // button is enabled means both images are in before Apply is tapped.
        Field lock = previewThemes.class.getDeclaredField("lockbitmap");
        lock.setAccessible(true);
        Launch.until(() -> button.isEnabled() && get(lock, preview) != null);
        assertEquals(preview.getString(R.string.apply), button.getText().toString());
        button.performClick();
        // Applying finishes asynchronously, so the test polls until the label turns to the applied
        // text.
        Launch.until(() -> button.getText().toString().equals(preview.getString(R.string.applied)));
        assertFalse(button.isEnabled());
        assertEquals(preview.getString(R.string.wallpapers_installation_success), ShadowToast.getTextOfLatestToast());
        WallpaperManager wallpapers = WallpaperManager.getInstance(preview);
        // Robolectric's WallpaperManager shadow keeps a bitmap per flag, so pixel (0, 0) shows
        // which image went where.
        assertEquals(Color.RED, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals(Color.BLUE, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK).getPixel(0, 0));

        // hide makes both layouts INVISIBLE, keeping their space, and tapping temany_suraty shows
        // them again.
        preview.findViewById(R.id.hide).performClick();
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.alllal).getVisibility());
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.mylayssd).getVisibility());
        preview.findViewById(R.id.temany_suraty).performClick();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.alllal).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.mylayssd).getVisibility());
    }

    @Test
    public void anInterstitialThatFailsToShowStillDownloadsOrApplies() {
        Web.files.put("/home.png", Web.png(Color.RED));
        Launch.themes("free_themes", new String[]{"Free Ocean", Web.url("/home.png"), null});
        new_design home = Launch.home();
        previewThemes preview = tap(home, R.id.recy_free);
        DataCenter.interstitial_Ad = new Launch.FailingAd();
        preview.findViewById(R.id.get_this).performClick();
        // Idling runs the posted failure callback, after which the link must still open.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://link.example/Free-Ocean", shadowOf(preview).getNextStartedActivity().getDataString());

        // The new theme has a lockscreen image, so its preview offers Apply instead of Download.
        Launch.themes("free_themes", new String[]{"Free Sun", Web.url("/home.png"), Web.url("/home.png")});
        Button button = tap(home, R.id.recy_free).findViewById(R.id.get_this);
        Launch.until(button::isEnabled);
        DataCenter.interstitial_Ad = new Launch.FailingAd();
        button.performClick();
        // The button ends disabled with the applied text, which shows that applying ran after the
        // ad failed.
        Launch.until(() -> !button.isEnabled());
        assertEquals(button.getContext().getString(R.string.applied), button.getText().toString());
    }

    /**
     * Wraps the checked reflection exception so that the lambda passed to Launch.until can call
     * this.
     */
    private static Object get(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
