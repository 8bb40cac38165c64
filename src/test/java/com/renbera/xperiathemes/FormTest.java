/*
 * Robolectric tests of the form screen that the home screen's form_for_users view opens. send
 * fills the name and message fields, taps send and drains the main looper so that database writes
 * and listeners settle. Launch.read then shows what was stored under form_users. One test covers
 * storage, clearing of the fields and newest-on-top order. The other covers refusing blank input
 * with a toast and writing nothing.
 */
package com.renbera.xperiathemes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FormTest {
    private static void send(form page, String name, String message) {
        ((EditText) page.findViewById(R.id.username)).setText(name);
        ((EditText) page.findViewById(R.id.usertext)).setText(message);
        page.findViewById(R.id.send_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static form open() {
        // No themes are passed, so this only empties the whole database, and form_users starts
        // with no messages.
        Launch.themes("free_themes");
        new_design home = Launch.home();
        home.findViewById(R.id.form_for_users).performClick();
        return Launch.next(home, form.class);
    }

    private static String shown(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void messagesAreStoredAndListedNewestOnTop() {
        form page = open();
        RecyclerView list = page.findViewById(R.id.recy_form);

        send(page, "Ann", "Hello");
        assertEquals("", ((EditText) page.findViewById(R.id.username)).getText().toString());
        assertEquals("", ((EditText) page.findViewById(R.id.usertext)).getText().toString());
        // Only one child exists at this point. It is read back as a map that keeps the name under
        // ady and the message under link.
        Map<?, ?> stored = (Map<?, ?>) Launch.read("form_users").values().iterator().next();
        assertEquals("Ann", stored.get("ady"));
        assertEquals("Hello", stored.get("link"));

        send(page, "Bob", "Second");
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the newer message, yet the assertion below finds it drawn above position
        // 0, so the list is laid out in reverse.
        View newest = Launch.item(list, 1);
        assertEquals("Bob", shown(newest, R.id.ady_user));
        assertEquals("Second", shown(newest, R.id.user_text));
        assertTrue(newest.getTop() < list.findViewHolderForAdapterPosition(0).itemView.getTop());

        Launch.up(page.findViewById(R.id.toolbar2));
        assertTrue(page.isFinishing());
        // After recreate, a further write leaves the old list at 2, so the finished activity's
        // listener no longer feeds it.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Launch.addThemes("form_users", new String[]{"Cy", "Third", null});
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyNameOrMessageIsNotSent() {
        form page = open();
        send(page, "", "Hello");
        assertEquals(page.getString(R.string.enter_your), ShadowToast.getTextOfLatestToast());
        send(page, "Ann", "");
        assertEquals(2, ShadowToast.shownToastCount());
        // Two toasts and a null read show that neither blank case wrote anything to form_users.
        assertNull(Launch.read("form_users"));
    }
}
