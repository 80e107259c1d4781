/*
 * Tests AppDatabase queries against rows written with raw inserts. It covers search across every
 * media type, favourites and history scoped to a connection uid, EPG rows for one channel with an
 * optional time window, categories with and without sorting and their content, and the default
 * menu rows. row() builds ContentValues from column/value pairs. names() turns results into
 * "type:name" strings, so one list assertion checks both the type and the order.
 */
package com.ixsalin.iptv.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.EPGModelDescription;
import com.ixsalin.iptv.android.models.LiveChannel247WithEpgModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel;
import com.ixsalin.iptv.android.models.MenuModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private AppDatabase db;

    @Before
    public void setUp() {
        db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
    }

    /** Inserts one row: column, value, column, value, ... */
    private void row(String table, Object... columnValues) {
        ContentValues values = new ContentValues();
        // Arguments alternate column and value. Numbers are stored as long and anything else is
        // cast to String, so another value type throws ClassCastException and an odd count throws
        // at i + 1.
        for (int i = 0; i < columnValues.length; i += 2) {
            Object v = columnValues[i + 1];
            if (v instanceof Number) {
                values.put((String) columnValues[i], ((Number) v).longValue());
            } else {
                values.put((String) columnValues[i], (String) v);
            }
        }
        db.getWritableDatabase().insertOrThrow(table, null, values);
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            // The checks test each model type in turn, and 24/7 results are unwrapped through
            // getLiveTVModel. Items of any other type are dropped silently, so an unexpected type
            // shows up as a missing entry.
            if (item instanceof LiveChannelModel) names.add("live:" + ((LiveChannelModel) item).getName());
            else if (item instanceof LiveChannel247WithEpgModel)
                names.add("247:" + ((LiveChannel247WithEpgModel) item).getLiveTVModel().getName());
            else if (item instanceof VodModel) names.add("vod:" + ((VodModel) item).getName());
            else if (item instanceof SeriesModel) names.add("series:" + ((SeriesModel) item).getName());
        }
        return names;
    }

    @Test
    public void searchFindsEveryTypeOfTheConnectionOnly() {
        row(AppDatabase.TABLE_LIVE, "uid", 1, "name", "News One", "stream_type", "live");
        row(AppDatabase.TABLE_LIVE, "uid", 1, "name", "News Loop", "stream_type", "24_7");
        row(AppDatabase.TABLE_LIVE, "uid", 1, "name", "Sport", "stream_type", "live");
        row(AppDatabase.TABLE_VOD, "uid", 1, "name", "The news film");
        row(AppDatabase.TABLE_SERIES, "uid", 1, "name", "NEWSROOM");
        row(AppDatabase.TABLE_VOD, "uid", 2, "name", "News of another connection");

        List<BaseModel> found = db.search(1, "news");

        // Results come 24/7 first, then live, movies and series. Matching ignores case
        // ("NEWSROOM"), matches inside names ("The news film"), and excludes "Sport" and uid 2's
        // row.
        assertEquals(List.of("247:News Loop", "live:News One", "vod:The news film", "series:NEWSROOM"), names(found));
        assertTrue(db.search(1, "weather").isEmpty());
    }

    @Test
    public void favouritesAndHistoryBelongToOneConnection() {
        row(AppDatabase.TABLE_LIVE, "uid", 1, "name", "Fav channel", "stream_type", "live", "favourite", 1);
        row(AppDatabase.TABLE_VOD, "uid", 1, "name", "Old film", "last_watched", 100);
        row(AppDatabase.TABLE_VOD, "uid", 1, "name", "New film", "last_watched", 300, "favourite", 1);
        row(AppDatabase.TABLE_VOD, "uid", 1, "name", "Unseen film");
        row(AppDatabase.TABLE_SERIES, "uid", 2, "name", "Other fav", "favourite", 1, "last_watched", 500);

        // Favourites span types for uid 1 only. History is newest first (last_watched 300 before
        // 100), and "Unseen film", with no last_watched, is left out.
        assertEquals(List.of("live:Fav channel", "vod:New film"), names(db.getFavourites(1)));
        assertEquals(List.of("vod:New film", "vod:Old film"), names(db.getHistory(1)));

        db.clearFavourites(1);
        db.clearHistory(1);
        assertTrue(db.getFavourites(1).isEmpty());
        assertTrue(db.getHistory(1).isEmpty());
        // Clearing uid 1 leaves uid 2's history row in place.
        assertEquals(List.of("series:Other fav"), names(db.getHistory(2)));
    }

    @Test
    public void epgIsReadForOneChannelInTimeOrder() {
        row(AppDatabase.TABLE_EPG, "epg_channel_id", "bbc", "programme_title", "Late", "start_time", 300, "end_time", 400);
        row(AppDatabase.TABLE_EPG, "epg_channel_id", "bbc", "programme_title", "Early", "start_time", 100, "end_time", 200);
        row(AppDatabase.TABLE_EPG, "epg_channel_id", "bbc", "programme_title", "Middle", "start_time", 200, "end_time", 300);
        row(AppDatabase.TABLE_EPG, "epg_channel_id", "cnn", "programme_title", "Other", "start_time", 100, "end_time", 200);

        List<String> all = new ArrayList<>();
        // -1, -1 applies no window: every "bbc" row comes back by start time ascending, and "cnn"
        // is excluded.
        for (EPGModelDescription epg : db.getEpgDescriptions("bbc", -1, -1)) all.add(epg.getProgramme_title());
        assertEquals(List.of("Early", "Middle", "Late"), all);

        List<String> window = new ArrayList<>();
        // Middle (200 to 300) overlaps the window 250 to 300, and Early ends at 200 before the
        // window starts. Late starts at 300, exactly on the window's end, and is left out.
        for (EPGModelDescription epg : db.getEpgDescriptions("bbc", 250, 300)) window.add(epg.getProgramme_title());
        assertEquals(List.of("Middle"), window);
    }

    @Test
    public void categoriesAndTheirContent() {
        row(AppDatabase.TABLE_CATEGORIES, "uid", 1, "media_type", "movie", "category_id", "7", "category_name", "Drama");
        row(AppDatabase.TABLE_CATEGORIES, "uid", 1, "media_type", "movie", "category_id", "3", "category_name", "Action");
        row(AppDatabase.TABLE_CATEGORIES, "uid", 1, "media_type", "series", "category_id", "9", "category_name", "Kids");
        row(AppDatabase.TABLE_CATEGORIES, "uid", 1, "media_type", "live", "category_id", "1", "category_name", "UK");
        row(AppDatabase.TABLE_CATEGORIES, "uid", 2, "media_type", "movie", "category_id", "5", "category_name", "Comedy");
        row(AppDatabase.TABLE_VOD, "uid", 1, "name", "Zed", "num", 1, "category_id", "7", "category_name", "Drama", "added", 10);
        row(AppDatabase.TABLE_VOD, "uid", 1, "name", "Alpha", "num", 2, "category_id", "7", "category_name", "Drama", "added", 30);
        row(AppDatabase.TABLE_VOD, "uid", 1, "name", "Boom", "num", 3, "category_id", "3", "category_name", "Action", "added", 20);
        row(AppDatabase.TABLE_SERIES, "uid", 1, "name", "Cartoons", "category_id", "9", "category_name", "Kids");
        row(AppDatabase.TABLE_LIVE, "uid", 1, "name", "BBC", "category_name", "UK", "epg_channel_id", "bbc");
        // now places one EPG row on air at test time, while "Ended" (0 to 1) lies far in the past.
        long now = System.currentTimeMillis();
        row(AppDatabase.TABLE_EPG, "epg_channel_id", "bbc", "programme_title", "Ended", "start_time", 0, "end_time", 1);
        row(AppDatabase.TABLE_EPG, "epg_channel_id", "bbc", "programme_title", "On now", "start_time", now - 1000, "end_time", now + 60000);

        List<String> providerOrder = new ArrayList<>();
        for (VodModel c : db.getVodCategories(1, false)) providerOrder.add(c.getCategory_name());
        // Unsorted keeps Drama before Action, as inserted; sorted puts Action first. uid 2's
        // Comedy is excluded.
        assertEquals(List.of("Drama", "Action"), providerOrder);
        assertEquals("Action", db.getVodCategories(1, true).get(0).getCategory_name());
        assertEquals("Kids", db.getSeriesCategories(1, true).get(0).getCategory_name());
        assertEquals("UK", db.getLiveChannelCategories(1, false, "live").get(0).getCategory_name());

        // Unsorted gives Zed then Alpha, which fits both insertion order and num. Sorted gives
        // Alpha then Zed, which fits both name order and newest "added" first.
        assertEquals(List.of("vod:Zed", "vod:Alpha"), names(db.getVodListByCategory(1, "7", false)));
        assertEquals(List.of("vod:Alpha", "vod:Zed"), names(db.getVodListByCategory(1, "7", true)));
        assertEquals(List.of("vod:Alpha", "vod:Zed"), names(db.getVodsByCategory(1, "Drama")));
        // ALL_CATEGORIES spans every category of uid 1. The order Alpha, Boom, Zed fits both name
        // order and "added" descending (30, 20, 10).
        assertEquals(List.of("vod:Alpha", "vod:Boom", "vod:Zed"), names(db.getVodsByCategory(1, AppDatabase.ALL_CATEGORIES)));
        assertEquals(List.of("series:Cartoons"), names(db.getSeriesByCategory(1, AppDatabase.ALL_CATEGORIES)));
        // uid 2 has a movie category but no movie rows, so the result is empty.
        assertTrue(db.getVodsByCategory(2, AppDatabase.ALL_CATEGORIES).isEmpty());

        List<LiveChannelWithEpgModel> channels = db.getLiveTVChannelsWithEpg(1, "UK");
        assertEquals("BBC", channels.get(0).getLiveTVModel().getName());
        // Only the programme on air is attached to the channel; "Ended" is dropped.
        assertEquals(1, channels.get(0).getEpgDes_list().size());
        assertEquals("On now", channels.get(0).getEpgDes_list().get(0).getProgramme_title());
    }

    @Test
    public void menuShipsWithItsDefaultRows() {
        List<Integer> constants = new ArrayList<>();
        for (MenuModel menu : db.getMenuList()) {
            assertTrue(menu.isMenuShown());
            constants.add(menu.getMenuConstant());
        }
        // The default rows carry constants 1 to 13 except 6, and every row starts shown.
        assertEquals(List.of(1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13), constants);

        db.setMenuShown(7, false);
        // Index 5 is the row with constant 7, since it follows 1, 2, 3, 4 and 5 in the list.
        assertEquals(false, db.getMenuList().get(5).isMenuShown());
    }
}
