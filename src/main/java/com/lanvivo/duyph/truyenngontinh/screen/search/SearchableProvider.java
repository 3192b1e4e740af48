/*
 * Supplies recent search queries as suggestions; the constructor registers AUTHORITY and the
 * queries-only database mode with the base provider.
 */
package com.lanvivo.duyph.truyenngontinh.screen.search;

import android.content.SearchRecentSuggestionsProvider;

public class SearchableProvider extends SearchRecentSuggestionsProvider {

    public static final String AUTHORITY = "com.lanvivo.duyph.booknguyennhatanh.screen.search.SearchableProvider";

    public static final int MODE = DATABASE_MODE_QUERIES;

    public SearchableProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
