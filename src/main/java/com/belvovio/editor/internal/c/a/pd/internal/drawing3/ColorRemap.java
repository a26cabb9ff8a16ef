package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * A map for converting colors: pixels of the old color are drawn in the new color. Setters store a
 * Clone() of the value and getters return a Clone(), so callers never share the held instances.
 */
public final class ColorRemap
{
	private Color2 newColor = new Color2();
	private Color2 oldColor = new Color2();

	public Color2 getNewColor()
	{
		return newColor.Clone();
	}

	public void setNewColor(Color2 value)
	{
		newColor = value.Clone();
	}

	public Color2 getOldColor()
	{
		return oldColor.Clone();
	}

	public void setOldColor(Color2 value)
	{
		oldColor = value.Clone();
	}
}
