package com.dordelix.free.remote2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;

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

public class FirstActivity extends Activity implements OnTouchListener{
	
	public static final String admobAdsID = "YOUR_ADMOB_INTERSTITIAL_ID";
	public static final String admobAdsID3Dollars = "YOUR_ADMOB_INTERSTITIAL_ID_2";
	public static final String admobAdsID5Dollars = "YOUR_ADMOB_INTERSTITIAL_ID_3";
	public static final long time = 1699218000000l; //5 Nov 2023 21:00 UTC
	public static final String flurryID = "YOUR_FLURRY_API_KEY";
	public static final String unityID = "YOUR_UNITY_GAME_ID";
	private InterstitialAd mInterstitialAd,mInterstitialAd2,mInterstitialAd3;
	private Context context = this;
	private ImageView start,share,more;
	
	public static String name = "examplepublisher";
	public static final String package1 = "us.remote.control.tv.television.toolmakers";
	public static final String package2= "com.dordelix.free.remote2";
	Activity activity = this;
	boolean unityReady = false;
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
	     
	        UnityAds.initialize(getApplicationContext(), unityID, false, new IUnityAdsInitializationListener() {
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
    	    .build(this, flurryID);
	        
	        MobileAds.initialize(this, null);
	        
		        InterstitialAd.load(this,admobAdsID5Dollars, new AdRequest.Builder().build(),
		            new InterstitialAdLoadCallback() {
		              @Override
		              public void onAdLoaded(InterstitialAd interstitialAd) {
		                // The mInterstitialAd reference will be null until
		                // an ad is loaded.
		                mInterstitialAd = interstitialAd;
		                FirstActivity.this.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
		                    @Override
		                    public void onAdDismissedFullScreenContent() {
		                        // Called when fullscreen content is dismissed.
		                        // Make sure to set your reference to null so you don't
		                        // show it a second time.
		                        FirstActivity.this.mInterstitialAd = null;
		                    }

		                    @Override
		                    public void onAdFailedToShowFullScreenContent(AdError adError) {
		                        // Called when fullscreen content failed to show.
		                        // Make sure to set your reference to null so you don't
		                        // show it a second time.
		                        FirstActivity.this.mInterstitialAd = null;
		                    }

		                    @Override
		                    public void onAdImpression() {
		                        // Called when an impression is recorded for an ad.
		                    }

		                    @Override
		                    public void onAdShowedFullScreenContent() {
		                        // Called when ad is shown.
		                    }

		                    @Override
		                    public void onAdClicked() {
		                        // Called when ad is clicked.
		                    }
		                });
		              }

		              @Override
		              public void onAdFailedToLoad(LoadAdError loadAdError) {
		                mInterstitialAd = null;
		              }
		            });
		        
		        InterstitialAd.load(this,admobAdsID3Dollars, new AdRequest.Builder().build(),
			            new InterstitialAdLoadCallback() {
			              @Override
			              public void onAdLoaded(InterstitialAd interstitialAd) {
			                // The mInterstitialAd reference will be null until
			                // an ad is loaded.
			                mInterstitialAd2 = interstitialAd;
			                FirstActivity.this.mInterstitialAd2.setFullScreenContentCallback(new FullScreenContentCallback(){
			                    @Override
			                    public void onAdDismissedFullScreenContent() {
			                        // Called when fullscreen content is dismissed.
			                        // Make sure to set your reference to null so you don't
			                        // show it a second time.
			                        FirstActivity.this.mInterstitialAd2 = null;
			                    }

			                    @Override
			                    public void onAdFailedToShowFullScreenContent(AdError adError) {
			                        // Called when fullscreen content failed to show.
			                        // Make sure to set your reference to null so you don't
			                        // show it a second time.
			                        FirstActivity.this.mInterstitialAd2 = null;
			                    }

			                    @Override
			                    public void onAdImpression() {
			                        // Called when an impression is recorded for an ad.
			                    }

			                    @Override
			                    public void onAdShowedFullScreenContent() {
			                        // Called when ad is shown.
			                    }

			                    @Override
			                    public void onAdClicked() {
			                        // Called when ad is clicked.
			                    }
			                });
			              }

			              @Override
			              public void onAdFailedToLoad(LoadAdError loadAdError) {
			                mInterstitialAd2 = null;
			              }
			            });
		        
		        
		        InterstitialAd.load(this,admobAdsID, new AdRequest.Builder().build(),
			            new InterstitialAdLoadCallback() {
			              @Override
			              public void onAdLoaded(InterstitialAd interstitialAd) {
			                // The mInterstitialAd reference will be null until
			                // an ad is loaded.
			                mInterstitialAd3 = interstitialAd;
			                FirstActivity.this.mInterstitialAd3.setFullScreenContentCallback(new FullScreenContentCallback(){
			                    @Override
			                    public void onAdDismissedFullScreenContent() {
			                        // Called when fullscreen content is dismissed.
			                        // Make sure to set your reference to null so you don't
			                        // show it a second time.
			                        FirstActivity.this.mInterstitialAd3 = null;
			                    }

			                    @Override
			                    public void onAdFailedToShowFullScreenContent(AdError adError) {
			                        // Called when fullscreen content failed to show.
			                        // Make sure to set your reference to null so you don't
			                        // show it a second time.
			                        FirstActivity.this.mInterstitialAd3 = null;
			                    }

			                    @Override
			                    public void onAdImpression() {
			                        // Called when an impression is recorded for an ad.
			                    }

			                    @Override
			                    public void onAdShowedFullScreenContent() {
			                        // Called when ad is shown.
			                    }

			                    @Override
			                    public void onAdClicked() {
			                        // Called when ad is clicked.
			                    }
			                });
			              }

			              @Override
			              public void onAdFailedToLoad(LoadAdError loadAdError) {
			                mInterstitialAd3 = null;
			              }
			            });
		
		
		setContentView(R.layout.activity_first);
		
