/*
 * Shows a TextItem's content in one TextView, styled from the current Setting font type and size.
 * It then tells the clicked listener inherited from BaseViewHolder that the view is built.
 */
package com.lanvivo.duyph.truyenngontinh.adapter.holder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.helper.FontHelper;
import com.lanvivo.duyph.truyenngontinh.model.BItem;
import com.lanvivo.duyph.truyenngontinh.model.content.TextItem;
import com.lanvivo.duyph.truyenngontinh.setting.Setting;

public class OnlyTextHolder extends BaseViewHolder {
    private TextView mTvContent;

    public OnlyTextHolder(View itemView) {
        super(itemView);

        mTvContent = itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void setData(BItem item) {
        super.setData(item);

        // Items of any other type leave the view untouched and fire no callback.
        if (item instanceof TextItem) {
            TextItem data = (TextItem) item;

            mTvContent.setText(data.getContent());
            // Background, drawables and padding are set on every bind, so nothing left on the view
            // from earlier use remains.
            mTvContent.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.text_detail_bg));
            mTvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvContent.setCompoundDrawablePadding(0);
            mTvContent.setTypeface(FontHelper.getInstance().getTypeface(Setting.getInstance().getCurrentFontType()));

            // The one-argument setTextSize reads the value in scaled pixels (sp).
            mTvContent.setTextSize(Setting.getInstance().getCurrentFontSize());
            mTvContent.setPadding(0, 0, 0, 0);

            // The listener is optional and is called only after all styling is applied.
            if (mClickedListener != null) {
                mClickedListener.onGenerateViewOnHolderIsDone();
            }
        }
    }
}
