/*
 * Plays back a record of type 0x830 by building an Arc2D closed with Arc2D.CHORD from the
 * inherited bounds and points. It fills the arc, outlines it only when isFillChanged is true, and
 * then hands on to the superclass play.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;

public final class ArcRecord extends AbstractArcRecord
{
	protected ArcRecord(Rectangle bounds, Point startPoint, Point endPoint)
	{
		super(bounds, startPoint, endPoint);
	}

	public ArcRecord()
	{
	}
	
	@Override
	public int getType()
	{
		return 0x830;
	}

	@Override
	public void play(GraphicsContext2 graphicsContext, Metafile metafile, int cont) throws ImageFormatException
	{
		// The context's stroke mode serves as the sweep direction that createArc tests against 2.
		Arc2D.Float arc2d = createArc(graphicsContext.getState().getStrokeMode(), Arc2D.CHORD);
		graphicsContext.fillShape(arc2d);
		if (graphicsContext.isFillChanged()) graphicsContext.drawShape(arc2d);
		super.play(graphicsContext, metafile, cont);
	}
}
