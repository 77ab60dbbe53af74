// Stand-in for Flurry Analytics: there is no analytics server here.
// build logs that analytics started when logging is on.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

	public static class Builder {
		private boolean logEnabled;

		public Builder withLogEnabled(boolean logEnabled) {
			this.logEnabled = logEnabled;
			return this;
		}

		/**
		 * Ignored here; in Flurry it turns on uncaught-exception capture.
		 */
		public Builder withCaptureUncaughtExceptions(boolean captureUncaughtExceptions) {
			return this;
		}

		public void build(Context context, String apiKey) {
			if (logEnabled) {
				Log.i("FlurryAgent", "Analytics started for " + context.getPackageName());
			}
		}
	}
}
