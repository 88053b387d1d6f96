/*
 * Stand-in for the J2ME (MIDP) javax.microedition.lcdui.Image over an android.graphics.Bitmap:
 * PNGs from the class path and mutable images with their own Graphics.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	final Bitmap bitmap;

	Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Image createImage(String name) throws IOException {
		InputStream in = Image.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("no image " + name);
		}
		try {
			Bitmap bmp = BitmapFactory.decodeStream(in);
			if (bmp == null) {
				throw new IOException("cannot decode " + name);
			}
			return new Image(bmp);
		} finally {
			in.close();
		}
	}

	/** A mutable image that starts white. */
	public static Image createImage(int width, int height) {
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.WHITE);
		return new Image(bmp);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public Graphics getGraphics() {
		return new Graphics(new Canvas(bitmap));
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
