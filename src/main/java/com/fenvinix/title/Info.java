/*
 * Scrolls the credits: the link lines and then the staff lines move up 2 pixels per frame over a
 * vertical colour gradient until all have passed or the screen is touched, and then control
 * returns to the title flow. Text is drawn into an off-screen image whose width and height are the
 * screen's height and width. A sprite rotated 90 degrees copies that image onto the Graphics
 * passed in each frame, so the credits show turned sideways.
 */
package com.fenvinix.title;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Info {
	// ---人员名单界面---
	KeyCodePerformer kcp;
	Graphics g, g2;
	// 名单画布
	Image rectI;
	Sprite rectS;
	// 人员名单表
	private Image membersBackground;
	private long frameDelay;
	private boolean sleeping;
	// 人员名字的横轴高度
	private short members_height;

	public Info(KeyCodePerformer kcp, Graphics g) {
		this.kcp = kcp;
		g2 = g;
		// 建立一个图层画布
		rectI = Image.createImage(kcp.getHeight(), kcp.getWidth());
		sleeping = false;
		this.g = rectI.getGraphics();

		rectS = new Sprite(rectI);
		rectS.setTransform(Sprite.TRANS_ROT90);
		rectS.setPosition(0, 0);
		// Integer division gives 33 ms per frame.
		frameDelay = 1000 / 30;

		dataload();
		// members_height is the scroll offset subtracted from every row's y; it grows by 2 each
		// frame.
		members_height = (short) (kcp.getHeight() / 2);
		kcp.resetPointKey();
	}

	private void dataload() {

		// 画背景
		membersBackground = Image.createImage(rectI.getWidth(), rectI
				.getHeight());
		Graphics gg = membersBackground.getGraphics();
		// Bands are 10 pixels tall, each colour linearly interpolated from the mup values to the
		// mdown values; with an image 360 high, i runs 0 to 36, and band 18 has red 162 - (162 -
		// 29) * 18 / 36 = 162 - 66 = 96.
		for (int i = 0; i <= rectI.getHeight() / 10; i++) {
			gg.setColor(kcp.mupr - (kcp.mupr - kcp.mdownr) * i
					/ (rectI.getHeight() / 10), kcp.mupg
					- (kcp.mupg - kcp.mdowng) * i / (rectI.getHeight() / 10),
					kcp.mupb - (kcp.mupb - kcp.mdownb) * i
							/ (rectI.getHeight() / 10));
			gg.fillRect(0, i * 10, rectI.getWidth(), 10);
		}

	}

	public void run() {
		while (!sleeping) {

			data();
			keyWork();
			// 开始画图
			gamePaint(g);
			try {
				Thread.sleep(frameDelay); // 暂停FRAMEDELAY毫秒
			} catch (InterruptedException ex) {
			}
		}
		MainControl.flow = MainControl.GFLOW_TITLE;

	}

	/**
	 * With 45 lines, a 640-high screen and a 20-pixel font, the loop ends when members_height
	 * reaches 640 + 900 = 1540, which is 610 frames after starting from 320.
	 */
	private void data() {
		// Stops once members_height exceeds the screen height plus the height of all link and staff
		// rows.
		if (kcp.getHeight()
				+ (kcp.linkArr.length + kcp.staffArr.length)
				* g.getFont().getHeight() - members_height <= 0) {
			sleeping = true;
		}
	}

	private void keyWork() {
		// Clearing the flag every frame means only a press made since the last frame ends the
		// credits.
		if (kcp.isPress) {
			sleeping = true;
		}

		kcp.isPress = false;
	}

	private void gamePaint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, kcp.getHeight(), kcp.getWidth());

		g.drawImage(membersBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setColor(255, 255, 255);
		// The first two link lines sit on rows 0 and 1, later link lines one row lower, and staff
		// lines two rows below their index after the links, leaving blank separator rows; a line
		// is drawn only when its visibility test in row units passes.
		for (int i = 0; i < 2; i++) {
			if (kcp.getHeight() + g.getFont().getHeight() * i - members_height > -10
					&& kcp.getHeight() + g.getFont().getHeight() * i
							- members_height < kcp.getHeight()) {
				g.drawString(kcp.linkArr[i], rectI.getWidth() / 2, rectI
						.getHeight()
						+ g.getFont().getHeight()
						* i
						- members_height, Graphics.TOP | Graphics.HCENTER);
				System.out.println(rectI.getWidth() + " , " + rectI.getHeight());
			}
		}
		for (int i = 2; i < kcp.linkArr.length; i++) {
			if (kcp.getHeight() + g.getFont().getHeight() * i - members_height > -10
					&& kcp.getHeight() + g.getFont().getHeight() * i
							- members_height < kcp.getHeight()) {
				g.drawString(kcp.linkArr[i], rectI.getWidth() / 2, rectI
						.getHeight()
						+ g.getFont().getHeight() * (i + 1) - members_height,
						Graphics.TOP | Graphics.HCENTER);
			}
		}

		for (int i = 0; i < kcp.staffArr.length; i++) {
			if (kcp.getHeight() + g.getFont().getHeight()
					* (kcp.linkArr.length + i) - members_height > -10
					&& kcp.getHeight() + g.getFont().getHeight()
							* (kcp.linkArr.length + i) - members_height < kcp
							.getHeight()) {
				g.drawString(kcp.staffArr[i], rectI.getWidth() / 2, rectI
						.getHeight()
						+ g.getFont().getHeight()
						* (kcp.linkArr.length + i + 2) - members_height,
						Graphics.TOP | Graphics.HCENTER);
			}
		}

		// About 60 pixels per second at 33 ms per frame.
		members_height += 2;

		// The rotated sprite carries the whole off-screen frame to the passed Graphics before the
		// flush.
		rectS.paint(g2);
		kcp.flushGraphics();
	}

}
