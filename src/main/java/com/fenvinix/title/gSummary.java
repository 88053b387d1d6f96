/*
 * Shows the results screen after a stage. The constructor totals the fish caught and the score
 * from `gParam.fishGet` and `gParam.fishScore`, then ranks the score against thresholds read from
 * the "/file/Rank" resource. It marks the stage as played and saves a new record when the score
 * beats the stored one. `paint` then counts the displayed totals up toward the real ones. The
 * first click that comes before the count finishes jumps the display to its end. Once the count
 * has finished, a click on the lower menu region retries the stage and a click on the upper one
 * returns to the map.
 */
package com.fenvinix.title;

import FenteZa.OldSprite;
import FenteZa.TouchSection;
import FenteZa.gParam;
import FenteZa.iPoint;

import com.fenvinix.raj.ScoopingFish.tw.R;
import com.fenvinix.title.sound_util.DrawTool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class gSummary {
	KeyCodePerformer kcp;
	Graphics g;
	Sprite back,bg,stgFish,ABCD,againg;
	OldSprite newRecord,rankEffect;
	Sprite unLock,newRecordBG;
	boolean sleeping = false;
	Sprite[] num = new Sprite[3];
	Sprite[] menuPressed = new Sprite[2];
	iPoint sFP = new iPoint();
	/**
	 * Index 0 holds the real total and index 1 the value currently displayed, which counts up to
	 * index 0.
	 */
	int[] totalGet = new int[2],
		  totalScore = new int[2];
	boolean isNewRecord = false;
	int showRank = 0;
	/**
	 * One row per stage, each with four ascending score thresholds.
	 */
	int[][] rankScore = new int[3][4];
	TouchSection[] menu1 = new TouchSection[2];
	byte index = 0;
	int showFish;
	public gSummary(KeyCodePerformer kcp, Graphics g){
		this.kcp = kcp;
		this.g = g;
		
		//count score
		for(int i = 0;i < gParam.fishGet.length;i++){
			totalGet[0] += gParam.fishGet[i];
			totalScore[0] += gParam.fishGet[i]*gParam.fishScore[i];
		}
		// Capped to six digits, the most `numberShow` can count through.
		if(totalScore[0] >999999)
			totalScore[0] = 999999;

		DataInputStream dis = new DataInputStream(getClass().getResourceAsStream("/file/Rank"));
		for(int i = 0;i < rankScore.length;i++){
			for(int j = 0;j < rankScore[i].length;j++){
				try {
					// The resource is read row by row. A failed read leaves that threshold at 0
					// and prints a stack trace.
					rankScore[i][j] = dis.readInt();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// `showRank` ends as one more than the last threshold reached, or 0 when none is reached.
		// For example, with thresholds {1000, 5000, 10000, 20000} and a score of 7000 it becomes
		// 2.
		for(int i = 0;i < rankScore[gParam.nowStage].length;i++){
			if(rankScore[gParam.nowStage][i] <= totalScore[0])
				showRank = i+1;
		}
		try {dis.close();} catch (IOException e1) {e1.printStackTrace();}

		//check stage unLock
		int[] tempI = gParam.rms.GetInfo("PlayEd");
		if(tempI[gParam.nowStage] != 1)
			tempI[gParam.nowStage] = 1;
		gParam.rms.SaveInfo("PlayEd", tempI);
		//check rank unLock & save fish
		tempI = gParam.rms.GetInfo("Play"+gParam.nowStage);
		// Only a strictly higher score is a new record. Fish bits and the rank are saved only in
		// that case, so otherwise `showFish` is the previously saved mask.
		if(tempI[1] < totalScore[0]){
			isNewRecord = true;
			for(int i = 0;i < gParam.fishGet.length;i++){
				// Sets the unlock bit of each fish caught at least once.
				if(gParam.fishGet[i] != 0)
					tempI[2] |= gParam.LOCKFISH[i];
			}
			// Same record layout that gMap reads: {fish caught, score, fish mask, rank}.
			gParam.rms.SaveInfo("Play"+gParam.nowStage, new int[]{totalGet[0],totalScore[0],tempI[2],showRank});
		}
		showFish = tempI[2];
		
		load();
		kcp.resetPointKey();
	}
	private void load(){
		try {
			if(gParam.mp !=null){
					gParam.mp.initPlayer(R.raw.summary);
					gParam.mp.setRepeat(true);
					gParam.mp.getPlayer().start();
			}
			else
				System.out.println("null");
			bg = new Sprite(Image.createImage("/images/Summary/bg.png"));
			bg.setPosition(kcp.getWidth()-bg.getWidth()>>1,kcp.getHeight()-bg.getHeight()>>1);
			menuPressed[0] = new Sprite(Image.createImage("/images/Summary/back.png"));
			menuPressed[1] = new Sprite(Image.createImage("/images/Summary/againg.png"));
			menuPressed[0].setPosition(bg.getX()+20,bg.getY()+273);
			menuPressed[1].setPosition(bg.getX()+20,bg.getY()+388);
			menuPressed[0].setVisible(false);
			menuPressed[1].setVisible(false);
			againg = new Sprite(Image.createImage("/images/Summary/againg.png"));
			
			Image img = Image.createImage("/images/Summary/stg"+gParam.nowStage+".png");
			stgFish = new Sprite(img,img.getWidth(),img.getHeight()/5);
			sFP.set(bg.getX()+173,bg.getY()+18);
			unLock = new Sprite(Image.createImage("/images/Summary/unLock.png"));
			back = new Sprite(Image.createImage("/images/Summary/back.png"));
			for(int i = 0;i < 3;i++){
				img = Image.createImage("/images/Summary/Num"+i+".png");
				if(i == 0)
					num[i] = new Sprite(img,img.getWidth(),img.getHeight()/10);
				else
					num[i] = new Sprite(img,img.getWidth(),img.getHeight()/11);
			}
			// The first region spans y 240 to 370 of the background, and the second starts right
			// below it and is 190 px tall.
			menu1[0] = new TouchSection(bg.getX(),bg.getY()+240,100,130);
			menu1[1] = new TouchSection(bg.getX(),menu1[0].getY()+menu1[0].getHeight(),110,190);
			
			newRecordBG = new Sprite(Image.createImage("/images/Summary/lv_back.png"));
			newRecordBG.setPosition(bg.getX()+65, bg.getY()+168);
			img = Image.createImage("/images/Summary/SABC.png");
			ABCD = new Sprite(img,img.getWidth(),img.getHeight()/5);
			ABCD.setFrame(showRank);
			ABCD.setPosition(newRecordBG.getX(), newRecordBG.getY());
			if(isNewRecord){
				// Created only for a new record; `paint` touches it only under the same flag.
				newRecord = new OldSprite("/images/Summary/new.png", 2, 1);
				newRecord.setPosition(newRecordBG.getX()+25, newRecordBG.getY()+65);
				newRecord.setTime(new int[]{150,150});
			}
			rankEffect = new OldSprite("/images/MainGame/effect1.png", 1, 7);
			rankEffect.setTime(new int[]{50,100,100,200,100,50,30});
			rankEffect.setPosition(kcp.getWidth()-rankEffect.getWidth() >> 1, kcp.getHeight()-rankEffect.getHeight() >> 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void run() {
		while(!sleeping){
			
			try {interrupt();} 
	        catch (Exception e) {
	               System.out.println("interrupt Section Err!!");
	               e.printStackTrace();
	        }
			try{
			touch();
			}
			catch(Exception e){
				System.out.println("touch Section Err!!");
				e.printStackTrace();
				}
			try{
			upData();
			}
			catch(Exception e){System.out.println("upData Section Err!!");}
			try{
			paint();
			}
			catch(Exception e){System.out.println("paint Section Err!!");}
			try{
				Thread.sleep(35);
			}catch(Exception e){}
		}
	}
	private void touch() {
		if(kcp.isPress){
			for(int i = 0;i < menu1.length;i++){
				if(menu1[i].touch(kcp.press)){
					menuPressed[i].setVisible(true);
				}
			}

		}
		else if(kcp.isClick){
			clickProc();
			kcp.isClick = false;
		}
	}
	private void upData() {
		
	}
	private void paint() {
		g.setColor(0xff000000);
		g.fillRect(0,0,kcp.getWidth(),kcp.getHeight());
		bg.paint(g);
		//show stage Fish
		for(int i = 0;i < 5;i++){
			if((showFish & gParam.LOCKFISH[i]) == gParam.LOCKFISH[i]){
				//show stage Fish
				stgFish.setPosition(sFP.x,sFP.y+(stgFish.getWidth()+5)*i);
				stgFish.setFrame(i);
				stgFish.paint(g);

				//show fish get & score
				num[1].setPosition(sFP.x-15,sFP.y+(stgFish.getWidth()+5)*i+40);
				num[1].setFrame(10);
				num[1].paint(g);
				DrawTool.drawNumber(g, num[1], gParam.fishScore[i], num[1].getX(), num[1].getY()-20, -5, 6, false);
				DrawTool.drawNumber(g, num[2], gParam.fishGet[i], sFP.x-15, sFP.y+(stgFish.getWidth()+5)*i+70, -5, 6, false);
			}
			else{
				unLock.setPosition(sFP.x,sFP.y+(stgFish.getWidth()+5)*i);
				unLock.paint(g);
			}
		}
		
		//show Score & get fishs
		DrawTool.drawNumber(g, num[0], totalGet[1], bg.getX()+59, bg.getY()+125, -2, 36, false);
		DrawTool.drawNumber(g, num[0], totalScore[1], bg.getX()+25, bg.getY()+190, -2, 36, false);
		// The fish count is counted up first, and the score starts counting only once the
		// displayed fish count equals the real one.
		if(totalGet[1] == totalGet[0])
			totalScore[1] = numberShow(totalScore[1],totalScore[0]);
		totalGet[1] = numberShow(totalGet[1],totalGet[0]);
		//show Rank
		newRecordBG.paint(g);
		// The rank, the new-record badge and the effect appear only after the score display has
		// reached its final value.
		if(totalScore[1] == totalScore[0]){
			ABCD.paint(g);
			if(isNewRecord){
				newRecord.paint(g);
				newRecord.nextFrame(gParam.frameDelay);
			}
			
			// Only ranks 3 and 4 get the effect. It plays once and stops being drawn when it
			// reaches its last frame.
			if(showRank > 2){
				if(rankEffect.getFrame() != rankEffect.getFrameCount()-1){
					rankEffect.paint(g);
					rankEffect.nextFrame(gParam.frameDelay);
				}
			}
		}
		
		menuPressed[0].paint(g);
		menuPressed[1].paint(g);
		kcp.flushGraphics();
	
	}
	private void interrupt() {
		
	}
	/**
	 * Each call advances one digit place at a time. It adds 1 until the ones digits match, then 10
	 * until the tens digits match, and so on up to the hundred-thousands. Equal values come back
	 * unchanged. For example, counting from 0 to 123 takes three steps of 1, two of 10 and one of
	 * 100, which is six frames.
	 */
	private int numberShow(int s,int e){
		if(s%10+1 != e%10+1)
			s++;
		else
			if(s%100+10 != e%100+10)
				s += 10;
		else
			if(s%1000+100 != e%1000+100)
				s += 100;
		else
			if(s%10000+1000 != e%10000+1000)
				s += 1000;
		else
			if(s%100000+10000 != e%100000+10000)
				s += 10000;
		else
			if(s%1000000+100000 != e%1000000+100000)
				s += 100000;
		return s;
	}
	private void clickProc(){
		index = 0;
		for(int i = 0;i < menu1.length;i++)
			if(menu1[i].touch(kcp.press))
				index = (byte)(i+1);
		// While the count-up is still running, a click only jumps both displays to their final
		// values.
		if(totalScore[0] != totalScore[1]){
			totalGet[1] = totalGet[0];
			totalScore[1] = totalScore[0];
		}
		else{
			// index 0 means this click hit no menu region, so it does nothing.
			switch(index){
			// Index 1 is the upper region (back); index 2 is the lower one (retry the same stage).
			case 1://stage
				MainControl.flow = MainControl.GFLOW_MAP;
				sleeping = true;
				break;
			case 2://retry
				MainControl.flow = MainControl.GFLOW_MAIN;
				sleeping = true;
				break;
			}
		}
	}
}
