package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records;

import java.awt.Point;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;

/**
 * META_POLYGON (0x0324): a closed polygon, filled with the brush and outlined with the pen, like the PolyPolygonRecord sibling.
 */
public final class PolygonOp extends AbstractPointsRecord
{
	public PolygonOp()
	{
	}

	public PolygonOp(Point[] points)
	{
		super(points);
	}

	@Override
	public int getType()
	{
		return 0x0324;
	}

	@Override
	public void play(GraphicsContext2 graphicsContext, Metafile metafile, int cont) throws ImageFormatException
	{
		graphicsContext.strokePolygon(points);
		super.play(graphicsContext, metafile, cont);
	}
}
