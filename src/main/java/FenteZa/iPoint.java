/*
 * Mutable integer point with exact and tolerance-based comparison.
 */
package FenteZa;

public class iPoint {
	public int x;
	public int y;

	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void set(iPoint point) {
		x = point.x;
		y = point.y;
	}

	public boolean equal(iPoint point) {
		return (x == point.x) & (y == point.y);
	}

	public boolean equal(iPoint p, int range) {
		// Each axis is checked separately: (5,5) against (7,3) with range 2 is true.
		return (Math.abs(x - p.x) <= range) & (Math.abs(y - p.y) <= range);
	}
}
