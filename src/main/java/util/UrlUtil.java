package util;

/**
 * Stream address helpers.
 */
public class UrlUtil {

    /**
     * The address without surrounding spaces and without its query (tokens, timestamps), so two
     * addresses of the same stream compare equal. Null gives "".
     */
    public static String trimUrl(String url) {
        if (url == null) {
            return "";
        }
        String trimmed = url.trim();
        int query = trimmed.indexOf('?');
        return query < 0 ? trimmed : trimmed.substring(0, query);
    }
}
