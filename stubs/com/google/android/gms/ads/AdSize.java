// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads;

public class AdSize {
    public AdSize(int width, int height) {
    }
}
