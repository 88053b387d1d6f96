/*
 * SaveRecord keeps fixed-size int arrays in the RecordStore "Save", one record per name, with ids
 * following the order of the names. Unsaved or deleted names read back as zeros of their size.
 * DrawTool.drawNumber paints a number digit by digit from a strip of frames, placed by its anchor.
 */
package com.fenvinix.title.sound_util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvinix.title.GameTestRunner;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Records kept by name, numbers drawn from digit strips. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundUtilRulesTest {
	private static final String[] NAMES = { "PlayEd", "Play0", "Play1", "Play2", "isTeach" };
	private static final int[] SIZES = { 3, 4, 4, 4, 1 };

	@Test
	public void recordsAreKeptByNameAndLastAcrossReopening() throws Exception {
		// On disk in the app's files directory, records outlast the SaveRecord and store
		// instances.
		RecordStore.setDirectory(RuntimeEnvironment.getApplication().getFilesDir());
		new SaveRecord(NAMES, SIZES).SaveInfo("Play1", new int[] { 7, 300, 5, 2 });
		RecordStore rs = RecordStore.openRecordStore("Save", false);
		// Play1 is the third name, so it is record 3, stored as big-endian ints; isTeach is record
		// 5, with one int taking 4 bytes.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(3)));
		assertEquals(7, in.readInt());
		assertEquals(300, in.readInt());
		assertEquals(4, rs.getRecord(5).length);
		rs.closeRecordStore();
		SaveRecord again = new SaveRecord(NAMES, SIZES);
		assertArrayEquals(new int[] { 7, 300, 5, 2 }, again.GetInfo("Play1"));
		assertArrayEquals(new int[] { 0, 0, 0 }, again.GetInfo("PlayEd"));
		assertArrayEquals(new int[] { 0, 0, 0, 0 }, again.GetInfo("Play2"));
		// DeleteDB empties every name, also for a SaveRecord made afterwards.
		again.DeleteDB();
		assertArrayEquals(new int[] { 0 }, again.GetInfo("isTeach"));
		assertArrayEquals(new int[] { 0, 0, 0, 0 }, new SaveRecord(NAMES, SIZES).GetInfo("Play1"));
	}

	@Test
	public void numbersAreDrawnDigitByDigitAtTheirAnchor() throws Exception {
		Sprite digit = new Sprite(Image.createImage("/images/Map/ScoreNum.png"), 18, 12);
		Image drawn = Image.createImage(100, 100);
		Graphics g = drawn.getGraphics();
		// With the flag false, digits stack downward, 12 − 2 = 10 px apart, so 405 bottom-anchored
		// at 90 puts 5 at 78, 0 at 68 and 4 at 58. With it true, they run across: 72 with gap 2
		// spans 38 px, centred on 70 from x 51, and at y 14 is centred on 20.
		DrawTool.drawNumber(g, digit, 405, 10, 90, -2, Graphics.BOTTOM | Graphics.LEFT, false);
		DrawTool.drawNumber(g, digit, 0, 40, 50, -5, Graphics.VCENTER | Graphics.LEFT, false);
		DrawTool.drawNumber(g, digit, 72, 70, 20, 2, Graphics.VCENTER | Graphics.HCENTER, true);
		Image expected = Image.createImage(100, 100);
		int[][] at = { { 4, 10, 58 }, { 0, 10, 68 }, { 5, 10, 78 }, { 0, 40, 44 }, { 7, 51, 14 }, { 2, 71, 14 } };
		for (int[] d : at) {
			digit.setFrame(d[0]);
			digit.setPosition(d[1], d[2]);
			digit.paint(expected.getGraphics());
		}
		assertTrue(expected.getBitmap().sameAs(drawn.getBitmap()));
	}
}
