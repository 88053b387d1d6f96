/*
 * Canvas that starts MainControl, holds the screen geometry and settings the screens read, and
 * turns key and pointer events into state that the game loops poll. Key events only store the
 * latest code. getKeyStates() reads and clears that code and passes it through a per-device remap,
 * so a press is returned by one call. Pointer callbacks fill the press, release and drag points
 * and flags, which screens read and then clear with resetPointKey(). readSet() loads startup
 * settings, credits and gradient colours from the /set resource, and static helpers open, delete
 * and look up record stores.
 */
package com.fenvinix.title;

import FenteZa.iPoint;

import android.app.Activity;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

public class KeyCodePerformer extends GameCanvas {

	Graphics g;

	/******************* Game setting variable **********************/
	// max width for full screen
	public static final int Game_Width = 360;
	// max height for full screen
	public static final int Game_Height = 640;

	/******************* keyCode variable **********************/
	public static final byte NUM_0 = 48, NUM_1 = 49, NUM_2 = 50, NUM_3 = 51,
			NUM_4 = 52, NUM_5 = 53, NUM_6 = 54, NUM_7 = 55, NUM_8 = 56,
			NUM_9 = 57, NUM_STAR = 42, NUM_OTHER = 35, UP_PRESSED = -1,
			DOWN_PRESSED = -2, LEFT_PRESSED = -3, RIGHT_PRESSED = -4,
			FIRE_PRESSED = -5, LEFT_SOFT = -6,
			RIGHT_SOFT = -7; // soft button

	/******************* music setting variable **********************/
	public static boolean isMid = false;
	static boolean musicEnable = true;
	/**
	 * Record store name that findRS() looks for.
	 */
	static String rmsName = "sh_RMS";

	/************************* 画面坐标参数 **************************/
	// 设备原生分辨率值
	public static int DEFAULT_WIDTH = 360, // screen width
			DEFAULT_HEIGHT = 640; // screen height

	// 比例模式分辨率值
	public static int REAL_WIDTH = 0;
	public static int REAL_HEIGHT = 0;

	// 屏幕坐标X,Y值
	public static int screenX, screenY;

	/******************* setting variable **********************/
	public boolean skipLogo = false;

	// the pressed key's keyCode
	private int keycode;

	// device type for key mapping
	private int device = 0;

	// music volume
	int volume = 80;

	/******************* credits variable **********************/
	public String[] linkArr = { "廠商：Sample Studio", "名稱：夜市撈魚祭" };

	public String[] staffArr = { "製作總監", "成員01", "", "企畫監製", "成員02", "", "企畫監製",
			"成員03", "", "專案、技術監製", "成員04", "", "視覺監製", "成員05", "", "主企劃", "成員06", "",
			"主程式", "成員07", "", "主視覺", "成員08", "成員09", "", "測試人員", "成員10",
			"成員11", "", "音樂", "成員12", "成員13", "", "行銷", "成員14", "成員15", "成員16",
			"成員17", "成員18", "成員19", "成員20", "成員21", "" };

	// background gradient color values
	public int mupr = 0xA2, mupg = 0x47, mupb = 0x10, mdownr = 0x1D,
			mdowng = 0xE, mdownb = 0x6; // mup*: up background color value ,
	// mdown*: down background color value

	public iPoint press = new iPoint(), release = new iPoint(),
			drag = new iPoint();

	// pause and pointer state
	public boolean isPause = false, isPress, isRelease, isDrag, isClick;

	/**
	 * Counts calls to waitKey(); while it is 0, the next key is returned without device remapping.
	 */
	int wait = 0;

	/***
	 * 建立画布并启动主控制。
	 */
	public KeyCodePerformer(Activity ac) {
		super(ac);
		MainControl MCCanvas = new MainControl(this, g);
		MCCanvas.start();
	}

	public void getXY() {
		REAL_WIDTH = Game_Width;
		DEFAULT_WIDTH = getWidth();
		// Example: a 480x800 canvas gives screenX = (480 - 360) / 2 = 60 and screenY = (800 - 640)
		// / 2 = 80; a 320-wide canvas gives REAL_WIDTH 320 and screenX 0.
		if (REAL_WIDTH <= KeyCodePerformer.DEFAULT_WIDTH) {
			screenX = (DEFAULT_WIDTH - REAL_WIDTH) / 2;
		} else {
			REAL_WIDTH = DEFAULT_WIDTH;
			screenX = 0;
		}

		REAL_HEIGHT = Game_Height;
		DEFAULT_HEIGHT = this.getHeight();
		if (REAL_HEIGHT <= KeyCodePerformer.DEFAULT_HEIGHT) {
			screenY = (DEFAULT_HEIGHT - REAL_HEIGHT) / 2;
		} else {
			REAL_HEIGHT = DEFAULT_HEIGHT;
			screenY = 0;
		}
	}

