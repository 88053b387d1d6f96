package com.fenvinix.title;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvinix.raj.ScoopingFish.tw.FirstActivity;
import com.fenvinix.raj.ScoopingFish.tw.mActivity;

import FenteZa.gParam;

import java.util.Random;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of a run: starts the app from its launcher as Android would, then taps the game
 * View and waits on the MainControl thread, in the 360x640 game space.
 */
public class GameRun {
	/** For FishCtrl.rand: every roll in the middle, so the fish stay put at (145,240). */
	public static final Random MIDDLE = new Random() {
		@Override
		public int nextInt(int n) {
			return n / 2;
		}
	};

	public final ActivityController<mActivity> controller;
	public final mActivity activity;
	public final View view;

	private GameRun(ActivityController<mActivity> controller) {
		this.controller = controller;
		activity = controller.get();
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Launches FirstActivity and builds the mActivity it starts. */
	public static GameRun start() {
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		Intent next = shadowOf(first).getNextStartedActivity();
		assertNotNull("the launcher starts the game", next);
		return new GameRun(Robolectric.buildActivity(mActivity.class, next).setup());
	}

	/**
	 * Starts the app and taps past the intro until the title is up, drawn and done loading the
	 * game backgrounds; taught saves the tutorial as done first.
	 */
	public static GameRun toTitle(boolean taught) {
		GameRun run = start();
		if (taught) {
			gParam.rms.SaveInfo("isTeach", new int[] { 1 });
		}
		long end = System.currentTimeMillis() + 20000;
		while (MainControl.flow == 3 && System.currentTimeMillis() < end) {
			run.tap(180, 320);
		}
		run.waitTitle();
		return run;
	}

	/** Waits until the title is drawn and has loaded the game backgrounds: then it takes taps. */
	public void waitTitle() {
		waitFlow(MainControl.GFLOW_TITLE);
		waitShows("/images/Title/cover.png", 60, 40, 130, 260, 60, 40);
		while (gParam.drifter == null) {
			sleep(20);
		}
	}

	public void finish() {
		controller.pause().stop().destroy();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void sleep(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits until MainControl runs the given flow. */
	public static void waitFlow(int flow) {
		long end = System.currentTimeMillis() + 20000;
		while (MainControl.flow != flow) {
			if (System.currentTimeMillis() > end) {
				fail("flow " + flow + " not reached, still " + MainControl.flow);
			}
			sleep(20);
		}
	}

	private float scale() {
		return Math.min(view.getWidth() / 360f, view.getHeight() / 640f);
	}

	private void touch(int action, int x, int y) {
		float s = scale();
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, (view.getWidth() - 360 * s) / 2 + x * s,
				(view.getHeight() - 640 * s) / 2 + y * s, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	public void press(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void drag(int x, int y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void release(int x, int y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap, then a pause long enough for the game thread to see it. */
	public void tap(int x, int y) {
		press(x, y);
		release(x, y);
		sleep(150);
	}

	/** Waits until the screen shows the given colour at (x, y) of the game space. */
	public void waitColor(int x, int y, int color) {
		long end = System.currentTimeMillis() + 10000;
		while (screen().getPixel(x, y) != color) {
			if (System.currentTimeMillis() > end) {
				fail("(" + x + "," + y + ") is " + Integer.toHexString(screen().getPixel(x, y)) + ", not "
						+ Integer.toHexString(color));
			}
			sleep(20);
		}
	}

	/** A pixel of one of the game's images. */
	public static int imageColor(String path, int x, int y) {
		return image(path).getPixel(x, y);
	}

	private static Bitmap image(String path) {
		return BitmapFactory.decodeStream(GameRun.class.getResourceAsStream(path));
	}

	/** Whether the opaque pixels of a w x h part of an image, from (ix, iy), stand at (sx, sy). */
	public static boolean shows(Bitmap screen, String img, int ix, int iy, int w, int h, int sx, int sy) {
		Bitmap b = image(img);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int c = b.getPixel(ix + x, iy + y);
				if (c >>> 24 == 255 && screen.getPixel(sx + x, sy + y) != c) {
					return false;
				}
			}
		}
		return true;
	}

	/** Waits until the screen shows that part of the image at (sx, sy). */
	public void waitShows(String img, int ix, int iy, int w, int h, int sx, int sy) {
		long end = System.currentTimeMillis() + 10000;
		while (!shows(screen(), img, ix, iy, w, h, sx, sy)) {
			if (System.currentTimeMillis() > end) {
				fail(img + " (" + ix + "," + iy + ") not shown at " + sx + "," + sy);
			}
			sleep(30);
		}
	}

	/** Press, drag, release, a few frames apart. */
	public void gesture(int x, int y, int toX, int toY) {
		press(x, y);
		sleep(150);
		drag(toX, toY);
		sleep(150);
		release(toX, toY);
		sleep(200);
	}

	/** What the View shows, scaled back to the 360x640 game space. */
	public Bitmap screen() {
		idle();
		Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		return Bitmap.createScaledBitmap(shown, 360, 640, false);
	}
}
