/*
 * Robolectric tests of MyMessagingService's notifications and of bash_sahypa, the tabbed page a
 * notification opens. receive builds a RemoteMessage from a Bundle with message, image and
 * AnotherActivity keys, hands it to the service and returns the first posted notification. The
 * picture is fetched from Web.files: one test serves a green PNG, and another points at an absent
 * path to show the notification still posts. The last test checks the pager's free and paid grids
 * against database writes and against the rate button.
 */
package com.renbera.xperiathemes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {
    private static final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    private static Notification receive(String image) {
        Bundle data = new Bundle();
        data.putString("message", "New theme: Ocean");
        data.putString("image", image);
        data.putString("AnotherActivity", "Ocean");
        // The handler is called directly, so the notification, picture fetch included, is posted
        // before the next line reads it.
        Robolectric.setupService(MyMessagingService.class).onMessageReceived(new RemoteMessage(data));
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    @Test
    public void messageWithPicturePostsOnTheChannelAndOpensTheTabbedPage() {
        Web.files.put("/new.png", Web.png(Color.GREEN));
        Notification notification = receive(Web.url("/new.png"));
        // The New Themes channel must exist, and the notification must be posted on it.
        assertNotNull(notifications.getNotificationChannel("New Themes"));
        assertEquals("New Themes", notification.getChannelId());
        assertEquals("New theme: Ocean", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notification.getLargeIcon());
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));

        // The content PendingIntent's saved intent names bash_sahypa and carries AnotherActivity
        // on. Starting the page from it checks that a tap opens it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(bash_sahypa.class.getName(), tap.getComponent().getClassName());
        assertEquals("Ocean", tap.getStringExtra("AnotherActivity"));
        Launch.start(bash_sahypa.class, tap);
    }

    @Test
    public void unreachablePictureStillPostsTheNotification() {
        Notification notification = receive(Web.url("/missing.png"));
        assertEquals("New theme: Ocean", notification.extras.getString(Notification.EXTRA_TITLE));
        // An unreachable image leaves both the large icon and the big picture unset, but the title
        // still appears.
        assertNull(notification.getLargeIcon());
        assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void tabbedPageShowsFreeAndPaidGridsThatFollowTheDatabase() {
        Launch.sample();
        bash_sahypa page = Launch.start(bash_sahypa.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = page.findViewById(R.id.tabs);
        assertEquals(page.getString(R.string.free_themes), tabs.getTabAt(0).getText().toString());
        assertEquals(page.getString(R.string.paid_themes), tabs.getTabAt(1).getText().toString());
        ViewPager pager = page.findViewById(R.id.view_pager);
        RecyclerView free = pager.findViewById(R.id.recy_free);
        RecyclerView paid = pager.findViewById(R.id.recy_paid);
        assertEquals(12, free.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) free.getLayoutManager()).getSpanCount());
        assertEquals(2, paid.getAdapter().getItemCount());
        // A database write after setup reaches the paid tab, raising it from 2 to 3 items.
        Launch.addThemes("paid_themes", new String[]{"Paid Rain", "p2", null});
        assertEquals(3, paid.getAdapter().getItemCount());

        // The fab opens the store page and also shows a thank-you toast.
        page.findViewById(R.id.fab).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.renbera.xperiathemes", shadowOf(page).getNextStartedActivity().getDataString());
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());

        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Launch.addThemes("paid_themes", new String[]{"Paid Snow", "p3", null});
        // After recreate, the old pager's paid grid stays at 3 despite a fourth paid theme, so the
        // destroyed page no longer listens.
        assertEquals(3, paid.getAdapter().getItemCount());
    }
}
