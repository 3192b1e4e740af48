/*
 * Holds the SharedPreferences file name that Setting reads from and writes to.
 */
package com.lanvivo.duyph.truyenngontinh.setting;

public class Constant {

    //share preference
    public static final String SP_CONFIG = "cf";
}
