/*
 * Launch screen: locks portrait, starts the advertising SDK, registers for push, logs an open
 * event and shows an ad, then hands over to mActivity when the ad ends.
 */
package com.fenvinix.raj.ScoopingFish.tw;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.intowow.sdk.I2WAPI;
import com.intowow.sdk.utility.L;

public class FirstActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {

			L.d("Activity onCreate init,  %s", "..");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			I2WAPI.getInstance().init(FirstActivity.this);
			I2WAPI.getInstance().setDebug(false);
			I2WAPI.getInstance().registerGCM("YOUR_GCM_SENDER_ID");
			I2WAPI.getInstance().trackEvent("oncreate");
			I2WAPI.getInstance().startAd(new I2WAPI.OnAdFinishHandler() {

				@Override
				public void onDone() {
					// goTo MainAPP at here
					Intent adIntent = new Intent();
					adIntent.setClass(FirstActivity.this,
							com.fenvinix.raj.ScoopingFish.tw.mActivity.class);
					startActivity(adIntent);

					// Finishing here removes this screen from the back stack.
					FirstActivity.this.finish();
				}

			});
		} catch (Exception e) {
			// If anything before startAd throws, no handler is set and mActivity is never started
			// from here.
			L.e("", e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
