/*
 * Launches the dashboard against a local ProviderServer and a seeded database, then reads what it
 * drew. The three first-run flags are set before the launch so the activity goes straight to the
 * dashboard. The database rows carry the connection's uid so that queries for that connection find
 * them. The looper is advanced while real time passes, then the texts and rows are printed and the
 * window is drawn into a PNG; finally stops the server whatever fails.
 */
package com.ixsalin.iptv.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.ixsalin.iptv.android.activities.DashBoardActivity;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.HomeContentGroup;
import com.ixsalin.iptv.android.utils.PrefManager;

import io.ads.neun.BrowserViewModel;
import io.ads.neun.ViewModelFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import server.ProviderServer;

/**
 * Starts the app: the launcher (DashBoardActivity) under Robolectric, with a connection to a
 * provider stand-in on 127.0.0.1 and a few channels, movies and series in the database, the
 * privacy terms accepted, the consent shown and the onboarding completed. Prints the texts the
 * screen shows and saves it as target/dashboard.png. Run:
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server's user and password match those set on the connection below.
        ProviderServer provider = new ProviderServer("demo", "demo");
        try {
            MyApplication application = MyApplication.getInstance();
            PrefManager prefs = application.getPrefManager();
            prefs.setPrivacyAccepted(true);
            prefs.setConsentShown(true);
            prefs.setOnboardingCompleted(true);

            ConnectionInfoModel connection = new ConnectionInfoModel();
            connection.setUid(1);
            connection.setFriendly_name("Demo provider");
            connection.setType("xtream");
            connection.setDomain_url(provider.url());
            connection.setUsername("demo");
            connection.setPassword("demo");
            // Rows are written before the activity is built, so they exist when it first loads.
            fillDatabase(AppDatabase.getDatabase(application).getWritableDatabase(), connection.getUid(), provider.url());

            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Under this key the dashboard receives its connection; without it the login opens
            // instead.
            intent.putExtra("connectionInfoModel", connection);
            DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class, intent).setup().get();
            // Each round advances the paused main looper by 500 ms of virtual time, then sleeps
            // 100 ms of real time so work on other threads can post back. Eight rounds make 4 s
            // virtual and 0.8 s real.
            for (int i = 0; i < 8; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(100);
            }

            View screen = activity.getWindow().getDecorView();
            System.out.println("=== " + activity.getClass().getSimpleName() + " shows:");
            printTexts(screen);
            // The rows below the screen's edge, reached with D-pad down.
            BrowserViewModel model = ViewModelProviders.of(activity, ViewModelFactory.getInstance(activity)).get(BrowserViewModel.class);
            // rowsLive is preferred; when both are null, rows is null and the forEach below fails
            // the test.
            List<HomeContentGroup> rows = model.rowsLive().getValue() != null ? model.rowsLive().getValue() : model.contentGroupsLive().getValue();
            System.out.println("=== rows:");
            rows.forEach(row -> System.out.println("  " + row.getName() + " (" + row.getPayLoad().size() + " tiles)"));

            // The qualifiers give a 960 x 540 dp window at mdpi, where 1 dp is 1 px, so the bitmap
            // is about 960 x 540 pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target", "dashboard.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== screen saved as " + png.getAbsolutePath());
        } finally {
            provider.stop();
        }
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden group skips
        // its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void fillDatabase(SQLiteDatabase db, long uid, String url) {
        // Each entry is media type, category id and name; the items below point at ids 1, 2 and 3
        // by both id and name.
        String[][] categories = {{"live", "1", "News"}, {"movie", "2", "Action"}, {"series", "3", "Drama"}};
        for (String[] c : categories) {
            db.insert(AppDatabase.TABLE_CATEGORIES, null,
                    values("uid", uid, "media_type", c[0], "category_id", c[1], "category_name", c[2]));
        }
        for (int i = 1; i <= 3; i++) {
            // For i = 1 this is channel "News 1" with stream id 101 and icon url +
            // "/images/news1.png"; movies use 201 to 203 and series 301 to 303.
            db.insert(AppDatabase.TABLE_LIVE, null, values("uid", uid, "num", i, "name", "News " + i,
                    "stream_type", AppDatabase.STREAM_TYPE_LIVE, "stream_id", String.valueOf(100 + i),
                    "epg_channel_id", "news" + i, "stream_icon", url + "/images/news" + i + ".png", "category_id", "1", "category_name", "News"));
            db.insert(AppDatabase.TABLE_VOD, null, values("uid", uid, "num", i, "name", "Movie " + i,
                    "stream_id", String.valueOf(200 + i), "container_extension", "mp4", "stream_icon", url + "/images/movie" + i + ".png", "added", 1700000000 + i,
                    "category_id", "2", "category_name", "Action"));
            db.insert(AppDatabase.TABLE_SERIES, null, values("uid", uid, "num", i, "name", "Series " + i,
                    "series_id", String.valueOf(300 + i), "plot", "Episode guide " + i, "cover", url + "/images/series" + i + ".png", "added", 1700000000 + i,
                    "category_id", "3", "category_name", "Drama"));
        }
    }

    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            // Keys and values alternate and every value is stored as text, so uid 1 becomes "1";
            // an odd count throws ArrayIndexOutOfBoundsException.
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }
}
