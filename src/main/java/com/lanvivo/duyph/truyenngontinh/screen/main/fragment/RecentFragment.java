/*
 * Lists saved favorites and lets the user delete one from a popup menu on its more button. The
 * list is reloaded from the favorites table on every resume and after each delete. Other clicks go
 * to the base handler, and a click on a category item also sends a tracking event.
 */
package com.lanvivo.duyph.truyenngontinh.screen.main.fragment;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.adapter.holder.BaseViewHolder;
import com.lanvivo.duyph.truyenngontinh.database.DBAccess;
import com.lanvivo.duyph.truyenngontinh.database.FavoritesDB;
import com.lanvivo.duyph.truyenngontinh.model.BItem;
import com.lanvivo.duyph.truyenngontinh.model.CategoryItem;
import com.lanvivo.duyph.truyenngontinh.model.FavoritesItem;
import com.lanvivo.duyph.truyenngontinh.screen.BListFragment;
import com.lanvivo.duyph.truyenngontinh.util.Util;

import java.util.List;

public class RecentFragment extends BListFragment {

    @Override
    protected List<? extends BItem> loadData() {
        FavoritesDB db = DBAccess.getsInstance().getFavoritesDB();
        if (db == null) {
            return null;
        } else {
            return db.getFavorites();
        }
    }

    @Override
    public void onClicked(BaseViewHolder holder, View v) {
        switch (v.getId()) {
            // The more button only opens the popup; the base click handling is not called for it.
            case R.id.ib_more:
                if (holder.getItemData() instanceof FavoritesItem) {
                    final FavoritesItem data = (FavoritesItem) holder.getItemData();
                    initPopup(v, data);
                }

                break;
            default:
                super.onClicked(holder, v);
                if (holder.getItemData() instanceof CategoryItem) {
                    CategoryItem cateItem = (CategoryItem) holder.getItemData();
                    trackEvent("số lượt mở bookmark id đọc", Util.getNameAndDeviceId(getActivity()), cateItem.getCateName());
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getCategoriesFromDatabase();
    }

    private void deletedFavorites(FavoritesItem item) {
        // Deletion is keyed by the category id as a string, and the list is then reloaded so the
        // removed row disappears.
        DBAccess.getsInstance().getFavoritesDB().deleteFavorites(String.valueOf(item.getCateId()));
        getCategoriesFromDatabase();
    }

    private void initPopup(View v, final FavoritesItem data) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), v);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any item in the popup deletes the favorite, since the clicked menu item is never
                // checked.
                deletedFavorites(data);
                return false;
            }
        });
        popupMenu.show();
    }
}
