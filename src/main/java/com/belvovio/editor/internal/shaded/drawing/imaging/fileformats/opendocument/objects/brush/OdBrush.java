package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.brush;

/**
 * Base of the fill brushes of the OpenDocument graphic styles. The style tells the renderers which
 * subclass they hold; deepClone gives a brush that shares nothing with this one, so copied styles
 * never share a brush.
 */
public abstract class OdBrush
{
	/**
	 * One of the OdBrushStyle constants.
	 */
	public abstract int getBrushStyle();

	public abstract Object deepClone();
}
