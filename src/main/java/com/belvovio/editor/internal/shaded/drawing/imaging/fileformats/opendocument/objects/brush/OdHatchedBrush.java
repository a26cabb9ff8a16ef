/*
 * Stores one ARGB color; getBrushStyle reports OdBrushStyle.Hatched, and deepClone builds a new
 * brush that carries the same color.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.brush;

/** Hatched fill; the color is the color of the hatch lines.*/
public class OdHatchedBrush extends OdBrush
{
	public final int getArgb32Color()
	{
		return (int)this.fieldargb32Color;
	}
	public final void setArgb32Color(int value)
	{
		this.fieldargb32Color = value;
	}

	private int fieldargb32Color;

	@Override
	public int getBrushStyle()
	{
		return OdBrushStyle.Hatched;
	}

	@Override
	public Object deepClone()
	{
		OdHatchedBrush nodeCopy = new OdHatchedBrush();
		// The color is a primitive int, so copying it leaves the clone fully independent of this
		// brush.
		nodeCopy.setArgb32Color(fieldargb32Color);

		return nodeCopy;
	}
}
