/*
 * Robolectric tests of new_design, the home screen that the launcher splash opens. Every test
 * starts from Launch.sample data. The tests check the grids, the lite feed read from Web.files,
 * search and its Back handling, the category buttons, and the rate and about actions against that
 * data. Tests that change the default locale rely on restoreLocale, because the default locale is
 * JVM-wide and would otherwise carry into later tests.
 */
package com.renbera.xperiathemes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renbera.xperiathemes.utilit.DataCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit builds a new instance for each test, so this captures the locale before that test
     * changes it.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void themes() {
        Launch.sample();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static int count(new_design home, int grid) {
        return ((RecyclerView) home.findViewById(grid)).getAdapter().getItemCount();
    }

    @Test
    public void gridsShowAtMostNineAndFollowTheDatabase() {
        new_design home = Launch.home();
        // The home grid shows only 9 of the 12 free themes, while listfree keeps all 12.
        assertEquals(9, count(home, R.id.recy_free));
        assertEquals(12, new_design.listfree.size());
        assertEquals(2, count(home, R.id.recy_paid));
        assertEquals(View.GONE, home.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.corpusprogress).getVisibility());

        // A write made after launch reaches both the grid and listpaid, so the screen keeps
        // listening to the database.
        Launch.addThemes("paid_themes", new String[]{"Paid Rain", "p2", null});
        assertEquals(3, count(home, R.id.recy_paid));
        assertEquals(3, new_design.listpaid.size());

        RecyclerView paid = home.findViewById(R.id.recy_paid);
        RecyclerView.Adapter<?> shown = paid.getAdapter();
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Launch.addThemes("paid_themes", new String[]{"Paid Snow", "p3", null});
        // The destroyed screen's grid keeps its old adapter after a later write, so nothing from
        // the old activity rebinds it.
        assertSame(shown, paid.getAdapter());
    }

    @Test
    public void liteFeedIsLocalisedWithoutDuplicates() {
        // Under German, Aurora shows its name_de value, Polarlicht. Dune has no name_de and keeps
        // its own name.
        Locale.setDefault(Locale.GERMAN);
        new_design home = Launch.home();
        Launch.until(() -> home.findViewById(R.id.card_lite_themes).getVisibility() == View.VISIBLE);
        // Three feed entries give two tiles: Copy repeats Aurora's homescreen h1 and is left out,
        // as the loop below also requires.
        assertEquals(2, count(home, R.id.recy_free3));
        for (data_from_firebase theme : new_design.liteList) {
            if (theme.getKey().equals("Aurora")) {
                assertEquals("Polarlicht", theme.getAdy());
                assertEquals("h1", theme.getImg());
                assertEquals("l1", theme.getImg2());
            } else {
                assertEquals("Dune", theme.getAdy());
                assertNull(theme.getImg2());
            }
        }
    }

    @Test
    public void failingFeedLeavesTheCardHidden() throws InterruptedException {
        // Without the feed entry the lite request fails. The loop waits about half a second, and
        // the card must still be hidden.
        Web.files.remove("/feed");
        new_design home = Launch.home();
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, home.findViewById(R.id.card_lite_themes).getVisibility());
    }

    @Test
    public void malformedFeedLeavesTheCardHidden() {
        Web.files.put("/feed", "[{\"name\": oops".getBytes());
        // A stale entry is seeded first, so waiting for an empty liteList proves that the
        // malformed feed cleared it.
        new_design.liteList.add(new data_from_firebase());
        new_design home = Launch.home();
        Launch.until(new_design.liteList::isEmpty);
        assertEquals(View.GONE, home.findViewById(R.id.card_lite_themes).getVisibility());
    }

    @Test
    public void searchFindsByNameOrKeyInAnyCaseAndBackTakesTwoSteps() {
        Locale.setDefault(Locale.GERMAN);
        // Appends a nameless entry with a new homescreen, giving three lite themes. The searches
        // below must not trip over its missing name.
        Web.files.put("/feed", new String(Web.files.get("/feed")).replace("]", ",{\"homescreen\":\"h3\"}]").getBytes());
        new_design home = Launch.home();
        Launch.until(() -> new_design.liteList.size() == 3);
        EditText search = home.findViewById(R.id.search_txt);
        View results = home.findViewById(R.id.recyCorpus);

        // Upper-case OCEAN finds Paid Ocean, so matching ignores case.
        search.setText("OCEAN");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, count(home, R.id.recy_resulta));
        search.setText("aurora");
        // The query matches the lite key Aurora, but the result shows the localised name.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Polarlicht", ((android.widget.TextView) Launch.item(home.findViewById(R.id.recy_resulta), 0).findViewById(R.id.ady)).getText().toString());
        search.setText("free 1");
        // "free 1" finds Free 1, Free 10 and Free 11, so a query matches any part of a name.
        assertEquals(3, count(home, R.id.recy_resulta));
        assertEquals(View.GONE, home.findViewById(R.id.dror_txt).getVisibility());
        search.setText("nothing like it");
        assertEquals(View.VISIBLE, home.findViewById(R.id.dror_txt).getVisibility());

        // The first Back only clears the query and hides the results. After the empty-query toast,
        // two more Backs are needed before the screen finishes.
        home.onBackPressed();
        assertEquals(View.GONE, results.getVisibility());
        assertEquals("", search.getText().toString());
        assertFalse(home.isFinishing());
        home.findViewById(R.id.search_btn).performClick();
        assertEquals(home.getString(R.string.text_search), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void categoryButtonsOpenMoreViewerWithTitleAndContent() {
        new_design home = Launch.home();
        // Each row holds a button id, the expected name extra and the expected contentInt.
        int[][] buttons = {{R.id.toggleButton2, R.string.free_themes, 2}, {R.id.toggleButton3, R.string.paid_themes, 3}, {R.id.toggleButton5, R.string.lite_themes, 1}};
        for (int[] b : buttons) {
            // A fresh FailingAd before each click sends navigation through the failed-to-show
            // path, and MoreViewer must still start.
            DataCenter.interstitial_Ad = new Launch.FailingAd();
            home.findViewById(b[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(MoreViewer.class.getName(), opened.getComponent().getClassName());
            assertEquals(home.getString(b[1]), opened.getStringExtra("name"));
            assertEquals(b[2], opened.getIntExtra("contentInt", 0));
        }
    }

    @Test
    public void aboutOpensAndGoesBackAndRateOpensTheStorePage() {
        new_design home = Launch.home();
        home.findViewById(R.id.rate_this).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.renbera.xperiathemes", rate.getDataString());

        Launch.click(home, R.string.about_app);
        about_app page = Launch.next(home, about_app.class);
        assertEquals(page.getString(R.string.about_app), page.getTitle().toString());
        Launch.up(page.findViewById(R.id.toolbar3));
        assertTrue(page.isFinishing());
    }
}
