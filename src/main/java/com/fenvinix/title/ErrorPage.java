/*
 * Shows a full-screen page with a background image, the message in MainControl.errorMsg and a pair
 * of 20x10 frame buttons, and lets the player pick one by key or touch before control goes back to
 * MainControl. The constructor stores the screen centre. load() places the buttons and touch areas
 * around that centre, then turns it into the image's top-left corner. run() repeats draw, pointer
 * handling and key handling every 100 ms until exit() sets sleeping. On leaving, the chosen button
 * is written to MainControl.wavMode and MainControl.flow is changed.
 */
package com.fenvinix.title;

import FenteZa.TouchSection;
import FenteZa.iPoint;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ErrorPage {

	private int bgX, bgY;

	private boolean sleeping = false;

	private Image wavBG;
	//開啟按鍵
	private Sprite[] Y_NSprite = new Sprite[2];
	/**
	 * isOpen is the highlighted button; tempIsOpen keeps the choice of the previous tap, so a tap
	 * only confirms when it repeats the last choice.
	 */
	private boolean isOpen = false, tempIsOpen;
	private iPoint press = new iPoint();

	KeyCodePerformer kcp;
	Graphics g;

	private long frameDelay;

	//set the position for the center point
	private short widthCenterPoint, heightCenterPoint;
	private int pressTimeCount;

	//開/關触碰判定
	private TouchSection on, off;

	/**
	 * 错误页面：显示错误讯息与开/关选项
	 */
	public ErrorPage(KeyCodePerformer kcp, Graphics g) {
		this.kcp = kcp;
		this.g = g;
		kcp.setFullScreenMode(true);

		if (KeyCodePerformer.DEFAULT_WIDTH == 240) {
			Screen240();
		} else if (KeyCodePerformer.DEFAULT_WIDTH == 176) {
			Screen176();
		}

		// The centre must be set before load(), which positions the buttons from it and then
		// shifts it.
		widthCenterPoint = (short) (kcp.getWidth() / 2);
		heightCenterPoint = (short) (kcp.getHeight() / 2);

		g.setClip(0, 0, kcp.getWidth(), kcp.getHeight());

		frameDelay = 100;

		load();
	}

	private void load() {
		try {
			wavBG = Image.createImage("/open/wav_info.png");
			Y_NSprite[0] = new Sprite(Image.createImage("/open/yesno_1.png"),
					20, 10);
			Y_NSprite[1] = new Sprite(Image.createImage("/open/yesno_1.png"),
					20, 10);

			// The touch areas are fixed here, before the sprites get their positions, so they
			// cover the spots that the setPosition calls below give the two buttons.
			on = new TouchSection(widthCenterPoint + Y_NSprite[0].getWidth(), heightCenterPoint
					- wavBG.getHeight() / 4, Y_NSprite[0].getWidth(), Y_NSprite[0].getHeight());
			off = new TouchSection(widthCenterPoint + Y_NSprite[0].getWidth() * 2, heightCenterPoint
					- wavBG.getHeight() / 4, Y_NSprite[1].getWidth(), Y_NSprite[1].getHeight());

		} catch (Exception e) {
			System.out.println(e);
		}

		//开启按钮进行开启
		Y_NSprite[0].setPosition(
				widthCenterPoint + Y_NSprite[0].getWidth(),
				heightCenterPoint
						- wavBG.getHeight() / 4);
		//关闭
		Y_NSprite[1].setPosition(
				widthCenterPoint + Y_NSprite[0].getWidth() * 2,
				heightCenterPoint
						- wavBG.getHeight() / 4);
		//对齐，使其中心对齐
		widthCenterPoint -= wavBG.getWidth() / 2;
		heightCenterPoint -= wavBG.getHeight() / 2;
	}

	private void pointerWork() {
		press.set(kcp.press);
		pressTimeCount++;

		if (pressTimeCount >= 1000) {
			pressTimeCount = 0;
		}

		if (on.touch(press)) {
			System.out.println("YES");
			isOpen = true;

			// Because tempIsOpen starts false, a first tap on off matches at once and leaves the
			// page, while a first tap on on only highlights it and a second tap on on leaves with
			// wavMode true.
			if (tempIsOpen == isOpen) {
				exit();
				MainControl.flow = MainControl.GFLOW_MAIN;
				if (isOpen) {
					// 开启音乐
					MainControl.wavMode = true;
				} else {
					MainControl.wavMode = false;
				}
				pressTimeCount = 0;
			}
			tempIsOpen = isOpen;
			pressTimeCount = 0;
		}
		if (off.touch(press)) {

			System.out.println("NO");
			isOpen = false;

			if (tempIsOpen == isOpen) {

				exit();
				MainControl.flow = MainControl.GFLOW_MAIN;
				if (isOpen) {
					MainControl.wavMode = true;
				} else {
					MainControl.wavMode = false;
				}

				pressTimeCount = 0;
			}
			tempIsOpen = isOpen;
			pressTimeCount = 0;
		}

		// Clearing the pointer state each frame makes one touch count in one frame rather than in
		// every following frame.
		kcp.resetPointKey();
	}

	public void run() {
		while (!sleeping) {
			draw();
			pointerWork();
			keyWork();
			try {
				Thread.sleep(frameDelay); // 暂停FRAMEDELAY毫秒
			} catch (InterruptedException ex) {
			}
		}
	}

	private void draw() {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, kcp.getWidth(), kcp.getHeight());

		g.drawImage(wavBG, widthCenterPoint, heightCenterPoint, Graphics.TOP
				| Graphics.LEFT);

		// Frame 1 marks the selected button and frame 0 the other, so one of the pair always shows
		// as chosen.
		if (isOpen) {
			Y_NSprite[0].setFrame(1);
			Y_NSprite[1].setFrame(0);
		} else {
			Y_NSprite[0].setFrame(0);
			Y_NSprite[1].setFrame(1);
		}

		Y_NSprite[0].paint(g);
		Y_NSprite[1].paint(g);

		// 显示错误讯息
		if(MainControl.errorMsg != null) {
			g.drawString(MainControl.errorMsg, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		
		kcp.flushGraphics();
	}

	private void exit() {
		sleeping = true;
		System.gc();
	}

	private void keyWork() {

		// getKeyStates() consumes the stored key code, so a press is handled in one frame; left or
		// 4 selects on, right or 6 selects off, and fire or 5 leaves with flow 3 and the current
		// choice.
		switch (kcp.getKeyStates()) {
		case KeyCodePerformer.FIRE_PRESSED:
		case KeyCodePerformer.NUM_5:
			exit();
			MainControl.flow = 3;

			// 如果开了就开启
			if (isOpen) {
				MainControl.wavMode = true;
			} else {
				MainControl.wavMode = false;
			}
			break;
		case KeyCodePerformer.RIGHT_PRESSED:
		case KeyCodePerformer.NUM_6:
			// key的关闭
			isOpen = false;
			break;
		case KeyCodePerformer.LEFT_PRESSED:
		case KeyCodePerformer.NUM_4:
			// 直接开启
			isOpen = true;
			break;
		}
	}

	/*---- 以下是设定坐标值 ----*/
	public void Screen240() {
		// Both screen variants copy the same shared screenX and screenY offsets.
		bgX = KeyCodePerformer.screenX;
		bgY = KeyCodePerformer.screenY;
	}

	public void Screen176() {
		bgX = KeyCodePerformer.screenX;
		bgY = KeyCodePerformer.screenY;
	}
}
