/*
 * Launches the app the way the launcher does and checks its first screens through GameRun, which
 * polls MainControl.flow.
 */
package com.fenvinix.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import FenteZa.gParam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Launch, intro page, logo. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStartTest {
	private GameRun run;

	@After
	public void tearDown() {
		run.finish();
	}

	@Test
	public void launcherOpensTheGameWithTheBannerOverItAndSwallowsBack() {
		run = GameRun.start();
		ViewGroup content = run.activity.findViewById(android.R.id.content);
		// The game view is the first child, and the AdView is added after it, so it is drawn on
		// top.
		assertEquals(2, content.getChildCount());
		assertTrue(content.getChildAt(1) instanceof AdView);
		// Back is pressed during flow 3, the intro page; returning true consumes it, so the
		// activity keeps running.
		GameRun.waitFlow(3);
		assertTrue(run.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK)));
		assertFalse(run.activity.isFinishing());
	}

	@Test
	public void introWaitsForATapThenTheLogoLeadsToTheTitle() {
		run = GameRun.start();
		// After 1.5 seconds with no tap the game is still on the intro page. The tap moves it to
		// the logo (flow 1), which plays music, then to the title.
		GameRun.sleep(1500);
		assertEquals(3, MainControl.flow);
		run.tap(180, 320);
		GameRun.waitFlow(1);
		run.waitColor(100, 320, GameRun.imageColor("/open/logo640x360.png", 100, 320));
		assertTrue(gParam.mp.getPlayer().isPlaying());
		GameRun.waitFlow(MainControl.GFLOW_TITLE);
	}
}
