/*
 * Holds one recorded drawing operation: the path, the brush and pen to use, and a stroke flag, all
 * set by the constructor and kept as package-visible fields.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.pdf.content.Canvas;

final class DrawCall
{
	GeometryPath geometry;
	Brush2 brush;
	Canvas pen;
	boolean stroke;

	DrawCall(GeometryPath geometry, Brush2 brush, Canvas pen, boolean stroke)
	{
		this.geometry = geometry;
		this.brush = brush;
		this.pen = pen;
		this.stroke = stroke;
	}
}
