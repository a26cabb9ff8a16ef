/*
 * A point-list record whose points come from PointsRecord. On play it passes them to the
 * renderer's drawPolyline and then runs the base play.
 */
package com.belvovio.editor.internal.wmfdraw;

import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;

import java.awt.Point;

public final class PolyPointRecord extends PointsRecord
{
	public PolyPointRecord()
	{
		super();
	}

	public PolyPointRecord(Point[] points)
	{
		super(points);
	}

	@Override
	public int getRecordType()
	{
		return 0x0325;
	}

	@Override
	public void play(GraphicsRenderer graphics, Metafile metafile, int handle) throws EmfException2
	{
		graphics.drawPolyline(super.points);

		super.play(graphics, metafile, handle);
	}
}
