/*
 * Shows a centered transition image in a 30 ms loop driven by gameFlow. Phase 1 runs
 * stageChanger's white fade until it returns true, then phase 2 waits for a touch. After a touch
 * the reverse fade runs each frame until it returns true; the screen is then filled white,
 * MainControl.flow is set to 1 and the loop ends.
 */
package com.fenvinix.title;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class turnFrame {
	long delayst = 0;
	long delayet = 0;
	long dtime = 0;

	private short gameFlow = 0; // 流程控制器 0.初始 1.開始特效 2.結束特效

	long st = 0; // 計時器
	long st2 = 0; // 計時器

	long et = 0; // 計時器
	long et2 = 0; // 計時器
	long et3 = 0; // 計時器

	private boolean openON;
	private boolean closeON;
	private boolean sleeping;

	private Sprite turnSpr;
	KeyCodePerformer kcp;
	changeStage stageChanger;
	private int pointX;
	private int pointY;

	private boolean goNextStage; // 是否翻頁

	Graphics g;

	public turnFrame(KeyCodePerformer kcp, Graphics g) {
		this.kcp = kcp;
		this.g = g;
		g.setClip(0, 0, kcp.getWidth(), kcp.getHeight());
		dataLoad();
		gameFlow = 1;
	}

	// 載入資料
	private void dataLoad() {
		stageChanger = new changeStage(kcp, g);
		try {
			turnSpr = new Sprite(Image.createImage("/open/turn.png"));

			turnSpr.setPosition((kcp.getWidth() - turnSpr.getWidth()) >> 1,
					(kcp.getHeight() - turnSpr.getHeight()) >> 1);
		} catch (IOException e) {
			System.err.println("Failed loading images!");
		}

	}

	public void run() {
		while (!sleeping) {
			delayst = System.currentTimeMillis();
			pointerWork(); // 讀取指令
			data(); // 資料運算
			gamePaint(g);
			delayet = System.currentTimeMillis();
			dtime = delayet - delayst;
			sleep();
		}
	}

	public void sleep() {
		try {
			// Pads each frame to 30 ms: 12 ms of work sleeps 18, and slower frames do not sleep.
			if (dtime < 30) {
				int sleeptime = (int) (30 - dtime);
				Thread.sleep(sleeptime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 開啟特效
	private void special_open() {
		kcp.resetKeyCode();
		if (gameFlow == 1)
			gameFlow = 2; // 開啟特效完成後跳下一步驟
		openON = false;
	}

	// 關閉特效
	private void special_close() {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, kcp.getWidth(), kcp.getHeight());
		kcp.resetKeyCode();
		// The loop can only be ended from phase 2.
		if (gameFlow == 2)
			exit();
		closeON = false;
	}

	private void pointerWork() {
		pointX = kcp.press.y;
		pointY = kcp.press.x;
		// A touch counts only when both stored coordinates are nonzero; pointer state is reset
		// every frame, so each touch is acted on once.
		if (pointX != 0 && pointY != 0) {
			anyKey();
			kcp.resetPointKey();
		}
		kcp.resetPointKey();
	}

	private void anyKey() {
		// Touches during phase 1 are dropped, so the fade-in cannot be skipped.
		if (gameFlow == 2) {
			goNextStage = true;
		}
	}

	private void data() {
		st = System.currentTimeMillis();
		// et and et2 start at 0, so the first call collects at once. After that, a collection runs
		// once more than 60 ms have passed on et, and the 100 ms timer is only checked when that
		// one did not fire.
		if (gameFlow == 1) {
			if ((st - et) > 60) {
				System.gc();
				et = System.currentTimeMillis();
			} else if ((st - et2) > 100) {
				System.gc();
				et2 = System.currentTimeMillis(); // 每100 ms 記憶體清理
			}
		} else if (gameFlow == 2) {
			if ((st - et) > 60) {
				System.gc();
				et = System.currentTimeMillis();
			} else if ((st - et2) > 100) {
				System.gc();
				et2 = System.currentTimeMillis(); // 每100 ms 記憶體清理
			}
		}
	}

	public void gamePaint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, kcp.getWidth(), kcp.getHeight());
		if (gameFlow == 1) {
			turnSpr.paint(g);
			//白色漸變完成後跳下一步
			if (stageChanger.drawAllWhite(10))
				openON = true;
			if (openON)
				special_open(); // 開啟特效
		} else if (gameFlow == 2) {
			turnSpr.paint(g);
			// The reverse fade starts only after a touch and advances one step per frame until
			// drawDisWhite returns true.
			if (goNextStage) {
				if (stageChanger.drawDisWhite(10))
					closeON = true;
			}
			if (closeON)
				special_close(); // 關閉特效
		}
		kcp.flushGraphics();
	}
	//結束迴圈
	private void exit() {
		sleeping = true;
		MainControl.flow = 1;
		System.gc();
	}
}
