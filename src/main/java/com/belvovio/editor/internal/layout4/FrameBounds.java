/*
 * Mutable holder for a frame's four edges as long values that start at zero, its width and height
 * as int values, and a visibility flag that starts false. No setter checks its input or links the
 * edges to the size, so changing one leaves the other as it was.
 */
package com.belvovio.editor.internal.layout4;

/**
	Frame bounds, size and visibility.
*/
final class FrameBounds
{
	private long privateLeft = 0;
	final long getLeft()
	{
		return privateLeft;
	}
	final void setLeft(long value)
	{
		privateLeft = value;
	}
	private long privateTop = 0;
	final long getTop()
	{
		return privateTop;
	}
	final void setTop(long value)
	{
		privateTop = value;
	}
	private long privateRight = 0;
	final long getRight()
	{
		return privateRight;
	}
	final void setRight(long value)
	{
		privateRight = value;
	}
	private long privateBottom = 0;
	final long getBottom()
	{
		return privateBottom;
	}
	final void setBottom(long value)
	{
		privateBottom = value;
	}
	private int privateWidth;
	final int getWidth()
	{
		return privateWidth;
	}
	final void setWidth(int value)
	{
		privateWidth = value;
	}
	private int privateHeight;
	final int getHeight()
	{
		return privateHeight;
	}
	final void setHeight(int value)
	{
		privateHeight = value;
	}
	private boolean privateVisible;
	final boolean isVisible()
	{
		return privateVisible;
	}
	final void setVisible(boolean value)
	{
		privateVisible = value;
	}
}
