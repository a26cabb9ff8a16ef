package com.belvovio.editor.internal.c.a.s.internal.geometry4;

/**
 Represent a node in a curve segment.
 Nodes are linked to the next node of the segment.
*/
public final class CurveNode
{
	/**
	 The point this node represents.
	*/
	private Vector2 point = new Vector2();
	/**
	 Next curve node.
	*/
	private CurveNode next;
	/**
	 Index number of node.
	*/
	private int index;
	/**
	 Create a node to represent a point.

	 @param pt Location of point.
	 @param nIndex Index number of node.
	*/
	public CurveNode(Vector2 pt, int nIndex)
	{
		setPoint(pt.copy());
		// The index is stored as given. ContourBuilder uses 0 for a segment start and 1 for an end
		// point.
		setIndex(nIndex);
	}

	/**
	 @return A copy of the point.
	*/
	public final Vector2 getPoint()
	{
		return point.copy();
	}
	public final void setPoint(Vector2 value)
	{
		point = value.copy();
	}
	/**
	 The next node.
	*/
	public final CurveNode getNext()
	{
		return next;
	}
	public final void setNext(CurveNode value)
	{
		next = value;
	}
	/**
	 Index number of node.
	*/
	public final int getIndex()
	{
		return index;
	}
	public final void setIndex(int value)
	{
		index = value;
	}
	/**
	 Retrieve X component of position vector.
	*/
	public final float getX()
	{
		return getPoint().getX();
	}
	/**
	 Retrieve Y component of position vector.
	*/
	public final float getY()
	{
		return getPoint().getY();
	}
	/**
	 Inserts the given node right after this one.

	 @param RefNode The node to insert.
	*/
	public final void insertAfter(CurveNode RefNode)
	{
		// Order matters here. RefNode must take over the old next before this node points at it,
		// or the rest of the chain is lost. RefNode's own previous next is overwritten.
		RefNode.setNext(getNext());
		setNext(RefNode);
	}
}
