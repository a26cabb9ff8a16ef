/*
 * Holds a mode and a size; scaleByMode divides a value by 2, 4 or 8 according to the mode and
 * returns 0 for any other mode.
 */
package com.belvovio.editor.internal.layout4;

final class DivisionScale
{
	private int mode;
	private int size;

	DivisionScale(int mode, int size)
	{
		this.mode = mode;
		this.size = size;
	}

	final int getMode()
	{
		return this.mode;
	}

	final int getSize()
	{
		return this.size;
	}

	/**
	 * Integer division truncates, for example 10 in mode 6 gives 2.
	 */
	final int scaleByMode(int value)
	{
		int result = 0;
		switch (this.mode)
		{
			case 3:
			case 5:
				result = value / 2;
				break;
			case 4:
			case 6:
				result = value / 4;
				break;
			case 7:
				result = value / 8;
				break;
			default:
				break;
		}
		return result;
	}
}
