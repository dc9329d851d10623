/*
 * Holds the three book buttons and their title views for one shelf row, tied to a WooBookActivity.
 */
package com.renvitec.fun;

import android.widget.Button;
import android.widget.TextView;

final class ShelfHolder {
	
	final WooBookActivity activity;
	
	ShelfHolder(WooBookActivity activity) {
		this.activity = activity;
	}

	Button leftButton;
	Button middleButton;
	Button rightButton;
	TextView leftTitle;
    TextView middleTitle;
    TextView rightTitle;
}
