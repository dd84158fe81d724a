/*
 * Serves city lookups and search suggestions as a content provider. Each incoming URI is
 * classified by one static matcher and the lookup is handed to the chat database singleton. List
 * and suggestion URIs run a city search on the first selection argument. Single-city URIs run a
 * lookup keyed by the whole URI. Unmatched URIs give a null cursor. getType reports MIME types for
 * the two city paths only.
 */
package com.zalveren.miaolive.ui.provider;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;

import app.chat.ChatDatabase;

/**
 * 职能：搜索城市内容提供
 */

public class SearchContentProvider extends ContentProvider {

    /**
     * Match codes for the URI matcher. CITY and SEARCH_SUGGEST share one branch in query, so their
     * different values only matter to getType.
     */
    private final static int CITY = 0;
    private final static int CITY_ID = 1;
    private final static int SEARCH_SUGGEST = 2;

    private static UriMatcher uriMatcher;

    /**
     * The "city/#" pattern matches only a numeric last segment. The suggestion path is registered
     * both bare and with a wildcard segment, so a query text appended to the path still maps to
     * SEARCH_SUGGEST.
     */
    private static UriMatcher createUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI("com.shejiao.liveup.SearchContentProvider", "city", CITY);
        matcher.addURI("com.shejiao.liveup.SearchContentProvider", "city/#", CITY_ID);
        matcher.addURI("com.shejiao.liveup.SearchContentProvider", SearchManager.SUGGEST_URI_PATH_QUERY, SEARCH_SUGGEST);
        matcher.addURI("com.shejiao.liveup.SearchContentProvider", SearchManager.SUGGEST_URI_PATH_QUERY + "/*", SEARCH_SUGGEST);
        return matcher;
    }

    static {
        // Built once in a static initializer, so every provider instance shares the same matcher.
        uriMatcher = createUriMatcher();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        switch (uriMatcher.match(uri)) {
            case CITY:
            case SEARCH_SUGGEST:
                // The search text is read from selectionArgs[0], not from the URI path. It is
                // lowercased before the search, so "BeiJing" and "beijing" send the same string to
                // the database.
                String query = selectionArgs[0].toLowerCase();
                // These columns follow the search-suggestion cursor contract: row id, display
                // text, the id put into the suggestion's intent data, and an icon.
                String[] suggestColumns = {BaseColumns._ID,
                        SearchManager.SUGGEST_COLUMN_TEXT_1,
                        SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
                        SearchManager.SUGGEST_COLUMN_ICON_1,
                };
                return ChatDatabase.getInstance(getContext()).searchCity(query, suggestColumns);
            case CITY_ID:
                // A single-city lookup asks only for the row id and the display text.
                String[] columns = {BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1};
                return ChatDatabase.getInstance(getContext()).querySuggestionByUri(uri, columns);
            default:
                // A URI that matches none of the patterns yields no cursor rather than an
                // exception.
                return null;
        }
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // Suggestion URIs have no MIME type here and fall through to null with any other unmatched
        // URI.
        switch (uriMatcher.match(uri)) {
            case CITY:
                return "vnd.android.cursor.dir/city";
            case CITY_ID:
                return "vnd.android.cursor.item/city";
            default:
                return null;
        }
    }
}
