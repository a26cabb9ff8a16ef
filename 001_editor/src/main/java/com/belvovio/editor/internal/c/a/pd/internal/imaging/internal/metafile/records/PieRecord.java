/*
 * Plays back a record of type 0x081A by building an Arc2D closed with Arc2D.PIE from the inherited
 * bounds and points, so both ends join the ellipse centre. It fills that shape, outlines it only
 * when isFillChanged is true, and then runs the superclass play.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;

public final class PieRecord extends AbstractArcRecord
{	
	public PieRecord(Rectangle bounds, Point startPoint, Point endPoint)
	{
		super(bounds, startPoint, endPoint);
	}
	
	public PieRecord()
	{
	}
	
	@Override
	public int getType()
	{
		return 0x081A;
	}

	@Override
	public void play(GraphicsContext2 graphicsContext, Metafile metafile, int cont) throws ImageFormatException
	{
		Arc2D.Float arc2d = createArc(graphicsContext.getState().getStrokeMode(), Arc2D.PIE);
		graphicsContext.fillShape(arc2d);
		if (graphicsContext.isFillChanged()) graphicsContext.drawShape(arc2d);
		super.play(graphicsContext, metafile, cont);
	}
}
