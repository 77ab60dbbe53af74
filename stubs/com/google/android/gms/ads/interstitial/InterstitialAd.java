// Stand-in for Google Mobile Ads' InterstitialAd: there is no ad network here.
// load hands back a placeholder ad for the unit id; show logs the unit id and
// reports the ad shown and then dismissed, as if the user closed it at once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
	private final String adUnitId;
	private FullScreenContentCallback callback;

	private InterstitialAd(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Succeeds at once and never fails; the SDK loads asynchronously and may call
	 * onAdFailedToLoad.
	 */
	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
		loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity) {
		Log.i("InterstitialAd", "Showing interstitial " + adUnitId);
		if (callback != null) {
			callback.onAdShowedFullScreenContent();
			callback.onAdDismissedFullScreenContent();
		}
	}
}
