// Stand-in for Google Mobile Ads' AdListener (not served by any registry here): callbacks that
// the stand-in ads never fire.
package com.google.android.gms.ads;

/**
 * Only onAdClosed is declared; the real class also has onAdLoaded, onAdFailedToLoad and others.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
