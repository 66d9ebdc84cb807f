// Stand-in for the AdMob SDK: a banner view; loading does nothing (the game never creates one).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
