/*
 * Shows a four-page picture tutorial over a tank of swimming fish. A loop handles clicks, moves
 * the fish and repaints until the last page is clicked. The page index is the only state that
 * clicks change, and the final click sets MainControl.flow to the title screen.
 */
package com.fenvinix.title;

import FenteZa.Fish;
import FenteZa.gParam;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class gTeach2 {
	boolean sleeping = false;
	Sprite bg[] = new Sprite[3];
	Sprite contain[] = new Sprite[4];
	Fish fish[] = new Fish[3];
	Vector showFish = new Vector();
	long delay = 0;
	int frps = 0;
	
	byte index = 0;
	KeyCodePerformer kcp;
	Graphics g;
	
	public gTeach2(KeyCodePerformer kcp, Graphics g) {
		this.kcp = kcp;
		this.g = g;
		this.load();
	}
	
	private void load() {
		try {
			bg[1] = new Sprite(Image.createImage("/images/Teach/back02.png"));
			// bg[1] is centered; bg[0] sits above it, overlapping by 24 px, and bg[2] sits below
			// it, overlapping by 30 px.
			bg[1].setPosition((kcp.getWidth()-bg[1].getWidth())>>1, (kcp.getHeight()-bg[1].getHeight())>>1);	
			
			bg[0] = new Sprite(Image.createImage("/images/Teach/back01.png"));
			bg[0].setPosition(bg[1].getX(), bg[1].getY()-bg[0].getHeight()+24);
			
			
			
			bg[2] = new Sprite(Image.createImage("/images/Teach/back03.png"));
			bg[2].setPosition(bg[1].getX(), bg[1].getY()+bg[1].getHeight()-30);
			
			for(int i = 0; i < 4; i++) {
				contain[i] = new Sprite(Image.createImage("/images/Teach/0"+(i+1)+".png"));
				contain[i].setPosition((kcp.getWidth()-contain[i].getWidth())>>1,(kcp.getHeight() - contain[i].getHeight())>>1);
			}
			
			fish[0] = new Fish("fish_001","0_0");
			fish[1] = new Fish("fish_006","1_0");
			fish[2] = new Fish("fish_011","2_0");
			

			gParam.FishSwingArea.setPosition(bg[0].getX()+ 30, bg[0].getY());
			gParam.FishSwingArea.setWH(300, 640);

			
			// Fifteen fish cycle through the three templates by i%3, five of each.
			for(int i = 0; i < 15; i++) {
				showFish.addElement(new Fish(fish[i%3]));
			}
		
		}catch(IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public void run() {
		while(!sleeping) {
			delay = System.currentTimeMillis();
			
			
			this.interrupt();
			
			// Each stage is guarded separately, so an exception only logs and the frame keeps its
			// 35 ms pacing.
			try {
				this.touch();
			}catch(Exception e) {
				System.out.println("touch Section Err!!");
			}
			
			try {
				this.upData();
			}catch(Exception e) {
				System.out.println("upData Section Err!!");
			}
			
			try {
				this.paint();
			}catch(Exception e) {
				System.out.println("paint Section Err!!");
			}
			
			delay = System.currentTimeMillis() - delay;
				
			
			if(delay < 35) {
				try {
					Thread.sleep(35-delay);
					gParam.frameDelay  = 35;
					frps = 28;
				}catch(Exception e) {	
				}
			}else {
				gParam.frameDelay = (int)delay;
				frps = (int)(1000/delay);
			}
		}
	}
	
	private void touch() {
		if(kcp.isClick) {
			this.clickProc();
			kcp.isClick = false;
		}
	}
	
	private void upData() {
		for(int i = 0; i < showFish.size(); i++) {
			if(((Fish)showFish.elementAt(i)).isVisible) {
				((Fish)showFish.elementAt(i)).nextPosition(gParam.FishSwingArea);
			}
		}
	}
	
	private void paint() {
		g.setColor(0xFF000000);
		if(kcp.getWidth() < 380 ) {
			g.fillRect(0, 0, kcp.getWidth(), kcp.getHeight());
		}
		
		g.setClip(bg[0].getX(), bg[0].getY(), 320, 480);
		bg[0].paint(g);
		bg[2].paint(g);
		
		// Fish are drawn after the top and bottom strips but before bg[1], so the middle frame
		// covers them.
		for(int i = 0; i < showFish.size(); i++)	{
			if(((Fish)showFish.elementAt(i)).isVisible) {
				((Fish)showFish.elementAt(i)).paint(g);
			}
		}
		
		bg[1].paint(g);
		
		contain[index].paint(g);


		
		
		kcp.flushGraphics();
		
	}
	
	private void interrupt() {
		
	}
	
	// Each click shows the next page; after the last one, leave the tutorial
	private void clickProc() {
		// index runs from 0 to 3 over contain, and a click on the last page ends the loop.
		if(index < contain.length - 1) {
			index++;
			System.out.println(index);
		}else {
			sleeping = true;
			MainControl.flow = MainControl.GFLOW_TITLE;
		}
		
	}
	
	
}
