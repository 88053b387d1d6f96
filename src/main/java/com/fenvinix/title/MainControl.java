/*
 * Drives the app's screen sequence: a thread loops on run(), and each pass of MainFlow builds the
 * screen chosen by the static flow value and calls its run(), which returns only when that screen
 * is done. Screens pick the next screen by writing MainControl.flow before they return, as
 * MusicSet does by setting it to 1. That makes flow the state shared between this loop and the
 * screens. After each screen, System.gc() runs and the thread sleeps frameDelay before it reads
 * flow again.
 */
package com.fenvinix.title;

import javax.microedition.lcdui.Graphics;

public class MainControl implements Runnable {
	
	public static final byte GFLOW_TITLE = 4;
	public static final byte GFLOW_MAP = 5;
	public static final byte GFLOW_MAIN = 6;
	public static final byte GFLOW_SUMMARY = 7;
	public static final byte GFLOW_TEACH = 8;
	public static final byte GFLOW_TEACH2 = 9;
	public static final byte GFLOW_INFO = 10;
	
	/**
	 * Static so any screen can set the next screen without a reference to this object; values 0 to
	 * 3 have no named constant, and 4 to 10 use the GFLOW constants.
	 */
	public static int flow = 0;
	public static boolean wavMode = false;
	public String stage;
	public int select = 0;
	private long frameDelay;
	private boolean sleeping;
	KeyCodePerformer kcp;
	Graphics g;
	public static String errorMsg;
	
	public MainControl(KeyCodePerformer kcp, Graphics g) {
		this.kcp = kcp;
		this.g = g;
		// Whatever skipLogo holds, flow leaves the constructor as 3, so the first pass runs
		// turnFrame; with skipLogo set, the lasting effect of this branch is volume 2.
		if(kcp.skipLogo) {
			flow = 1;
			kcp.volume = 2;
		}
		flow = 3;
	}
	
	public void start() {
		// sleeping is cleared before the thread starts, since run() loops only while it is false.
		sleeping = false;
		Thread t = new Thread(this);
		t.start();
	}
	
	public void run() {
		// Graphics is fetched again on the loop thread, replacing the one passed to the
		// constructor, before any screen is built.
		g = kcp.getGraphics();
		while (!sleeping) {
			MainFlow();
			try {
				Thread.sleep(frameDelay);
			} catch (InterruptedException e) {}
		}
	}

	public void MainFlow() {
		// A flow value with no case goes straight to gc and the next pass.
		switch (flow) {
			case 0 :
            // Each case creates a fresh screen object, so no screen state carries over from one
            // visit to the next.
            MusicSet MSCanvas = new  MusicSet(kcp, g);    
                  MSCanvas.run();
                break;
			case 1 :
                Logo360 LCanvas = new Logo360(kcp, g, GFLOW_TITLE);
            LCanvas.run();
				break;
            case 2:
                    ErrorPage EPCanvas = new ErrorPage(kcp, g);
                    EPCanvas.run();
                break;
			case 3 :
                turnFrame TF = new turnFrame(kcp, g);
                TF.run();
				break;
			case GFLOW_TITLE:
				gTitle t = new gTitle(kcp, g);
				t.run();
				break;
			case GFLOW_MAP:
				gMap m = new gMap(kcp, g);
				m.run();
				break;
            case GFLOW_MAIN:
                gGame MG = new gGame(kcp , g);
                MG.run();
                break;
            case GFLOW_SUMMARY:
                  gSummary gS = new gSummary(kcp, g);
                  gS.run();
                  break;
            case GFLOW_TEACH:
                 gTeach gT = new gTeach(kcp, g);
                 gT.run();
                 break;
            case GFLOW_TEACH2:
               gTeach2 gT2 = new gTeach2(kcp, g);
                 gT2.run();
                 break;
            case GFLOW_INFO:
                 Info info = new  Info(kcp, g);
                 info.run();
                 break;
		}
		System.gc();
	}
}
