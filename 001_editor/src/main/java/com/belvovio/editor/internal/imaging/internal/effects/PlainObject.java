/*
 * A draw operation that fills the whole context with one colour, replacing whatever was drawn
 * before.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

/**
 * Clears the whole drawing surface to the one colour of the operation.
 */
public class PlainObject extends MatrixDrawOperation
{
	@Override
	protected void renderWithMatrix(RasterImage4 image, Bitmap2 target, GraphicsContext2 context, Color2 matrix)
	{
		// The clear call writes the colour over the whole surface, with no bounds or brush.
		context.clear(matrix);
	}
}
