/*
 * Shows one story's text as a vertical list and lets the user bookmark how far they have scrolled.
 * onCreate reads the story and its position from the arguments and looks up any saved favorite for
 * the story's category. loadData splits the story's HTML detail at the first "</b>" into one
 * header item and a series of paragraph text items. scrollY adds up vertical scroll deltas, and
 * onClickedBookMark saves that total with the category id and position. When the global scrollable
 * setting is on and this page is visible, the end of loading scrolls forward by the saved amount.
 */
package com.lanvivo.duyph.truyenngontinh.screen.detail.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvivo.duyph.truyenngontinh.database.DBAccess;
import com.lanvivo.duyph.truyenngontinh.model.BItem;
import com.lanvivo.duyph.truyenngontinh.model.FavoritesItem;
import com.lanvivo.duyph.truyenngontinh.model.StoriesItem;
import com.lanvivo.duyph.truyenngontinh.model.content.HeaderItem;
import com.lanvivo.duyph.truyenngontinh.model.content.TextItem;
import com.lanvivo.duyph.truyenngontinh.parser.HtmlToTextParser;
import com.lanvivo.duyph.truyenngontinh.screen.BListFragment;
import com.lanvivo.duyph.truyenngontinh.screen.detail.DetailActivity;
import com.lanvivo.duyph.truyenngontinh.setting.Setting;
import com.lanvivo.duyph.truyenngontinh.util.Util;

import java.util.ArrayList;
import java.util.List;

public class StableContentFragment extends BListFragment {

    public static final String TAG = StableContentFragment.class.getSimpleName();
    public static final String ARG_STORIES_DATA = "stories_data";
    public static final String ARG_POSITION_FRAG = "position_fragment";

    private StoriesItem mItem;
    /**
     * Used only as a presence check in onScrollEnd; the saved offset itself is read again in
     * updateScrollTextView.
     */
    private FavoritesItem mFavoriteItem;
    private int mPosition;
    /**
     * Set from setUserVisibleHint; onDataLoadDone restores the saved scroll only while this is
     * true.
     */
    private boolean mFragmentActive;

    public StableContentFragment() {
    }

