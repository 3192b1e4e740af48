/*
 * Base fragment with empty font-change hooks for subclasses and analytics helpers that forward to
 * the host BaseActivity.
 */
package com.lanvivo.duyph.truyenngontinh.screen;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    protected int mCount;
    public void onFontSizeChanged() {

    }

    public void onFontTypeChanged() {

    }

    public void trackEvent(String cate,String action,String label) {
        // Forwarding only while the fragment is added means the host activity is present and can
        // be cast.
        if (isAdded()) {
            ((BaseActivity) getActivity()).trackEvent(cate, action, label);
        }
    }

    public void trackScreenView(String screen) {
        if (isAdded()) {
            ((BaseActivity) getActivity()).trackScreenView(screen);
        }
    }

    public void trackException(Exception e) {
        if (isAdded()) {
            ((BaseActivity) getActivity()).trackException(e);
        }
    }
}
