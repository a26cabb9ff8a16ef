/*
 * Draws the outline of a stored graphics path with the pen supplied by the base effect:
 * applyEffect converts the brush path to a GraphicsPath2, passes it to drawPath, and then disposes
 * the converted path.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.GraphicsPathBuilder;

public class BrushFillOperation extends RasterImageEffect
{

	private GraphicsPath3 brush;

	public GraphicsPath3 getBrush() {
		return brush;
	}

	public void setBrush(GraphicsPath3 value) {
		this.brush = value;
	}

	@Override
	protected void applyEffect(RasterImage4 image, Bitmap2 target, GraphicsContext2 context,
							   Pen2 pen)
	{
		// The converted path is disposed in the finally block even when drawing throws, and the
		// null check keeps disposal from failing when the conversion yields no path.
		GraphicsPath2 path = GraphicsPathBuilder.convertPath(brush);
		try
		{
			context.drawPath(pen, path);
		}
		finally
		{
			if (path != null)
			{
				path.dispose();
			}
		}
	}
}