    public static StableContentFragment newInstance(StoriesItem item, int pos) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_STORIES_DATA, item);
        args.putInt(ARG_POSITION_FRAG, pos);
        StableContentFragment fragment = new StableContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        mLayoutManager = super.getRecyclerViewLayoutManager();
        return mLayoutManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mItem = getArguments().getParcelable(ARG_STORIES_DATA);
            mPosition = getArguments().getInt(ARG_POSITION_FRAG);
        }
        if (mItem != null) {
            mFavoriteItem = DBAccess.getsInstance().getFavoritesDB().findFavorites(mItem.getCateId());
        }
    }

    @Override
    protected void recyclerViewIsScrolling() {
        if (getActivity() instanceof DetailActivity) {
            ((DetailActivity) getActivity()).hideBookMark();
        }
    }

    @Override
    protected void recyclerViewScrolled() {
        if (getActivity() instanceof DetailActivity) {
            ((DetailActivity) getActivity()).showBookMark();
        }
    }

    /**
     * Running total of vertical scroll deltas in pixels, and the value stored as the bookmark; for
     * example, scrolling down 120 and then up 40 leaves 80.
     */
    int scrollY = 0;

    @Override
    protected void onRecyclerViewScrolled(RecyclerView recyclerView, int dx, final int dy) {
        super.onRecyclerViewScrolled(recyclerView, dx, dy);
        // Each delta is added in a posted runnable on the current thread's looper, so scrollY
        // trails the view by one message-loop turn.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollY = scrollY + dy;
            }
        });
    }

    @Override
    protected List<? extends BItem> loadData() {
        List<BItem> result = new ArrayList<>();
        // A missing story gives null rather than an empty list.
        if (mItem == null) {
            return null;
        } else if (mItem.getDetail().length() > 0) {
            // The header is the text between index 3 and the first "</b>"; for "<b>Title</b>body",
            // indexOf gives 8, so the header is "Title". If "</b>" is absent (index -1) or starts
            // before index 3, substring throws StringIndexOutOfBoundsException.
            String preHtmlItem = mItem.getDetail().substring(3, getPositionWithHtmlContent(mItem.getDetail()));
            HeaderItem headerItem = new HeaderItem();
            result.add(headerItem);
            headerItem.setContent(preHtmlItem);

            // The remainder starts at the "</b>" tag itself, and that whole remainder goes to the
            // parser.
            String htmlItemContent = mItem.getDetail().substring(getPositionWithHtmlContent(mItem.getDetail()));
            // When the parser does not return exactly one TextItem, this is null and the result
            // holds only the header.
            TextItem textItem = findTextItemInToList(htmlItemContent);
            List<BItem> list = resolverTextItemToListTextItem(textItem);
            result.addAll(list);
        }
        return result;
    }

    @Override
    protected void onDataLoadDone(List<? extends BItem> data) {
        super.onDataLoadDone(data);
        // The flag is cleared after one use, so only the first visible fragment that finishes
        // loading restores the scroll.
        if (Setting.getInstance().isScrollable() && mFragmentActive) {
            onScrollEnd();
            Setting.getInstance().setScrollable(false);
        }
    }

    public void onScrollEnd() {
        if (mFavoriteItem != null) {
            updateScrollTextView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mFragmentActive = isVisibleToUser;
    }

    public void updateScrollTextView() {
        // Read again here so that a bookmark saved after onCreate is still used; a null result
        // skips the scroll.
        final FavoritesItem item = DBAccess.getsInstance().getFavoritesDB().findFavorites(mItem.getCateId());
        // smoothScrollBy is relative to the current position, so the saved offset lands where it
        // was saved only when the list starts at the top. The 150 ms delay gives the freshly
        // loaded list time before the scroll.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView != null && item != null) {
                    mRecyclerView.smoothScrollBy(0, item.getScrollState());
                }
            }
        }, 150);
    }

    private int getPositionWithHtmlContent(String htmlContent) {
        // Returns -1 when the tag is absent.
        return htmlContent.indexOf("</b>");
    }

    private TextItem findTextItemInToList(String html) {
        HtmlToTextParser textParser = new HtmlToTextParser();
        List<BItem> list = textParser.parseSimple(html);
        if (Util.isListValid(list) && list.size() == 1 && list.get(0) instanceof TextItem) {
            return (TextItem) list.get(0);
        }
        return null;
    }

    private List<BItem> resolverTextItemToListTextItem(TextItem data) {
        List<BItem> list = new ArrayList<BItem>();
        if (data != null) {
            // Paragraphs are split on blank lines, empty pieces are skipped, and each kept piece
            // gets "\r\n" appended. For example, "A\n\n\n\nB" splits into "A", "" and "B" and
            // yields two items.
            String[] subStr = data.getContent().toString().split("\n\n");
            for (String s : subStr) {
                if (s.length() > 0) {
                    TextItem item = new TextItem();
                    item.setContent(s + "\r\n");
                    list.add(item);
                }
            }
        }
        return list;
    }

    public void onClickedBookMark(View v) {
        FavoritesItem item = new FavoritesItem();
        // The chapter id is set to the page position only when hosted by DetailActivity; otherwise
        // it keeps the FavoritesItem default.
        item.setCateId(mItem.getCateId());
        if (getActivity() instanceof DetailActivity) {
            item.setChapterId(mPosition);
        }

        item.setScrollState(scrollY);
        boolean result = DBAccess.getsInstance().getFavoritesDB().insertOrUpdateFavorites(item);
        // The Snackbar shows a success or failure message depending on the database result.
        Snackbar.make(v, result ? "Đánh dấu thành công!" : "Đánh dấu thất bại", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onFontSizeChanged() {
        // mRecyclerView must be non-null here. The background is reset, and the adapter is asked
        // to rebind its holders so the new font takes effect.
        mRecyclerView.setBackgroundColor(Color.WHITE);
        if (mAdapter != null) {
            mAdapter.requestRebindHolder(100);
        }
    }

    @Override
    public void onFontTypeChanged() {
        // A font type change is handled the same way as a size change.
        onFontSizeChanged();
    }
}
