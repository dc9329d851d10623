// Stand-in for the e-book reader host's book record: a book is its file.
package org.geometerplus.fbreader.library;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

public final class Book {

	public final ZLFile File;

	private Book(ZLFile file) {
		File = file;
	}

	public static Book getByFile(ZLFile file) {
		// Always returns a new book, even for a null file; FBReader's real lookup can return null.
		return new Book(file);
	}
}
