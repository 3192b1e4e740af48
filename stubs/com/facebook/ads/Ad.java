/*
 * Stand-in for the Facebook Audience Network SDK (an outside ad network, not rebuilt here): only
 * the members the app calls. It serves no ads: every load reports "no fill".
 */
package com.facebook.ads;

public interface Ad {
}
