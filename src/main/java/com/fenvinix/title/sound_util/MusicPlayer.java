/*
 * Plays raw audio resources through one Android MediaPlayer, alone or as a self-advancing
 * playlist, with the same create, retry and completion handling as MPlayer. Unlike MPlayer it
 * starts at full volume and keeps addVolume and subtractVolume within 0 to 1.
 */
package com.fenvinix.title.sound_util;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class MusicPlayer {
	private Context ctx;
	private MediaPlayer player = null;
	private int resCode = 0;
	private float volume = 1.0f;
	private boolean repeat = false;
	private byte errorRetry = 0;
	private int[] playList;
	private short playListIndex = 0;
	public MusicPlayer(Context context) {
		ctx = context;
	}
	public MusicPlayer(Context context,int res_code) {
		ctx = context;
		initPlayer(res_code);
	}
	
	/**
	 * Recreates the player only when res_code differs from the loaded one, releasing the old
	 * player first; a failed create clears resCode and is retried until three failures.
	 */
	public void initPlayer(int res_code){
		do{
			try{		
				if(resCode != res_code){
					resCode = res_code;
					if(player != null){
						if(player.isPlaying()){
							player.stop();
						}
						player.release();
					}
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
	
	public void addVolume(float addvolume){
		volume += addvolume;
		// Clamps to MediaPlayer's 0 to 1 gain range: 0.8 plus 0.5 stores 1.0, while setVolume
		// stores any value unchanged.
		if(volume > 1f){
			volume = 1f;
		}	
		if(player != null){
			player.setVolume(volume, volume);
		}
	}
	
	public void subtractVolume(float av){
		volume -= av;
		// Clamped at 0, so 0.2 minus 0.5 gives 0.
		if(volume < 0f)
			volume = 0f;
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
	
	public void setFadeIn(){
	}
	
	public void setFadeOut(){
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
		// Completion handler: starts the next entry, or sets -1 after the last one, which
		// startByPlayList then treats as out of range.
		if(playListIndex > -1 && playList != null){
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
		}
	}	

	public boolean getState(){
		return player.isPlaying();
	}
	
	public int getAllTime(){
		// Duration in milliseconds of the loaded resource; needs a non-null player.
		return player.getDuration();
	}
}
