/*
 * Stores one ARGB color; getBrushStyle reports OdBrushStyle.Solid, and deepClone returns a new
 * brush with that color.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.brush;

/** Solid fill with one ARGB color.*/
public class OdSolidBrush extends OdBrush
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
		return OdBrushStyle.Solid;
	}

	@Override
	public Object deepClone()
	{
		OdSolidBrush nodeCopy = new OdSolidBrush();
		// Only the int color is copied, so the two brushes share no state.
		nodeCopy.setArgb32Color(fieldargb32Color);

		return nodeCopy;
	}
}
