/*
 * Stand-in for the YouTube Data API v3 search endpoint (https://www.googleapis.com/youtube/v3/search),
 * a service that can't be had here. Installed as the JVM's handler of https URLs, it answers that
 * endpoint from a folder of search-format JSON pages; every other https host fails with an
 * IOException, as with no network.
 */
package com.googleapis.youtube;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Its settings live in system properties, so that the factory installed once in the JVM (by
 * whichever class loader came first) reads what a later install sets.
 */
public class SearchStandIn extends URLStreamHandler implements URLStreamHandlerFactory {

    static final String HOST = "www.googleapis.com";
    static final String PATH = "/youtube/v3/search";
    private static final String KEYS = "youtube.standin.keys";
    private static final String PAGES = "youtube.standin.pages";
    private static final String UNREACHABLE = "youtube.standin.unreachable";

    /**
     * Makes the stand-in the https handler (once per JVM) and sets what it does: the API keys it
     * accepts (none: every request gets HTTP 400, as the real service answers the key "0") and the
     * folder whose *.json pages it searches. The service is reachable again.
     */
    public static synchronized void install(File pagesFolder, String... acceptedKeys) {
        System.setProperty(KEYS, String.join(",", acceptedKeys));
        System.setProperty(PAGES, pagesFolder.getAbsolutePath());
        System.clearProperty(UNREACHABLE);
        try {
            URL.setURLStreamHandlerFactory(new SearchStandIn());
        } catch (Error alreadyInstalled) {
            // a factory is set once per JVM; the settings above reach the one already there
        }
    }

    /** Unreachable, the service's host fails with an IOException like any other. */
    public static void setReachable(boolean reachable) {
        System.setProperty(UNREACHABLE, String.valueOf(!reachable));
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        return "https".equals(protocol) ? this : null;
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        if (!HOST.equals(url.getHost()) || Boolean.getBoolean(UNREACHABLE)) {
            throw new IOException("Unable to resolve host \"" + url.getHost() + "\": no network");
        }
        return new Connection(url);
    }

    private static class Connection extends HttpURLConnection {
        private byte[] body;

        Connection(URL url) {
            super(url);
        }

        @Override
        public void connect() {
            if (body != null) {
                return;
            }
            connected = true;
            Map<String, String> query = parseQuery(url.getQuery());
            List<String> keys = List.of(System.getProperty(KEYS, "").split(","));
            String key = query.getOrDefault("key", "");
            String answer;
            if (!PATH.equals(url.getPath())) {
                responseCode = HTTP_NOT_FOUND;
                answer = error(HTTP_NOT_FOUND, "Not Found");
            } else if (key.isEmpty() || !keys.contains(key)) {
                responseCode = HTTP_BAD_REQUEST;
                answer = error(HTTP_BAD_REQUEST, "API key not valid. Please pass a valid API key.");
            } else {
                try {
                    answer = search(query);
                    responseCode = HTTP_OK;
                } catch (IOException | JSONException | NumberFormatException e) {
                    responseCode = HTTP_BAD_REQUEST;
                    answer = error(HTTP_BAD_REQUEST, String.valueOf(e.getMessage()));
                }
            }
            responseMessage = responseCode == HTTP_OK ? "OK" : "Error";
            body = answer.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public int getResponseCode() {
            connect();
            return responseCode;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            connect();
            if (responseCode != HTTP_OK) {
                throw new FileNotFoundException(url.toString());
            }
            return new ByteArrayInputStream(body);
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }

    /** The distinct videos and playlists whose title holds q, one page of them from pageToken on. */
    static String search(Map<String, String> query) throws IOException, JSONException {
        String q = normalize(query.getOrDefault("q", ""));
        int max = Math.max(0, Math.min(50, Integer.parseInt(query.getOrDefault("maxResults", "5"))));
        int start = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;

        Map<String, JSONObject> found = new LinkedHashMap<>();
        for (Path page : pages(new File(System.getProperty(PAGES, ".")))) {
            JSONArray items = new JSONObject(new String(Files.readAllBytes(page), StandardCharsets.UTF_8))
                    .getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject id = item.getJSONObject("id");
                String key = id.optString("videoId", id.optString("playlistId"));
                String title = item.getJSONObject("snippet").getString("title");
                if (!key.isEmpty() && normalize(title).contains(q)) {
                    found.putIfAbsent(key, item);
                }
            }
        }
        List<JSONObject> all = new ArrayList<>(found.values());
        JSONObject response = new JSONObject().put("kind", "youtube#searchListResponse");
        int end = Math.min(all.size(), start + max);
        if (end < all.size()) {
            response.put("nextPageToken", String.valueOf(end));
        }
        response.put("pageInfo", new JSONObject().put("totalResults", all.size()).put("resultsPerPage", max));
        response.put("items", new JSONArray(start < end ? all.subList(start, end) : List.of()));
        return response.toString();
    }

    private static List<Path> pages(File folder) throws IOException {
        try (Stream<Path> files = Files.walk(folder.toPath())) {
            return files.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList());
        }
    }

    /** Case, spaces and punctuation don't count: "Bridal Mehndi" and "bridalmehndi" match. */
    static String normalize(String text) {
        return text.toLowerCase().replaceAll("[^\\p{L}\\p{N}]", "");
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException sentAsTyped) {
                // the app sends q with plain spaces: keep it as it came
            }
            query.put(name, value);
        }
        return query;
    }

    private static String error(int code, String message) {
        try {
            return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message)
                    .put("errors", new JSONArray().put(new JSONObject().put("message", message)
                            .put("reason", code == HttpURLConnection.HTTP_NOT_FOUND ? "notFound" : "badRequest")))).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
