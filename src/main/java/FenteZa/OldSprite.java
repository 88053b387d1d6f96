/*
 * Wraps a grid-cut Sprite with a wait time for each frame. nextFrame adds elapsed time and
 * advances one frame, wrapping, once the current frame's wait is exceeded. setFrame jumps to a
 * frame and restarts the wait.
 */
package FenteZa;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class OldSprite {
	private Sprite spr;
	private short[] WaitTime;
	
	private short WTCount=0;
	private byte nowFrame=0;
	private boolean isVisible=true;
	private short length;
	
	
	public OldSprite(String filepath, int cols, int rows) {
		// Frame count is cols*rows, and each frame gets one wait slot.
		length = (short) (cols*rows);
		
		try 
		{
			Image img = Image.createImage(filepath);
			spr = new Sprite(img, img.getWidth()/cols, img.getHeight()/rows);
			WaitTime = new short[length];
		} 
		catch (IOException e) 
		{
			System.out.println("load Err@ OldSprite! "+filepath);
			e.printStackTrace();
		}

		
	}
	
	public void setTime(int WT[])
	{
		// Copies WaitTime.length entries, so WT must have at least that many.
		for (int i=0 ;i<WaitTime.length;i++)
			WaitTime[i] = (short)WT[i];
	}
	
	
	public void setTransform(int transform)
	{
		spr.setTransform(transform);
	}
	
	public int getFrameCount()
	{
		return length;
	}
	
	public int getFrame()
	{
		return nowFrame;
	}
	
	
	public void nextFrame(int delta)
	{
		WTCount+=delta;

		// Advances only when the count is strictly greater than the frame's wait. The count resets
		// to 0, so the overshoot is dropped. spr.nextFrame keeps the wrapped Sprite on the same
		// frame as nowFrame.
		if(WTCount>WaitTime[nowFrame])
		{
			nowFrame+=1;
			if(nowFrame>length-1)
			{
				nowFrame=0;
			}
			spr.nextFrame();
			WTCount=0;
		}
	}
	
	public void setVisible(boolean b)
	{
		isVisible=b;
	}
	
	public boolean isVisible()
	{
		return isVisible;
	}
	
	public int getWidth()
	{
		return spr.getWidth();
	}
	
	public int getHeight()
	{
		return spr.getHeight();
	}
	
	public int getX()
	{
		return spr.getX();
	}
	
	public int getY()
	{
		return spr.getY();
	}
	
	public void setPosition(int x, int y) {
		spr.setPosition(x,y);
	}
	
	public void setFrame(int seq) {
		nowFrame = (byte) seq;
		spr.setFrame(seq);
		WTCount=0;
	}
	
	public void paint(Graphics g) 
	{
		if(isVisible) spr.paint(g);
	}
	
	
}
