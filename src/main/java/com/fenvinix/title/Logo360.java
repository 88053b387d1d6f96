/*
 * Shows the logo splash at about 33 ms per frame. It starts the logo music, then shows the logo on
 * white with a changeStage effect until drawAllWhite(8) reports done. After a short hold it runs
 * drawDisWhite(16) until that is done. Finally it sets MainControl.flow to the flow given to the
 * constructor and ends its loop.
 */
package com.fenvinix.title;

import FenteZa.gParam;

import com.fenvinix.raj.ScoopingFish.tw.R;
import com.fenvinix.title.sound_util.MPlayer;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Logo360 {

	private static final short GF_AUER_1 = 0, GF_AUER_2 = 1,
			GF_FADE_IN_WHITE = 2;

	changeStage cs;

	private Sprite auerlogo_Spr;

	private boolean sleeping;
	private short gameFlow = 0;
	private int nextGameFlow = 0;
	private short time;
  
	KeyCodePerformer kcp;
	Graphics g;

	private long frameDelay;

	public Logo360(KeyCodePerformer kcp, Graphics g, int nextFlow) {
		this.kcp = kcp;
		this.g = g;
		frameDelay = 1000 / 30;

		// dataload() must run before intset(), which centres the sprite using its size.
		dataload();
		intset();

		nextGameFlow = nextFlow;
	}

	private void dataload() {
		try {
			auerlogo_Spr = new Sprite(Image.createImage("/open/logo640x360.png"));

			// 画面转场效果
			cs = new changeStage(kcp, g);
			// 背景音乐
			gParam.mp = new MPlayer(kcp.context, R.raw.logo);
			// The music plays once without repeating.
			gParam.mp.setRepeat(false);
			gParam.mp.setVolume(1.0f);
			gParam.mp.getPlayer().start();

			System.gc();
		} catch (IOException e) {
			System.err.println("Failed loading images!");
		}
	}

	private void intset() {
		// For example, a 480-wide screen and a 360-wide image give x = (480 - 360) / 2 = 60.
		auerlogo_Spr.setPosition((kcp.getWidth() - auerlogo_Spr.getWidth())
					/ 2,
					(kcp.getHeight() - auerlogo_Spr.getHeight())
					/ 2);
		
		// 还原到一开始编号
		gameFlow = 0;		
	}

	/**
	 * 执行画面循环，直到标志流程结束。
	 */
	public void run() {
		while (!sleeping) {
			gamePaint(g);
			try {
				Thread.sleep(frameDelay); // 暂停FRAMEDELAY毫秒
			} catch (InterruptedException ex) {
			}
		}
	}

	/**
	 * 绘制画面，我们只负责将画面直接绘制在屏上。
	 * 
	 */
	private void gamePaint(Graphics g) {

		if (gameFlow == GF_AUER_1) {
			// 画面塗白色
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, kcp.getWidth(), kcp.getHeight());
			auerlogo_Spr.paint(g);

			if (cs.drawAllWhite(8)) {
				gameFlow = GF_AUER_2;	// 下次要执行step2
			}

		} else if (gameFlow == GF_AUER_2) {
			auerlogo_Spr.paint(g);
			// time starts at 0 and is checked before it grows, so the switch happens on the frame
			// where it is 11, the twelfth frame of this step, about 400 ms.
			if (time > 10) {
				gameFlow = GF_FADE_IN_WHITE;
			}
			time++;
		} else if (gameFlow == GF_FADE_IN_WHITE) {
			// Once the fade reports finished, a white fill is painted before the last flush.
			if (cs.drawDisWhite(16)) {
				stop();

				// 塗满白色
				g.setColor(255, 255, 255);
				g.fillRect(0, 0, kcp.getWidth(), kcp.getHeight());
			}
		}
		kcp.flushGraphics();
	}

	private void stop() {
		sleeping = true;
		// With sleeping set, run() stops after this frame's sleep, and control goes to
		// nextGameFlow.
		MainControl.flow = nextGameFlow;
		if (auerlogo_Spr != null) {
			auerlogo_Spr = null;
		}
		System.gc();
	}
}
