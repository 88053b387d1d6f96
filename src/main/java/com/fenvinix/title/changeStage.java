/*
 * Draws full-screen fades in black or white over whatever is already on the Graphics, one step per
 * call. Each step fills a one-pixel-wide column buffer of Game_Height pixels with one ARGB color
 * from a 33-entry table that rises from alpha 0 to opaque. That column is then stamped across all
 * Game_Width columns with alpha processing. The four draw methods each keep their own counter and
 * return false while steps remain and true once the sequence is done. They reset the counter at
 * that point, so the same object can run the fade again.
 */
package com.fenvinix.title;

import javax.microedition.lcdui.Graphics;

/**
* 轉場類別
*/
public class changeStage {
	
    /**
     * Column buffers of Game_Height pixels, one per color, refilled only when the step color
     * changes.
     */
    int[]  rgb_B,rgb_W;
    KeyCodePerformer kcp;
    Graphics g;
    /**
     * Alpha rises by 0x08 per entry over white RGB, and the last step goes from 0xf8 to 0xff.
     */
    private int[] whiteNum;
    private int whiteCountTotal; // 白屏化時用的
    private int whiteCount; // 反白屏化用的
    
    private int[] blackNum;
    private int blackCountTotal; // 黑屏化時用的
    private int blackCount; // 反黑屏化用的
    
    public changeStage(KeyCodePerformer kcp, Graphics g) {
		
		this.kcp = kcp;
		this.g = g;
		
		rgb_B = new int[KeyCodePerformer.Game_Height];
        rgb_W = new int[KeyCodePerformer.Game_Height];
        
        whiteNum = new int[]  {
                                0x00ffffff,
                    	        0x08000000+0x00ffffff,
                    	        0x10000000+0x00ffffff,
                    	        0x18000000+0x00ffffff,
                    	        0x20000000+0x00ffffff,
                    	        0x28000000+0x00ffffff,
                    	        0x30000000+0x00ffffff,
                    	        0x38000000+0x00ffffff,
                    	        0x40000000+0x00ffffff,
                    	        0x48000000+0x00ffffff,
                    	        0x50000000+0x00ffffff,
                    	        0x58000000+0x00ffffff,
                    	        0x60000000+0x00ffffff,
                    	        0x68000000+0x00ffffff,
                    	        0x70000000+0x00ffffff,
                    	        0x78000000+0x00ffffff,
                    	        0x80000000+0x00ffffff,
                    	        0x88000000+0x00ffffff,
                    	        0x90000000+0x00ffffff,
                    	        0x98000000+0x00ffffff,
                    	        0xa0000000+0x00ffffff,
                    	        0xa8000000+0x00ffffff,
                    	        0xb0000000+0x00ffffff,
                    	        0xb8000000+0x00ffffff,
                    	        0xc0000000+0x00ffffff,
                    	        0xc8000000+0x00ffffff,
                    	        0xd0000000+0x00ffffff,
                    	        0xd8000000+0x00ffffff,
                    	        0xe0000000+0x00ffffff,
                    	        0xe8000000+0x00ffffff,
                    	        0xf0000000+0x00ffffff,
                    	        0xf8000000+0x00ffffff,
                    	        0xff000000+0x00ffffff
                              } ;
        
        // Starts at the last index, the opaque entry, for counting down.
        whiteCountTotal = whiteNum.length-1;
        whiteCount = 0;
        
        blackNum = new int[]  {
                               0x00000000,
                	           0x08000000,
                	           0x10000000,
                	           0x18000000,
                	           0x20000000,
                	           0x28000000,
                	           0x30000000,
                	           0x38000000,
                	           0x40000000,
                	           0x48000000,
                	           0x50000000,
                	           0x58000000,
                	           0x60000000,
                	           0x68000000,
                	           0x70000000,
                	           0x78000000,
                	           0x80000000,
                	           0x88000000,
                	           0x90000000,
                	           0x98000000,
                	           0xa0000000,
                	           0xa8000000,
                	           0xb0000000,
                	           0xb8000000,
                	           0xc0000000,
                	           0xc8000000,
                	           0xd0000000,
                	           0xd8000000,
                	           0xe0000000,
                	           0xe8000000,
                	           0xf0000000,
                	           0xf8000000,
                	           0xff000000
                              } ;
        
        blackCountTotal = blackNum.length-1;
        blackCount = 0;

		
	}
	/**
	 * 畫整張螢幕黑色
	 * 
	 * @param speed
	 */
    public boolean drawAllBlack(int speed) { // 可以稱做遮蔽
        
    	// Steps down from the opaque entry while the index is above 1, so entries 0 and 1 are
    	// never drawn by it. With speed 4 it draws indices 32, 28 and so on down to 4 over eight
    	// calls, then returns true on the ninth and resets to 32. With speed 5 it draws 32 down to
    	// 2, and the next value, -3, is tested before any read. Speed must be positive for it ever
    	// to return true.
    	boolean isEnd = false;
    	
    	if(blackCountTotal>1) {
    		
            fillRGBColorB(rgb_B, blackNum[blackCountTotal] );
            drawAllScreenB(0, 0, g, rgb_B );
    		
    		blackCountTotal -= speed;
    	}
    	else {
    		isEnd = true;
    		blackCountTotal = blackNum.length-1;
    	}
        
        return isEnd;
    }
    
