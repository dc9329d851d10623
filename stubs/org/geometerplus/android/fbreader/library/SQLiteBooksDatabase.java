// Stand-in for the e-book reader host's books database: making one makes it the instance.
package org.geometerplus.android.fbreader.library;

import android.content.Context;

public final class SQLiteBooksDatabase {

	private static SQLiteBooksDatabase instance;

	public SQLiteBooksDatabase(Context context, String type) {
		// Opens no database, unlike FBReader's real one, which opens its SQLite store here.
		instance = this;
	}

	public static SQLiteBooksDatabase Instance() {
		return instance;
	}
}
