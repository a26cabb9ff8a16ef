/*
 * Represents a polyline record (type 0x0325): it keeps its points in the base class and, when
 * played, draws connected segments through them on the graphics context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records;

import java.awt.Point;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;

/**
 * META_POLYLINE (0x0325): connected line segments through the points, drawn with the pen.
 */
public final class PolylineOp extends AbstractPointsRecord
{
	public PolylineOp()
	{
	}

	/**
	 * The array is handed to the base class, which stores it as the points that play draws.
	 */
	public PolylineOp(Point[] points)
	{
		super(points);
	}

	@Override
	public int getType()
	{
		return 0x0325;
	}

	@Override
	public void play(GraphicsContext2 graphicsContext, Metafile metafile, int cont) throws ImageFormatException
	{
		// The polyline is drawn first, and only then is the call passed on to the base class's
		// play.
		graphicsContext.polyLine(points);
		super.play(graphicsContext, metafile, cont);
	}
}
