/*
 * Drives the running game with taps and gestures and waits until screen regions match parts of the
 * asset images. The tutorial test checks that only playing it through sets the isTeach record and
 * leads to the map. The map test seeds records and then checks the drawn scores, the NoPlay marks,
 * Home and the choice of a stage.
 */
package com.fenvinix.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;


import FenteZa.FishCtrl;
import FenteZa.gParam;

import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Tutorial, stage map (and the game's Home back to it). */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TeachMapTest {
	private final Random rand = FishCtrl.rand;
	private GameRun run;

	@After
	public void tearDown() {
		FishCtrl.rand = rand;
		run.finish();
	}

	/**
	 * The same title tap opens the tutorial or the map, depending on isTeach.
	 */
	private void start(int flow) {
		run.tap(287, 415);
		GameRun.waitFlow(flow);
	}

	/**
	 * Each tutorial step shows a 220×100 slice of showWord.png taken 280 px further along per step
	 * (step 2 starts at x 620), drawn at (77, 530).
	 */
	private void waitStep(int step) {
		run.waitShows("/images/Teach/showWord.png", 280 * step + 60, 0, 220, 100, 77, 530);
	}

	@Test
	public void tutorialExitsToTitleOrIsPlayedThroughAndSavedBackToTheMap() {
		FishCtrl.rand = GameRun.MIDDLE;
		gParam.isGameOver = false;
		run = GameRun.toTitle(false);
		start(MainControl.GFLOW_TEACH);
		waitStep(0);
		// Leaving from the bottom-right corner goes back to the title without marking the tutorial
		// done.
		run.tap(340, 590);
		run.waitTitle();
		assertEquals(0, gParam.rms.GetInfo("isTeach", 0));
		start(MainControl.GFLOW_TEACH);
		assertEquals(5, gParam.teachBackFlow);
		waitStep(0);
		run.gesture(140, 240, 140, 240);
		waitStep(1);
		run.gesture(140, 240, 40, 280);
		waitStep(2);
		run.gesture(40, 280, 40, 130);
		for (int step = 4; step <= 7; step++) {
			waitStep(step);
			run.tap(180, 320);
		}
		GameRun.waitFlow(MainControl.GFLOW_MAP);
		// Only finishing the tutorial sets isTeach to 1.
		assertEquals(1, gParam.rms.GetInfo("isTeach", 0));
	}

	@Test
	public void mapShowsRecordsOrNoPlayThenHomeAndAStageColumn() {
		gParam.nowStage = 0;
		run = GameRun.toTitle(true);
		// Only stage 1 is marked played. Its 305 is drawn from 12 px digit frames at y 329, 341
		// and 353 as 3, 0 and 5 (frames 36, 0 and 60), and its 7 uses frame 84. ABCD frame 120 is
		// the 60 px cell of rank 2.
		gParam.rms.SaveInfo("PlayEd", new int[] { 0, 1, 0 });
		gParam.rms.SaveInfo("Play1", new int[] { 7, 305, 5, 2 });
		start(MainControl.GFLOW_MAP);
		String num = "/images/Map/ScoreNum.png";
		run.waitShows("/images/Map/ABCD.png", 0, 120, 60, 60, 140, 410);
		run.waitShows(num, 0, 84, 18, 12, 145, 180);
		run.waitShows(num, 0, 36, 18, 12, 145, 329);
		run.waitShows(num, 0, 0, 18, 12, 145, 341);
		run.waitShows(num, 0, 60, 18, 12, 145, 353);
		run.waitShows("/images/Map/fish02.png", 0, 0, 40, 40, 163, 130);
		run.waitShows("/images/Map/fish04.png", 0, 0, 40, 40, 163, 173);
		run.waitShows("/images/Map/fish02.png", 0, 80, 40, 40, 163, 216);
		String noPlay = "/images/Map/NoPlay.png";
		run.waitShows(noPlay, 0, 0, 40, 100, 231, 165);
		// The played stage at x 145 has no NoPlay mark, while the unplayed one at x 231 does.
		assertFalse(GameRun.shows(run.screen(), noPlay, 0, 0, 40, 100, 145, 165));
		run.tap(320, 40);
		run.waitTitle();
		start(MainControl.GFLOW_MAP);
		run.waitShows(noPlay, 0, 0, 40, 100, 231, 165);
		run.tap(350, 400);
		GameRun.sleep(300);
		assertEquals("a tap right of the map picks nothing", MainControl.GFLOW_MAP, MainControl.flow);
		run.tap(130, 400);
		GameRun.waitFlow(MainControl.GFLOW_MAIN);
		assertEquals(2, gParam.nowStage);
		run.waitColor(350, 40, GameRun.imageColor("/images/Map/push_home.png", 20, 40));
		// The player taken during the stage must have reached END once Home brings back the map.
		MediaPlayer splash = gParam.mp.getPlayer();
		run.tap(345, 40);
		GameRun.waitFlow(MainControl.GFLOW_MAP);
		run.waitColor(30, 630, GameRun.imageColor("/images/Map/bg.png", 5, 630));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(splash).getState());
	}
}
