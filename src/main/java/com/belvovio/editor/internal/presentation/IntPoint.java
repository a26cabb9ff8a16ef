package com.belvovio.editor.internal.presentation;

/**
 * The two coordinates are set once in the constructor and never changed.
 */
class IntPoint
{
	private final int x;
	private final int y;
	public final int getY() {return y;}

	/**
		@param x X coordinate.
		@param y Y coordinate.
		*/
	
	public IntPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
