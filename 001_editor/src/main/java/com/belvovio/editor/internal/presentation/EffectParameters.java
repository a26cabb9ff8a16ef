/*
 * Holds the settings of one effect as plain mutable properties: a position and length, an enabled
 * flag, a list of keyframe paths, from and to bitmaps, timing meshes and a repeat count. No setter
 * validates its value. Until set, the ints are 0, the flag is false and the references are null.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.MeshCollection;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;

class EffectParameters
{
	public final int getPosition()
	{
		return position;
	}
	public final void setPosition(int value)
	{
		position = value;
	}
	private int position;
	public final int getLength()
	{
		return length;
	}
	public final void setLength(int value)
	{
		length = value;
	}
	private int length;
	public final boolean isEnabled()
	{
		return enabled;
	}
	public final void setEnabled(boolean value)
	{
		enabled = value;
	}
	private boolean enabled;
	public final List<GraphicsPath2> getKeyframes()
	{
		return keyframes;
	}
	public final void setKeyframes(List<GraphicsPath2> value)
	{
		keyframes = value;
	}
	/**
	 * setKeyframes stores the given list by reference, so later changes to that list show through
	 * getKeyframes.
	 */
	private List<GraphicsPath2> keyframes;
	public final RasterBitmap getFromValue()
	{
		return fromValue;
	}
	public final void setFromValue(RasterBitmap value)
	{
		fromValue = value;
	}
	private RasterBitmap fromValue;
	public final RasterBitmap getToValue()
	{
		return toValue;
	}
	public final void setToValue(RasterBitmap value)
	{
		toValue = value;
	}
	private RasterBitmap toValue;
	public final MeshCollection getTiming()
	{
		return timing;
	}
	public final void setTiming(MeshCollection value)
	{
		timing = value;
	}
	private MeshCollection timing;
	public final int getRepeatCount()
	{
		return repeatCount;
	}
	public final void setRepeatCount(int value)
	{
		repeatCount = value;
	}
	private int repeatCount;
}
