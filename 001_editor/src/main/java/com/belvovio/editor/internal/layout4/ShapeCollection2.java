package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class ShapeCollection2 extends NodeCollection<Shape>
{
	ShapeCollection2(CompositeNode container)
	{
		super(container, 18, true);
	}

	/**
	 * Returns the shape with the specified index.
	 */
	public final Shape getShape(int idx)
	{
		return (Shape)super.get(idx);
	}

	/**
	 * Exports the content of this collection as an array of shape nodes.
	 */
	private Shape[] toShapeArray()
	{
		// The Shape[] argument makes toArray return a Shape[], so the cast holds. An element that
		// is not a Shape would fail with ArrayStoreException.
		ArrayList contentList = toArrayList();
		return (Shape[])contentList.toArray(new Shape[0]);
	}

	@Override
	public final Node[] toArray()
	{
		return toShapeArray();
	}

	@Override
	public final Node get(int idx)
	{
		return getShape(idx);
	}
}
