/*
 * Robolectric tests of MoreViewer, the full-list screen that the home screen's category buttons
 * open. Each test loads the Launch.sample data: 12 free themes, 2 paid themes and a lite feed. It
 * reaches new_design through the launcher, clicks a category button and builds the activity that
 * click started. The tests check the list size and title for each category, search inside a
 * category, and that Back first closes the results and only then finishes.
 */
package com.renbera.xperiathemes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Before
    public void themes() {
        Launch.sample();
    }

    /**
     * PreviewTest also uses this to reach the paid category's list.
     */
    static MoreViewer open(new_design home, int button) {
        home.findViewById(button).performClick();
        return Launch.next(home, MoreViewer.class);
    }

    private static int count(MoreViewer more, int grid) {
        return ((RecyclerView) more.findViewById(grid)).getAdapter().getItemCount();
    }

    @Test
    public void eachCategoryListsAllItsThemesUnderItsTitle() {
        new_design home = Launch.home();
        // The lite feed loads asynchronously, so the test waits for its two distinct entries
        // before it checks the lite count.
        Launch.until(() -> new_design.liteList.size() == 2);
        // Each row holds a button id, the expected number of themes and the expected title: 12
        // free, 2 paid and 2 lite.
        int[][] categories = {{R.id.toggleButton2, 12, R.string.free_themes}, {R.id.toggleButton3, 2, R.string.paid_themes}, {R.id.toggleButton5, 2, R.string.lite_themes}};
        for (int[] c : categories) {
            MoreViewer more = open(home, c[0]);
            assertEquals(c[1], count(more, R.id.recy_free_full));
            assertEquals(more.getString(c[2]), ((TextView) more.findViewById(R.id.textView4545)).getText().toString());
            more.findViewById(R.id.show_less).performClick();
            assertTrue(more.isFinishing());
        }
    }

    @Test
    public void searchByTypingOrButtonStaysInItsCategoryAndBackClosesItFirst() {
        MoreViewer more = open(Launch.home(), R.id.toggleButton2);
        EditText search = more.findViewById(R.id.search_txt);
        View button = more.findViewById(R.id.search_btn);
        search.setText("FREE 1");
        assertEquals(View.VISIBLE, more.findViewById(R.id.recyCorpus).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.more_themes).getVisibility());
        assertEquals(3, count(more, R.id.recy_resulta));

        // With the watcher removed, typing no longer searches, so the next steps go through the
        // search button alone.
        search.removeTextChangedListener(more.ownTextWatcher);
        search.setText("");
        button.performClick();
        assertEquals(more.getString(R.string.text_search), ShadowToast.getTextOfLatestToast());
        search.setText("paid");
        button.performClick();
        button.performClick();
        assertEquals(View.VISIBLE, more.findViewById(R.id.dror_txt).getVisibility());
        // Searching "paid" inside the free category finds nothing, yet listfree still holds all
        // 12, so a search does not shrink the shared list.
        assertEquals(12, new_design.listfree.size());

        more.onBackPressed();
        assertFalse(more.isFinishing());
        assertEquals(View.GONE, more.findViewById(R.id.recyCorpus).getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.more_themes).getVisibility());
        more.onBackPressed();
        assertTrue(more.isFinishing());
    }
}
