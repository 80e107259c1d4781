/*
 * Tests one activity that serves search, favourites or history, chosen by the media_type extra.
 * Rows are inserted straight into AppDatabase for uid 1, the uid of the connection open() passes.
 * search() types into the header box, advances the looper clock and waits for the progress bar to
 * hide. tabs() reads the tab titles, and page() shows a page and lays out its list so the names of
 * its rows can be read.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.UniversalSearchHistoryLiveFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import uk.jhony.hd.player.R;

@RunWith(RobolectricTestRunner.class)
public class UniversalSearchHistoryLiveActivityTest {

    private static void row(String table, String name, Object... more) {
        ContentValues values = new ContentValues();
        // Every row gets uid 1 to match the connection open() passes.
        values.put("uid", 1);
        values.put("name", name);
        // The extra arguments are column/value pairs, and every value is stored in its string
        // form. insertOrThrow makes a bad column name fail the test during setup.
        for (int i = 0; i < more.length; i += 2) values.put((String) more[i], String.valueOf(more[i + 1]));
        AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase().insertOrThrow(table, null, values);
    }

    private static UniversalSearchHistoryLiveActivity open(String mediaType) {
        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.setUid(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UniversalSearchHistoryLiveActivity.class)
                .putExtra("connectionInfoModel", connection).putExtra("media_type", mediaType);
        return Robolectric.buildActivity(UniversalSearchHistoryLiveActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Tries up to 1000 times at 10 ms (about 10 s), idling the main looper each time. The
        // final assertion turns a timeout into a test failure.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void search(UniversalSearchHistoryLiveActivity activity, String text) throws InterruptedException {
        activity.headerView.searchEditText.setText(text);
        // Running every callback due within one second of typing lets search work posted with a
        // delay start. A hidden progress bar is then taken as the sign that the search has
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> activity.progressBar.getVisibility() == View.GONE);
    }

    private static List<String> tabs(UniversalSearchHistoryLiveActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            // Each tab shows its title in a custom TextView, so the title is read from that view.
            titles.add(((TextView) activity.tabLayout.getTabAt(i).getCustomView()).getText().toString());
        }
        return titles;
    }

    /** The names the given page lists, after the page is shown. */
    private static List<String> page(UniversalSearchHistoryLiveActivity activity, int index, int nameId) {
        // false switches pages without smooth scrolling, and the idle lets the page's fragment
        // create its view.
        activity.viewPager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((UniversalSearchHistoryLiveFragment) activity.pagerAdapter.getItem(index)).recyclerView;
        // Measuring and laying out at 1920x1080 makes the RecyclerView create child views. Only
        // the rows that fit are returned, which is enough for the few rows used here.
        list.measure(1920, 1080);
        list.layout(0, 0, 1920, 1080);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    @Test
    public void searchSplitsResultsIntoTabsAndBackFromAResultFocusesTheSearchBox() throws Exception {
        // Five of the six rows contain "news" in some case; "Sport Film" does not. Live rows are
        // split by stream_type, so live and 24_7 become separate tabs.
        row(AppDatabase.TABLE_LIVE, "News One", "stream_type", "live");
        row(AppDatabase.TABLE_LIVE, "News Loop", "stream_type", "24_7");
        row(AppDatabase.TABLE_VOD, "News Film");
        row(AppDatabase.TABLE_VOD, "Old News Film");
        row(AppDatabase.TABLE_SERIES, "Newsroom");
        row(AppDatabase.TABLE_VOD, "Sport Film");
        UniversalSearchHistoryLiveActivity activity = open("universal_search");
        assertEquals("Search", activity.headerView.titleText.getText().toString());
        assertTrue(activity.headerView.searchEditText.hasFocus());

        search(activity, "news");
        assertEquals(List.of("Live TV", "24/7 Channels", "Movies", "Series"), tabs(activity));
        assertEquals(List.of("News One"), page(activity, 0, R.id.tv_channel_name));
        assertEquals(List.of("News Loop"), page(activity, 1, R.id.tv_channel_name));
        // "Old News Film" matches in the middle of the name, so matching is not limited to
        // prefixes.
        assertEquals(List.of("News Film", "Old News Film"), page(activity, 2, R.id.tv_name));
        List<String> series = page(activity, 3, R.id.tv_name);
        assertEquals(List.of("Newsroom"), series);

        RecyclerView list = ((UniversalSearchHistoryLiveFragment) activity.pagerAdapter.getItem(3)).recyclerView;
        View item = list.getChildAt(0);
        // Series rows use the frame_vod item layout.
        assertEquals(R.id.frame_vod, item.getId());
        assertTrue(item.requestFocus());
        // DPAD_UP from the first row is consumed and moves focus to the tab of the current page,
        // index 3.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        assertTrue(activity.tabLayout.getTabAt(3).view.hasFocus());
        item.requestFocus();
        // The shadow's current focus is set so the back handler sees the item as focused. Back
        // then returns focus to the search box instead of closing the screen.
        shadowOf(activity).setCurrentFocus(item);
        activity.onBackPressed();
        assertTrue(activity.headerView.searchEditText.hasFocus());
        assertFalse(activity.isFinishing());

        // A refined search with fewer tabs than the page last shown takes the next key.
        search(activity, "newsroom");
        assertEquals(List.of("Series"), tabs(activity));
        // The last page shown was index 3, but only index 0 exists now; the key press must
        // complete without throwing.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
    }

    @Test
    public void noMatchShowsNoDataAndAnEmptyQueryRestartsTheSearch() throws Exception {
        row(AppDatabase.TABLE_VOD, "News Film");
        UniversalSearchHistoryLiveActivity activity = open("universal_search");
        search(activity, "zzz");
        // With no match, the no-data text is shown and the pager is hidden.
        assertEquals(View.VISIBLE, activity.noDataText.getVisibility());
        assertEquals(View.GONE, activity.viewPager.getVisibility());

        // An empty query starts a new instance of this activity with the same media type and
        // connection, and finishes the current one.
        search(activity, "");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UniversalSearchHistoryLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("universal_search", next.getStringExtra("media_type"));
        assertEquals(1, ((ConnectionInfoModel) next.getParcelableExtra("connectionInfoModel")).getUid());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouritesListTheConnectionsFavouritesWithAClearTab() throws Exception {
        // Favourites include only rows with favourite=1, so "Other Show" is left out. Tabs appear
        // only for types that have rows, followed by a trailing Clear tab.
        row(AppDatabase.TABLE_LIVE, "Fav Channel", "stream_type", "live", "favourite", 1);
        row(AppDatabase.TABLE_SERIES, "Fav Show", "favourite", 1);
        row(AppDatabase.TABLE_SERIES, "Other Show");
        UniversalSearchHistoryLiveActivity activity = open("universal_favourite");
        // Favourites load without a search, so the test waits for the tabs to appear.
        await(() -> activity.tabLayout.getTabCount() > 0);
        assertEquals("Favourites", activity.headerView.titleText.getText().toString());
        assertEquals(List.of("Live TV", "Series", "Clear"), tabs(activity));
        // Page 1 is Series because no movie is a favourite.
        assertEquals(List.of("Fav Show"), page(activity, 1, R.id.tv_name));
    }

    @Test
    public void historyClearTabClearsTheHistoryOnlyAndReloads() throws Exception {
        // History takes rows with last_watched set. "Seen Film" is also a favourite, which later
        // shows that clearing history leaves favourites alone.
        row(AppDatabase.TABLE_VOD, "Seen Film", "last_watched", 5, "favourite", 1);
        row(AppDatabase.TABLE_LIVE, "Seen Channel", "stream_type", "live", "last_watched", 9);
        UniversalSearchHistoryLiveActivity activity = open("universal_history");
        await(() -> activity.tabLayout.getTabCount() > 0);
        assertEquals("Recently watched", activity.headerView.titleText.getText().toString());
        assertEquals(List.of("Live TV", "Movies", "Clear"), tabs(activity));

        activity.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // requireView needs the fragment's view to exist, which the idle after switching pages
        // ensures.
        activity.pagerAdapter.getItem(2).requireView().findViewById(R.id.btn_history_clear).performClick();
        await(() -> activity.tabLayout.getTabCount() == 1);
        assertEquals(List.of("Clear"), tabs(activity));
        // With only one tab left, DPAD_DOWN must still be handled without throwing.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        AppDatabase database = AppDatabase.getDatabase(activity);
        assertEquals(0, database.getHistory(1).size());
        assertEquals(1, database.getFavourites(1).size());
    }
}
