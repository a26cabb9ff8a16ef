/*
 * Holds one shared invalid-data exception and an integer zig-zag decoder.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;

class NumberDecoder
{
	static CellsException invalidDataError = new CellsException(6, "Invalid data in .number files.");

	/**
	 * Example: 4 decodes to 2, and 3 decodes to -2, because (3 << 31) >> 31 is -1.
	 */
	public static int decodeZigZag(int value)
	{
		return ((value >> 1) ^ ((value << 31) >> 31));
	}
}
