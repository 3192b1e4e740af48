package com.lanvivo.duyph.truyenngontinh.screen.search;

import com.lanvivo.duyph.truyenngontinh.database.DBAccess;
import com.lanvivo.duyph.truyenngontinh.model.BItem;
import com.lanvivo.duyph.truyenngontinh.screen.BListFragment;
import com.lanvivo.duyph.truyenngontinh.util.Formatter;

import java.util.List;

/**
 * The categories whose name without marks contains the query; nothing before the first query.
 */
public class SearchFragment extends BListFragment {
    private String mQuery;

    public void search(String query) {
        mQuery = query;
        // Before the view exists, onActivityCreated loads with this query.
        if (mAdapter != null) {
            getCategoriesFromDatabase();
        }
    }

    @Override
    protected List<? extends BItem> loadData() {
        if (mQuery == null) {
            return null;
        }
        return DBAccess.getsInstance().getCategoriesDB().searchBooks(Formatter.stripMark(mQuery));
    }
}
