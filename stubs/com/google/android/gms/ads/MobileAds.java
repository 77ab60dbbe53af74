// Stand-in for Google Mobile Ads' MobileAds: there is no ad network here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	// The app passes no initialization listener; there is nothing to start here.
	public static void initialize(Context context, Object listener) {
	}
}
