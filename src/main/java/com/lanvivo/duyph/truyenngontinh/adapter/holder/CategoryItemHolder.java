package com.lanvivo.duyph.truyenngontinh.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.model.BItem;
import com.lanvivo.duyph.truyenngontinh.model.CategoryItem;
import com.lanvivo.duyph.truyenngontinh.view.CircleCharacter;

/**
 * A category or bookmark row: its first letter in a circle and its name. A click on the row, or
 * on its more button in a bookmark row, goes to the click listener.
 */
public class CategoryItemHolder extends BaseViewHolder {
    private TextView mTvTitle;
    private CircleCharacter mCircleCharacter;

    public CategoryItemHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mCircleCharacter = itemView.findViewById(R.id.circle_character);
        itemView.setOnClickListener(this);
        View more = itemView.findViewById(R.id.ib_more);
        if (more != null) {
            more.setOnClickListener(this);
        }
    }

    @Override
    public void setData(BItem item) {
        super.setData(item);
        CategoryItem data = (CategoryItem) item;
        mTvTitle.setText(data.getCateName());
        mCircleCharacter.setText(data.getFirstCharacter());
    }
}
