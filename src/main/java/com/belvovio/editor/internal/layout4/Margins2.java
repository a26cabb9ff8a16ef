/*
 * Holds four float margins that are set only in the constructor and exposed only through getters,
 * so an instance never changes.
 */
package com.belvovio.editor.internal.layout4;

/// <summary>
/// Represents margins.
/// </summary>
final class Margins2 
{
	/**
	 * The arguments come in the order top, left, bottom, right.
	 */
	Margins2(float top, float left, float bottom, float right)
	{
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	final float getBottom()
	{
		return bottom;
	}

	final float getRight()
	{
		return right;
	}

	final float getLeft()
	{
		return left;
	}

	final float getTop()
	{
		return top;
	}

	private float bottom;
	private float right;
	private float left;
	private float top;
}
