/*
 * Draws an integer as a row or column of digit frames from one Sprite, with one paint call per
 * digit. drawNumber first counts the digits, then moves the anchor (x, y) so the whole digit strip
 * lines up with it as the Style anchor flags ask. It then walks the digits from most to least
 * significant, setting each as the sprite frame and placing it one cell plus numGap further along.
 * Position and digit count live in static fields that every call overwrites, and the sprite keeps
 * the frame, transform and position of the last digit.
 */
package com.fenvinix.title.sound_util;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class DrawTool {

	/**
	 * Scratch values for the call in progress: digit count, top-left draw position and the number
	 * being divided down; drawNumber sets them again on entry.
	 */
	private static int iMax , iPosX , iPosY , iTemp ;
	/**
	 * Transform applied to each digit; the ROT90 branches keep the screen x in iPosY and the
	 * screen y in iPosX, and the painting loop swaps them back.
	 */
	private static int transtype =0;
	public DrawTool() {}
	
	/**
	 * 繪製數字圖片
	 * @param g
	 * @param numSpr  Sprite
	 * @param showNum 顯示的數字
	 * @param x  X軸的起始座標
	 * @param y  Y軸的起始座標
	 * @param numGap 數字與數字之間的間距
	 * @param Style  數字對齊的方式
	 * @param numHorizontal 數字是否水平放置
	 */
	
	public static void drawNumber( Graphics g, Sprite numSpr, int showNum,
			int x, int y ,int numGap , int Style , boolean numHorizontal ) {

		iPosX = x ;
		iPosY = y ;
		iMax = 0 ;
		iTemp = showNum ;
		// Counting with do-while makes 0 one digit; 305 gives iMax 3 as iTemp goes 30, 3, 0.
		do {
			iMax += 1;
			iTemp /= 10;
		} while ( iTemp != 0 );

		
		// Each case turns the anchor into the strip's top-left corner; TOP|LEFT without rotation,
		// or a Style matching no case, leaves (x, y) as the corner.
		switch ( Style ) {
			case Graphics.HCENTER|Graphics.VCENTER:
				if ( numHorizontal ){
					if ( transtype == Sprite.TRANS_NONE  ){
						// A horizontal strip is iMax cells with numGap only between them: 3 digits
						// 10 wide with gap 2 span 3*12-2 = 34, so x moves left by 17.
						iPosX -=  ( iMax * ( numSpr.getWidth() + numGap ) - numGap ) >> 1  ;
						iPosY =  y - ( numSpr.getHeight() >> 1 );
					}
					if ( transtype == Sprite.TRANS_ROT90   ){
						iPosX =  y - ( ( iMax * ( numSpr.getHeight() + numGap ) - numGap ) >> 1 );
						iPosY =  x - ( numSpr.getWidth() >> 1 );
					}
				}
				else{
					if ( transtype == Sprite.TRANS_NONE  ){
						iPosX += - ( numSpr.getWidth() >> 1 );
						// A vertical strip uses the same span formula over heights, centred on y.
						iPosY += - ( ( iMax * ( numSpr.getHeight() + numGap ) - numGap ) >> 1 );
					}
					if ( transtype == Sprite.TRANS_ROT90   ){
						iPosX =  y - ( numSpr.getHeight() >> 1 );
						iPosY =  ( ( iMax - 1 ) * ( numSpr.getWidth() + numGap ) - numSpr.getWidth() ) >> 1 ;
						iPosY += x  ;
					}
				}
				break ;

			case Graphics.VCENTER|Graphics.LEFT:
				if ( numHorizontal ){
					if ( transtype == Sprite.TRANS_NONE  ){
						iPosY =  y - ( numSpr.getHeight() >> 1 );
					}
					if ( transtype == Sprite.TRANS_ROT90){
						iPosX =  y ;
						iPosY =  x - ( numSpr.getWidth() >> 1 );
					}
				}
				else{
					if ( transtype == Sprite.TRANS_NONE ){
						iPosY =  y - ( ( iMax * ( numSpr.getHeight() + numGap ) - numGap ) >> 1 );
					}
					if ( transtype ==Sprite.TRANS_ROT90){

						iPosY =  ( ( iMax - 1 ) * ( numSpr.getWidth() + numGap ) - numSpr.getWidth() ) >> 1 ;
						iPosY += x  ;
						iPosX = y;
					}
				}
				break ;
				
			case Graphics.VCENTER|Graphics.RIGHT :
				if ( numHorizontal ){
					if ( transtype ==Sprite.TRANS_NONE ){
						// RIGHT anchors move left by the full span, so the last digit ends at x.
						iPosX -=  iMax * ( numSpr.getWidth() + numGap ) - numGap ;
						iPosY += 	- ( numSpr.getHeight() >> 1 );
					}
					if ( transtype ==Sprite.TRANS_ROT90){
						iPosX =  y - iMax * ( numSpr.getHeight() + numGap )+ numGap ;
						iPosY =  x - ( numSpr.getWidth() >> 1 );
					}
				}
				else{
					if ( transtype == Sprite.TRANS_NONE  ){
						iPosX -= numSpr.getWidth();
						iPosY += - ( ( iMax * ( numSpr.getHeight() + numGap ) - numGap ) >> 1 );
					}
					if ( transtype == Sprite.TRANS_ROT90  ){
						iPosX =  y - ( numSpr.getHeight ());
						iPosY =  ( ( iMax - 1 ) * ( numSpr.getWidth() + numGap ) - numSpr.getWidth() ) >> 1 ;
						iPosY += x  ;
					}
				}
				break ;

			case Graphics.TOP|Graphics.HCENTER:
				if ( numHorizontal ){
					if ( transtype == Sprite.TRANS_NONE ){
						iPosX -= ( iMax * ( numSpr.getWidth() + numGap ) - numGap ) >> 1 ;
					}
					if ( transtype == Sprite.TRANS_ROT90 ){
						iPosX = y - ( ( iMax * ( numSpr.getHeight() + numGap ) - numGap ) >> 1 );
						iPosY = x - numSpr.getWidth();
					}
				}
				else{
					if ( transtype == Sprite.TRANS_NONE ){
						iPosX -= ( numSpr.getWidth() >> 1 );
					}
					if ( transtype == Sprite.TRANS_ROT90 ){
						iPosX = y - ( numSpr.getHeight() >> 1 );
						iPosY = x - numSpr.getWidth();
					}
				}
				break ;

			case Graphics.TOP|Graphics.LEFT:
				if ( transtype == Sprite.TRANS_ROT90 ){
					iPosX = y;
					iPosY = x - numSpr.getWidth();
				}
				break ;

			case Graphics.TOP|Graphics.RIGHT:
				if ( numHorizontal ){
					if ( transtype == Sprite.TRANS_NONE ){
						iPosX -= iMax * ( numSpr.getWidth() + numGap ) - numGap ;
					}
					if ( transtype == Sprite.TRANS_ROT90 ){
						iPosX = y - iMax * ( numSpr.getHeight() + numGap ) + numGap ;
						iPosY = x - numSpr.getWidth();
					}
				}
				else{
					if ( transtype == Sprite.TRANS_NONE ){
						iPosX -= numSpr.getWidth();
					}
					if ( transtype == Sprite.TRANS_ROT90 ){
						iPosX = y - numSpr.getHeight();
						iPosY = x - numSpr.getWidth();
					}
				}
				break ;
			
			case Graphics.BOTTOM|Graphics.HCENTER :
				if ( numHorizontal ){
					if ( transtype ==Sprite.TRANS_NONE ){
						iPosX -= ( iMax * ( numSpr.getWidth() + numGap ) -  numGap ) >> 1 ;
						iPosY -= numSpr.getHeight()  ;
					}
					if ( transtype ==Sprite.TRANS_ROT90 ){
						iPosX = y - ( ( iMax * ( numSpr.getHeight() + numGap ) - numGap ) >> 1 );
						iPosY = x  ;	
					}
				}
				else{
					if ( transtype ==Sprite.TRANS_NONE ){
						iPosX -= ( numSpr.getWidth() >> 1 );
						// BOTTOM anchors on a column move up by the full column height, so the
						// last digit ends at y.
						iPosY -= iMax * ( numSpr.getHeight() + numGap ) - numGap  ;
					}
					if ( transtype ==Sprite.TRANS_ROT90 ){
						iPosX =  y - ( numSpr.getHeight () >> 1 );
						iPosY = (iMax - 1)*(numSpr.getWidth()+ numGap) + x   ;
					}
				}
				break ;	

			case Graphics.BOTTOM|Graphics.LEFT:
				if ( numHorizontal ){
					if ( transtype == Sprite.TRANS_NONE ){
						iPosY = y - numSpr.getHeight();
					}
					if ( transtype == Sprite.TRANS_ROT90 ){
						iPosY = x;
						iPosX = y;
					}
				}
				else{
					if ( transtype == Sprite.TRANS_NONE ){
						iPosY = y - iMax * ( numSpr.getHeight() + numGap ) + numGap ;
					}
					if ( transtype == Sprite.TRANS_ROT90 ){
						iPosY = (iMax - 1)*(numSpr.getWidth()+ numGap) + x   ;
						iPosX = y;
					}
				}
				break ;
				
			case Graphics.BOTTOM|Graphics.RIGHT:
				if ( numHorizontal ){
					if ( transtype ==Sprite.TRANS_NONE ){
						iPosX -= iMax * ( numSpr.getWidth() + numGap ) - numGap ;
						iPosY = y - numSpr.getHeight()  ;
					}
					if ( transtype ==Sprite.TRANS_ROT90 ){
						iPosX = y - iMax * ( numSpr.getHeight() +  numGap )+ numGap ;
						iPosY = x; 
					}
					
				}
				else{
					if ( transtype ==Sprite.TRANS_NONE ){
						iPosX -= numSpr.getWidth();
						iPosY -= iMax * ( numSpr.getHeight() + numGap ) - numGap ;
					}
					if ( transtype ==Sprite.TRANS_ROT90 ){
						iPosX =  y - numSpr.getHeight ();
						iPosY = (iMax - 1)*(numSpr.getWidth()+ numGap) + x   ;
					}
				}
				break ;
		}
		
		int temp = 0 ;
		// i counts cells from the start of the strip, so iMax - i is the place of the digit drawn
		// there: for 305, i = 0 picks place 3 (305/100%10 = 3), then 0, then 5.
		for ( int i = 0; i < iMax; i ++ ) {
			switch ( iMax - i ) {
				case 1:  temp = showNum % 10;         break;
				case 2:  temp = showNum / 10 % 10;    break;
				case 3:  temp = showNum / 100 % 10;   break;
				case 4:  temp = showNum / 1000 % 10;  break;
				case 5:  temp = showNum / 10000 % 10; break;
				case 6:  temp = showNum / 100000 % 10; break;
				case 7:  temp = showNum / 1000000 % 10; break;
				case 8:  temp = showNum / 10000000 % 10; break;
				case 9:  temp = showNum / 100000000 % 10; break;
				// Ten places cover every int, and the leading digit of a ten-digit int needs no %
				// 10.
				case 10: temp = showNum / 1000000000;  break;
			}
			
			// The digit value is used as the frame index, so frames 0 to 9 of the sprite must show
			// those digits.
			numSpr.setFrame( temp );
			numSpr.setTransform( transtype );
			// Each cell is offset from the corner by width plus numGap along a row, or height plus
			// numGap down a column.
			if ( numHorizontal ) {
				if ( transtype == Sprite.TRANS_NONE ){
					numSpr.setPosition( iPosX + ( numSpr.getWidth() + numGap ) * i, iPosY );
				}
				else if ( transtype == Sprite.TRANS_ROT90 ){
					numSpr.setPosition( iPosY , iPosX + (numSpr.getWidth() + numGap) * i);
				}	
			}
			else {
				if ( transtype == Sprite.TRANS_NONE ){
					numSpr.setPosition( iPosX, iPosY + ( numSpr.getHeight() + numGap ) * i );
				}
				else if ( transtype == Sprite.TRANS_ROT90 ){
					numSpr.setPosition( iPosY - ( numSpr.getHeight()+ numGap ) * i , iPosX );
				}
			}

			numSpr.paint( g );
		}
	}
}
