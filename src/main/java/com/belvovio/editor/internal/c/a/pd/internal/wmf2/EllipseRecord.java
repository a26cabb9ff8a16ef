/*
 * Ellipse record of type 1048 whose playback always fills the ellipse inside its bounds and
 * strokes the outline only when renderer.hasPen returns true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;

public final class EllipseRecord extends ShapeRecord
{
	public EllipseRecord(Rectangle bounds)
	{
		super(bounds);
	}

	public EllipseRecord()
	{
	}

	@Override public int getType()
	{
		return 1048;
	}

	@Override
	public void play(WmfRenderer renderer, ImageSource2 imageSource, int level) throws WmfParseException
	{
		Ellipse2D.Float shape = new Ellipse2D.Float(bounds.x, bounds.y, bounds.width, bounds.height);
		renderer.fillShape(shape);
		if (renderer.hasPen())
			renderer.strokeShape(shape);
		super.play(renderer, imageSource, level);
	}
}
