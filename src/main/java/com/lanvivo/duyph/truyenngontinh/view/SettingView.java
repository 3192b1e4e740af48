/*
 * Inflates a settings overlay where the user picks one of five font types with image buttons and a
 * font size with a seek bar, writing each choice into the shared Setting singleton. showMenu and
 * hideMenu animate the content panel sliding vertically while the backdrop's alpha changes, and
 * swap the menu icon halfway through. hideMenu saves the settings first, and a font-type change is
 * deferred: changeFont stores a pending command that runs only when the hide animation ends.
 * Change notifications go to the listener if one is set, otherwise to fragments from the
 * FragmentManager that implement the interface; nothing is notified unless setFragmentManager was
 * called.
 */
package com.lanvivo.duyph.truyenngontinh.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.setting.Setting;
import com.lanvivo.duyph.truyenngontinh.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SettingView extends FrameLayout implements View.OnClickListener {

    /**
     * Value stored in mCmd to request a font-type notification once the panel has finished hiding;
     * 0 means no pending command.
     */
    private static final int CMD_CHANGE_FONT = 1;

    LinearLayout mLayoutSetting;

    LinearLayout mLayoutSettingContent;

    private FragmentManager mFragmentManager;

    private Menu mMenu;

    /**
     * Makes the menu icon swap happen once per animation, at its midpoint; reset to false when an
     * animation reaches its end.
     */
    private boolean mReversed;

    private SeekBar mSeekBar;

    private List<ImageButton> mFontBtnList;

    private boolean mIsShowing;

    private OnSettingChangedListener mListener;

    /**
     * Pending command read and cleared by handleNextMenuCommand at the end of hideMenu's
     * animation.
     */
    private int mCmd;

    @Override
    public void onClick(View v) {
        // Buttons map to font types: 1, 2, 5, 3, 4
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
        }
    }

    private void changeFont(int font) {
        // Tapping the already selected font does nothing, so the panel stays open.
        if (Setting.getInstance().getCurrentFontType() != font) {
            Setting.getInstance().notifyFontTypeChanged(font);
            updateFontSettingUI();
            // Must be set before hideMenu, because the command is consumed only when the hide
            // animation reaches its last frame, so listeners react after the panel is gone.
            mCmd = CMD_CHANGE_FONT;
            hideMenu();
        }
    }


    /**
     * Implemented by the listener passed to setOnSettingChangedListener or by fragments in the
     * fragment manager.
     */
    public interface OnSettingChangedListener {
        void onFontTypeChanged();
        void onFontSizeChanged();
    }

    public void setOnSettingChangedListener(OnSettingChangedListener listener) {
        mListener = listener;
    }


    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void setSettingMenu(Menu menu) {
        mMenu = menu;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    public SettingView(Context context) {
        super(context);
        init(context);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SettingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_post_detail_setting, this);
    }

    /**
     * Reports the inner layout's visibility, because showMenu and hideMenu toggle mLayoutSetting
     * rather than this frame.
     */
    @Override
    public int getVisibility() {
        return mLayoutSetting.getVisibility();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Taps on the dimmed backdrop close the panel.
        mLayoutSetting = findViewById(R.id.layout_setting);
        mLayoutSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });

        mLayoutSettingContent = findViewById(R.id.layout_setting_content);
        mSeekBar = findViewById(R.id.seek_text_size);
        // Needs mLayoutSettingContent assigned first, since it looks up the font buttons inside
        // it.
        initFontTyped();
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Runs only on release, so dragging does not send a size change for every
                // intermediate step.
                Setting.getInstance().notifyFontSizeChanged(seekBar.getProgress());
                requestFontSizedChanged();
            }
        });
    }

    public void showMenu() {
        mLayoutSetting.setVisibility(VISIBLE);
        // Starts the panel shifted up by its full height so it can slide down into place.
        mLayoutSettingContent.setTranslationY(-mLayoutSettingContent.getHeight());
        mIsShowing = true;
        // The value runs from 0 to 2, so rotation goes 0 to 360 and the icon swaps at value 1.
        // Example: at value 1, transY is half the height and alpha is 63; at value 2, transY is 0
        // and alpha is 127.
        ValueAnimator anim = ValueAnimator.ofFloat(0, 2);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                float rotation = value * 180;
                float transY = (2 - value) / 2 * mLayoutSettingContent.getHeight();

                mLayoutSettingContent.setTranslationY(-transY);
                int colorInt = (int) (value / 4 * 255);
                // Shifting into the top byte gives black with that alpha, dimming the content
                // behind.
                mLayoutSetting.setBackgroundColor(colorInt << 24);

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

    public void hideMenu() {
        // Settings are saved before the animation, so closing by a backdrop tap also persists
        // them.
        Setting.getInstance().saveSetting(getContext());
        mLayoutSettingContent.setTranslationY(0);
        ValueAnimator anim = ValueAnimator.ofFloat(0, 2);
        anim.setDuration(350);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                float rotation = value * 180;
                // Mirrors showMenu: the panel moves from 0 to its full height upward as the value
                // goes 0 to 2.
                float transY = value / 2 * mLayoutSettingContent.getHeight();
                mLayoutSettingContent.setTranslationY(-transY);
                // Alpha falls from 127 to 0; at value 2 the result is -0.5, which the int cast
                // truncates to 0, so the shift stays a valid colour.
                int colorInt = (int) (127 - (value / 4 * 255));
                mLayoutSetting.setBackgroundColor(colorInt << 24);

                if (rotation >= 180 && !mReversed) {
                    mReversed = true;
                    if (mMenu != null) {
                        mMenu.findItem(R.id.action_settings).setIcon(R.drawable.ic_settings);
                    }
                }

                if (rotation >= 360) {
                    mIsShowing = false;
                    mReversed = false;
                    // INVISIBLE rather than GONE keeps the layout measured, so getHeight is
                    // nonzero for the next showMenu.
                    mLayoutSetting.setVisibility(INVISIBLE);

                    handleNextMenuCommand();
                }
            }
        });
        anim.start();
    }

    private void handleNextMenuCommand() {
        switch (mCmd) {
            case CMD_CHANGE_FONT:
                requestFontTypeChanged();
                break;
        }

        // Cleared so a later hide with no font change does not notify again.
        mCmd = 0;
    }


    private void updateUIFontSized() {
        // Maps font size to seek bar progress at 12.5 steps per size unit: size 18 gives 0, size
        // 26 gives 100.
        int progress = (int) ((Setting.getInstance().getCurrentFontSize() - 18) * 12.5f);
        if (mSeekBar != null) {
            mSeekBar.setProgress(progress);
        }
    }

    private void initFontTyped() {
        if (mLayoutSettingContent != null) {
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

            // Collect
            mFontBtnList = new ArrayList<>();
            mFontBtnList.add(fType1);
            mFontBtnList.add(fType2);
            mFontBtnList.add(fType3);
            mFontBtnList.add(fType4);
            mFontBtnList.add(fType5);

            loadFont();
        }
    }

    private void loadFont() {
        requestFontTypeChanged();
        updateFontSettingUI();
    }

    private void updateFontSettingUI() {
        // Clears every highlight before marking the selected button.
        for (ImageButton button : mFontBtnList) {
            button.setBackgroundColor(Color.TRANSPARENT);
        }

        // Font type -> index of its button in mFontBtnList
        int selId = 0;
        // Inverse of the mapping in onClick; both must change together. An unknown type leaves
        // selId at 0 and highlights the first button.
        switch (Setting.getInstance().getCurrentFontType()) {
            case 3:
                selId = 3;
                break;
            case 1:
                selId = 0;
                break;
            case 2:
                selId = 1;
                break;
            case 5:
                selId = 2;
                break;
            case 4:
                selId = 4;
                break;
        }

        // Black at alpha 0x40 marks the selected font.
        mFontBtnList.get(selId).setBackgroundColor(0x40000000);

        updateUIFontSized();
    }

    private void requestFontTypeChanged() {
        // Without a fragment manager nothing is notified and the UI is not refreshed here.
        if (mFragmentManager != null) {
            List<Fragment> newFragments = mFragmentManager.getFragments();

            // An explicit listener takes precedence; fragments are notified only when none is set.
            if (mListener != null) {
                mListener.onFontTypeChanged();
            } else if (Util.isListValid(newFragments)) {
                for (Fragment fragment : newFragments) {
                    if (fragment instanceof OnSettingChangedListener) {
                        ((OnSettingChangedListener) fragment).onFontTypeChanged();
                    }
                }
            }

            // Refreshes the highlight and seek bar after listeners have reacted.
            updateFontSettingUI();
        }
    }

    private void requestFontSizedChanged() {
        if (mFragmentManager != null) {
            // Same dispatch order as requestFontTypeChanged, but for font size changes from the
            // seek bar.
            List<Fragment> newFragments = mFragmentManager.getFragments();

            if (mListener != null) {
                mListener.onFontSizeChanged();
            } else if (Util.isListValid(newFragments)) {
                for (Fragment fragment : newFragments) {
                    if (fragment instanceof OnSettingChangedListener) {
                        ((OnSettingChangedListener) fragment).onFontSizeChanged();
                    }
                }
            }

            updateFontSettingUI();
        }
    }


}
