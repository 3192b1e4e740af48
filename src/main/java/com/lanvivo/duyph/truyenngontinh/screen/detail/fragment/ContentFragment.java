/*
 * Bare BListFragment subclass that adds no behaviour of its own.
 */
package com.lanvivo.duyph.truyenngontinh.screen.detail.fragment;

import com.lanvivo.duyph.truyenngontinh.screen.BListFragment;

public class ContentFragment extends BListFragment {
}
