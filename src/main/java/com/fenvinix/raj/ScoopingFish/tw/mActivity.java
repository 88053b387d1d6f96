/*
 * Main game activity: makes the window full-screen portrait with no title, keeps itself in the
 * static activity field, reads the first Google account to request a push registration id, creates
 * the key handler and adds an AdMob banner at the top. The back key is swallowed, and the banner
 * is destroyed along with the activity.
 */
package com.fenvinix.raj.ScoopingFish.tw;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fenvinix.title.KeyCodePerformer;
import com.google.android.gcm.hellogcm.app.CommonUtilities;
import com.google.android.gcm.hellogcm.app.GCMActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.intowow.sdk.I2WAPI;
import com.intowow.sdk.utility.L;

public class mActivity extends GCMActivity {
	public static mActivity activity;
	private AdView adView;
	/*
	 * AdMob
	 */
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// Window features must be requested before content is added, and callAD adds content later
		// in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		try {
			AccountManager am = AccountManager.get(activity);

			Account[] accounts = am.getAccountsByType("com.google");
			// With no Google account, accounts[0] throws and the empty catch skips registration;
			// startup continues.
			if (accounts[0] != null) {
				CommonUtilities.GMAIL = accounts[0].name;
				Log.d("TEST", CommonUtilities.GMAIL);
				requestRegId(); // for GCM
			}
		} catch (Exception e) {
		}
		new KeyCodePerformer(activity);
		callAD();
	}

	@Override
	protected void onStart() {
		super.onStart();
		 try {
		 L.d("MainActivity onStart ,  %s", "..");
		 // Logged each time the activity becomes visible, not only on first launch.
		 I2WAPI.getInstance().trackEvent("open",null);
		 } catch (IllegalStateException e) {
		 L.e("", e, e.toString());
		 } catch (Exception e) {
		 L.e("", e, e.toString());
		 }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes back, so it never closes the activity here.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {

		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	public void callAD() {
		adView = new AdView(this);
		adView.setAdUnitId(AD_UNIT_ID);
		adView.setAdSize(AdSize.BANNER);
		adView.loadAd(new AdRequest.Builder().build());
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.TOP);
		frameParams.setMargins(0, 0, 0, 0);
		// addContentView layers the banner over existing content instead of replacing it.
		addContentView(adView, frameParams);
	}

}
