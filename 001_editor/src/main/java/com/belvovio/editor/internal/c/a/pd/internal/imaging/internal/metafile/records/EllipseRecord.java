/*
 * Plays back an ellipse record of type 0x0418 whose only data is the inherited bounding rectangle,
 * so reading, writing and size all come from the superclass.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.RectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;

public final class EllipseRecord extends RectangleRecord
{
	public EllipseRecord(Rectangle bounds)
	{
		super(bounds);
	}

	public EllipseRecord()
	{
	}

	@Override
	public int getType()
	{
		return 0x0418;
	}

	@Override
	public void play(GraphicsContext2 graphicsContext, Metafile metafile, int cont) throws ImageFormatException
	{
		// The ellipse fills the bounds exactly. It is filled first and outlined only when
		// isFillChanged is true, the same pattern the rectangle, arc and pie records follow.
		Ellipse2D.Float ellipse = new Ellipse2D.Float(bounds.x, bounds.y, bounds.width, bounds.height);
		graphicsContext.fillShape(ellipse);
		if (graphicsContext.isFillChanged()) graphicsContext.drawShape(ellipse);
		super.play(graphicsContext, metafile, cont);
	}
}
