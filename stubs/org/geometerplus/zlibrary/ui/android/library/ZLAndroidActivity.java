// Stand-in for the e-book reader host's base activity: the host itself is not part of this tree.
package org.geometerplus.zlibrary.ui.android.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;

public abstract class ZLAndroidActivity extends Activity {

	protected abstract ZLApplication a();

	protected abstract ZLFile a(Intent intent);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both results are dropped; FBReader's real base activity goes on to open the file.
		a();
		a(getIntent());
	}
}
