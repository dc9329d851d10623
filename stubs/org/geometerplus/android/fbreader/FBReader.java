// Stand-in for the e-book reader host's reading screen: it shows which book it was handed.
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public final class FBReader extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		// Shows only the "BookPath" extra as plain text; FBReader's real screen opens and renders
		// that book.
		view.setText(getIntent().getStringExtra("BookPath"));
		setContentView(view);
	}
}
