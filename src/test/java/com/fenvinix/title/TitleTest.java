/*
 * Runs the app to the title and checks the screens by matching pixels against colors read from the
 * asset images. The three menu buttons at y 415 (x 126, 204 and 287) do different things depending
 * on whether the settings strip (con02) or the title strip (con01) is showing. toTitle(false)
 * reaches a title whose start button opens the tutorial; toTitle(true) reaches one that opens the
 * map.
 */
package com.fenvinix.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import FenteZa.gParam;

import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Title, sound toggle, settings, credits, picture tutorial. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TitleTest {
	/**
	 * Which of these two strip colors shows at (230, 600) tells whether settings is open.
	 */
	private static final int CON01 = GameRun.imageColor("/images/Title/con01.png", 190, 270);
	private static final int CON02 = GameRun.imageColor("/images/Title/con02.png", 130, 270);
	private GameRun run;

	@After
	public void tearDown() {
		run.finish();
	}

	private void settings() {
		run.tap(204, 415);
		run.waitColor(230, 600, CON02);
	}

	/**
	 * Polls every 50 ms until a new capture differs from the first and fails if nothing changes
	 * within 5 s.
	 */
	private static void assertMoves(Supplier<Bitmap> shot) {
		Bitmap before = shot.get();
		long end = System.currentTimeMillis() + 5000;
		while (before.sameAs(shot.get())) {
			assertTrue("the screen does not change", System.currentTimeMillis() < end);
			GameRun.sleep(50);
		}
	}

	@Test
	public void titleStartsTheTutorialFirstAndLaterTheMap() {
		run = GameRun.toTitle(false);
		run.waitColor(180, 200, GameRun.imageColor("/images/Title/cover.png", 180, 200));
		run.tap(287, 415);
		GameRun.waitFlow(MainControl.GFLOW_TEACH);
		assertEquals(MainControl.GFLOW_MAP, gParam.teachBackFlow);
		run.finish();
		run = GameRun.toTitle(true);
		run.tap(287, 415);
		GameRun.waitFlow(MainControl.GFLOW_MAP);
	}

	@Test
	public void soundTogglesTheVolumeAndItsIcon() {
		run = GameRun.toTitle(false);
		int on = GameRun.imageColor("/images/Title/sound.png", 20, 20);
		int off = GameRun.imageColor("/images/Title/sound.png", 60, 20);
		run.waitColor(155, 368, on);
		// The sound icon switches frame, and the volume goes from 1 to 0 and back.
		run.tap(126, 415);
		run.waitColor(155, 368, off);
		run.tap(180, 100);
		GameRun.sleep(300);
		assertEquals("a tap beside the menu toggles nothing", 0f, gParam.mp.getVolume(), 0f);
		run.tap(126, 415);
		run.waitColor(155, 368, on);
		assertEquals(1f, gParam.mp.getVolume(), 0f);
	}

	@Test
	public void settingsSlidesInAndBackAndOpensTheTutorial() {
		run = GameRun.toTitle(false);
		settings();
		// A tap at (22, 290) slides settings back out.
		run.tap(22, 290);
		run.waitColor(230, 600, CON01);
		settings();
		// The middle button in settings opens the tutorial, which then returns to the title rather
		// than to the map.
		run.tap(204, 415);
		GameRun.waitFlow(MainControl.GFLOW_TEACH);
		assertEquals(MainControl.GFLOW_TITLE, gParam.teachBackFlow);
	}

	@Test
	public void creditsScrollAndAPressReturnsToTheTitle() {
		run = GameRun.toTitle(false);
		settings();
		// The right button in settings opens the credits; a mere press, before any release,
		// returns to the title within 5 s.
		run.tap(287, 415);
		GameRun.waitFlow(MainControl.GFLOW_INFO);
		assertMoves(run::screen);
		long pressed = System.currentTimeMillis();
		run.press(180, 320);
		GameRun.waitFlow(MainControl.GFLOW_TITLE);
		run.release(180, 320);
		assertTrue(System.currentTimeMillis() - pressed < 5000);
	}

	@Test
	public void pictureTutorialShowsSwimmingFishPagesByTapsThenTheWholeTitle() {
		run = GameRun.toTitle(false);
		settings();
		run.tap(126, 415);
		GameRun.waitFlow(MainControl.GFLOW_TEACH2);
		// Only the 320×400 area where the fish swim is compared.
		assertMoves(() -> Bitmap.createBitmap(run.screen(), 20, 120, 320, 400));
		// Each of the four pages shows before a tap turns it, and the fourth tap returns to the
		// title.
		for (int i = 1; i <= 4; i++) {
			run.waitColor(180, 170, GameRun.imageColor("/images/Teach/0" + i + ".png", 120, 20));
			run.tap(180, 320);
		}
		GameRun.waitFlow(MainControl.GFLOW_TITLE);
		run.waitColor(70, 600, CON01);
		run.waitColor(350, 300, GameRun.imageColor("/images/Title/cover.png", 350, 300));
	}
}
