package com.renbera.xperiathemes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.renbera.xperiathemes.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Fails the test unless the login screen first refuses an email without a password with the
     * fill_email_password toast, then finishes once both are typed and the main looper has run
     * what the sign-in posted; returns the add page that LoginActivity started.
     */
    private static add_new_themes signIn(new_design home) {
        Launch.click(home, R.string.publish);
        LoginActivity login = Launch.next(home, LoginActivity.class);
        type(login, R.id.email, "ann@example.com");
        login.findViewById(R.id.login).performClick();
        assertEquals(login.getString(R.string.fill_email_password), ShadowToast.getTextOfLatestToast());
        type(login, R.id.password, "secret");
        login.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        return Launch.next(login, add_new_themes.class);
    }

    private static void add(add_new_themes page, String name, String image, String link) {
        type(page, R.id.theme_name, name);
        type(page, R.id.theme_img, image);
        type(page, R.id.theme_url, link);
        type(page, R.id.designer, "Ann");
        page.findViewById(R.id.add_themes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedInUserAddsAFreeAndAPaidThemeThatTheHomeScreenShows() {
        Launch.themes("free_themes");
        new_design home = Launch.home();
        add_new_themes page = signIn(home);

        add(page, "Dawn", Web.url("/dawn.png"), "https://link.example/dawn");
        // A successful add clears the name field.
        assertEquals("", ((EditText) page.findViewById(R.id.theme_name)).getText().toString());
        // Only one entry exists under free_themes at this point, so the first value is Dawn's; its
        // keys are the stored bean's getter names with the first letter lowered.
        Map<?, ?> stored = (Map<?, ?>) Launch.read("free_themes").values().iterator().next();
        assertEquals("Dawn", stored.get("ady"));
        assertEquals(Web.url("/dawn.png"), stored.get("img"));
        assertEquals("https://link.example/dawn", stored.get("link"));
        assertEquals("Ann", stored.get("avtor"));

        ((Spinner) page.findViewById(R.id.spinner)).setSelection(1);
        // Runs anything the selection posted, so the next add lands under paid_themes, as the
        // assertion below expects.
        shadowOf(Looper.getMainLooper()).idle();
        add(page, "Dusk", "dusk.png", "https://link.example/dusk");
        assertEquals("Dusk", ((Map<?, ?>) Launch.read("paid_themes").values().iterator().next()).get("ady"));

        // Only the free theme reaches the home list, so item 0 is Dawn, whose preview must open
        // Dawn's link.
        assertEquals(1, new_design.listfree.size());
        Launch.item(home.findViewById(R.id.recy_free), 0).findViewById(R.id.item_img).performClick();
        previewThemes preview = Launch.next(home, previewThemes.class);
        preview.findViewById(R.id.get_this).performClick();
        Intent opened = shadowOf(preview).getNextStartedActivity();
        assertEquals("https://link.example/dawn", opened.getDataString());
    }

    /** Moves the page's event date so that an add made now falls ms (and half a second) before it. */
    private static void remaining(add_new_themes page, long ms) throws ReflectiveOperationException {
        String format = "yyyy-MM-dd HH:mm:ss.SSS";
        // The extra 500 ms keeps the few milliseconds spent before the add from pulling the
        // remaining time below the whole second asked for.
        String event = new SimpleDateFormat(format).format(new Date(System.currentTimeMillis() + ms + 500));
        for (String[] value : new String[][]{{"DATE_FORMAT", format}, {"EVENT_DATE_TIME", event}}) {
            // Both fields are private to add_new_themes, so they are set by reflection on this
            // page instance.
            Field field = add_new_themes.class.getDeclaredField(value[0]);
            field.setAccessible(true);
            field.set(page, value[1]);
        }
    }

    @Test
    public void themesAddedAtRemainingTimesWithTheSameDigitsKeepTheirOwnKeys() throws ReflectiveOperationException {
        Launch.themes("free_themes");
        add_new_themes page = signIn(Launch.home());
        // 1 h 23 min 05 s is 4,985,000 ms and 12 h 03 min 05 s below is 43,385,000 ms; run
        // together without separators both read 12305, yet two separate entries are expected.
        remaining(page, ((1 * 60 + 23) * 60 + 5) * 1000L);
        add(page, "Dawn", "dawn.png", "https://link.example/dawn");
        remaining(page, ((12 * 60 + 3) * 60 + 5) * 1000L);
        add(page, "Dusk", "dusk.png", "https://link.example/dusk");
        assertEquals(2, Launch.read("free_themes").size());
    }

    @Test
    public void aMissingNameImageOrLinkWritesNothing() {
        Launch.themes("free_themes");
        add_new_themes page = signIn(Launch.home());
        // Each add leaves one required field blank; the toast is checked once, and nothing may be
        // stored at all.
        add(page, "", "dawn.png", "https://link.example/dawn");
        assertEquals("Error! not all fields are filled", ShadowToast.getTextOfLatestToast());
        add(page, "Dawn", "", "https://link.example/dawn");
        add(page, "Dawn", "dawn.png", "");
        assertNull(Launch.read("free_themes"));
    }
}
