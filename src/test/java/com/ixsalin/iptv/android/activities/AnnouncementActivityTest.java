/*
 * Runs AnnouncementActivity under Robolectric twice. The first run puts two announcements into the
 * shared remote config before launch. It then checks the grid and the first row's focus, that
 * D-pad up moves focus to the page header, and that OK on the header's back control finishes the
 * activity. The second run has no announcements and checks that only the no-data text shows.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.models.AppAnnouncementModel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.jhony.hd.player.R;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementActivityTest {

    @Test
    public void listsTheAnnouncementsAndKeyUpOnTheFirstRowFocusesTheHeaderWhoseBackGoesBack() {
        // Reports the device as a leanback (TV) device before the activity is created.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        ArrayList<AppAnnouncementModel> announcements = new ArrayList<>();
        for (String title : new String[]{"New channels", "Maintenance"}) {
            AppAnnouncementModel announcement = new AppAnnouncementModel();
            announcement.setTitle(title);
            announcement.setDescription(title + " soon");
            announcements.add(announcement);
        }
        // Set before setupActivity, so the list is in the config when the activity reads it.
        MyApplication.getRemoteConfig().setApp_announcement(announcements);
        AnnouncementActivity activity = Robolectric.setupActivity(AnnouncementActivity.class);
        // Runs the tasks posted during start-up before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.app_announcement), activity.pageHeader.title.getText().toString());
        assertEquals(View.GONE, activity.textNoDataFound.getVisibility());
        assertEquals(View.VISIBLE, activity.announcementGrid.getVisibility());
        assertEquals(2, activity.announcementGrid.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out row, which holds the first announcement.
        View first = activity.announcementGrid.getChildAt(0);
        assertEquals("New channels", ((TextView) first.findViewById(R.id.tv_announcement_title)).getText().toString());
        assertTrue(first.isFocused());
        // Robolectric's Activity.getCurrentFocus answers what its shadow was given, not the window's focus.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());

        // True means the activity consumed the key rather than leaving it to default handling.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        assertTrue(activity.pageHeader.focusView.hasFocus());
        // OK on the header's back control goes back.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheNoDataTextWithoutAnnouncements() {
        AnnouncementActivity activity = Robolectric.setupActivity(AnnouncementActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.textNoDataFound.getVisibility());
        assertEquals(View.GONE, activity.announcementGrid.getVisibility());
        // No adapter is set at all, rather than an empty one.
        assertEquals(null, activity.announcementGrid.getAdapter());
    }
}
