package com.belvovio.editor.internal.layout4;

/**
 * A width and a height in points: the size a shape or an SVG drawing is laid out to (a viewport,
 * the size of a container).
 */
final class ConvertOptions
{
	private final double width;
	private final double height;

	ConvertOptions(double width, double height)
	{
		this.width = width;
		this.height = height;
	}

	final double getWidth()
	{
		return this.width;
	}

	final double getHeight()
	{
		return this.height;
	}
}
