/*
 * Turns a graphics state's stroke settings into a Pen2 for stroking. buildStyle makes the pen from
 * the state's fill color, then sets join, cap, limit and width, then the dash settings. Lengths
 * are scaled by the state's matrix.
 */
package com.belvovio.editor.internal.c.a.i.internal.eu;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.ev.GraphicsState;
import com.belvovio.editor.internal.c.a.i.internal.ev.StrokeStyle;
import com.belvovio.editor.internal.drawing.support.MatrixUtil2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;

/**
 * @hide
 */
public final class TextStyleApplier
{
	public static Pen2 buildStyle(GraphicsState state)
	{
		if (state == null)
		{
			throw new ArgumentNullException("state");
		}
		
		// The brush wraps the state's Color2 instance itself, not a copy.
		Pen2 pen = new Pen2(new SolidBrush2(state.getFillColor()));

		applyGraphicsState(pen, state.getStrokeStyle(), state.getMatrix());
		applyDashPattern(pen, state.getStrokeStyle(), state.getMatrix());
		
		return pen;
	}
	
	private static void applyGraphicsState(Pen2 pen, StrokeStyle strokeStyle, Matrix2 worldTransform)
	{
		pen.setLineJoin(strokeStyle.getLineJoin());
		pen.setStartCap(strokeStyle.getLineCap());
		pen.setEndCap(strokeStyle.getLineCap());
		pen.setDashLimit(strokeStyle.getMiterLimit() * MatrixUtil2.getScale(worldTransform));
		// Width uses the matrix's own getScale, while the limit above uses MatrixUtil2.getScale.
		// For example, width 1.5 at scale 2 gives 3.
		pen.setWidth(strokeStyle.getLineWidth() * worldTransform.getScale());
	}
	
	private static void applyDashPattern(Pen2 pen, StrokeStyle strokeStyle, Matrix2 worldTransform)
	{
		float[] dashPattern = strokeStyle.getDashPattern().getDashArray();
		// The dash style depends on whether a dash array is set.
		pen.setDashStyle(dashPattern.length == 0 ? 0 : 5);
		float autoscale = MatrixUtil2.getScale(worldTransform);
		pen.setDashOffset(strokeStyle.getDashPattern().getDashPhase() * autoscale);
		if (dashPattern.length > 0)
		{
			// The array is cloned before scaling so the stroke style's own lengths stay unscaled.
			// For example, [3, 2] at scale 2 gives the pen [6, 4], and a phase of 1 becomes 2. At
			// scale 1 the pen receives the stroke style's array itself.
			if (autoscale != 1)
			{
				dashPattern = (float[])dashPattern.clone();
				for (int i = 0; i < dashPattern.length; i++)
				{
					dashPattern[i] *= autoscale;
				}
			}
			pen.setDashPattern(dashPattern);
		}
	}

	private TextStyleApplier()
	{
	}
}
