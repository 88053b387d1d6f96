/*
 * Wraps one Android MediaPlayer built from a raw resource code. Volume, looping and a play list
 * live in fields, so each new player created gets them applied again. initPlayer replaces the
 * player only when the resource code changes, and the completion listener it attaches advances
 * through the play list. Calling setPlayList then startByPlayList therefore plays the entries back
 * to back. Volume starts at 1 when KeyCodePerformer.isMid is set and at 0 otherwise.
 */
package com.fenvinix.title;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class MusicPlayer {
	
	private MediaPlayer player = null;
	/**
	 * Code of the loaded resource; 0 means none, so a failed create resets it to 0 to force
	 * another attempt.
	 */
	private int resCode = 0;
	private float volume = 1f;
	private boolean repeat = false;
	/**
	 * Counts failed creates within one initPlayer call; a value of 0 ends the retry loop.
	 */
	private byte errorRetry = 0;
	private int[] playList;
	/**
	 * Position in playList; -1 marks that the list has played to its end.
	 */
	private short playListIndex = 0;
	private Context ctx;
	
	public MusicPlayer(Context ctx){
		this.ctx = ctx;
		if(KeyCodePerformer.isMid){
			volume = 1f;
		}
		else{
			volume = 0f;
		}
	}
	
	/**
	 * 先載入音樂
	 * @param ctx
	 * @param res_code
	 */
	public MusicPlayer(Context ctx, int res_code){
		this.ctx = ctx;
		if(KeyCodePerformer.isMid){
			volume = 1f;
		}
		else{
			volume = 0f;
		}
		initPlayer(res_code);
	}
	
	/**
	 * Calling with the code already loaded does nothing, and the loop exits at once because
	 * errorRetry is 0. Because resCode starts at 0, a code of 0 never creates a player. A
	 * successful create zeroes errorRetry and ends the loop. Each exception sets resCode to 0 so
	 * the next pass creates again, and the third failure logs and gives up.
	 */
	public void initPlayer(int res_code){
		do{
			try{
				if(resCode!=res_code){
					resCode = res_code;
					// A player that is still playing is stopped; any old player is released before
					// it is replaced.
					if(player!=null){
						if(player.isPlaying())
							player.stop();
						player.release();
					}
					player = MediaPlayer.create(ctx, resCode);
					player.setOnCompletionListener(onCompletionListener);
					player.setLooping(repeat);
					player.setVolume(volume, volume);
					errorRetry = 0;
				}
			}
			catch(Exception e){
				// let the next pass create the player again
				resCode = 0;
				errorRetry++;
				if(errorRetry>=3){
					Log.d("error", "initPlayer error ");
					break;
				}
			}
		}
		while(errorRetry>0);
	}
	
	public void setVolume(float v){
		volume = v;
		
		if(player!=null){
			player.setVolume(volume, volume);
		}
	}
	
	public void addVolume(float addvolume){
		// Clamped to at most 1; for example, 0.8 plus 0.3 gives 1.0.
		volume += addvolume;
		if(volume>1){
			volume = 1f;
		}
		if(player!=null){
			player.setVolume(volume, volume);
		}
	}
	
	public void subtractVolume(float av){
		// Clamped to at least 0; for example, 0.2 minus 0.5 gives 0.
		volume -= av;
		if(volume<0){
			volume = 0f;
		}
		if(player!=null){
			player.setVolume(volume, volume);
		}
	}
	
	public float getVolume(){
		return volume;
	}
	
	public void setRepeat(boolean r){
		repeat = r;
		if(player!=null){
			player.setLooping(repeat);
		}
		
	}
	
	public MediaPlayer getPlayer(){
		return player;
	}
	
	public void setFadeIn(){
		
	}
	
	public void setFadeOut(){
		
	}
	
	public void stopPlayer(){
		if(player!=null){
			player.stop();
		}
	}
	
	public void setPlayList(int[] pList){
		playList = pList;
		playListIndex = 0;
	}
	
	public void setPlayListIndex(int pl){
		playListIndex = (short) pl;
	}
	
	public void startByPlayList(){
		// Plays the entry at the current index; after the list has ended (index -1) it only logs.
		// setPlayList must have been called first.
		if(playListIndex>-1&&playListIndex<playList.length){
			initPlayer(playList[playListIndex]);
			player.start();
		}
		else{
			Log.d("debug", "playListIndex == :"+playListIndex);
		}
	}
	
	private MediaPlayer.OnCompletionListener onCompletionListener 
    = new MediaPlayer.OnCompletionListener(){
        public void onCompletion(MediaPlayer mp){
        	mediaPlayerHasCompleted();
        }
    };
    
    /**
     * Advances to the next entry and plays it. Past the last entry the index becomes -1, so later
     * completions do nothing until setPlayList or setPlayListIndex resets it. With a list of 2:
     * entry 0 ends and index 1 plays; entry 1 ends, 2 is not below 2, and the index is set to -1.
     */
    private void mediaPlayerHasCompleted(){
    	if(playListIndex>-1&&playList!=null){
    		playListIndex++;
    		if(playListIndex<playList.length){
    			initPlayer(playList[playListIndex]);
    			player.start();
    		}
    		else{
    			playListIndex = -1;
    		}
    	}
    }
	
	/**
	 * player is set to null after release so setVolume and setRepeat skip it; resCode is kept, so
	 * a later initPlayer with the same code creates no new player.
	 */
	public void closePlayer(){
		if(player!=null){
			player.stop();
			player.release();
			player =null;
		}
	}
	
	public boolean getState() {
		return player.isPlaying();
	}
	
	public int getAllTime() {
		return player.getDuration();
	}
	
	
}
