/* Stand-in for the mobile ads SDK, which is not served here: no ad server, so no ad ever loads. */
package com.google.android.gms.ads;

/** a() is called when an ad closes, d() when one loads. */
public class AdListener {
    public void a() {
    }

    public void d() {
    }
}
