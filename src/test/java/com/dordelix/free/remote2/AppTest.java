/*
 * Robolectric tests that drive the app's screens the way a user would: launcher to FirstActivity,
 * then SelectingActivity, ScanningActivity and MainActivity, plus the live wallpaper service. Ads
 * are never seen on screen. They are checked through the lines that the InterstitialAd and
 * UnityAds classes log when showing, so every ad assertion compares the full ordered list logged
 * since the test began. The main looper is paused, so each tap or click is followed by idle() to
 * run the work it posted. remote() installs a JVM-wide https handler once and then only changes
 * the answer it gives, so any test may call it any number of times.
 */
package com.dordelix.free.remote2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * The package promoted by the remote's "Unsupported TV" offer; the last test installs it to
	 * suppress the offer.
	 */
	private static final String OTHER_APP = FirstActivity.package1;

	private final Context app = RuntimeEnvironment.getApplication();

	// A tap as the user makes it: the buttons act on their touch listener.
	private static void tap(View v) {
		// The down and up events both use time 0 and position 0,0, which is enough for the
		// listeners to see a complete press.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	private static void idle() {
		// Runs every task queued on the main looper that is due now, such as activity starts and
		// dialog shows posted by a handler.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// What the ad stand-ins logged as shown, in order.
	private static List<String> ads() {
		List<String> shown = new ArrayList<String>();
		// Log lines with any other tag, such as the analytics one, are skipped. For example, one
		// AdMob show yields ["Showing interstitial <unit id>"].
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("InterstitialAd") || item.tag.equals("UnityAds")) shown.add(item.msg);
		}
		return shown;
	}

	/**
	 * Rebuilds exactly the message InterstitialAd.show logs, so expected and logged lists compare
	 * equal.
	 */
	private static String admob(String unitId) {
		return "Showing interstitial " + unitId;
	}

	private static final String UNITY = "Showing placement Interstitial_Android";

	private Intent nextStarted() {
		// Removes and returns the oldest started intent, or null if none is queued, so each call
		// advances to the next start.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void clickOk(AlertDialog dialog) {
		// The idle lets the button's handler, and any ad or activity it triggers, finish before
		// the caller asserts.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void launcherEntryOpensFirstActivityWithItsThreeButtons() throws Exception {
		// The class is loaded by the name in the manifest's launch entry, so this checks the
		// manifest and not only FirstActivity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity first = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

		assertTrue(first instanceof FirstActivity);
		for (int id : new int[] {R.id.imageView1, R.id.imageView2, R.id.imageView3}) {
			assertTrue(first.findViewById(id) instanceof ImageView);
		}
	}

	@Test
	public void firstScreenButtonsOpenSelectingShareAndMore() {
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();

		// Each tap is followed at once by nextStarted, so the queue holds only the intent from
		// that tap.
		tap(first.findViewById(R.id.imageView1));
		assertEquals(SelectingActivity.class.getName(), nextStarted().getComponent().getClassName());

		tap(first.findViewById(R.id.imageView2));
		// Sharing goes through a chooser; the actual send intent travels inside it as
		// EXTRA_INTENT.
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(first.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://play.google.com/store/apps/details?id=com.dordelix.free.remote2",
				send.getStringExtra(Intent.EXTRA_TEXT));

		tap(first.findViewById(R.id.imageView3));
		Intent more = nextStarted();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market://search?q=pub:examplepublisher", more.getDataString());
	}

	@Test
	public void aboutOkShowsTheAdsInTheirOrderEachOnce() {
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		List<String> expected = new ArrayList<String>();

		// Each round opens About, presses OK and expects exactly one more ad. Rounds one to three
		// must give the 5-dollar unit, the 3-dollar unit and then Unity, in that order, with no
		// repeats.
		for (String ad : new String[] {admob(FirstActivity.admobAdsID5Dollars), admob(FirstActivity.admobAdsID3Dollars), UNITY}) {
			assertTrue(shadowOf(first).clickMenuItem(R.id.action_settings));
			AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("ABOUT", shadowOf(about).getTitle().toString());
			clickOk(about);
			expected.add(ad);
			assertEquals(expected, ads());
		}

		// Unity's ad is spent: the last AdMob ad comes next, then none.
		shadowOf(first).clickMenuItem(R.id.action_settings);
		clickOk(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(first).clickMenuItem(R.id.action_settings);
		clickOk(ShadowAlertDialog.getLatestAlertDialog());
		// Two more OKs add only this one entry, so the fifth OK shows no ad at all.
		expected.add(admob(FirstActivity.admobAdsID));
		assertEquals(expected, ads());
	}

	@Test
	public void selectingPicksOneModelAndOneConnectionThenScans() {
		SelectingActivity selecting = Robolectric.buildActivity(SelectingActivity.class).setup().get();
		LinearLayout models = selecting.findViewById(R.id.model);
		LinearLayout connections = selecting.findViewById(R.id.connection);
		View scan = selecting.findViewById(R.id.imageView1);
		String[] names = selecting.getResources().getStringArray(R.array.models);

		// One radio button per entry of R.array.models, in the array's order.
		assertEquals(names.length, models.getChildCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((RadioButton) models.getChildAt(i)).getText().toString());
		}
		assertEquals(4, connections.getChildCount());

		// With nothing chosen, scanning complains about the model first.
		tap(scan);
		assertEquals("Please select TV model!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Clicking a second model unchecks the first, so at most one model is selected.
		models.getChildAt(1).performClick();
		models.getChildAt(2).performClick();
		assertFalse(((RadioButton) models.getChildAt(1)).isChecked());
		tap(scan);
		assertEquals("Please select connection method!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Neither rejected scan showed an ad.
		assertTrue(ads().isEmpty());

		// Picking a connection shows this AdMob unit straight away.
		connections.getChildAt(0).performClick();
		assertEquals(Arrays.asList(admob("YOUR_ADMOB_INTERSTITIAL_ID_1")), ads());
		connections.getChildAt(2).performClick();
		assertFalse(((RadioButton) connections.getChildAt(0)).isChecked());

		tap(scan);
		Intent next = nextStarted();
		assertEquals(ScanningActivity.class.getName(), next.getComponent().getClassName());
		// The extra joins the model name and the connection label with " : "; here connection 2 is
		// labelled WIFI.
		assertEquals(names[2] + " : WIFI", next.getStringExtra("mode"));
	}

	@Test
	public void scanningChecksTheStepsInTurnThenOpensTheRemote() throws Exception {
		ScanningActivity scanning = Robolectric.buildActivity(ScanningActivity.class,
				new Intent(app, ScanningActivity.class).putExtra("mode", "Sony : WIFI")).setup().get();
		// Started without a "mode" extra, the screen labels itself AUTOMATIC.
		ScanningActivity automatic = Robolectric.buildActivity(ScanningActivity.class).setup().get();
		TextView label = scanning.findViewById(R.id.textView1);
		assertEquals("Selected mode: Sony : WIFI", label.getText().toString());
		assertEquals("Selected mode: AUTOMATIC", ((TextView) automatic.findViewById(R.id.textView1)).getText().toString());

		LinearLayout steps = scanning.findViewById(R.id.model);
		View remote = scanning.findViewById(R.id.imageView1);
		// After the first idle only step 0 is ticked and the remote button is still hidden.
		idle();
		assertEquals(5, steps.getChildCount());
		assertTrue(((RadioButton) steps.getChildAt(0)).isChecked());
		assertFalse(((RadioButton) steps.getChildAt(1)).isChecked());
		assertEquals(View.INVISIBLE, remote.getVisibility());

		// The steps come 4 s apart: wait for both screens to finish theirs.
		View other = automatic.findViewById(R.id.imageView1);
		// Polls every 100 ms of real time for up to 30 s, idling the looper each time. If the
		// deadline passes, the loop just ends and the assertions below fail.
		long end = System.currentTimeMillis() + 30000;
		while ((remote.getVisibility() != View.VISIBLE || other.getVisibility() != View.VISIBLE)
				&& System.currentTimeMillis() < end) {
			Thread.sleep(100);
			idle();
		}
		// By the end all five steps are ticked.
		for (int i = 0; i < 5; i++) {
			assertTrue(((RadioButton) steps.getChildAt(i)).isChecked());
		}
		assertEquals(View.VISIBLE, remote.getVisibility());

		tap(remote);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	// The remote's store check, answered on this machine: the code given, or no answer at 0.
	private MainActivity remote(int storeAnswer) {
		// The answer lives in a system property because the handler below reads it on every
		// request, so later calls only need to change the property.
		System.setProperty("test.store.answer", String.valueOf(storeAnswer));
		// URL.setURLStreamHandlerFactory throws if set twice in one JVM, so this property records
		// that it is already in place.
		if (System.getProperty("test.store.handler") == null) {
			System.setProperty("test.store.handler", "set");
			// Only https is intercepted; returning null leaves every other protocol on its default
			// handler.
			URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL url) {
					return new HttpURLConnection(url) {
						@Override
						public void connect() throws IOException {
							// Any host other than play.google.com, or an answer of 0, fails as an
							// IOException, which is how 0 means "no answer".
							if (!url.getHost().equals("play.google.com") || Integer.getInteger("test.store.answer") == 0) {
								throw new IOException("no answer");
							}
						}

						@Override
						public int getResponseCode() throws IOException {
							// Connecting first makes the failure surface here too; otherwise the
							// configured code, such as 200, comes back.
							connect();
							return Integer.getInteger("test.store.answer");
						}

						@Override
						public void disconnect() {
						}

						@Override
						public boolean usingProxy() {
							return false;
						}
					};
				}
			});
		}
		// AsyncTasks now run inline, so the store check completes during setup and the idle that
		// follows.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity remote = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return remote;
	}

	@Test
	public void rateDialogAsksUntilRated() {
		// Unrated, the first launch of the remote shows the rate dialog.
		remote(0);
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first instanceof CustomDialogClass && first.isShowing());
		first.findViewById(R.id.btn_later).performClick();
		assertFalse(first.isShowing());
		// "Later" starts nothing.
		assertEquals(null, nextStarted());

		// The stored preferences persist within the test, and without the flag the next launch
		// shows a new dialog.
		remote(0);
		Dialog second = ShadowDialog.getLatestDialog();
		assertNotSame(first, second);
		assertTrue(second.isShowing());
		second.findViewById(R.id.btn_rate).performClick();
		assertFalse(second.isShowing());
		// Rating opens this app's store page.
		assertEquals("market://details?id=com.dordelix.free.remote2", nextStarted().getDataString());

		remote(0);
		// The latest dialog is still the second one, so once rated, a further launch shows none.
		assertSame(second, ShadowDialog.getLatestDialog());
	}

	@Test
	public void remoteTapsSwapPowerAndAlternateAdsWithTheOtherAppOffer() {
		MainActivity online = remote(200);
		ImageView power = online.findViewById(R.id.power);
		// The first tap turns the power image on and shows the 5-dollar AdMob ad.
		tap(power);
		assertEquals(R.drawable.poweron, shadowOf(power.getDrawable()).getCreatedFromResId());
		assertEquals(Arrays.asList(admob(FirstActivity.admobAdsID5Dollars)), ads());

		// The second tap turns it off and shows the offer dialog instead of an ad, leaving the
		// count at 1.
		tap(power);
		assertEquals(R.drawable.poweroff, shadowOf(power.getDrawable()).getCreatedFromResId());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Unsupported TV", shadowOf(offer).getTitle().toString());
		assertEquals(1, ads().size());
		clickOk(offer);
		// OK on the offer opens the other app's store page.
		assertEquals("market://details?id=" + OTHER_APP, nextStarted().getDataString());

		// Store page not answering: the offer falls back to an ad.
		MainActivity offline = remote(0);
		// With the store not answering, both taps show ads (3 in total) and no new offer dialog
		// appears.
		tap(offline.findViewById(R.id.i1));
		tap(offline.findViewById(R.id.i2));
		assertEquals(3, ads().size());
		assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());

		// The other app installed: an ad instead of the offer.
		PackageInfo installed = new PackageInfo();
		installed.packageName = OTHER_APP;
		shadowOf(app.getPackageManager()).installPackage(installed);
		MainActivity withOtherApp = remote(200);
		tap(withOtherApp.findViewById(R.id.down2));
		tap(withOtherApp.findViewById(R.id.up1));
		// With the other app present, both taps show ads again, bringing the total to 5.
		assertEquals(5, ads().size());
		assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void liveWallpaperServiceHandsOutItsEngine() {
		Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentServices(bind, 0);
		// The manifest must expose GoIt under the wallpaper service action and guard it with
		// BIND_WALLPAPER.
		assertEquals(GoIt.class.getName(), found.get(0).serviceInfo.name);
		assertEquals(android.Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);

		GoIt service = Robolectric.buildService(GoIt.class, bind).create().bind().get();
		assertTrue(service.onCreateEngine() instanceof WallpaperService.Engine);
	}
}
