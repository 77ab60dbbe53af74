/*
 * Lets the user pick one TV model and one connection method from two lists of radio buttons. When
 * the image is tapped with both chosen, it opens ScanningActivity with the pair as its mode text.
 * Models come from a string resource array and connections from a fixed array. Each button's
 * listener records its own index and unchecks the other buttons in its list, so the code enforces
 * single choice itself. The same three-slot interstitial loading and showAd priority as in
 * ScanningActivity run at creation, and an ad is shown when a connection is picked or a dialog is
 * acknowledged.
 */
package com.dordelix.free.remote2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.ArrayList;
import java.util.List;

public class SelectingActivity extends Activity implements OnTouchListener {
	private Context context = this;
	private ImageView scan;
	private LinearLayout model;
	private LinearLayout connection;
	/**
	 * Filled from R.array.models in onCreate; its order fixes the index stored in selectedModel
	 * and used in the mode extra.
	 */
	private String [] models;
	/**
	 * Index i of each button list matches index i of models or connections, which lets the
	 * listeners uncheck the others by position.
	 */
	private List<RadioButton> modelButtons = new ArrayList<RadioButton>();
	private List<RadioButton> connectionButtons = new ArrayList<RadioButton>();
	/**
	 * -1 means nothing is chosen yet; onTouch tests for it before starting ScanningActivity.
	 */
	private int selectedModel = -1;
	private int selectedConnection = -1;
	/**
	 * Labels for the connection list. The chosen label follows " : " in the mode extra, so picking
	 * index 2 gives a model label followed by " : WIFI".
	 */
	private String [] connections = {"AUTOMATIC", "IRDA","WIFI","CABLE"};

	private boolean showed = false;

	/**
	 * Each slot is null until loaded and is cleared after its ad is dismissed or fails to show.
	 */
	private InterstitialAd mInterstitialAd;
	private InterstitialAd mInterstitialAd2;
	private InterstitialAd mInterstitialAd3;
	Activity activity = this;
	/**
	 * Set by the Unity load listener and cleared right after a show, so the single loaded Unity ad
	 * is shown at most once.
	 */
	boolean unityReady = false;

