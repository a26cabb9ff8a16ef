/*
 * Holds single-bit masks as public static fields, and each name gives the bit's index, so bitN
 * equals 1 shifted left by N; for example bit4 is 0x10.
 */
package com.belvovio.editor.internal.core.imaging.emf.internal.flags;

/**
 * Bit flag constants.
 */
public class BitFlags
{
	static public int bit1 = 0x0002;
	static public int bit2 = 0x0004;
	static public int bit4 = 0x0010;
	static public int bit7 = 0x0080;
	static public int bit8 = 0x0100;
	static public int bit9 = 0x0200;
	static public int bit10 = 0x0400;
	static public int bit11 = 0x0800;
	static public int bit12 = 0x1000;
	/**
	 * Same value as bit12
	 */
	static public int bit12Alias = 0x1000;
	static public int bit13 = 0x2000;
}
