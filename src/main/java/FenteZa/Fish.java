/*
 * Holds one fish: its score and movement data read from a resource file, its NewSprite, its
 * position, target and touch area. Movement and animation stepping are passed to FishCtrl. The
 * copy constructor and Clone create fish that share the source's sprite but get their own
 * animation state and a random start inside the swim area. paint advances the animation, syncs the
 * touch area and draws the fish.
 */
package FenteZa;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

import kiwi.database.newsprite.NewSprite;

public class Fish
{
 //------Fish Data------
 public String fishName="";
 public String sprName="";
 public NewSprite spr=null;
 public boolean isVisible=true;
 public TouchSection ts =new TouchSection();
 //------Anime Data------
 public int sprWT=0;
 public int sprFSData=0;
 public int sprFrame=0;
 private int trans=0;
 //-------IQ Data-------
 public int Score=0;
 public byte swingType=0;
 public byte swingSpeed=0;
 public byte swingSpeedMax=10;
 public iPoint position=new iPoint();
 public iPoint target=new iPoint();
 

 public int escape=0;
 public int bornNo=0;
 public int reBorn=0;
 /**
  * Number of random waypoints left before the fish swims off. FishCtrl never decrements -1, so a
  * fish with -1 wanders indefinitely.
  */
 public int disAppear=0;
 public int attack=0;
 /**
  * When nonzero, FishCtrl steps up to 10 per axis instead of swingSpeed. It is decremented at each
  * reached waypoint.
  */
 public byte moveFast=0;

 public Fish(String sprName,String fileName) {
 	try
 	{
  System.out.println(fileName+" , "+sprName);
  //----Fish File Name and SprFile Name----
  fishName=fileName;
  this.sprName=sprName;
  //----ReadFishFile----
  DataInputStream dis= new DataInputStream(getClass().getResourceAsStream("/file/"+fileName));
  // The fields are read in a fixed byte order, so the resource must match readFishDis exactly.
  readFishDis(dis);
  dis.close();
  //----ReadSprFile----
  DataInputStream dis1= new DataInputStream(getClass().getResourceAsStream("/images/newsprite/"+sprName));
  spr=new NewSprite(dis1,"/images/newsprite/",false);
  dis1.close();
  //----End SprFile Reading----
  ts.setPosition(position);
  ts.setWH(spr.getWidth(),spr.getHeight());
 	}catch (Exception e)
 	{
 		System.out.println(fishName+" 載魚spr 錯誤!!! ");
 		System.out.println(e);
 	}
 }
 /**
  * The sprite object is shared with the source fish. Each fish keeps its own animation state in
  * sprWT, sprFSData and sprFrame, and FishCtrl loads that state into the shared sprite before
  * each frame step.
  */
 public Fish(Fish theFish)
 {
  this.fishName=theFish.fishName;
  this.sprName=theFish.sprName;
  this.spr=theFish.spr;
  this.isVisible=true;
  this.sprWT=0;
  this.sprFSData=0;
  this.sprFrame=0;
  this.trans=0;
  this.Score=theFish.Score;
  this.swingType=theFish.swingType;
  this.swingSpeed=theFish.swingSpeed;
  // Start at a random point in the swim area with the target on it, so the first nextPosition call
  // picks a fresh waypoint.
  FishCtrl.getNewPoint(position);
  this.target.set(position);
  this.escape=theFish.escape;
  this.bornNo=theFish.bornNo;
  this.reBorn=theFish.reBorn;
  this.disAppear=theFish.disAppear;
  this.attack=theFish.attack;
  this.moveFast=0;
  ts.setPosition(position);
  ts.setWH(theFish.ts.getWidth(), theFish.ts.getHeight());
 }
 /**
  * Resets an existing Fish in place with the same values the copy constructor sets, so the object
  * can be reused.
  */
 public void Clone(Fish theFish)
 {
  this.fishName=theFish.fishName;
  this.sprName=theFish.sprName;
  this.spr=theFish.spr;
  this.isVisible=true;
  this.sprWT=0;
  this.sprFSData=0;
  this.sprFrame=0;
  this.trans=0;
  this.Score=theFish.Score;
  this.swingType=theFish.swingType;
  this.swingSpeed=theFish.swingSpeed;
  FishCtrl.getNewPoint(position);
  this.target.set(position);
  this.escape=theFish.escape;
  this.bornNo=theFish.bornNo;
  this.reBorn=theFish.reBorn;
  this.disAppear=theFish.disAppear;
  this.attack=theFish.attack;
  this.moveFast=0;
  ts.setPosition(position);
  ts.setWH(theFish.ts.getWidth(), theFish.ts.getHeight());
 }
 
 private void readFishDis(DataInputStream dis) throws Exception
 {
  // Layout: int Score, byte swingSpeed, byte disAppear, int reBorn, int attack, byte escape, int
  // bornNo, byte swingType.
  Score=dis.readInt();
  swingSpeed=dis.readByte();
  disAppear=dis.readByte();
  reBorn=dis.readInt();
  attack=dis.readInt();
  escape=dis.readByte();
  bornNo=dis.readInt();
  swingType=dis.readByte();
 }
 

 public void nextPosition(TouchSection swingArea)
 {
  // Fish of swing type 3 dash (moveFast 1) only while animation frame 3 is showing.
  if(swingType==3)
  {
   if (sprFrame==3) this.moveFast=1;
   else this.moveFast =0;
  }
  FishCtrl.nextPosition(this);
 }
 
 public int getX()
 {
  return position.x;
 }

 public int getY()
 {
  return position.y;
 }
 
 public void nextFrame()
 {
  FishCtrl.nextFrame(this);
 }

 public void setPosition(int x, int y)
 {
  position.x=x;
  position.y=y;
 }
 
 public void move(int xoffset, int yoffset)
 {
  position.x+=xoffset;
  position.y+=yoffset;
 }
 
 public void setFrame(int seqindex)
 {
  sprFrame=seqindex;
  sprWT=0;
 }

 /**
  * Changing the sequence restarts at frame 0 with no wait carried over. setFrame keeps the
  * sequence and only clears the wait.
  */
 public void setFrameSequenceData(int index)
 {
  sprFSData=index;
  sprFrame=0;
  sprWT=0;
 }
 
 public int getFrameSequenceData()
 {
     return sprFSData;
 }

 public int getFrame()
 {
     return sprFrame;
 }
 
 public void setTransform(int trans)
 {
     this.trans=trans;
 }
 
 public void paint(Graphics g)
 {
  if(isVisible)
  {
   spr.setTransform(trans);
   // Transform is set before the animation step, and the touch area is updated from position
   // before drawing, so hits match what is painted.
   nextFrame();
   ts.setPosition(position);
   spr.setPosition(position.x,position.y);
   spr.paint(g);
  }
 }
}
