/*
 * Keeps an advertising library's local SQLite data: download tasks and their slots, cached files
 * on external storage, ad records, key/value pairs and a counter. It extends DatabaseHelper and
 * obtains connections through its getWritableDb and getReadableDb. Every SQL statement, column
 * name, charset name and log message it uses comes from the STRINGS table or the KEY_ constants,
 * filled once by decode in the static initializer. Callers get an instance through getInstance,
 * and the constructor creates the tables at once. Several writers pass text through
 * AdRequestClient.decryptField, and the matching readers pass it back through encryptField.
 */
package com.welvefen.adlib_android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.welvefen.download.Slot;
import com.welvefen.download.Task;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PrefStore extends DatabaseHelper {

	/**
	 * Holds 123 entries, filled in the static block: SQL text, column names, a date pattern, a
	 * charset name and log messages. Methods refer to entries only by index, so reordering or
	 * resizing the table changes which statement each method runs.
	 */
	private static final String[] STRINGS;
	/**
	 * The KEY_ constants are the map keys loadAllCache puts in each inner map. KEY_PATH is also
	 * shared by loadEntries and insertAdRecord, so those two agree on the attribute names they
	 * use.
	 */
	public static final String KEY_NAME;
	public static final String KEY_URL;
	public static final String KEY_PATH;
	public static final String KEY_COUNT;
	public static final String KEY_ID;
	/**
	 * getInstance uses this database name when it is called with a null dbName.
	 */
	public final static String DEFAULT_DB_NAME;

	static {
		// Runs once when the class loads, before any method can read STRINGS or the KEY_ fields.
		// Each value is built by toChars and then decode.
		STRINGS = new String[123];
		KEY_ID = decode(toChars(""));
		KEY_URL = decode(toChars(""));
		DEFAULT_DB_NAME = decode(toChars(""));
		KEY_COUNT = decode(toChars(""));
		KEY_NAME = decode(toChars(""));
		KEY_PATH = decode(toChars(""));
		STRINGS[0] = decode(toChars(""));
		STRINGS[1] = decode(toChars(""));
		STRINGS[2] = decode(toChars(""));
		STRINGS[3] = decode(toChars(""));
		STRINGS[4] = decode(toChars(""));
		STRINGS[5] = decode(toChars(""));
		STRINGS[6] = decode(toChars(""));
		STRINGS[7] = decode(toChars(""));
		STRINGS[8] = decode(toChars(""));
		STRINGS[9] = decode(toChars(""));
		STRINGS[10] = decode(toChars(""));
		STRINGS[11] = decode(toChars(""));
		STRINGS[12] = decode(toChars(""));
		STRINGS[13] = decode(toChars(""));
		STRINGS[14] = decode(toChars(""));
		STRINGS[15] = decode(toChars(""));
		STRINGS[16] = decode(toChars(""));
		STRINGS[17] = decode(toChars(""));
		STRINGS[18] = decode(toChars(""));
		STRINGS[19] = decode(toChars(""));
		STRINGS[20] = decode(toChars(""));
		STRINGS[21] = decode(toChars(""));
		STRINGS[22] = decode(toChars(""));
		STRINGS[23] = decode(toChars(""));
		STRINGS[24] = decode(toChars(""));
		STRINGS[25] = decode(toChars(""));
		STRINGS[26] = decode(toChars(""));
		STRINGS[27] = decode(toChars(""));
		STRINGS[28] = decode(toChars(""));
		STRINGS[29] = decode(toChars(""));
		STRINGS[30] = decode(toChars(""));
		STRINGS[31] = decode(toChars(""));
		STRINGS[32] = decode(toChars(""));
		STRINGS[33] = decode(toChars(""));
		STRINGS[34] = decode(toChars(""));
		STRINGS[35] = decode(toChars(""));
		STRINGS[36] = decode(toChars(""));
		STRINGS[37] = decode(toChars(""));
		STRINGS[38] = decode(toChars(""));
		STRINGS[39] = decode(toChars(""));
		STRINGS[40] = decode(toChars(""));
		STRINGS[41] = decode(toChars(""));
		STRINGS[42] = decode(toChars(""));
		STRINGS[43] = decode(toChars(""));
		STRINGS[44] = decode(toChars(""));
		STRINGS[45] = decode(toChars(""));
		STRINGS[46] = decode(toChars(""));
		STRINGS[47] = decode(toChars(""));
		STRINGS[48] = decode(toChars(""));
		STRINGS[49] = decode(toChars(""));
		STRINGS[50] = decode(toChars(""));
		STRINGS[51] = decode(toChars(""));
		STRINGS[52] = decode(toChars(""));
		STRINGS[53] = decode(toChars(""));
		STRINGS[54] = decode(toChars(""));
		STRINGS[55] = decode(toChars(""));
		STRINGS[56] = decode(toChars(""));
		STRINGS[57] = decode(toChars(""));
		STRINGS[58] = decode(toChars(""));
		STRINGS[59] = decode(toChars(""));
		STRINGS[60] = decode(toChars(""));
		STRINGS[61] = decode(toChars(""));
		STRINGS[62] = decode(toChars(""));
		STRINGS[63] = decode(toChars(""));
		STRINGS[64] = decode(toChars(""));
		STRINGS[65] = decode(toChars(""));
		STRINGS[66] = decode(toChars(""));
		STRINGS[67] = decode(toChars(""));
		STRINGS[68] = decode(toChars(""));
		STRINGS[69] = decode(toChars(""));
		STRINGS[70] = decode(toChars(""));
		STRINGS[71] = decode(toChars(""));
		STRINGS[72] = decode(toChars(""));
		STRINGS[73] = decode(toChars(""));
		STRINGS[74] = decode(toChars(""));
		STRINGS[75] = decode(toChars(""));
		STRINGS[76] = decode(toChars(""));
		STRINGS[77] = decode(toChars(""));
		STRINGS[78] = decode(toChars(""));
		STRINGS[79] = decode(toChars(""));
		STRINGS[80] = decode(toChars(""));
		STRINGS[81] = decode(toChars(""));
		STRINGS[82] = decode(toChars(""));
		STRINGS[83] = decode(toChars(""));
		STRINGS[84] = decode(toChars(""));
		STRINGS[85] = decode(toChars(""));
		STRINGS[86] = decode(toChars(""));
		STRINGS[87] = decode(toChars(""));
		STRINGS[88] = decode(toChars(""));
		STRINGS[89] = decode(toChars(""));
		STRINGS[90] = decode(toChars(""));
		STRINGS[91] = decode(toChars(""));
		STRINGS[92] = decode(toChars(""));
		STRINGS[93] = decode(toChars(""));
		STRINGS[94] = decode(toChars(""));
		STRINGS[95] = decode(toChars(""));
		STRINGS[96] = decode(toChars(""));
		STRINGS[97] = decode(toChars(""));
		STRINGS[98] = decode(toChars(""));
		STRINGS[99] = decode(toChars(""));
		STRINGS[100] = decode(toChars(""));
		STRINGS[101] = decode(toChars(""));
		STRINGS[102] = decode(toChars(""));
		STRINGS[103] = decode(toChars(""));
		STRINGS[104] = decode(toChars(""));
		STRINGS[105] = decode(toChars(""));
		STRINGS[106] = decode(toChars(""));
		STRINGS[107] = decode(toChars(""));
		STRINGS[108] = decode(toChars(""));
		STRINGS[109] = decode(toChars(""));
		STRINGS[110] = decode(toChars(""));
		STRINGS[111] = decode(toChars(""));
		STRINGS[112] = decode(toChars(""));
		STRINGS[113] = decode(toChars(""));
		STRINGS[114] = decode(toChars(""));
		STRINGS[115] = decode(toChars(""));
		STRINGS[116] = decode(toChars(""));
		STRINGS[117] = decode(toChars(""));
		STRINGS[118] = decode(toChars(""));
		STRINGS[119] = decode(toChars(""));
		STRINGS[120] = decode(toChars(""));
		STRINGS[121] = decode(toChars(""));
		STRINGS[122] = decode(toChars(""));
		// The two instance fields are declared below without initializers, so these assignments
		// are the only ones that set them during class initialization.
		instance = null;
		defaultInstance = null;

	}
	/**
	 * Holds the store opened for the last explicit dbName that getInstance created, while
	 * defaultInstance holds the one opened under DEFAULT_DB_NAME.
	 */
	private static PrefStore instance;
	private static PrefStore defaultInstance;

	/**
	 * Fixes the schema version at 6 with no cursor factory. It then runs createTables on the
	 * writable database right away, so the tables exist even when the file already existed.
	 * createTables prints and drops any exception, so running it on an existing schema does not
	 * throw.
	 */
	public PrefStore(Context context, String dbName) {
		this(context, dbName, null, 6);
		createTables(getWritableDb());
	}
	
	private PrefStore(Context context, String dbName,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, dbName, factory, version);
	}

	/**
	 * Synchronized, so concurrent callers cannot create two stores at once. With a non-null
	 * dbName, the first call creates the store and later calls reuse it. A new store is opened,
	 * after closing the old writable database, only when new File(dbName) does not exist. Names
	 * are not compared, so a different dbName whose path exists still returns the current
	 * instance. With a null dbName, the default store is created lazily and then reused.
	 */
	public static synchronized PrefStore getInstance(final Context context,
			final String dbName) {
		try {
			if (dbName != null) {
				if (instance == null) {
					instance = new PrefStore(context, dbName);
				} else {
					final File file = new File(dbName);
					if (!file.exists()) {
						instance.getWritableDb().close();
						instance = new PrefStore(context, dbName);
					}
				}
				return instance;
			}
			if (defaultInstance != null)
				return defaultInstance;
			defaultInstance = new PrefStore(context, DEFAULT_DB_NAME);

			return defaultInstance;
		} catch (SQLException sqlexception) {
			throw sqlexception;
		}
	}

	/**
	 * Formats the current time with the pattern in STRINGS[76], using the default locale and time
	 * zone. addEntry and addAndTrim store the result in the STRINGS[13] column.
	 */
	protected static String timestamp() {
		return new SimpleDateFormat(STRINGS[76]).format(new Date());
	}

	/**
	 * Returns a new char array that decode then overwrites in place. When the string has one
	 * character, that character is first XORed with 118, so decode applies a second key to it.
	 */
	private static char[] toChars(String value) {
		final char[] result = value.toCharArray();
		if (result.length < 2)
			result[0] ^= 118;
		return result;
	}

	/**
	 * Builds the upsert from three statements. It looks up the row for url; if one exists, it
	 * keeps that row's STRINGS[10] value as the state and runs STRINGS[114] for the url. It then
	 * inserts a fresh row with STRINGS[113]. The result is the stored value when a row existed,
	 * otherwise enabled mapped to 1 or 0. For example, enabled=true with no row returns 1, and
	 * enabled=true with a stored 0 returns 0.
	 */
	public int saveRecord(long time, String url, String name,
			boolean enabled, String path, String tag) {
		Logger.warn(STRINGS[111] + tag);
		final SQLiteDatabase db = getWritableDb();
		// The url is embedded as a quoted literal rather than bound, so escapeLiteral doubles its
		// single quotes first.
		final Cursor cursor = db.rawQuery(STRINGS[112] + escapeLiteral(url) + "", null);
		int state = enabled ? 1 : 0;
		if (cursor != null) {
			boolean skip = false;
			try {
				skip = cursor.moveToNext();
			} catch (SQLException e) {
				throw e;
			}
			if (skip) {
				// The column is read while the cursor is still open; the cursor is closed only
				// after this block.
				state = cursor.getInt(cursor.getColumnIndex(STRINGS[10]));
				db.execSQL(STRINGS[114] + escapeLiteral(url) + "");
			}
		}
		if (cursor != null)
			cursor.close();
		// The six bound values must stay in the placeholder order of STRINGS[113]: time, url,
		// name, state, decrypted path, tag.
		getWritableDb().execSQL(
				STRINGS[113],
				new Object[] { Long.valueOf(time), url, name,
						Integer.valueOf(state),
						AdRequestClient.decryptField(path), tag });
		return state;
	}

	public void deleteSlot(Long id) {
		getWritableDb().execSQL(STRINGS[0], new Object[] { id });
	}

	/**
	 * Binds taskId, finished, size and slotIndex in that order. loadSlots reads them back from the
	 * STRINGS[22], [23], [20] and [24] columns.
	 */
	public void insertSlot(Slot slot) {
		getWritableDb().execSQL(STRINGS[42],
				new Object[] { Integer.valueOf(slot.taskId),
						Integer.valueOf(slot.finished),
						Integer.valueOf(slot.size),
						Integer.valueOf(slot.slotIndex) });
	}

	/**
	 * The state is bound before the id, matching the placeholder order of STRINGS[45].
	 */
	public void updateState(int id, int state) {
		getWritableDb().execSQL(STRINGS[45],
				new Object[] { Integer.valueOf(state), Integer.valueOf(id) });
	}

	public void deleteUrl(String url) {
		getWritableDb().execSQL(STRINGS[46], new Object[] { url });
	}

	/**
	 * Each task goes through insertTask with no enclosing transaction. A SQLException partway
	 * through leaves the tasks already inserted in place and is rethrown to the caller.
	 */
	public void insertTasks(List tasks) {
		final Iterator iterator = tasks.iterator();
		try {
			while (iterator.hasNext())
				insertTask((Task) iterator.next());
		} catch (SQLException sqlexception) {
			throw sqlexception;
		}
	}

	/**
	 * Reads the first column of the first row as a count. If there is no row or no cursor, the
	 * count stays 0 and the method returns true.
	 */
	public boolean isEmpty() {
		int count = 0;
		final Cursor cursor = getWritableDb().rawQuery(STRINGS[47], null);
		if (cursor != null) {
			if (cursor.moveToNext())
				count = cursor.getInt(0);
		}
		if (cursor != null)
			cursor.close();

		return count == 0;
	}

	/**
	 * Reloads the whole key/value table on every call. Keys in that map are the encryptField
	 * output of the stored column, so key must be in that form. It returns null both for a missing
	 * key and for a stored null.
	 */
	public String getValueByKey(String key) {
		final HashMap pairs = loadAllKeyValues();
		boolean exists = false;
		try {
			exists = pairs.containsKey(key);
		} catch (SQLException e) {
			throw e;
		}
		if (exists)
			return (String) pairs.get(key);
		return null;
	}

	public void updateUrl(String oldUrl, String newUrl) {
		// The new url is bound before the old one, matching the placeholder order of STRINGS[11].
		getWritableDb().execSQL(STRINGS[11], new Object[] { newUrl, oldUrl });
	}

	/**
	 * When DatabaseHelper.debug is true, the loop body never runs and an empty map is returned;
	 * the cursor is still closed. Tasks are keyed by taskId, so a later row with the same id
	 * replaces an earlier one.
	 */
	public HashMap loadAllTasks() {
		boolean debug = DatabaseHelper.debug;
		final HashMap tasks = new HashMap();
		final Cursor cursor = getWritableDb().rawQuery(STRINGS[58], null);
		while (cursor != null && !debug) {
			if (!cursor.moveToNext())
				break;
			final Task task = new Task();
			task.taskId = cursor.getInt(cursor.getColumnIndex(STRINGS[51]));
			task.url = cursor.getString(cursor.getColumnIndex(STRINGS[2]));
			task.fileAddress = cursor.getString(cursor.getColumnIndex(STRINGS[50]));
			task.downloaded = cursor.getString(cursor.getColumnIndex(STRINGS[52]));
			task.total = cursor.getString(cursor.getColumnIndex(STRINGS[54]));
			task.fileName = cursor.getString(cursor.getColumnIndex(STRINGS[55]));
			task.level = cursor.getString(cursor.getColumnIndex(STRINGS[53]));
			task.taskType = cursor.getString(cursor.getColumnIndex(STRINGS[57]));
			task.verifyCode = cursor.getString(cursor.getColumnIndex(STRINGS[56]));
			task.verifyAddress = cursor.getString(cursor.getColumnIndex(STRINGS[59]));
			tasks.put(Integer.valueOf(task.taskId), task);
		}
		if (cursor != null)
			cursor.close();
		return tasks;
	}

	/**
	 * Runs the STRINGS[63] query with the decrypted STRINGS[62] as its argument. It walks every
	 * row, so the value kept is the last row's STRINGS[64] column after encryptField, or null when
	 * no row matches. incrementCounter reads the same row.
	 */
	public String getCounter() {
		final SQLiteDatabase db = getWritableDb();
		final String query = STRINGS[63];
		String count = null;
		final Cursor cursor = db.rawQuery(query,
				new String[] { AdRequestClient.decryptField(STRINGS[62]) });
		while (cursor != null) {
			boolean skip = false;
			try {
				skip = cursor.moveToNext();
			} catch (SQLException e) {
				throw e;
			}
			if (!skip)
				break;
			count = AdRequestClient.encryptField(cursor.getString(cursor
					.getColumnIndex(STRINGS[64])));
		}
		if (cursor != null)
			cursor.close();
		return count;
	}

	/**
	 * Counts matching rows through the first column of the STRINGS[19] query. It returns true when
	 * that count is 0 or no row comes back.
	 */
	public boolean isNotCached(String url) {
		int count = 0;
		final SQLiteDatabase db = getWritableDb();
		final String query = STRINGS[19] + escapeLiteral(url) + "";
		final Cursor countCursor = db.rawQuery(query, null);
		if (countCursor != null) {
			if (countCursor.moveToNext())
				count = countCursor.getInt(0);
		}
		if (countCursor != null)
			countCursor.close();
		return count == 0;
	}

	@Override
	public void createTables(SQLiteDatabase db) {
		try {
			db.execSQL(STRINGS[30]);
			db.execSQL(STRINGS[33]);
			db.execSQL(STRINGS[29]);
			db.execSQL(STRINGS[34]);
			db.execSQL(STRINGS[26]);
			db.execSQL(STRINGS[32]);
			db.execSQL(STRINGS[27]);
			db.execSQL(STRINGS[28]);
			db.execSQL(STRINGS[31]);
			db.execSQL(STRINGS[25]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-encodes content by taking its bytes in the platform default charset and decoding them
	 * with the charset named in STRINGS[60]. If that charset is unsupported, or the statement
	 * fails, the error is printed and the call returns without throwing.
	 */
	public void updateContent(String url, String content) {
		final String sql = STRINGS[61];
		final SQLiteDatabase db = getWritableDb();
		try {
			db.execSQL(
					sql,
					new Object[] { new String(content.getBytes(), STRINGS[60]),
							url }

			);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps all slot inserts in one transaction, which is marked successful only after the last
	 * insert. A SQLException skips setTransactionSuccessful and is rethrown, and endTransaction in
	 * finally then rolls the whole batch back.
	 */
	public void insertSlots(List slots) {
		final SQLiteDatabase db = getWritableDb();
		db.beginTransaction();
		try {
			final Iterator iterator = slots.iterator();
			while (iterator.hasNext())
				insertSlot((Slot) iterator.next());
			db.setTransactionSuccessful();
		} catch (SQLException sqlexception) {
			throw sqlexception;
		} finally {
			db.endTransaction();
		}
	}

	public void deleteEntry(Long id) {
		getWritableDb().execSQL(STRINGS[43], new Object[] { id });
	}

	@Override
	public void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			db.execSQL(STRINGS[48]);
			db.execSQL(STRINGS[49]);
			db.execSQL(STRINGS[30]);
			db.execSQL(STRINGS[33]);
			db.execSQL(STRINGS[25]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one JsonObject per row, each with three string fields taken from the STRINGS[119],
	 * [118] and [90] columns. Any exception is swallowed, and the objects collected up to that
	 * point are returned.
	 */
	public JsonArray loadItems() {
		JsonArray items = new JsonArray();
		try {
			final SQLiteDatabase db = getWritableDb();
			final Cursor cursor = db.rawQuery(STRINGS[117], null);
			while (true) {
				if (!cursor.moveToNext()) {
					if (cursor != null)
						cursor.close();
					return items;
				}
				final JsonObject item = new JsonObject();
				item.put(STRINGS[120], cursor.getString(cursor
						.getColumnIndex(STRINGS[119])));
				item.put(STRINGS[121], cursor.getString(cursor
						.getColumnIndex(STRINGS[118])));
				item.put(STRINGS[116], cursor.getString(cursor
						.getColumnIndex(STRINGS[90])));
				// Keeps the array that put returns as the new value of items.
				items = items.put(item);
			}
		} catch (Exception e) {
		}
		return items;
	}

	/**
	 * Returns true only when a row for url exists in the STRINGS[15] table and the matching file
	 * is also present. That file's path is the external storage directory, then STRINGS[37] and
	 * STRINGS[41], then FileHelper.hashToHex(url), then the tail of url cut at lastIndexOf. Any
	 * exception is printed and yields false, and one of two debug messages is logged either way.
	 */
	public boolean checkCachedFile(String url) {
		boolean exists = false;
		final SQLiteDatabase db = getWritableDb();
		try {
			final Cursor entryCursor = db.query(STRINGS[15], null, STRINGS[40],
					new String[] { url }, null, null, null);
			if (entryCursor != null && entryCursor.getCount() > 0) {
				final String extension = url.substring(url.lastIndexOf(""));
				exists = FileHelper.fileExists(Environment
						.getExternalStorageDirectory() + STRINGS[37] + STRINGS[41]
						+ "" + FileHelper.hashToHex(url) + extension);
			}
			if (entryCursor != null)
				entryCursor.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		if (exists)
			Logger.debug(STRINGS[38]);
		else
			Logger.debug(STRINGS[39]);
		return exists;
	}

	/**
	 * Same row-to-Task mapping and debug behaviour as loadAllTasks, but it reads the rows of the
	 * STRINGS[93] query.
	 */
	public HashMap loadTasksById() {
		boolean debug = DatabaseHelper.debug;
		final HashMap tasks = new HashMap();
		final Cursor cursor = getWritableDb().rawQuery(STRINGS[93], null);
		while (cursor != null && !debug) {
			if (!cursor.moveToNext())
				break;
			final Task task = new Task();
			task.taskId = cursor.getInt(cursor.getColumnIndex(STRINGS[51]));
			task.url = cursor.getString(cursor.getColumnIndex(STRINGS[2]));
			task.fileAddress = cursor.getString(cursor.getColumnIndex(STRINGS[50]));
			task.downloaded = cursor.getString(cursor.getColumnIndex(STRINGS[52]));
			task.total = cursor.getString(cursor.getColumnIndex(STRINGS[54]));
			task.fileName = cursor.getString(cursor.getColumnIndex(STRINGS[55]));
			task.level = cursor.getString(cursor.getColumnIndex(STRINGS[53]));
			task.taskType = cursor.getString(cursor.getColumnIndex(STRINGS[57]));
			task.verifyCode = cursor.getString(cursor.getColumnIndex(STRINGS[56]));
			task.verifyAddress = cursor.getString(cursor.getColumnIndex(STRINGS[59]));
			tasks.put(Integer.valueOf(task.taskId), task);
		}
		if (cursor != null)
			cursor.close();
		return tasks;
	}

	/**
	 * Binds url, taskId, finishedSize, totalSize and priority in that order. loadTasksByUrl reads
	 * the four integers back from the same columns that loadSlots uses.
	 */
	public void insertTask(Task task) {
		getWritableDb().execSQL(
				STRINGS[92],
				new Object[] { task.url,
						Integer.valueOf(task.taskId),
						Integer.valueOf(task.finishedSize),
						Integer.valueOf(task.totalSize),
						Integer.valueOf(task.priority) });
	}

	/**
	 * Returns a Task only when the query yields exactly one row; with zero rows or several rows it
	 * returns null. fileAddress is re-encoded through the STRINGS[60] charset; if that charset is
	 * unsupported, the field keeps its default value and the other fields are still filled.
	 */
	public Task loadTask(String url) {
		final Cursor cursor = getWritableDb().rawQuery(STRINGS[69],
				new String[] { url });
		if (cursor != null && cursor.getCount() == 1) {
			cursor.moveToFirst();
			final Task task = new Task();
			task.taskId = cursor.getInt(cursor.getColumnIndex(STRINGS[51]));
			task.url = cursor.getString(cursor.getColumnIndex(STRINGS[2]));
			try {
				task.fileAddress = new String(cursor.getString(
						cursor.getColumnIndex(STRINGS[50])).getBytes(), STRINGS[60]);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			task.downloaded = cursor.getString(cursor.getColumnIndex(STRINGS[52]));
			task.total = cursor.getString(cursor.getColumnIndex(STRINGS[54]));
			task.fileName = cursor.getString(cursor.getColumnIndex(STRINGS[55]));
			task.level = cursor.getString(cursor.getColumnIndex(STRINGS[53]));
			task.taskType = cursor.getString(cursor.getColumnIndex(STRINGS[57]));
			task.verifyCode = cursor.getString(cursor.getColumnIndex(STRINGS[56]));
			task.verifyAddress = cursor.getString(cursor.getColumnIndex(STRINGS[59]));
			cursor.close();
			return task;
		}
		if (cursor != null)
			cursor.close();
		return null;
	}

	/**
	 * Looks up the stored path for url in the STRINGS[17] column, then reads that file through
	 * FileHelper.readFileBytes. It returns null when there is no row or when any exception occurs,
	 * and the exception is printed.
	 */
	public byte[] readFileBytes(String url) {
		byte[] output = null;
		final SQLiteDatabase db = getWritableDb();
		try {
			final Cursor entryCursor = db.query(STRINGS[15],
					new String[] { STRINGS[17] }, STRINGS[40],
					new String[] { url }, null, null, null);
			if (entryCursor == null
					|| entryCursor.getCount() == 0
					|| !entryCursor.moveToFirst()) {
				output = null;

			} else {
				final File sourceFile = new File(entryCursor.getString(0));
				output = FileHelper.readFileBytes(sourceFile);
			}
			if (entryCursor != null)
				entryCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return output;
	}

	/**
	 * Expects a non-null cursor. The first column of the first row is the count, and the method
	 * returns true when that count is 0 or there are no rows.
	 */
	public boolean isQueueEmpty() {
		final Cursor cursor = getWritableDb().rawQuery(STRINGS[103], null);
		final int count = cursor.moveToNext() ? cursor.getInt(0) : 0;
		cursor.close();
		return count == 0;
	}

	/**
	 * Returns the list once moveToNext reports no more rows, closing the cursor at that point. A
	 * SQLException is rethrown.
	 */
	public List loadSlots() {
		final List slots = new ArrayList();
		final Cursor cursor = getWritableDb().rawQuery(STRINGS[21], null);
		while (true) {
			try {
				if (!cursor.moveToNext()) {
					cursor.close();
					return slots;
				}
				final Slot slot = new Slot();
				slot.taskId = cursor.getInt(cursor.getColumnIndex(STRINGS[22]));
				slot.finished = cursor.getInt(cursor.getColumnIndex(STRINGS[23]));
				slot.size = cursor.getInt(cursor.getColumnIndex(STRINGS[20]));
				slot.slotIndex = cursor.getInt(cursor.getColumnIndex(STRINGS[24]));
				slots.add(slot);
			} catch (SQLException e) {
				throw e;
			}
		}
	}

	/**
	 * Maps only the first row into an AdInfo and returns null when the query is empty. The content
	 * url, channel, subtitle and title pass through encryptField, the reverse of the decryptField
	 * calls in saveAd.
	 */
	public AdInfo loadAd() {
		AdInfo ad = null;
		Cursor cursor = getWritableDb().rawQuery(STRINGS[83], null);
		if (cursor != null) {
			boolean skip = false;
			try {
				skip = cursor.getCount() > 0;
			} catch (SQLException e) {
				throw e;
			}
			if (skip) {

				cursor.moveToFirst();
				ad = new AdInfo();
				ad.setRetryCount(cursor.getInt(cursor.getColumnIndex(STRINGS[81])));
				ad.setAdUrlProtected(cursor.getString(cursor.getColumnIndex(STRINGS[82])));
				ad.setTokenProtected(cursor.getString(cursor.getColumnIndex(STRINGS[91])));
				ad.setContentUrl(AdRequestClient.encryptField(cursor
						.getString(cursor.getColumnIndex(STRINGS[2]))));
				ad.setClickTag(cursor.getString(cursor.getColumnIndex(STRINGS[85])));
				ad.setLandingUrl(cursor.getString(cursor
						.getColumnIndex(STRINGS[89])));
				ad.setDeviceId(cursor.getString(cursor.getColumnIndex(STRINGS[88])));
				ad.setAdType(cursor.getInt(cursor.getColumnIndex(STRINGS[90])));
				ad.setWidth(cursor.getInt(cursor.getColumnIndex(STRINGS[84])));
				ad.setChannel(AdRequestClient.encryptField(cursor
						.getString(cursor.getColumnIndex(STRINGS[86]))));
				ad.setSubtitle(AdRequestClient.encryptField(cursor
						.getString(cursor.getColumnIndex(STRINGS[87]))));
				ad.setTitle(AdRequestClient.encryptField(cursor
						.getString(cursor.getColumnIndex(STRINGS[80]))));
			}
		}
		if (cursor != null)
			cursor.close();
		return ad;
	}

	/**
	 * Both the key from STRINGS[91] and the value from STRINGS[64] pass through encryptField. A
	 * repeated key keeps the value from its last row.
	 */
	public HashMap loadAllKeyValues() {
		final HashMap map = new HashMap();
		final SQLiteDatabase db = getWritableDb();
		final Cursor cursor = db.rawQuery(STRINGS[110], null);
		while (cursor != null) {
			boolean skip = false;
			try {
				skip = cursor.moveToNext();
			} catch (SQLException e) {
				throw e;
			}
			if (!skip)
				break;
			map.put(AdRequestClient.encryptField(cursor.getString(cursor
					.getColumnIndex(STRINGS[91]))), AdRequestClient
					.encryptField(cursor.getString(cursor
							.getColumnIndex(STRINGS[64]))));
		}
		if (cursor != null)
			cursor.close();
		return map;
	}

	/**
	 * Inserts url, the current timestamp and path into the STRINGS[15] table, with STRINGS[16] as
	 * the null-column hack. The returned row id is not checked, and any exception is swallowed, so
	 * the caller cannot tell whether the insert succeeded.
	 */
	public void addEntry(String url, String path, boolean isResource) {
		try {
			final SQLiteDatabase db = getWritableDb();
			final ContentValues values = new ContentValues();
			values.put(STRINGS[14], url);
			values.put(STRINGS[13], timestamp());
			values.put(STRINGS[17], path);
			db.insert(STRINGS[15], STRINGS[16], values);
		} catch (Exception e) {
		}
	}

	/**
	 * Before inserting, it checks whether the STRINGS[108] query returns 50 or more rows. If so,
	 * the first row's first column is appended to STRINGS[106] and that statement runs. With 49
	 * rows nothing extra runs; with 50, the statement runs once before the insert. The retry count
	 * and ad type are bound as decimal strings.
	 */
	public void saveAdEntry(AdInfo ad, String path) {
		final SQLiteDatabase db = getWritableDb();
		Cursor cursor = db.rawQuery(STRINGS[108], null);
		if (cursor != null) {
			boolean skip = false;
			try {
				skip = cursor.getCount() >= 50;
			} catch (SQLException e) {
				throw e;
			}
			if (skip) {
				cursor.moveToFirst();
				db.execSQL(STRINGS[106] + cursor.getString(0));
			}
		}
		if (cursor != null)
			cursor.close();
		db.execSQL(STRINGS[107], new Object[] { ad.adUrl,
				Integer.valueOf(ad.getRetryCount()).toString(), path,
				Integer.valueOf(ad.getAdType()).toString() });
	}

	/**
	 * Reads the three values stored under STRINGS[6], STRINGS[3] and KEY_PATH, the same keys
	 * loadEntries uses, and decrypts each one. It binds them with the timestamp and a fixed 0, in
	 * the placeholder order of STRINGS[36].
	 */
	public void insertAdRecord(Long timestamp, HashMap map) {
		getWritableDb().execSQL(
				STRINGS[36],
				new Object[] { timestamp,
						AdRequestClient.decryptField((String) map.get(STRINGS[6])),
						AdRequestClient.decryptField((String) map.get(STRINGS[3])),
						Integer.valueOf(0),
						AdRequestClient.decryptField((String) map.get(KEY_PATH)) }

		);
	}

	/**
	 * Runs STRINGS[73] with the retry count first, then applies the same 50-row check as
	 * saveAdEntry using STRINGS[72] and STRINGS[71]. Finally it inserts twelve bound values. The
	 * content url, channel, subtitle and title go through decryptField here, and loadAd reverses
	 * this with encryptField.
	 */
	public void saveAd(AdInfo ad) {
		final SQLiteDatabase db = getWritableDb();
		db.execSQL(STRINGS[73], new Object[] { ad.retryCount });
		final Cursor cursor = db.rawQuery(STRINGS[72], null);
		if (cursor != null) {
			boolean skip = false;
			try {
				skip = cursor.getCount() >= 50;
			} catch (SQLException e) {
				throw e;
			}
			if (skip) {
				cursor.moveToFirst();
				db.execSQL(STRINGS[71] + cursor.getString(0));
			}

		}
		if (cursor != null)
			cursor.close();
		db.execSQL(
				STRINGS[70],
				new Object[] { Integer.valueOf(ad.getRetryCount()),
						ad.adUrl, ad.getTokenProtected(),
						AdRequestClient.decryptField(ad.getContentUrl()),
						ad.getClickTag(),
						ad.getLandingUrl(), ad.getDeviceId(),
						Integer.valueOf(ad.getAdType()),
						Integer.valueOf(ad.getWidth()),
						AdRequestClient.decryptField(ad.getChannelName()),
						AdRequestClient.decryptField(ad.getSubtitle()),
						AdRequestClient.decryptField(ad.getTitle()) }

		);
	}

	/**
	 * Performs the same insert as addEntry, then calls trimOldEntries whether or not the insert
	 * succeeded.
	 */
	public void addAndTrim(String url, String path) {
		try {
			final SQLiteDatabase db = getWritableDb();
			final ContentValues values = new ContentValues();
			values.put(STRINGS[14], url);
			values.put(STRINGS[13], timestamp());
			values.put(STRINGS[17], path);
			db.insert(STRINGS[15], STRINGS[16], values);
		} catch (Exception exception) { }
		trimOldEntries();
	}

	/**
	 * Keys the outer map by the STRINGS[96] column. Each inner map holds five strings under the
	 * KEY_ constants; the id and count are read with getLong and stored as decimal text, and only
	 * the url goes through encryptField. A repeated outer key keeps the last row's map.
	 */
	public HashMap loadAllCache() {
		final HashMap caches = new HashMap();
		final SQLiteDatabase db = getWritableDb();
		final Cursor cursor = db.rawQuery(STRINGS[100], null);
		while (cursor != null) {
			boolean skip = false;
			try {
				skip = cursor.moveToNext();
			} catch (SQLException e) {
				throw e;
			}
			if (!skip)
				break;
			final HashMap map = new HashMap();
			map.put(KEY_ID,
					Long.valueOf(
							cursor.getLong(cursor.getColumnIndex(STRINGS[99])))
							.toString());
			map.put(KEY_COUNT,
					Long.valueOf(
							cursor.getLong(cursor.getColumnIndex(STRINGS[10])))
							.toString());
			map.put(KEY_NAME,
					cursor.getString(cursor.getColumnIndex(STRINGS[98])));
			map.put(KEY_URL, AdRequestClient.encryptField(cursor
					.getString(cursor.getColumnIndex(STRINGS[97]))));
			map.put(KEY_PATH, cursor.getString(cursor.getColumnIndex(STRINGS[59])));
			caches.put(
					cursor.getString(cursor.getColumnIndex(STRINGS[96])),
					map);
		}
		if (cursor != null)
			cursor.close();
		return caches;
	}

	public void clearAll() {
		getWritableDb().execSQL(STRINGS[12]);
	}

	/**
	 * Acts only when the STRINGS[15] table holds more than 200 rows, and then handles just the
	 * first row returned. It runs STRINGS[18] with that row's escaped path and deletes the file at
	 * that path. With 205 rows, one call handles one path, so repeated calls are needed to work
	 * down the backlog. Exceptions are printed and not thrown.
	 */
	public void trimOldEntries() {
		try {
			final SQLiteDatabase db = getWritableDb();
			final Cursor cursor = db.query(STRINGS[15],
					new String[] { STRINGS[17] }, null, null, null, null,
					null);
			if (cursor.getCount() > 200) {
				cursor.moveToFirst();
				db.execSQL(STRINGS[18] + escapeLiteral(cursor.getString(0)) + "");
				FileHelper.deleteFile(cursor.getString(0));
			}
			if (cursor != null)
				cursor.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Runs STRINGS[74] with the decrypted url, then STRINGS[75] with the decrypted url and path;
	 * the first statement must run before the second. incrementCounter relies on this to rewrite
	 * the counter row.
	 */
	public void replaceValue(String url, String path) {
		final SQLiteDatabase db = getWritableDb();
		db.execSQL(STRINGS[74],
				new Object[] { AdRequestClient.decryptField(url) });
		db.execSQL(
				STRINGS[75],
				new Object[] { AdRequestClient.decryptField(url),
						AdRequestClient.decryptField(path) }

		);
	}

	public void deleteRow(String url) {
		getWritableDb().execSQL(STRINGS[35], new Object[] { url }
		);
	}

	/**
	 * Returns -2 when no row matches; otherwise it returns the first row's STRINGS[10] column.
	 */
	public int getIdByUrl(String url) {
		int taskId = -2;
		final SQLiteDatabase db = getWritableDb();
		final String query = STRINGS[9];
		final String args[] = {
			url
		};
		final Cursor cursor = db.rawQuery(query, args);
		if (cursor != null && cursor.moveToNext()) {
			final int indexId = cursor.getColumnIndex(STRINGS[10]);
			taskId = cursor.getInt(indexId);
		}
		cursor.close();
		return taskId;
	}

	public void removeEntry(String url) {
		Logger.warn(STRINGS[78] + url);
		getWritableDb().execSQL(STRINGS[77], new Object[] { url }
		);
	}

	/**
	 * Inserts only when the count from STRINGS[66] for url is 0. cacheKey is re-encoded through
	 * the STRINGS[60] charset, and fileName, name and verifyCode are decrypted. A SQL or charset
	 * error is printed and the insert is lost, without throwing.
	 */
	public void insertIfAbsent(String url, String data, String cacheKey,
			String fileName, String name, String verifyCode) {
		int count = 0;
		final SQLiteDatabase db = getWritableDb();
		final Cursor cursor = db.rawQuery(STRINGS[66] + escapeLiteral(url) + "", null);
		if (cursor != null) {
			if (cursor.moveToNext())
				count = cursor.getInt(0);
		}
		if (cursor != null)
			cursor.close();
		if (count == 0) {
			final String sql = STRINGS[79];
			try {
				db.execSQL(
						sql,
						new Object[] { url,
								new String(cacheKey.getBytes(), STRINGS[60]),
								data,
								AdRequestClient.decryptField(fileName),
								AdRequestClient.decryptField(name),
								AdRequestClient.decryptField(verifyCode) }

				);
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the first row's STRINGS[54] column, or null when no row matches.
	 */
	public String findValue(String url) {
		String value = null;
		final SQLiteDatabase db = getWritableDb();
		final Cursor cursor = db.rawQuery(STRINGS[67] + escapeLiteral(url) + "", null);
		if (cursor != null) {
			if (cursor.getCount() == 0)
				cursor.close();
			else {
				cursor.moveToFirst();
				value = cursor.getString(cursor.getColumnIndex(STRINGS[54]));
				cursor.close();
			}
		}
		return value;
	}

	/**
	 * Uses the same existence check as insertIfAbsent, but inserts seven values through
	 * STRINGS[65], and fileName is bound without decryptField. It returns true only when a row
	 * already existed. A false result means an insert was attempted, even if that insert then
	 * failed and was printed.
	 */
	public boolean insertIfMissing(String url, String data, String cacheKey,
			String fileName, String path, String name, String verifyCode) {
		boolean exists = false;
		final SQLiteDatabase db = getWritableDb();
		final Cursor cursor = db.rawQuery(STRINGS[66] + escapeLiteral(url) + "", null);
		int count = 0;
		if (cursor != null) {
			if (cursor.moveToNext())
				count = cursor.getInt(0);
		}
		if (cursor != null)
			cursor.close();
		if (count != 0)
			exists = true;
		else {
			exists = false;
			String sql = STRINGS[65];
			try {
				db.execSQL(
						sql,
						new Object[] { url,
								new String(cacheKey.getBytes(), STRINGS[60]),
								data,
								fileName,
								AdRequestClient.decryptField(path),
								AdRequestClient.decryptField(name),
								AdRequestClient.decryptField(verifyCode) }

				);
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return exists;
	}

	/**
	 * Returns the rows of STRINGS[105] in cursor order and logs each url. Unlike loadAllTasks, it
	 * does not set taskId. As there, the debug flag yields an empty list.
	 */
	public List loadTasks() {
		boolean debug = DatabaseHelper.debug;
		final List tasks = new ArrayList();
		final Cursor cursor = getWritableDb().rawQuery(STRINGS[105], null);
		while (cursor != null && !debug) {
			if (!cursor.moveToNext())
				break;
			final Task task = new Task();
			task.url = cursor.getString(cursor.getColumnIndex(STRINGS[2]));
			try {
				task.fileAddress = new String(cursor.getString(
						cursor.getColumnIndex(STRINGS[50])).getBytes(), STRINGS[60]);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			task.downloaded = cursor.getString(cursor.getColumnIndex(STRINGS[52]));
			task.total = cursor.getString(cursor.getColumnIndex(STRINGS[54]));
			task.fileName = cursor.getString(cursor.getColumnIndex(STRINGS[55]));
			task.level = cursor.getString(cursor.getColumnIndex(STRINGS[53]));
			task.taskType = cursor.getString(cursor.getColumnIndex(STRINGS[57]));
			task.verifyCode = cursor.getString(cursor.getColumnIndex(STRINGS[56]));
			task.verifyAddress = cursor.getString(cursor.getColumnIndex(STRINGS[59]));
			tasks.add(task);
			Logger.warn(STRINGS[104] + task.url);
		}
		if (cursor != null)
			cursor.close();
		return tasks;
	}

	public void deleteTask(Long taskId) {
		getWritableDb().execSQL(STRINGS[102], new Object[] { taskId }

		);
	}

	/**
	 * Reads the counter with the same query and argument as getCounter. When a row exists, its
	 * value is parsed with Integer.valueOf and written back one higher through replaceValue, so a
	 * stored 4 becomes 5. Text that is not numeric throws NumberFormatException out of this
	 * method.
	 */
	public void incrementCounter() {
		final String args[] = { AdRequestClient.decryptField(STRINGS[62])
		};
		final SQLiteDatabase db = getWritableDb();
		final String query = STRINGS[63];
		final Cursor cursor = db.rawQuery(query, args);
		if (cursor != null) {
			boolean skip = false;
			try {
				skip = cursor.moveToNext();
			} catch (SQLException e) {
				throw e;
			}
			if (skip) {
				final String count = AdRequestClient.encryptField(cursor
						.getString(cursor.getColumnIndex(STRINGS[64])));
				final int newCount = Integer.valueOf(count);
				// replaceValue decrypts STRINGS[62] with the same decryptField call used for the
				// query argument above, so the row it rewrites is the one just read.
				replaceValue(STRINGS[62],
						String.valueOf(newCount + 1));
				if (cursor != null)
					cursor.close();
				return;
			}
		}
		if (cursor != null)
			cursor.close();
		// When no counter row exists, the key is written with the literal initial value.
		replaceValue(STRINGS[62], "");
	}

	/**
	 * rawSql is concatenated into the statement text as given, so any quoting is the caller's job.
	 */
	public void executeRaw(String rawSql) {
		getWritableDb().execSQL(STRINGS[122] + rawSql + "");
	}

	public void updateProgress(String url, int total, int current) {
		// Binds current, then url, then total, matching the placeholder order of STRINGS[109].
		getWritableDb().execSQL(STRINGS[109],
				new Object[] { Integer.valueOf(current), url,
						Integer.valueOf(total) });
	}

	public void deleteByKeyValue(String url) {
		getWritableDb().execSQL(STRINGS[94], new Object[] { url });
	}

	public void deleteByPath(String path) {
		getWritableDb().execSQL(STRINGS[95], new Object[] { path });
	}

	public void deleteByName(String name) {
		getWritableDb().execSQL(STRINGS[44], new Object[] { name });
	}

	public void updateValue(String name, String value) {
		// The value is bound before the name, matching the placeholder order of STRINGS[115].
		getWritableDb().execSQL(STRINGS[115], new Object[] { value, name });
	}

	public void deleteRecord(long recordId) {
		getWritableDb()
				.execSQL(STRINGS[68], new Object[] { recordId });
	}

	/**
	 * The only method that reads through getReadableDb. Entries are keyed by the STRINGS[8] id.
	 * Each entry holds three encryptField outputs under STRINGS[6], STRINGS[3] and KEY_PATH, which
	 * insertAdRecord reads back. Each row is logged with its id and its stored url.
	 */
	public HashMap loadEntries() {
		final HashMap entries = new HashMap();
		final Cursor cursor = getReadableDb().rawQuery(STRINGS[7], null);
		while (cursor != null) {
			boolean skip = false;
			try {
				skip = cursor.moveToNext();
			} catch (SQLException e) {
				throw e;
			}
			if (!skip)
				break;
			final HashMap attributes = new HashMap();
			attributes.put(STRINGS[6], AdRequestClient.encryptField(cursor
					.getString(cursor.getColumnIndex(STRINGS[1]))));
			attributes.put(STRINGS[3], AdRequestClient.encryptField(cursor
					.getString(cursor.getColumnIndex(STRINGS[2]))));
			attributes.put(KEY_PATH, AdRequestClient.encryptField(cursor
					.getString(cursor.getColumnIndex(STRINGS[4]))));
			final long recordId = cursor.getLong(cursor.getColumnIndex(STRINGS[8]));
			entries.put(Long.valueOf(recordId), attributes);
			Logger.warn(STRINGS[5]
							+ Long.valueOf(cursor.getLong(cursor
									.getColumnIndex(STRINGS[8]))).toString()
							+ cursor.getString(cursor.getColumnIndex(STRINGS[2])));
		}
		if (cursor != null)
			cursor.close();
		return entries;
	}

	/**
	 * The url is embedded as an escaped literal in STRINGS[101]. The four integers come from the
	 * same columns loadSlots reads, mapped onto taskId, finishedSize, totalSize and priority.
	 */
	public List loadTasksByUrl(String url) {
		final List tasks = new ArrayList();
		final Cursor cursor = getWritableDb().rawQuery(
				STRINGS[101] + escapeLiteral(url) + "", null);
		while (cursor != null) {
			boolean skip = false;
			try {
				skip = cursor.moveToNext();
			} catch (SQLException e) {
				throw e;
			}
			if (!skip)
				break;
			final Task task = new Task();
			task.url = cursor.getString(cursor.getColumnIndex(STRINGS[2]));
			task.taskId = cursor.getInt(cursor.getColumnIndex(STRINGS[22]));
			task.finishedSize = cursor.getInt(cursor.getColumnIndex(STRINGS[23]));
			task.totalSize = cursor.getInt(cursor.getColumnIndex(STRINGS[20]));
			task.priority = cursor.getInt(cursor.getColumnIndex(STRINGS[24]));
			tasks.add(task);
		}
		if (cursor != null)
			cursor.close();
		return tasks;
	}

	/**
	 * Doubles each single quote so the value can sit inside a SQL string literal; for example,
	 * it's becomes it''s. A null stays null, which string concatenation then renders as the text
	 * null.
	 */
	private static String escapeLiteral(String value) {
		if (value == null)
			return null;
		return value.replace("'", "''");
	}

	/**
	 * XORs each character in place with a key chosen by its position modulo 5: 109, 6, 120, 37,
	 * then 118. Index 7, for example, gives 7 % 5 = 2 and so key 120. The passed array is
	 * overwritten, and the result is interned so equal constants share one String instance.
	 */
	private static String decode(char characters[]) {
		final char chars[] = characters;
		final int length = chars.length;
		int index = 0;
		for (; length > index; index++) {
			final char c = chars[index];
			int key;
			switch (index % 5) {
			case 0:
				key = 109;
				break;

			case 1:
				key = 6;
				break;

			case 2:
				key = 120;
				break;

			case 3:
				key = 37;
				break;

			default:
				key = 118;
				break;
			}
			characters[index] = (char) (key ^ c);
		}
		return new String(characters).intern();
	}
	
}
