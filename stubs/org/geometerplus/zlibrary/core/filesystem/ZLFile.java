// Stand-in for the e-book reader host's file handle: it keeps the path it was made from.
package org.geometerplus.zlibrary.core.filesystem;

public final class ZLFile {

	private final String path;

	private ZLFile(String path) {
		this.path = path;
	}

	public static ZLFile createFileByPath(String path) {
		// A null path gives a handle here; FBReader's real call returns null.
		return new ZLFile(path);
	}

	public String getPath() {
		return path;
	}
}
