/*
 * Opens the dashboard for a connection aimed at a ProviderServer, with TitleLogoLoader's hosts
 * pointed at a TmdbServer. It finds NetflixChannelPreviewFragment in the fragment tree, then hands
 * items to BrowserViewModel.setSelected and checks the preview's texts, image and player. Live
 * channels take their programme from guide rows written to the database; movies take their details
 * from the provider's get_vod_info and their logo from the TmdbServer. Setup waits for the rows'
 * own first selection so that each test's selection lands after it, and the After method restores
 * the static hosts and stops both servers.
 */
package com.ixsalin.iptv.android.fragments.netflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.exoplayer2.ExoPlayer;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.DashBoardActivity;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel;
import com.ixsalin.iptv.android.models.MenuModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.utils.PrefManager;

import io.ads.neun.BrowserViewModel;
import io.ads.neun.ChannelPreviewBinding;
import io.ads.neun.TitleLogoLoader;
import io.ads.neun.ViewModelFactory;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.ProviderServer;
import server.TmdbServer;

/** The preview above the dashboard's rows, for the item the rows select. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetflixChannelPreviewFragmentTest {
    private static final long MINUTE = 60_000;
    private ProviderServer provider;
    private TmdbServer tmdb;
    private BrowserViewModel viewModel;
    private NetflixChannelPreviewFragment preview;

    @Before
    public void openDashboard() throws Exception {
        provider = new ProviderServer("user", "pass");
        tmdb = new TmdbServer();
        // Both hosts point at the one TmdbServer, so logo lookups and image downloads all show up
        // in its request list.
        TitleLogoLoader.apiHost = tmdb.url();
        TitleLogoLoader.imageHost = tmdb.url();
        PrefManager prefs = MyApplication.getInstance().getPrefManager();
        prefs.setPrivacyAccepted(true);
        prefs.setConsentShown(true);
        prefs.setOnboardingCompleted(true);
        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.setUid(7);
        connection.setDomain_url(provider.url());
        connection.setUsername("user");
        connection.setPassword("pass");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class)
                .putExtra("connectionInfoModel", connection);
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class, intent).setup().get();
        viewModel = ViewModelProviders.of(activity, ViewModelFactory.getInstance(activity)).get(BrowserViewModel.class);
        // findPreview stores the fragment in preview as a side effect; it is retried until the
        // nested fragment has been added.
        await(() -> findPreview(activity.getSupportFragmentManager().findFragmentByTag("NetFlixFragment")));
        await(() -> preview.getView() != null);
        // The rows select their first card once they show; a test's own selection comes after it.
        await(() -> viewModel.selectedItemData().getValue() != null);
    }

    @After
    public void stopServers() {
        // The hosts are static and outlive this test instance, so the defaults are restored here.
        TitleLogoLoader.apiHost = "https://api.themoviedb.org";
        TitleLogoLoader.imageHost = "https://image.tmdb.org";
        provider.stop();
        tmdb.stop();
    }

    @Test
    public void liveChannelShowsTheCurrentProgrammeItsTimeLeftAndThenPlaysItsStream() throws Exception {
        selectNewsChannel();
        ChannelPreviewBinding binding = preview.getBindingOf();
        // The plot is the description of the programme running now, not of the earlier or later
        // ones.
        assertEquals("Headlines", binding.previewPlot.getText().toString());
        // The current programme ends 50 minutes after the insert time, which shows as the time
        // left.
        assertEquals("~ 50m left", binding.previewInfo.getText().toString());
        await(() -> preview.getPlayer() != null && preview.getPlayer().getCurrentMediaItem() != null);
        // The stream address is the provider url, /live/, user, password and the stream id with a
        // .ts suffix.
        assertEquals(provider.url() + "/live/user/pass/101.ts",
                preview.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());

        // The next channel's preview gets a player of its own; the one before is released.
        ExoPlayer first = preview.getPlayer();
        LiveChannelWithEpgModel sport = new LiveChannelWithEpgModel();
        sport.setLiveTVModel(channel("Sport", "103", "sport.uk"));
        viewModel.setSelected(sport);
        await(() -> preview.getPlayer() != first && preview.getPlayer().getCurrentMediaItem() != null);
        // ExoPlayer's release quits its playback thread, so joining it for up to five seconds
        // shows that the first player was released.
        Thread firstPlayback = first.getPlaybackLooper().getThread();
        firstPlayback.join(5000);
        assertFalse(firstPlayback.isAlive());
    }

    @Test
    public void channelWithoutGuideShowsItsNameAndNoProgrammeOfTheChannelBefore() throws Exception {
        selectNewsChannel();
        // "none" matches no guide row, since every inserted programme belongs to news.uk.
        LiveChannelModel quiet = channel("Quiet", "102", "none");
        viewModel.setSelected(quiet);
        await(() -> "Quiet".equals(preview.getBindingOf().previewName.getText().toString()));
        // Twenty more idle rounds give any late result for the previous channel time to land
        // before the texts are checked.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        ChannelPreviewBinding binding = preview.getBindingOf();
        assertEquals("Quiet", binding.previewName.getText().toString());
        assertEquals("", binding.previewInfo.getText().toString());
        assertEquals("", binding.previewPlot.getText().toString());
    }

    @Test
    public void movieShowsItsProviderInfoAndItsFirstEnglishTmdbLogo() throws Exception {
        // The provider answers get_vod_info for vod_id 42 with this body; its tmdb_id 603 is the
        // id the logos below are registered under.
        provider.put("get_vod_info", "vod_id", "42", "{\"info\":{\"tmdb_id\":\"603\",\"releasedate\":\"1999-03-31\","
                + "\"genre\":\"Science Fiction\",\"plot\":\"A hacker learns the truth.\"},"
                + "\"movie_data\":{\"stream_id\":42,\"container_extension\":\"mkv\"}}");
        // Only the first English logo gets downloaded; the French one and the second English one
        // are never requested.
        tmdb.putLogos("movie", "603", "[{\"iso_639_1\":\"fr\",\"file_path\":\"/fr.png\"},"
                + "{\"iso_639_1\":\"en\",\"file_path\":\"/en.png\"},{\"iso_639_1\":\"en\",\"file_path\":\"/en2.png\"}]");
        VodModel movie = new VodModel();
        movie.setName("The Film");
        movie.setStream_id("42");
        movie.setContainer_extension("mkv");
        viewModel.setSelected(movie);
        // The image request path is /t/p/original followed by the logo's file_path.
        await(() -> tmdb.requests().contains("/t/p/original/en.png"));
        ChannelPreviewBinding binding = preview.getBindingOf();
        assertEquals("The Film", binding.previewName.getText().toString());
        assertEquals("1999-03-31 | Science Fiction", binding.previewInfo.getText().toString());
        assertEquals("A hacker learns the truth.", binding.previewPlot.getText().toString());
        assertFalse(tmdb.requests().contains("/t/p/original/fr.png"));
        assertFalse(tmdb.requests().contains("/t/p/original/en2.png"));
    }

    @Test
    public void menuTileShowsItsPreviewArt() throws Exception {
        MenuModel movies = new MenuModel();
        movies.setMenuName("Movies");
        movies.setMenuConstant(4);
        viewModel.setSelected(movies);
        // NATIVE graphics mode makes the drawable paint real pixels, so the centre pixel can be
        // compared with one exact opaque ARGB value.
        await(() -> colorOf(preview.getBindingOf().previewImage) == 0xFF43A047);
    }

    /** Selects a live channel whose guide holds a past, a current and a later programme. */
    private void selectNewsChannel() throws Exception {
        // The four programmes are written out of time order, so the preview has to choose by time:
        // one past, one running from ten minutes ago to fifty ahead, one later, and one starting
        // 30 days out (30 * 24 * 60 minutes) and ending at 30.5 days (30 * 24 * 61 minutes).
        long now = System.currentTimeMillis();
        insertProgramme("Next month", "Far ahead", now + 30 * 24 * 60 * MINUTE, now + 30 * 24 * 61 * MINUTE);
        insertProgramme("Later", "Next up", now + 50 * MINUTE, now + 120 * MINUTE);
        insertProgramme("Evening News", "Headlines", now - 10 * MINUTE, now + 50 * MINUTE);
        insertProgramme("Morning", "Earlier", now - 120 * MINUTE, now - 10 * MINUTE);
        LiveChannelWithEpgModel item = new LiveChannelWithEpgModel();
        item.setLiveTVModel(channel("News 24", "101", "news.uk"));
        viewModel.setSelected(item);
        // While a programme runs, the name field shows its title rather than the channel's name.
        await(() -> "Evening News".equals(preview.getBindingOf().previewName.getText().toString()));
    }

    private static LiveChannelModel channel(String name, String streamId, String epgChannelId) {
        LiveChannelModel channel = new LiveChannelModel();
        channel.setName(name);
        channel.setStream_id(streamId);
        channel.setStream_icon("");
        channel.setEpg_channel_id(epgChannelId);
        return channel;
    }

    private static void insertProgramme(String title, String desc, long start, long end) {
        ContentValues values = new ContentValues();
        values.put("epg_channel_id", "news.uk");
        values.put("programme_title", title);
        values.put("programme_desc", desc);
        values.put("start_time", start);
        values.put("end_time", end);
        AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .insert(AppDatabase.TABLE_EPG, null, values);
    }

    /**
     * Searches depth-first through each child fragment manager; a null parent, as when the tagged
     * fragment is not added yet, returns false so await keeps polling.
     */
    private boolean findPreview(Fragment parent) {
        if (parent == null) return false;
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (child instanceof NetflixChannelPreviewFragment) {
                preview = (NetflixChannelPreviewFragment) child;
                return true;
            }
            if (findPreview(child)) return true;
        }
        return false;
    }

    private static int colorOf(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable == null) return 0;
        // Draws the drawable into a 4 x 4 bitmap and reads the pixel at (2, 2); no drawable gives
        // 0, which no opaque colour equals.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 4, 4);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(2, 2);
    }

    private static void idle() throws InterruptedException {
        // A real 10 ms sleep lets background threads work, then the main looper's clock advances
        // 100 ms and runs what fell due.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