		start = findViewById(R.id.imageView1);
		share = findViewById(R.id.imageView2);
		more = findViewById(R.id.imageView3);
		
		start.setOnTouchListener(this);
		 share.setOnTouchListener(this);
		 more.setOnTouchListener(this);
		 
	 }

	@Override
	  public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.main, menu);
	    return true;
	  }
	  
	  @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	    if(item.getItemId() == R.id.action_settings){
	    	
	    	new AlertDialog.Builder(context)
	        .setTitle("ABOUT")
	        .setMessage("This app can work like a TV remote for almost every TV! Just scan for your TV set and start using your phone as remote controller!")
	        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) { 
	            	
	            	showAd();
	            }
	        })
	        .setIcon(android.R.drawable.ic_dialog_alert)
	        .show();
	    	
	      return true;
	    }
	    return super.onOptionsItemSelected(item);
	  }

	 @Override
	 public boolean onTouch(View v, MotionEvent event) {
		 if(event.getAction() == MotionEvent.ACTION_DOWN){
			 
			 ((ImageView)v).setColorFilter(Color.GRAY, Mode.MULTIPLY);
		 }
		 else if(event.getAction() == MotionEvent.ACTION_UP){
			 
			 
			 ((ImageView)v).setColorFilter(null);
			 
			 if(v.getId() == start.getId()){
				 startActivity(new Intent(getApplicationContext(),SelectingActivity.class));
			 }
			 else if(v.getId() == more.getId()){
				 try {
			            Intent intent = new Intent(Intent.ACTION_VIEW);
			            intent.setData(Uri.parse("market://search?q=pub:"+name));
			            startActivity(intent);
			        } catch (Exception e) {
			           showAd();
			        }				 
			 }
			 else if(v.getId() == share.getId()){
				 try{
					 Intent sendIntent = new Intent();
					 sendIntent.setAction(Intent.ACTION_SEND);
					 sendIntent.setType("text/plain");
					 String shareBody = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
					  // Add data to the intent, the receiving app will decide
					  // what to do with it.
					  sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
					  sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
					  startActivity(Intent.createChooser(sendIntent, "Share via"));
					 
					 
				 }catch(Exception e){
					 showAd();
				 }
			 }
			
			 
		 }
		 return true;
	 }
	 
	 // Shows the first available interstitial, but only after the start time.
	 private void showAd(){
		 if(System.currentTimeMillis() > time)
		 {
			 if(mInterstitialAd != null){
				 mInterstitialAd.show(activity);
			 }else if(mInterstitialAd2 != null){
				 mInterstitialAd2.show(activity);
			 }else if(unityReady){
				 UnityAds.show(activity, "Interstitial_Android", new UnityAdsShowOptions(), null);
				 unityReady = false;
			 }else if(mInterstitialAd3 != null){
				 mInterstitialAd3.show(activity);
			 }
			 
		 }
		
	 }
}
