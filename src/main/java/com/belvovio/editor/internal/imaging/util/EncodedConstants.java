/*
 * Holds two fixed byte sequences as public static final arrays.
 */
package com.belvovio.editor.internal.imaging.util;

public final class EncodedConstants {
	public static final byte[] VALUE_1 = {53, 55, 53, 56, 48, 51, 58, 58, 97, 44, 23};

	public static final byte[] VALUE_2 = {60, 40, 55, 49, 43, 33, 43, 55, 50};


}
