/*
 * Stand-in for the J2ME (MIDP) javax.microedition.lcdui.game.Sprite: frames cut from a sheet,
 * drawn with one of the eight MIDP transforms, the turned frame's top-left at (getX, getY).
 */
package javax.microedition.lcdui.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_ROT180 = 3;
	public static final int TRANS_MIRROR_ROT270 = 4;
	public static final int TRANS_ROT90 = 5;
	public static final int TRANS_ROT270 = 6;
	public static final int TRANS_MIRROR_ROT90 = 7;

	private static final int[] DEGREES = { 0, 180, 0, 180, 270, 90, 270, 90 };

	private final Image image;
	private final int frameWidth, frameHeight, columns, frames;
	private int x, y, frame, transform;
	private boolean visible = true;

	public Sprite(Image image) {
		this(image, image.getWidth(), image.getHeight());
	}

	public Sprite(Image image, int frameWidth, int frameHeight) {
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		columns = image.getWidth() / frameWidth;
		frames = columns * (image.getHeight() / frameHeight);
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void move(int dx, int dy) {
		x += dx;
		y += dy;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	/** One frame's width, swapped with the height under a quarter turn. */
	public int getWidth() {
		return transform >= TRANS_MIRROR_ROT270 ? frameHeight : frameWidth;
	}

	public int getHeight() {
		return transform >= TRANS_MIRROR_ROT270 ? frameWidth : frameHeight;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * No range check is made here, where MIDP throws IndexOutOfBoundsException.
	 */
	public void setFrame(int frame) {
		this.frame = frame;
	}

	public int getFrame() {
		return frame;
	}

	public void nextFrame() {
		frame = (frame + 1) % frames;
	}

	/** Frames in one row of the sheet. */
	public int getFrameCount() {
		// MIDP returns the length of the frame sequence, by default every frame of the sheet.
		return columns;
	}

	/**
	 * Unlike MIDP, which rejects unknown values and moves getX and getY to keep the reference
	 * pixel in place, this only stores the value.
	 */
	public void setTransform(int transform) {
		this.transform = transform;
	}

	public void paint(Graphics g) {
		if (!visible) {
			return;
		}
		int sx = (frame % columns) * frameWidth;
		int sy = (frame / columns) * frameHeight;
		Matrix m = new Matrix();
		if (transform == TRANS_MIRROR || transform == TRANS_MIRROR_ROT90 || transform == TRANS_MIRROR_ROT180
				|| transform == TRANS_MIRROR_ROT270) {
			m.postScale(-1, 1);
		}
		m.postRotate(DEGREES[transform]);
		RectF bounds = new RectF(0, 0, frameWidth, frameHeight);
		m.mapRect(bounds);
		m.postTranslate(x - bounds.left, y - bounds.top);
		Canvas canvas = g.getCanvas();
		Bitmap bmp = image.getBitmap();
		canvas.save();
		canvas.concat(m);
		canvas.drawBitmap(bmp, new Rect(sx, sy, sx + frameWidth, sy + frameHeight),
				new Rect(0, 0, frameWidth, frameHeight), null);
		canvas.restore();
	}
}
