package com.belvovio.editor.internal.c.a.pd.internal.imaging2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public class ColorConverter2
{
	/**
	 * Converts DrawingColor to Color2.
	 *
	 * @param drawingColor DrawingColor to convert.
	 * @return Common Color2.
	 */
	public static Color2 toColor(DrawingColor drawingColor)
	{
		return drawingColor.isEmpty() ? Color2.getEmpty() : Color2.fromArgb(drawingColor.toArgb());
	}
	
	/**
	 * Converts Color2 to DrawingColor.
	 *
	 * @param color Color2 to convert.
	 * @return Instance of DrawingColor.
	 */
	public static DrawingColor fromColor(Color2 color)
	{
		return new DrawingColor(color.toArgb());
	}
}
