/*
 * Builds a positioned, styled text fragment for a string from a graphics state and a transform.
 * The state's current matrix scales the font size and maps the text position. The transform's
 * outer matrix, when present, maps the position again, and the finished fragment then receives the
 * whole transform.
 */
package com.belvovio.editor.internal.c.a.i.internal.eu;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.ev.GraphicsState;
import com.belvovio.editor.internal.drawing.support.MatrixUtil2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

/**
 * @hide
 */
public final class TextRunFactory
{
	/**
	 * Private so the class is never instantiated.
	 */
	private TextRunFactory()
	{
	}

	public static TextFragment2 create(GraphicsState state, Matrix2 transform, String text)
	{
		// Each null argument is rejected with ArgumentNullException naming it, before any state is
		// read.
		if (state == null)
		{
			throw new ArgumentNullException("state");
		}

		if (transform == null)
		{
			throw new ArgumentNullException("transform");
		}

		if (text == null)
		{
			throw new ArgumentNullException("text");
		}

		PointF2 location = state.getTextMatrix();
		FontInfo2 fontInfo = state.getFont().toFontResource();
		Matrix2 tmpMatrix = state.getMatrix();
		// Scale the font size by the current matrix.
		float autoScaleAdjust = MatrixUtil2.getScale(tmpMatrix);
		// Example: size 12 under a matrix scale of 2 becomes 24. Only the FontInfo2 returned by
		// toFontResource changes, not the state's font.
		fontInfo.setSize(fontInfo.getSize() * autoScaleAdjust);
		// Map the text position through the current matrix.
		PointF2 transformedLocation = tmpMatrix.transformPoint(location);
		// Apply the outer transform, if any.
		tmpMatrix = transform.getOuter();
		if (tmpMatrix != null)
		{
			transformedLocation = tmpMatrix.transformPoint(transformedLocation);
		}

		// The brush is built from a copy of the fill color rather than the state's own instance.
		SolidBrush2 fillBrush = new SolidBrush2(new Color2(state.getFillColor().copy()));

		PointF2 point = new PointF2(transformedLocation.getX(), transformedLocation.getY());
		TextFragment2 fragment = new TextFragment2(fontInfo, fillBrush, null, point, text, new SizeF2(), 0.0f);
		fragment.applyTransform(transform);

		return fragment;
	}
}
