// Stand-in for the ad service SDK's JSON object, which is not in this tree: a plain JSON object read and written with its JsonTokener.
package com.welvefen.adlib_android;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class JsonObject implements Serializable {

	private final LinkedHashMap map = new LinkedHashMap();

	public JsonObject() {
	}

	public JsonObject(String source) {
		this(new JsonTokener(source));
	}

	public JsonObject(JsonTokener x) {
		if (x.nextClean() != '{') {
			throw x.syntaxError("{");
		}
		for (;;) {
			char c = x.nextClean();
			if (c == '}') {
				return;
			}
			if (c == 0) {
				throw x.syntaxError("}");
			}
			x.back();
			String key = x.nextValue().toString();
			if (x.nextClean() != ':') {
				throw x.syntaxError(":");
			}
			putOnce(key, x.nextValue());
			c = x.nextClean();
			if (c == '}') {
				return;
			}
			if (c != ',') {
				throw x.syntaxError(",");
			}
		}
	}

	public Object get(String key) {
		return map.get(key);
	}

	public boolean has(String key) {
		return map.containsKey(key);
	}

	public String getString(String key) {
		Object value = map.get(key);
		if (value == null) {
			throw new AdException(quote(key));
		}
		return value.toString();
	}

	public JsonObject put(String key, Object value) {
		if (value == null) {
			map.remove(key);
		} else {
			map.put(key, value);
		}
		return this;
	}

	public JsonObject putOnce(String key, Object value) {
		if (map.containsKey(key)) {
			throw new AdException(quote(key));
		}
		return put(key, value);
	}

	public Object remove(String key) {
		return map.remove(key);
	}

	public int length() {
		return map.size();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			sb.append(quote((String) entry.getKey())).append(':').append(valueToString(entry.getValue()));
			if (it.hasNext()) {
				sb.append(',');
			}
		}
		return sb.append('}').toString();
	}

	public static String quote(String string) {
		StringBuilder sb = new StringBuilder("\"");
		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);
			switch (c) {
			case '"':
			case '\\':
				sb.append('\\').append(c);
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				if (c < ' ') {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.append('"').toString();
	}

	public static String valueToString(Object value) {
		if (value == null) {
			return "null";
		}
		if (value instanceof Number || value instanceof Boolean || value instanceof JsonObject
				|| value instanceof JsonArray) {
			return value.toString();
		}
		return quote(value.toString());
	}

	public static Object parseLiteral(String string) {
		if (string.equals("true")) {
			return Boolean.TRUE;
		}
		if (string.equals("false")) {
			return Boolean.FALSE;
		}
		if (string.equals("null")) {
			return null;
		}
		try {
			if (string.indexOf('.') >= 0 || string.indexOf('e') >= 0 || string.indexOf('E') >= 0) {
				return Double.valueOf(string);
			}
			return Long.valueOf(string);
		} catch (NumberFormatException e) {
			return string;
		}
	}
}
