/*
 * Robolectric tests of the main screen, started through the launcher and the splash. The category
 * list holds an AdItem at position 0 and six categories after it, so each category's position is
 * one more than its index among the categories. A 26-letter strip scrolls the list to the first
 * category that starts with a letter and toasts that letter. Other tests cover a low-density
 * layout, findPositionByFirstChar on its own, and the intents sent by a category row and by the
 * search action.
 */
package com.lanvivo.duyph.truyenngontinh.screen.main;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.model.CategoryItem;
import com.lanvivo.duyph.truyenngontinh.model.ads.ads.AdItem;
import com.lanvivo.duyph.truyenngontinh.screen.detail.DetailActivity;
import com.lanvivo.duyph.truyenngontinh.screen.main.fragment.CategoriesFragment;
import com.lanvivo.duyph.truyenngontinh.screen.search.SearchActivity;
import com.lanvivo.duyph.truyenngontinh.view.CharacterTreeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.lanvivo.duyph.truyenngontinh.Screens.settle;
import static com.lanvivo.duyph.truyenngontinh.Screens.startApp;
import static com.lanvivo.duyph.truyenngontinh.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The short 400 dp height keeps the last category off screen at start, which the letter-strip test
 * relies on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h400dp")
public class MainScreenTest {

    @Test
    public void appStartsAtTheCategoryListUnderTheAdRow() throws Exception {
        MainActivity main = startApp();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals("Truyện", tabs.getTabAt(0).getText());
        assertEquals("Đánh dấu", tabs.getTabAt(1).getText());

        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Seven items: the ad row plus six categories.
        List<?> items = ((com.lanvivo.duyph.truyenngontinh.adapter.BAdapter) list.getAdapter()).getItems();
        assertEquals(7, items.size());
        assertTrue(items.get(0) instanceof AdItem);
        assertEquals("Bến Sông Chờ Nắng", ((CategoryItem) items.get(1)).getCateName());
        assertEquals("Trăng Khuyết Bên Thềm", ((CategoryItem) items.get(6)).getCateName());
        assertTrue(texts(list.getChildAt(1)).contains("Bến Sông Chờ Nắng"));
    }

    @Test
    @Config(qualifiers = "+ldpi")
    public void categoryRowsShowAtADensityBelowOne() throws Exception {
        RecyclerView list = startApp().findViewById(R.id.recycler_view);
        assertEquals("[Bến Sông Chờ Nắng]", texts(list.getChildAt(1)).toString());
    }

    @Test
    public void letterStripScrollsToTheFirstCategoryWithThatLetter() throws Exception {
        MainActivity main = startApp();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // Before the touch, position 6, the last category, is off screen.
        assertTrue(layout.findLastVisibleItemPosition() < 6);

        CharacterTreeView strip = main.findViewById(R.id.layout_char_tree);
        assertEquals(26, strip.getChildCount());
        // In an A to Z strip, T sits at index 19.
        View letterT = strip.getChildAt(19);
        assertEquals("T", ((TextView) letterT).getText());
        long now = SystemClock.uptimeMillis();
        // A down event, then a move inside T. The strip toasts T and scrolls to the first category
        // starting with T, bringing position 6 into view.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, letterT.getTop() + 1, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, letterT.getTop() + 2, 0));
        assertEquals("T", ShadowToast.getTextOfLatestToast());
        settle(300);
        assertEquals(6, layout.findLastVisibleItemPosition());
    }

    @Test
    public void findPositionByFirstCharCountsTheAdAndMatchesCase() {
        // The fragment is never attached; findPositionByFirstChar needs only the list.
        CategoriesFragment fragment = new CategoriesFragment();
        List<CategoryItem> items = Arrays.asList(new AdItem(), category("Hoa"), category("Ánh"));
        // Hoa at index 1 matches H, and Ánh matches A, so the accent is ignored. Lowercase h does
        // not match, and a missing letter or null gives 0, the ad row's position.
        assertEquals(1, fragment.findPositionByFirstChar(items, "H"));
        assertEquals(2, fragment.findPositionByFirstChar(items, "A"));
        assertEquals(0, fragment.findPositionByFirstChar(items, "h"));
        assertEquals(0, fragment.findPositionByFirstChar(items, "Z"));
        assertEquals(0, fragment.findPositionByFirstChar(items, null));
    }

    @Test
    public void categoryRowOpensItsStories() throws Exception {
        MainActivity main = startApp();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Position 1 is the first category, just after the ad row, so the intent carries id 1 and
        // its name.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra(DetailActivity.CATE_ID, -1));
        assertEquals("Bến Sông Chờ Nắng", intent.getStringExtra(DetailActivity.CATE_NAME));
    }

    @Test
    public void searchActionOpensTheSearchScreen() throws Exception {
        MainActivity main = startApp();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Only the name is set, which is all findPositionByFirstChar reads.
     */
    static CategoryItem category(String name) {
        CategoryItem item = new CategoryItem();
        item.setCateName(name);
        return item;
    }
}
