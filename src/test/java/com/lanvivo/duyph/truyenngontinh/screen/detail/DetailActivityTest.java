/*
 * Robolectric tests of DetailActivity, the paged reader for the stories of one category. open
 * starts it with the category id and name extras. page finds the RecyclerView of the fragment now
 * shown in the ViewPager, and counter reads the page-count menu title, such as 1/2. The tests
 * cover paging and swipe logging, the font panel and its saved preferences, and a bookmark that
 * reopens at the same page and scroll offset.
 */
package com.lanvivo.duyph.truyenngontinh.screen.detail;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.database.DBAccess;
import com.lanvivo.duyph.truyenngontinh.helper.FontHelper;
import com.lanvivo.duyph.truyenngontinh.model.FavoritesItem;
import com.lanvivo.duyph.truyenngontinh.screen.detail.fragment.StableContentFragment;
import com.lanvivo.duyph.truyenngontinh.setting.Setting;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static com.lanvivo.duyph.truyenngontinh.Screens.settle;
import static com.lanvivo.duyph.truyenngontinh.Screens.start;
import static com.lanvivo.duyph.truyenngontinh.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * The activity reads both extras: the name appears in tv_title, while the action bar title
     * stays empty.
     */
    static DetailActivity open(int cateId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra(DetailActivity.CATE_ID, cateId);
        intent.putExtra(DetailActivity.CATE_NAME, name);
        return start(DetailActivity.class, intent);
    }

    /**
     * A fragment counts as current only when it is visible to the user and its ARG_POSITION_FRAG
     * equals the pager's current item. The position check separates it from neighbouring pages the
     * pager may also hold.
     */
    static RecyclerView page(DetailActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StableContentFragment && fragment.getUserVisibleHint()
                    && fragment.getArguments().getInt(StableContentFragment.ARG_POSITION_FRAG) == pager.getCurrentItem()) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no current page");
    }

    static String counter(DetailActivity activity) {
        // The shadow returns the menu the activity built, so the counter reads its real title.
        Menu menu = shadowOf(activity).getOptionsMenu();
        return menu.findItem(R.id.action_page_count).getTitle().toString();
    }

    @Test
    public void pagesThroughTheStoriesOfACategory() {
        DetailActivity activity = open(2, "Chiều Mưa Phố Cũ");
        assertEquals("Chiều Mưa Phố Cũ", ((TextView) activity.findViewById(R.id.tv_title)).getText());
        assertEquals("", String.valueOf(activity.getSupportActionBar().getTitle()));
        // Category 2 has two chapters, so the first page reads 1/2.
        assertEquals("1/2", counter(activity));
        List<String> rows = texts(page(activity));
        assertEquals("Chương 1", rows.get(0));
        // Four rows on a page, the first being the chapter title.
        assertEquals(4, rows.size());
        assertTrue(rows.get(1).startsWith("Mùa") || rows.get(1).length() > 20);

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // The settle gives the pager time to switch and the counter time to update to 2/2.
        settle(300);
        assertEquals("2/2", counter(activity));
        assertEquals("Chương 2", texts(page(activity)).get(0));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(0, false);
        settle(100);
        // Swipes are read back from the Analytics log tag. The word after the last space of each
        // message containing vuốt sang is the direction, so going to page 2 and back gives phải,
        // then trái.
        StringBuilder swipes = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.contains("vuốt sang")) {
                swipes.append(item.msg.substring(item.msg.lastIndexOf(' ') + 1)).append(' ');
            }
        }
        assertEquals("phải trái ", swipes.toString());

        // The ads container's first child must be an AdView, and the first admob log message must
        // be 3.
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.ads_view)).getChildAt(0) instanceof AdView);
        assertEquals("3", ShadowLog.getLogsForTag("admob").get(0).msg);
    }

    @Test
    public void fontTypeAndSizeChangeTheTextAndAreSaved() {
        DetailActivity activity = open(2, "Chiều Mưa Phố Cũ");
        // Opens the settings panel through the options item, as a tap on the menu would.
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.action_settings));
        settle(500);
        View settings = activity.findViewById(R.id.setting_view);
        // Pressing ib_font_size_3 applies FontHelper typeface 5. assertSame demands the cached
        // instance, not an equal copy.
        settings.findViewById(R.id.ib_font_size_3).performClick();
        settle(600);
        TextView paragraph = (TextView) page(activity).getChildAt(1);
        assertSame(FontHelper.getInstance().getTypeface(5), paragraph.getTypeface());

        SeekBar seek = settings.findViewById(R.id.seek_text_size);
        // Progress 80 gives size 24. setProgress alone does not call onStopTrackingTouch, so the
        // test calls it on the listener.
        seek.setProgress(80);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        settle(300);
        assertEquals(24f, ((TextView) page(activity).getChildAt(1)).getTextSize(), 0.01);
        assertEquals(24, Setting.getInstance().getCurrentFontSize());

        // Only after this click on layout_setting are type 5 and size 24 expected in the cf
        // preferences.
        activity.findViewById(R.id.layout_setting).performClick();
        settle(600);
        assertEquals(5, activity.getSharedPreferences("cf", 0).getInt(Setting.SP_FONT_TYPE, 0));
        assertEquals(24, activity.getSharedPreferences("cf", 0).getInt(Setting.SP_FONT_SIZE, 0));
        // A different in-memory type is overwritten once init reloads the saved type 5 from
        // preferences.
        Setting.getInstance().setFontType(1);
        Setting.getInstance().init(activity);
        assertEquals(5, Setting.getInstance().getCurrentFontType());
    }

    @Test
    public void bookmarkSavesPageAndScrollAndReopensThere() {
        // Category 1 has three chapters. The test moves to the second one, index 1, and scrolls it
        // by 120 px.
        DetailActivity activity = open(1, "Bến Sông Chờ Nắng");
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        settle(100);
        page(activity).scrollBy(0, 120);
        settle(100);
        int offset = page(activity).computeVerticalScrollOffset();
        assertTrue(offset > 0);
        // The floating button stores chapter index 1 with scroll 120 for category 1 and shows the
        // success snackbar.
        activity.findViewById(R.id.floating_action_button).performClick();
        settle(100);
        FavoritesItem saved = DBAccess.getsInstance().getFavoritesDB().findFavorites(1);
        assertEquals(1, saved.getChapterId());
        assertEquals(120, saved.getScrollState());
        View snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Đánh dấu thành công!", ((TextView) snackbar).getText());

        // Reopening the category must land on the saved page, 2/3, with the same scroll offset.
        // The longer settle gives the restore time to run.
        DetailActivity again = open(1, "Bến Sông Chờ Nắng");
        settle(1000);
        assertEquals("2/3", counter(again));
        assertEquals(offset, page(again).computeVerticalScrollOffset());
    }
}
