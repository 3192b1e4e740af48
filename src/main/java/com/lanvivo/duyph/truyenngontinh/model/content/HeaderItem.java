/*
 * A TextItem with the same text fields, reporting view type 101 instead of 100.
 */
package com.lanvivo.duyph.truyenngontinh.model.content;

public class HeaderItem extends TextItem {

    @Override
    public int getViewType() {
        return 101;
    }
}
