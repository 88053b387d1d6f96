/*
 * Keeps fixed-size int arrays in a MIDP record store, one record per configured name, each encoded
 * as consecutive 4-byte ints. SaveInfo and GetInfo open the store, creating it and adding
 * zero-filled records when opening fails (or, for reads, when loading a known name fails). They
 * read or write through the private helpers, then close the store, swallowing storage errors.
 */
package com.fenvinix.title.sound_util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

/**
 * Stores one int array per name in the "Save" record store. dbName[i] lives in record ID i+1,
 * because saveNewData creates the records in that order.
 */
public class SaveRecord {
	public static final byte DB_INT = 0 ;//db type
	public static final byte DB_STR = 1 ;//db type
	private String[] dbName;
	private int[] dbSize;	
	private RecordStore rms = null;

	/**
	 * dbName[i] and dbSize[i] pair up by index; a length mismatch is only printed, and later loops
	 * run over whichever array they walk.
	 */
	public SaveRecord(String[] dbName,int[] input) {
		this.dbName = dbName;
		this.dbSize = input;
		if(dbName.length != dbSize.length)
		{
			System.out.println("設定有誤～兩陣列長度不同!");
		}
	}

	/**
	 * save info
	 * @param name
	 * @param info
	 */
	public void SaveInfo(String name ,int[] info ) {
		try {
			// Opening without create fails when the store is absent; the catch then creates it,
			// adds the zero records and retries the write.
			rms = RecordStore.openRecordStore("Save", false);
			saveData(name, encode(info));
		} catch (Exception e) {			
			try {
				rms = RecordStore.openRecordStore("Save", true);
				saveNewData();
				saveData(name, encode(info));
			} catch (Exception e1) {
			}
		}
		try {				
			rms.closeRecordStore();
		} catch (Exception e) {
		}			
	}
	/**
	 * get info
	 * @param name
	 * @return info
	 */
	public int[] GetInfo(String name) {
		int[] temp = null;
		try {
			rms = RecordStore.openRecordStore("Save", false);
			 temp = loadData(name);
			// An unknown name gives null and adds no records, so the method returns null.
			if(temp == null && Arrays.asList(dbName).contains(name)){
				// A known name that failed to load, such as a record ID not yet present, leads to
				// reopening with create, appending zero records and reading again.
				rms.closeRecordStore();
				rms = RecordStore.openRecordStore("Save", true);
				saveNewData();
				temp = loadData(name);
			}
		} catch (Exception e) {			
			try {
				rms = RecordStore.openRecordStore("Save", true);
				saveNewData();
				temp = loadData(name);
			} catch (Exception e1) {
			}
		}
		try {				
			rms.closeRecordStore();
		} catch (Exception e) {
		}
		return temp;
	}
	/**
	 * get the data.
	 * @param name
	 * @param no
	 * @return
	 */
	public int GetInfo(String name,int no) {
		// name must be configured and no below its size, otherwise the null or short array throws.
		return GetInfo(name)[no];
	}
	/**
	 * clear all data.
	 */
	public void ClearDB(){
		for(int i = 0; i < dbName.length; i++){
			int[] tempI =  new int[ dbSize[ i] ];;
			for(int j = 0; j < tempI.length; j++)
				tempI[j] = 0;
			// Each name is written through SaveInfo, so the store is opened and closed once per
			// name.
			SaveInfo(dbName[i], tempI);
		}
	}

	/**
	 * delete all data , be carefal!!!~
	 */
	public void DeleteDB(){
		try {				
			RecordStore.deleteRecordStore("Save");
		} catch (Exception e) {			
		}
	}

	private void saveNewData(){
		try {
			for(int i = 0; i < dbSize.length; i++){
				int[] tempI =  new int[ dbSize[ i] ];;
				for(int j = 0; j < tempI.length; j++)
					tempI[j] = 0;
				byte[] tempByte = encode(tempI );
				rms.addRecord(tempByte, 0, tempByte.length);
			}		
		} catch (Exception e) {
			System.out.println("執行初始資料設定錯誤");
		}
	}
	
	private void saveData(String name ,byte[] data) {
		if (rms != null) {
			try {

				for(int i = 0; i < dbName.length; i++){
					if(name.equals(dbName[i])){
						// Writes every index whose name matches, while loadData returns at the
						// first match.
						rms.setRecord( i + 1 , data, 0, data.length );
					}
				}
			} catch (Exception e) {
				System.out.println("儲存資料不成功");
			}
		}
	}

	private int[] loadData(String name) {
		try {
			if (rms != null) {
				for(int i = 0; i < dbName.length; i++){
					if(name.equals(dbName[i])){
						
						return decode(rms.getRecord( i + 1 ),dbSize[ i]);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("Err of RMS @ loadData !!");
			e.printStackTrace();
		}
		return null;
	}	

	/**
	 * DataOutputStream writes each int as 4 big-endian bytes, so a size-3 array becomes 12 bytes.
	 */
	private byte[] encode(int temp[]) {
		byte[] result = null ;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			for (byte i = 0; i < temp.length ; i ++) {
				dos.writeInt(temp[i]);
			}
			result = bos.toByteArray();
			dos.close();
			bos.close();
		} catch (Exception e) {
		}
		return result;
	}

	private int[] decode(byte[] inputdata , int num ) {
		int[] temp = new int[num];
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(inputdata);
			DataInputStream dis = new DataInputStream(bis);
			// A record shorter than num ints ends in a swallowed exception that leaves the rest at
			// 0: 8 bytes with num 3 give [a, b, 0].
			for (byte i = 0; i < num ; i++){
				temp[i] = dis.readInt();
			}
			dis.close();
			bis.close();
		} catch (Exception e) {
		}
		return temp;
	}

}
