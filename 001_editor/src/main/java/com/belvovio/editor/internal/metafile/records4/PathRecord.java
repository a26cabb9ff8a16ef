/*
 * Base for records that hold points with one type byte each; buildPath converts them into a
 * GeneralPath, which processRecord strokes. Subclass read methods must fill pointTypes and points
 * with equal lengths.
 */
package com.belvovio.editor.internal.metafile.records4;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

public abstract class PathRecord extends BaseRecord
{
	Rectangle bounds;
	byte[] pointTypes;
	Point[] points;

	public PathRecord()
	{
	}

	@Override
	protected void processRecord(EmfRecordContext context, Metafile metafile, int recordStatistics) throws RenderException
	{
		GeneralPath path = buildPath();
		context.strokeShape(path);
	}

	public GeneralPath buildPath()
	{
		GeneralPath path = new GeneralPath();
		int i = 0;
		while (i < pointTypes.length)
		{
			// Bits 0x06 select the action: 0x02 line, 0x04 cubic curve using this point and the
			// next two, 0x06 move; types 0x06,0x04,0x04,0x04 give a moveTo at index 0, then one
			// curveTo over indices 1–3, leaving i at 4.
			switch (pointTypes[i] & 0x06)
			{
				case 0x02:
					path.lineTo(points[i].x, points[i].y);
					i++;
					break;
				case 0x04:
					path.curveTo(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y, points[i + 2].x, points[i + 2].y);
					i += 3;
					break;
				case 0x06:
					path.moveTo(points[i].x, points[i].y);
					i++;
					break;
				default:
					break;
			}
			// the close flag sits on the last point consumed
			if ((pointTypes[i - 1] & 0x01) != 0)
			{
				path.closePath();
			}
		}

		return path;
	}
}
