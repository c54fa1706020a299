/* Stand-in for the mobile ads SDK, which is not served here: no ad server, so no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;

/** b() tells whether an ad is loaded, which it never is; c() shows it. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }

    public void setAdListener(AdListener listener) {
    }
}
