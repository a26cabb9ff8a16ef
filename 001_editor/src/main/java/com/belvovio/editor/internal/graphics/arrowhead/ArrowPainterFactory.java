/*
 * Chooses the arrow painter for one end of a stroked path from the pen's start or end cap code in
 * the given PathDescriptor's settings. Cap codes 1 to 3 pick a plain shape when the pen transform
 * is identity and a transform-aware shape otherwise. Codes 17 to 20 map to fixed shapes, and code
 * 255 builds a painter for the pen's custom cap. A null result means nothing is painted at that
 * end.
 */
package com.belvovio.editor.internal.graphics.arrowhead;

import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.drawing.shape.BarShape;
import com.belvovio.editor.internal.drawing.shape.CircleShape;
import com.belvovio.editor.internal.drawing.shape.DiamondTailShape;
import com.belvovio.editor.internal.drawing.shape.NotchedArrowShape;
import com.belvovio.editor.internal.drawing.shape.OffsetLineEndDrawer;
import com.belvovio.editor.internal.drawing.shape.RoundedEndShape;
import com.belvovio.editor.internal.drawing.shape.ShiftedQuadShape;
import com.belvovio.editor.internal.drawing.shape.SquareEndShape;
import com.belvovio.editor.internal.drawing.shape.TriangleArrowShape;
import com.belvovio.editor.internal.drawing.shape.TriangleEndShape;
import com.belvovio.editor.internal.geompath.PathDescriptor;
import com.belvovio.editor.internal.graphics.transformed.OutlineArrowPainter;
import com.belvovio.editor.internal.graphics.transformed.ScaledArrowPainter;

public class ArrowPainterFactory
{
	public static ArrowPainter create(PathDescriptor context, boolean strokeExists, boolean isStart)
	{
		// When strokeExists is true no painter is built, whatever the cap code.
		if (strokeExists)
			return null;

		Pen2 pen = context.getSettings().getStyle();
		// isStart decides whether the start cap code or the end cap code is read.
		switch (isStart ? pen.getStartCap() : pen.getEndCap())
		{
			// Code 0 and any code without its own case give no painter.
			case 0:
			default:
				return null;

			case 1:
				// With a non-identity transform, the shape gets half the pen width and the pen's
				// AffineTransform; for example, width 6 passes 3.
				if (pen.getTransform().isIdentity()) return new SquareEndShape();
				return new ShiftedQuadShape(pen.getWidth() / 2, pen.getTransform().getTransform());

			case 2:
				if (pen.getTransform().isIdentity()) return new RoundedEndShape();
				return new OffsetLineEndDrawer(pen.getWidth() / 2, pen.getTransform().getTransform());

			case 3:
				if (pen.getTransform().isIdentity()) return new NotchedArrowShape();
				return new TriangleEndShape(pen.getWidth() / 2, pen.getTransform().getTransform());

			case 17:
				return new BarShape();

			case 18:
				return new CircleShape(pen.getWidth());

			case 19:
				return new DiamondTailShape(context.getTransform(), context.getSettings());

			case 20:
				return new TriangleArrowShape();

			// A custom cap that has a stroke path gets the outline painter, which strokes that
			// path; any other custom cap gets the scaled painter, which maps its fill path. An
			// ArgumentException while reading the cap yields null.
			case 255:
				try
				{
					if ((isStart ? pen.getCustomStartCap() : pen.getCustomEndCap()).hasStrokePath())
						return new OutlineArrowPainter(context);
					else return new ScaledArrowPainter(context.getTransform(), context.getSettings());
				}
				catch (ArgumentException ignored) { return null; }
		}
	}
}
