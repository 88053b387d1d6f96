/*
 * Checks three game rules: TouchSection hit tests, FishNet wear and breaking, and the PassWord
 * banner's slide. The private wear index and sprite array have no getters, so field reads them by
 * reflection.
 */
package FenteZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvinix.title.GameTestRunner;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** Touch areas, the net's wear, the start/clear banner. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {
	/**
	 * isGameOver is static and the net test leaves it true, so it is reset after every test.
	 */
	@After
	public void tearDown() {
		gParam.isGameOver = false;
	}

	/**
	 * getDeclaredField finds only fields declared on the object's own class, not inherited ones.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void touchEdgesAreInclusive() {
		// The asserts show the arguments are x, y, width, height: this section covers x 10 to 40
		// and y 20 to 60, with both ends included.
		TouchSection ts = new TouchSection(10, 20, 30, 40);
		assertTrue(ts.touch(10, 20) && ts.touch(40, 60));
		assertFalse(ts.touch(9, 20) || ts.touch(41, 60) || ts.touch(40, 61) || ts.touch(10, 19));
		// Sharing only the edge x=40 counts as touching, and so does containment in either
		// direction.
		assertTrue(ts.touch(new TouchSection(40, 0, 10, 20)));
		assertTrue(ts.touch(new TouchSection(0, 0, 100, 100)));
		assertTrue(new TouchSection(20, 30, 5, 5).touch(ts));
		assertFalse(ts.touch(new TouchSection(41, 20, 5, 5)));
		assertFalse(ts.touch(new TouchSection(10, 61, 5, 5)));
	}

	@Test
	public void netWearsByThresholdsBreaksAtZeroAndRenews() throws Exception {
		gParam.isGameOver = false;
		FishNet fn = new FishNet();
		// Each pair is {damage, expected wear index}. Together the five hits deal 510 damage, the
		// index climbs 0, 1, 1, 2, 3, and the net does not break.
		int[][] steps = { { 150, 0 }, { 150, 1 }, { 100, 1 }, { 50, 2 }, { 60, 3 } };
		for (int[] s : steps) {
			assertFalse(fn.subBlood(s[0]));
			assertEquals(s[1], ((Byte) field(fn, "index")).intValue());
		}
		assertFalse(gParam.isGameOver);
		fn.isUnder = true;
		// The breaking hit returns true, sets index 4, ends the game and clears isUnder; after
		// that, even zero damage reports broken.
		assertTrue(fn.subBlood(1000));
		assertEquals(4, ((Byte) field(fn, "index")).intValue());
		assertTrue(gParam.isGameOver);
		assertFalse(fn.isUnder);
		assertTrue(fn.subBlood(0));
		fn.reNewBlood();
		assertEquals(0, ((Byte) field(fn, "index")).intValue());
		assertFalse(fn.subBlood(gParam.netBloodIndex[0] - 1));
	}

	@Test
	public void bannerSlidesToTheCentreStaysThenEndsOnce() throws Exception {
		PassWord pw = new PassWord("start.png", 360, 640);
		Sprite spr = ((Sprite[]) field(pw, "spr"))[0];
		Graphics g = Image.createImage(360, 640).getGraphics();
		int centre = (360 - spr.getWidth()) >> 1;
		assertEquals(360 + spr.getWidth(), spr.getX());
		// Expected positions: the banner overshoots the centre by 30 pixels, settles back on it,
		// and stays vertically centred throughout.
		int[] xs = { centre + 240, centre + 150, centre + 60, centre - 30, centre + 15, centre };
		for (int x : xs) {
			assertFalse(pw.ShowPassWord(g, 0));
			assertEquals(x, spr.getX());
			assertEquals((640 - spr.getHeight()) >> 1, spr.getY());
		}
		for (int i = 0; i < 10; i++) {
			assertFalse(pw.ShowPassWord(g, 0));
			assertEquals(centre, spr.getX());
		}
		// After its hold at the centre, the banner reports the end on exactly one call. The next
		// call returns false again and starts the slide over from its first position.
		assertTrue(pw.ShowPassWord(g, 0));
		assertFalse(pw.ShowPassWord(g, 0));
		assertEquals(centre + 240, spr.getX());
	}
}
