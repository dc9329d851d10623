package com.welvefen.adlib_android;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;

/**
 * Parses JSON text from a reader or a string.
 */
public class JsonTokener {

    // the input
    private final Reader reader;

    // the number of characters parsed
    private int index;

    // the current line and character position in the line
    private int line;
    private int column;

    // the previous character
    private char previous;

    // has a character been pushed back by back()?
    private boolean hasPeeked;

    // have we reached the end of input?
    private boolean atEnd;

   private static final String[] messages = {
        decodeChars ( toKeyChars ( "" ) ), //                                 0
        decodeChars ( toKeyChars ( "" ) ), //                             1
        decodeChars ( toKeyChars ( "" ) ), //                                2
        decodeChars ( toKeyChars ( "" ) ), //                           3
        decodeChars ( toKeyChars ( "" ) ), //                                      4
        decodeChars ( toKeyChars ( "" ) ), //                               5
        decodeChars ( toKeyChars ( "" ) ), //                          6
        decodeChars ( toKeyChars ( "" ) ), //                           7
        decodeChars ( toKeyChars ( "" ) ), //             8
        decodeChars ( toKeyChars ( "" ) ),
        decodeChars ( toKeyChars ( "" ) ), //  10
    };

    public JsonTokener(Reader reader) {
        this.reader = reader.markSupported() ? reader : new BufferedReader(reader);
        this.hasPeeked = false;
        this.previous = 0;
        this.index = 0;
        this.column = 1;
        this.line = 1;
        this.atEnd = false;
    }

    public JsonTokener(InputStream in) {
        this(new InputStreamReader(in));
    }

    public JsonTokener(String input) {
        this(new StringReader(input));
    }

