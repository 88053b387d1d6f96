/*
 * Stand-in for the outside kiwi.database.newsprite.NewSprite sprite library: a fish's animated
 * sprite, written from its callers here (FenteZa.Fish and FenteZa.FishCtrl). Only the members
 * they call.
 *
 * The sprite file (big-endian, read with DataInputStream):
 *   UTF   sheet name (relative to the image folder given to the constructor)
 *   short frame width
 *   short frame height
 *   byte  sequence count
 *   per sequence: byte frame count, then per frame: byte index of the frame in the sheet,
 *                 short wait in ms
 * The sheet is cut like a Sprite: frames left to right, then top to bottom.
 * Sequences 0 to 7 are the facings clockwise from up, 8 is "caught".
 */
package kiwi.database.newsprite;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class NewSprite {
	private Sprite spr;
	private byte[][] frameIndex; // per sequence: the sheet frame of each step
	private short[][] waitTime; // per sequence: how long each step is shown, in ms

	private int sequence = 0; // the sequence shown
	private int frame = 0; // the step within that sequence
	private int wt = 0; // time waited on this step

	/**
	 * Reads the sprite file and loads its sheet with Image.createImage(imageFolder + name). The
	 * callers pass false as the last argument; it changes nothing here.
	 */
	public NewSprite(DataInputStream in, String imageFolder, boolean flag) throws IOException {
		String sheet = in.readUTF();
		int w = in.readShort();
		int h = in.readShort();
		int count = in.readByte();
		frameIndex = new byte[count][];
		waitTime = new short[count][];
		for (int i = 0; i < count; i++) {
			int frames = in.readByte();
			frameIndex[i] = new byte[frames];
			waitTime[i] = new short[frames];
			for (int j = 0; j < frames; j++) {
				frameIndex[i][j] = in.readByte();
				waitTime[i][j] = in.readShort();
			}
		}
		Image img = Image.createImage(imageFolder + sheet);
		spr = new Sprite(img, w, h);
	}

	/**
	 * One frame's width (swapped with the height under a quarter turn).
	 */
	public int getWidth() {
		return spr.getWidth();
	}

	public int getHeight() {
		return spr.getHeight();
	}

	public void setPosition(int x, int y) {
		spr.setPosition(x, y);
	}

	public void setTransform(int transform) {
		spr.setTransform(transform);
	}

	/**
	 * Draws the current step of the current sequence.
	 */
	public void paint(Graphics g) {
		spr.setFrame(frameIndex[sequence][frame]);
		spr.paint(g);
	}

	/**
	 * Chooses the sequence and starts it from its first step.
	 */
	public void setFrameSequenceData(int index) {
		sequence = index;
		frame = 0;
		wt = 0;
	}

	public int getFrameSequenceData() {
		return sequence;
	}

	/**
	 * The step within the current sequence.
	 */
	public void setFrame(int seqindex) {
		frame = seqindex;
	}

	public int getFrame() {
		return frame;
	}

	public void setWT(int wt) {
		this.wt = wt;
	}

	public int getWT() {
		return wt;
	}

	/**
	 * Adds delta to the time waited. Once it is more than this step's wait, the next step of the
	 * sequence is shown (after the last comes the first) and the wait starts again from 0.
	 */
	public void nextFrame(int delta) {
		wt += delta;
		if (wt > waitTime[sequence][frame]) {
			frame += 1;
			if (frame > frameIndex[sequence].length - 1) {
				frame = 0;
			}
			wt = 0;
		}
	}
}
