// Stand-in for the Unity Ads SDK: there is no ad network here. initialize reports
// completion, load reports the placement loaded, show logs the placement.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class UnityAds {

	public enum UnityAdsLoadError {
	}

	public enum UnityAdsInitializationError {
	}

	public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
		listener.onInitializationComplete();
	}

	public static void load(String placementId, IUnityAdsLoadListener listener) {
		listener.onUnityAdsAdLoaded(placementId);
	}

	/**
	 * Calls no listener method, unlike Unity Ads, which reports the start and completion of a
	 * show.
	 */
	public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
		Log.i("UnityAds", "Showing placement " + placementId);
	}
}
