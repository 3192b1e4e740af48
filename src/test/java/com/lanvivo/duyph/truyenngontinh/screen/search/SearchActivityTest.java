/*
 * Robolectric tests of SearchActivity and its recent-query suggestion provider. submit sets the
 * query on the SearchView with submit true, waits, and returns the first text of each row on
 * screen. The tests check matching with and without Vietnamese marks, that a result row opens
 * DetailActivity, and that a query arriving in an ACTION_SEARCH intent is searched and later
 * returned as a suggestion.
 */
package com.lanvivo.duyph.truyenngontinh.screen.search;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.screen.detail.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.lanvivo.duyph.truyenngontinh.Screens.settle;
import static com.lanvivo.duyph.truyenngontinh.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    static List<String> submit(SearchActivity activity, String query) {
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery(query, true);
        settle(300);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows laid out as children are read, so results below the screen are not
            // returned.
            rows.add(texts(list.getChildAt(i)).get(0));
        }
        return rows;
    }

    @Test
    public void findsCategoriesWithAndWithoutMarksAndOpensThem() {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        settle(300);
        assertEquals("[Chiều Mưa Phố Cũ, Mùa Hạ Xanh]", submit(activity, "mưa").toString());
        // Mua, without marks and in another case, finds the same two categories as mưa.
        assertEquals("[Chiều Mưa Phố Cũ, Mùa Hạ Xanh]", submit(activity, "Mua").toString());
        assertEquals("[]", submit(activity, "xyz").toString());

        submit(activity, "hoa sữa");
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // The first hoa sữa result opens category 3.
        assertEquals(3, intent.getIntExtra(DetailActivity.CATE_ID, -1));
    }

    @Test
    public void searchIntentQueryIsKeptAsARecentSuggestion() {
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "trăng");
        intent.setClass(RuntimeEnvironment.getApplication(), SearchActivity.class);
        // The query arrives in the intent, so the first result list is built at start, with
        // nothing typed.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        settle(300);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        submit(activity, "");

        Uri suggestions = Uri.parse("content://" + SearchableProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        // The selection is " ?" with argument tr. Exactly one stored query comes back: the trăng
        // submitted through the intent.
        Cursor cursor = activity.getContentResolver().query(suggestions, null, " ?", new String[]{"tr"}, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("trăng", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)));
        cursor.close();
    }
}