	public void readSet() {
		// The stream must hold, in order: a boolean, device, two size ints, a count and that many
		// UTF strings for linkArr, the same for staffArr, then six colour ints; a missing resource
		// leaves every field unchanged.
		InputStream is = this.getClass().getResourceAsStream("/set");
		if (is != null) {
			DataInputStream dis = new DataInputStream(is);
			try {
				skipLogo = dis.readBoolean();

				device = dis.readInt();

				DEFAULT_WIDTH = dis.readInt();
				DEFAULT_HEIGHT = dis.readInt();

				// The two size ints still have to be read to reach the link count, but the fields
				// then end as 240 by 320 whatever the file held.
				DEFAULT_WIDTH = 240;
				DEFAULT_HEIGHT = 320;

				// Link Info
				int tempInt = dis.readInt();
				linkArr = new String[tempInt];
				for (int i = 0; i < tempInt; i++) {
					linkArr[i] = dis.readUTF();
				}
				// Staff List
				tempInt = dis.readInt();
				staffArr = new String[tempInt];
				for (int i = 0; i < tempInt; i++) {
					staffArr[i] = dis.readUTF();
				}

				// Background color set
				mupr = dis.readInt();
				mupg = dis.readInt();
				mupb = dis.readInt();
				mdownr = dis.readInt();
				mdowng = dis.readInt();
				mdownb = dis.readInt();

				is.close();
				dis.close();
			} catch (IOException e) {
				System.err.println("read screen size error!!");
				e.printStackTrace();
			}
		}
	}

	// =#=#=#=#=#=key control methods=#=#=#=#=#=#=//

	public void resetKeyCode() {
		keycode = 0;
	}

	public boolean waitKey() {
		// 等待按钮反映
		boolean result = false;
		// Trace from wait 0: the first call makes wait 1 and returns false; every later call
		// returns true, and wait drops back to 0 only if keycode is non-zero at that moment.
		if (wait++ > 0) {
			if (keycode != 0) {
				wait = 0;
			}
			result = true;
		}
		return result;
	}

	public int getKey() {
		return super.getKeyStates();
	}

	// convert device-defined keycode to engine-defined keycode
	public int getKeyStates() {
		// The stored code is cleared before waitKey() runs, so a key press is returned by one
		// call, and later calls get 0 until another key event arrives.
		int temp = keycode;
		keycode = 0;
		// When waitKey() returns false, the raw code skips all remapping and is returned as it is.
		if (waitKey()) {
			// Device 0 maps each arrow, fire and soft code to itself; devices 2 to 4 differ from
			// it only in which codes become the soft keys -6 and -7.
			if (device == 0) {
				switch (temp) {
				case -5:
					temp = -5;
					break;
				case -4:
					temp = -4;
					break;
				case -3:
					temp = -3;
					break;
				case -2:
					temp = -2;
					break;
				case -1:
					temp = -1;
					break;
				case -6:
					temp = -6;
					break;
				case -7:
					temp = -7;
					break;
				}
			} else if (device == 1) {
				// Device 1 moves several codes, e.g. -20 becomes FIRE_PRESSED (-5) and -5 becomes
				// RIGHT_PRESSED (-4); codes not listed pass through unchanged.
				switch (temp) {
				case -5:
					temp = -4;
					break;
				case -6:
					temp = -2;
					break;
				case -2:
					temp = -3;
					break;
				case -20:
					temp = -5;
					break;
				case -22:
					temp = -7;
					break;
				case -21:
					temp = -6;
					break;
				case -1:
					temp = -1;
					break;
				}
			} else if (device == 2) {
				switch (temp) {
				case -5:
					temp = -5;
					break;
				case -4:
					temp = -4;
					break;
				case -3:
					temp = -3;
					break;
				case -2:
					temp = -2;
					break;
				case -1:
					temp = -1;
					break;
				case -22:
					temp = -7;
					break;
				case -21:
					temp = -6;
					break;
				}
			} else if (device == 3) {
				switch (temp) {
				case -5:
					temp = -5;
					break;
				case -4:
					temp = -4;
					break;
				case -3:
					temp = -3;
					break;
				case -2:
					temp = -2;
					break;
				case -1:
					temp = -1;
					break;
				case -7:
					temp = -6;
					break;
				case -6:
					temp = -7;
					break;
				}
			} else if (device == 4) {
				switch (temp) {
				case -5:
					temp = -5;
					break;
				case -4:
					temp = -4;
					break;
				case -3:
					temp = -3;
					break;
				case -2:
					temp = -2;
					break;
				case -1:
					temp = -1;
					break;
				case -11:
					temp = -7;
					break;
				case -10:
					temp = -6;
					break;
				}
			}
			// Digit, star and hash codes map to themselves, so this switch leaves every value
			// unchanged.
			switch (temp) {
			case NUM_OTHER:
				temp = NUM_OTHER;
				break;
			case NUM_STAR:
				temp = NUM_STAR;
				break;
			case NUM_0:
				temp = NUM_0;
				break;
			case NUM_1:
				temp = NUM_1;
				break;
			case NUM_2:
				temp = NUM_2;
				break;
			case NUM_3:
				temp = NUM_3;
				break;
			case NUM_4:
				temp = NUM_4;
				break;
			case NUM_5:
				temp = NUM_5;
				break;
			case NUM_6:
				temp = NUM_6;
				break;
			case NUM_7:
				temp = NUM_7;
				break;
			case NUM_8:
				temp = NUM_8;
				break;
			case NUM_9:
				temp = NUM_9;
				break;
			}
		}
		return temp;

	}

