/*
 * Runs the stage-select map screen. The constructor reads each stage's played flag and saved
 * record from `gParam.rms` and builds sprites placed relative to the centred background. It also
 * sets up four touch regions and starts the map music. `run` then repeats touch handling and
 * painting until `clickProc` sets `sleeping`. Before stopping, `clickProc` either stores the
 * chosen stage in `gParam.nowStage` and switches `MainControl.flow` to the main game, or switches
 * it to the title. `selectIndex` is the state shared between the touch handlers and `paint`.
 */
package com.fenvinix.title;

import FenteZa.OldSprite;
import FenteZa.TouchSection;
import FenteZa.gParam;
import FenteZa.iPoint;

import com.fenvinix.raj.ScoopingFish.tw.R;
import com.fenvinix.title.sound_util.DrawTool;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class gMap {

	KeyCodePerformer kcp;
	Graphics g;

	Sprite bg,bgSelect,title;
	Sprite stgSelect,stgFishNull;
	Sprite[] stgFish;
	OldSprite light;
	Sprite noPlay,ScoreNum,ScoreTitle,ABCD,ABCDTitle;
	Sprite BackMenu;
	
	boolean sleeping = false;
	boolean keyLock = true;
	/**
	 * Indexed by stage; only stages marked 1 in the "PlayEd" record get their fish, scores and
	 * rank drawn.
	 */
	boolean[] playEd = new boolean[3];
	/**
	 * Each row is a stage's saved record, as written by gSummary: {fish caught, score, fish-unlock
	 * bitmask, rank frame}.
	 */
	int[][] stgInfo = new int[3][];
	//const
	final byte Select_stg1 = 0,//Select 用
				Select_stg2 = 1,
				Select_stg3 = 2,
				Select_Leave = 3,
				Select_stgNull = 4;
	
	byte selectIndex = Select_stgNull;

	/**
	 * Stage 2 sits on the left and stage 0 on the right. For example, `bgSP[2]` is 25 px and
	 * `bgSP[0]` is 197 px from the background's left edge.
	 */
	iPoint[] stgP = new iPoint[3],//地圖背景關卡座標
			 bgSP = new iPoint[3],//關卡背景位置
			sFP,//魚的位置
			STP,//分數座標
			AT;//ABCD 座標
	/**
	 * Counts paints between blinks of the title.
	 */
	byte titleCount = 0;
	final byte titleCountM = 3;
	
	TouchSection[] button;
	
	public gMap(KeyCodePerformer kcp,Graphics g){
		this.kcp = kcp;
		this.g = g;
		sFP = new iPoint[3];
		STP = new iPoint[3];
		AT = new iPoint[3];
		stgFish = new Sprite[3];
		button = new TouchSection[4];
		load();
		System.gc();
		
		// Called after loading so that the loop starts from a reset pointer state in `kcp`.
		kcp.resetPointKey();
	}
	private void load(){
		//get RMS data
		int[] tempi = gParam.rms.GetInfo("PlayEd");
		int i;
		// Loops over the saved flags, so only stages covered by the record get a `stgInfo` row.
		// `paint` reads a row only when that stage's flag is set.
		for(i = 0;i < tempi.length;i++){
			if(tempi[i] == 1)
				playEd[i] = true;
			
			stgInfo[i] = gParam.rms.GetInfo("Play"+i);
		}
		
		for(i = 0;i < 3;i++){
			bgSP[i] = new iPoint();
			stgP[i] = new iPoint();
			STP[i] = new iPoint();
			sFP[i] = new iPoint();
			AT[i] = new iPoint();
		}
		try {
			bg = new Sprite(Image.createImage("/images/Map/bg.png"));
			// Subtraction binds tighter than `>>`, so this is (screen - image) / 2 on each axis,
			// which centres the background.
			bg.setPosition(kcp.getWidth()-bg.getWidth()>>1,kcp.getHeight()-bg.getHeight()>>1);
			bgSelect = new Sprite(Image.createImage("/images/Map/bgClick.png"));
			bgSP[2].set(bg.getX()+25,bg.getY()+2);
			bgSP[1].set(bg.getX()+110,bg.getY()+2);
			bgSP[0].set(bg.getX()+197,bg.getY()+2);
			//right
			title = new Sprite(Image.createImage("/images/Map/Title.png"));
			title.setPosition(bg.getX()+bg.getWidth()-title.getWidth() - 2,kcp.getHeight()-title.getHeight()>>1);
			
			Image img;
			img = Image.createImage("/images/Map/stg.png");
			stgSelect = new Sprite(img);
			stgP[2].set(bg.getX()+36,bg.getY()+20);
			stgP[1].set(bg.getX()+140,bg.getY()+20);
			stgP[0].set(bg.getX()+246,bg.getY()+20);
			
			Image img_tmp;
			for(i = 0;i < 3;i++){
				img_tmp = Image.createImage("/images/Map/fish0"+(i+1)+".png");
				// Each fish image holds five frames stacked vertically, one per fish of that
				// stage.
				stgFish[i] = new Sprite(img_tmp,img_tmp.getWidth(),img_tmp.getHeight()/5);
			}
			sFP[2].set(bg.getX()+53,bg.getY()+130);
			sFP[1].set(sFP[2].x+85,sFP[2].y);
			sFP[0].set(sFP[1].x+86,sFP[2].y);
			
			stgFishNull = new Sprite(Image.createImage("/images/Map/fish04.png"));
			
			light = new OldSprite("/images/Map/light.png", 1, 9);
			light.setTime(new int[]{50,50,50,50,50,50,50,50,50});
			noPlay = new Sprite(Image.createImage("/images/Map/NoPlay.png"));
			
			img = Image.createImage("/images/Map/ScoreNum.png");
			// Holds the ten digit frames stacked vertically, drawn by `DrawTool.drawNumber`.
			ScoreNum = new Sprite(img,img.getWidth(),img.getHeight()/10);
			
			ScoreTitle = new Sprite(Image.createImage("/images/Map/ScoreTitle.png"));
			STP[2].set(bg.getX()+35,bg.getY()+105);
			STP[1].set(STP[2].x+85,STP[2].y);
			STP[0].set(STP[1].x+86,STP[2].y);
			
			img = Image.createImage("/images/Map/ABCD.png");
			ABCD = new Sprite(img,img.getWidth(),img.getHeight()/5);
			ABCDTitle = new Sprite(Image.createImage("/images/Map/ABCDTitle.png"));
			AT[2].set(bg.getX()+45,bg.getY()+385);
			AT[1].set(AT[2].x+85,AT[2].y);
			AT[0].set(AT[1].x+86,AT[2].y);
			
			img = Image.createImage("/images/Map/push_home.png");
			// Two frames side by side. Frame 1 is shown while the back region is selected, and
			// `release` restores frame 0.
			BackMenu = new Sprite(img,img.getWidth()/2,img.getHeight());
			BackMenu.setPosition(bg.getX()+bg.getWidth()-BackMenu.getWidth(),bg.getY());
			
			// Button index equals the Select_ constant. The stage strips are x 0-110, 110-200 and
			// 200-310 of the background, at full height. button[3] is checked last, so it wins
			// where it overlaps a strip.
			button[3] = new TouchSection(BackMenu.getX(),BackMenu.getY(),BackMenu.getWidth(),BackMenu.getHeight());
			button[2] = new TouchSection(bg.getX(),0,110,kcp.getHeight());
			button[1] = new TouchSection(bg.getX()+110,0,90,kcp.getHeight());
			button[0] = new TouchSection(bg.getX()+200,0,110,kcp.getHeight());
			// Music starts only when a player exists; otherwise a message is printed and the map
			// still loads.
			if(gParam.mp !=null){
				gParam.mp.initPlayer(R.raw.map);
				gParam.mp.setRepeat(true);
				gParam.mp.getPlayer().start();
			}
			else
				System.out.println("null");

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void run() {
		// Each section has its own try so that a failure in one still lets the later ones run in
		// that frame. The 35 ms sleep caps the loop at about 28 passes per second.
		while(!sleeping){
			interrupt();
			try{
			touch();
			}
			catch(Exception e){System.out.println("touch Section Err!!");}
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
		// Only one input state is handled per pass, with press taking priority over click and
		// click over release.
		if(kcp.isPress)
			pressProc();
		else if(kcp.isClick){
			clickProc();
			// Clearing the flag makes each click act only once.
			kcp.isClick = false;
		}
		else if(kcp.isRelease)
			release();
	}
	private void upData() {
		
	}
	private void paint() {
		g.setColor(0xff000000);
		g.fillRect(0,0,kcp.getWidth(),kcp.getHeight());
		bg.paint(g);
		
		// `titleCount` runs 0 to 3, and the fourth paint after that toggles visibility. The title
		// therefore blinks every fourth frame.
		if(titleCount != titleCountM)
			titleCount++;
		else{
			titleCount = 0;
			if(title.isVisible())
				title.setVisible(false);
			else
				title.setVisible(true);
		}
		title.paint(g);
		
		// The highlight exists only for the three stage regions, which matches the three entries
		// of `bgSP`.
		if(selectIndex != Select_stgNull&selectIndex != Select_Leave){
			bgSelect.setPosition(bgSP[selectIndex].x,bgSP[selectIndex].y);
			bgSelect.paint(g);
		}
		stgSelect.setPosition(stgP[2].x,stgP[2].y);
		stgSelect.paint(g);
		
		for(int i = 0;i < 3;i++){
			if(playEd[i]){
				for(int j = 0;j < 5;j++){
					//check stage Fish unlock
					if((stgInfo[i][2] & gParam.LOCKFISH[j]) == gParam.LOCKFISH[j]){
						stgFish[i].setFrame(j);
						// Rows are spaced by a frame's height plus 3 px. For example, with 40 px
						// frames, fish 2 is drawn at `sFP.y` + 86.
						stgFish[i].setPosition(sFP[i].x,sFP[i].y+(stgFish[0].getHeight()+3)*j);
						stgFish[i].paint(g);
					}
					else{
						stgFishNull.setPosition(sFP[i].x,sFP[i].y+(stgFish[0].getHeight()+3)*j);
						stgFishNull.paint(g);
					}
				}
				ScoreTitle.setPosition(STP[i].x,STP[i].y);
				ScoreTitle.paint(g);
				// Saved fish count and score, drawn 87 px and 260 px below the score title.
				DrawTool.drawNumber(g, ScoreNum,stgInfo[i][0],STP[i].x,STP[i].y+87,0, 36, false);
				DrawTool.drawNumber(g, ScoreNum,stgInfo[i][1],STP[i].x,STP[i].y+260,0, 36, false);
				
				ABCDTitle.setPosition(AT[i].x,AT[i].y);
				ABCDTitle.paint(g);
				ABCD.setFrame(stgInfo[i][3]);
				ABCD.setPosition(AT[i].x-15,AT[i].y+25);
				ABCD.paint(g);
				// Rank frame 4 is the top rank in gSummary, and it alone gets the animated light
				// overlay.
				if(stgInfo[i][3] == 4){
					light.setPosition(ABCD.getX(), ABCD.getY());
					light.paint(g);
				}
			}
			else{
				// An unplayed stage shows three placeholders spaced 120 px apart instead of its
				// record.
				noPlay.setPosition(STP[i].x,STP[i].y+60);
				noPlay.paint(g);
				
				noPlay.setPosition(STP[i].x,STP[i].y+180);
				noPlay.paint(g);
				
				noPlay.setPosition(STP[i].x,STP[i].y+300);
				noPlay.paint(g);
			}
		}
		// The light advances once per paint, so its speed does not grow with the number of
		// rank-4 stages.
		light.nextFrame(gParam.frameDelay);
		
		if(selectIndex == Select_Leave)
			BackMenu.setFrame(1);
		BackMenu.paint(g);
		kcp.flushGraphics();
	
	}
	private void interrupt() {
		
	}
	
	/**
	 * While the finger is down, the last region containing the point wins. A point outside every
	 * region leaves the previous selection unchanged.
	 */
	private void pressProc(){
		for(int i = 0;i < button.length;i++)
			if(button[i].touch(kcp.press))
				if(selectIndex != i)
					selectIndex = (byte)i;
	}
//清除BackMenu Select
	private void release(){
		// Runs only while the map is active, so a release arriving after a click has ended the
		// screen changes nothing.
		if(!sleeping){
			selectIndex = Select_stgNull;
			BackMenu.setFrame(0);
		}
	}
	
	private void clickProc(){
		for(int i = 0;i < button.length;i++)
			if(button[i].touch(kcp.press))
				if(selectIndex != i)
					selectIndex = (byte)i;
		// A click outside every region picks nothing, and the map stays.
		if(selectIndex == Select_stgNull)
			return;
		// The stage number is passed through `gParam.nowStage`, which the main game and gSummary
		// read.
		if(selectIndex != Select_Leave){
			gParam.nowStage = selectIndex;
			MainControl.flow = MainControl.GFLOW_MAIN;
		}
		else
			MainControl.flow = MainControl.GFLOW_TITLE;
		// Ends the `run` loop so that control returns to the caller of `run`.
		sleeping = true;
	}
}
