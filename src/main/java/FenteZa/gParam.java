/*
 * Static values shared across the game: resource path prefixes, escape and damage tuning, the
 * saved-record store, stage and game-over flags, background objects and per-index tallies. Every
 * field is static, so any class reads and writes the same copy.
 */
package FenteZa;

import com.fenvinix.title.sound_util.MPlayer;
import com.fenvinix.title.sound_util.SaveRecord;

import javax.microedition.lcdui.game.Sprite;

public class gParam {
	/**
	 * 此為紀錄檔名位於 jad內的路徑
	 */
	public final static String path_newSprite = "/images/newsprite/";
	public final static String path_setFile = "/file/";

	public static MPlayer mp;
	public final static byte underWaterAttack = 2;
	/**
	 * 魚鉤逃跑僅需停留的時間（sec）
	 */
	public final static byte escapeTime = 2;
	/**
	 * 魚鉤多少速度時，表示逃跑
	 */
	public final static byte escapeSpeedTime = 3;

	/*
	 * r m s
	 */
	public static SaveRecord rms = new SaveRecord(new String[] { "PlayEd",
			"Play0", "Play1", "Play2", "isTeach" }, new int[] { 3, 4, 4, 4, 1 });
	/**
	 * Each entry is a distinct single bit, from 1 up to 16.
	 */
	public final static byte[] LOCKFISH = { 1, 2, 4, 8, 16 };
	public final static byte[] RANK = { 1, 2, 4, 8, 16 };
	public static int frameDelay = 0;
	public static byte nowStage = 0;
	public static boolean isGameOver = false;
	public static byte teachBackFlow = 0;
	public static byte maxVol = 80;
	/*
	 * obj
	 */
	public static Sprite bgDown;
	public static Sprite bgUp;
	public static Drifter drifter;
	public static OldSprite bgDown2;
	public static TouchSection FishSwingArea = new TouchSection();
	public final static byte freeFishSize = 15;
	/**
	 * Five slots each, the same count as LOCKFISH and RANK.
	 */
	public static int[] fishGet = new int[5];
	public static int[] fishScore = new int[5];
	/**
	 * 魚鉤 正常血量
	 */
	public final static int netBlood = 550;
	/**
	 * Descending thresholds below netBlood (550); the last is 0.
	 */
	public final static int[] netBloodIndex = { 400, 250, 100, 50, 0 };
	public static byte drifterSpeed = 10;
	public final static byte fishMaxSpeed = 10;
}