    /**
     * Returns the integer value for a hexadecimal digit.
     *
     * @param c the character representing the hex digit.
     * @return the value of the hex digit, or -1 if not a valid hexadecimal
     *         digit.
     */
    public static int hexValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        return -1;
    }


    /**
     * Get the next n characters.
     *
     * @param n
     *            The number of characters to take.
     * @return A string of n characters.
     * @throws AdException
     *             Substring bounds error if there are not n characters
     *             remaining in the source string.
     */
     public String nextChars(int n) {
        if (n == 0) {
            return ""; //$NON-NLS-1$
        }

        char[] chars = new char[n];
        for (int i = 0; i < n; i++) {
            chars[i] = this.next();
            if (this.isEof()) {
                throw this.syntaxError("" //$NON-NLS-1$
                        + messages[10]);
            }
        }
        return new String(chars);
    }

    /**
     * Get the text up but not including the first of the specified characters
     * or the end of line, whichever comes first.
     *
     * @param delimiters
     *            A set of delimiter characters.
     * @return A string.
     */
    public String nextTo(String delimiters) {
        StringBuffer sb = new StringBuffer();
        for (;;) {
            char c = this.next();
            if (delimiters.indexOf(c) >= 0 || c == 0 || c == '\n'
                    || c == '\r') {
                if (c != 0) {
                    this.back();
                }
                return sb.toString().trim();
            }
            sb.append(c);
        }
    }

    /**
     * Back up one character. This provides a sort of lookahead capability, so
     * that you can test for a digit or letter before attempting to parse the
     * next number or identifier.
     *
     * @throws AdException
     *             Too many calls to back()
     */
     public void back() {
        if (this.hasPeeked || this.index <= 0) {
            throw new AdException(messages[0]);
        }
        this.index -= 1;
        this.column -= 1;
        this.hasPeeked = true;
        this.atEnd = false;
    }

    /**
     * Make sure that the next character is the one we think it is. This is
     * useful when we're expecting or parsing a fixed identifier; for example
     * in {@code {key: "value"}}, the opening brace must be present.
     *
     * @param expected the expected character.
     * @return the expected character.
     * @throws AdException if the next character is not the expected one.
     */
     public char expect(char expected)  {
        char actual = this.next();
        if(actual != expected) {
            throw this.syntaxError(messages[7]+ expected + messages[6] + actual + ""); //$NON-NLS-1$
        }
        return actual;
    }

    /**
     * Makes an AdException to signal a syntax error.
     *
     * @param message a human-readable error message.
     * @return a new AdException with {@code message} followed by the current
     *         position as its detail message.
     */
     public AdException syntaxError(String message ) {
        return new AdException(message + toString());
    }

    /**
     * Determines if all available input has been consumed.
     *
     * @return true if every character has been read from the source.
     */
     public boolean isEof() {
        return atEnd && !hasPeeked;
    }

    /**
     * Returns the next {@code endMarker}-quoted string.
     *
     * @param endMarker the next character that marks the end of this string.
     * @throws AdException if the quoted string was not terminated by
     *     an end {@code endMarker}.
     */
     public String nextQuotedString( final char endMarker) {
        // when the build flag is set, each escape falls through to the following cases
        boolean debug = DatabaseHelper.debug;
        StringBuffer sb = new StringBuffer();
        for(;;) {
            char c = this.next();
            switch (c) {
                case 0:
                case '\n':
                case '\r':
                    throw this.syntaxError(messages[9]);
                case '\\':
                    c = this.next();
                    switch (c) {
                    case 'b':
                        sb.append('\b');
                        if (!debug) {
                            break;
                        }
                    case 't':
                        sb.append('\t');
                        if (!debug) {
                            break;
                        }
                    case 'n':
                        sb.append('\n');
                        if (!debug) {
                            break;
                        }
                    case 'f':
                        sb.append('\f');
                        if (!debug) {
                            break;
                        }
                    case 'r':
                        sb.append('\r');
                        if (!debug) {
                            break;
                        }
                    case 'u':
                        sb.append((char)Integer.parseInt(this.nextChars(4), 16));
                        if (!debug) {
                            break;
                        }
                    case '"':
                    case '\'':
                    case '\\':
                    case '/':
                        sb.append(c);
                        if (!debug) {
                            break;
                        }
                        throw this.syntaxError(messages[8]);
                    default:
                        throw this.syntaxError(messages[8]);
                    }
                    break;
                default:
                    if (c == endMarker) {
                        return sb.toString();
                    }
                    sb.append(c);
            }
        }
    }

    /**
     * Determines if there is more input available.
     *
     * @return true if any character has not yet been consumed.
     */
     public boolean more()  {
        this.next();
        if (this.isEof()) {
            return false;
        }
        this.back();
        return true;
    }

    /**
     * Returns the next available character, or zero when there aren't any more
     * characters remaining.
     *
     * @return the next character, or 0 if there isn't a valid char to return.
     */
     public char next()  {
        int c;
        if (hasPeeked) {
            hasPeeked = false;
            c = this.previous;
        } else {
            try {
				c = this.reader.read();
			} catch (IOException e) {
					throw new AdException(e);
			}
            if (c <= 0) { // End of stream
                this.atEnd = true;
                c = 0;
            }
        }

        this.index += 1;
        if (this.previous == '\r') {
            this.line += 1;
            this.column = c == '\n' ? 0 : 1;
        } else if (c == '\n') {
            this.line += 1;
            this.column = 0;
        } else {
            column++;
        }
        previous = (char) c;
        return previous;
    }

    /**
     * Get the text up but not including the specified character or the end of
     * line, whichever comes first.
     *
     * @param delimiter A delimiter character.
     * @return A string.
     */
     public String nextUntil(char delimiter) {
        StringBuffer sb = new StringBuffer();
        for (;;) {
            char c = this.next();
            if (c == delimiter || c == 0 || c == '\n' || c == '\r') {
                if (c != 0) {
                    this.back();
                }
                return sb.toString().trim();
            }
            sb.append(c);
        }
    }

    /**
     * Advances the position to the next non-space character.
     *
     * @return the next non-space character, or 0.
     */
    public char nextClean()  {
        char c;
        while ((c = this.next()) != 0) {
            if (c > ' ') {
                return c;
            }
        }
        return 0;
    }

    /**
     * Skip characters until the next character is the requested character. If
     * the requested character is not found, no characters are skipped.
     *
     * @param to A character to skip to.
     * @return The requested character, 0 if not found.
     */
    public char skipTo(char to) throws AdException {
        char c;
        int startIndex = this.index;
        int startCharacter = this.column;
        int startLine = this.line;
        try {
            this.reader.mark(Integer.MAX_VALUE);
            do {
                c = this.next();
                if (c == 0) {
                    this.reader.reset();
                    this.index = startIndex;
                    this.column = startCharacter;
                    this.line = startLine;
                    return c;
                }
            } while (c != to);
        } catch (IOException exc) {
            throw new AdException(exc);
        }

        this.back();
        return c;
    }

    /**
     * Returns the next value, recursing as necessary.
     *
     * @return a String, JsonObject, JsonArray, or a value parsed from
     *         unquoted text.
     * @throws AdException on a syntax error.
     */
   public Object nextValue() {
        char c = this.nextClean();
        switch (c) {
            case '"':
            case '\'':
                return this.nextQuotedString(c);
            case '{':
                this.back();
                return new JsonObject(this);
            case '[':
                this.back();
                return new JsonArray(this);
        }

        /*
         * Handle unquoted text. Accumulate characters until we reach the end
         * of the text or a formatting character.
         */

        StringBuffer sb = new StringBuffer();
        while (c >= ' ' && messages[4].indexOf(c) < 0) {
            sb.append(c);
            c = this.next();
        }
        this.back();

        String string = sb.toString().trim();
        if (string.equals("")) { //$NON-NLS-1$
            throw this.syntaxError(messages[5]);
        }
        return JsonObject.parseLiteral(string);
    }

    /**
     * Describes the current position in the input.
     */
    @Override
    public String toString() {
        return messages[3] + this.index + messages[1]
                + this.column + messages[2] + this.line + ""; //$NON-NLS-1$
    }
    
	 
	 private static String decodeChars(char[] chars){
		final int charsLength = chars.length;
		for(int i = 0;charsLength>i;i++){
			char c = chars[i];
			switch(i%5){
			case 0:
				chars[i] = (char)(c^ 0x1a);
				break;
			case 1:
				chars[i] = (char)(c^ 0x2b);
				break;
			case 2:
				chars[i] = (char)(c^ 0x37);
				break;
			case 3:
				chars[i] = (char)(c^ 0x5b);
				break;
			default:
				chars[i] = (char)(c^ 0x30);
				break;
			}
		}
		return new String(chars).intern();
	}
    
	 private static char[] toKeyChars(String s){
		 char[] chars = s.toCharArray();
		 if(chars.length<2){
			 chars[0]^=0x30;
		 }
		return chars;
	}
}
