/*
 * One subpath held as two StrokeLists: the builder emits left in insertion order, then right in
 * reverse, so the right list holds the return side. copy duplicates both lists through
 * StrokeList.copy and leaves the original untouched.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke;

public class Subpath
{
	private StrokeList left;
	private StrokeList right;

	public Subpath()
	{
		left = new LinkedStrokeList();
		right = new LinkedStrokeList();
	}

	public Subpath copy()
	{
		Subpath result = new Subpath();

		result.left = this.left.copy();
		result.right = this.right.copy();

		return result;
	}

	public StrokeList getLeft()
	{
		return left;
	}

	public StrokeList getRight()
	{
		return right;
	}

	public void prependLeft(StrokeItem item)
	{
		left.addFirst(item);
	}

	public void appendLeft(StrokeItem item)
	{
		left.addLast(item);
	}

	public void prependRight(StrokeItem item)
	{
		right.addFirst(item);
	}

	public void appendRight(StrokeItem item)
	{
		right.addLast(item);
	}
}
