package com.dordelix.free.remote2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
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

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements OnTouchListener {

	private List<ImageView> buttons = new ArrayList<ImageView>();
	private InterstitialAd mInterstitialAd,mInterstitialAd2,mInterstitialAd3;
	boolean unityReady = false;
	private MediaPlayer mPlayer;
	private SharedPreferences prefs;
	private boolean turnedOn = false;
	private boolean isOnlinePackage = false;
	private boolean change = true;
	private Context context = this;
	private String packToAdvertise = "";
	
	Activity activity = this;
	
	@Override
	  protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		UnityAds.initialize(getApplicationContext(), FirstActivity.unityID, false, new IUnityAdsInitializationListener() {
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
	    .build(this, FirstActivity.flurryID);
		
		MobileAds.initialize(this, null);
        
	        InterstitialAd.load(this,FirstActivity.admobAdsID5Dollars, new AdRequest.Builder().build(),
	            new InterstitialAdLoadCallback() {
	              @Override
	              public void onAdLoaded(InterstitialAd interstitialAd) {
	                // The mInterstitialAd reference will be null until
	                // an ad is loaded.
	                mInterstitialAd = interstitialAd;
	                MainActivity.this.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
	                    @Override
	                    public void onAdDismissedFullScreenContent() {
	                        // Called when fullscreen content is dismissed.
	                        // Make sure to set your reference to null so you don't
	                        // show it a second time.
	                        MainActivity.this.mInterstitialAd = null;
	                    }

	                    @Override
	                    public void onAdFailedToShowFullScreenContent(AdError adError) {
	                        // Called when fullscreen content failed to show.
	                        // Make sure to set your reference to null so you don't
	                        // show it a second time.
	                        MainActivity.this.mInterstitialAd = null;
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
	        
	        InterstitialAd.load(this,FirstActivity.admobAdsID3Dollars, new AdRequest.Builder().build(),
		            new InterstitialAdLoadCallback() {
		              @Override
		              public void onAdLoaded(InterstitialAd interstitialAd) {
		                // The mInterstitialAd reference will be null until
		                // an ad is loaded.
		                mInterstitialAd2 = interstitialAd;
		                MainActivity.this.mInterstitialAd2.setFullScreenContentCallback(new FullScreenContentCallback(){
		                    @Override
		                    public void onAdDismissedFullScreenContent() {
		                        // Called when fullscreen content is dismissed.
		                        // Make sure to set your reference to null so you don't
		                        // show it a second time.
		                        MainActivity.this.mInterstitialAd2 = null;
		                    }

		                    @Override
		                    public void onAdFailedToShowFullScreenContent(AdError adError) {
		                        // Called when fullscreen content failed to show.
		                        // Make sure to set your reference to null so you don't
		                        // show it a second time.
		                        MainActivity.this.mInterstitialAd2 = null;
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
	        
	        
	        InterstitialAd.load(this,FirstActivity.admobAdsID, new AdRequest.Builder().build(),
		            new InterstitialAdLoadCallback() {
		              @Override
		              public void onAdLoaded(InterstitialAd interstitialAd) {
		                // The mInterstitialAd reference will be null until
		                // an ad is loaded.
		                mInterstitialAd3 = interstitialAd;
		                MainActivity.this.mInterstitialAd3.setFullScreenContentCallback(new FullScreenContentCallback(){
		                    @Override
		                    public void onAdDismissedFullScreenContent() {
		                        // Called when fullscreen content is dismissed.
		                        // Make sure to set your reference to null so you don't
		                        // show it a second time.
		                        MainActivity.this.mInterstitialAd3 = null;
		                    }

		                    @Override
		                    public void onAdFailedToShowFullScreenContent(AdError adError) {
		                        // Called when fullscreen content failed to show.
		                        // Make sure to set your reference to null so you don't
		                        // show it a second time.
		                        MainActivity.this.mInterstitialAd3 = null;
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
		
		
		
		
		setContentView(R.layout.activity_main);
		
	    prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);	
		
		 if(!prefs.getBoolean("rated", false))
			 new CustomDialogClass(this).show();
	
		 mPlayer = MediaPlayer.create(this, R.raw.click);
		 
		 buttons.add(findViewById(R.id.power));
		 buttons.add(findViewById(R.id.i1));
		 buttons.add(findViewById(R.id.i2));
		 buttons.add(findViewById(R.id.i3));
		 buttons.add(findViewById(R.id.i4));
		 buttons.add(findViewById(R.id.i5));
		 buttons.add(findViewById(R.id.i6));
		 buttons.add(findViewById(R.id.i7));
		 buttons.add(findViewById(R.id.i8));
	     buttons.add(findViewById(R.id.i9));
		 buttons.add(findViewById(R.id.i0));
		 buttons.add(findViewById(R.id.up1));
		 buttons.add(findViewById(R.id.up2));
		 buttons.add(findViewById(R.id.down1));
		 buttons.add(findViewById(R.id.down2));
		 
		 for(int i=0;i<buttons.size();i++){
			 buttons.get(i).setOnTouchListener(this);
		 }
		 
		 // Each of the two apps advertises the other one.
		 if(getPackageName().equals(FirstActivity.package1)){
			 packToAdvertise = FirstActivity.package2;
		 }else{
			 packToAdvertise = FirstActivity.package1;
		 }
		 
		 new LongOperation().execute();
	 }
	 
	 // Checks whether the advertised app's store page is reachable.
	 private class LongOperation extends AsyncTask<String, Void, Integer> {
	     @Override
         protected Integer doInBackground(String... params) {
		    	
		    	
		    	HttpURLConnection conn = null;
		    	try{
					 URL url = new URL("https://play.google.com/store/apps/details?id="+packToAdvertise);
					 conn = (HttpURLConnection) url.openConnection();
					 conn.setReadTimeout(10000); 
				     conn.setConnectTimeout(15000); 
				     conn.setRequestMethod("GET");
				     	conn.setDoInput(true);
				     	
				     	conn.connect();
				     	
				     	return conn.getResponseCode();
				     	
				 } catch(Exception e){
					 return 0;
				 } finally {
					 if(conn != null) conn.disconnect();
				 }
		    }
		 
	      public String readIt(InputStream stream, int len) throws IOException, UnsupportedEncodingException {
	          Reader reader = null;
	          reader = new InputStreamReader(stream, "UTF-8");        
	          char[] buffer = new char[len];
	          reader.read(buffer);
	          return new String(buffer);
	      }

	      @Override
         protected void onPostExecute(Integer result) {
		    	if(result == 200){
		    		isOnlinePackage = true;  
		    	}
		    	
		    }
	 }
	 
	 // Alternates between showing an ad and promoting the other app.
	 private void buttonClicked(){
		 
		 if(change){
			 showAd();			 
		 }else{
			 ShowDialogOtherapp();
		 }
		 
		 change = !change;
	 }
	 
	 // Shows the first available interstitial, but only after the start time.
	 private void showAd(){
		 if(System.currentTimeMillis() > FirstActivity.time)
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
	 
	 private void ShowDialogOtherapp(){
		 if(isPackageInstalled(packToAdvertise,getApplicationContext())){
			 showAd();			 
		 }
		 else{
			 if(isOnlinePackage){
				 new AlertDialog.Builder(context)
			        .setTitle("Unsupported TV")
			        .setCancelable(false)
			        .setMessage("Please install other app, which supports your device!")
			        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) { 
			            	
			            	  try {
							            Intent intent = new Intent(Intent.ACTION_VIEW);
							            intent.setData(Uri.parse("market://details?id="+packToAdvertise));
							            startActivity(intent);
							        } catch (Exception e) {
							           showAd();
							        }
			            	
			            }
			        })
			        .setIcon(android.R.drawable.ic_dialog_alert)
			        .show();
			 }else{
				 showAd();	
			 }
		
		 }
	 }
	 
	 private boolean isPackageInstalled(String packagename, Context context) {
		    PackageManager pm = context.getPackageManager();
		    try {
		        pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
		        return true;
		    } catch (NameNotFoundException e) {
		        return false;
		    }
		}
	

	 @Override
	 public boolean onTouch(View v, MotionEvent event) {
		 if(event.getAction() == MotionEvent.ACTION_DOWN){
			 
			 ((ImageView)v).setColorFilter(Color.GRAY, Mode.MULTIPLY);
			 
			 try{
				 if(mPlayer.isPlaying()){
					 mPlayer.stop();
					 mPlayer.release();
					 mPlayer = MediaPlayer.create(this, R.raw.click);
				 }
				 mPlayer.start();
			 }catch (Exception e){
				 
			 }
		 }
		 else if(event.getAction() == MotionEvent.ACTION_UP){
			 
			 
			 ((ImageView)v).setColorFilter(null);
			 
			 if(v.getId() == buttons.get(0).getId()){
				 turnedOn = !turnedOn;
				 
				 if(turnedOn){  buttons.get(0).setImageResource(R.drawable.poweron);  }else{ buttons.get(0).setImageResource(R.drawable.poweroff); }
			 }
			 
			 buttonClicked();
		 }
		 return true;
	 }
	 
	 @Override
	 protected void onDestroy() {
		 if(mPlayer != null) mPlayer.release();
		 super.onDestroy();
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
}
