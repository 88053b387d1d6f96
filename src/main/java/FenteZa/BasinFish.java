/*
 * Draws a two-frame sprite at a fixed position and transform, switching between frames 0 and 1
 * each time the accumulated frame delay passes waitTime.
 */
package FenteZa;

import javax.microedition.lcdui.Graphics;

public class BasinFish {
 int waitTime=150;
 int waitCount=0;
 
 int frameNo=0;
 int x=0; int y=0; int transform=0;
 OldSprite spr;
 
 public BasinFish(OldSprite spr, int x, int y, int transform) 
 {
  this.x=x;
  this.y=y;
  this.transform = transform;
  this.spr = spr;
 }

 public void paint(Graphics g) 
 {
  waitCount+=gParam.frameDelay;
  if(waitCount>waitTime)
  {
   // Subtracting waitTime instead of zeroing keeps the overshoot, so the switch rate stays even.
   waitCount-=waitTime;
   if(frameNo==0) frameNo=1;
   else frameNo=0;
  }
  
  spr.setTransform(transform);
  spr.setPosition(x, y);
  spr.setFrame(frameNo);
  spr.paint(g);
 }
}
