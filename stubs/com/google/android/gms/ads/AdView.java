package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the AdMob library (Google Play services ads): the banner view. No ad is fetched;
 * after loadAd it shows a solid block with the word "AD" at the ad size (dp).
 */
public class AdView extends View {

	private static final String TAG = "AdView";

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String adUnitId;
	private AdSize adSize = AdSize.BANNER;
	private boolean loaded;
	private boolean destroyed;

	public AdView(Context context) {
		super(context);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setFakeBoldText(true);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
		requestLayout();
	}

	/**
	 * The AdMob AdView throws IllegalStateException when loadAd runs with no ad unit id set; this
	 * stub accepts a null id and only shows its placeholder.
	 */
	public void loadAd(AdRequest request) {
		if (destroyed) {
			return;
		}
		Log.i(TAG, "loadAd " + adUnitId + ": no network, showing the placeholder");
		loaded = true;
		invalidate();
	}

	public void destroy() {
		destroyed = true;
		loaded = false;
		setVisibility(View.GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(
				resolveSize(Math.round(adSize.width * density), widthMeasureSpec),
				resolveSize(Math.round(adSize.height * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!loaded) {
			return;
		}
		int w = getWidth();
		int h = getHeight();
		canvas.drawColor(Color.rgb(255, 200, 0));
		paint.setColor(Color.BLACK);
		paint.setTextSize(h * 0.6f);
		Paint.FontMetrics fm = paint.getFontMetrics();
		canvas.drawText("AD", w / 2f, h / 2f - (fm.ascent + fm.descent) / 2f, paint);
	}
}
