package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

class DataLabelInfo
{
	private int index;
	private int group;
	private PointF2 location = new PointF2();
	private float scale;

	public DataLabelInfo(int index, int group, PointF2 location, float scale)
	{
		this.index = index;
		this.group = group;
		location.copyTo(this.location);
		this.scale = scale;
	}

	public final int getIndex()
	{
		return this.index;
	}

	public final int getGroup()
	{
		return this.group;
	}

	/**
	 * Returns the field's own instance, so a caller that changes it moves this label.
	 */
	public final PointF2 getLocation()
	{
		return location;
	}

	public final float getScale()
	{
		return this.scale;
	}
}
