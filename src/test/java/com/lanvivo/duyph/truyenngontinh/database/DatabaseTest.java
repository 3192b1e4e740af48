/*
 * Robolectric tests of the favorites, stories and categories tables, reached through the DBAccess
 * singleton. Before each test, init binds DBAccess to the test application, and the test then
 * works on the FavoritesDB it hands back. Bookmarks are built by a small helper that sets only
 * category, chapter and scroll. The tests pin one row per category, the results for null and
 * missing rows, and how queries behave on a closed database.
 */
package com.lanvivo.duyph.truyenngontinh.database;

import android.database.sqlite.SQLiteDatabase;

import com.lanvivo.duyph.truyenngontinh.model.FavoritesItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private FavoritesDB mFavorites;

    @Before
    public void setUp() {
        // init runs before every test. initKeepsAnExistingDatabase shows that a second init keeps
        // rows already written.
        DBAccess.getsInstance().init(RuntimeEnvironment.getApplication());
        mFavorites = DBAccess.getsInstance().getFavoritesDB();
    }

    /**
     * Only category, chapter and scroll are set. The category name read back in
     * favoritesKeepOneBookmarkPerCategory therefore comes from getFavorites, not from this item.
     */
    static FavoritesItem bookmark(int cateId, int chapter, int scroll) {
        FavoritesItem item = new FavoritesItem();
        item.setCateId(cateId);
        item.setChapterId(chapter);
        item.setScrollState(scroll);
        return item;
    }

    @Test
    public void favoritesKeepOneBookmarkPerCategory() {
        assertTrue(mFavorites.insertOrUpdateFavorites(bookmark(4, 0, 10)));
        // Category 4 again: the earlier row is replaced. findFavorites(4) then gives chapter 1 and
        // scroll 35, and the list holds two rows (4 and 5), not three.
        assertTrue(mFavorites.insertOrUpdateFavorites(bookmark(4, 1, 35)));
        assertTrue(mFavorites.insertOrUpdateFavorites(bookmark(5, 0, 0)));
        // A null item is refused with false, not an exception.
        assertFalse(mFavorites.insertOrUpdateFavorites(null));

        List<FavoritesItem> all = mFavorites.getFavorites();
        assertEquals(2, all.size());
        FavoritesItem found = mFavorites.findFavorites(4);
        assertEquals(1, found.getChapterId());
        assertEquals(35, found.getScrollState());
        assertEquals("Lá Thư Không Gửi", all.get(0).getCateName());
    }

    @Test
    public void deleteAndFindOfAMissingBookmark() {
        mFavorites.insertOrUpdateFavorites(bookmark(3, 1, 0));
        assertTrue(mFavorites.deleteFavorites("3"));
        // The second delete of id 3 finds no row and returns false, as does a null id.
        assertFalse(mFavorites.deleteFavorites("3"));
        assertFalse(mFavorites.deleteFavorites(null));
        assertNull(mFavorites.findFavorites(3));
    }

    @Test
    public void unknownIdGivesAnEmptyListAndAFailedQueryNullOrEmpty() {
        assertEquals(0, DBAccess.getsInstance().getStoriesDB().getStoriesWithCateId(99).size());
        assertEquals(6, DBAccess.getsInstance().getCategoriesDB().getCategories().size());

        // An in-memory database closed at once makes queries fail. StoriesDB and CategoriesDB then
        // return null, while searchBooks returns an empty list.
        SQLiteDatabase closed = SQLiteDatabase.create(null);
        closed.close();
        assertNull(new StoriesDB(closed).getStoriesWithCateId(1));
        assertNull(new CategoriesDB(closed).getCategories());
        assertEquals(0, new CategoriesDB(closed).searchBooks("a").size());
    }

    @Test
    public void initKeepsAnExistingDatabase() {
        mFavorites.insertOrUpdateFavorites(bookmark(2, 1, 5));
        DBAccess.getsInstance().init(RuntimeEnvironment.getApplication());
        assertEquals(1, DBAccess.getsInstance().getFavoritesDB().findFavorites(2).getChapterId());
    }
}
