/*
 * Base for arrow painters that place a custom cap at the margin's start point, with subclasses
 * doing the drawing in paintShape. The mirrored call passes the custom start cap with the first
 * offset negated. The direct call passes the custom end cap with that offset unchanged.
 */
package com.belvovio.editor.internal.graphics.transformed;

import com.belvovio.editor.internal.c.a.e.internal.region.Region2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.PathBrush;
import com.belvovio.editor.internal.geometry.MarginData;
import com.belvovio.editor.internal.geompath.PathSink;
import com.belvovio.editor.internal.geompath.StrokeSettings;
import com.belvovio.editor.internal.graphics.arrowhead.ArrowPainter;

public abstract class TransformedArrowPainter implements ArrowPainter
{
	/**
	 * Settings given at construction; the custom caps are read from them on each paint call.
	 */
	protected final StrokeSettings renderSettings;

	protected TransformedArrowPainter(StrokeSettings settings)
	{
		renderSettings = settings;
	}

	@Override
	public void paintMirrored(PathSink sink, MarginData marginSet, Region2.RegionSide regionSide)
	{
		paintShape(sink, renderSettings.getStyle().getCustomStartCap(),
			marginSet.startPoint.getX(), marginSet.startPoint.getY(),
			-marginSet.margin.offsetX1, -marginSet.margin.offsetY1);
	}

	@Override
	public void paintDirect(PathSink sink, MarginData marginSet, Region2.RegionSide regionSide)
	{
		paintShape(sink, renderSettings.getStyle().getCustomEndCap(),
			marginSet.startPoint.getX(), marginSet.startPoint.getY(),
			marginSet.margin.offsetX1, marginSet.margin.offsetY1);
	}

	protected abstract void paintShape(PathSink sink, PathBrush brush,
																		 float originX, float originY, float top1, float top2);

	/**
	 * rotateX and rotateY multiply the point (bottom1, bottom2) by the direction (top1, top2) as
	 * complex numbers and add the origin, which rotates and scales the point; for example,
	 * direction (0, 2) maps point (1, 0) to the origin plus (0, 2).
	 */
	protected float rotateX(float originX, float top1, float top2, float bottom1, float bottom2)
	{
		return originX + bottom1 * top1 - bottom2 * top2;
	}

	protected float rotateY(float originY, float top1, float top2, float bottom1, float bottom2)
	{
		return originY + bottom1 * top2 + bottom2 * top1;
	}
}
