// Stand-in for the AdMob SDK: an ad request; network extras (e.g. "npa") are accepted and ignored.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
