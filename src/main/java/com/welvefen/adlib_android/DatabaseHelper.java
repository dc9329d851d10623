/*
 * Manages one cached SQLiteDatabase for subclasses, which supply table creation and upgrade
 * through createTables and upgradeTables. getWritableDb opens or creates the database, runs
 * creation or upgrade in one transaction when the stored version differs, and replaces any
 * previously cached handle. getReadableDb returns the cached handle or tries the writable path,
 * and on an SQLiteException falls back to a read-only open of the file at getDatabasePath. The
 * opening flag rejects re-entrant opens and closes while an open is under way.
 */
package com.welvefen.adlib_android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import java.io.File;

public abstract class DatabaseHelper {

	private static final String TAG = DatabaseHelper.class.getSimpleName();

	private static String[] messages;

	private final Context context;

	private final String name;

	private final SQLiteDatabase.CursorFactory factory;

	private final int version;

	private SQLiteDatabase database;

	public static boolean debug = false;

	private boolean opening;

	public DatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		database = null;
		opening = false;
		// Version must be at least 1, because 0 is the stored version of a database that has never
		// been created, and that value is what triggers createTables.
		if (version <= 0) {
			throw new IllegalArgumentException(messages[4] + version);
		} else {
			this.context = context;
			this.name = name;
			this.factory = factory;
			this.version = version;
			return;
		}
	}

	public File getDatabasePath(String name) {
		String dirPath = null;
		if (android.os.Environment.getExternalStorageState().equals(
				messages[1])) {
			dirPath = new StringBuilder(
					String.valueOf(Environment.getExternalStorageDirectory()
							.getAbsolutePath())).append(messages[0])
					.toString();
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		return new File((new StringBuilder(String.valueOf(dirPath))).append(name)
				.toString());
	}

	public abstract void createTables(SQLiteDatabase db);

	public abstract void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion);

	public synchronized SQLiteDatabase getReadableDb() {
		if (database != null && database.isOpen())
			return database;
		// Set while an open is in progress, so a callback such as onOpen that asks for the
		// database again fails instead of recursing.
		if (opening)
			throw new IllegalStateException(messages[5]);
		try {
			return getWritableDb();
		} catch (SQLiteException e) {
			// An in-memory database has no file to reopen read-only, so the original error is
			// rethrown.
			if (name == null)
				throw e;
			Logger.warn((new StringBuilder(messages[10])).append(name)
					.append(messages[12]).append(e.getMessage())
					.toString());
			SQLiteDatabase readDatabase = null;
			try {
				opening = true;
				String path = getDatabasePath(name).getPath();
				readDatabase = SQLiteDatabase.openDatabase(path, factory, SQLiteDatabase.OPEN_READONLY);
				// A read-only handle cannot run createTables or upgradeTables, so a file whose
				// version differs is rejected.
				if (readDatabase.getVersion() != version)
					throw new SQLiteException(
							(new StringBuilder(messages[9]))
									.append(readDatabase.getVersion()).append(messages[8])
									.append(version).append(messages[7]).append(path)
									.toString());
				onOpen(readDatabase);
				Logger.warn((new StringBuilder(messages[6])).append(name)
						.append(messages[11]).toString());
				database = readDatabase;
				return database;
			} finally {
				opening = false;
				// Closes the read-only handle only when it was not cached, which is the case
				// whenever the version check or onOpen threw.
				if (readDatabase != null && readDatabase != database)
					readDatabase.close();
			}
		}
	}

	public void onOpen(SQLiteDatabase db) {
	}

	public synchronized SQLiteDatabase getWritableDb() {
		SQLiteDatabase db = null;
		// A cached read-only handle from getReadableDb does not satisfy this check. A new writable
		// handle is opened instead, and the old one is closed below.
		if (database != null
				&& database.isOpen()
				&& !database.isReadOnly())
			return database;
		if (opening)
			throw new IllegalStateException(messages[3]);
		try {
			opening = true;
			if (name == null) {
				db = SQLiteDatabase.create(null);
			} else if (name.indexOf("") != -1) {
				db = SQLiteDatabase.openOrCreateDatabase(name, factory);
			} else {
				db = context.openOrCreateDatabase(name,
						Context.MODE_PRIVATE, factory);
			}
			int oldVersion = db.getVersion();
			if (oldVersion != version) {
				// Creation or upgrade and the version bump commit together, so a failure leaves
				// the stored version unchanged and the next open retries.
				db.beginTransaction();
				try {
					if (oldVersion == 0) {
						createTables(db);
						if (debug)
							upgradeTables(db, oldVersion, version);
					} else {
						upgradeTables(db, oldVersion, version);
					}
					db.setVersion(version);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
			onOpen(db);
		} catch (Throwable e) {
			opening = false;
			if (db != null)
				db.close();
			throw e;
		}
		opening = false;
		// the previously held database is replaced by the new one
		if (database != null) {
			try {
				database.close();
			} catch (Exception e) {
			}
		}
		database = db;
		if (debug && db != null)
			db.close();
		return db;
	}

	public synchronized void close() {
		try {
			if (opening) {
				// These methods synchronize on the instance, so this can only trigger from a
				// callback running inside an open.
				throw new IllegalStateException(messages[2]);
			}
		} catch (IllegalArgumentException illegalargumentexception) {
			throw illegalargumentexception;
		}
		try {
			if (database != null && database.isOpen()) {
				try {
					database.close();
					database = null;
				} catch (IllegalArgumentException e) {
					throw e;
				}
			}
		} catch (IllegalArgumentException e) {
			throw e;
		}
		return;
	}

	static {
		String[] strings = { decode(toChars("")), decode(toChars("")),
				decode(toChars("")), decode(toChars("")),
				decode(toChars("")), decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")), decode(toChars("")),
				decode(toChars("")), decode(toChars("")),
				decode(toChars("")), decode(toChars("")),

		};
		messages = strings;
	}

	private static String decode(char ac[]) {
		char ac1[];
		int i;
		int j;
		ac1 = ac;
		i = ac1.length;
		j = 0;
		while (i > j) {
			switch (j % 5) {
			case 0:
				ac1[j] = (char) (ac1[j] ^ '\027');
				break;
			case 1:
				ac1[j] = (char) (ac1[j] ^ '8');
				break;
			case 2:
				ac1[j] = (char) (ac1[j] ^ '_');
				break;
			case 3:
				ac1[j] = (char) (ac1[j] ^ 'D');
				break;
			default:
				ac1[j] = (char) (ac1[j] ^ 't');
				break;
			}
			j++;
		}
		return (new String(ac1)).intern();
	}

	private static char[] toChars(String s) {
		char ac[] = s.toCharArray();
		if (ac.length >= 2)
			return ac;
		ac[0] = (char) (ac[0] ^ 't');
		return ac;
	}
}
