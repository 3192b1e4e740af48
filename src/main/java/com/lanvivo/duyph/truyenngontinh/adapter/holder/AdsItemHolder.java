package com.lanvivo.duyph.truyenngontinh.adapter.holder;

import android.view.View;

import com.lanvivo.duyph.truyenngontinh.model.BItem;
import com.lanvivo.duyph.truyenngontinh.view.AdsView;

/**
 * The ad row: its AdsView shows the own ad that the row's position maps to, and handles its own
 * clicks.
 */
public class AdsItemHolder extends BaseViewHolder {
    public AdsItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(BItem item) {
        super.setData(item);
        ((AdsView) itemView).setIndex(getAdapterPosition());
    }
}
