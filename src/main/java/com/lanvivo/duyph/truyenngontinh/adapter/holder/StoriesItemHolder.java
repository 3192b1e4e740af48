/*
 * Holder that adds nothing to BaseViewHolder; its setData override only delegates to the base
 * class.
 */
package com.lanvivo.duyph.truyenngontinh.adapter.holder;

import android.view.View;

import com.lanvivo.duyph.truyenngontinh.model.BItem;

public class StoriesItemHolder extends BaseViewHolder {
    public StoriesItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(BItem item) {
        super.setData(item);
    }
}
