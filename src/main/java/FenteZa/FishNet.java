/*
 * Runs the player's net: a web sprite, a hand sprite and three touch areas (hand, scare zone,
 * catch area) that setPosition keeps together. paint picks the web frame from three things:
 * whether the net is lowered (isUnder), how damaged it is (index), and the special modes
 * goodGoodWeb and smallWeb, which use their own frames. smallWeb also shrinks the catch area.
 * subBlood lowers the net's health, updates the damage level, and ends the game at zero.
 * reNewBlood restores full health.
 */
package FenteZa;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class FishNet
{
 /**
  * Width and height of the normal catch area, then of the small-web catch area.
  */
 private byte[] netSet={40,40, 5, 5};
 public int preGetFishSize=0;
 
 public boolean isUnder=false;
 public boolean isHold=false;

 private int blood=gParam.netBlood;
 private int[] bloodIndex=gParam.netBloodIndex;
 private byte index=0;
 /**
  * Raised and lowered web frames for each damage level, chosen by index.
  */
 private byte fIndex[]={0,2,4,6,8}; 
 private byte fDIndex[]={1,3,5,7,8}; // 下網
 
 private  byte indexGood=0;
 /**
  * Special-mode frames: goodGoodWeb alternates indexGood 0 and 1, and setSmallWeb fixes indexGood
  * at 2.
  */
 private byte fIndexGood[]={9,11,13}; 
 private byte fDIndexGood[]={10,12,14}; // 下網
 public boolean goodGoodWeb=false;
 public boolean smallWeb=false;
 
 private Sprite handSprite;
 private Sprite spr_web;
 
 public TouchSection handts;
 public TouchSection scared;
 public TouchSection netts;
 
 
 public FishNet()
 {
  try {
   Image tImg = Image.createImage("/images/MainGame/web1.png");// 有手的
   handSprite = new Sprite(tImg, tImg.getWidth()/2, tImg.getHeight());
  
   tImg = Image.createImage("/images/MainGame/web3.png");      // 漁網
   // The web image is a strip of 15 equal frames.
   spr_web = new Sprite(tImg, tImg.getWidth()/15, tImg.getHeight());
   spr_web.setFrame(1);
  
   // The hand hit area reaches 50 past the sprite on the left and 30 above it, and is 100 wider
   // and 50 taller than the sprite.
   handts=new TouchSection(handSprite.getX() -50,handSprite.getY() - 30,handSprite.getWidth() + 100, handSprite.getHeight() + 50);
   scared=new TouchSection(spr_web.getX(), spr_web.getY(), spr_web.getWidth(), spr_web.getHeight());
   netts=new TouchSection(spr_web.getX(), spr_web.getY(), netSet[0], netSet[1]);
   } catch (IOException e) {
   e.printStackTrace();
   }
 }
 
 public int getX()
 {
  return spr_web.getX();
 }

 public int getY()
 {
  return spr_web.getY();
 }

 public void setPosition(int x, int y) 
 {
  spr_web.setPosition(x, y);
  // The hand keeps a fixed offset from the web, and the touch areas follow from these positions,
  // so moving only spr_web would leave them behind.
  handSprite.setPosition(spr_web.getX() - 67, spr_web.getY() + 82);
  
  handts.setPosition(handSprite.getX() - 50, handSprite.getY() - 30);
  scared.setPosition(spr_web.getX(), spr_web.getY());
  // The catch area's offset within the web depends on the mode.
  if(smallWeb) netts.setPosition(spr_web.getX()+40, spr_web.getY()+75);
  else netts.setPosition(spr_web.getX()+50, spr_web.getY()+50);
 }
 
 public void move(int x, int y) 
 {
  setPosition(spr_web.getX() + x, spr_web.getY() + y);
 }
 
 public void paint(Graphics g) 
 {
  if(isUnder)
  {
   if(goodGoodWeb==true)
   {
    // Toggles on every paint call, so the good web alternates between two frames each time it is
    // drawn.
    if(indexGood==0) indexGood=1;
    else indexGood=0;
                if(spr_web.getFrame()!= fDIndexGood[indexGood]) 
                 spr_web.setFrame(fDIndexGood[indexGood]);
   }
   else if(smallWeb==true)
   {
    // The catch area is resized only when its width differs from the wanted mode's width.
    if(netts.getWidth()!=netSet[2])
     netts.setWH(netSet[2], netSet[3]);
    if(spr_web.getFrame()!=fDIndexGood[indexGood])
     spr_web.setFrame(fDIndexGood[indexGood]);
   }
   else if(spr_web.getFrame()!=fDIndex[index])
   {
    if(netts.getWidth()!=netSet[0])
     netts.setWH(netSet[0], netSet[1]);
    spr_web.setFrame(fDIndex[index]);
   }
   spr_web.paint(g);
   handSprite.setFrame(1);
   handSprite.paint(g);  
  }
  else
  {
                if(goodGoodWeb==true)
                {
                 if(indexGood==0) indexGood=1;
                 else indexGood=0;
                 if(spr_web.getFrame()!= fIndexGood[indexGood]) 
                  spr_web.setFrame(fIndexGood[indexGood]);
                }
    else if(smallWeb==true)
    {
     if(netts.getWidth()!=netSet[2])
      netts.setWH(netSet[2], netSet[3]);
     if(spr_web.getFrame()!=fIndexGood[indexGood])
      spr_web.setFrame(fIndexGood[indexGood]);
    }
                else if(spr_web.getFrame()!= fIndex[index]) 
                {
     if(netts.getWidth()!=netSet[0])
      netts.setWH(netSet[0], netSet[1]);
     spr_web.setFrame(fIndex[index]);
    }
   
   spr_web.paint(g);
   handSprite.setFrame(0);
   handSprite.paint(g);  
  }
 }
 
 public void setGoodGoodWeb(boolean a)
 {
  this.goodGoodWeb=a;
  this.indexGood=0;
 }
 
 public void setSmallWeb(boolean a)
 {
  this.smallWeb=a;
  this.indexGood=2;
 }
 
 public boolean subBlood(int typeHP)
 {
  boolean dead=true;
  blood-=typeHP;
  if(blood<0) blood=0;
  
  // Keeps the last i whose threshold is at least blood. If the thresholds descend, e.g.
  // 100,60,30,0 with blood 45, index becomes 1. If none qualify, index is left unchanged.
  for(int i=0;i<bloodIndex.length;i++)
  {
   if(bloodIndex[i]>=blood) index=(byte)i;
  }
  
  // At zero health the net is lifted, the game-over flag is set, and true is returned.
  if(blood==0)
  {
   if(this.isUnder==true) this.isUnder=false;
   gParam.isGameOver=true;
  }else dead=false;
  
  return dead;
 }
 
 public void reNewBlood()
 {
  // Slot 0 of the thresholds is used as full health.
  this.blood=bloodIndex[0];
  for(int i=0;i<bloodIndex.length;i++)
  {
   if(bloodIndex[i]>=blood) index=(byte)i;
  }
 }
}
