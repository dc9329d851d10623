/*
 * Checks the shelf list built by ShelfAdapter: the row count, which file each button carries, when
 * titles show, and that real covers and the placeholder differ in colour. The first test uses the
 * activity's own four books. shelfOf swaps other book lists into the same activity to reach the
 * other last-row cases and the growth of the row count.
 */
package com.renvitec.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShelfTest {

	private final WooBookActivity activity = Robolectric.buildActivity(WooBookActivity.class,
			new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();

	private final ListView shelf = activity.findViewById(R.id.shelf_view);

	/**
	 * A title is expected to be visible only when a name is given, matching the adapter, which
	 * shows titles only for books without a cover.
	 */
	private static void assertBook(View row, int button, int title, String file, String name) {
		View book = row.findViewById(button);
		TextView text = row.findViewById(title);
		assertEquals(View.VISIBLE, book.getVisibility());
		assertEquals(file, book.getTag());
		assertEquals(name == null ? View.INVISIBLE : View.VISIBLE, text.getVisibility());
		if (name != null) {
			assertEquals(name, text.getText().toString());
		}
	}

	private static void assertEmpty(View row, int button) {
		assertEquals(View.INVISIBLE, row.findViewById(button).getVisibility());
	}

	/**
	 * Reads the pixel at (40, 55) of the button background; the cast assumes both covers and the
	 * placeholder are bitmap drawables.
	 */
	private static int centre(View book) {
		return ((BitmapDrawable) book.getBackground()).getBitmap().getPixel(40, 55);
	}

	@Test
	public void shelfShowsTheBooksInRowsOfThreeThatFillTheScreen() {
		ListAdapter adapter = shelf.getAdapter();
		// Four books need only two rows, yet four are counted, so two filler rows pad the shelf.
		assertEquals(4, adapter.getCount());

		View first = adapter.getView(0, null, shelf);
		assertBook(first, R.id.btn_left, R.id.text_left, "notes.txt", activity.getString(R.string.shelf_unnamed));
		assertBook(first, R.id.btn_middle, R.id.text_middle, "sanguo.txt", null);
		assertBook(first, R.id.btn_right, R.id.text_right, "shuihu.txt", "水浒传");
		int cover = centre(first.findViewById(R.id.btn_middle));
		int nocover = centre(first.findViewById(R.id.btn_left));
		// Colour check: the real cover is mostly red, and the placeholder has far more green.
		assertTrue(Color.red(cover) > 2 * Color.green(cover));
		assertTrue(Color.green(nocover) > 2 * Color.green(cover));

		// 4 % 3 = 1, so the last book row holds only the fourth book, in the left slot.
		View last = adapter.getView(1, null, shelf);
		assertBook(last, R.id.btn_left, R.id.text_left, "xiyouji.txt", "西游记");
		assertEmpty(last, R.id.btn_middle);
		assertEmpty(last, R.id.btn_right);

		// Row 3 lies past the books and keeps the layout's invisible buttons.
		View filler = adapter.getView(3, null, shelf);
		assertEmpty(filler, R.id.btn_left);
	}

	/**
	 * Changes the activity's list and count, then builds a fresh adapter. The constructor may
	 * raise activity.rowCount, and later adapters in the same test keep that raised value.
	 */
	private ListAdapter shelfOf(String... books) {
		activity.booksList = books;
		activity.bookCount = books.length;
		return new ShelfAdapter(activity);
	}

	@Test
	public void lastRowHoldsTwoOrThreeBooks() {
		// 5 books: 5 % 3 = 2, so row 1 holds indexes 3 and 4.
		View two = shelfOf("notes.txt", "sanguo.txt", "shuihu.txt", "xiyouji.txt", "sanguo.txt").getView(1, null, shelf);
		assertBook(two, R.id.btn_left, R.id.text_left, "xiyouji.txt", "西游记");
		assertBook(two, R.id.btn_middle, R.id.text_middle, "sanguo.txt", null);
		assertEmpty(two, R.id.btn_right);

		// 3 books: remainder is 0, so row 0 is itself the last row, filled from bookCount-3.
		View three = shelfOf("xiyouji.txt", "sanguo.txt", "notes.txt").getView(0, null, shelf);
		assertBook(three, R.id.btn_left, R.id.text_left, "xiyouji.txt", "西游记");
		assertBook(three, R.id.btn_middle, R.id.text_middle, "sanguo.txt", null);
		assertBook(three, R.id.btn_right, R.id.text_right, "notes.txt", activity.getString(R.string.shelf_unnamed));
	}

	@Test
	public void moreBooksThanTheScreenHoldsAddRows() {
		String[] books = new String[15];
		java.util.Arrays.fill(books, "notes.txt");
		// 15/3 = 5 rows, more than the four already counted, so the count rises to 5.
		assertEquals(5, shelfOf(books).getCount());
	}
}
