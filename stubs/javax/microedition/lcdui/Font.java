/*
 * Stand-in for the J2ME (MIDP) javax.microedition.lcdui.Font: the line height of the text that
 * Graphics.drawString draws.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Font {
	private final Paint paint;

	Font(Paint paint) {
		this.paint = paint;
	}

	public int getHeight() {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.ascent);
	}
}
