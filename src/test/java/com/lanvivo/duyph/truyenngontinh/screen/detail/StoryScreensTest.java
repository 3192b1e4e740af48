/*
 * Robolectric tests of StableDetailActivity, a sideways list of a category's stories, and of
 * DetailContentFragment, which shows one chapter. setUp initialises DBAccess, FontHelper and
 * Setting before every test. show hosts the fragment for a story in a plain FragmentActivity and
 * waits for it to load. The tests cover the chapter title and split body, the ad slots, the font
 * panel and a null story.
 */
package com.lanvivo.duyph.truyenngontinh.screen.detail;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.adapter.holder.StoriesItemHolder;
import com.lanvivo.duyph.truyenngontinh.database.DBAccess;
import com.lanvivo.duyph.truyenngontinh.helper.FontHelper;
import com.lanvivo.duyph.truyenngontinh.model.ads.AdsManager;
import com.lanvivo.duyph.truyenngontinh.model.StoriesItem;
import com.lanvivo.duyph.truyenngontinh.setting.Setting;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.lanvivo.duyph.truyenngontinh.Screens.settle;
import static com.lanvivo.duyph.truyenngontinh.Screens.start;
import static com.lanvivo.duyph.truyenngontinh.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoryScreensTest {

    @Before
    public void setUp() {
        DBAccess.getsInstance().init(RuntimeEnvironment.getApplication());
        FontHelper.getInstance().init(RuntimeEnvironment.getApplication());
        Setting.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storyCarouselListsTheStoriesOfACategory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StableDetailActivity.class);
        intent.putExtra(StableDetailActivity.CATE_ID, 1);
        intent.putExtra(StableDetailActivity.CATE_NAME, "Bến Sông Chờ Nắng");
        StableDetailActivity activity = start(StableDetailActivity.class, intent);
        assertEquals("Bến Sông Chờ Nắng", ((TextView) activity.findViewById(R.id.tv_title)).getText());
        assertEquals("", String.valueOf(activity.getSupportActionBar().getTitle()));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list scrolls horizontally. Category 1 gives three stories, each bound to a
        // StoriesItemHolder.
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof StoriesItemHolder);
        assertEquals("Chương 1", texts(list.getChildAt(0)).get(0));
    }

    static FragmentActivity show(StoriesItem story) {
        // The fragment is tested apart from its own activity, in a plain themed host. commitNow
        // adds it synchronously, before the settle.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.setTheme(R.style.AppTheme);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DetailContentFragment.newInstance(story)).commitNow();
        settle(100);
        return activity;
    }

    @Test
    public void chapterShowsTitleAndBodySplitAtAWordEnd() {
        // The second story of category 1. Its detail holds a bold part closed by </b>, before the
        // body.
        StoriesItem story = DBAccess.getsInstance().getStoriesDB().getStoriesWithCateId(1).get(1);
        FragmentActivity activity = show(story);
        assertEquals("Chương 2", ((TextView) activity.findViewById(R.id.tv_chapter)).getText());
        assertEquals(View.GONE, activity.findViewById(R.id.lo_empty_view).getVisibility());

        LinearLayout content = activity.findViewById(R.id.lo_content);
        List<String> parts = texts(content);
        // The body is cut into two text views, the first at least 1000 characters long. Joining
        // them with a space and collapsing whitespace must give the rendered HTML after </b>, so
        // the cut falls at a word end.
        assertEquals(2, parts.size());
        assertTrue(parts.get(0).length() >= 1000);
        String body = android.text.Html.fromHtml(story.getDetail().substring(story.getDetail().indexOf("</b>"))).toString();
        assertEquals(body.trim().replaceAll("\\s+", " "), (parts.get(0) + " " + parts.get(1)).replaceAll("\\s+", " "));
        // With the default ad settings, the adView slot is a NativeExpressAdView.
        assertTrue(activity.findViewById(R.id.adView) instanceof NativeExpressAdView);

        // Once AdsManager is re-initialised with false and the story id is set to 3, ads_view must
        // be visible with this title.
        AdsManager.getInstance().init(RuntimeEnvironment.getApplication(), false);
        story.setId(3);
        View ownAd = show(story).findViewById(R.id.ads_view);
        assertEquals(View.VISIBLE, ownAd.getVisibility());
        assertEquals("Truyện Cổ Tích", ((TextView) ownAd.findViewById(R.id.tv_title)).getText());
    }

    @Test
    public void chapterFontPanelChangesAndSavesTheFont() {
        FragmentActivity activity = show(DBAccess.getsInstance().getStoriesDB().getStoriesWithCateId(2).get(0));
        View panel = activity.findViewById(R.id.layout_setting);
        // The panel is made visible by hand. Choosing ib_font_size_5 sets font type 4, hides the
        // panel again and saves type 4 in cf.
        panel.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.ib_font_size_5).performClick();
        settle(600);
        assertEquals(4, Setting.getInstance().getCurrentFontType());
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(4, activity.getSharedPreferences("cf", 0).getInt(Setting.SP_FONT_TYPE, 0));
        // The size stays at 18, which the seek bar shows as progress 0.
        assertEquals(18, Setting.getInstance().getCurrentFontSize());
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.seek_text_size)).getProgress());
    }

    @Test
    public void noStoryShowsTheEmptyView() {
        // A null story shows the empty view and adds no children to lo_content.
        FragmentActivity activity = show(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lo_empty_view).getVisibility());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.lo_content)).getChildCount());
    }
}
