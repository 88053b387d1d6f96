/*
 * Shows a two-choice sound screen whose run() loop reads touches, reads keys, moves the highlight
 * and repaints every 33 ms until a choice is confirmed. Touches and keys both change
 * bigMusicSelectIndex; confirming with 0 sets the kcp volume to 100 and with 1 sets it to 0.
 * Confirming also ends the loop and sets MainControl.flow to 1, which hands control back to
 * MainControl's loop. Layout offsets come from KeyCodePerformer.screenX and screenY, chosen by
 * screen width in the constructor before dataload, which places the sprites and touch areas with
 * them.
 */
package com.fenvinix.title;

import FenteZa.TouchSection;
import FenteZa.iPoint;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MusicSet {
	
	private long frameDelay;
	private boolean sleeping;
	private int bgX;
	private int bgY;
    private iPoint press=new iPoint();
    private int pressTimeCount;
	private Sprite bigMusicBackSpr;
	private int bigMusicBackSprX;
	private int bigMusicBackSprY;
	private Sprite bigMusicYesNoSpr;
	private int bigMusicSelectIndex;
	private int bigMusicSelectIndexTemp;
	private TouchSection on;
	private TouchSection off;

	KeyCodePerformer kcp;
	Graphics g;
	private short selected;
	
	public MusicSet(KeyCodePerformer kcp, Graphics g){
		this.kcp = kcp;
		this.g = g;
        kcp.setFullScreenMode(true); // 啟用全螢幕顯示
        // 若螢幕寬度大於等於240，直接使用微調座標
        if (kcp.DEFAULT_WIDTH >= 240) {
			Screen240();
		}
		// 若為原螢幕則進行調整
		else if (kcp.DEFAULT_WIDTH == 176) {
			Screen176();
		}
        // 1000 / 30 gives 33 ms by integer division.
        frameDelay = 1000 / 30;// 30幀
        selected = 0;
        dataload();
	}
	private void dataload(){
		
		try {
            Image temp_img=Image.createImage("/open/bigmusicbg.png");
            bigMusicBackSpr = new Sprite(temp_img,
                    temp_img.getWidth(),
                    temp_img.getHeight());
			bigMusicBackSpr.setPosition(bigMusicBackSprX, bigMusicBackSprY);
			
			temp_img = Image.createImage("/open/bigonoff.png");
			// Each frame is half the image height, giving two stacked frames: dataUse shows frame
			// 0 for choice 0 and frame 1 for choice 1.
			bigMusicYesNoSpr = new Sprite(temp_img, temp_img.getWidth(), 
					temp_img.getHeight() / 2);
			
			// Each touch area is the size of one frame and sits at about the spot where dataUse
			// draws that choice's frame.
			on = new TouchSection( bgX+101 , bgY+353 , bigMusicYesNoSpr.getWidth() ,  bigMusicYesNoSpr.getHeight() );
			off = new TouchSection( bgX+169 , bgY+353 , bigMusicYesNoSpr.getWidth() ,  bigMusicYesNoSpr.getHeight() );
			
			System.gc();
		} catch (IOException e) {
			System.err.println("Failed loading images!");
		}
	}
	
    /**
     * 游標/觸碰動作
     */
    private void pointerWork() {
        press.set(kcp.press);
        
        // Counts frames, wrapping at 1000 to stay small; any touch resets it to 0.
        pressTimeCount++;
		if (pressTimeCount >= 1000) {// 數字過大，歸零。
			pressTimeCount = 0;
		}      

		// A touch selects its choice and confirms only when that choice was already the last one
		// touched. Both indexes start at 0, so a first touch on `on` confirms at once, while
		// touching `off` first needs a second touch. Keys change bigMusicSelectIndex but never
		// bigMusicSelectIndexTemp.
		if (on.touch(press) ) {
			
			bigMusicSelectIndex=0;
			
			if ( bigMusicSelectIndexTemp == bigMusicSelectIndex ) {
				fireKeyAction();
				pressTimeCount = 0;
			}
			
			bigMusicSelectIndexTemp = bigMusicSelectIndex;
			
			pressTimeCount = 0;
		}
		
		if (off.touch(press) ) {
			
			bigMusicSelectIndex=1;
			
			if ( bigMusicSelectIndexTemp == bigMusicSelectIndex ) {
				fireKeyAction();
				pressTimeCount = 0;
			}
			
			bigMusicSelectIndexTemp = bigMusicSelectIndex;
			
			pressTimeCount = 0;
		}        
		
		kcp.resetPointKey();
    }
	
	public void run(){
		while (!sleeping) {
			
			pointerWork();
			keyWork();
			dataUse();
			gamePaint(g);
			
			try {
				Thread.sleep(frameDelay);
			} catch (InterruptedException ie) {
			}
		}
	}
	
	/**
	 * Keys move bigMusicSelectIndex between 0 and 1, wrapping, as touches do. Confirming and
	 * highlighting read it, so a key confirm applies the choice last moved to or touched.
	 */
	private void keyWork(){
		switch (kcp.getKeyStates()) {
	        // The negative codes share their cases with number keys 8, 2 and 5.
	        case -2:
	        case KeyCodePerformer.KEY_NUM8:
				bigMusicSelectIndex++;
				if(bigMusicSelectIndex > 1) bigMusicSelectIndex = 0;
				break;
	        case -1:
	        case KeyCodePerformer.KEY_NUM2:
				bigMusicSelectIndex--;
				if(bigMusicSelectIndex < 0) bigMusicSelectIndex = 1;
			break;
	        case -5:
	        case KeyCodePerformer.KEY_NUM5:
	        	fireKeyAction();
			break;				
		}
	}
	
	private void fireKeyAction(){
		// Choice 1 sets the kcp volume to 0 and choice 0 sets it to 100; any other index changes
		// nothing but still ends the screen.
		if(bigMusicSelectIndex == 1){
			kcp.setVolume(0);
		}
		else if(bigMusicSelectIndex == 0){
			kcp.setVolume(100);
		}
		stop();
	}
	
	public int getbigMusicSelectIndex(){
		return bigMusicSelectIndex;
	}
	
	private void dataUse(){
		// Moves the single highlight sprite to the chosen button and shows its frame; run() calls
		// this after input, so the paint in the same pass shows the new choice.
		if(bigMusicSelectIndex == 0)
		{
			bigMusicYesNoSpr.setFrame(0);
			bigMusicYesNoSpr.setPosition(bgX+100, bgY+354);
		}
		else if(bigMusicSelectIndex == 1)
		{
			bigMusicYesNoSpr.setFrame(1);
			bigMusicYesNoSpr.setPosition(bgX+169, bgY+354);
		}
	}
	
	private void gamePaint(Graphics g){
		g.setColor(255, 255, 255);
		// The screen is cleared to white each frame before the sprites are drawn, and the touch
		// areas are painted last, over them.
		g.fillRect(0, 0, kcp.getWidth(), kcp.getHeight());
		
		bigMusicBackSpr.paint(g);
		bigMusicYesNoSpr.paint(g);
		
		on.paint(g);
		off.paint(g);
		
		kcp.flushGraphics();
	}
	
	private void stop(){
		// The rest of the current pass, including the paint and the sleep, still runs before run()
		// sees sleeping; flow 1 makes MainControl show Logo360 next.
		sleeping = true;
		MainControl.flow = 1;
		System.gc();
	}
	// 240
	public void Screen240() {
		bgX = KeyCodePerformer.screenX;
		bgY = KeyCodePerformer.screenY;

		bigMusicBackSprX = bgX+86;
        bigMusicBackSprY = bgY+238;
	}

	// 176
	public void Screen176() {
		bgX = KeyCodePerformer.screenX;
		bgY = KeyCodePerformer.screenY;
	}
}
