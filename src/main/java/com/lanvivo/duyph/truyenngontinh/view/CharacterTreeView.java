/*
 * Builds a vertical strip of small labels, one per string in the given set, and reports which
 * label a finger slides over. Touch handling runs in a listener. DOWN is claimed so that later
 * events arrive, and each MOVE hit-tests the children. The callback fires only when the label
 * under the finger changes. UP or CANCEL clears the selection, so the next gesture can report the
 * same label again. Labels follow the set's iteration order.
 */
package com.lanvivo.duyph.truyenngontinh.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.util.Util;

import java.util.Set;

public class CharacterTreeView extends LinearLayout {

    private Set<String> mCharList;
    /**
     * Last label reported in the current gesture; each MOVE compares against it to avoid firing
     * twice for the same label.
     */
    private View mSelectedView;

    public void setOnNewCharacterSelected(OnNewCharacterSelected event) {
        this.mOnNewCharacterSelected = event;
    }

    private OnNewCharacterSelected mOnNewCharacterSelected;

    public CharacterTreeView(Context context) {
        super(context);
        init();
    }

    public CharacterTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CharacterTreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CharacterTreeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Whatever this layout adds is cleared by the first setCharList call, because
        // buildCharTree removes all children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_character_view, this);
        setOrientation(LinearLayout.VERTICAL);
        setOnTouchListener(createOnTouchListener());
    }

    public void setCharList(Set<String> items) {
        this.mCharList = items;
        buildCharTree();
    }

    /**
     * Clearing first makes repeated calls replace the labels rather than append; a null or empty
     * set leaves the strip empty.
     */
    private void buildCharTree() {
        removeAllViews();
        if (mCharList == null || mCharList.size() < 1) return;
        for (String str : mCharList) {
            addView(createTextView(str));
        }
    }

    private View createTextView(String str) {
        TextView tv = new TextView(getContext());
        // Each label fills the width, is 12 dp tall and uses 10 sp text, so the strip's height
        // grows by 12 dp per string.
        int height = (int) Util.dpToPx(getContext(), 12);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        tv.setGravity(Gravity.CENTER);
        tv.setText(str);
        tv.setTextSize(10);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.app_header));
        return tv;
    }

    private OnTouchListener createOnTouchListener() {
        return new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // Claiming DOWN is what lets the following MOVE, UP and CANCEL events reach
                    // this listener.
                    case MotionEvent.ACTION_DOWN:
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        TextView view = findTouchView(motionEvent.getX(), motionEvent.getY());
                        if (view != null && !view.equals(mSelectedView)) {
                            mSelectedView = view;
                            if (mOnNewCharacterSelected != null)
                                mOnNewCharacterSelected.onSelected(view.getText().toString());
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mSelectedView = null;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mSelectedView = null;
                        break;
                }
                return false;
            }
        };
    }

    /**
     * Returns the first TextView child containing the point, or null when the finger is outside
     * every label. Touch x and y and the child getLeft and getTop values are all in this view's
     * coordinates, so they compare directly.
     */
    private TextView findTouchView(float x, float y) {
        View view;
        for (int i = 0; i < getChildCount(); i++) {
            view = getChildAt(i);
            if (view instanceof TextView && isTouchInsideView(x, y, view)) {
                return (TextView) view;
            }
        }
        return null;
    }

    /**
     * All four edges count as inside. For example, with 36 px labels, y = 36 lies on both label 0
     * and label 1, and findTouchView returns label 0 because it checks children in order.
     */
    private boolean isTouchInsideView(float x, float y, View view) {
        boolean state = false;
        if (view != null) {
            float top = view.getTop(), left = view.getLeft();
            float bottom = top + view.getHeight(), right = left + view.getWidth();
            if ((x >= left && x <= right) && (y >= top && y <= bottom)) {
                return true;
            }
        }
        return state;
    }

    public interface OnNewCharacterSelected {
        void onSelected(String text);
    }
}
