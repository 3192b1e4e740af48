/*
 * An item with no content whose only behaviour is reporting view type 102.
 */
package com.lanvivo.duyph.truyenngontinh.model.content;

import com.lanvivo.duyph.truyenngontinh.model.BItem;

public class TransparentItem extends BItem {

    @Override
    public int getViewType() {
        return 102;
    }
}
