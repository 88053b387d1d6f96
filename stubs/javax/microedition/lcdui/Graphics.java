/*
 * Stand-in for the J2ME (MIDP) javax.microedition.lcdui.Graphics the game is written against,
 * drawing on an android.graphics.Canvas. Only the members the game calls.
 */
package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	final Canvas canvas;
	private final Paint paint = new Paint();
	private final Font font = new Font(paint);
	private int clipSave;

	/**
	 * MIDP gives no way to create a Graphics directly; this one wraps any Android Canvas.
	 */
	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		paint.setColor(0xFF000000);
		paint.setTextSize(18);
		paint.setAntiAlias(true);
		clipSave = canvas.save();
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public void setColor(int red, int green, int blue) {
		setColor((red << 16) | (green << 8) | blue);
	}

	/** The top byte is ignored: drawing is opaque. */
	public void setColor(int rgb) {
		paint.setColor(0xFF000000 | rgb);
	}

	public Font getFont() {
		return font;
	}

	/** Replaces the clip; it stays until the next setClip. */
	public void setClip(int x, int y, int width, int height) {
		canvas.restoreToCount(clipSave);
		clipSave = canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
	}

	public void fillRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void drawRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f, paint);
		paint.setStyle(Paint.Style.FILL);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		canvas.drawBitmap(img.bitmap, left(x, img.getWidth(), anchor), top(y, img.getHeight(), anchor), null);
	}

	/**
	 * Unlike MIDP, VCENTER is accepted and centres the text on the font height, and BASELINE is
	 * not handled, so that anchor puts the top of the text at y.
	 */
	public void drawString(String str, int x, int y, int anchor) {
		paint.setStyle(Paint.Style.FILL);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float baseline = top(y, font.getHeight(), anchor) - fm.ascent;
		canvas.drawText(str, left(x, (int) paint.measureText(str), anchor), baseline, paint);
	}

	@SuppressWarnings("deprecation")
	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height,
			boolean processAlpha) {
		canvas.drawBitmap(rgbData, offset, scanlength, x, y, width, height, processAlpha, null);
	}

	static int left(int x, int width, int anchor) {
		if ((anchor & HCENTER) != 0) {
			return x - width / 2;
		}
		return (anchor & RIGHT) != 0 ? x - width : x;
	}

	static int top(int y, int height, int anchor) {
		if ((anchor & VCENTER) != 0) {
			return y - height / 2;
		}
		return (anchor & BOTTOM) != 0 ? y - height : y;
	}
}
