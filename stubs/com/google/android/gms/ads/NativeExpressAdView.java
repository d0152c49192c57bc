/*
 * Stand-in for the ad SDK's native ad view, which no registry here serves: an empty view, since
 * no ad is served here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
