package com.lanvivo.duyph.truyenngontinh.model.ads.ads;

/**
 * An entry of a network's "ads" list in the ad config. Nothing reads its values yet.
 */
public class ServerAdItem {
}
