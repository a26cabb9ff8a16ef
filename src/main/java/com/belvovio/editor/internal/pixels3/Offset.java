package com.belvovio.editor.internal.pixels3;

/**
 * Describes a single offset value.
 */
public class Offset
{
	/**
	 * Gets the abscissa of the offset.
	 */
	private double offsetX;

	/**
	 * Read-only accessor. This class exposes no setter.
	 */
	public final double getOffsetX()
	{
		return offsetX;
	}

	/**
	 * Gets the ordinate of the offset.
	 */
	private double offsetY;

	public final double getOffsetY()
	{
		return offsetY;
	}

}