	/**
	 * Shows at most one ad per call, in the order slot one, slot two, Unity, slot three. Because
	 * every new connection choice calls this, repeated choices use up the ready ads in that order.
	 */
	private void showAd(){

		// Ads are shown only after a fixed point in time
		if(System.currentTimeMillis() > FirstActivity.time) {
			if (mInterstitialAd != null) {
				mInterstitialAd.show(activity);
			} else {
				if (mInterstitialAd2 != null) {
					mInterstitialAd2.show(activity);
				} else {
					if (unityReady) {
						UnityAds.show(activity, "Interstitial_Android", new UnityAdsShowOptions(), null);
						unityReady = false;
					} else {
						if (mInterstitialAd3 != null) {
							mInterstitialAd3.show(activity);
						}
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Initialization is asynchronous; the placement load starts only after it completes, and
		// any failure leaves unityReady false so showAd skips Unity.
		UnityAds.initialize(getApplicationContext(), "YOUR_UNITY_GAME_ID", false, new IUnityAdsInitializationListener() {
			@Override
			public void onInitializationComplete() {
				UnityAds.load("Interstitial_Android", new IUnityAdsLoadListener() {
					@Override
					public void onUnityAdsAdLoaded(String placementId) {
						unityReady = true;
					}

					@Override
					public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {

					}
				});
			}

			@Override
			public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {

			}
		});

		new FlurryAgent.Builder()
				.withLogEnabled(true)
				.withCaptureUncaughtExceptions(true)
				.build(this, "YOUR_FLURRY_API_KEY");
		// Called without a completion listener; the loads below start immediately afterwards.
		MobileAds.initialize(this, null);

		// Three independent loads fill their slots in whatever order they finish; showAd's
		// priority, not load order, picks the one shown.
		InterstitialAd.load(this,"YOUR_ADMOB_INTERSTITIAL_ID_1", new AdRequest.Builder().build(),
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						// The mInterstitialAd reference will be null until
						// an ad is loaded.
						mInterstitialAd = interstitialAd;
						// Attached as soon as the ad arrives, so a dismissal or show failure
						// always empties the slot.
						mInterstitialAd.setFullScreenContentCallback(
								new FullScreenContentCallback() {
									@Override
									public void onAdDismissedFullScreenContent() {
										// Called when fullscreen content is dismissed.
										// Make sure to set your reference to null so you don't
										// show it a second time.
										mInterstitialAd = null;
									}

									@Override
									public void onAdFailedToShowFullScreenContent(AdError adError) {
										// Called when fullscreen content failed to show.
										// Make sure to set your reference to null so you don't
										// show it a second time.
										mInterstitialAd = null;
									}

									@Override
									public void onAdShowedFullScreenContent() {
										// Called when fullscreen content is shown.
									}

									public void onAdClicked() {
										// Called when a click is recorded for an ad.
									}

									@Override
									public void onAdImpression() {
										// Called when an impression is recorded for an ad.
									}
								});
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// A failed load leaves the slot empty; this class does not load it again.
						mInterstitialAd = null;

					}
				});
		InterstitialAd.load(this,"YOUR_ADMOB_INTERSTITIAL_ID_2", new AdRequest.Builder().build(),
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						// The mInterstitialAd reference will be null until
						// an ad is loaded.
						mInterstitialAd2 = interstitialAd;
						mInterstitialAd2.setFullScreenContentCallback(
								new FullScreenContentCallback() {
									@Override
									public void onAdDismissedFullScreenContent() {
										// Called when fullscreen content is dismissed.
										// Make sure to set your reference to null so you don't
										// show it a second time.
										mInterstitialAd2 = null;
									}

									@Override
									public void onAdFailedToShowFullScreenContent(AdError adError) {
										// Called when fullscreen content failed to show.
										// Make sure to set your reference to null so you don't
										// show it a second time.
										mInterstitialAd2 = null;
									}

									@Override
									public void onAdShowedFullScreenContent() {
										// Called when fullscreen content is shown.
									}

									public void onAdClicked() {
										// Called when a click is recorded for an ad.
									}

									@Override
									public void onAdImpression() {
										// Called when an impression is recorded for an ad.
									}
								});
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						mInterstitialAd2 = null;

					}
				});

		InterstitialAd.load(this,"YOUR_ADMOB_INTERSTITIAL_ID_3", new AdRequest.Builder().build(),
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						// The mInterstitialAd reference will be null until
						// an ad is loaded.
						mInterstitialAd3 = interstitialAd;
						mInterstitialAd3.setFullScreenContentCallback(
								new FullScreenContentCallback() {
									@Override
									public void onAdDismissedFullScreenContent() {
										// Called when fullscreen content is dismissed.
										// Make sure to set your reference to null so you don't
										// show it a second time.
										mInterstitialAd3 = null;
									}

									@Override
									public void onAdFailedToShowFullScreenContent(AdError adError) {
										// Called when fullscreen content failed to show.
										// Make sure to set your reference to null so you don't
										// show it a second time.
										mInterstitialAd3 = null;
									}

									@Override
									public void onAdShowedFullScreenContent() {
										// Called when fullscreen content is shown.
									}

									public void onAdClicked() {
										// Called when a click is recorded for an ad.
									}

									@Override
									public void onAdImpression() {
										// Called when an impression is recorded for an ad.
									}
								});
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						mInterstitialAd3 = null;

					}
				});

		// models must be read here, before the loop below builds one button per entry.
		setContentView(R.layout.activity_selecting);
		models = getResources().getStringArray(R.array.models);
		scan = findViewById(R.id.imageView1);
		scan.setOnTouchListener(this);
		model = findViewById(R.id.model);
		connection = findViewById(R.id.connection);
		for(int i=0;i<models.length;i++){
			// The final copy of i lets each listener remember which button it belongs to.
			final int index = i;
			RadioButton r = new RadioButton(getApplicationContext());
			r.setText(models[i]);
			modelButtons.add(r);
			r.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Only the checked transition acts. Unchecking the others fires this listener
					// with false, which does nothing, so the updates do not cascade. For example,
					// checking button 2 after button 0 sets selectedModel to 2 and unchecks button
					// 0.
					if(isChecked){
						selectedModel=index;
						for(int j=0;j<modelButtons.size();j++){
							if(j!=index)modelButtons.get(j).setChecked(false);
						}
					}
				}
			});
			model.addView(r);
		}

		for(int i=0;i<connections.length;i++){
			final int index = i;
			RadioButton r = new RadioButton(getApplicationContext());
			r.setText(connections[i]);
			connectionButtons.add(r);
			r.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						// showAd runs before the choice is stored, on every switch to a new
						// connection. Programmatic unchecks of the other buttons arrive with
						// isChecked false and never trigger it.
						showAd();
						selectedConnection=index;
						for(int j=0;j<connectionButtons.size();j++){
							if(j!=index)connectionButtons.get(j).setChecked(false);
						}
					}
				}
			});
			connection.addView(r);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN)((ImageView)v).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		else
			if(event.getAction()==MotionEvent.ACTION_UP){
				((ImageView)v).setColorFilter(null);
				// On release over the image, the model is validated before the connection. Each
				// missing choice gets its own dialog whose OK button calls showAd, and
				// ScanningActivity starts only when both indexes are set.
				if(v.getId()==scan.getId()){
					if(selectedModel==-1){
						new AlertDialog.Builder(context)
						.setTitle("WRONG SELECTION")
						.setMessage("Please select TV model!")
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
						{ public void onClick(DialogInterface dialog, int which) { showAd(); } })
						.setIcon(android.R.drawable.ic_dialog_alert).show();
					}else
					if(selectedConnection==-1){
						new AlertDialog.Builder(context)
						.setTitle("WRONG SELECTION")
						.setMessage("Please select connection method!")
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
						{ public void onClick(DialogInterface dialog, int which) { showAd(); } })
						.setIcon(android.R.drawable.ic_dialog_alert).show();
					}
					else {
						// The mode extra is the model label, " : ", then the connection label; for
						// example, connection index 1 ends the text with " : IRDA".
						// ScanningActivity appends it to its label.
						startActivity(new Intent(getApplicationContext(),ScanningActivity.class).putExtra("mode", models[selectedModel]+" : "+connections[selectedConnection]));
					}
				}
			}

		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings item opens a fixed About dialog whose positive button calls showAd.
		if(item.getItemId()==R.id.action_settings){

			new AlertDialog.Builder(context)
			.setTitle("ABOUT")
			.setMessage("This app can work like a TV remote for almost every TV! Just scan for your TV set and start using your phone as remote controller!")
			.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
			{ public void onClick(DialogInterface dialog, int which) { showAd(); } })
			.setIcon(android.R.drawable.ic_dialog_alert).show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
