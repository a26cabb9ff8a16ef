/*
 * Keeps one static object, set within the package and readable anywhere.
 */
package com.belvovio.editor.internal.imaging.util;

public class ObjectHolder {
	private static Object value = null;

	static void setValue(Object value) {
		ObjectHolder.value = value;
	}

	public static Object getValue() {
		return value;
	}
}
