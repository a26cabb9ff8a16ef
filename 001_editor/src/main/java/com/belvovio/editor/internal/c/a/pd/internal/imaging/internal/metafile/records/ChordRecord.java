/*
 * Plays back a record of type 0x817 by building an Arc2D closed with Arc2D.OPEN from the inherited
 * bounds and points. It only outlines that arc, with no fill call, and then hands on to the
 * superclass play.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;

public final class ChordRecord extends AbstractArcRecord
{
	public ChordRecord(Rectangle bounds, Point startPoint, Point endPoint)
	{
		super(bounds, startPoint, endPoint);
	}
	
	public ChordRecord()
	{
	}
	
	@Override
	public int getType()
	{
		return 0x817;
	}

	@Override
	public void play(GraphicsContext2 graphicsContext, Metafile metafile, int cont) throws ImageFormatException
	{
		// With Arc2D.OPEN the two ends stay unjoined, so the shape is drawn as a curve only.
		Arc2D.Float arc2d = createArc(graphicsContext.getState().getStrokeMode(), Arc2D.OPEN);
		graphicsContext.drawShape(arc2d);
		super.play(graphicsContext, metafile, cont);
	}
}
