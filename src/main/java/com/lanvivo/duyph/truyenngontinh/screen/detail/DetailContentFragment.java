/*
 * Shows one story entry as a scrollable reading page with an in-page menu for font type and size.
 * onCreateView reads the story from the arguments, splits its HTML detail into a chapter title and
 * a body, and fillLayout turns the body into TextViews with at most one ad spacer between them.
 * The settings panel slides in and out with ValueAnimators. A font change picked in the panel is
 * queued in mCmd and applied only when the hide animation ends. Font changes go to every
 * DetailContentFragment held by the activity's fragment manager, so all loaded pages use the same
 * font.
 */
package com.lanvivo.duyph.truyenngontinh.screen.detail;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.database.DBAccess;
import com.lanvivo.duyph.truyenngontinh.helper.FontHelper;
import com.lanvivo.duyph.truyenngontinh.model.FavoritesItem;
import com.lanvivo.duyph.truyenngontinh.model.StoriesItem;
import com.lanvivo.duyph.truyenngontinh.screen.BaseFragment;
import com.lanvivo.duyph.truyenngontinh.setting.Setting;
import com.lanvivo.duyph.truyenngontinh.util.NetworkUtil;
import com.lanvivo.duyph.truyenngontinh.util.Util;
import com.lanvivo.duyph.truyenngontinh.util.VNCharacterUtils;
import com.lanvivo.duyph.truyenngontinh.view.AdsView;
import com.lanvivo.duyph.truyenngontinh.view.ResponsiveScrollView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

