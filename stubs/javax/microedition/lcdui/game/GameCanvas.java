/*
 * Stand-in for the J2ME (MIDP) javax.microedition.lcdui.game.GameCanvas on Android: a 360x640
 * off-screen buffer drawn by the game thread, and a View (the activity's content) that shows the
 * last flushed frame scaled to fit and hands touches, keys and window visibility to the canvas.
 */
package javax.microedition.lcdui.game;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.locks.LockSupport;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public abstract class GameCanvas {
	private static final int UP_PRESSED = 1 << 1;
	private static final int LEFT_PRESSED = 1 << 2;
	private static final int RIGHT_PRESSED = 1 << 5;
	private static final int DOWN_PRESSED = 1 << 6;
	private static final int FIRE_PRESSED = 1 << 8;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM8 = 56;

	private static final int WIDTH = 360, HEIGHT = 640;

	public Activity context;
	private final Image buffer = Image.createImage(WIDTH, HEIGHT);
	private final Graphics graphics = buffer.getGraphics();
	private final Bitmap shown = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	private final View view;
	private int keyStates;

	protected GameCanvas(Activity activity) {
		context = activity;
		RecordStore.setDirectory(activity.getFilesDir());
		view = new ScreenView(activity);
		activity.setContentView(view);
	}

	public int getWidth() {
		return WIDTH;
	}

	public int getHeight() {
		return HEIGHT;
	}

	public Graphics getGraphics() {
		return graphics;
	}

	public void setFullScreenMode(boolean mode) {
	}

	/**
	 * Copies the buffer to the View and redraws it. Once the activity is destroyed there is no
	 * screen any more: the game thread that flushes is parked for good, as the host ends it.
	 */
	public void flushGraphics() {
		while (context.isDestroyed()) {
			LockSupport.park();
		}
		synchronized (shown) {
			new Canvas(shown).drawBitmap(buffer.getBitmap(), 0, 0, null);
		}
		view.postInvalidate();
	}

	/** The game keys pressed since the last call. */
	public int getKeyStates() {
		int states = keyStates;
		keyStates = 0;
		return states;
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyRepeated(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void hideNotify() {
	}

	protected void showNotify() {
	}

	private static int gameKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return -5;
		case KeyEvent.KEYCODE_STAR:
			return '*';
		case KeyEvent.KEYCODE_POUND:
			return '#';
		}
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			return '0' + keyCode - KeyEvent.KEYCODE_0;
		}
		return 0;
	}

	private static int keyBit(int code) {
		switch (code) {
		case -1:
			return UP_PRESSED;
		case -2:
			return DOWN_PRESSED;
		case -3:
			return LEFT_PRESSED;
		case -4:
			return RIGHT_PRESSED;
		case -5:
			return FIRE_PRESSED;
		}
		return 0;
	}

	private class ScreenView extends View {
		ScreenView(Activity activity) {
			super(activity);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		private float scale() {
			return Math.min(getWidth() / (float) WIDTH, getHeight() / (float) HEIGHT);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float s = scale();
			canvas.translate((getWidth() - WIDTH * s) / 2, (getHeight() - HEIGHT * s) / 2);
			canvas.scale(s, s);
			synchronized (shown) {
				canvas.drawBitmap(shown, 0, 0, null);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float s = scale();
			int x = (int) ((event.getX() - (getWidth() - WIDTH * s) / 2) / s);
			int y = (int) ((event.getY() - (getHeight() - HEIGHT * s) / 2) / s);
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				pointerPressed(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				pointerDragged(x, y);
				break;
			case MotionEvent.ACTION_UP:
				pointerReleased(x, y);
				break;
			}
			return true;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			int code = gameKey(keyCode);
			if (code == 0) {
				return super.onKeyDown(keyCode, event);
			}
			keyStates |= keyBit(code);
			if (event.getRepeatCount() == 0) {
				keyPressed(code);
			} else {
				keyRepeated(code);
			}
			return true;
		}

		@Override
		protected void onWindowVisibilityChanged(int visibility) {
			super.onWindowVisibilityChanged(visibility);
			// A destroyed activity's window goes too; its game thread is not paused but ended at its
			// next flush.
			if (visibility == VISIBLE) {
				showNotify();
			} else if (!context.isDestroyed()) {
				hideNotify();
			}
		}
	}
}
