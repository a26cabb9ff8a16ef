/*
 * Record object holding a rectangle as four integer edges, stored as given with no ordering check,
 * so left may exceed right. Records built without a header get object type 32.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

public final class RectangleObject extends ObjectBase
{
	private int left;
	private int top;
	private int right;
	private int bottom;

	public RectangleObject(ObjectBase header)
	{
		super(header);
	}

	public RectangleObject()
	{
		super(32);
	}

	public int getLeft() { return this.left; }

	public void setLeft(int value) { this.left = value; }

	public int getTop() { return this.top; }

	public void setTop(int value) { this.top = value; }

	public int getRight() { return this.right; }

	public void setRight(int value) { this.right = value; }

	public int getBottom() { return this.bottom; }

	public void setBottom(int value) { this.bottom = value; }
}
