/*
 * Checks that the shared Setting singleton turns slider progress into one of five font sizes.
 */
package com.lanvivo.duyph.truyenngontinh.setting;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SettingTest {

    @Test
    public void sliderMapsToFiveFontSizeBands() {
        // Each pair is a progress and its expected size; it probes the edges 24/25, 50/51 and
        // 74/75, plus -5 and 100 beyond them.
        int[][] bands = {{-5, 18}, {24, 18}, {25, 20}, {50, 20}, {51, 22}, {74, 22}, {75, 24}, {99, 24}, {100, 26}};
        for (int[] band : bands) {
            Setting.getInstance().notifyFontSizeChanged(band[0]);
            assertEquals("progress " + band[0], band[1], Setting.getInstance().getCurrentFontSize());
        }
    }
}
