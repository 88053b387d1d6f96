/*
 * Slides loaded images in from the right edge to the screen's horizontal centre, holds one there
 * briefly, then hides and rewinds it. Both constructors load the sprites and call setPosition,
 * which derives stop points from the first sprite and parks every sprite off screen. ShowPassWord
 * is called once per frame for one index and returns true when that index ends its hold.
 */
package FenteZa;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class PassWord {
	/**
	 * Stop points; all derive from spr[0]'s width, so every sprite shares them.
	 */
	private int[] pos = new int[5];
	private byte speedUnit = 45;
	private byte speedFactor = 2;
	/**
	 * speed and stayT are single fields shared by every index, and reSet overwrites both.
	 */
	private byte speed = (byte) (speedUnit * speedFactor);
	private byte stayT = 20;
	private Sprite[] spr;
	private int w;
	private int h;
	
	/*
	 * 多張PassWord時
	 */
	public PassWord(int length, String[] fileName, int w, int h) {
		spr = new Sprite[length];
		this.w = w;
		this.h = h;
		try {
			for (int i = 0; i < spr.length; i++) {
				spr[i] = new Sprite(Image.createImage("/images/MainGame/"
						+ fileName[i]));
			}
		} catch (IOException e) {
			System.out.println("ERR @ load PassWord Spr ");
			e.printStackTrace();
		}
		setPosition();
	}
	
	/**
	 * PassWord
	 *
	 * @param fileName
	 * 檔名
	 * @param w
	 * 螢幕寬
	 * @param h
	 * 螢幕高
	 */
	public PassWord(String fileName, int w, int h) {
		spr = new Sprite[1];
		this.w = w;
		this.h = h;
		/*
		 * load Sprite
		 */
		try {
			spr[0] = new Sprite(Image.createImage("/images/MainGame/"
					+ fileName));
		} catch (IOException e) {
			System.out.println("ERR @ load PassWord Spr");
			e.printStackTrace();
		}
		setPosition();
	}
	
	private void setPosition() {
		pos[0] = w + spr[0].getWidth();
		pos[1] = ((w - spr[0].getWidth()) >> 1) - (spr[0].getWidth() >> 1);
		pos[2] = ((w - spr[0].getWidth()) >> 1) + (spr[0].getWidth() >> 1);
		pos[3] = ((w - spr[0].getWidth()) >> 1);
		pos[4] = -spr[0].getWidth();
		for (int i = 0; i < spr.length; i++) {
			reSet(i);
		}
	}
	
	/**
	 * 重新設定
	 *
	 * @param index
	 * 文字號碼
	 */
	private void reSet(int index) {
		// Parks the sprite just past the right edge, centred vertically by spr[0]'s height; stayT
		// becomes 10, not the field's starting 20.
		spr[index].setPosition(pos[0], ((h - spr[0].getHeight()) >> 1));
		spr[index].setVisible(true);
		speed = (byte) (speedUnit * speedFactor);
		stayT = 10;
	}
	
	/**
	 * 顯示PassWord文字
	 *
	 * @param g
	 * Grapics 物件
	 * @param index
	 * 文字號碼
	 */
	public boolean ShowPassWord(Graphics g, int index) {
		if (spr[index].getX() != pos[3]) {
			if (spr[index].getX() > pos[3]) {
				spr[index]
						.setPosition(spr[index].getX() - speed, spr[index].getY());
				// On overshoot the step shrinks by speedUnit and the direction flips next frame;
				// at zero the exact remaining gap is used. Example w=240, width 60: centre 90, x
				// goes 300, 210, 120, 30; speed 45 gives 75, 120; speed 0 becomes 30, landing on
				// 90.
				if (spr[index].getX() - pos[3] < 0) {
					speed -= speedUnit;
					if (speed == 0) {
						speed = (byte) Math.abs(spr[index].getX() - pos[3]);
					}
				}
			} else {
				spr[index]
						.setPosition(spr[index].getX() + speed, spr[index].getY());
				if (pos[3] - spr[index].getX() < 0) {
					speed -= speedUnit;
					if (speed == 0) {
						speed = (byte) Math.abs(spr[index].getX() - pos[3]);
					}
				}
			}
		} else {
			// Once centred, stayT frames pass before the sprite is hidden and rewound; that last
			// frame is not painted.
			if (stayT == 0) {
				spr[index].setVisible(false);
				reSet(index);
				return true;
			} else {
				stayT--;
			}
		}
		spr[index].paint(g);
		return false;
	}
}
