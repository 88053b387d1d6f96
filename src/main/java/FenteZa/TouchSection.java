/*
 * Axis-aligned rectangle for hit tests: position is the top-left corner and size the width and
 * height, and touch checks points or other rectangles against it.
 */
package FenteZa;

import javax.microedition.lcdui.Graphics;

public class TouchSection {
	private iPoint position = new iPoint();
	private iPoint size = new iPoint();

	/**
	 * Leaves a zero-size area at the origin, which still accepts that single point.
	 */
	public TouchSection() {

	}

	public TouchSection(int x, int y, int w, int h) {
		position.x = x;
		position.y = y;
		size.x = w;
		size.y = h;
	}

	public TouchSection(iPoint point, int w, int h) {
		position.x = point.x;
		position.y = point.y;
		size.x = w;
		size.y = h;
	}

	public void setWH(int w, int h) {
		size.x = w;
		size.y = h;
	}

	public void setPosition(iPoint newPoint) {
		position.x = newPoint.x;
		position.y = newPoint.y;
	}

	public void setPosition(int x, int y) {
		position.x = x;
		position.y = y;
	}

	public int getX() {
		return position.x;
	}

	public int getY() {
		return position.y;
	}

	public int getWidth() {
		return size.x;
	}

	public int getHeight() {
		return size.y;
	}

	public void paint(Graphics g) {
		// drawRect spans width+1 by height+1 pixels, matching touch's inclusive edges.
		g.drawRect(position.x, position.y, size.x, size.y);
	}

	/**
	 * 判断是否点到了
	 */
	public boolean touch(int x, int y) {
		// Edges are inclusive: x=10 with width 20 accepts 10 through 30.
		return ((x >= position.x) & (x <= position.x + size.x))
				& ((y >= position.y) & (y <= position.y + size.y));
	}

	public boolean touch(iPoint point) {
		return ((point.x >= position.x) & (point.x <= position.x + size.x))
				& ((point.y >= position.y) & (point.y <= position.y + size.y));
	}

	public boolean touch(TouchSection ts) {
		// True when any corner of either rectangle lies inside the other; every corner is tested,
		// since | does not short-circuit.
		return (touch(ts.position))
				| (touch(ts.position.x, ts.position.y + ts.size.y))
				| (touch(ts.position.x + ts.size.x, ts.position.y + ts.size.y))
				| (touch(ts.position.x + ts.size.x, ts.position.y))
				| (ts.touch(this.position))
				| (ts.touch(this.position.x, this.position.y + this.size.y))
				| (ts.touch(this.position.x + this.size.x, this.position.y
						+ this.size.y))
				| (ts.touch(this.position.x + this.size.x, this.position.y));
	}
}
