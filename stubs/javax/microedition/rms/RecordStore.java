/*
 * Stand-in for the J2ME (MIDP) javax.microedition.rms.RecordStore: named stores of records with
 * ids 1, 2, 3 ... in the order they are added, each store a file in the app's private files
 * folder, so that records survive a restart.
 */
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecordStore {
	private static File directory;

	private final File file;
	private final List<byte[]> records = new ArrayList<byte[]>();

	/** GameCanvas hands over the app's private files folder. */
	public static void setDirectory(File filesDir) {
		directory = new File(filesDir, "rms");
		directory.mkdirs();
	}

	private RecordStore(File file) {
		this.file = file;
	}

	/**
	 * Unlike MIDP, which returns the store already open, each call loads a new object, so two
	 * opens of one name keep separate records and each save overwrites the file.
	 */
	public static synchronized RecordStore openRecordStore(String name, boolean create)
			throws RecordStoreException {
		RecordStore rs = new RecordStore(new File(directory, name));
		if (rs.file.exists()) {
			rs.load();
		} else if (create) {
			rs.save();
		} else {
			throw new RecordStoreException("no record store " + name);
		}
		return rs;
	}

	public static synchronized void deleteRecordStore(String name) throws RecordStoreException {
		if (!new File(directory, name).delete()) {
			throw new RecordStoreException("no record store " + name);
		}
	}

	/** The stores' names, or null when there is none. */
	public static String[] listRecordStores() {
		String[] names = directory.list();
		return names == null || names.length == 0 ? null : names;
	}

	public synchronized int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		records.add(copy(data, offset, numBytes));
		save();
		return records.size();
	}

	public synchronized void setRecord(int recordId, byte[] newData, int offset, int numBytes)
			throws RecordStoreException {
		check(recordId);
		records.set(recordId - 1, copy(newData, offset, numBytes));
		save();
	}

	/**
	 * A zero-length record comes back as an empty array; MIDP returns null.
	 */
	public synchronized byte[] getRecord(int recordId) throws RecordStoreException {
		check(recordId);
		byte[] data = records.get(recordId - 1);
		return copy(data, 0, data.length);
	}

	/**
	 * MIDP refuses use after the last close; here the store stays usable.
	 */
	public void closeRecordStore() {
	}

	private void check(int recordId) throws RecordStoreException {
		if (recordId < 1 || recordId > records.size()) {
			throw new RecordStoreException("no record " + recordId);
		}
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] result = new byte[numBytes];
		System.arraycopy(data, offset, result, 0, numBytes);
		return result;
	}

	private void load() throws RecordStoreException {
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			for (int n = in.readInt(); n > 0; n--) {
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				records.add(data);
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	private void save() throws RecordStoreException {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(records.size());
			for (byte[] data : records) {
				out.writeInt(data.length);
				out.write(data);
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}
}
