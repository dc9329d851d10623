/*
 * Checks what a tap on a shelf book does. With external storage mounted, the book asset is copied
 * under wooreader/books and FBReader is started on the copy. A copy already there is kept. Without
 * storage, only a toast appears and nothing starts.
 */
package com.renvitec.fun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenBookTest {

	private WooBookActivity activity;

	/**
	 * Row 1 is the last shelf row, and its left button holds the fourth and last book,
	 * xiyouji.txt. Returns the path the copy is expected at.
	 */
	private File tapLastBook() {
		activity = Robolectric.buildActivity(WooBookActivity.class).setup().get();
		ListView shelf = activity.findViewById(R.id.shelf_view);
		shelf.getAdapter().getView(1, null, shelf).findViewById(R.id.btn_left).performClick();
		return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/wooreader/books/xiyouji.txt");
	}

	@Test
	public void tapCopiesTheBookAndOpensItInTheReader() throws Exception {
		// Storage must be marked mounted before the tap, which happens inside tapLastBook.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File copy = tapLastBook();

		try (InputStream asset = activity.getAssets().open("books/xiyouji.txt")) {
			// The copy must match the asset byte for byte.
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
		}
		Intent reader = shadowOf(activity).getNextStartedActivity();
		assertEquals(FBReader.class.getName(), reader.getComponent().getClassName());
		assertEquals(Intent.ACTION_VIEW, reader.getAction());
		assertEquals(copy.getPath(), reader.getStringExtra(WooBookActivity.BOOK_PATH_KEY));
		// Only the CLEAR_TOP bit is checked; other flags may also be set.
		assertTrue((reader.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void aBookAlreadyCopiedIsKept() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File copy = new File(Environment.getExternalStorageDirectory(), "wooreader/books/xiyouji.txt");
		copy.getParentFile().mkdirs();
		// The existing file holds different bytes from the asset, so an overwrite would show.
		Files.write(copy.toPath(), "kept".getBytes());

		tapLastBook();

		assertEquals("kept", new String(Files.readAllBytes(copy.toPath())));
		assertEquals(FBReader.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutExternalStorageATapOnlyWarns() {
		// Storage is not marked mounted here.
		tapLastBook();

		assertEquals("SD卡不存在,无法读取图书", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
