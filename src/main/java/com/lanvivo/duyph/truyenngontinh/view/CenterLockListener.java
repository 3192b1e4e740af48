/*
 * Extends RecyclerView.OnScrollListener without overriding any callback; getTotalPosition returns
 * 0.
 */
package com.lanvivo.duyph.truyenngontinh.view;

import android.support.v7.widget.RecyclerView;

public class CenterLockListener extends RecyclerView.OnScrollListener {
    int pos = 0;
    int mDx;
    public int getTotalPosition() {
        return 0;
    }

}
