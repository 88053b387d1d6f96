/*
 * Runs one stage of a fish-scooping game. The constructor paints a loading screen, loads sprites
 * and the stage's five fish prototypes, then resets counters. After that, run() repeats touch
 * handling, state update and painting until sleeping is set. Pressing and releasing the FishNet
 * moves overlapping fish from freeFish into getFish, and a later release over putFishts adds them
 * to totalGet and respawns them as weighted-random species. State kept in gParam (backgrounds,
 * drifter, sound player, score arrays, game-over flag) is shared with other screens, and leaving
 * is done by setting sleeping together with MainControl.flow.
 */
package com.fenvinix.title;

import FenteZa.BasinFish;
import FenteZa.Drifter;
import FenteZa.Fish;
import FenteZa.FishNet;
import FenteZa.FishCtrl;
import FenteZa.OldSprite;
import FenteZa.PassWord;
import FenteZa.TouchSection;
import FenteZa.gParam;
import FenteZa.iPoint;

import com.fenvinix.raj.ScoopingFish.tw.R;
import com.fenvinix.title.sound_util.DrawTool;
import com.fenvinix.title.sound_util.MPlayer;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class gGame {
	KeyCodePerformer kcp;
	Graphics g;// 全域繪圖物件
	boolean sleeping = false;
	long delay = 0;
	int frps = 0;
	MPlayer BGmp;

	int offsetX, offsetY;
	byte drifterState;// 漂流物效果狀態, 4 為無效果
	FishNet fn;
	/**
	 * Only stages 1 and 2 create these: board[0] in both, board[1] and both danger sprites only in
	 * stage 1, and paint() reads them under the same stage tests.
	 */
	Sprite[] board = new Sprite[2], danger = new Sprite[2];
	OldSprite[] DoDo = new OldSprite[3];
	Sprite basin, DoDo2;
	OldSprite[] waterEffect = new OldSprite[2], basinFish = new OldSprite[2];
	Fish[] originalFish = new Fish[5];// 原型魚
	Sprite catchNum, catchEnd, BackMenu, bgArc;
	TouchSection backts;
	/**
	 * isBeginShow keeps the start overlay up until ShowPassWord(g, 0) returns true; isEndShow is
	 * set once gParam.isGameOver is seen, and the clear overlay then ends the stage.
	 */
	boolean isBeginShow = true, isEndShow = false;
	/**
	 * Touch point from the previous press or drag; dragProc() moves the net by the difference from
	 * it.
	 */
	iPoint preDrag = new iPoint();
	int totalGet = 0;
	PassWord passWord;
	/**
	 * freeFish swim, getFish hang in the net and follow it, and BSFish are the decorative basin
	 * fish, one added per ten catches.
	 */
	Vector freeFish = new Vector(), getFish = new Vector(), BSFish = new Vector();
	/**
	 * Transform passed to each new BasinFish, picked with nextInt(8) across the eight entries.
	 */
	byte BSTrans[] = { 0, 5, 3, 6, 2, 1, 4, 7 };
	/**
	 * The net must overlap putFishts on release for held fish to count as caught; a click inside
	 * addts is ignored by clickProc().
	 */
	TouchSection putFishts = new TouchSection(40, 0, 245, 125), addts = new TouchSection(
			0, 430, 50, 50);
	/**
	 * Both are offsets from bgUp's position: norSet is the normal FishSwingArea and catSet
	 * replaces it while the d_cat drifter effect runs.
	 */
	int[] norSet = { 20, 20, 250, 440 }, catSet = { 20, 20, 250, 320 };// x, y, width, height
	/**
	 * Largest step, in pixels per axis per frame, that procLight() moves the light.
	 */
	byte lightOffset = 5;
	/**
	 * Stage 2 only: light is the spotlight's current top-left corner and lightT the point it moves
	 * toward.
	 */
	iPoint light, lightT;
	int usingMusic = -1;

	public gGame(KeyCodePerformer kcp, Graphics g) {
		Sprite loading,tips;
		try {
			loading = new Sprite(Image.createImage("/images/MainGame/londing.png"));
			tips =new Sprite(Image.createImage("/images/Tips/note"+FishCtrl.rand.nextInt(1)+".png"));
			// Paints a black screen with a centred loading image and a tip before load() starts,
			// so something is visible while images load; a failure here only prints the trace.
			g.setColor(0xFF000000);
			g.fillRect(0, 0, kcp.getWidth(), kcp.getHeight());
			// The subtraction binds before >>, so a 480-pixel-wide screen and a 200-pixel image
			// give x = 280 >> 1 = 140.
			loading.setPosition(kcp.getWidth()-loading.getWidth() >> 1,kcp.getHeight()-loading.getHeight() >> 1);
			loading.paint(g);
			tips.setPosition(gParam.bgUp.getX()+20, gParam.bgUp.getY()+20);
			tips.paint(g);
			kcp.flushGraphics();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		System.out.println("ENTER STG "+gParam.nowStage);
		this.kcp = kcp;
		this.g = g;
		g.setClip(0, 0, kcp.getWidth(), kcp.getHeight());
		// A failed load only prints a message; init() still runs on whatever was created.
		try {
			load();
		} catch (Exception e) {
			System.out.println("Load Err !!");
		}
		init();
	}

	private void load() throws Exception {
		// Background music is only created when the shared player's volume is 1; it loops at
		// volume 0.2.
		if(gParam.mp.getVolume()==1){
			BGmp=new MPlayer(kcp.context, R.raw.teach);
			BGmp.setRepeat(true);
			BGmp.setVolume(0.2f);
			BGmp.getPlayer().start();
		}
		// The shared player is then reused for the non-repeating splash sound that is started on
		// dunking, releasing and escapes.
		if (gParam.mp != null) {
			gParam.mp.initPlayer(R.raw.inwater);
			gParam.mp.setRepeat(false);
		} else
			System.out.println("null");
		// The backgrounds are kept in gParam, so later stages reuse the sprites created here.
		if (gParam.bgUp == null)
			gParam.bgUp = new Sprite(Image.createImage("/images/MainGame/back_01.png"));
		if (gParam.bgDown == null)
			gParam.bgDown = new Sprite(Image.createImage("/images/MainGame/back_02.png"));
		if (gParam.bgDown2 == null)
			gParam.bgDown2 = new OldSprite("/images/MainGame/back_03.png", 1, 2);
		// On screens narrower than 380 the bgUp/bgDown pair is centred vertically; bgDown and
		// bgDown2 are always placed directly under bgUp.
		if (kcp.getWidth() < 380)
			gParam.bgUp.setPosition(0, (kcp.getHeight() - (gParam.bgUp
					.getHeight() + gParam.bgDown.getHeight())) >> 1);
		gParam.bgDown.setPosition(gParam.bgUp.getX(),
				gParam.bgUp.getY() + gParam.bgUp.getHeight());
		gParam.bgDown2.setPosition(gParam.bgUp.getX(),
				gParam.bgUp.getY() + gParam.bgUp.getHeight());
		// bgDown2 has two frames lasting 2000 and 1000 ms and replaces bgDown while the d_cat
		// effect runs.
		gParam.bgDown2.setTime(new int[] { 2000, 1000 });
		// 建立效果圖
		waterEffect[0] = new OldSprite("/images/MainGame/w0.png", 1, 7);
		waterEffect[1] = new OldSprite("/images/MainGame/w1.png", 1, 3);
		waterEffect[0].setTime(new int[] { 100, 100, 100, 100, 100, 100, 100 });
		waterEffect[1].setTime(new int[] { 100, 100, 100 });
		waterEffect[0].setVisible(false);
		waterEffect[1].setVisible(false);

		// 警告圖片
		if (gParam.nowStage == 1) {
			board[0] = new Sprite(Image.createImage("/images/MainGame/b1.png"));
			board[0].setPosition(gParam.bgDown.getX(),
					gParam.bgDown.getY() + 95);
			board[1] = new Sprite(Image.createImage("/images/MainGame/not.png"));
			board[1].setPosition(board[0].getX() + 9, board[0].getY() + 10);
			danger[0] = new Sprite(Image.createImage("/images/MainGame/danger.png"));
			// Starts just below the screen and hidden; reBornFish() reveals it the first time
			// prototype 1 is spawned.
			danger[0].setPosition((kcp.getWidth()-danger[0].getWidth())>>1, kcp.getHeight());
			danger[0].setVisible(false);
			danger[1] = new Sprite(Image.createImage("/images/MainGame/danger2.png"));
			danger[1].setPosition(danger[0].getX() - danger[1].getWidth(), danger[0].getY() + 30);
		} else if (gParam.nowStage == 2) {
			bgArc = new Sprite(Image.createImage("/images/MainGame/test.png"));
			light = new iPoint();
			lightT = new iPoint();
			board[0] = new Sprite(Image.createImage("/images/MainGame/b2.png"));
			board[0].setPosition(gParam.bgDown.getX(),
					gParam.bgDown.getY() + 95);
		}

		if (gParam.drifter == null)
			gParam.drifter = new Drifter(kcp);

		basin = new Sprite(Image.createImage("/images/MainGame/Basin.png"));
		basin.setPosition(gParam.bgUp.getX() + 20, gParam.bgUp.getY());
		// Rest position of the basin; the shake offsets in basinDoDo are added to it every frame.
		basinP.set(basin.getX(), basin.getY());
		for (int i = 0; i < DoDo.length; i++) {
			DoDo[i] = new OldSprite("/images/MainGame/do0" + (i + 1) + ".png",
					1, 2);
			DoDo[i].setTime(new int[] { 100, 100 });
		}
		DoDo2 = new Sprite(Image.createImage("/images/MainGame/do04.png"));

		basinFish[0] = new OldSprite("/images/MainGame/bsF1.png", 1, 2);
		basinFish[1] = new OldSprite("/images/MainGame/bsF2.png", 1, 2);

		fn = new FishNet();
		
		// 建立原型魚
		for (int i = 0; i < originalFish.length; i++) {
			// Image names pad the number stage*5+i+1 to three digits: stage 1 gives fish_006 to
			// fish_010, and keys "1_0" to "1_4".
			if (gParam.nowStage*5+(i+1) < 10)
				originalFish[i] = new Fish("fish_00"+(gParam.nowStage*5+(i+1)),gParam.nowStage+"_"+i);
			else
				originalFish[i] = new Fish("fish_0"+(gParam.nowStage*5+(i+1)),gParam.nowStage+"_"+i);
			// Only species with bornNo 0 are in the first respawn pool; release() widens the pool
			// as totalGet grows.
			if (originalFish[i].bornNo == 0)
				reBornTotal += originalFish[i].reBorn;
		}
		// number
		Image img = Image.createImage("/images/MainGame/nob_game_01.png");
		// The digit strip is cut into ten frames of height/10 each, which DrawTool.drawNumber
		// draws from.
		catchNum = new Sprite(img, img.getWidth(), img.getHeight() / 10);
		catchEnd = new Sprite(Image
				.createImage("/images/MainGame/numEnd.png"));
		// Anchored 80 pixels (45*2-10) left of bgDown's right edge, the same spot the catch count
		// is drawn at.
		catchEnd.setPosition(gParam.bgDown.getX() + gParam.bgDown.getWidth()
				- (45 * 2 - 10), gParam.bgDown.getY() + 110);
		// 開頭及結尾介面
		passWord = new PassWord(2, new String[] { "start.png", "clear.png" },
				kcp.getWidth(), kcp.getHeight());
		img = Image.createImage("/images/Map/push_home.png");
		// Two frames side by side: frame 0 normal, frame 1 while pressed (pressProc sets it,
		// release resets it).
		BackMenu = new Sprite(img, img.getWidth() / 2, img.getHeight());
		BackMenu.setPosition(gParam.bgUp.getX() + gParam.bgUp.getWidth()
				- BackMenu.getWidth(), gParam.bgUp.getY());
		backts = new TouchSection(BackMenu.getX(), BackMenu.getY(), BackMenu
				.getWidth(), BackMenu.getHeight());
	}

	private final void init() {
		// Uses the same index into originalFish, so fishGet must not be longer than the five
		// prototypes.
		for (int i = 0; i < gParam.fishGet.length; i++) {
			gParam.fishGet[i] = 0;
			gParam.fishScore[i] = originalFish[i].Score;
		}
		gParam.FishSwingArea.setPosition(gParam.bgUp.getX()
				+ norSet[0], gParam.bgUp.getY() + norSet[1]);
		gParam.FishSwingArea.setWH(norSet[2], norSet[3]);
		drifterState = gParam.drifter.d_none;
		// 初始化魚群
		for (int i = 0; i < gParam.freeFishSize; i++)
			freeFish.addElement(new Fish(originalFish[0]));
		// Shifts the FishNet by 200, 150 from its starting spot, the same kind of offset move that
		// dragging uses.
		fn.move(200, 150);
		gParam.drifter.init();
	}

	public void run() {
		while (!sleeping) {
			delay = System.currentTimeMillis();
			if (kcp.isPause == false) {
				// After game over, held fish are dropped and touch is skipped, but upData and
				// paint still run so the clear overlay can finish.
				if(gParam.isGameOver){
					isEndShow=true;
					if(getFish.size()!=0){
						getFish.removeAllElements();
					}
				}else
				touch();
				upData();
				try {
					paint();
				} catch (Exception e) {
					System.out.println("eRR!!");
					e.printStackTrace();
				}
				delay = System.currentTimeMillis() - delay;
			}
			// Paces frames to 35 ms: work taking 20 ms sleeps 15 and gives frps 28, while 50 ms of
			// work gives frameDelay 50 and frps 20.
			if (delay < 35)
				try {
					Thread.sleep(35 - delay);
					gParam.frameDelay = 35;
					frps = 1000 / gParam.frameDelay;
				} catch (Exception e) {
				}
			else {
				gParam.frameDelay = (int) delay;
				frps = (int) (1000 / delay);
			}

		}

	}

	private final void touch() {
		// Only one gesture is handled per frame, in the order click, drag, press, release; the
		// click and release flags are cleared here, the drag and press flags are not.
		if (kcp.isClick) {
			clickProc();
			kcp.isClick = false;
		} else if (kcp.isDrag) {
			dragProc();
		} else if (kcp.isPress) {
			pressProc();
		} else if (kcp.isRelease) {
			release();
			kcp.isRelease = false;
		}
	}

	long underWaterCD = 0, escapeCD = 0;
	byte escapeTimeCount = 1;
	int reBornTotal = 0, reBornNo = 0;// 重生總類與目前的號碼

	int attackPower = 0;
	boolean isShowDanger = false;

	private final void upData() {
		int i;

		// A fish that has gone invisible is respawned in place as a new species instead of being
		// removed.
		for (i = 0; i < freeFish.size(); i++)
			if (((Fish) freeFish.elementAt(i)).isVisible)
				((Fish) freeFish.elementAt(i)).nextPosition(putFishts);
			else
				reBornFish(((Fish) freeFish.elementAt(i)));
		procBloodEscape();
		procDrifter();
		// Once the light reaches its target, a random new target is picked so the spotlight keeps
		// wandering.
		if (gParam.nowStage == 2)
			if (light.equal(lightT)) {
				lightT.x = FishCtrl.rand.nextInt(gParam.bgUp.getWidth() - bgArc.getWidth()*2);
				lightT.y = FishCtrl.rand.nextInt(kcp.getHeight() - bgArc.getHeight()*2);
			} else
				procLight();
		// Shakes the basin by the table offset at basinDoDoIndex and wraps to the start at the end
		// of the table, unless the second stage of the effect is active.
		if (isShowDoDo[0]) {
			basin
					.setPosition(basinP.x + basinDoDo[basinDoDoIndex][0],
							basinP.y + basinDoDo[basinDoDoIndex][1]);
			basinDoDoIndex++;
			if (!isShowDoDo[1] && basinDoDoIndex >= basinDoDo.length)
				basinDoDoIndex = 0;
			DoDo[0].setPosition(basin.getX() + 505 - 300, basin.getY() + 75
					- 48);
			DoDo[1].setPosition(basin.getX() + 85, basin.getY() + 100);
			DoDo[2].setPosition(basin.getX() + 3, basin.getY() + 55);
			for (i = 0; i < DoDo.length; i++)
				DoDo[i].nextFrame(gParam.frameDelay);
		}
		// Combined with the increment above, resetting at 2 makes the basin alternate between
		// entries 0 and 1 ({0,-2} and {-2,0}) each frame.
		if (isShowDoDo[1]) {
			DoDo2.setPosition(basin.getX() + 5, basin.getY() + 5);
			if (basinDoDoIndex >= 2)
				basinDoDoIndex = 0;
		}
	}

	private final void paint() {
		g.setColor(0xFF000000);
		g.fillRect(0, 0, kcp.getWidth(), kcp.getHeight());
		// In stage 2 everything up to paintLight() is clipped to the 2x2 spotlight square, so the
		// pond shows only inside the light.
		if (gParam.nowStage == 2) {
			g.setColor(0xFF000000);
			g.fillRect(0, 0, kcp.getWidth(), kcp.getHeight());
			g.setClip(light.x, light.y, bgArc.getWidth() * 2, bgArc.getHeight() * 2);

		} else
			g.setClip(gParam.bgUp.getX(), gParam.bgUp.getY(),
					gParam.bgUp.getWidth(), gParam.bgUp.getHeight()
							+ gParam.bgDown.getHeight());
		gParam.bgUp.paint(g);
		if (drifterState == gParam.drifter.d_cat) {
			gParam.bgDown2.paint(g);
			// Advances by a random multiple (0 to 9) of the frame time, so the animation steps
			// unevenly.
			gParam.bgDown2.nextFrame(gParam.frameDelay * FishCtrl.rand.nextInt(10));
		} else
			gParam.bgDown.paint(g);
		int i;
		// When under water the net is drawn before the fish so they appear above it; otherwise it
		// is drawn near the end.
		if (fn.isUnder) {
			fn.paint(g);

		}
		for (i = 0; i < freeFish.size(); i++) {
			if (((Fish) freeFish.elementAt(i)).isVisible)
				((Fish) freeFish.elementAt(i)).paint(g);
		}
		// drifter
		if (gParam.drifter.isShow)
			gParam.drifter.paint(g);
		// Black bars cover everything left of bgUp.x+20 and right of its right edge minus 19,
		// hiding fish that swim past the margins.
		g.setColor(0xFF000000);
		g.fillRect(0, 0, (gParam.bgUp.getX() + 20), kcp.getHeight());
		g.fillRect((gParam.bgUp.getX() + gParam.bgUp.getWidth() - 19), 0,
				kcp.getWidth()
						- (gParam.bgUp.getX() + gParam.bgUp.getWidth()
								- 19), kcp.getHeight());
		if (waterEffect[1].isVisible()) {
			waterEffect[1].paint(g);
			waterEffect[1].nextFrame(gParam.frameDelay);
			if (waterEffect[1].getFrame() == waterEffect[1].getFrameCount() - 1) {
				waterEffect[1].setFrame(0);
				waterEffect[1].setVisible(false);
			}
		}
		
		if (gParam.nowStage == 2)
			paintLight();
		
		
		
		basin.paint(g);
		// DoDo sprites are only drawn on frames whose shake offset is not zero.
		if (isShowDoDo[0])
			if (basinDoDo[basinDoDoIndex][0] != 0 || basinDoDo[basinDoDoIndex][1] != 0)
				for (i = 0; i < DoDo.length; i++)
					DoDo[i].paint(g);
		if (isShowDoDo[1])
			DoDo2.paint(g);
		for (i = 0; i < BSFish.size(); i++)
			((BasinFish) BSFish.elementAt(i)).paint(g);
		if (waterEffect[0].isVisible()) {
			waterEffect[0].paint(g);
			waterEffect[0].nextFrame(gParam.frameDelay);
			if (waterEffect[0].getFrame() == waterEffect[0].getFrameCount() - 1) {
				waterEffect[0].setFrame(0);
				waterEffect[0].setVisible(false);
			}
		}
		
		if (gParam.nowStage == 1) {
			board[0].paint(g);
			board[1].paint(g);
			// The danger sign rises 4 pixels per frame until it is fully above the top edge,
			// carrying prototype 1 drawn in its caught pose; this changes the prototype's own
			// sequence, transform and frame.
			if (danger[0].isVisible()) {
				if (danger[0].getY() > -danger[0].getHeight()) {
					danger[0].paint(g);
					danger[0].setPosition(danger[0].getX(), danger[0].getY() - 4);
					danger[1].paint(g);
					danger[1].setPosition(danger[1].getX(), danger[1].getY() - 4);
					originalFish[1].setFrameSequenceData(8);
					originalFish[1].setTransform(Sprite.TRANS_ROT90);
					originalFish[1].setFrame(1);
					originalFish[1].setPosition(danger[0].getX() + 40,
							danger[0].getY() - 45);
					originalFish[1].paint(g);
				} else
					danger[0].setVisible(false);
			}
		} else if (gParam.nowStage == 2)
			board[0].paint(g);
		if (!fn.isUnder) {
			fn.paint(g);
			
		}
		for (i = 0; i < getFish.size(); i++)
			((Fish) getFish.elementAt(i)).paint(g);
		if (gParam.drifter.showEffect)
			gParam.drifter.paint(g);
		// Draws totalGet at catchEnd's anchor point.
		DrawTool.drawNumber(g, catchNum, totalGet, gParam.bgDown.getX()
				+ gParam.bgDown.getWidth() - (45 * 2 - 10), gParam.bgDown.getY()
				+ 110, 0, 36, false);
		catchEnd.paint(g);
		BackMenu.paint(g);
		// The start overlay runs first; when the clear overlay completes, control moves to the
		// summary screen and the game-over flag is reset for the next stage.
		if (isBeginShow) {
			if (passWord.ShowPassWord(g, 0))
				isBeginShow = false;
		} else if (isEndShow) {
			if (passWord.ShowPassWord(g, 1)) {
				sleeping = true;
				MainControl.flow = MainControl.GFLOW_SUMMARY;
				gParam.isGameOver = false;
			}
		}
		kcp.flushGraphics();
	}

	private void interrupt() {
	}

	private final void clickProc() {
		// A click on the back button leaves to the map unless it also falls inside addts.
		if (!addts.touch(kcp.press)) {
			if (backts.touch(kcp.press)) {
				sleeping = true;
				MainControl.flow = MainControl.GFLOW_MAP;
			}
		}
	}

	private final void pressProc() {
		if (fn.handts.touch(kcp.press)) {
			// 檢查觸碰範圍
			fn.isHold = true;
			// Dunking happens only with an empty net that is not already under water; underWaterCD
			// starts the per-second drain in procBloodEscape().
			if ((getFish.size() == 0) & (!fn.isUnder)) {
				fn.isUnder = true;// 壓到水中
				underWaterCD = System.currentTimeMillis();
				if (!waterEffect[1].isVisible()) {
					waterEffect[1].setPosition(fn.getX() - 20, fn.getY() - 50);
					waterEffect[1].setVisible(true);
				}
				gParam.mp.getPlayer().start();// 下水音效
			}
			preDrag.set(kcp.press);
		} else if (backts.touch(kcp.press))
			BackMenu.setFrame(1);
	}

	/**
	 * Example: preDrag (100,200) and drag (110,195) move the net and every held fish by (10,-5).
	 */
	private final void dragProc() {
		if (fn.isHold) {
			offsetX = kcp.drag.x - preDrag.x;
			offsetY = kcp.drag.y - preDrag.y;
			fn.move(offsetX, offsetY);
			for (int i = 0; i < getFish.size(); i++) {
				((Fish) getFish.elementAt(i)).move(offsetX, offsetY);
			}
			preDrag.set(kcp.drag);
		}
	}

	private final void release() {
		int i;
		if (!sleeping)
			BackMenu.setFrame(0);
		// Three outcomes: held fish are dropped or counted, an empty net lifted from the water
		// scoops fish, or nothing happens.
		if (fn.isHold) {
			if (!waterEffect[1].isVisible()) {
				waterEffect[1].setPosition(fn.getX() - 20, fn.getY() - 50);
				waterEffect[1].setVisible(true);
			}
			if (getFish.size() != 0) {
				for (i = 0; i < getFish.size(); i++) {
					freeFish.addElement(getFish.elementAt(i));
					((Fish) getFish.elementAt(i)).setTransform(Sprite.TRANS_NONE);

					((Fish) getFish.elementAt(i)).setFrameSequenceData(0);//normal

					// 脱離撈網,且移入脸盆
					if (fn.netts.touch(putFishts)) {
						totalGet++;
						for (int j = 0; j < originalFish.length; j++) {
							if (((Fish) freeFish.lastElement()).fishName
									.equals(originalFish[j].fishName))
								gParam.fishGet[j]++;
						}
						reBornFish((Fish) freeFish.lastElement());
						if (FishCtrl.rand.nextInt(10) > 5)
							((Fish) freeFish.lastElement()).setPosition(KeyCodePerformer.Game_Width, FishCtrl.rand.nextInt(600));
						else
							((Fish) freeFish.lastElement()).setPosition(0, FishCtrl.rand.nextInt(600));
						// Effects run once, on the last held fish: sound, the pour splash, the
						// drifter check and possibly a new basin fish.
						if (i == getFish.size() - 1) {
							gParam.mp.getPlayer().start();
							if (!waterEffect[0].isVisible())
								waterEffect[0].setPosition(fn.getX() + 50,
										(basin.getY() - waterEffect[0]
												.getHeight()/2));// 加水效果
							waterEffect[0].setVisible(true);
							gParam.drifter.show(totalGet);
							// One basin fish per ten catches, counting the first: totalGet 1 gives
							// 1 > 0, and totalGet 10 gives 2 > 1.
							if (((totalGet / 10) + 1) > BSFish.size())
								BSFish.addElement(new BasinFish(
										basinFish[FishCtrl.rand.nextInt(2)],
										gParam.bgUp.getX() + 95 + FishCtrl.rand.nextInt(80),
										gParam.bgUp.getY() + ((FishCtrl.rand
												.nextInt(72)) - 30),
										BSTrans[FishCtrl.rand.nextInt(8)]));
						}
					} else if ((((Fish) freeFish.lastElement()).swingType == 1)
							|| (((Fish) freeFish.lastElement()).swingType == 3)) {
						((Fish) freeFish.lastElement()).moveFast = 3;
					}
				}
				getFish.removeAllElements();
				// Rebuilds the respawn pool from every species whose bornNo has been reached by
				// totalGet.
				reBornTotal = 0;
				for (i = 0; i < originalFish.length; i++)
					if (originalFish[i].bornNo <= totalGet)
						reBornTotal += originalFish[i].reBorn;
				// At 50 catches the basin starts shaking, and at 100 the DoDo2 sprite appears as
				// well.
				if ((totalGet > 49) & (!isShowDoDo[0]))
					isShowDoDo[0] = true;
				if ((totalGet > 99) & (!isShowDoDo[1]))
					isShowDoDo[1] = true;
			} else {
				if (fn.isUnder) {
					gParam.mp.getPlayer().start();
					if ((gParam.drifter.isShow)
							&& (fn.netts.touch(gParam.drifter.ts)))
						gParam.drifter.showEffect();
					// 要脫離水面的魚加進數大
					for (i = 0; i < freeFish.size(); i++) {
						// Fast-swimming types (swingType 1 or 3) inside the scare area speed up
						// even when they escape the net.
						if (((((Fish) freeFish.elementAt(i)).swingType == 1) || 
								(((Fish) freeFish.elementAt(i)).swingType == 3))
								&& (fn.scared.touch(((Fish) freeFish.elementAt(i)).ts)))
							((Fish) freeFish.elementAt(i)).moveFast = 3;
						if (fn.netts.touch(((Fish) freeFish.elementAt(i)).ts)) {
							getFish.addElement(freeFish.elementAt(i));
							//轉向動作								
							if ((((Fish) getFish.lastElement()).getFrameSequenceData() == 6) || 
									(((Fish) getFish.lastElement()).getFrameSequenceData() == 7))
								((Fish) getFish.lastElement()).setTransform(Sprite.TRANS_NONE);
							else if ((((Fish) getFish.lastElement()).getFrameSequenceData() == 0) || 
									(((Fish) getFish.lastElement()).getFrameSequenceData() == 1))
								((Fish) getFish.lastElement()).setTransform(Sprite.TRANS_ROT90);
							else if ((((Fish) getFish.lastElement()).getFrameSequenceData() == 2) || 
									(((Fish) getFish.lastElement()).getFrameSequenceData() == 3))
								((Fish) getFish.lastElement()).setTransform(Sprite.TRANS_ROT180);
							else if ((((Fish) getFish.lastElement()).getFrameSequenceData() == 4) || 
									(((Fish) getFish.lastElement()).getFrameSequenceData() == 5))
								((Fish) getFish.lastElement()).setTransform(Sprite.TRANS_ROT270);
							((Fish) getFish.lastElement()).setFrameSequenceData(8);
							((Fish) getFish.lastElement()).setFrame((i + 1) % 2);
							// Removing from freeFish while looping needs i-- so the fish that
							// shifts into slot i is not skipped.
							freeFish.removeElementAt(i);
							i--;
						}
					}

					if (getFish.size() != 0) {
						escapeCD = System.currentTimeMillis();
						// 泥鳅效果無掉血
						if (((drifterState != gParam.drifter.d_noHP) & (drifterState != gParam.drifter.d_small))) {
							for (i = 0; i < getFish.size(); i++)
								attackPower = Math.max(attackPower,
										((Fish) getFish.elementAt(i)).attack);
							fn.subBlood(attackPower);
							attackPower = 0;
						}
					}
				}
			}
		}
		// Every release leaves the net neither held nor under water.
		if (fn.isHold)
			fn.isHold = false;
		if (fn.isUnder)
			fn.isUnder = false;

	}

	private final void procBloodEscape() {
		// 下水流失血
		if (fn.isUnder) {
			// The timer carries over overshoot to keep a one-second rhythm: 1300 ms elapsed sets
			// underWaterCD to now - 300, so the next drain is 700 ms later.
			if ((System.currentTimeMillis() - underWaterCD) > 1000) {
				underWaterCD = System.currentTimeMillis() - ((System
						.currentTimeMillis() - underWaterCD) - 1000);
				if ((drifterState != gParam.drifter.d_noHP) & (drifterState != gParam.drifter.d_small))
					fn.subBlood(gParam.underWaterAttack);
			}
		}
		// 握在手裡的魚流. 流失血且會逃跑
		if (getFish.size() != 0)
			if ((System.currentTimeMillis() - escapeCD) > 1000) {
				escapeCD = System.currentTimeMillis() - ((System
						.currentTimeMillis() - escapeCD) - 1000);
				if ((drifterState != gParam.drifter.d_noHP)
						& (drifterState != gParam.drifter.d_small)) {
					for (int i = 0; i < getFish.size(); i++)
						attackPower = Math.max(attackPower,
								((Fish) getFish.elementAt(i)).attack);
					// Each second with fish in the net drains ten times the highest attack among
					// them.
					fn.subBlood(attackPower * 10);
					attackPower = 0;
				}
				// On every escapeTime-th second each held fish escapes if nextInt(100) <= escape,
				// a chance of (escape+1)/100; escape 20 gives 21%.
				if (escapeTimeCount == gParam.escapeTime) {
					escapeTimeCount = 1;
					for (int i = 0; i < getFish.size(); i++)
						if (FishCtrl.rand.nextInt(100) <= ((Fish) getFish
								.elementAt(i)).escape) {
							freeFish.addElement(getFish.elementAt(i));
							((Fish) getFish.elementAt(i)).setTransform(Sprite.TRANS_NONE);
							if ((((Fish) freeFish.lastElement()).swingType == 1)
									|| (((Fish) freeFish.lastElement()).swingType == 3)) {
								((Fish) freeFish.lastElement()).moveFast = 3;
							}
							if (!waterEffect[0].isVisible())
								waterEffect[0].setPosition(
										((Fish) getFish.elementAt(i)).getX() - 20,
										((Fish) getFish.elementAt(i)).getY() - 100);
							waterEffect[0].setVisible(true);
							gParam.mp.getPlayer().start();
							// Removing from getFish during the loop needs i-- so the next fish is
							// not skipped.
							getFish.removeElementAt(i);
							i--;
						}
				} else
					escapeTimeCount++;
			}

	}

	private final void procDrifter() {
		// A non-zero d_CD means a timed effect is running; it ends once drifterEffectTime for its
		// type has passed, and the swim area, net and board are restored.
		if (gParam.drifter.d_CD != 0) {
			if ((System.currentTimeMillis() - gParam.drifter.d_CD) > gParam.drifter.drifterEffectTime[gParam.drifter.theType]) {
				System.out.println("效果結束!!");
				if (gParam.drifter.theType == gParam.drifter.d_cat) {
					gParam.FishSwingArea.setPosition(gParam.bgUp.getX()
							+ norSet[0], gParam.bgUp.getY() + norSet[1]);
					gParam.FishSwingArea.setWH(norSet[2], norSet[3]);
				}
				if (fn.goodGoodWeb) {
					fn.setGoodGoodWeb(false);
					if (gParam.nowStage == 1)
						board[1].setVisible(true);
				}
				if (fn.smallWeb) {
					fn.setSmallWeb(false);
					if (gParam.nowStage == 1)
						board[1].setVisible(true);
				}
				gParam.drifter.d_CD = 0;
				drifterState = gParam.drifter.d_none;
			}
		} else {
			if (gParam.drifter.effectBegin) {
				System.out.println(drifterState+"效果啟動!!");
				gParam.drifter.effectBegin = false;
				// d_reNew refills blood at once and starts no timer, so drifterState is unchanged.
				if (gParam.drifter.theType == gParam.drifter.d_reNew)
					fn.reNewBlood();
				else {
					gParam.drifter.d_CD = System.currentTimeMillis();
					drifterState = gParam.drifter.theType;
				}
				// Tests the drifterState just assigned above, so the matching net mode and hidden
				// board apply from the first frame.
				if (drifterState == gParam.drifter.d_noHP) {
					if (gParam.nowStage == 1)
						board[1].setVisible(false);
					fn.setGoodGoodWeb(true);
				} else if (drifterState == gParam.drifter.d_small) {
					if (gParam.nowStage == 1)
						board[1].setVisible(false);
					fn.setSmallWeb(true);
				} else if (gParam.drifter.theType == gParam.drifter.d_cat) {
					// d_cat shrinks the swim area to catSet, gives each free fish a new target
					// inside it and speeds up the fast types.
					gParam.FishSwingArea.setPosition(gParam.bgUp.getX() + catSet[0], gParam.bgUp.getY() + catSet[1]);
					gParam.FishSwingArea.setWH(catSet[2], catSet[3]);
					for (int i = 0; i < freeFish.size(); i++) {
						FishCtrl.getNewPoint(((Fish) freeFish.elementAt(i)).target);
						if ((((Fish) freeFish.elementAt(i)).swingType == 1)
								|| (((Fish) freeFish.elementAt(i)).swingType == 3)) {
							((Fish) freeFish.elementAt(i)).moveFast = 3;
						}
					}
				}
			}
		}

	}

	private final void reBornFish(Fish fish) {
		// Weighted pick: with weights 5, 3, 2 (total 10), a draw of 6 fails the first (6 >= 5),
		// becomes 1 and selects the second. nextInt needs reBornTotal to be above zero.
		reBornNo = FishCtrl.rand.nextInt(reBornTotal);
		for (int i = 0; i < originalFish.length; i++) {
			if (reBornNo < originalFish[i].reBorn) {
				if ((gParam.nowStage == 1)) {
					// In stage 1 the first spawn of prototype 1 starts the danger sign, and
					// isShowDanger stops it from starting again.
					if(!isShowDanger){
						if(i == 1) {
							danger[0].setVisible(true);
							isShowDanger = true;
						}
					}
				}
				fish.Clone(originalFish[i]);
				// Setting i to the length ends the loop after the first match.
				i = originalFish.length;
			} else
				reBornNo -= originalFish[i].reBorn;
		}
	}

	iPoint basinP = new iPoint();
	/**
	 * Starts at 1, so the first shake frame uses the {-2,0} entry.
	 */
	byte basinDoDoIndex = 1;
	/**
	 * Row-per-frame x,y offsets added to basinP; the run of {0,0} rows is a rest pause in the
	 * shake, during which DoDo is not drawn.
	 */
	byte basinDoDo[][] = { { 0, -2 }, { -2, 0 }, { 0, 1 }, { 0, 0 }, { 0, -2 },
			{ -2, 0 }, { 0, 1 }, { 0, 0 }, { 0, -2 }, { -2, 0 }, { 0, 1 },
			{ 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 },
			{ 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 } };
	/**
	 * Index 0 turns on the basin shake and DoDo, index 1 turns on DoDo2; release() sets them and
	 * nothing here clears them.
	 */
	boolean isShowDoDo[] = new boolean[2];

	private final void procLight() {
		// Each axis moves up to lightOffset pixels per frame and then snaps to the target: x 12
		// with target 10 steps straight to 10.
		if (light.x != lightT.x) {
			if (light.x > lightT.x) {
				if ((light.x - lightT.x) > lightOffset)
					light.x -= lightOffset;
				else
					light.x -= (light.x - lightT.x);
			} else if (lightT.x > light.x) {
				if ((lightT.x - light.x) > lightOffset)
					light.x += lightOffset;
				else
					light.x += (lightT.x - light.x);
			}
		}

		if (light.y != lightT.y) {
			if (light.y > lightT.y) {
				if ((light.y - lightT.y) > lightOffset)
					light.y -= lightOffset;
				else
					light.y -= (light.y - lightT.y);
			} else if (light.y < lightT.y) {
				if ((lightT.y - light.y) > lightOffset)
					light.y += lightOffset;
				else
					light.y += (lightT.y - light.y);
			}
		}
	}

	private final void paintLight() {
		// Four copies of bgArc, rotated 0, 90, 180 and 270 degrees, tile a 2x2 square at light;
		// the clip is then reset to the background so later layers draw normally.
		bgArc.setTransform(Sprite.TRANS_NONE);
		bgArc.setPosition(light.x, light.y);
		bgArc.paint(g);
		bgArc.setTransform(Sprite.TRANS_ROT90);
		bgArc.setPosition(light.x + bgArc.getWidth(), light.y);
		bgArc.paint(g);
		bgArc.setTransform(Sprite.TRANS_ROT180);
		bgArc.setPosition(light.x + bgArc.getWidth(), light.y + bgArc.getHeight());
		bgArc.paint(g);
		bgArc.setTransform(Sprite.TRANS_ROT270);
		bgArc.setPosition(light.x, light.y + bgArc.getHeight());
		bgArc.paint(g);
		g.setClip(gParam.bgUp.getX(), gParam.bgUp.getY(),gParam.bgUp.getWidth(), gParam.bgUp.getHeight()+gParam.bgDown.getHeight());
	}
}
