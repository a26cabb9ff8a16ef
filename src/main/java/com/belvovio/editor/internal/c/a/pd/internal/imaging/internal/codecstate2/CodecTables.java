/*
 * Groups fixed short and int constants used by the codec state code, in a class that cannot be
 * instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate2;

/**
 * Codec state tables.
 */
public final class CodecTables {
	private CodecTables() {
	}

	public static final short shiftA = 5;

	public static final short shiftB = 47;

	public static final short shiftC = 11;

	public static final short shiftD = 15;

	public static final short limitE = 256;

	public static final short limitF = 19;

	private static final short limitG = 40;

	public static final short limitH = 24;

	public static final short limitI = 256;

	public static final int bitLimit = 120;

	public static final short minStep = 1;

	/**
	 * Holds five entries, three of them equal to limitE. limitG is private and reaches other code
	 * only through this package-private array.
	 */
	static final short[] stepTable = { 280, limitE, limitE, limitE, limitG };
}
