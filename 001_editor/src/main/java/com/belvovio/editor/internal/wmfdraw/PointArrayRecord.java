/*
 * A point-list record whose points come from PointsRecord. On play it passes them to the
 * renderer's strokePolygon and then runs the base play.
 */
package com.belvovio.editor.internal.wmfdraw;

import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;

import java.awt.Point;

public final class PointArrayRecord extends PointsRecord
{
	public PointArrayRecord()
	{
		super();
	}

	public PointArrayRecord(Point[] points)
	{
		super(points);
	}

	@Override
	public int getRecordType()
	{
		return 0x0324;
	}

	@Override
	public void play(GraphicsRenderer graphics, Metafile metafile, int handle) throws EmfException2
	{
		graphics.strokePolygon(super.points);

		super.play(graphics, metafile, handle);
	}
}
