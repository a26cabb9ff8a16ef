package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public final class PathCopy extends ShapeElement2
{
	private GeometryNode path;

	/** Stores a copy of the given node unless it is already the stored one. */
	public final void setPath (GeometryNode value)
	{
		// Null is rejected, so path is never null once constructed.
		if (null == value)
		{
			throw new ArgumentNullException("value");
		}
		else if (value == path)
		{
			return;
		}

		path = value.copy();
	}

	public PathCopy (GeometryNode geometryNode)
	{
		setPath(geometryNode);
	}

	/**
	 * The new instance's path is still unset, so setPath copies the node again and the clone
	 * shares no node.
	 */
	@Override
	public ShapeElement2 deepCopy ()
	{
		return new PathCopy(path);
	}

	@Override
	public Object cloneT()
	{
		return deepCopy();
	}
}
