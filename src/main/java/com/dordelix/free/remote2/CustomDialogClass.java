/*
 * Shows a title-less dialog with two buttons. Rate stores a true "rated" flag in the preferences
 * file named after the package, tries to open this app's store page, and then dismisses the
 * dialog. Later only dismisses it.
 */
package com.dordelix.free.remote2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

// Asks the user to rate the app; once rated it is not shown again.
public class CustomDialogClass extends Dialog {

	private Activity activity;

	public CustomDialogClass(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// stays above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);

		findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is written before the store launch, so the user counts as rated even
				// when no app can open the link.
				activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
						.edit().putBoolean("rated", true).apply();
				// Any failure to start the store activity is ignored, and the dialog still closes.
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + activity.getPackageName())));
				} catch (Exception e) {
				}
				dismiss();
			}
		});

		findViewById(R.id.btn_later).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
