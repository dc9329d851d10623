/*
 * Checks the reader-host side of the shelf activity: that starting it leaves a single books
 * database instance in place, and which part of an intent the book file is taken from.
 */
package com.renvitec.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;

import org.geometerplus.android.fbreader.library.SQLiteBooksDatabase;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderHostTest {

	private final WooBookActivity activity = Robolectric.buildActivity(WooBookActivity.class).setup().get();

	@Test
	public void startingOpensTheBooksDatabaseOnce() {
		// The instance is taken before the call and compared after, so the test fails if the call
		// replaces it.
		SQLiteBooksDatabase database = SQLiteBooksDatabase.Instance();
		assertNotNull(database);

		assertEquals(FBReaderApp.class, activity.a().getClass());
		assertSame(database, SQLiteBooksDatabase.Instance());
	}

	@Test
	public void bookFileComesFromThePathExtraElseTheData() {
		// This intent carries both a path extra and a data URI, and the extra is expected to win.
		// A data URI alone is used as the path, and an empty intent is expected to give null.
		Intent both = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/data.txt"))
				.putExtra(WooBookActivity.BOOK_PATH_KEY, "/sdcard/extra.txt");
		assertEquals("/sdcard/extra.txt", activity.a(both).getPath());
		assertEquals("/sdcard/data.txt", activity.a(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/data.txt"))).getPath());
		assertNull(activity.a(new Intent()));
	}
}
