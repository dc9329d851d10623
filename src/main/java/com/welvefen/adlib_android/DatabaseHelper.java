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
			SQLiteDatabase.CursorFactory factory, int i) {
		database = null;
		opening = false;
		if (i <= 0) {
			throw new IllegalArgumentException(messages[4] + i);
		} else {
			this.context = context;
			this.name = name;
			this.factory = factory;
			this.version = i;
			return;
		}
	}

	public File getDatabasePath(String s) {
		String s1;
		File file;
		File file1;
		s1 = null;
		if (android.os.Environment.getExternalStorageState().equals(
				messages[1])) {
			s1 = new StringBuilder(
					String.valueOf(Environment.getExternalStorageDirectory()
							.getAbsolutePath())).append(messages[0])
					.toString();
			file1 = new File(s1);
			if (!file1.exists()) {
				file1.mkdirs();
			}
		}
		file = new File((new StringBuilder(String.valueOf(s1))).append(s)
				.toString());
		return file;
	}

	public abstract void createTables(SQLiteDatabase p0);

	public abstract void upgradeTables(SQLiteDatabase p0, int p1, int p2);

	public synchronized SQLiteDatabase getReadableDb() {
		if (database != null && database.isOpen())
			return database;
		if (opening)
			throw new IllegalStateException(messages[5]);
		try {
			return getWritableDb();
		} catch (SQLiteException sQLiteException) {
			if (name == null)
				throw sQLiteException;
			Logger.warn((new StringBuilder(messages[10])).append(name)
					.append(messages[12]).append(sQLiteException.getMessage())
					.toString());
			SQLiteDatabase readDatabase = null;
			try {
				opening = true;
				String path = getDatabasePath(name).getPath();
				readDatabase = SQLiteDatabase.openDatabase(path, factory, SQLiteDatabase.OPEN_READONLY);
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
				if (readDatabase != null && readDatabase != database)
					readDatabase.close();
			}
		}
	}

	public void onOpen(SQLiteDatabase sQLiteDatabase) {
	}

	public synchronized SQLiteDatabase getWritableDb() {
		SQLiteDatabase database1 = null;
		boolean flag = DatabaseHelper.debug;
		if (database != null
				&& database.isOpen()
				&& !database.isReadOnly())
			return database;
		if (opening)
			throw new IllegalStateException(messages[3]);
		try {
			opening = true;
			if (name == null) {
				database1 = SQLiteDatabase.create(null);
			} else if (name.indexOf("") != -1) {
				database1 = SQLiteDatabase.openOrCreateDatabase(name, factory);
			} else {
				database1 = context.openOrCreateDatabase(name,
						0, factory);
			}
			int oldVersion;
			oldVersion = database1.getVersion();
			if (oldVersion != version) {
				database1.beginTransaction();
				try {
					if (oldVersion == 0) {
						createTables(database1);
						if (flag)
							upgradeTables(database1, oldVersion, version);
					} else {
						upgradeTables(database1, oldVersion, version);
					}
					database1.setVersion(version);
					database1.setTransactionSuccessful();
				} finally {
					database1.endTransaction();
				}
			}
			onOpen(database1);
		} catch (Throwable e) {
			opening = false;
			if (database1 != null)
				database1.close();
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
		database = database1;
		if (flag && database1 != null)
			database1.close();
		return database1;
	}

	public synchronized void close() {
		try {
			if (opening) {
				throw new IllegalStateException(messages[2]);
			}
		} catch (IllegalArgumentException illegalargumentexception) {
			throw illegalargumentexception;
		}
		SQLiteDatabase sQLiteDatabase = null;
		try {
			sQLiteDatabase = database;
			if (sQLiteDatabase != null && database.isOpen()) {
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
