package app.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A request: its URL, its parameters (in the order they were put; a key put again takes the new
 * value, except through addParam), its files and headers. ApiClient sends it.
 */
public class HttpRequest {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequest() {
    }

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void put(String key, Object value) {
        params.put(key, String.valueOf(value));
    }

    public void add(String key, Object value) {
        put(key, value);
    }

    /** Adds a parameter the request doesn't carry yet (common parameters leave the request's own alone). */
    public void addParam(String key, Object value) {
        params.putIfAbsent(key, String.valueOf(value));
    }

    public void putParam(String key, Object value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void withInt(String key, int value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public void withLong(String key, long value) {
        put(key, value);
    }

    public void putNumber(String key, long value) {
        put(key, value);
    }

    public void putFile(String key, File file) {
        files.put(key, file);
    }

    public void addFile(String key, File file) {
        putFile(key, file);
    }

    public Set<Map.Entry<String, String>> entrySet() {
        return params.entrySet();
    }

    public Map<String, File> getFiles() {
        return files;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
