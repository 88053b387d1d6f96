/*
 * Runs the interactive net tutorial as a frame loop (run) that, on each tick, handles one touch
 * event, moves fish and hint graphics, and repaints the tank until sleeping is set. The touch
 * handlers drive a net that the player dunks, drags and releases. Catching a fish and dropping it
 * over the drop zone putFishts advance nowStep through nextStep. nowStep chooses both the text
 * frame in the word box and where the circle and finger point. From step 4 on, clicks page through
 * text until step 7 records the tutorial as done and hands control back through MainControl.flow.
 */
package com.fenvinix.title;

import FenteZa.Fish;
import FenteZa.FishNet;
import FenteZa.FishCtrl;
import FenteZa.OldSprite;
import FenteZa.PassWord;
import FenteZa.TouchSection;
import FenteZa.gParam;
import FenteZa.iPoint;

import com.fenvinix.raj.ScoopingFish.tw.R;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class gTeach {
	/**
	 * Ends the run loop; it is set by the exit button, by the final text click, or when the clear
	 * banner finishes.
	 */
	boolean sleeping = false;
	long delay = 0;
	int frps = 0;

	PassWord passWord;

	OldSprite[] waterEffect = new OldSprite[2];
	Sprite[] finger = new Sprite[2];

	Sprite basin;
	OldSprite circle;
			
	FishNet fn;
	boolean isShowWord = true;
	Sprite showWordBG;
	Sprite showWord;
	/**
	 * Tutorial step, which also serves as the frame index of the eight-frame showWord; clickProc
	 * stops advancing it at 7.
	 */
	byte nowStep = 0;

	boolean[] showWrod = new boolean[8];
	boolean isBeginShow = true;

	Sprite exit;
	boolean isEndShow = false;
	
	/**
	 * Last touch point; dragProc moves the net by the difference from it and then replaces it.
	 */
	iPoint preDrag = new iPoint();
	/**
	 * Count of fish dropped over the drop zone; nextStep leaves steps 2 and 3 only once this is
	 * nonzero.
	 */
	int totalGet = 0;

	Fish[] originalFish = new Fish[1];

	/**
	 * freeFish swim in the tank and getFish are held in the net; a catch moves a fish from the
	 * first to the second and a release moves it back, so no fish sits in both.
	 */
	Vector freeFish = new Vector();
	Vector getFish = new Vector();

	TouchSection putFishts = new TouchSection(40, 0, 245, 125);
	/**
	 * Tap area of the word box; nextStep widens it to the whole screen on reaching step 4.
	 */
	TouchSection nextTs = new TouchSection(0, 540, 100, 100);
	TouchSection exitts = new TouchSection(200, 480, 160, 160);

	/**
	 * Swing area given as x offset, y offset, width and height relative to bgUp.
	 */
	int[] norSet = { 20, 20, 250, 440 };

	int usingMusic = -1;

	long underWaterCD = 0, escapeCD = 0;
	byte escapeTimeCount = 1;

	/**
	 * reBornTotal is the sum of reBorn weights that reBornFish draws over, and reBornNo is the
	 * draw itself.
	 */
	int reBornTotal = 0, reBornNo = 0;
	int attackPower = 0;

	/**
	 * moveC counts the frames of the finger wiggle up to moveCEnd, and moveGap is the pixel step,
	 * whose sign flips each cycle.
	 */
	final byte moveCEnd = 5;
	byte moveC = 0, moveGap = 1;
	byte preStep = 0;

	Sprite loading;

	KeyCodePerformer kcp;
	Graphics g;

	/**
	 * Paints a centered loading image on black and flushes it before the slower load. A failed
	 * load only logs, and init still runs afterwards.
	 */
	public gTeach(KeyCodePerformer kcp, Graphics g) {
		try {
			loading = new Sprite(Image
					.createImage("/images/MainGame/londing.png"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		g.setColor(0xFF000000);
		g.fillRect(0, 0, kcp.getWidth(), kcp.getHeight());
		loading.setPosition((kcp.getWidth() - loading.getWidth()) >> 1, (kcp
				.getHeight() - loading.getHeight()) >> 1);
		loading.paint(g);
		kcp.flushGraphics();



		System.out.println("ENTER STG " + gParam.nowStage);
		this.kcp = kcp;
		this.g = g;
		// Limits later drawing to the two stacked background images.
		g.setClip(gParam.bgUp.getX(), gParam.bgUp.getY(),
				gParam.bgUp.getWidth(), gParam.bgUp.getHeight()
						+ gParam.bgDown.getHeight());

		try {
			load();
		} catch (Exception e) {
			System.out.println("Load Err !!");
		}
		init();
	}

	private void load() throws Exception {

		if (gParam.bgUp == null) {
			gParam.bgUp = new Sprite(Image
					.createImage("/images/MainGame/back_01.png"));
		} else if (gParam.bgDown == null) {
			gParam.bgDown = new Sprite(Image
					.createImage("/images/MainGame/back_02.png"));
		} else if (gParam.bgDown2 == null) {
			gParam.bgDown2 = new OldSprite("/images/MainGame/back_03.png", 1, 2);
		}

		// On screens narrower than 380 px the two background halves are centered vertically as a
		// pair.
		if (kcp.getWidth() < 380) {
			gParam.bgUp.setPosition(0, (kcp.getHeight() - (gParam.bgUp.getHeight() + gParam.bgDown.getHeight())) >> 1);
		}
		
		// bgDown and bgDown2 both sit directly under bgUp.
		gParam.bgDown.setPosition(gParam.bgUp.getX(), gParam.bgUp.getY()
				+ gParam.bgUp.getHeight());

		gParam.bgDown2.setPosition(gParam.bgUp.getX(), gParam.bgUp.getY()
				+ gParam.bgUp.getHeight());
		gParam.bgDown2.setTime(new int[] { 2000, 1000 });

		waterEffect[0] = new OldSprite("/images/MainGame/w0.png", 1, 7);
		waterEffect[1] = new OldSprite("/images/MainGame/w1.png", 1, 3);

		waterEffect[0].setTime(new int[] { 100, 100, 100, 100, 100, 100, 100 });
		waterEffect[1].setTime(new int[] { 100, 100, 100 });

		// Splashes stay hidden until pressProc shows one, and paint hides each again after its
		// last frame.
		waterEffect[0].setVisible(false);
		waterEffect[1].setVisible(false);


		if (gParam.mp != null) {
			gParam.mp.initPlayer(R.raw.teach);
			gParam.mp.setRepeat(true);
			gParam.mp.getPlayer().start();

		} else {
			System.out.println("null");
		}

		basin = new Sprite(Image.createImage("/images/MainGame/Basin.png"));
		basin.setPosition(gParam.bgUp.getX() + 20, gParam.bgUp.getY());
		fn = new FishNet();

		// The starting pool holds only fish types whose bornNo is 0, which are available before
		// any catch.
		for (int i = 0; i < originalFish.length; i++) {
			originalFish[i] = new Fish("fish_001", "3_0");
			
			if (originalFish[i].bornNo == 0) {
				reBornTotal += originalFish[i].reBorn;
			}
		}

		// Banner 0 (start) plays when the tutorial opens, and banner 1 (clear) plays after game
		// over; see paint.
		passWord = new PassWord(2, new String[] { "start.png", "clear.png" },
				kcp.getWidth(), kcp.getHeight());

		showWordBG = new Sprite(Image.createImage("/images/Teach/showWordBG.png"));
		showWordBG.setPosition(gParam.bgUp.getX(), gParam.bgUp.getY()
				+ gParam.bgUp.getHeight() + gParam.bgDown.getHeight()
				- showWordBG.getHeight());

		{
			// One frame per tutorial step, eight frames side by side
			Image img = Image.createImage("/images/Teach/showWord.png");
			showWord = new Sprite(img, img.getWidth() / 8, img.getHeight());
			showWord.setPosition(showWordBG.getX() + 17, showWordBG.getY() + 10);
		}

		nextTs.setPosition(showWordBG.getX(), showWordBG.getY());
		nextTs.setWH(showWordBG.getWidth(), showWordBG.getHeight());

		exit = new Sprite(Image.createImage("/images/Teach/EXIT.png"));
		// Places the exit button at the bottom-right corner of bgDown, with its tap area matched
		// to it.
		exit.setPosition(gParam.bgDown.getX() + gParam.bgDown.getWidth()
				- exit.getWidth(), gParam.bgDown.getY()
				+ gParam.bgDown.getHeight() - exit.getHeight());

		exitts.setPosition(exit.getX(), exit.getY());
		exitts.setWH(exit.getWidth(), exit.getHeight());
		
		finger[0] = new Sprite(Image.createImage("/images/Teach/finger1.png"));
		// finger[0] points at the word box from its lower left, and upData wiggles it sideways;
		// finger[1] and circle are placed every frame by upData.
		finger[0].setPosition(showWordBG.getX()+ 20, showWordBG.getY()
				+ showWordBG.getHeight() - finger[0].getHeight() - 15);

		finger[1] = new Sprite(Image.createImage("/images/Teach/finger2.png"));

		circle = new OldSprite("/images/Teach/cicle.png", 1, 2);

		circle.setTime(new int[] { 150, 150 });


	}

	private void init() {
		// Swing area is the bgUp origin plus (20,20), with a size of 250x440.
		gParam.FishSwingArea.setPosition(gParam.bgUp.getX() + norSet[0],
				gParam.bgUp.getY() + norSet[1]);
		gParam.FishSwingArea.setWH(norSet[2], norSet[3]);


		// FishNet.move takes offsets, as dragProc shows, so this shifts the net 200 right and 150
		// down.
		fn.move(200, 150);
	}

	/**
	 * Targets 35 ms per frame. A fast frame sleeps for the remainder and reports frameDelay 35 and
	 * frps 28 (1000/35, truncated); a 50 ms frame reports frameDelay 50 and frps 20. While paused,
	 * touch handling, update and paint are all skipped.
	 */
	public void run() {
		while (!sleeping) {
			delay = System.currentTimeMillis();

			this.interrupt();
			
			if (preStep != nowStep) {
				System.out.println(nowStep);
				preStep = nowStep;
			}
			
			if (!kcp.isPause) {
				if (!gParam.isGameOver) {

					this.touch();
					
				} else {
					// After game over, input is ignored, the clear banner is requested, and any
					// fish still in the net are dropped.
					isEndShow = true;

					if (getFish.size() != 0) {
						getFish.removeAllElements();
					}
				}

				this.upData();
				
				this.paint();

				delay = System.currentTimeMillis() - delay;
			}

			if (delay < 35) {
				try {
					Thread.sleep(35 - delay);
					gParam.frameDelay = 35;
					frps = 28;
				} catch (Exception e) {
				}
			} else {
				gParam.frameDelay = (int) (delay);
				frps = (int)(1000/delay);
			}
		}
	}

	/**
	 * Handles at most one input per frame, with the priority click, drag, press, release. The
	 * click and release flags are cleared here; the drag and press flags are not.
	 */
	private void touch() {
		if (kcp.isClick) {
			this.clickProc();
			kcp.isClick = false;
		}else
		if (kcp.isDrag) {
			this.dragProc();
		}else
		if (kcp.isPress) {
			this.pressProc();
		}else
		if (kcp.isRelease) {
			this.release();
			kcp.isRelease = false;
		}
	}

	private void upData() {
		// Visible free fish swim, and invisible ones are respawned in place by reBornFish.
		for (int i = 0; i < freeFish.size(); i++) {
			if (((Fish) freeFish.elementAt(i)).isVisible) {
				((Fish) freeFish.elementAt(i)).nextPosition(putFishts);
			} else {
				reBornFish((Fish) freeFish.elementAt(i));
			}
		}


		// Wiggle the hint finger back and forth
		if (moveC != moveCEnd) {
			// Five frames of 1 px steps, then one frame to reset and reverse, so the finger sways
			// 5 px each way.
			moveC++;
			finger[0].setPosition(finger[0].getX() + moveGap, finger[0]
					.getY());
		} else {
			moveC = 0;
			moveGap *= -1;
		}

		// The circle marks what to touch next: the net at step 0, the first free fish at step 1,
		// and the drop zone at step 2. finger[1] always sits 70 px right of and below the circle.
		switch (nowStep) {
		case 0:
			circle.setPosition(fn.getX() - 80, fn.getY() + 50);
			circle.nextFrame(gParam.frameDelay);
			finger[1].setPosition(circle.getX() + 70, circle.getY() + 70);
			break;
		case 1:
			// A fish is spawned only when none is free or held, so step 1 always has exactly one
			// target to catch.
			if (freeFish.size() == 0 & getFish.size() == 0) {
				freeFish.addElement(new Fish(originalFish[0]));
			}

			if (freeFish.size() != 0) {
				circle.setPosition(
						((Fish) freeFish.elementAt(0)).getX() - 40,
						((Fish) freeFish.elementAt(0)).getY() - 40);
				circle.nextFrame(gParam.frameDelay);
				finger[1].setPosition(circle.getX() + 70, circle.getY() + 70);
			}

			break;
		case 2:
			circle.setPosition(putFishts.getX() + 60, putFishts.getY() + 20);
			circle.nextFrame(gParam.frameDelay);
			finger[1].setPosition(circle.getX() + 70, circle.getY() + 70);
			break;
		}

	}

	private void paint() {

		
		g.setColor(0xFF000000);
		g.fillRect(0, 0, kcp.getWidth(), kcp.getHeight());

		g.setClip(gParam.bgUp.getX(), gParam.bgUp.getY(),
				gParam.bgUp.getWidth(), gParam.bgUp.getHeight()
						+ gParam.bgDown.getHeight());

		gParam.bgUp.paint(g);
		gParam.bgDown.paint(g);

		
		// Under water, the net is drawn before the fish so they appear inside it; above water, it
		// is drawn after the basin. From step 4 on, the net is not drawn.
		if (nowStep < 4) {
		if (fn.isUnder) {
			fn.paint(g);
		}
		}
		
		int i;
		for (i = 0; i < freeFish.size(); i++) {
			if (((Fish) freeFish.elementAt(i)).isVisible) {
				((Fish) freeFish.elementAt(i)).paint(g);
			}
		}
		
		// Black bars mask 20 px on the left edge and 19 px on the right edge of the background.
		g.setColor(0xFF000000);
		g.fillRect(0, 0, gParam.bgUp.getX() + 20, kcp.getHeight());
		g.fillRect(gParam.bgUp.getX() + gParam.bgUp.getWidth() - 19, 0,
				kcp.getWidth()	- 
				(gParam.bgUp.getX() + gParam.bgUp.getWidth() - 19),
				kcp.getHeight());

		for (i = 0; i < 2; i++) {
			if (waterEffect[i].isVisible()) {
				waterEffect[i].paint(g);
				waterEffect[i].nextFrame(gParam.frameDelay);

				// Each splash plays once: on its last frame it rewinds and hides.
				if (waterEffect[i].getFrame() == waterEffect[i].getFrameCount() - 1) {
					waterEffect[i].setFrame(0);
					waterEffect[i].setVisible(false);
				}
			}
		}
		
		basin.paint(g);

		if (nowStep < 4) {
		if (!fn.isUnder) {
			fn.paint(g);
		}
		}

		for (i = 0; i < getFish.size(); i++) {
			((Fish) getFish.elementAt(i)).paint(g);
		}
		
		// The start banner runs first. Only after it finishes can the clear banner run, and when
		// that one finishes the loop ends, flow goes to the summary screen, and isGameOver is
		// reset.
		if (isBeginShow) {
			if (passWord.ShowPassWord(g, 0)) {
				isBeginShow = false;
			}
		} else {
			if (isEndShow) {
				if (passWord.ShowPassWord(g, 1)) {
					sleeping = true;
					MainControl.flow = MainControl.GFLOW_SUMMARY;
					gParam.isGameOver = false;
				}
			}
		}

		if (isShowWord) {
					
			circle.paint(g);
			finger[1].paint(g);
			
			showWordBG.paint(g);
			// The text frame equals nowStep, so each step shows its own message.
			showWord.setFrame(nowStep);
			showWord.paint(g);
			finger[0].paint(g);
		}

		exit.paint(g);

		kcp.flushGraphics();
	}

	private void interrupt() {

	}

	/**
	 * A click on the word box hides it during steps 0 to 3 so the player can act, and turns one
	 * page during steps 4 to 6. At step 7 it saves isTeach as 1, returns to gParam.teachBackFlow
	 * and stops the loop. Otherwise, a click on EXIT leaves for the title screen.
	 */
	private void clickProc() {
		if (nextTs.touch(kcp.press)) {

			if (nowStep <= 3) {
				isShowWord = false;
			} else {
				if (nowStep < 7) {
					nowStep++;
				} else {
					MainControl.flow = gParam.teachBackFlow;
					gParam.rms.SaveInfo("isTeach", new int[] { 1 });
					sleeping = true;
				}
			}

		} else
			if (exitts.touch(kcp.press)) {

			MainControl.flow = MainControl.GFLOW_TITLE;
			sleeping = true;

		}

	}

	/**
	 * A press on the net handle grabs the net, unless the press also lands on the visible word
	 * box, which is left to clickProc. With an empty net above water, the press dunks it, starts
	 * underWaterCD, and shows the small splash offset by (-20,-50) from the net.
	 */
	private void pressProc() {
		boolean getTouch = fn.handts.touch(kcp.press);

		if ((!nextTs.touch(kcp.press) || !isShowWord) & getTouch) {
			fn.isHold = true;

			if (getFish.size() == 0 & fn.isUnder == false) {
				fn.isUnder = true;
				underWaterCD = System.currentTimeMillis();
				if (waterEffect[1].isVisible() == false) {
					waterEffect[1].setPosition(fn.getX() - 20,
							fn.getY() - 50);
					waterEffect[1].setVisible(true);
				}
			}

			preDrag.set(kcp.press);
		}
	}

	/**
	 * Moves the held net and every fish in it by the same delta. For example, a press at (100,200)
	 * followed by a drag to (110,195) moves all of them by (10,-5).
	 */
	private void dragProc() {

		if (fn.isHold) {

			fn.move(kcp.drag.x - preDrag.x, kcp.drag.y
					- preDrag.y);

			for (int i = 0; i < getFish.size(); i++) {
				((Fish) getFish.elementAt(i)).move(kcp.drag.x
						- preDrag.x, kcp.drag.y - preDrag.y);
			}

			preDrag.set(kcp.drag);

		}

	}

	/**
	 * With fish in the net, releasing frees them, and if the net is over the drop zone they are
	 * counted and respawned. With an empty dunked net, releasing catches the fish under it. In
	 * both cases the hold and dunk flags are cleared at the end.
	 */
	private void release() {
		
		if (fn.isHold) {
			
			// The first release at step 0 completes the drag lesson and moves on to step 1.
			if (nowStep == 0) {
				nextStep();
			}
			
			if (getFish.size() != 0) {

				int i;
				for (i = 0; i < getFish.size(); i++) {
					freeFish.addElement(getFish.elementAt(i));
					((Fish) getFish.elementAt(i)).setTransform(Sprite.TRANS_NONE);
					((Fish) getFish.elementAt(i))
							.setFrameSequenceData(0);

					if (fn.netts.touch(putFishts)) {

						totalGet++;

						// fishGet is indexed like originalFish, with the type matched by name.
						for (int j = 0; j < originalFish.length; j++) {
							if (((Fish) freeFish.lastElement()).fishName
									.equals(originalFish[j].fishName)) {
								gParam.fishGet[j]++;
							}
						}

						// A delivered fish does not stay in the tank; the same object is reused as
						// a new random fish.
						reBornFish((Fish) freeFish.lastElement());
					} else {

						if (((Fish) freeFish.elementAt(i)).swingType == 1
								| ((Fish) freeFish.elementAt(i)).swingType == 3) {
							((Fish) freeFish.lastElement()).moveFast = 3;
						}
					}
				}

				getFish.removeAllElements();
				nextStep();
				// Rebuilds the pool so that every type whose bornNo is at most totalGet is
				// included.
				reBornTotal = 0;
				for (i = 0; i < originalFish.length; i++) {
					if (originalFish[i].bornNo <= totalGet) {
						reBornTotal += originalFish[i].reBorn;
					}
				}

			} else if (fn.isUnder) {

				for (int i = 0; i < freeFish.size(); i++) {
					if (((Fish) freeFish.elementAt(i)).swingType == 1
							| ((Fish) freeFish.elementAt(i)).swingType == 3) {
						// Fish with swingType 1 or 3 that the net's scared area touches speed up
						// to moveFast 3.
						if (fn.scared
								.touch(((Fish) freeFish.elementAt(i)).ts)) {
							((Fish) freeFish.elementAt(i)).moveFast = 3;
						}
					}

					if (fn.netts
							.touch(((Fish) freeFish.elementAt(i)).ts)) {
						
						// nextStep runs once per fish caught. A caught fish is rotated according
						// to its swim sequence (6 or 7 none, 0 or 1 90°, 2 or 3 180°, 4 or 5
						// 270°), is switched to sequence 8, and gets frame 0 or 1 by the parity of
						// its index.
						nextStep();
						getFish.addElement(freeFish.elementAt(i));

						// Pick a transform for the caught fish from its current frame sequence
						if (((Fish) getFish.lastElement())
								.getFrameSequenceData() == 6
								| ((Fish) getFish.lastElement())
										.getFrameSequenceData() == 7) {
							((Fish) getFish.lastElement()).setTransform(Sprite.TRANS_NONE);
						} else if (((Fish) getFish.lastElement())
								.getFrameSequenceData() == 0
								| ((Fish) getFish.lastElement())
										.getFrameSequenceData() == 1) {
							((Fish) getFish.lastElement()).setTransform(Sprite.TRANS_ROT90);
						} else if (((Fish) getFish.lastElement())
								.getFrameSequenceData() == 2
								| ((Fish) getFish.lastElement())
										.getFrameSequenceData() == 3) {
							((Fish) getFish.lastElement()).setTransform(Sprite.TRANS_ROT180);
						} else if (((Fish) getFish.lastElement())
								.getFrameSequenceData() == 4
								| ((Fish) getFish.lastElement())
										.getFrameSequenceData() == 5) {
							((Fish) getFish.lastElement()).setTransform(Sprite.TRANS_ROT270);
						}

						((Fish) getFish.lastElement())
								.setFrameSequenceData(8);
						((Fish) getFish.lastElement())
								.setFrame((i + 1) % 2);

						// Removal shifts later fish down, so the i-- keeps the loop from skipping
						// the next one.
						freeFish.removeElementAt(i);
						i--;
					}
				}

				// Starts escapeCD and damages the net by the strongest held fish's attack;
				// attackPower resets only when subBlood returns true.
				if (getFish.size() != 0) {
					escapeCD = System.currentTimeMillis();
					for (int i = 0; i < getFish.size(); i++) {
						attackPower = Math
								.max(attackPower, ((Fish) getFish
										.elementAt(i)).attack);
					}

					if (fn.subBlood(attackPower)) {
						attackPower = 0;
					}

				}
			}
		}

		if (fn.isHold) {
			fn.isHold = false;
		}

		if (fn.isUnder) {
			fn.isUnder = false;
		}
	}


	/**
	 * Shows the word box again and advances the step. For example, a catch at step 1 leads to 2; a
	 * drop outside the zone leads from 2 to 3, while a drop inside jumps from 2 straight to 4.
	 * Step 3 reaches 4 only once totalGet is nonzero. Reaching 4 clears all fish, hides the
	 * pointer, and makes the whole screen the tap area for the text pages.
	 */
	private void nextStep() {
		isShowWord = true;
	
		switch (nowStep) { 
		case 0:
			nowStep++;
			break;
		case 1:
			nowStep++;
			break;
		case 2:
			if (totalGet != 0) {
				nextTs.setPosition(0, 0);
				nextTs.setWH(kcp.getWidth(), kcp.getHeight());
				
				nowStep+=2;
				
				freeFish.removeAllElements();
				getFish.removeAllElements();
				finger[1].setVisible(false);
				circle.setVisible(false);	
			} else {
				nowStep++;
				break;
			}

			
			break;
		case 3:
			if (totalGet != 0) {
			nextTs.setPosition(0, 0);
			nextTs.setWH(kcp.getWidth(), kcp.getHeight());
			nowStep++;
			
			freeFish.removeAllElements();
			getFish.removeAllElements();
			finger[1].setVisible(false);
			finger[0].setVisible(false);
			circle.setVisible(false);
			
			}
			break;
		default:
			nowStep++;
		}

	}
	
	// Picks a fish type weighted by reBorn and copies it into the given fish
	private void reBornFish(Fish rebornFish) {
		
		// Weighted draw: with weights 3 and 5 (total 8), a draw of 6 skips the first type (6-3=3)
		// and picks the second, since 3<5. Setting i to the length stops the loop after a pick.
		reBornNo = FishCtrl.rand.nextInt(reBornTotal);

		for (int i = 0; i < originalFish.length; i++) {
			if (reBornNo < originalFish[i].reBorn) {
				rebornFish.Clone(originalFish[i]);
				i = originalFish.length;
			} else {
				reBornNo -= originalFish[i].reBorn;
			}
		}
	}

}
