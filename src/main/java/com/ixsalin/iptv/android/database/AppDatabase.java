/*
 * Stores each connection's live channels, movies, series, categories and guide in SQLite, plus the
 * dashboard menu, through a single helper held per application context. onCreate builds the six
 * tables and seeds the menu. The public readers filter by the connection's uid and turn rows into
 * models through readLiveChannel, readVod and readSeries. Those in turn use getString and getLong,
 * so a column missing from the cursor throws instead of being read silently. search, getFavourites
 * and getHistory share queryAllTypes, the two clear methods share updateAllTypes, and the category
 * and list readers share three private cursor builders for their filters and sort orders.
 */
package com.ixsalin.iptv.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.EPGModelDescription;
import com.ixsalin.iptv.android.models.LiveChannel247WithEpgModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel;
import com.ixsalin.iptv.android.models.MenuModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite database: the channels, movies, series, categories and guide of each connection
 * (rows keyed by the connection's uid), and the dashboard menu. Column names are the model field
 * names. Favourites are rows with favourite = 1; history is the rows with last_watched (epoch ms)
 * above 0, the latest first. A live channel's stream_type is "live", or "24_7" for a 24/7 channel.
 * A categories row's media_type is the stream type of its live channels ("live", "24_7"),
 * "movie" or "series".
 */
public class AppDatabase extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares DATABASE_VERSION with the version stored in this file to decide
     * whether onCreate or onUpgrade runs.
     */
    public static final String DATABASE_NAME = "app_database.db";
    public static final int DATABASE_VERSION = 1;

    /** The category name that stands for every category. */
    public static final String ALL_CATEGORIES = "All";

    /**
     * These names are concatenated straight into the CREATE statements and passed as table names
     * to query and update, so renaming one changes the file's schema.
     */
    public static final String TABLE_LIVE = "live_channels";
    public static final String TABLE_VOD = "vods";
    public static final String TABLE_SERIES = "series";
    public static final String TABLE_CATEGORIES = "categories";
    public static final String TABLE_EPG = "epg";
    public static final String TABLE_MENU = "menu";

    /**
     * stream_type values in TABLE_LIVE; queryAllTypes wraps STREAM_TYPE_247 rows and returns any
     * other value as a plain channel.
     */
    public static final String STREAM_TYPE_LIVE = "live";
    public static final String STREAM_TYPE_247 = "24_7";

    /**
     * Parallel to DEFAULT_MENU_CONSTANTS: onCreate pairs them by index, and the index also becomes
     * menuOrder. For example, "Movies" at index 3 is stored with constant 4 and menuOrder 3. Both
     * arrays hold twelve entries; the loop runs over the constants, so this array must be at least
     * as long.
     */
    private static final String[] DEFAULT_MENU_NAMES = {
            "Search", "Live TV", "EPG", "Movies", "Series", "VPN", "Recent", "Favourites", "Settings",
            "Catch Up", "Recording", "Multi Screen"};
    private static final int[] DEFAULT_MENU_CONSTANTS = {1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13};

    /**
     * Shared by every caller of getDatabase; that method is synchronized, so two threads cannot
     * each build a helper at once.
     */
    private static AppDatabase instance;
    /**
     * Kept so getDatabase can tell whether a later call comes with the same application context.
     */
    private final Context appContext;

    /**
     * Private, so getDatabase is the only way to obtain a helper.
     */
    private AppDatabase(Context appContext) {
        super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
        this.appContext = appContext;
    }

    /** The one database of the running application. */
    public static synchronized AppDatabase getDatabase(Context context) {
        // The application context is kept instead of the caller's, so the helper does not hold on
        // to an activity.
        Context appContext = context.getApplicationContext();
        // Compares by reference. Within one process the application context is the same object
        // each time, so every call after the first returns the cached helper.
        if (instance == null || instance.appContext != appContext) {
            instance = new AppDatabase(appContext);
        }
        return instance;
    }

    /**
     * SQLiteOpenHelper calls this only when it opens a database file that has no tables yet, so
     * the seeded menu is written once per install.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every content table carries uid so rows of several connections can live side by side.
        // favourite and last_watched default to 0, so a newly inserted row is neither a favourite
        // nor in the history.
        db.execSQL("CREATE TABLE " + TABLE_LIVE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER NOT NULL,"
                + " num INTEGER, name TEXT, stream_type TEXT, stream_id TEXT, stream_icon TEXT, epg_channel_id TEXT,"
                + " category_id TEXT, category_name TEXT, linkTS TEXT, linkM3u8 TEXT,"
                + " favourite INTEGER NOT NULL DEFAULT 0, last_watched INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE " + TABLE_VOD + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER NOT NULL,"
                + " num INTEGER, name TEXT, stream_id TEXT, stream_icon TEXT, container_extension TEXT, rating TEXT,"
                + " added INTEGER, category_id TEXT, category_name TEXT, parental_control INTEGER NOT NULL DEFAULT 0,"
                + " favourite INTEGER NOT NULL DEFAULT 0, last_watched INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE " + TABLE_SERIES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER NOT NULL,"
                + " num INTEGER, name TEXT, series_id TEXT, cover TEXT, plot TEXT, rating TEXT,"
                + " added INTEGER, category_id TEXT, category_name TEXT, parental_control INTEGER NOT NULL DEFAULT 0,"
                + " favourite INTEGER NOT NULL DEFAULT 0, last_watched INTEGER NOT NULL DEFAULT 0)");
        // No unique key covers uid, media_type and category_id, so readers return every row that
        // was inserted, in _id order unless sorted by name.
        db.execSQL("CREATE TABLE " + TABLE_CATEGORIES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER NOT NULL,"
                + " media_type TEXT NOT NULL, category_id TEXT, category_name TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_EPG + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, epg_channel_id TEXT NOT NULL,"
                + " programme_title TEXT, programme_desc TEXT, start_time INTEGER, end_time INTEGER)");
        // Matches getEpgDescriptions, which filters on epg_channel_id and orders by start_time.
        db.execSQL("CREATE INDEX epg_channel ON " + TABLE_EPG + " (epg_channel_id, start_time)");
        // menuConstant is the primary key, so each constant occurs once and setMenuShown changes
        // at most one row.
        db.execSQL("CREATE TABLE " + TABLE_MENU + " (menuConstant INTEGER PRIMARY KEY, menuName TEXT,"
                + " menuShown INTEGER NOT NULL DEFAULT 1, menuOrder INTEGER)");
        for (int i = 0; i < DEFAULT_MENU_CONSTANTS.length; i++) {
            ContentValues values = new ContentValues();
            values.put("menuConstant", DEFAULT_MENU_CONSTANTS[i]);
            values.put("menuName", DEFAULT_MENU_NAMES[i]);
            values.put("menuShown", 1);
            values.put("menuOrder", i);
            db.insert(TABLE_MENU, null, values);
        }
    }

    /**
     * Runs only when DATABASE_VERSION is raised above the version stored in an existing file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---- search, favourites, history ----

    /** Live channels, 24/7 channels, movies and series of the connection whose name contains query. */
    public List<BaseModel> search(long uid, String query) {
        // The query is wrapped in % on both sides, so "news" matches "BBC News". A % or _ inside
        // the query also acts as a wildcard, and SQLite's LIKE ignores case for ASCII letters.
        String[] args = {String.valueOf(uid), "%" + query + "%"};
        // The result is grouped by table (live, then movies, then series), and each group is
        // sorted by name on its own; the groups are not merged.
        return queryAllTypes("uid = ? AND name LIKE ?", args, "name");
    }

    public List<BaseModel> getFavourites(long uid) {
        // Rows are included only when favourite is exactly 1.
        return queryAllTypes("uid = ? AND favourite = 1", new String[]{String.valueOf(uid)}, "name");
    }

    /** Everything the connection watched, latest first within each type. */
    public List<BaseModel> getHistory(long uid) {
        // Because queryAllTypes sorts each table separately, a recently watched movie still comes
        // after every live channel.
        return queryAllTypes("uid = ? AND last_watched > 0", new String[]{String.valueOf(uid)}, "last_watched DESC");
    }

    /** Takes every channel, movie and series of the connection out of its favourites. */
    public void clearFavourites(long uid) {
        // Sets favourite to 0, its column default, in the live, movie and series tables, for this
        // uid only.
        updateAllTypes("favourite", uid);
    }

    /** Forgets everything the connection watched. */
    public void clearHistory(long uid) {
        // Setting last_watched back to 0 drops each row below the > 0 filter of getHistory.
        updateAllTypes("last_watched", uid);
    }

    /**
     * The column name is used as a key in ContentValues, so it must exist in all three tables. The
     * three updates run one after another with no transaction around them.
     */
    private void updateAllTypes(String column, long uid) {
        ContentValues values = new ContentValues();
        values.put(column, 0);
        String[] args = {String.valueOf(uid)};
        SQLiteDatabase db = getWritableDatabase();
        for (String table : new String[]{TABLE_LIVE, TABLE_VOD, TABLE_SERIES}) {
            db.update(table, values, "uid = ?", args);
        }
    }

    /**
     * One where clause, argument list and orderBy are reused against three tables. That works only
     * because live_channels, vods and series all have uid, name, favourite and last_watched
     * columns.
     */
    private List<BaseModel> queryAllTypes(String where, String[] args, String orderBy) {
        List<BaseModel> result = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // try-with-resources closes each cursor before the next table is queried; the query passes
        // a null projection, so all columns are available to the row readers.
        try (Cursor c = db.query(TABLE_LIVE, null, where, args, null, null, orderBy)) {
            while (c.moveToNext()) {
                LiveChannelModel channel = readLiveChannel(c);
                // A row with stream_type "24_7" is returned as a LiveChannel247WithEpgModel
                // holding the channel, without a guide list. A "live" row, or a row with any other
                // or null type, is returned as the LiveChannelModel itself.
                if (STREAM_TYPE_247.equals(channel.getStream_type())) {
                    LiveChannel247WithEpgModel model = new LiveChannel247WithEpgModel();
                    model.setLiveTVModel(channel);
                    result.add(model);
                } else {
                    result.add(channel);
                }
            }
        }
        try (Cursor c = db.query(TABLE_VOD, null, where, args, null, null, orderBy)) {
            while (c.moveToNext()) {
                result.add(readVod(c));
            }
        }
        try (Cursor c = db.query(TABLE_SERIES, null, where, args, null, null, orderBy)) {
            while (c.moveToNext()) {
                result.add(readSeries(c));
            }
        }
        return result;
    }

    // ---- guide ----

    /**
     * The programmes of one channel, by start time: those still running at from and starting before
     * to; -1 leaves that end open.
     */
    public List<EPGModelDescription> getEpgDescriptions(String epgChannelId, long from, long to) {
        // The where clause grows with each bound, and args is filled in the same order as its
        // placeholders.
        StringBuilder where = new StringBuilder("epg_channel_id = ?");
        List<String> args = new ArrayList<>();
        // String.valueOf turns a null id into the text "null", which only matches a row stored
        // with that text.
        args.add(String.valueOf(epgChannelId));
        // The end_time > from filter keeps programmes that end after from. With from = 1000, a
        // programme running 900–1100 is kept, while one running 800–1000 is dropped because its
        // end is not greater.
        if (from != -1) {
            where.append(" AND end_time > ?");
            args.add(String.valueOf(from));
        }
        // The start_time < to filter is strict. With to = 2000, a programme starting at exactly
        // 2000 is left out.
        if (to != -1) {
            where.append(" AND start_time < ?");
            args.add(String.valueOf(to));
        }
        List<EPGModelDescription> result = new ArrayList<>();
        // Ordering by start_time within one channel can use the epg_channel index.
        try (Cursor c = getReadableDatabase().query(TABLE_EPG, null, where.toString(),
                args.toArray(new String[0]), null, null, "start_time")) {
            while (c.moveToNext()) {
                EPGModelDescription epg = new EPGModelDescription();
                epg.setEpg_channel_id(getString(c, "epg_channel_id"));
                epg.setProgramme_title(getString(c, "programme_title"));
                epg.setProgramme_desc(getString(c, "programme_desc"));
                epg.setStart_time(getLong(c, "start_time"));
                epg.setEnd_time(getLong(c, "end_time"));
                result.add(epg);
            }
        }
        return result;
    }

    // ---- categories ----

    /**
     * The categories of the connection's live channels of the given stream type ("live", "24_7");
     * by name when sortByName, else in the provider's order.
     */
    public List<LiveChannelModel> getLiveChannelCategories(long uid, boolean sortByName, String streamType) {
        // Each model carries only uid, category_id and category_name; its other fields stay as the
        // model's constructor leaves them.
        List<LiveChannelModel> result = new ArrayList<>();
        try (Cursor c = queryCategories(uid, streamType, sortByName)) {
            while (c.moveToNext()) {
                LiveChannelModel model = new LiveChannelModel();
                model.setUid(uid);
                model.setCategory_id(getString(c, "category_id"));
                model.setCategory_name(getString(c, "category_name"));
                result.add(model);
            }
        }
        return result;
    }

    /** The connection's movie categories; by name when sortByName, else in the provider's order. */
    public List<VodModel> getVodCategories(long uid, boolean sortByName) {
        List<VodModel> result = new ArrayList<>();
        try (Cursor c = queryCategories(uid, "movie", sortByName)) {
            while (c.moveToNext()) {
                VodModel model = new VodModel();
                model.setUid(uid);
                model.setCategory_id(getString(c, "category_id"));
                model.setCategory_name(getString(c, "category_name"));
                result.add(model);
            }
        }
        return result;
    }

    /** The connection's series categories; by name when sortByName, else in the provider's order. */
    public List<SeriesModel> getSeriesCategories(long uid, boolean sortByName) {
        List<SeriesModel> result = new ArrayList<>();
        try (Cursor c = queryCategories(uid, "series", sortByName)) {
            while (c.moveToNext()) {
                SeriesModel model = new SeriesModel();
                model.setUid(uid);
                model.setCategory_id(getString(c, "category_id"));
                model.setCategory_name(getString(c, "category_name"));
                result.add(model);
            }
        }
        return result;
    }

    /**
     * Returns an open cursor, which the caller closes; all three category readers do so with
     * try-with-resources. COLLATE NOCASE sorts "apple" and "Apple" together, while _id keeps
     * insertion order.
     */
    private Cursor queryCategories(long uid, String mediaType, boolean sortByName) {
        return getReadableDatabase().query(TABLE_CATEGORIES, null, "uid = ? AND media_type = ?",
                new String[]{String.valueOf(uid), mediaType}, null, null,
                sortByName ? "category_name COLLATE NOCASE" : "_id");
    }

    // ---- live channels ----

    /** The channels of the named category, each with its guide from now on. */
    public List<LiveChannelWithEpgModel> getLiveTVChannelsWithEpg(long uid, String categoryName) {
        // now is read once, so every channel's guide is cut at the same instant. Each channel then
        // costs one guide query, with the upper end left open by -1.
        long now = System.currentTimeMillis();
        List<LiveChannelWithEpgModel> result = new ArrayList<>();
        for (LiveChannelModel channel : getLiveTVChannelListWoEpgByGroupName(uid, categoryName)) {
            LiveChannelWithEpgModel model = new LiveChannelWithEpgModel();
            model.setLiveTVModel(channel);
            model.setEpgDes_list(getEpgDescriptions(channel.getEpg_channel_id(), now, -1));
            result.add(model);
        }
        return result;
    }

    /** The channels of the named category (group), in the provider's order. */
    public List<LiveChannelModel> getLiveTVChannelListWoEpgByGroupName(long uid, String groupName) {
        List<LiveChannelModel> result = new ArrayList<>();
        // Matches on category_name, not category_id. Sorting by num then _id breaks ties between
        // equal or null numbers by insertion order.
        try (Cursor c = getReadableDatabase().query(TABLE_LIVE, null, "uid = ? AND category_name = ?",
                new String[]{String.valueOf(uid), String.valueOf(groupName)}, null, null, "num, _id")) {
            while (c.moveToNext()) {
                result.add(readLiveChannel(c));
            }
        }
        return result;
    }

    // ---- movies and series ----

    /** The movies of the named category (ALL_CATEGORIES: every movie), the most recently added first. */
    public List<VodModel> getVodsByCategory(long uid, String categoryName) {
        List<VodModel> result = new ArrayList<>();
        try (Cursor c = queryByCategoryName(TABLE_VOD, uid, categoryName)) {
            while (c.moveToNext()) {
                result.add(readVod(c));
            }
        }
        return result;
    }

    /** The series of the named category (ALL_CATEGORIES: every series), the most recently added first. */
    public List<SeriesModel> getSeriesByCategory(long uid, String categoryName) {
        List<SeriesModel> result = new ArrayList<>();
        try (Cursor c = queryByCategoryName(TABLE_SERIES, uid, categoryName)) {
            while (c.moveToNext()) {
                result.add(readSeries(c));
            }
        }
        return result;
    }

    private Cursor queryByCategoryName(String table, long uid, String categoryName) {
        // A category name equal to ALL_CATEGORIES drops the category filter and returns every row
        // of the connection.
        if (ALL_CATEGORIES.equals(categoryName)) {
            // added DESC puts the newest first, and rows with a null added sort last, since SQLite
            // orders NULL below every value. _id breaks ties.
            return getReadableDatabase().query(table, null, "uid = ?",
                    new String[]{String.valueOf(uid)}, null, null, "added DESC, _id");
        }
        return getReadableDatabase().query(table, null, "uid = ? AND category_name = ?",
                new String[]{String.valueOf(uid), String.valueOf(categoryName)}, null, null, "added DESC, _id");
    }

    /** The movies of the category with that id; by name when sortByName, else in the provider's order. */
    public List<VodModel> getVodListByCategory(long uid, String categoryId, boolean sortByName) {
        List<VodModel> result = new ArrayList<>();
        try (Cursor c = queryByCategoryId(TABLE_VOD, uid, categoryId, sortByName)) {
            while (c.moveToNext()) {
                result.add(readVod(c));
            }
        }
        return result;
    }

    /** The series of the category with that id; by name when sortByName, else in the provider's order. */
    public List<SeriesModel> getSeriesListByCategory(long uid, String categoryId, boolean sortByName) {
        List<SeriesModel> result = new ArrayList<>();
        try (Cursor c = queryByCategoryId(TABLE_SERIES, uid, categoryId, sortByName)) {
            while (c.moveToNext()) {
                result.add(readSeries(c));
            }
        }
        return result;
    }

    /**
     * Matches on category_id. The unsorted order is num, then _id, the same order used for live
     * channels by group name.
     */
    private Cursor queryByCategoryId(String table, long uid, String categoryId, boolean sortByName) {
        return getReadableDatabase().query(table, null, "uid = ? AND category_id = ?",
                new String[]{String.valueOf(uid), String.valueOf(categoryId)}, null, null,
                sortByName ? "name COLLATE NOCASE" : "num, _id");
    }

    // ---- menu ----

    /** Every menu entry in menu order, each with whether it is shown. */
    public List<MenuModel> getMenuList() {
        List<MenuModel> result = new ArrayList<>();
        // Hidden entries are returned too, with menuShown false, so callers decide what to show.
        try (Cursor c = getReadableDatabase().query(TABLE_MENU, null, null, null, null, null, "menuOrder")) {
            while (c.moveToNext()) {
                MenuModel model = new MenuModel();
                // menuConstant is stored as an INTEGER and narrowed back to int here.
                model.setMenuConstant((int) getLong(c, "menuConstant"));
                model.setMenuName(getString(c, "menuName"));
                // Any nonzero value counts as shown; setMenuShown only ever writes 1 or 0.
                model.setMenuShown(getLong(c, "menuShown") != 0);
                result.add(model);
            }
        }
        return result;
    }

    /** Shows or hides the menu entry with that constant. */
    public void setMenuShown(int menuConstant, boolean shown) {
        ContentValues values = new ContentValues();
        values.put("menuShown", shown ? 1 : 0);
        // A constant with no row updates nothing and raises no error.
        getWritableDatabase().update(TABLE_MENU, values, "menuConstant = ?", new String[]{String.valueOf(menuConstant)});
    }

    // ---- rows to models ----

    private static LiveChannelModel readLiveChannel(Cursor c) {
        // Reads every column of a live_channels row except _id, favourite and last_watched, so the
        // cursor must come from that table.
        LiveChannelModel model = new LiveChannelModel();
        model.setUid(getLong(c, "uid"));
        // num is read as a long and cast to int; a value outside int range would wrap.
        model.setNum((int) getLong(c, "num"));
        model.setName(getString(c, "name"));
        model.setStream_type(getString(c, "stream_type"));
        model.setStream_id(getString(c, "stream_id"));
        model.setStream_icon(getString(c, "stream_icon"));
        model.setEpg_channel_id(getString(c, "epg_channel_id"));
        model.setCategory_id(getString(c, "category_id"));
        model.setCategory_name(getString(c, "category_name"));
        model.setLinkTS(getString(c, "linkTS"));
        model.setLinkM3u8(getString(c, "linkM3u8"));
        return model;
    }

    private static VodModel readVod(Cursor c) {
        VodModel model = new VodModel();
        model.setUid(getLong(c, "uid"));
        model.setNum((int) getLong(c, "num"));
        model.setName(getString(c, "name"));
        model.setStream_id(getString(c, "stream_id"));
        model.setStream_icon(getString(c, "stream_icon"));
        model.setContainer_extension(getString(c, "container_extension"));
        model.setRating(getString(c, "rating"));
        model.setAdded(getLong(c, "added"));
        model.setCategory_id(getString(c, "category_id"));
        model.setCategory_name(getString(c, "category_name"));
        // parental_control is stored as 0 or 1, and any nonzero value reads as true.
        model.setParental_control(getLong(c, "parental_control") != 0);
        return model;
    }

    private static SeriesModel readSeries(Cursor c) {
        SeriesModel model = new SeriesModel();
        model.setUid(getLong(c, "uid"));
        model.setNum((int) getLong(c, "num"));
        model.setName(getString(c, "name"));
        model.setSeries_id(getString(c, "series_id"));
        model.setCover(getString(c, "cover"));
        model.setPlot(getString(c, "plot"));
        model.setRating(getString(c, "rating"));
        model.setAdded(getLong(c, "added"));
        model.setCategory_id(getString(c, "category_id"));
        model.setCategory_name(getString(c, "category_name"));
        model.setParental_control(getLong(c, "parental_control") != 0);
        return model;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the column is not in the cursor,
     * rather than returning -1.
     */
    private static String getString(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static long getLong(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }
}
