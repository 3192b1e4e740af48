/*
 * Hosts a SearchView and a SearchFragment. Queries typed and submitted, or delivered as
 * ACTION_SEARCH intents, all go through search, which saves the query as a recent suggestion and
 * asks the fragment to load matching categories.
 */
package com.lanvivo.duyph.truyenngontinh.screen.search;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.screen.BaseActivity;

/**
 * Searches the categories by name, with or without marks. Each query is kept as a recent
 * suggestion.
 */
public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    private SearchFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        SearchView searchView = findViewById(R.id.search_view);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);

        // The fragment must exist before onNewIntent runs, since search calls it; the fragment
        // keeps a query that arrives before its view is ready.
        mFragment = new SearchFragment();
        replaceFragment(R.id.lo_container_content, mFragment);
        // Handles the intent that launched the activity the same way as later ones.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            search(intent.getStringExtra(SearchManager.QUERY));
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        search(query);
        // True marks the submit as handled, so the SearchView sends no search intent of its own
        // and the query runs only once.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    private void search(String query) {
        new SearchRecentSuggestions(this, SearchableProvider.AUTHORITY, SearchableProvider.MODE)
                .saveRecentQuery(query, null);
        mFragment.search(query);
    }
}
