/*
 * Runs the app from the launcher through the splash into MainActivity, with one bookmark already
 * stored, and drives the bookmarks tab. The test finds RecentFragment among the activity's
 * fragments. Its list shows the bookmark under its category name, and a tap on the row opens
 * DetailActivity for that category. The row's popup menu deletes the bookmark from both the list
 * and the database.
 */
package com.lanvivo.duyph.truyenngontinh.screen.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupMenu;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.database.DBAccess;
import com.lanvivo.duyph.truyenngontinh.model.FavoritesItem;
import com.lanvivo.duyph.truyenngontinh.screen.detail.DetailActivity;
import com.lanvivo.duyph.truyenngontinh.screen.main.fragment.RecentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import static com.lanvivo.duyph.truyenngontinh.Screens.settle;
import static com.lanvivo.duyph.truyenngontinh.Screens.startApp;
import static com.lanvivo.duyph.truyenngontinh.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTabTest {

    @Test
    public void bookmarksAreListedOpenedAndDeleted() throws Exception {
        // The bookmark is stored before startApp, so the tab's first load sees it. No name is set;
        // the row's Chiều Mưa Phố Cũ comes from the category data.
        DBAccess.getsInstance().init(RuntimeEnvironment.getApplication());
        FavoritesItem saved = new FavoritesItem();
        saved.setCateId(2);
        saved.setChapterId(1);
        DBAccess.getsInstance().getFavoritesDB().insertOrUpdateFavorites(saved);

        MainActivity main = startApp();
        RecentFragment recent = null;
        // The last RecentFragment found wins. If none is attached, recent stays null and the
        // lookup below throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecentFragment) {
                recent = (RecentFragment) fragment;
            }
        }
        RecyclerView list = recent.getView().findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list.getChildAt(0)).contains("Chiều Mưa Phố Cũ"));

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra(DetailActivity.CATE_ID, -1));

        // ib_more opens a PopupMenu whose first item is Xóa. The test calls that item's click
        // listener through the shadow.
        list.getChildAt(0).findViewById(R.id.ib_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Xóa", popup.getMenu().getItem(0).getTitle());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        // After the settle, both the adapter and the favorites table are empty.
        settle(300);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, DBAccess.getsInstance().getFavoritesDB().getFavorites().size());
    }
}
