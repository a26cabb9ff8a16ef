/*
 * Holds two mutable settings for a vector shape: an invalidated flag and an integer origin index.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths;

public final class VectorShapeOriginSettings
{
	/**
	 * Constant key names matching the two settings held below.
	 */
	public static final String KEY_SHAPE_INVALIDATED = "keyShapeInvalidated";
	public static final String KEY_ORIGIN_INDEX = "keyOriginIndex";

	public VectorShapeOriginSettings(boolean shapeInvalidated, int originIndex)
	{
		this.shapeInvalidated = shapeInvalidated;
		this.originIndex = originIndex;
	}

	private boolean shapeInvalidated;

	public final boolean isShapeInvalidated()
	{
		return shapeInvalidated;
	}
	public final void setShapeInvalidated(boolean value)
	{
		shapeInvalidated = value;
	}

	private int originIndex;

	public final int getOriginIndex()
	{
		return originIndex;
	}
	public final void setOriginIndex(int value)
	{
		originIndex = value;
	}
}
