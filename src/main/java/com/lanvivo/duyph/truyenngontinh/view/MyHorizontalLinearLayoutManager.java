/*
 * A LinearLayoutManager fixed to horizontal orientation, laying items out from start to end
 * without reversing.
 */
package com.lanvivo.duyph.truyenngontinh.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class MyHorizontalLinearLayoutManager extends LinearLayoutManager {
    public MyHorizontalLinearLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
