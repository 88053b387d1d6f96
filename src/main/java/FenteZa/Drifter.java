/*
 * Runs a random pickup that drifts across the play area and then plays a full-screen effect for
 * its type. The constructor reads per-type weights and durations from a resource. show() decides
 * by chance whether to spawn one and picks its type by weight. While isShow is set, paint moves
 * the pickup through a few random waypoints and then off a side edge. After showEffect() is
 * called, paint plays that type's effect once and raises effectBegin for the caller.
 */
package FenteZa;

import com.fenvinix.title.KeyCodePerformer;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Drifter
{
 private OldSprite sprEffect[]=new OldSprite[4];
 
 private iPoint position=new iPoint();
 private iPoint target=new iPoint();
 public boolean showEffect=false;
 public boolean isShow=false;
 public boolean effectBegin=false;
 
 public byte theType=0;
 /**
  * Slots 0 to 3 hold the weights of the d_ types, and slot 4 holds their sum once the constructor
  * finishes.
  */
 private int allWeight[]=new int[5];
 private byte swingSpeed=gParam.drifterSpeed;
 private byte disAppear=0;
 private int preinput=0;
 private int weightTemp=0;
 public long d_CD=0;
 
 /**
  * Durations in milliseconds: the resource stores whole seconds as bytes, and each is multiplied
  * by 1000.
  */
 public int drifterEffectTime[]=new int[4];
 
 public final byte d_cat=0;
 public final byte d_noHP=1;
 public final byte d_reNew=2;
 public final byte d_small=3;
 public final byte d_none=4;
 
 private Sprite spr;
 public TouchSection ts;
 
 public Drifter(KeyCodePerformer m) throws Exception
 {    
  // The resource holds four ints (the weights), then four bytes (the seconds), both in d_cat,
  // d_noHP, d_reNew, d_small order.
  DataInputStream dis = new DataInputStream(getClass().getResourceAsStream("/file/drifterSet"));
  this.allWeight[d_cat]=dis.readInt();
  this.allWeight[d_noHP]=dis.readInt();
  this.allWeight[d_reNew]=dis.readInt();
  this.allWeight[d_small]=dis.readInt();
  
  this.drifterEffectTime[d_cat]=dis.readByte()*1000;
  this.drifterEffectTime[d_noHP]=dis.readByte()*1000;
  this.drifterEffectTime[d_reNew]=dis.readByte()*1000;
  this.drifterEffectTime[d_small]=dis.readByte()*1000;
  
  // the last slot holds the total weight
  for(int i=0;i<allWeight.length-1;i++) allWeight[4]+=allWeight[i];
  
  spr=new Sprite(Image.createImage("/images/MainGame/tool.png"));
  for(int i=0;i<4;i++)
  {
   sprEffect[i]=new OldSprite("/images/MainGame/effect"+i+".png", 1, 7);
   sprEffect[i].setTime(new int[]{50, 100, 100, 200, 100, 50, 30});
   // Centres each effect on the screen; >>1 halves the leftover width and height.
   sprEffect[i].setPosition(((m.getWidth()-sprEffect[i].getWidth())>>1),
     ((m.getHeight()-sprEffect[i].getHeight())>>1));
  }
  
  ts=new TouchSection(spr.getX(), spr.getY(), spr.getWidth(), spr.getHeight());
  this.isShow=false;
  dis.close();
 }
 
 public void init()
 {
  preinput=0;
 }
 
 private void move(int x, int y)
 {
  position.set(position.x+x, position.y+y);
  ts.setPosition(position);
 }

 public void show(int input)
 {
  // The chance in percent is how far input has risen since the last spawn, e.g. preinput 20 and
  // input 50 give 30%. It only applies while d_CD is 0.
  if((d_CD==0)&&(FishCtrl.rand.nextInt(100)<(input-preinput)))
  {
   weightTemp=0;
   // Weighted pick: with weights 10,20,30,40 (sum 100) and a draw of 35, 35 passes 10 leaving 25,
   // passes 20 leaving 5, and 5<30 picks type 2. Setting i ends the loop. A total of 0 makes
   // nextInt throw IllegalArgumentException.
   weightTemp=FishCtrl.rand.nextInt(allWeight[4]);
   for(int i=0;i<allWeight.length-1;i++)
   {
    if(weightTemp<allWeight[i])
    {
     theType=(byte)i;
     i=allWeight.length-1;
    }else weightTemp-=allWeight[i];
   }
   
   FishCtrl.getNewPoint(position);
   ts.setPosition(position);
   this.target.set(position);
   isShow=true;
   // Three more random waypoints are visited before the pickup heads off screen.
   disAppear=3;
   preinput=input;
  }
 }
 
 private void nextPosition()
 {
  // Once the target is reached: pick a new random waypoint while disAppear counts down. If still
  // on screen, aim just past the left or right edge at the same height (nextInt(10)>5 is 6 to 9,
  // so right 40% of the time). Once off screen, hide.
  if(this.target.x==position.x&&this.target.y==position.y)
  {
   if(disAppear!=0)
   {
    disAppear--;
    FishCtrl.getNewPoint(this.target);
   }else if(position.x<=KeyCodePerformer.Game_Width &&position.x>=0 && position.y<= KeyCodePerformer.Game_Height)
   {
    if(FishCtrl.rand.nextInt(10)>5)
     target.set(spr.getWidth()+KeyCodePerformer.Game_Width, position.y);
    else target.set(-spr.getWidth(), position.y);
   }
   else isShow=false;
  }else
  {
   if(this.target.x<position.x)
   {
    // Each axis moves at most swingSpeed per call and snaps onto the target when closer, so the
    // exact-equality test above can succeed.
    if(this.target.x-position.x<=-swingSpeed)
     move(-swingSpeed, 0);
    else
     move(this.target.x-position.x, 0);
   }
   else if(this.target.x>position.x)
   {
    if(this.target.x-position.x>=swingSpeed)
     move(swingSpeed,0);
    else
     move(this.target.x-position.x, 0);
   }
   
   if(this.target.y<position.y)
   {
    if(this.target.y-position.y<=-swingSpeed)
     move(0,-swingSpeed);
    else
     move(0,this.target.y-position.y);
   }else if(this.target.y>position.y)
   {
    if(this.target.y-position.y>=swingSpeed)
     move(0,swingSpeed);
    else
     move(0,this.target.y-position.y);
   }
  }
 }
 
 public void showEffect()
 {
  // Clearing isShow moves paint into the effect branch.
  isShow=false;
  showEffect=true;
 }
 
 public void paint(Graphics g)
 {
  if(isShow)
  {
   nextPosition();
   spr.setPosition(position.x, position.y);
   spr.paint(g);
  }else if(showEffect)
  {
   sprEffect[theType].paint(g);
   sprEffect[theType].nextFrame(gParam.frameDelay);
   // The check runs right after nextFrame reaches the final frame, so that frame is not painted.
   // Resetting to 0 readies the next run.
   if(sprEffect[theType].getFrame()==sprEffect[theType].getFrameCount()-1)
   {
    showEffect=false;
    effectBegin=true;
    sprEffect[theType].setFrame(0);
   }
  }
 }
}