	// set value to temp keyCode
	protected void keyPressed(int keycode) {
		// Only the latest code is kept; a second press before the next getKeyStates() call
		// replaces the first.
		this.keycode = keycode;
	}

	protected void keyRepeated(int keycode) {
		// Held keys arrive again as new presses.
		keyPressed(keycode);
	}

	// =#=#=#=#=#=volume control methods=#=#=#=#=#=//
	public boolean setVolume(int vol) {
		boolean result = true;
		// 0 to 100 is accepted; 0 clears musicEnable and any other accepted value sets it, while
		// out-of-range values change nothing and return false.
		if (vol <= 100 && vol >= 0) {
			volume = vol;
			if (vol == 0) {
				musicEnable = false;
			} else {
				musicEnable = true;
			}
		} else {
			result = false;
		}
		return result;
	}

	public int getVolume() {
		return volume;
	}

	// =#=#=#=#=#=RMS Control methods=#=#=#=#=#=//
	// delete a RMS
	public static boolean deleteRS(String rsname) {
		boolean result;
		// Names over 32 characters are refused without calling RecordStore, which limits record
		// store names to 32 characters.
		if (rsname.length() > 32) {
			result = false;
		}
		// name too long

		else {
			// Any failure to delete, including a store that does not exist, is ignored, and the
			// result is still true.
			try {
				RecordStore.deleteRecordStore(rsname);
			} catch (Exception e) {

			}

			result = true;
		}
		return result;
	}

	// open RMS
	public static RecordStore openRSAnyway(String rsname) {
		RecordStore rs = null;
		if (rsname.length() > 32) {
			rs = null;
		}
		// name too long
		else {
			try {
				// Passing true creates the store when it does not exist; null is returned for a
				// long name or any failure.
				rs = RecordStore.openRecordStore(rsname, true);
			} catch (Exception e) {
				System.err.println("Open RMS error !");
			}
		}
		return rs;
	}

	// find RMS
	public static boolean findRS() {
		boolean result = false;
		// listRecordStores() returns null when no record stores exist, so that case falls through
		// to false.
		String[] RMS_Names = RecordStore.listRecordStores();
		if (RMS_Names != null) {
			for (int i = 0; i < RMS_Names.length; i++) {
				if (RMS_Names[i].equals(rmsName)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	protected void hideNotify() {
		isPause = true;
	}

	protected void showNotify() {
		isPause = false;
	}

	protected void pointerPressed(int x, int y) {
		// A new press clears isClick; only the matching release can set it again, when
		// release.equal(press, 100) holds.
		isPress = true;
		isClick = false;
		press.set(x, y);
	}

	protected void pointerReleased(int x, int y) {
		isPress = false;
		isDrag = false;
		isRelease = true;
		release.set(x, y);
		if (release.equal(press, 100)) {
			isClick = true;
		}
	}

	protected void pointerDragged(int x, int y) {
		isDrag = true;
		drag.set(x, y);
	}

	public void resetPointKey() {
		// ErrorPage calls this every frame so a touch is handled once; the press point goes back
		// to (0, 0).
		press.set(0, 0);
		release.set(0, 0);
		drag.set(0, 0);
		isPress = false;
		isDrag = false;
		isClick = false;
		isRelease = false;
	}

	public void resetPressPoint() {
		press.set(0, 0);
	}

	public void flushGraphics() {
		super.flushGraphics();
	}

	// =#=#=#=#=#=Billing methods=#=#=#=#=#=//

	public void resetBillingKeyCode() {
		// Like resetKeyCode(), so the next getKeyStates() returns 0 unless a key arrives first.
		keycode = 0;
	}
}
