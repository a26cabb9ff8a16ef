package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Type, flags, width and brush are stored unchecked. Brush is null until set, and width accepts
 * any float.
 */
public class Stroke2 extends Node2
{
	private int type;
	/**
	 * Gets Type.
	 *
	 * @return Type.
	 */
	public final int getType()
	{
		return type;
	}

	/**
	 * Sets Type.
	 * @param value Type.
	 */
	public final void setType(int value)
	{
		type = value;
	}

	private int flags;
	/**
	 * Gets Flags.
	 *
	 * @return Flags.
	 */
	public final int getFlags()
	{
		return flags;
	}

	/**
	 * Sets Flags.
	 * @param value Flags.
	 */
	public final void setFlags(int value)
	{
		flags = value;
	}

	private float width;
	/**
	 * Gets Width.
	 *
	 * @return Width.
	 */
	public final float getWidth()
	{
		return width;
	}

	/**
	 * Sets Width.
	 * @param value Width.
	 */
	public final void setWidth(float value)
	{
		width = value;
	}

	private EmfPlusImageAttributesData brush;
	/**
	 * Gets Brush.
	 *
	 * @return Brush.
	 */
	public final EmfPlusImageAttributesData getBrush()
	{
		return brush;
	}

	/**
	 * Sets Brush.
	 * @param value Brush.
	 */
	public final void setBrush(EmfPlusImageAttributesData value)
	{
		brush = value;
	}
}
