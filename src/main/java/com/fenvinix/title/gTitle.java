/*
 * Runs the title screen as a self-timed loop that, until sleeping is set, loads one shared game
 * asset per frame into gParam, handles touch input, slides the dialog panels and repaints. The
 * screen has two levels held in conLV: 0 is the cover menu and 1 the settings menu. A click sets
 * targetConLV, and upData slides the current dialog off to the right before switching conLV and
 * sliding the other dialog in. Choosing a game option writes MainControl.flow and sets sleeping so
 * run() returns.
 */
package com.fenvinix.title;

import FenteZa.Drifter;
import FenteZa.FishCtrl;
import FenteZa.OldSprite;
import FenteZa.TouchSection;
import FenteZa.gParam;
import FenteZa.iPoint;

import com.fenvinix.raj.ScoopingFish.tw.R;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class gTitle {
	Sprite bg;
	Sprite BackMenu, soundspr;
	TouchSection backts;
	boolean sleeping = false;
	OldSprite[] adorn = new OldSprite[3];

	Sprite[] conBG = new Sprite[2];// 2種對話框背景
	Sprite[] con = new Sprite[2];// 2種對話框內容的標題文字

	long delay = 0L;
	int frps = 0;

	byte[] frameindex = { 0, 1, 2, 3 }; // 文字圖片的frame,按下時會切換到按下狀態的frame

	/**
	 * Resting x of each dialog, taken from its position in load(); upData slides the active dialog
	 * back to this value.
	 */
	int[] BGtargetX = new int[2];
	/**
	 * Resting x of the back arrow per level: index 0 is its cover-state spot, 45 px left of index
	 * 1, where it sits in settings state.
	 */
	int[] backtargetX = new int[2];
	iPoint[] conP = new iPoint[4];

	byte conLV = 0, targetConLV = 0;// 代表畫面目前所固定的階層 0 = 一般狀態 , 1 = 設定狀態
	TouchSection[] menu1 = new TouchSection[4];// 代表4種功能在對話框上面位置

	byte index = 0; // 用來判定是否按下哪一個按鈕

	KeyCodePerformer kcp;
	Graphics g;

	public gTitle(KeyCodePerformer kcp, Graphics g) {
		this.kcp = kcp;
		this.g = g;
		g.setClip(0, 0, kcp.getWidth(), kcp.getHeight());
		load();
		kcp.resetPointKey();
	}

	private void load() {
		try {
			//背景置中
			bg = new Sprite(Image.createImage("/images/Title/cover.png"));
			// Shift binds looser than minus, so this is (screenW - imageW) / 2; e.g. a 480 px
			// screen and a 400 px image give x 40.
			bg.setPosition(kcp.getWidth() - bg.getWidth() >> 1, kcp.getHeight() - bg.getHeight() >> 1);
			//4個文字的觸控區域建立
			menu1[0] = new TouchSection(bg.getX() + 245, bg.getY() + 330, 85, 170);
			menu1[1] = new TouchSection(bg.getX() + 163, bg.getY() + 330, menu1[0].getX() - (bg.getX() + 163), 450);
			menu1[2] = new TouchSection(bg.getX() + 90, bg.getY() + 330, menu1[1].getX() - (bg.getX() + 90), 450);
			menu1[3] = new TouchSection(bg.getX(), bg.getY() + 330, menu1[2].getX() - (bg.getX()), 450);

			if (gParam.mp != null) {
				gParam.mp.initPlayer(R.raw.title);
				gParam.mp.setRepeat(true);
				gParam.mp.getPlayer().start();
			} else
				System.out.println("null");
			//封面上的裝飾動畫
			/*
			 * c_01 c_02 c_03
			 */
			for (int i = 0; i < adorn.length; i++) {
				adorn[i] = new OldSprite("/images/Title/c_0" + (i + 1) + ".png",1,2);
				adorn[i].setTime(new int[] { 50, 50 });
			}
			adorn[0].setPosition(bg.getX() + 228, bg.getY() + 267);
			adorn[1].setPosition(bg.getX() + 210, bg.getY() + 41);
			adorn[2].setPosition(bg.getX() + 279, bg.getY() + 186);

			//2張類似dialog box的圖，第一張會是在封面時出現，第二張是在按下設定時出現
			conBG[0] = new Sprite(Image.createImage("/images/Title/con01.png"));
			// Anchors the dialog to the background's bottom-right corner.
			conBG[0].setPosition(bg.getX() + bg.getWidth() - conBG[0].getWidth(), bg.getY() + bg.getHeight() - conBG[0].getHeight());
			BGtargetX[0] = conBG[0].getX();

			conBG[1] = new Sprite(Image.createImage("/images/Title/con02.png"));
			conBG[1].setPosition(bg.getX() + bg.getWidth() - conBG[1].getWidth(), bg.getY() + bg.getHeight() - conBG[1].getHeight());
			BGtargetX[1] = conBG[1].getX();
			conBG[1].move(conBG[1].getWidth(), 0);//一開始在畫面外面，所以往右移一個dialog的寬度

			//選項文字的圖片
			Image img = Image.createImage("/images/Title/CON1.png");
			// Cut into 4 columns by 2 rows, one column per cover option; CON2 below uses 3 columns
			// for the settings menu.
			con[0] = new Sprite(img, img.getWidth() / 4, img.getHeight() / 2);
			img = Image.createImage("/images/Title/CON2.png");
			con[1] = new Sprite(img, img.getWidth() / 3, img.getHeight() / 2);

			for (int i = 0; i < 4; i++)
				conP[i] = new iPoint();
			//分別設定4個選項文字的座標
			conP[0].set(conBG[0].getX() + 270, conBG[0].getY() + 18);
			// These positions only hold until the first upData, which recomputes them every frame
			// from the active dialog's x with an offset of 230.
			conP[1].set(conP[0].x - 70, conP[0].y);
			conP[2].set(conP[1].x - 75, conP[0].y);
			conP[3].set(conP[2].x - 70, conP[0].y);
			
			//"←"圖片
			img = Image.createImage("/images/Title/back.png");
			// Two frames stacked vertically: 0 normal, 1 pressed, as set by pressProc.
			BackMenu = new Sprite(img, img.getWidth(), img.getHeight() / 2);
			BackMenu.setPosition(bg.getX() - 45, conP[0].y - BackMenu.getHeight() - 17);
			// The hit area sits 45 px right of the arrow's starting x, which is where the arrow
			// rests in settings state.
			backts = new TouchSection(BackMenu.getX() + 45, BackMenu.getY(), BackMenu.getWidth(), BackMenu.getHeight());
			backtargetX[0] = BackMenu.getX();
			backtargetX[1] = BackMenu.getX() + 45;

			//聲音開關
			img = Image.createImage("/images/Title/sound.png");
			// 2x2 frames: 0 sound on, 1 sound off, and 2 and 3 the pressed look of each.
			soundspr = new Sprite(img, img.getWidth() / 2, img.getHeight() / 2);
			soundspr.setPosition(conP[2].x + 10, conP[2].y);
			if (gParam.mp.getVolume() == 0) {
				soundspr.setFrame(1);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void run() {
		while (!sleeping) {
			delay = System.currentTimeMillis();
			bufferLoad();
			interrupt();
			// Each stage is caught separately, so a failure in one still lets the others run this
			// frame.
			try {
				// Input is ignored while a dialog slide is under way, so a click cannot change
				// levels mid-transition.
				if (conLV == targetConLV)
					touch();
			} catch (Exception e) {
				System.out.println("touch Section Err!!");
			}
			try {
				upData();
			} catch (Exception e) {
				System.out.println("upData Section Err!!");
			}
			try {
				paint();
			} catch (Exception e) {
				System.out.println("paint Section Err!!");
			}
			delay = System.currentTimeMillis() - delay;
			// Frames are padded to 35 ms, giving frameDelay 35 (which sets the slide speed in
			// upData) and frps 28, the truncation of 1000/35. Slower frames report their real
			// length, e.g. 50 ms gives frameDelay 50 and frps 20.
			if (delay < 35) {
				try {
					Thread.sleep(35 - delay);
					gParam.frameDelay = 35;
					frps = 28;
				} catch (Exception e) {
				}
			} else {
				gParam.frameDelay = (int) delay;
				frps = (int) (1000 / delay);
			}
		}
	}

	private void touch() {
		// A held press takes priority; click and release flags are cleared once handled, while the
		// press flag is left as it is.
		if (kcp.isPress)
			pressProc();
		else if (kcp.isClick) {
			clickProc();
			kcp.isClick = false;
		} else if (kcp.isRelease) {
			release();
			kcp.isRelease = false;
		}
	}

	private void upData() {
		//目標階層不同時，先將目前的對話框移出畫面
		if (targetConLV != conLV) {
			// Slides the current dialog right by frameDelay*2 px a frame until its x reaches the
			// screen width, then switches level; the new dialog slides in from the next frame.
			if (conBG[conLV].getX() < kcp.getWidth())
				conBG[conLV].move(gParam.frameDelay * 2, 0);
			else
				conLV = targetConLV;
		} else {
			if (conBG[conLV].getX() != BGtargetX[conLV]) {
				// Steps left by frameDelay*2 while more than one whole step remains, then snaps to
				// the target: with a step of 70 and 150 px left, 150/70 = 2 moves 70, then 80/70 =
				// 1 snaps the last 80.
				if ((conBG[conLV].getX() - BGtargetX[conLV]) / (gParam.frameDelay * 2) > 1)
					conBG[conLV].move(-(gParam.frameDelay * 2), 0);
				else
					conBG[conLV].move(-(conBG[conLV].getX() - BGtargetX[conLV]), 0);
			}
		}
		if (conLV == 0) {
			// Moves 5 px a frame; the two targets are 45 px apart, a multiple of 5, so the arrow
			// lands exactly on either one after 9 frames.
			if (backtargetX[0] != BackMenu.getX())
				BackMenu.move(-5, 0);
		} else {
			//設定狀態時移入返回鍵
			if (backtargetX[1] != BackMenu.getX())
				BackMenu.move(5, 0);
		}
		// Option positions follow the dialog as it slides; in settings state the fourth slot sits
		// 7 px further left.
		conP[0].set(conBG[conLV].getX() + 230, conBG[conLV].getY() + 18);
		conP[1].set(conP[0].x - 70, conP[0].y);
		conP[2].set(conP[1].x - 75, conP[0].y);
		conP[3].set(conP[2].x - 70 + (conLV * -7), conP[0].y);
	}

	private void paint() {
		// Draw order: black clear, cover, decorations, active dialog, its option labels, the sound
		// toggle on the cover only, then the back arrow.
		g.setColor(0xFF000000);
		g.fillRect(0, 0, kcp.getWidth(), kcp.getHeight());
		bg.paint(g);
		for (int i = 0; i < adorn.length; i++) {
			adorn[i].nextFrame(FishCtrl.rand.nextInt(30));
			adorn[i].paint(g);
		}
		conBG[conLV].paint(g);
		for (int i = 0; i < con[conLV].getFrameCount(); i++) {
			// At level 1 the labels start at conP[1], so the settings options take the slots left
			// of the first one.
			con[conLV].setPosition(conP[conLV + i].x, conP[conLV + i].y);
			con[conLV].setFrame(frameindex[i]);
			con[conLV].paint(g);
		}
		if (conLV == 0) {
			// Repositioned each frame because conP[2] moves with the dialog.
			soundspr.setPosition(conP[2].x + 10, conP[2].y);
			soundspr.paint(g);
		}
		BackMenu.paint(g);
		kcp.flushGraphics();
	}

	private void interrupt() {
	}

	private void bufferLoad() {
		try {
			// Loads at most one asset per call, in this fixed order, spreading the cost over
			// frames; a failed load leaves its field null, so it is tried again next frame.
			if (gParam.bgUp == null)
				gParam.bgUp = new Sprite(Image.createImage("/images/MainGame/back_01.png"));
			else if (gParam.bgDown == null) {
				gParam.bgDown = new Sprite(Image.createImage("/images/MainGame/back_02.png"));
			} else if (gParam.bgDown2 == null) {
				gParam.bgDown2 = new OldSprite("/images/MainGame/back_03.png", 1, 2);
			} else if (gParam.drifter == null) {
				gParam.drifter = new Drifter(kcp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void pressProc() {
		// Marks every touched option as pressed; the frame check keeps a held press from shifting
		// the same label again, and release() restores frames 0 to 3.
		for (int i = 0; i < menu1.length; i++) {
			if (menu1[i].touch(kcp.press)) {
				if (frameindex[i] < con[conLV].getFrameCount())
					frameindex[i] += con[conLV].getFrameCount();
				// 封面狀態按下聲音選項時切換到按下的frame
				if (i == 2 & conLV == 0 && soundspr.getFrame() < 2) {
					soundspr.setFrame(soundspr.getFrame() + 2);
				}
			}
		}
		// The back arrow only responds in settings state.
		if (backts.touch(kcp.press) & conLV == 1)
			BackMenu.setFrame(1);
	}

	private void clickProc() {
		// Each click picks anew; one outside every option leaves index 0, which does nothing.
		index = 0;
		//點返回圖片，回到封面狀態
		if (conLV == 1 && backts.touch(kcp.press)) {
			targetConLV = 0;
			index = 0;
		}
		// Options are numbered 1 to 4 starting from the rightmost column.
		for (int i = 0; i < menu1.length; i++) {
			if (menu1[i].touch(kcp.press))
				index = (byte) (i + 1);

		}
		//如果背景圖都有load下來
		if (gParam.bgUp != null & gParam.bgDown != null & gParam.bgDown2 != null & gParam.drifter != null) {
			switch (index) {
			case 1:
				if (conLV == 0) {
					MainControl.flow = MainControl.GFLOW_MAP;
					// A stored isTeach of 0 sends the player through the tutorial first, with
					// teachBackFlow set so it continues to the map afterwards.
					if (gParam.rms.GetInfo("isTeach", 0) == 0) {
						MainControl.flow = MainControl.GFLOW_TEACH;
						gParam.teachBackFlow = MainControl.GFLOW_MAP;
					}
				} else {
					MainControl.flow = MainControl.GFLOW_INFO;
				}
				sleeping = true;
				break;
				//封面進入設定
			case 2:
				if (conLV == 0) {
					targetConLV = 1;
					index = 0;
				} else {
					sleeping = true;
					MainControl.flow = MainControl.GFLOW_TEACH;
					gParam.teachBackFlow = MainControl.GFLOW_TITLE;
				}
				break;
				//封面的聲音開關
			case 3:
				if (conLV == 0) {
					// Only an exact 1.0 counts as on; any other volume is switched to 1.0.
					if (gParam.mp.getVolume() == 1.0f) {
						soundspr.setFrame(1);
						gParam.mp.setVolume(0.0f);
					} else {
						soundspr.setFrame(0);
						gParam.mp.setVolume(1.0f);

					}
				} else {
					sleeping = true;
					MainControl.flow = MainControl.GFLOW_TEACH2;
				}
				break;
			case 4:
				// Option 4 acts only on the cover; in settings state it does nothing.
				if (conLV == 0) {
					sleeping = true;
					System.exit(0);
					System.gc();// Hint 建議記憶體清理
				}
				break;
			}
		}
	}

	private void release() {
		// Clears pressed looks: labels go back to frames 0 to 3, the arrow to 0, and the sound
		// toggle down by 2 if it was pressed.
		if (!sleeping) {
			for (int i = 0; i < frameindex.length; i++) {
				frameindex[i] = (byte) (i);
			}
			BackMenu.setFrame(0);
			if (soundspr.getFrame() > 1) {
				soundspr.setFrame(soundspr.getFrame() - 2);
			}
		}
	}
}
