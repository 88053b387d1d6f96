/*
 * Plays full stages through the screen with every FishCtrl roll fixed to the middle, so all fish
 * wait at one known spot. Helpers chain the flows (map, stage, landing fish, ending the game), and
 * the tests check the net's frames, the summary's taps, and the records in gParam.rms, including
 * after the app is restarted.
 */
package com.fenvinix.title;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import FenteZa.FishCtrl;
import FenteZa.gParam;

import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The game, its summary, and records that last after a restart. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GameSummaryTest {
	/**
	 * The colour fishAt looks for on screen.
	 */
	private static final int FISH = 0xffff7f27;
	private GameRun run;
	private Random rand;

	@Before
	public void setUp() {
		// FishCtrl.rand is static and shared, so the real generator is saved here and put back in
		// tearDown.
		rand = FishCtrl.rand;
		FishCtrl.rand = GameRun.MIDDLE;
	}

	@After
	public void tearDown() {
		run.finish();
		FishCtrl.rand = rand;
		gParam.isGameOver = false;
	}

	@Test
	public void netCatchesAndLandsFishThenHeldFishWearItThroughToClear() {
		play(255);
		land();
		// The net is held under the water at (0,300), which shows net frame 1.
		run.press(40, 150);
		GameRun.sleep(150);
		run.drag(0, 300);
		run.waitColor(86, 254, net(1));
		// The landed fish, which had been lifted away, swim back into the 44x44 square at
		// (145,240) under the held net.
		waitFor("the landed fish swim back under the net", () -> fishAt(run.screen()), 15000);
		GameRun.sleep(500);
		// Releasing the net shows frame 0 again. The held fish then wear it down until the game
		// ends, frame 8 shows, and the clear banner appears.
		run.release(0, 300);
		run.waitColor(86, 254, net(0));
		waitFor("held fish wear the net through", () -> gParam.isGameOver, 45000);
		run.waitColor(86, 254, net(8));
		run.waitColor(180, 320, GameRun.imageColor("/images/MainGame/clear.png", 50, 130));
		GameRun.waitFlow(MainControl.GFLOW_SUMMARY);
	}

	@Test
	public void summaryRanksSavesOnlyABetterScoreAndLeadsToMapOrSameStage() {
		play(255);
		land();
		endGame();
		run.tap(50, 300);
		GameRun.sleep(300);
		assertEquals("the first tap only skips the count-up", 7, MainControl.flow);
		// The first stage's record is saved once the count-up has been skipped, and PlayEd marks
		// that stage 0 has been played.
		assertArrayEquals(new int[] { 15, 150, 1, 2 }, gParam.rms.GetInfo("Play0"));
		assertArrayEquals(new int[] { 1, 0, 0 }, gParam.rms.GetInfo("PlayEd"));
		run.tap(50, 300);
		map();
		stage(255);
		endGame();
		// The replay lands no fish, so the stage-0 record stays unchanged; the tap at (50,460)
		// restarts the same stage.
		run.tap(50, 460);
		GameRun.waitFlow(MainControl.GFLOW_MAIN);
		assertEquals(0, gParam.nowStage);
		assertArrayEquals(new int[] { 15, 150, 1, 2 }, gParam.rms.GetInfo("Play0"));
	}

	@Test
	public void tutorialAndStageRecordsLastAfterARestart() {
		run = GameRun.toTitle(false);
		run.tap(287, 415);
		GameRun.waitFlow(MainControl.GFLOW_TEACH);
		run.waitColor(60, 420, water());
		// The tutorial takes one tap-like gesture on the fish, then the same dip and lift as land,
		// then four taps through its pages.
		run.gesture(140, 240, 140, 240);
		run.gesture(140, 240, 40, 280);
		run.gesture(40, 280, 40, 130);
		for (int i = 0; i < 4; i++) {
			run.tap(180, 320);
		}
		map();
		// The stage tapped at x=155 is stage 1, as the PlayEd and Play1 records below show.
		stage(155);
		land();
		endGame();
		run.finish();
		// The app is closed and started again, so the checks below read records that outlived the
		// restart.
		run = GameRun.toTitle(false);
		run.tap(287, 415);
		map();
		assertArrayEquals(new int[] { 1 }, gParam.rms.GetInfo("isTeach"));
		assertArrayEquals(new int[] { 0, 1, 0 }, gParam.rms.GetInfo("PlayEd"));
		assertArrayEquals(new int[] { 15, 225, 1, 2 }, gParam.rms.GetInfo("Play1"));
		int noPlay = GameRun.imageColor("/images/Map/NoPlay.png", 20, 50);
		Bitmap shown = run.screen();
		// After the restart, the stage at x=251 still shows the not-played mark, while the stage
		// just played at x=165 no longer does.
		assertEquals(noPlay, shown.getPixel(251, 215));
		assertNotEquals(noPlay, shown.getPixel(165, 215));
	}

	private void play(int stageX) {
		run = GameRun.toTitle(true);
		run.tap(287, 415);
		map();
		stage(stageX);
	}

	private void map() {
		GameRun.waitFlow(MainControl.GFLOW_MAP);
		run.waitColor(30, 630, GameRun.imageColor("/images/Map/bg.png", 5, 630));
	}

	private void stage(int x) {
		run.tap(x, 400);
		GameRun.waitFlow(MainControl.GFLOW_MAIN);
		run.waitColor(60, 420, water());
	}

	/** Ends the game as a net worn to 0 does (FishNet.subBlood); the game test above wears it out for real. */
	private void endGame() {
		// Sets the flag that FishNet.subBlood sets on breaking, so the game ends without wearing
		// the net out.
		gParam.isGameOver = true;
		GameRun.waitFlow(MainControl.GFLOW_SUMMARY);
		run.waitColor(340, 630, GameRun.imageColor("/images/Summary/bg.png", 340, 630));
	}

	/** Dips the net under the 15 fish waiting at (145,240) and lifts them over the basin. */
	private void land() {
		run.gesture(140, 240, 40, 280);
		run.gesture(40, 280, 40, 130);
		// fishGet[0] counts the fish landed in the basin; with all 15 fish at one spot, a single
		// dip lands them all.
		waitFor("15 fish landed", () -> gParam.fishGet[0] == 15, 5000);
	}

	private static int water() {
		return GameRun.imageColor("/images/MainGame/back_02.png", 60, 420);
	}

	private static int net(int frame) {
		// The net's frames lie 140 pixels apart in web3.png; each is sampled at the same point
		// within its frame.
		return GameRun.imageColor("/images/MainGame/web3.png", 140 * frame + 26, 64);
	}

	private static boolean fishAt(Bitmap b) {
		// Scans the 44x44 square from (145,240), where the middle rolls keep the fish.
		for (int x = 145; x < 189; x++) {
			for (int y = 240; y < 284; y++) {
				if (b.getPixel(x, y) == FISH) {
					return true;
				}
			}
		}
		return false;
	}

	private static void waitFor(String what, BooleanSupplier done, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail(what);
			}
			GameRun.sleep(100);
		}
	}
}