public class DetailContentFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = DetailContentFragment.class.getSimpleName();
    public static final String ARG_STORIES_DATA = "stories_data";
    /**
     * Root FrameLayout; setupNativeAdView inserts the ad layout at index 0 so it is drawn beneath
     * the scroll view.
     */
    private FrameLayout mRootView;

    protected SeekBar mSeekFontSize;
    /**
     * Buttons in the order the panel shows them; updateFontSettingUI picks one by index 0 to 4.
     */
    protected List<ImageButton> mFontBtnList;
    private LinearLayout mLayoutSetting;
    private LinearLayout mLayoutSettingContent;
    private StoriesItem mItem;
    LinearLayout layoutContent;
    /**
     * Native ad container, set only when the story id is even; the spacer's touch forwarding
     * checks it before adsView.
     */
    View mLayoutAd;
    private Menu mMenu;
    /**
     * Set once an animation passes its halfway point, so the menu icon is swapped a single time
     * per animation.
     */
    private boolean mReversed;
    /**
     * True while the show animation runs; onOptionsItemSelected ignores the settings item until it
     * ends.
     */
    private boolean mIsShowing;
    AdsView adsView;

    private ResponsiveScrollView mScrollview;
    private final int CMD_CHANGE_FONT = 1;
    /**
     * Pending command that hideMenu runs through handleNextMenuCommand when its animation
     * finishes; 0 means none.
     */
    private int mCmd;


    /**
     * The story travels as a Parcelable argument, so onCreateView can read it back from
     * getArguments.
     */
    public static DetailContentFragment newInstance(StoriesItem item) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_STORIES_DATA, item);
        DetailContentFragment fragment = new DetailContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = (FrameLayout) inflater.inflate(R.layout.fragment_detail_content_view, container, false);
        if (getArguments() != null) {
            mItem = getArguments().getParcelable(ARG_STORIES_DATA);
        }
        mScrollview = mRootView.findViewById(R.id.scrollview);
        // The activity's bookmark control is hidden while the text scrolls and shown again when
        // scrolling stops; this only happens inside a DetailActivity.
        mScrollview.setOnScrollListener(new ResponsiveScrollView.OnScrollListener() {
            @Override
            public void onScrollStart() {
                if (getActivity() instanceof DetailActivity){
                    ((DetailActivity) getActivity()).hideBookMark();
                }
            }

            @Override
            public void onScrollEnd() {
                if (getActivity() instanceof DetailActivity){
                    ((DetailActivity) getActivity()).showBookMark();
                }
            }
        });
        layoutContent = mRootView.findViewById(R.id.lo_content);
        final TextView tvChapter = mRootView.findViewById(R.id.tv_chapter);
        tvChapter.setBackgroundColor(Color.WHITE);
        initChangeFontMenu(mRootView);
        RelativeLayout emptyView = mRootView.findViewById(R.id.lo_empty_view);
        if (mItem != null) {
            emptyView.setVisibility(View.GONE);
            // An empty detail leaves both the chapter title and the content layout blank.
            if (mItem.getDetail().length() > 0) {
                // The chapter title runs from index 3 to the first "</b>". For "<b>Ch 1</b>body"
                // this gives "Ch 1", and the body parsed below is "body".
                final String chapter = mItem.getDetail().substring(3, getPositionWithHtmlContent(mItem.getDetail()));
                String htmlResolved = mItem.getDetail().substring(getPositionWithHtmlContent(mItem.getDetail()));
                CharSequence content = Html.fromHtml(htmlResolved.trim());

                /**
                 * Split data into several text views
                 */
                fillLayout(content);
                tvChapter.setText(chapter);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        return mRootView;
    }

    /**
     * Only i == 1000 triggers a split, so there is at most one split. Text of 1000 characters or
     * fewer skips the loop body, startIndex stays 0, and the whole text goes into the final
     * TextView. Longer text gets a first TextView up to VNCharacterUtils.getPositionOfWord(1000,
     * s), then one 420dp spacer over the ad, then a TextView for the rest.
     */
    private void fillLayout(CharSequence s) {
        layoutContent.removeAllViews();
        int startIndex = 0;
        int contentLength = s.length();
        boolean hasAdView = false;
        int tvCount = 0;
        for (int i = 0; i < contentLength; i++) {
            if (i == 1000) {
                TextView tvContent = new TextView(getActivity());
                // The span is trimmed so that whitespace around the cut point does not show as
                // blank lines at the edges of a block.
                tvContent.setText(trim(s.subSequence(startIndex, VNCharacterUtils.getPositionOfWord(1000, s))));

                tvContent.setBackgroundColor(Color.WHITE);
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvContent.setTextSize(Setting.getInstance().getCurrentFontSize());
                tvContent.setTypeface(FontHelper.getInstance().getTypeface(Setting.getInstance().getCurrentFontType()));
                layoutContent.addView(tvContent);


                // hasAdView limits the spacer to one. It is added only when a connection is
                // present, so an offline reader sees no empty gap.
                if (++tvCount > 0 && !hasAdView && NetworkUtil.hasInternetConnection(getActivity())) {
                    hasAdView = true;

                    // The spacer is a transparent gap in the text; the ad view placed behind the
                    // scroll view shows through it.
                    View space = new View(getActivity());
                    space.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Util.dpToPx(getActivity(), 420)));
                    // A touch on the gap is mapped from screen coordinates into the ad's own
                    // coordinates by subtracting the ad's on-screen position, then handed to that
                    // ad. Returning true makes the spacer take every such touch, even when neither
                    // ad exists.
                    space.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int[] adViewLoc = new int[2];
                            if (mLayoutAd != null) {
                                mLayoutAd.getLocationOnScreen(adViewLoc);
                                event.setLocation(event.getRawX() - adViewLoc[0], event.getRawY() - adViewLoc[1]);
                                mLayoutAd.dispatchTouchEvent(event);
                            } else if (adsView != null) {
                                adsView.getLocationOnScreen(adViewLoc);
                                event.setLocation(event.getRawX() - adViewLoc[0], event.getRawY() - adViewLoc[1]);
                                adsView.dispatchTouchEvent(event);
                            }
                            return true;
                        }
                    });
                    layoutContent.addView(space);
                    // Even story ids get the network native ad and odd ids get the app's own
                    // AdsView.
                    if (mItem.getId() % 2 == 0) {
                        setupNativeAdView();
                    } else {
                        setUpMyAds();
                    }
                }

                // The next TextView starts where the first block ended, at the same word position
                // used above.
                if (startIndex < contentLength) {
                    startIndex = VNCharacterUtils.getPositionOfWord(1000, s);
                } else {
                    startIndex = contentLength - 1;
                }
            }

        }
        // Adds the remaining text. When startIndex is 0 this is the whole body, and it is skipped
        // only for text of one character or less.
        if (startIndex < s.length() - 1) {
            TextView tvContent = new TextView(getActivity());
            tvContent.setBackgroundColor(Color.WHITE);
            tvContent.setText(trim(s.subSequence(startIndex, s.length())));

            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setTextSize(Setting.getInstance().getCurrentFontSize());
            tvContent.setTypeface(FontHelper.getInstance().getTypeface(Setting.getInstance().getCurrentFontType()));
            layoutContent.addView(tvContent);
        }
    }

    /**
     * Strips whitespace from both ends by moving two indices inward. It returns a subSequence and
     * never calls toString, so the styled spans from Html.fromHtml stay on the text. An
     * all-whitespace input returns an empty sequence.
     */
    public CharSequence trim(CharSequence s) {
        int start = 0;
        int end = s.length();
        for (; start < end && Character.isWhitespace(s.charAt(start)); ++start) { }
        for (; end > start && Character.isWhitespace(s.charAt(end - 1)); --end) { }
        return s.subSequence(start, end);
    }

    private void initChangeFontMenu(View v) {
        mLayoutSetting = v.findViewById(R.id.layout_setting);
        // Tapping the dimmed backdrop around the panel closes it.
        mLayoutSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });

        mLayoutSettingContent = mLayoutSetting.findViewById(R.id.layout_setting_content);

        ImageButton fType1 = mLayoutSettingContent.findViewById(R.id.ib_font_size_1);
        fType1.setOnClickListener(this);
        ImageButton fType2 = mLayoutSettingContent.findViewById(R.id.ib_font_size_2);
        fType2.setOnClickListener(this);
        ImageButton fType3 = mLayoutSettingContent.findViewById(R.id.ib_font_size_3);
        fType3.setOnClickListener(this);
        ImageButton fType4 = mLayoutSettingContent.findViewById(R.id.ib_font_size_4);
        fType4.setOnClickListener(this);
        ImageButton fType5 = mLayoutSettingContent.findViewById(R.id.ib_font_size_5);
        fType5.setOnClickListener(this);

        mSeekFontSize = mLayoutSettingContent.findViewById(R.id.seek_text_size);
        mSeekFontSize.setProgress(Setting.getInstance().getCurrentFontSize());
        // The size is committed only when the drag ends, so a single re-layout of all pages
        // happens per drag instead of one per progress step.
        mSeekFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Setting.getInstance().notifyFontSizeChanged(seekBar.getProgress());
                requestFontSizeChanged();
            }
        });

        mFontBtnList = new ArrayList<>();
        mFontBtnList.add(fType1);
        mFontBtnList.add(fType2);
        mFontBtnList.add(fType3);
        mFontBtnList.add(fType4);
        mFontBtnList.add(fType5);

        // Applies the stored font type to the pages at creation. The content views are added later
        // in onCreateView, so this call only updates the panel and any pages already built.
        loadFont();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.detail_menu, menu);
        mMenu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                // Returning false here ignores a tap while the slide-in is still running.
                if (mIsShowing){
                    return false;
                }
                if (mLayoutSetting.getVisibility() != View.VISIBLE) {
                    showMenu();
                } else {
                    hideMenu();
                }
                break;
            default:
                break;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Gives the start of "</b>", which ends the chapter title and begins the HTML body.
     */
    private int getPositionWithHtmlContent(String htmlContent) {
        return htmlContent.indexOf("</b>");
    }


    /**
     * Scrolls to the saved position of the bookmark after a short delay
     *
     * @param item
     */
    public void updateScrollTextView(final FavoritesItem item) {
        if (item != null) {
            // The 100 ms delay runs the scroll after the current work on the main thread. The
            // scroll Y is the one onClickedBookMark saved.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mScrollview != null) {
                        mScrollview.smoothScrollTo(0, item.getScrollState());
                    }
                }
            }, 100);

        }
    }

    private void showMenu() {
        mLayoutSetting.setVisibility(View.VISIBLE);
        // The panel starts shifted up by its own height, so it is hidden before the first
        // animation frame.
        mLayoutSettingContent.setTranslationY(-mLayoutSettingContent.getHeight());
        mIsShowing = true;
        // value runs from 0 to 2, so rotation runs from 0 to 360 and its halfway point marks when
        // the icon is swapped.
        ValueAnimator anim = ValueAnimator.ofFloat(0, 2);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((Float) (animation.getAnimatedValue())).floatValue();
                float rotation = ((value) * 180);
                // transY goes from the full panel height at value 0 to 0 at value 2, sliding the
                // panel down into place.
                float transY = ((2 - value) / 2);
                transY *= mLayoutSettingContent.getHeight();
                mLayoutSettingContent.setTranslationY(-transY);
                // The backdrop alpha rises from 0 to 127 (value 2 gives 2/4*255), ending at
                // roughly half-opaque black; shifting left by 24 places it in the alpha byte.
                int colorInt = (int) ((value / 4) * 255);

                mLayoutSetting.setBackgroundColor((colorInt << 24));
                if (rotation >= 180 && !mReversed) {
                    mReversed = true;
                    if (mMenu != null) {
                        mMenu.findItem(R.id.action_settings).setIcon(R.drawable.ic_expand_less);
                    }
                }
                if (rotation >= 360) {
                    mReversed = false;
                    mIsShowing = false;
                }
            }
        });
        anim.start();
    }

    private void hideMenu() {
        // Settings are saved as soon as closing starts, so a size or type chosen in the panel
        // persists.
        Setting.getInstance().saveSetting(getActivity());
        mLayoutSettingContent.setTranslationY(0);
        ValueAnimator anim = ValueAnimator.ofFloat(0, 2);
        anim.setDuration(350);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((Float) (animation.getAnimatedValue())).floatValue();
                float rotation = ((value) * 180);
                // This reverses showMenu: the offset grows from 0 to the full height, so the panel
                // slides up out of view.
                float transY = ((value) / 2);
                transY *= mLayoutSettingContent.getHeight();
                mLayoutSettingContent.setTranslationY(-transY);
                // Alpha falls from 127 to 0; at value 2 the sum is -0.5, and the int cast turns it
                // into 0.
                int colorInt = (int) (127 - (value / 4) * 255);
                mLayoutSetting.setBackgroundColor((colorInt << 24));
                if (rotation >= 180 && !mReversed) {
                    mReversed = true;
                    if (mMenu != null) {
                        mMenu.findItem(R.id.action_settings).setIcon(R.drawable.ic_settings);
                    }
                }
                // Only after the panel is fully hidden does the queued command run, so the page
                // re-layout does not stall the animation.
                if (rotation >= 360) {
                    mIsShowing = false;
                    mReversed = false;
                    mLayoutSetting.setVisibility(View.INVISIBLE);
                    handleNextMenuCommand();
                }
            }
        });
        anim.start();
    }

    @Override
    public void onClick(View v) {
        // Buttons 3, 4 and 5 map to font types 5, 3 and 4. updateFontSettingUI holds the inverse
        // mapping, so both must change together.
        switch (v.getId()) {
            case R.id.ib_font_size_1:
                changeFont(1);
                break;
            case R.id.ib_font_size_2:
                changeFont(2);
                break;
            case R.id.ib_font_size_3:
                changeFont(5);
                break;
            case R.id.ib_font_size_4:
                changeFont(3);
                break;
            case R.id.ib_font_size_5:
                changeFont(4);
                break;
            default:
                break;
        }
    }

    /**
     * Picking the current type again does nothing and leaves the panel open. Otherwise the type is
     * stored, the highlight moves, and the typeface is applied to the pages after the panel has
     * closed.
     */
    private void changeFont(int font) {
        if (Setting.getInstance().getCurrentFontType() != font) {
            Setting.getInstance().notifyFontTypeChanged(font);
            updateFontSettingUI();
            mCmd = CMD_CHANGE_FONT;
            hideMenu();
        }
    }

    private void loadFont() {
        updateFontSettingUI();
        requestFontTypeChanged();
    }

    private void updateFontSettingUI() {
        for (ImageButton button : mFontBtnList) {
            button.setBackgroundColor(Color.TRANSPARENT);
        }
        int selId = 0;
        // Inverse of the onClick mapping. An unknown type falls back to highlighting the first
        // button.
        switch (Setting.getInstance().getCurrentFontType()) {
            case 1:
                selId = 0;
                break;

            case 2:
                selId = 1;
                break;
            case 5:
                selId = 2;
                break;
            case 3:
                selId = 3;
                break;
            case 4:
                selId = 4;
                break;
            default:
                break;
        }
        mFontBtnList.get(selId).setBackgroundColor(0x40000000);
        // Maps the font size to seek progress: size 18 gives 0, 22 gives 50 and 26 gives 100.
        int progress = (int) ((Setting.getInstance().getCurrentFontSize() - 18) * 12.5f);
        mSeekFontSize.setProgress(progress);
    }

    /**
     * Only views inside a DetailContentFragment's content layout are resized. Every such fragment
     * in the fragment manager is updated, not just this one.
     */
    private void requestFontSizeChanged() {
        if (getActivity() instanceof DetailActivity) {
            List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
            if (Util.isListValid(fragments)) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof DetailContentFragment) {
                        ((DetailContentFragment) fragment).onFontSizeChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onFontSizeChanged() {
        if (layoutContent != null && layoutContent.getChildCount() > 0) {
            for (int i = 0; i < layoutContent.getChildCount(); i++) {
                View view = layoutContent.getChildAt(i);
                if (view instanceof TextView) {
                    ((TextView) view).setTextSize(Setting.getInstance().getCurrentFontSize());
                }
            }
        }
    }

    @Override
    public void onFontTypeChanged() {
        if (layoutContent != null && layoutContent.getChildCount() > 0) {
            for (int i = 0; i < layoutContent.getChildCount(); i++) {
                View view = layoutContent.getChildAt(i);
                if (view instanceof TextView) {
                    ((TextView) view).setTypeface(FontHelper.getInstance().getTypeface(Setting.getInstance().getCurrentFontType()));
                }
            }
        }
    }

    private void handleNextMenuCommand() {
        switch (mCmd) {
            case CMD_CHANGE_FONT:
                requestFontTypeChanged();
                break;
            default:
                break;
        }
        // The command is cleared after it runs, so a later hide, for example a tap on the
        // backdrop, does not apply the font again.
        mCmd = 0;
    }

    private void requestFontTypeChanged() {
        if (getActivity() instanceof DetailActivity) {
            List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
            if (Util.isListValid(fragments)) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof DetailContentFragment) {
                        ((DetailContentFragment) fragment).onFontTypeChanged();
                    }
                }
            }
        }
    }

    /**
     * Needs mItem from the arguments. The chapter comes from the activity's current page and the
     * position from the current scroll Y. insertOrUpdateFavorites's result chooses between a
     * success and a failure Snackbar.
     */
    public void onClickedBookMark(View v) {
        FavoritesItem item = new FavoritesItem();
        item.setCateId(mItem.getCateId());
        if (getActivity() instanceof DetailActivity) {
            item.setChapterId(((DetailActivity) getActivity()).getPage());
        }
        item.setScrollState(mScrollview != null ? mScrollview.getScrollY() : 0);

        boolean isSuccess = DBAccess.getsInstance().getFavoritesDB().insertOrUpdateFavorites(item);
        Snackbar.make(v, isSuccess ? "Đánh dấu thành công!" : "Đánh dấu thất bại", Snackbar.LENGTH_SHORT).show();
    }

    NativeExpressAdView adView;

    private void setupNativeAdView() {
        // Inflated with attachToRoot false, so the view has no parent yet and is added at index 0,
        // beneath the scroll view.
        mLayoutAd = LayoutInflater.from(getActivity()).inflate(R.layout.layout_google_ads, mRootView, false);
        if (mLayoutAd.getParent() == null) {
            mRootView.addView(mLayoutAd, 0);
        }
        assert mLayoutAd != null;
        adView = mLayoutAd.findViewById(R.id.adView);

        //for testing
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("64EF310784D3D03DE93F3C816EAB5AD9")
                .build();
        adView.loadAd(adRequest);
    }

    private void setUpMyAds() {
        adsView = mRootView.findViewById(R.id.ads_view);
        // The AdsView is already part of the layout; it is bound to the first ad and shown.
        adsView.setIndex(0);
        adsView.setVisibility(View.VISIBLE);
    }
}
