/*
 * Mutable holder pairing a string id with a width and a height; these stay null and zero until
 * they are set.
 */
package com.belvovio.editor.internal.layout4;

class ChartElementSize
{
	private String id;

	final String getId()
	{
		return id;
	}

	final void setId(String value)
	{
		id = value;
	}

	private double width;

	final double getWidth()
	{
		return width;
	}

	final void setWidth(double value)
	{
		width = value;
	}

	private double height;

	final double getHeight()
	{
		return height;
	}

	final void setHeight(double value)
	{
		height = value;
	}
}
