package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box;

/**
 * Data of an EMF+ linear gradient brush: its flags, wrap mode, the gradient rectangle, the start and
 * end colours (ARGB) and the optional data (transform, blend colours or blend factors).
 */
public final class LinearGradientBrushData extends Record
{
	private int flags;
	/**
	 * Gets Flags.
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

	private int wrapMode;
	/**
	 * Gets WrapMode.
	 * @return WrapMode.
	 */
	public final int getWrapMode()
	{
		return wrapMode;
	}

	/**
	 * Sets WrapMode.
	 * @param value WrapMode.
	 */
	public final void setWrapMode(int value)
	{
		wrapMode = value;
	}

	private Box points;
	/**
	 * Gets the gradient rectangle.
	 * @return The gradient rectangle.
	 */
	public final Box getPoints()
	{
		return points;
	}

	/**
	 * Sets the gradient rectangle.
	 * @param value The gradient rectangle.
	 */
	public final void setPoints(Box value)
	{
		points = value;
	}

	private int startColorIndex;
	/**
	 * Gets StartColorIndex (ARGB).
	 * @return StartColorIndex.
	 */
	public final int getStartColorIndex()
	{
		return startColorIndex;
	}

	/**
	 * Sets StartColorIndex (ARGB).
	 * @param value StartColorIndex.
	 */
	public final void setStartColorIndex(int value)
	{
		startColorIndex = value;
	}

	private int endColorIndex;
	/**
	 * Gets EndColorIndex (ARGB).
	 * @return EndColorIndex.
	 */
	public final int getEndColorIndex()
	{
		return endColorIndex;
	}

	/**
	 * Sets EndColorIndex (ARGB).
	 * @param value EndColorIndex.
	 */
	public final void setEndColorIndex(int value)
	{
		endColorIndex = value;
	}

	private EmfPlusBrushData options;
	/**
	 * Gets Options.
	 * @return Options.
	 */
	public final EmfPlusBrushData getOptions()
	{
		return options;
	}

	/**
	 * Sets Options.
	 * @param value Options.
	 */
	public final void setOptions(EmfPlusBrushData value)
	{
		options = value;
	}
}
