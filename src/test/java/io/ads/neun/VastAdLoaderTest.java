package io.ads.neun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VastAdLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads", exchange -> {
            requests.add(exchange.getRequestMethod());
            byte[] body = "{\"status\":\"ok\",\"ads\":[{\"id\":\"a1\",\"vast_url\":\"v.xml\"}],\"unmapped\":1}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void loadAdsGetsTheEndpointAndCachesTheParsedAnswer() throws Exception {
        VastAdLoader loader = new VastAdLoader(context, "http://127.0.0.1:" + server.getAddress().getPort() + "/ads");
        loader.loadAds();
        for (int i = 0; i < 250 && loader.vastAdResponse == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("GET"), requests);
        assertEquals("v.xml", loader.vastAdResponse.ads.get(0).vast_url);
        assertEquals("{\"status\":\"ok\",\"ads\":[{\"id\":\"a1\",\"vast_url\":\"v.xml\"}]}", new VastAdCache(context).load());
    }

    @Test
    public void blankEndpointLogsAndNullEndpointIsSilentNeitherSends() {
        List<String> calls = new ArrayList<>();
        RequestListener recorder = (RequestListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RequestListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        VastAdLoader blank = new VastAdLoader(context, "  ");
        blank.setListener(recorder);
        blank.loadAds();
        assertEquals(1, ShadowLog.getLogsForTag(VastAdLoader.TAG).size());
        VastAdLoader none = new VastAdLoader(context, null);
        none.setListener(recorder);
        none.loadAds();
        assertEquals(1, ShadowLog.getLogsForTag(VastAdLoader.TAG).size());
        assertTrue(calls.isEmpty());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void userAgentNamesAppSdkAndDeviceWithCapitalizedWords() {
        ShadowBuild.setManufacturer("google");
        ShadowBuild.setModel("pixel 7");
        String prefix = "App/1.0(a.b; build: 1Android SDK " + Build.VERSION.SDK_INT + ") okhttp/4.9.1 ";
        assertEquals(prefix + "Google pixel 7", VastAdLoader.buildUserAgent("App", "a.b"));
        ShadowBuild.setModel("google tv 1b");
        assertEquals(prefix + "Google Tv 1B", VastAdLoader.buildUserAgent("App", "a.b"));
    }
}
