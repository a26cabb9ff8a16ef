/*
 * Arc record of type 2071 whose playback builds an open arc in the renderer's current arc
 * direction and only strokes it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;

public final class ChordRecord extends ArcRecordBase
{
	public ChordRecord(Rectangle bounds, Point startPoint, Point endPoint)
	{
		super(bounds, startPoint, endPoint);
	}

	public ChordRecord()
	{
	}

	@Override public int getType()
	{
		return 2071;
	}

	@Override
	public void play(WmfRenderer renderer, ImageSource2 imageSource, int level) throws WmfParseException
	{
		Arc2D.Float arc = createArc(renderer.getArcDirection(), Arc2D.OPEN);
		renderer.strokeShape(arc);
		super.play(renderer, imageSource, level);
	}
}