	/**
	 * 畫整張螢幕退黑色(顯露本來)
	 * @param speed
	 */
    public boolean drawDisBlack(int speed) {
        
    	boolean isEnd = false;
        
        // Counts up from entry 0 while below the last index, so the opaque entry is never drawn
        // here. With speed 4 it draws 0, 4 and so on up to 28 over eight calls, then at 32 returns
        // true and resets to 0. With speed 5 the overshoot to 35 is caught by this test before
        // indexing.
        if(blackCount<blackNum.length-1) {
        	
            fillRGBColorB(rgb_B, blackNum[blackCount] );
            drawAllScreenB(0, 0, g, rgb_B );
            
            blackCount += speed;
        }
        else {
        	isEnd = true;
        	blackCount = 0;
        }
        
        return isEnd;
    }
    
    /**
	 * 畫整張螢幕白色,快閃功能
	 * @param speed
	 */
    public boolean drawAllWhite(int speed) { // 可以稱做遮蔽
        
    	boolean isEnd = false;
    	
    	// Same stepping as drawAllBlack, over whiteNum with its own counter.
    	if(whiteCountTotal>1) {
    		
            fillRGBColorW(rgb_W, whiteNum[whiteCountTotal] );
            drawAllScreenW(0, 0, g, rgb_W );
    		
    		whiteCountTotal -= speed;
    	}
    	else {
    		isEnd = true;
    		whiteCountTotal = whiteNum.length-1;
    	}
        
        return isEnd;
    }
    
	/**
	 * 畫整張螢幕退白色,快閃功能
	 * @param speed
	 */
    public boolean drawDisWhite(int speed) { // 退白功能
        
    	boolean isEnd = false;
        
        // Same stepping as drawDisBlack, over whiteNum. The two white counters are separate, so
        // finishing one fade does not reset the other.
        if(whiteCount<whiteNum.length-1) {
        	
            fillRGBColorW(rgb_W, whiteNum[whiteCount] );
            drawAllScreenW(0, 0, g, rgb_W );
            
            whiteCount += speed;
        }
        else {
        	isEnd = true;
        	whiteCount = 0;
        }
        
        return isEnd;
    }
	
	
	/**
	 * 將色彩畫上整張螢幕(裝置)
	 * @param x 
	 * @param y
	 * @param g 繪圖指標
	 * @param rgb_B
	 */
	public void drawAllScreenB(int x, int y, Graphics g, int[] rgb_B) {
		
        // drawRGB with scanlength 1 and width 1 reads the Game_Height-long buffer as one column,
        // and the loop repeats it for each x so a small buffer covers the whole screen. The last
        // argument blends by alpha over existing pixels.
        for (int i = 0; i < KeyCodePerformer.Game_Width; i++) {
            g.drawRGB(rgb_B, 0, 1, x + i, y, 1, KeyCodePerformer.Game_Height, true);
        }
		
	}
	
    /**
     * Same drawing as drawAllScreenB, used with the white buffer.
     */
    public void drawAllScreenW(int x, int y, Graphics g, int[] rgb_W) {
		
        for (int i = 0; i < KeyCodePerformer.Game_Width; i++) {
            g.drawRGB(rgb_W, 0, 1, x + i, y, 1, KeyCodePerformer.Game_Height, true);
        }
		
	}
	
	public void fillRGBColorB(int[] rgb_B, int color){

		// A fill always gives every entry the same color, so checking entry 0 is enough to skip a
		// refill when a step repeats a color.
		if(rgb_B[0] != color){
			for(int i = rgb_B.length - 1; i >= 0 ; i--){
				rgb_B[i] = color;
			}
		}
	}
    
	public void fillRGBColorW(int[] rgb_W, int color) {
        if (rgb_W[0] != color) {
            for (int i = rgb_W.length - 1; i >= 0; i--) {
                rgb_W[i] = color;
            }
        }
    }
	
}
