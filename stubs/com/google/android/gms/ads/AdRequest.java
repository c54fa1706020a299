/* Stand-in for the mobile ads SDK, which is not served here: no ad server, so no ad ever loads. */
package com.google.android.gms.ads;

public class AdRequest {
    /** b(id) names a test device; a() builds the request. */
    public static class Builder {
        public Builder b(String testDevice) {
            return this;
        }

        public AdRequest a() {
            return new AdRequest();
        }
    }
}
