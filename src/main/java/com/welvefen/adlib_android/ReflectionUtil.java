package com.welvefen.adlib_android;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Small utility class used to set fields reflectively.
 */
/* package */final class ReflectionUtil {

	private static final String[] errorMessages = {
		/* 0 */decode(toChars("")),
		/* 1 */decode(toChars("")) };

	private static String decode(char[] a){
		char[] b = a;
		for (int i = 0, len = b.length; len > i; i++) {
			char c = b[i];
			switch(i%5){
			case 0: c ^= 66;
			break;
			case 1: c ^= 107;
			break;
			case 2: c ^= 35;
			break;
			case 3: c ^= 102;
			break;
			default: c ^= 25;
			}
			b[i] = c; 
		}
		return new String(b).intern();
	}
	private static char[] toChars(String s){
		char[] cc = s.toCharArray();
		if (cc.length < 2) {
			cc[0] ^= 25;
		}
		return cc;
	}

	/*
	 * Find the requested field starting with the specified object's class, and
	 * working upward though its superclasses.
	 * @param clazz The class to search in.
	 * @param name The name of the field to search for
	 * @returns The Field object matching name, or null if it wasn't found.
	 */
	private static Field findField(Class clazz, String name) {

		if (!DatabaseHelper.debug) {
			while (clazz != Object.class) {
				try {
					return clazz.getDeclaredField(name);
				} catch (NoSuchFieldException e) {
					clazz = clazz.getSuperclass();
				}

			}
			return null;
		}

		do {
			try {
				return clazz.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				clazz = clazz.getSuperclass();
			}

		} while (clazz != Object.class);
		return null;

	}

	/**
	 * Sets the value of an field.
	 *
	 * @param obj The object containing the field.
	 * @param name The name of the field.
	 * @param value The value to set to the field.
	 */
	public static void setField(Object obj, 
			String name, Object value) {

		Field field;
		field = findField(obj.getClass(), name);

		if (field != null) {

			boolean isPublic = Modifier.isPublic(field.getModifiers())
					&& Modifier
							.isPublic(field.getDeclaringClass().getModifiers());

			if (!isPublic) {
				field.setAccessible(true);
			}

			try {
				field.set(obj, value);
			} 
			catch (IllegalAccessException ignore) {
			}
		} 
		else {
			throw new IllegalArgumentException(errorMessages[1] + name
					+ errorMessages[0] 
							+ obj + "");
		}
	}
}
