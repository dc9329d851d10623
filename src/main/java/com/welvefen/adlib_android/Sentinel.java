/*
 * Provides a marker object whose equals accepts only null or the same instance. Its clone returns
 * itself rather than a copy, and its toString gives a fixed interned string built once at class
 * load.
 */
package com.welvefen.adlib_android;

/**
 * Sentinel object that compares equal to null and to itself.
 */
final class Sentinel {
    /**
     * Fixed text returned by toString, computed by XOR with position-based keys.
     */
    private static final String value;

    static {
        char[] chars = "".toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x2a;
        }
        final int charsLength = chars.length;
        for (int i = 0; charsLength > i; i++) {
            char c = chars[i];
            switch (i % 5) {
            case 0:
                chars[i] = (char) (c ^ 0x15);
                break;
            case 1:
                chars[i] = (char) (c ^ 0x72);
                break;
            case 2:
                chars[i] = (char) (c ^ 0x55);
                break;
            case 3:
                chars[i] = (char) (c ^ 0x61);
                break;
            default:
                chars[i] = (char) (c ^ 0x2a);
                break;
            }
        }
        value = new String(chars).intern();
    }

    Sentinel() {
    }

    @Override
    protected final Object clone() {
        // Returning this instead of a copy keeps every clone identical to the original, so
        // identity-based equals still holds between them.
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == null || obj == this;
    }

    @Override
    public final String toString() {
        return value;
    }
}
