package com.belvovio.editor.internal.layout4;

/**
 * Contains two corner points of the rectangular area.
 */
final class Bounds
{
	//
	// Fields
	//

	private int x1;
	private int x2;
	private int y1;
	private int y2;
	private boolean reversed;

	//
	// Bounds .ctor
	//

	/**
	 * Initializes a new instance of the class.
	 */
	Bounds(int x1, int y1, int x2, int y2)
	{
		// The corners are kept as given, not normalized. reversed is true if either second
		// coordinate is larger, so (0,10,5,0) is reversed because x2 > x1.
		this.reversed = x2 > x1 || y2 > y1;

		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	/**
	 * Calculates the sum of width and height in absolute values.
	 */
	final int getSize()
	{
		// For (0,0,3,-4), the width 3 plus height 4 gives 7.
		return getWidth() + getHeight();
	}

	final int getX1()
	{
		return x1;
	}

	final int getX2()
	{
		return x2;
	}

	final int getY1()
	{
		return y1;
	}

	final int getY2()
	{
		return y2;
	}

	/**
	 * Calculates the width of area in absolute value.
	 */
	private int getWidth()
	{
		return Math.abs(x2 - x1);
	}

	/**
	 * Calculates the height of area in absolute value.
	 */
	private int getHeight()
	{
		return Math.abs(y2 - y1);
	}
}
