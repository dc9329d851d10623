// Stand-in for the ad service SDK's JSON array, which is not in this tree: a plain JSON array read and written with its JsonTokener.
package com.welvefen.adlib_android;

import java.io.Serializable;
import java.util.ArrayList;

public class JsonArray implements Serializable {

	private final ArrayList list = new ArrayList();

	public JsonArray() {
	}

	public JsonArray(JsonTokener x) {
		if (x.nextClean() != '[') {
			throw x.syntaxError("[");
		}
		if (x.nextClean() == ']') {
			return;
		}
		x.back();
		for (;;) {
			list.add(x.nextValue());
			char c = x.nextClean();
			if (c == ']') {
				return;
			}
			if (c != ',') {
				throw x.syntaxError(",");
			}
		}
	}

	public JsonArray put(Object value) {
		list.add(value);
		return this;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(JsonObject.valueToString(list.get(i)));
		}
		return sb.append(']').toString();
	}
}
