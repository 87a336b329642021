// Stand-in for Google Mobile Ads (no version of it is served here): the banner type, never shown.
package com.google.android.gms.ads;

public class AdView {
}
