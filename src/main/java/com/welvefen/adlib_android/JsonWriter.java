package com.welvefen.adlib_android;

import java.io.IOException;
import java.io.Writer;

public class JsonWriter {
	private static final int MAX_DEPTH = 200;
	
	private static final String[] strings = {
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare(""))
	};

  /**
   * Whether a comma has to be written before the next value.
   */
  private boolean needsComma = false;

  /**
   * Current state: 'i' initial, 'o' value expected, 'k' key expected,
   * 'a' inside an array, 'd' done.
   */
  protected char state = 'i';
  
  private final JsonObject[] stack = new JsonObject[MAX_DEPTH];

  private int depth = 0;
  
  protected Writer writer;

  public JsonWriter(Writer writer) {
    this.writer = writer;
  }

 
  private JsonWriter writeDelimiter(char delim, char token) {
    if (state != delim) {
      throw new AdException(delim == 'a' ? strings[5] : strings[6]);
    }
    pop(delim);
    try {
      writer.write(token);
    } catch (IOException e) {
      throw new AdException(e);
    }
    needsComma = true;
    return this;
  }
  
  private JsonWriter writeString(String string) {
    if (string == null) {
      throw new AdException(strings[8]);
    }
    if (state != 'o' && state != 'a') {
      throw new AdException(strings[9]);
    }
    try {
      if (needsComma && state == 'a') writer.write(',');
      writer.write(string);
    } catch (IOException e) {
      throw new AdException(e);
    }
    if (state == 'o') {
      state = 'k';
    }
    needsComma = true;
    return this;
  }
  
  private void pop(char type) {
	    if (depth <= 0) {
	      throw new AdException(strings[7]);
	    }

	    if (((stack[depth - 1] == null) ? 'a' : 'k') != type) {
	      throw new AdException(strings[7]);
	    }

	    depth--;

	    state = ((depth == 0) ? 'd'
	        : ((stack[depth - 1] == null) ? 'a' : 'k'));
	  }

	  private void push(JsonObject newState) {
	    if (depth >= MAX_DEPTH) {
	      throw new AdException(strings[3]);
	    }
	    stack[depth] = newState;
	    state = ((newState == null) ? 'a' : 'k');
	    depth++;
	  }
	  
  private static String decrypt(char[] encrypted) {
		for (int i = 0, len = encrypted.length; i < len; i++) {
			int key = 0;
			switch (i % 5) {
				case 0: key = 0x3a; break;
				case 1: key = 0x13; break;
				case 2: key = 0x4e; break;
				case 3: key = 0x1d; break;
				default: key = 0x8; break;
			}
			encrypted[i] ^= key;
		}
		return new String(encrypted).intern();
	}
	
	private static char[] prepare(String str) {
		char[] toReturn = str.toCharArray();
		if (toReturn.length < 2) toReturn[0] ^= 8;
		return toReturn;
	}
	
  public JsonWriter beginArray() {
    if (state == 'i' || state == 'o' || state == 'a') {
      push(null);
      writeString("");
    } else {
      throw new AdException(strings[2]);
    }
    needsComma = false;
    return this;
  }

  public JsonWriter name(String value) {
    if (value == null) {
      throw new AdException(strings[11]);
    }
    if (state != 'k') {
      throw new AdException(strings[10]);
    }
    try {
      stack[depth - 1].putOnce(value, Boolean.TRUE);
      if (needsComma) {
        writer.write(',');
      }
      writer.write(JsonObject.quote(value));
      writer.write(':');
    } catch (IOException e) {
      throw new AdException(e);
    }
    needsComma = false;
    state = 'o';
    return this;
  }
  public JsonWriter value(boolean v) {
    final String string;
    if (v) {
    	string = JsonWriter.strings[1];
    } else {
    	string = JsonWriter.strings[0];
    }
    return writeString(string);
  }
  public JsonWriter endArray() {
    return writeDelimiter('a', ']');
  }
  
  public JsonWriter value(long l) {
    return writeString(Long.toString(l));
  }
  
  public JsonWriter beginObject() {
	    if (state == 'i') {
	      state = 'o';
	    }
	    if (state == 'o' || state == 'a') {
	      writeString("");
	      push(new JsonObject());
	    } else {
	      throw new AdException(strings[4]);
	    }
	    needsComma = false;
	    return this;
	  }
  
  public JsonWriter value(double v) {
    return value(new Double(v));
  }
  

  public JsonWriter value(Object v) {
    return writeString(JsonObject.valueToString(v));
  }
  
  public JsonWriter endObject() {
    return writeDelimiter('k', '}');
  }
}
