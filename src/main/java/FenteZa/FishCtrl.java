/*
 * Static movement and animation helpers for Fish. nextPosition either picks the next waypoint
 * (random points while disAppear lasts, then a point off a side edge) or steps toward the target.
 * The direction of that step is built as bit flags in fDirect and turned into one of eight facing
 * sequences. Animation is stepped by loading a fish's saved frame state into its sprite, advancing
 * it, and saving the state back. rand is also used by Drifter and Fish.
 */
package FenteZa;

import com.fenvinix.title.KeyCodePerformer;

import java.util.Random;

public class FishCtrl {
	/**
	 * Direction bit flags. One vertical plus one horizontal flag gives the diagonal cases in
	 * chgFishDirect.
	 */
	static final byte D_UP = 1; 
	static final byte D_RIGHT = 2; 
	static final byte D_DOWN = 4; 
	static final byte D_LEFT = 8;
	static int nextDirect = 0;

	static int tempDelay;
	static boolean tempB;
	static int tempX;
	static int tempY;
	
	public static Random rand = new Random();
	
	static boolean isUp = false;
	static boolean isLeft = false;
	static byte fDirect=0;
	
	public static void nextPosition(Fish f) {
		if((f.target.x == f.getX()) && (f.target.y == f.getY()))
		{
		 if(f.disAppear!=0)
		 {
		  getNewPoint(f.target);
		  // A disAppear of -1 never counts down, so that fish keeps getting new random waypoints.
		  if(f.disAppear!=-1) f.disAppear-=1;
		 }
	  else if(f.getX()<=KeyCodePerformer.Game_Width &&f.getX()>=0 && f.getY()<= KeyCodePerformer.Game_Height)
	  {
	   // nextInt(10)>5 means 6 to 9, so the fish exits to the right 40% of the time.
	   if(rand.nextInt(10)>5)
	    f.target.set(f.spr.getWidth()+KeyCodePerformer.Game_Width, f.position.y);
	   else f.target.set(-f.spr.getWidth(), f.position.y);
	  }
	  else f.isVisible=false;
	  if(f.moveFast!=0) f.moveFast-=1;
		}
		else 
		{
			// fDirect is static scratch space: reset here, filled by norMove, then read right
			// away.
			fDirect=0;
			norMove(f);
		 chgFishDirect(f,fDirect);
		}
	}
	
	public static void chgFishDirect(Fish fish,byte inputD)
	{
		// Sequence 0 faces up, then clockwise up to 7 for up-left. The sequence is only set when
		// it differs, because setFrameSequenceData restarts the frame. An fDirect of 0 (no step)
		// matches no case and leaves the facing as it is.
		switch(inputD)
		{
		 case (D_RIGHT):
		  if (fish.sprFSData!=2)fish.setFrameSequenceData(2);
		  break;
		  
		 case (D_DOWN+D_RIGHT):
		   if(fish.sprFSData!=3)fish.setFrameSequenceData(3);
		  break;

		 case (D_DOWN):
		   if(fish.sprFSData!=4)fish.setFrameSequenceData(4);
		  break;
		  
		 case (D_DOWN+D_LEFT):
		   if(fish.sprFSData!=5)fish.setFrameSequenceData(5);
		  break;
		  
		 case (D_LEFT):
		   if(fish.sprFSData!=6)fish.setFrameSequenceData(6);
		  break;
		  
		 case (D_UP+D_LEFT):
		   if(fish.sprFSData!=7)fish.setFrameSequenceData(7);
		  break; 
		  
		 case (D_UP):
		   if(fish.sprFSData!=0)fish.setFrameSequenceData(0);
		  break;
		  
		 case (D_UP+D_RIGHT):
		   if(fish.sprFSData!=1)fish.setFrameSequenceData(1);
		  break; 
		}
	}
	
	public static void getNewPoint(iPoint point)
	{
		// Picks x in [areaX, areaX+width) and y in [areaY, areaY+height). Width and height must be
		// positive for nextInt.
		point.set(gParam.FishSwingArea.getX()+rand.nextInt(gParam.FishSwingArea.getWidth()),
						gParam.FishSwingArea.getY()+rand.nextInt(gParam.FishSwingArea.getHeight()));
	}
	
	private static void norMove(Fish fish)
	{	
		if(fish.target.x < fish.getX())
		{
		 if(fish.moveFast==0)
		 {
	   // Step at most swingSpeed, or exactly the remaining distance. E.g. speed 4 with the target
	   // 3 to the left moves -3 and lands on it.
	   if(fish.target.x-fish.getX()<=-fish.swingSpeed)
	    fish.move(-fish.swingSpeed, 0);
	   else
	    fish.move(fish.target.x-fish.getX(), 0);
		 }
		 else
		 {
		  if(fish.target.x-fish.getX()<=-10)
      fish.move(-10, 0);
     else
      fish.move(fish.target.x-fish.getX(), 0);
		 } 
			fDirect+=D_LEFT;
		}
		else if(fish.target.x > fish.getX()) 
		{
		 if(fish.moveFast==0)
		 {
   if(fish.target.x-fish.getX()>=fish.swingSpeed)
    fish.move(fish.swingSpeed,0);
   else
    fish.move(fish.target.x-fish.getX(), 0); 
		 }
		 else
		 {
    if(fish.target.x-fish.getX()>=10)
     fish.move(10,0);
    else
     fish.move(fish.target.x-fish.getX(), 0); 
		 }
			fDirect+=D_RIGHT;
		}
		
		if(fish.target.y < fish.getY())
  {
   if(fish.moveFast==0)
   {
    if(fish.target.y-fish.getY()<=-fish.swingSpeed)
     fish.move(0,-fish.swingSpeed);
    else
     fish.move(0,fish.target.y-fish.getY());
   }
   else
   {
    if(fish.target.y-fish.getY()<=-10)
     fish.move(0,-10);
    else
     fish.move(0,fish.target.y-fish.getY());
   }
			fDirect+=D_UP;
		}
		else if(fish.target.y > fish.getY())
		{
		 if(fish.moveFast==0)
		 {
		  if(fish.target.y-fish.getY()>=fish.swingSpeed)
		   fish.move(0,fish.swingSpeed);
		  else
		   fish.move(0,fish.target.y-fish.getY());
		 }
		 else
		 {
			if(fish.target.y-fish.getY()>=10)
			 fish.move(0,10);
			else
			 fish.move(0,fish.target.y-fish.getY());
		 }
			fDirect+=D_DOWN;
		}
	}
	
	public static void nextFrame(Fish fish)
	{
	 setFrame(fish);
	 // Sequences above 7 get a random step of 0 to 99. Others scale with speed: swingSpeed 10
	 // gives frameDelay*(10/5+1) = frameDelay*3.
	 if(fish.getFrameSequenceData()>7)
	  fish.spr.nextFrame(rand.nextInt(100));
	 else
	  fish.spr.nextFrame(gParam.frameDelay*(fish.swingSpeed/5+1));
	 
	 saveFrame(fish);
	}
	
	public static void setFrame(Fish fish)
	{
		 // Fish copied from one source share a single NewSprite. Loading each fish's own state
		 // here and saving it back afterward lets them animate independently.
		 fish.spr.setFrameSequenceData(fish.sprFSData);
	  fish.spr.setFrame(fish.sprFrame);
	  fish.spr.setWT(fish.sprWT);
	}
 
	public static void saveFrame(Fish fish)
	{
	  fish.sprFSData=fish.spr.getFrameSequenceData();
	  fish.sprFrame=fish.spr.getFrame();
	  fish.sprWT=fish.spr.getWT();	
	}
}
