/*
 * Pair of flags telling whether an X value and a Y value each exceed a given maximum.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.PointFactory;

final class BoolPair
{
	private boolean _first;
	private boolean _second;

	BoolPair()
	{
		this(false, false);
	}

	BoolPair(boolean first, boolean second)
	{
		_first = first;
		_second = second;
	}

	final boolean getFirst()
	{
		return _first;
	}

	final boolean getSecond()
	{
		return _second;
	}

	static  BoolPair FromBits(long bitsX, int maxX, int maxY)
	{
		// X is the low 32 bits of bitsX read as a float, and Y comes from PointFactory.getY.
		return new BoolPair(
			Float.intBitsToFloat((int)bitsX) > maxX,
			PointFactory.getY(bitsX) > maxY);
	}

	static  BoolPair FromBounds(BoolIntPair extentX, BoolIntPair extentY, int maxX, int maxY)
	{
		// A flagged extent never counts as exceeding, whatever its level.
		boolean first = !extentX.isFlag() && extentX.getLevel() > maxX;
		boolean second = !extentY.isFlag() && extentY.getLevel() > maxY;

		return new BoolPair(first, second);
	}
}
