/*
 * Wraps one Android MediaPlayer that plays raw resources by ID, either singly or as a playlist
 * that advances itself when each track ends. initPlayer builds a player for a resource and carries
 * the stored volume and loop flag onto it, so those setters work before or after a player exists.
 * Start volume is full when KeyCodePerformer.isMid is set and muted otherwise.
 */
package com.fenvinix.title.sound_util;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.fenvinix.title.KeyCodePerformer;

public class MPlayer {
	private Context ctx;
	private MediaPlayer player = null;
	private int resCode = 0;
	private float volume = 1.0f;
	private boolean repeat = false;
	private byte errorRetry = 0;
	private int[] playList;
	private short playListIndex = 0;
	public MPlayer(Context context) {
		ctx = context;
		if(KeyCodePerformer.isMid){
			volume = 1.0f;
		}else{
			volume = 0.0f;
		}
	}
	public MPlayer(Context context,int res_code) {
		ctx = context;
		if(KeyCodePerformer.isMid){
			volume = 1.0f;
		}else{
			volume = 0.0f;
		}
		initPlayer(res_code);
	}
	
	public void initPlayer(int res_code){
		do{
			try{		
				// Asking again for the resource already loaded keeps the existing player
				// untouched.
				if(resCode != res_code){
					resCode = res_code;
					if(player != null){
						if(player.isPlaying()){
							player.stop();
						}
						player.release();
					}
					// MediaPlayer.create returns null on failure, so the next call throws into the
					// catch; three passes are tried before logging and giving up.
					player = MediaPlayer.create(ctx, resCode);
					player.setOnCompletionListener(onCompletionListener);
					player.setLooping(repeat);
					player.setVolume(volume, volume);
					errorRetry = 0;
				}
			}catch(Exception e){
				// forget the resource so the next pass retries it
				resCode = 0;
				if(++errorRetry >= 3){
					Log.d("error", "initPlayer error ");
					break;
				}
			}
		}while(errorRetry > 0);
	}
	
	public void setVolume(float v){
		volume = v;
		if(player != null){
			player.setVolume(volume, volume);
		}
	}
	
	public void addVolume(float av){
		volume += av;
		if(player != null){
			player.setVolume(volume, volume);
		}
	}
	
	public void subtractVolume(float av){
		volume -= av;
		if(player != null){
			player.setVolume(volume, volume);
		}
	}
	
	public float getVolume(){
		return volume;
	}
	
	public void setRepeat(boolean r){
		repeat = r;
		if(player != null){
			player.setLooping(repeat);
		}
	}
	public MediaPlayer getPlayer(){
		return player;
	}
	
	public void stopPlayer(){
		if(player != null){
			player.stop();
		}
	}
	
	public void setPlayList(int[] pList){
		playList = pList;
		playListIndex = 0;
	}
	public void setPlayListIndex(int pl){
		playListIndex = (short)pl;
	}
	public void startByPlayList(){
		// setPlayList must come first; once the list has run out the index is -1, and only a new
		// list or setPlayListIndex makes this play again.
		if(playListIndex > -1 && playListIndex < playList.length){
			initPlayer(playList[playListIndex]);
			player.start();
		}
		else
			Log.d("debug", "playListIndex == :" + playListIndex);
	}
	
	private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			mediaPlayerHasCompleted();
		}
	};
	
	private void mediaPlayerHasCompleted(){
		if(playListIndex > -1 && playList != null){
			// Runs when each track completes: moves to the next entry, or marks the list finished
			// with -1.
			++playListIndex;
			if(playListIndex < playList.length){
				initPlayer(playList[playListIndex]);
				player.start();
			}
			else
				playListIndex = -1;
		}
	}
	public void closePlayer() {
		if (player != null) {
			player.stop();
			player.release();		
			player = null;
			System.out.println("111");
		}
	}	

	public boolean getState(){
		// Needs a non-null player, so call it only between initPlayer and closePlayer.
		return player.isPlaying();
	}
}
