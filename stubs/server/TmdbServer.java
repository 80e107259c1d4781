/*
 * A stand-in for TMDB (api.themoviedb.org and its image host), for tests and tries.
 *
 *   TmdbServer tmdb = new TmdbServer();                  // listens on 127.0.0.1
 *   TitleLogoLoader.apiHost = tmdb.url();                 // the two TMDB settings
 *   TitleLogoLoader.imageHost = tmdb.url();
 *   tmdb.putLogos("movie", "603", "[{\"iso_639_1\":\"en\",\"file_path\":\"/en.png\"}]");
 *   tmdb.putLogos("tv", "1399", "[...]");  tmdb.putSearch("tv", "Some Show", "1399");
 *   ...
 *   tmdb.requests();   // the paths asked so far (images included)
 *
 * GET /3/movie/ID and /3/tv/ID answer {"id":ID,"images":{"logos":[...]}} for the logos put for
 * them, else 404; GET /3/search/tv?query=Q answers {"results":[{"id":ID}]} for the id put for Q
 * (else no results); image paths (/t/p/...) answer a 1x1 PNG. The api_key is not checked.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TmdbServer {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");
    private final HttpServer server;
    private final Map<String, String> answers = Collections.synchronizedMap(new HashMap<>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public TmdbServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The logos (a JSON array) of a "movie" or "tv" id. */
    public void putLogos(String kind, String id, String logosJson) {
        answers.put("/3/" + kind + "/" + id, "{\"id\":" + id + ",\"images\":{\"logos\":" + logosJson + "}}");
    }

    /** The id that a "tv" or "movie" search for query finds. */
    public void putSearch(String kind, String query, String id) {
        answers.put("/3/search/" + kind + "?" + query, "{\"results\":[{\"id\":" + id + "}]}");
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        if (path.startsWith("/t/p/")) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, PNG.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PNG);
            }
            return;
        }
        String answer;
        if (path.startsWith("/3/search/")) {
            String query = "";
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                if (pair.startsWith("query=")) {
                    query = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
                }
            }
            answer = answers.getOrDefault(path + "?" + query, "{\"results\":[]}");
        } else {
            answer = answers.get(path);
        }
        ProviderServer.send(exchange, answer == null ? 404 : 200, answer == null ? "" : answer);
    }
}
