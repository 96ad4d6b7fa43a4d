// Stand-in for Google Play Services ads, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner that shows nothing. No ad server exists here, so every load fails with the network
 * error code, on the main thread after loadAd has returned, as the SDK answers without a network.
 */
public class AdView extends View {

    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is shown, so the banner takes no height; its width is the one offered. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 0);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener of the moment answers; none is left after destroy.
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    /** No ad is shown, so there is no refresh to pause. */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
