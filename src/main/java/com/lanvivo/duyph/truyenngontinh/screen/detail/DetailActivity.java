/*
 * Shows the stories of one category as swipeable pages. onCreate reads the category name and id
 * from the intent, then a background task loads the stories into mContents. Back on the main
 * thread, that task attaches the pager adapter, jumps to the saved favorite chapter and tracks
 * swipe direction. MyAdapter builds one StableContentFragment per story and keeps live pages by
 * position, so the floating bookmark button and the font-setting callbacks reach the pages
 * currently shown. The options menu shows a "current/total" page count that is refreshed while
 * pages scroll.
 */
package com.lanvivo.duyph.truyenngontinh.screen.detail;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.database.DBAccess;
import com.lanvivo.duyph.truyenngontinh.model.FavoritesItem;
import com.lanvivo.duyph.truyenngontinh.model.StoriesItem;
import com.lanvivo.duyph.truyenngontinh.screen.BaseActivity;
import com.lanvivo.duyph.truyenngontinh.screen.BaseFragment;
import com.lanvivo.duyph.truyenngontinh.screen.detail.fragment.StableContentFragment;
import com.lanvivo.duyph.truyenngontinh.setting.Setting;
import com.lanvivo.duyph.truyenngontinh.util.Util;
import com.lanvivo.duyph.truyenngontinh.view.SettingView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class DetailActivity extends BaseActivity implements SettingView.OnSettingChangedListener {
    /**
     * Intent extra keys filled by the category list when a row is clicked.
     */
    public static final String CATE_NAME = "cateName";
    public static final String CATE_ID = "cateId";
    /**
     * -1 is the value used when the extra is missing; it is passed unchanged to the stories and
     * favorites queries.
     */
    private int mCateId = -1;
    private ViewPager mPager;
    private MyAdapter mAdapter;
    private TextView tvTitleApp;
    /**
     * Set by the background load; it stays null until then, so getCount returns 0 before the
     * stories arrive.
     */
    private List<StoriesItem> mContents;
    private SettingView mSettingView;
    private FloatingActionButton mFloatingBookMark;
    /**
     * Position of the last selected page, used to tell swipe direction.
     */
    private int savePosition;
    private FrameLayout mAdLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        initToolbar();

        String header = getIntent().getStringExtra(CATE_NAME);
        // The toolbar title is changed only for a non-empty name.
        if (header.length() > 0) {
            updateHeaderTextToolbar(header);
        }
        mCateId = getIntent().getIntExtra(CATE_ID, -1);

        // The adapter exists before the load starts. mPager is looked up after the task is
        // launched, but onPostExecute is posted to the main thread and cannot run until onCreate
        // returns, so mPager is set by then.
        initAdapter();
        loadStoriesFromDatabase();
        mPager = findViewById(R.id.viewpager);
        assert mPager != null;
        mFloatingBookMark = findViewById(R.id.floating_action_button);
        mFloatingBookMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter != null) {
                    // Looks up the fragment for the visible page in the adapter's live map; a page
                    // not yet instantiated gives null, which the instanceof test skips.
                    Fragment fragment = mAdapter.getActiveFragment(mPager.getCurrentItem());
                    if (fragment instanceof StableContentFragment) {
                        ((StableContentFragment) fragment).onClickedBookMark(v);
                    }
                }

            }
        });
        initSettingView();
        initBannerAd();
    }

    private void initBannerAd() {
        mAdLayout = findViewById(R.id.ads_view);
        AdView adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // SMART_BANNER sizes the banner's width to the screen.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("admob", "" + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("admob", "loaded");
            }
        });
        // The ad is added and requested only when the layout has an ad container.
        if(mAdLayout != null) {
            mAdLayout.removeAllViews();
            mAdLayout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    protected void initSettingView() {
        mSettingView = findViewById(R.id.setting_view);
        mSettingView.setFragmentManager(getSupportFragmentManager());
        mSettingView.setOnSettingChangedListener(this);
    }

    public void showBookMark() {
        // The show and hide guards avoid restarting the button's animation when it is already in
        // the wanted state.
        if (!mFloatingBookMark.isShown()) {
            mFloatingBookMark.show();
        }
    }

    public void hideBookMark() {
        if (mFloatingBookMark.isShown()) {
            mFloatingBookMark.hide();
        }
    }

    public int getPage() {
        return mPager.getCurrentItem();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_menu, menu);
        if(mSettingView != null) {
            // Hands the inflated menu to the setting view.
            mSettingView.setSettingMenu(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_settings:
                if (mSettingView != null) {
                    // While the setting view reports isShowing, the click returns false and
                    // nothing is toggled; otherwise the visibility decides between showMenu and
                    // hideMenu.
                    if (mSettingView.isShowing()) {
                        return false;
                    }
                    if (mSettingView.getVisibility() != View.VISIBLE) {
                        mSettingView.showMenu();
                    } else {
                        mSettingView.hideMenu();
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_page_count);
        if (item != null && mAdapter != null) {
            // Evaluated left to right, so the two ints add before string joining: page index 0
            // with 12 stories gives "1/12".
            item.setTitle(mPager.getCurrentItem() +1 + "/" + mAdapter.getCount());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void initAdapter() {
        mAdapter = new MyAdapter(getSupportFragmentManager());
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        tvTitleApp = findViewById(R.id.tv_title);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void updateHeaderTextToolbar(String headerText) {
        // Drops everything up to the first dot, so "12.Title" becomes "Title"; with no dot indexOf
        // gives -1 and substring(0) keeps the whole name.
        int pos = headerText.indexOf(".");
        String updateString = headerText.substring(pos + 1);
        if (tvTitleApp != null) {
            tvTitleApp.setText(updateString);
        }
    }

    private void loadStoriesFromDatabase() {
        new AsyncTask<Void, Void, List<StoriesItem>>() {
            @Override
            protected List<StoriesItem> doInBackground(Void... params) {
                // The result goes into the field and the task returns null, so onPostExecute
                // checks mContents rather than its argument.
                mContents = DBAccess.getsInstance().getStoriesDB().getStoriesWithCateId(mCateId);
                return null;
            }

            @Override
            protected void onPostExecute(List<StoriesItem> storiesItems) {
                super.onPostExecute(storiesItems);
                if (mContents != null) {
                    if (mPager != null) {
                        if (mAdapter == null) {
                            initAdapter();
                        }
                        // The saved favorite for this category, if any, gives the chapter to
                        // reopen.
                        FavoritesItem favoritesItem = DBAccess.getsInstance().getFavoritesDB().findFavorites(mCateId);
                        // The adapter is set before setCurrentItem because ViewPager ignores a
                        // jump while it has no adapter or no pages.
                        mPager.setAdapter(mAdapter);
                        if (favoritesItem != null) {
                            // The chapter id is used as the page index; ViewPager clamps it to
                            // 0..count-1, and savePosition reads back the clamped value.
                            mPager.setCurrentItem(favoritesItem.getChapterId());
                            savePosition = mPager.getCurrentItem();
                            // onDestroy also sets the shared scrollable flag to true, whether or
                            // not a favorite was opened.
                            Setting.getInstance().setScrollable(true);
                        }
                        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                // Invalidating on every scroll frame makes onPrepareOptionsMenu
                                // refresh the page count as the user swipes.
                                invalidateOptionsMenu();
                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Direction comes from the previously selected page, which starts
                                // at the page first shown. An equal position counts as the
                                // right-swipe case.
                                if (savePosition > position) {
                                    trackEvent("số lượt vuốt trang", Util.getNameAndDeviceId(DetailActivity.this),
                                            "vuốt sang trái");
                                } else {
                                    trackEvent("số lượt vuốt trang", Util.getNameAndDeviceId(DetailActivity.this),
                                            "vuốt sang phải");
                                }
                                savePosition = position;
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onFontSizeChanged() {
        // getFragments returns every fragment the manager holds, not only pager pages, so only
        // StableContentFragment instances are notified.
        List<Fragment> activeFragments = getSupportFragmentManager().getFragments();
        if (Util.isListValid(activeFragments)) {
            for (Fragment frag : activeFragments) {
                if (frag instanceof StableContentFragment) {
                    ((StableContentFragment) frag).onFontSizeChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts the shared scrollable setting back to true when this screen goes away.
        Setting.getInstance().setScrollable(true);
    }

    @Override
    public void onFontTypeChanged() {
        List<Fragment> activeFragments = getSupportFragmentManager().getFragments();
        if (Util.isListValid(activeFragments)) {
            for (Fragment frag : activeFragments) {
                if (frag instanceof StableContentFragment) {
                    ((StableContentFragment) frag).onFontTypeChanged();
                }
            }
        }
    }

    /**
     * Backs the pager with one fragment per story. FragmentPagerAdapter keeps page fragments in
     * the manager, tagged by position, and calls getItem only when no fragment exists yet for that
     * position.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        /**
         * Maps a position to its live page; it is filled in instantiateItem and cleared in
         * destroyItem.
         */
        private SparseArray<BaseFragment> mActiveFragments = new SparseArray<>();

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Passes the story at this position when the list is valid, and a null story
            // otherwise.
            return Util.isListValid(mContents) ? StableContentFragment.newInstance(mContents.get(position)
                    , position) : StableContentFragment.newInstance(null, position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either a reattached existing fragment or a new one from getItem, so
            // recording here covers both cases, which getItem alone would not.
            Fragment frag = (Fragment) super.instantiateItem(container, position);
            if (frag instanceof BaseFragment) {
                mActiveFragments.put(position, (BaseFragment) frag);
            }
            return frag;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            if (object instanceof BaseFragment) {
                // The super call detaches the fragment without removing it from the manager; only
                // the lookup entry is dropped.
                mActiveFragments.remove(position);
            }
        }

        public BaseFragment getActiveFragment(int position) {
            return mActiveFragments.get(position);
        }

        @Override
        public int getCount() {
            return mContents == null ? 0 : mContents.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged treat every page as changed, so the pager
            // destroys and re-instantiates all of them; FragmentPagerAdapter then reattaches the
            // same tagged fragments.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
