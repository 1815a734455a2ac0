// Stand-in for the Google Mobile Ads SDK (AdMob), an ad service that is not rebuilt here: only
// the members that AdHelper calls. See InterstitialAd for how loads and shows answer.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static class Builder {
        /**
         * The ids are dropped here; the SDK keeps them.
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
