/*
 * Tests the movie and series detail screen against a local ProviderServer that answers API actions
 * with canned JSON. open() puts the connection credentials and the media model in the intent, then
 * pumps the main looper until the plot text appears. Each test then checks the text fields filled
 * from the provider's reply. It also checks the play intent's URL, which is built from the server
 * URL, the credentials, the stream or episode id and the container extension.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ProviderServer;
import uk.jhony.hd.player.R;

@RunWith(RobolectricTestRunner.class)
public class NetflixMovieSeriesDetailActivityTest {
    /**
     * A new server is created before each test and stopped after it, so canned replies never carry
     * over between tests.
     */
    private ProviderServer provider;

    @Before
    public void setUp() throws Exception {
        // These credentials must match the ones open() puts in the connection, because the
        // expected stream URLs contain them.
        provider = new ProviderServer("user", "pass");
    }

    @After
    public void tearDown() {
        provider.stop();
    }

    private NetflixMovieSeriesDetailActivity open(BaseModel model) throws InterruptedException {
        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.setDomain_url(provider.url());
        connection.setUsername("user");
        connection.setPassword("pass");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetflixMovieSeriesDetailActivity.class)
                .putExtra("connectionInfoModel", connection).putExtra("media_model", model).putExtra("adapterpos", 0);
        NetflixMovieSeriesDetailActivity activity = Robolectric.buildActivity(NetflixMovieSeriesDetailActivity.class, intent).setup().get();
        // Details load asynchronously, so this polls up to 300 times at 10 ms (about 3 s) and
        // idles the main looper each time so posted callbacks run. It stops early once the plot is
        // non-empty; if the plot never fills, it returns anyway and the later assertions fail.
        for (int i = 0; i < 300 && text(activity, R.id.tv_detail_plot).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static String text(NetflixMovieSeriesDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void movieShowsTheProvidersInfoAndThePlayKeyStartsItsStream() throws Exception {
        // Registers the JSON body returned for the get_vod_info action when its vod_id parameter
        // is 42.
        provider.put("get_vod_info", "vod_id", "42", "{\"info\":{\"name\":\"Heat\",\"plot\":\"A heist.\","
                + "\"genre\":\"Crime\",\"releasedate\":\"1995-12-15\",\"director\":\"M. Mann\"}}");
        VodModel movie = new VodModel();
        movie.setName("heat");
        movie.setStream_id("42");
        movie.setContainer_extension("mkv");
        NetflixMovieSeriesDetailActivity activity = open(movie);
        // The screen shows the provider's "Heat", not the model's "heat", so fetched info wins
        // over the model name. The info line joins the release date and genre with " | ".
        assertEquals("Heat", text(activity, R.id.tv_detail_name));
        assertEquals("1995-12-15 | Crime", text(activity, R.id.tv_detail_info));
        assertEquals("A heist.", text(activity, R.id.tv_detail_plot));
        assertEquals("Director: M. Mann", text(activity, R.id.tv_detail_director));

        // true means the key was handled. The expected URL is the server URL +
        // /movie/user/pass/42.mkv, built from the credentials, stream id 42 and extension mkv.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)));
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, played.getAction());
        assertEquals(provider.url() + "/movie/user/pass/42.mkv", played.getDataString());
    }

    @Test
    public void seriesShowsTheProvidersInfoAndPlayStartsItsFirstEpisodeOrNothingWithoutEpisodes() throws Exception {
        // Season "2" comes before "1" in the JSON, yet play is expected to start 701.mp4. So the
        // first episode is taken from season 1, not from the JSON order.
        provider.put("get_series_info", "series_id", "7", "{\"info\":{\"name\":\"Dark\",\"plot\":\"A town.\","
                + "\"genre\":\"Drama\"},\"episodes\":{\"2\":[{\"id\":\"702\",\"title\":\"B\",\"container_extension\":\"avi\"}],"
                + "\"1\":[{\"id\":\"701\",\"title\":\"A\",\"container_extension\":\"mp4\"}]}}");
        SeriesModel series = new SeriesModel();
        series.setName("dark");
        series.setSeries_id("7");
        NetflixMovieSeriesDetailActivity activity = open(series);
        assertEquals("Dark", text(activity, R.id.tv_detail_name));
        // This reply has no releasedate, so the info line is the genre alone with no separator.
        assertEquals("Drama", text(activity, R.id.tv_detail_info));
        assertEquals("A town.", text(activity, R.id.tv_detail_plot));

        activity.findViewById(R.id.btn_detail_play).performClick();
        assertEquals(provider.url() + "/series/user/pass/701.mp4", shadowOf(activity).getNextStartedActivity().getDataString());

        // A series without episodes has no stream to play.
        provider.put("get_series_info", "series_id", "931", "{\"info\":{\"name\":\"Soon\",\"plot\":\"Later.\"},\"episodes\":{}}");
        // The same model is reused with a new id, and a second activity is opened against the new
        // reply.
        series.setSeries_id("931");
        activity = open(series);
        assertEquals("Later.", text(activity, R.id.tv_detail_plot));
        activity.findViewById(R.id.btn_detail_play).performClick();
        // An empty episodes object leaves play with nothing to start, so no activity is launched.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
