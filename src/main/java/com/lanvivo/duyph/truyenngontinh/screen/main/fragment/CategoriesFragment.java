/*
 * Lists all categories with one ad item at the top, plus a character index that jumps the list to
 * the first category starting with a chosen letter. loadData builds the list from the categories
 * table, and updateCharacterTreeView fills the index from DummyData's tree list. When a character
 * is picked, the adapter items are searched 100 ms later and the RecyclerView scrolls to the
 * match. A click on a category sends two tracking events.
 */
package com.lanvivo.duyph.truyenngontinh.screen.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.adapter.holder.BaseViewHolder;
import com.lanvivo.duyph.truyenngontinh.database.CategoriesDB;
import com.lanvivo.duyph.truyenngontinh.database.DBAccess;
import com.lanvivo.duyph.truyenngontinh.mock.DummyData;
import com.lanvivo.duyph.truyenngontinh.model.BItem;
import com.lanvivo.duyph.truyenngontinh.model.CategoryItem;
import com.lanvivo.duyph.truyenngontinh.model.ads.ads.AdItem;
import com.lanvivo.duyph.truyenngontinh.screen.BListFragment;
import com.lanvivo.duyph.truyenngontinh.util.Util;
import com.lanvivo.duyph.truyenngontinh.view.CharacterTreeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CategoriesFragment extends BListFragment {

    private CharacterTreeView mCharView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category_view, container, false);
        // The custom layout replaces the base view, so initRecyclerView must bind mRecyclerView
        // from this root before the list is used.
        initRecyclerView(rootView);
        mCharView = rootView.findViewById(R.id.layout_char_tree);

        mCharView.setOnNewCharacterSelected(new CharacterTreeView.OnNewCharacterSelected() {
            @Override
            public void onSelected(final String newChar) {
                Toast.makeText(getActivity(), newChar, Toast.LENGTH_SHORT).show();

                // The cast through List<?> is unchecked, so element types are only checked when
                // findPositionByFirstChar reads each item.
                final List<CategoryItem> bList = (List<CategoryItem>) (List<?>) mAdapter.getItems();
                if (Util.isListValid(bList)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The index counts positions in the adapter's own item list, ad
                            // included, so it can be passed straight to scrollToPosition.
                            int index = findPositionByFirstChar(bList, newChar);
                            Log.v("index", "index " + index);
                            mRecyclerView.scrollToPosition(index);
                        }
                    }, 100);
                }
            }
        });

        return rootView;
    }

    @Override
    protected List<? extends BItem> loadData() {
        List<BItem> result = new ArrayList<>();
        CategoriesDB db = DBAccess.getsInstance().getCategoriesDB();
        if (db == null) {
            return null;
        } else {
            List<CategoryItem> list = DBAccess.getsInstance().getCategoriesDB().getCategories();

            // The ad is added only when categories exist, so an empty table gives an empty list
            // and a missing database gives null.
            if (Util.isListValid(list)) {
                AdItem item = new AdItem();
                result.add(0, item);
                result.addAll(list);
            }
        }
        return result;
    }

    @Override
    public void updateCharacterTreeView() {
        super.updateCharacterTreeView();
        mCharView.setCharList(DummyData.getsInstance().getTreeList());
    }

    /**
     * Returns the first position whose getFirstCharacter equals the given string exactly, so the
     * match is case-sensitive. A null string and a miss both return 0, which scrolls to the top;
     * for categories starting "A", "B" at positions 0 and 1, "B" gives 1.
     */
    public int findPositionByFirstChar(List<CategoryItem> src, String firstChar) {
        int i = 0;
        if (firstChar == null) {
            return i;
        }
        if (Util.isListValid(src)) {
            for (CategoryItem item : src) {
                if (firstChar.equals(item.getFirstCharacter())) {
                    Log.v("index", firstChar + " first, " + item.getFirstCharacter() + ", index" + i + ", name " + item.getCateName());
                    return i;
                }
                i++;
            }
        }
        return 0;
    }

    /**
     * Collects upper-cased getFirstChar values into a TreeSet, so the result is sorted and free of
     * duplicates, and empty strings are dropped. A null or empty input returns null rather than an
     * empty set.
     */
    public Set<String> extractFirstChar(List<CategoryItem> items) {
        if (Util.isListValid(items)) {
            Set<String> firstChars = new TreeSet<>();
            for (CategoryItem item : items) {
                String firstChar = item.getFirstChar().toUpperCase();
                if (firstChar.length() > 0) {
                    firstChars.add(firstChar);
                }
            }
            return firstChars;
        }
        return null;
    }

    @Override
    public void onClicked(BaseViewHolder holder, View v) {
        super.onClicked(holder, v);
        if (holder.getItemData() instanceof CategoryItem) {
            CategoryItem cateItem = (CategoryItem) holder.getItemData();
            String name = cateItem.getCateName();
            // Two events are sent per click: one keyed by category name, and one keyed by name
            // plus device id.
            trackEvent("Truyện", "tên truyện", name);
            trackEvent("số lượt truyện được device id đọc", Util.getNameAndDeviceId(getActivity()), name);
        }
    }
}
