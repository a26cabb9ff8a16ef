package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;

public final class PieRecord extends ArcRecordBase
{
	public PieRecord(Rectangle bounds, Point startPoint, Point endPoint)
	{
		super(bounds, startPoint, endPoint);
	}

	public PieRecord()
	{
	}

	@Override public int getType()
	{
		return 2096;
	}

	@Override
	public void play(WmfRenderer renderer, ImageSource2 imageSource, int level) throws WmfParseException
	{
		// Filled first, then stroked only when a pen is selected, so the outline stays on top.
		Arc2D.Float arc = createArc(renderer.getArcDirection(), Arc2D.PIE);
		renderer.fillShape(arc);
		if (renderer.hasPen())
			renderer.strokeShape(arc);
		super.play(renderer, imageSource, level);
	}
}
