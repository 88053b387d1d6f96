/*
 * Countdown value that subtracts and clamps at zero; reStart refills it from maxTime.
 */
package FenteZa;

public class iTime {
	private int nowTime = 0;
	private int maxTime = 10;

	/**
	 * Starts at 0, already expired; setMaxTime alone doesn't refill it.
	 */
	public iTime() {

	}

	public iTime(int input) {
		maxTime = input;
		nowTime = input;
	}

	public void countDown(int input) {
		nowTime -= input;
		if (nowTime < 0) {
			nowTime = 0;
		}
	}

	public int getTime() {
		return nowTime;
	}

	public int getMax() {
		return maxTime;
	}

	public void setMaxTime(int input) {
		maxTime = input;
	}

	public void reStart() {
		nowTime = maxTime;
	}
}
