/*
 * These tests start the game through GameRun and take from its view the KeyCodePerformer that
 * records keys and clicks. Most of them then stop the game loop and drive key states, the stage
 * summary, the drifter and fish respawns directly. Chance is steered by swapping the static
 * FishCtrl.rand for Rolls, which hands out scripted numbers. Because that generator and
 * gParam.nowStage are static state shared across tests, tearDown puts both back.
 */
package com.fenvinix.title;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.fenvinix.raj.ScoopingFish.tw.R;
import com.fenvinix.title.sound_util.MPlayer;

import FenteZa.Drifter;
import FenteZa.FishCtrl;
import FenteZa.Fish;
import FenteZa.OldSprite;
import FenteZa.gParam;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Keys and clicks, drifter and respawn picks, summary rank and record. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ScreenRulesTest {
	/**
	 * Kept so that tearDown can restore the static generator that each test replaces.
	 */
	private final Random rand = FishCtrl.rand;
	private GameRun run;
	private boolean running;
	private KeyCodePerformer kcp;

	/**
	 * Rolls returns the scripted values in order from nextInt, ignoring the bound, and returns 0
	 * once they run out; other Random methods are not scripted.
	 */
	static class Rolls extends Random {
		private final int[] rolls;
		private int next;

		Rolls(int... rolls) {
			this.rolls = rolls;
		}

		@Override
		public int nextInt(int bound) {
			return next < rolls.length ? rolls[next++] : 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		run = GameRun.start();
		running = true;
		// The view is an inner class, and its enclosing instance, held in this$0, is the performer
		// whose key and click state the tests read.
		Field outer = run.view.getClass().getDeclaredField("this$0");
		outer.setAccessible(true);
		kcp = (KeyCodePerformer) outer.get(run.view);
	}

	@After
	public void tearDown() {
		FishCtrl.rand = rand;
		gParam.nowStage = 0;
		stopGame();
	}

	/**
	 * The running flag keeps finish from being called twice when a test has already stopped the
	 * game; the 500 ms sleep follows finish.
	 */
	private void stopGame() {
		if (running) {
			running = false;
			run.finish();
			GameRun.sleep(500);
		}
	}

	/**
	 * Each key is reported once: a second getKeyStates call straight after the first gives 0. A
	 * release counts as a click within 100 px of the press on each axis: (250, 200) against (150,
	 * 300) is one, but 251 across or 401 down is not, and a new press clears the flag.
	 */
	@Test
	public void keysComeOnceAndAClickIsAReleaseNearThePress() {
		stopGame();
		run.view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
		assertEquals(KeyCodePerformer.NUM_5, kcp.getKeyStates());
		int[] keys = { KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_STAR };
		int[] codes = { KeyCodePerformer.FIRE_PRESSED, KeyCodePerformer.LEFT_PRESSED, KeyCodePerformer.NUM_STAR };
		for (int i = 0; i < keys.length; i++) {
			run.view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keys[i]));
			assertEquals(codes[i], kcp.getKeyStates());
			assertEquals(0, kcp.getKeyStates());
		}
		run.press(150, 300);
		run.release(250, 200);
		assertTrue(kcp.isClick);
		run.press(150, 300);
		assertFalse(kcp.isClick);
		run.release(251, 300);
		assertFalse(kcp.isClick);
		run.press(150, 300);
		run.release(150, 401);
		assertFalse(kcp.isClick);
	}

	/**
	 * Species 0 is worth 1 point and species 1 is worth 10, so the score is fish0 + 10 × fish1.
	 * Building gSummary ranks that score for the stage and saves the record.
	 */
	private gSummary summary(int stage, int score, int fish1) {
		gParam.nowStage = (byte) stage;
		Arrays.fill(gParam.fishGet, 0);
		gParam.fishGet[0] = score;
		gParam.fishGet[1] = fish1;
		gParam.fishScore[0] = 1;
		gParam.fishScore[1] = 10;
		return new gSummary(kcp, Image.createImage(360, 640).getGraphics());
	}

	@Test
	public void summaryRanksByStageThresholdsAndSavesOnlyABetterScore() {
		stopGame();
		// On stage 0, rank 1 starts at 50, rank 3 at 300 and rank 4 at 500; 120 is still rank 1.
		// Each row beats the one before, so each row is a new record stored under Play0.
		int[][] ranks = { { 49, 0 }, { 50, 1 }, { 299, 2 }, { 300, 3 }, { 500, 4 } };
		for (int[] r : ranks) {
			gSummary s = summary(0, r[0], 0);
			assertEquals(r[1], s.showRank);
			assertTrue(s.isNewRecord);
			assertArrayEquals(new int[] { r[0], r[0], 1, r[1] }, gParam.rms.GetInfo("Play0"));
		}
		assertEquals(1, summary(0, 120, 0).showRank);
		// An equal score of 500 is no record and leaves Play0 as it was.
		assertFalse(summary(0, 500, 0).isNewRecord);
		assertArrayEquals(new int[] { 500, 500, 1, 4 }, gParam.rms.GetInfo("Play0"));
		// 60 fish of the 10-point species make 600, which beats 500 and is saved.
		assertTrue(summary(0, 0, 60).isNewRecord);
		assertArrayEquals(new int[] { 60, 600, 3, 4 }, gParam.rms.GetInfo("Play0"));
		// Stage 2 has its own thresholds, with rank 1 starting at 100. PlayEd then marks stages 0
		// and 2 as played, and Play1 stays at zeros.
		assertEquals(0, summary(2, 99, 0).showRank);
		assertEquals(1, summary(2, 100, 0).showRank);
		assertArrayEquals(new int[] { 1, 0, 1 }, gParam.rms.GetInfo("PlayEd"));
		assertArrayEquals(new int[] { 0, 0, 0, 0 }, gParam.rms.GetInfo("Play1"));
	}

	/**
	 * The drifter appears only when the first roll is below the argument: 25 against 25 shows
	 * nothing, 24 shows it. The second roll, out of 100, picks the type: 0–29 gives 0, 30–59 gives
	 * 1, 60–74 gives 2 and 75–99 gives 3, so the weights are 30, 30, 15 and 25.
	 */
	@Test
	public void drifterSpawnsByCatchGainAndPicksItsTypeByWeight() throws Exception {
		stopGame();
		Drifter d = new Drifter(kcp);
		d.init();
		FishCtrl.rand = new Rolls(25);
		d.show(25);
		assertFalse(d.isShow);
		int[][] picks = { { 0, 0 }, { 29, 0 }, { 30, 1 }, { 59, 1 }, { 60, 2 }, { 74, 2 }, { 75, 3 }, { 99, 3 } };
		for (int[] p : picks) {
			d.init();
			d.isShow = false;
			FishCtrl.rand = new Rolls(24, p[0]);
			d.show(25);
			assertTrue(d.isShow);
			assertEquals(p[1], d.theType);
		}
	}

	/**
	 * Respawns a copy of species 0 on one scripted roll and checks which species it became.
	 */
	private void pick(gGame game, Method reBorn, int roll, int species) throws Exception {
		Fish f = new Fish(game.originalFish[0]);
		FishCtrl.rand = new Rolls(roll);
		reBorn.invoke(game, f);
		assertEquals(game.originalFish[species].fishName, f.fishName);
	}

	/**
	 * Holds a fish at the origin and calls release, which lands it and raises totalGet by one; the
	 * empty Rolls answers 0 to any roll release makes.
	 */
	private void landOne(gGame game, Method release, int caught) throws Exception {
		game.totalGet = caught;
		game.fn.isHold = true;
		game.fn.setPosition(0, 0);
		game.getFish.addElement(new Fish(game.originalFish[0]));
		FishCtrl.rand = new Rolls();
		release.invoke(game);
		assertEquals(caught + 1, game.totalGet);
	}

	/**
	 * The respawn range grows with catches. At first it is 50, all of it species 0. After the
	 * count passes 2 it is 75, with 50–74 giving species 1. After 14 it is 100, where 89 gives
	 * species 2, 96 gives species 3 and 97 gives species 4.
	 */
	@Test
	public void respawnPicksByWeightAmongSpeciesTheCatchCountHasReached() throws Exception {
		GameRun.waitFlow(3);
		gParam.nowStage = 0;
		// Fills the shared sound and background objects, if still unset, before gGame is built.
		if (gParam.mp == null)
			gParam.mp = new MPlayer(run.activity, R.raw.logo);
		if (gParam.bgUp == null)
			gParam.bgUp = new Sprite(Image.createImage("/images/MainGame/back_01.png"));
		if (gParam.bgDown == null)
			gParam.bgDown = new Sprite(Image.createImage("/images/MainGame/back_02.png"));
		if (gParam.bgDown2 == null)
			gParam.bgDown2 = new OldSprite("/images/MainGame/back_03.png", 1, 2);
		gGame game = new gGame(kcp, Image.createImage(360, 640).getGraphics());
		Method reBorn = gGame.class.getDeclaredMethod("reBornFish", Fish.class);
		Method release = gGame.class.getDeclaredMethod("release");
		reBorn.setAccessible(true);
		release.setAccessible(true);
		assertEquals(50, game.reBornTotal);
		pick(game, reBorn, 49, 0);
		landOne(game, release, 2);
		assertEquals(75, game.reBornTotal);
		pick(game, reBorn, 49, 0);
		pick(game, reBorn, 50, 1);
		pick(game, reBorn, 74, 1);
		landOne(game, release, 14);
		assertEquals(100, game.reBornTotal);
		pick(game, reBorn, 89, 2);
		pick(game, reBorn, 96, 3);
		pick(game, reBorn, 97, 4);
	}
}
