/*
 * Pair of integer coordinates that start at zero and are set one at a time.
 */
package com.belvovio.editor.internal.opentype;

class Coordinates
{
	private int x;
	private int y;

	public final int getX()
	{
		return x;
	}
	public final void setX(int value)
	{
		x = value;
	}

	public final int getY()
	{
		return y;
	}
	public final void setY(int value)
	{
		y = value;
	}
}
