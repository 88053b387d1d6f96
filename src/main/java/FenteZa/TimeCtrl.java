/*
 * Ticks registered timers once per second: each countDown call more than a second after the last
 * tick subtracts input from every timer.
 */
package FenteZa;

import java.util.Vector;

/**
 * 專門用來做倒數 Update
 * 
 */
public class TimeCtrl {
	private static long preTime = 0;
	private static Vector countDownV = new Vector();

	public void countDown(int input) {
		long now = System.currentTimeMillis();
		if (now - preTime > 1000) {
			preTime = now;
			for (int i = 0; i < countDownV.size(); i++) {
				((iTime) countDownV.elementAt(i)).countDown(input);
				if (((iTime) countDownV.elementAt(i)).getTime() == 0) {
					// Expired timers are dropped; i-- keeps the next one from being skipped.
					countDownV.removeElementAt(i);
					i--;
				}
			}
		}
	}

	public void addTimer(iTime t) {
		if (countDownV.size() == 0) {
			preTime = System.currentTimeMillis();
		}
		countDownV.addElement(t);
	}
}
