/*
 * Chooses the Painter for one end of a figure's stroke, using the pen held by the shape context's
 * path info. create reads the pen's start or end cap code and maps it to a painter class. For some
 * codes the choice between two classes depends on whether the pen's transform is identity. For the
 * custom code, the choice depends on whether the pen's custom cap has a stroke path. Open figures
 * and unknown codes get null, so callers must accept a null painter.
 */
package com.belvovio.editor.internal.c.a.s.internal.painting;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.renderers2.ScaledPathRenderer;
import com.belvovio.editor.internal.c.a.s.internal.renderers2.TransformedPathRenderer;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.linecap.ArrowTipLineEnd;
import com.belvovio.editor.internal.c.a.s.internal.linecap.ChevronLineEnd;
import com.belvovio.editor.internal.c.a.s.internal.linecap.CircleLineEnd;
import com.belvovio.editor.internal.c.a.s.internal.linecap.DiscLineEnd;
import com.belvovio.editor.internal.c.a.s.internal.linecap.OpenArrowLineEnd;
import com.belvovio.editor.internal.c.a.s.internal.linecap.ParallelogramLineEnd;
import com.belvovio.editor.internal.c.a.s.internal.linecap.RotatedRectLineEnd;
import com.belvovio.editor.internal.c.a.s.internal.linecap.ShapeLineEnd;
import com.belvovio.editor.internal.c.a.s.internal.linecap.SquareLineEnd;
import com.belvovio.editor.internal.c.a.s.internal.linecap.TriangleLineEnd;
import com.belvovio.editor.internal.geometry3.ShapeContext;

public class PaintFactory
{
	/**
	 * isStart picks the start cap and custom start cap over the end ones. When isOpenFigure is
	 * true, the pen is never read.
	 */
	public static Painter create(ShapeContext context, boolean isOpenFigure, boolean isStart)
	{
		if (isOpenFigure)
			return null;

		Pen2 pen = context.getPathInfo().getBrush();
		int lineCap = (isStart ? pen.getStartCap() : pen.getEndCap());
		switch (lineCap)
		{
			case 0:
				return null;
			// For codes 1 to 3, an identity pen transform gets a painter with no arguments.
			// Otherwise the painter gets half the pen width and the pen's affine transform, and
			// the 2f divisor keeps the fraction, so a width of 3 gives 1.5.
			case 1:
				return (pen.getTransform().isIdentity())
					? (Painter)new OpenArrowLineEnd()
					: (Painter)new ChevronLineEnd(pen.getWidth()/2f, pen.getTransform().getAffineTransform());
			case 2:
				return (pen.getTransform().isIdentity())
					? (Painter)new CircleLineEnd()
					: (Painter)new ShapeLineEnd(pen.getWidth()/2f, pen.getTransform().getAffineTransform());
			case 3:
				return (pen.getTransform().isIdentity())
					? (Painter)new ParallelogramLineEnd()
					: (Painter)new RotatedRectLineEnd(pen.getWidth()/2f, pen.getTransform().getAffineTransform());
			case 17:
				return new SquareLineEnd();
			case 18:
				// Unlike codes 1 to 3, this painter is given the full pen width, not half.
				return new DiscLineEnd(pen.getWidth());
			case 19:
			{
				return new ArrowTipLineEnd(context.getTransform(), context.getPathInfo());
			}
			case 20:
				return new TriangleLineEnd();
			case 255:
			{
				// custom cap; an invalid cap yields no painter
				try
				{
					// Casting each arm gives the conditional the Painter type. An
					// ArgumentException raised while reading the custom cap lands in the catch
					// below.
					return ((isStart
								  ? pen.getCustomStartCap()
								  : pen.getCustomEndCap()).hasStrokePath()
						? (Painter)new ScaledPathRenderer(context)
						: (Painter)new TransformedPathRenderer(
								context.getTransform(), context.getPathInfo()));
				}
				catch (ArgumentException e)
				{
					return null;
				}
			}
			default:
				return null;
		}
	}
}
