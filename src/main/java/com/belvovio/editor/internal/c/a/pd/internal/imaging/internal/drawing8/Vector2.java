package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Float X and Y plus an int kind, stored as given with no validation.
 */
public final class Vector2 extends Node2
{
	private float x;
	/**
	 * Gets X.
	 *
	 * @return X.
	 */
	public final float getX()
	{
		return x;
	}

	/**
	 * Sets X.
	 * @param value X.
	 */
	public final void setX(float value)
	{
		x = value;
	}

	private float y;
	/**
	 * Gets Y.
	 *
	 * @return Y.
	 */
	public final float getY()
	{
		return y;
	}

	/**
	 * Sets Y.
	 * @param value Y.
	 */
	public final void setY(float value)
	{
		y = value;
	}

	private int kind;
	/**
	 * Gets Kind.
	 *
	 * @return Kind.
	 */
	public final int getKind()
	{
		return kind;
	}

	/**
	 * Sets Kind.
	 * @param value Kind.
	 */
	public final void setKind(int value)
	{
		kind = value;
	}
}
