/*
 * Plays back a rectangle record of type 0x041B and reuses the records8 RectangleRecord of the same
 * name for the bounds and their byte handling. The bounds are filled, then outlined only when
 * isFillChanged is true, before the superclass play runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import java.awt.Rectangle;

public final class RectangleRecord extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.RectangleRecord
{

	public RectangleRecord()
	{
	}

	public RectangleRecord(Rectangle bounds)
	{
		super(bounds);
	}

	@Override
	public int getType()
	{
		return 0x041B;
	}

	@Override
	public void play(GraphicsContext2 graphicsContext, Metafile metafile, int cont) throws ImageFormatException
	{
		graphicsContext.fillShape(bounds);
		if (graphicsContext.isFillChanged()) graphicsContext.drawShape(bounds);
		super.play(graphicsContext, metafile, cont);
	}
}
