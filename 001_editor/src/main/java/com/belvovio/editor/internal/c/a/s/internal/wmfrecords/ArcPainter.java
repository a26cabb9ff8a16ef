/*
 * Draws an arc record. The bounding rectangle and two reference points come from the record's
 * short fields. Each point's angle around the rectangle's centre gives a start angle and a sweep
 * in degrees. The arc is drawn with the device context's image and then with its pen, each only
 * when it is set.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortPropertiesRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.globalization.MathHelper;

public class ArcPainter
	extends RasterOpHandler
{

	@Override
	public void applyRop(RecordBase wmfRecord, RenderContext2 canvas, DeviceContext dc)
	{
		ShortPropertiesRecord record = (ShortPropertiesRecord)wmfRecord;
		PointF2 start = new PointF2(record.getFourth(), record.getThird());
		PointF2 end = new PointF2(record.getSecond(), record.getFirst());
		Rectangle2 rect = Rectangle2.fromLTRB(record.getFifth(), record.getEighth(), record.getSeventh(), record.getSixth())
				.toRectangleF2();
		// Centre of the bounding rectangle; both angles are measured around this point.
		PointF2 origin = new PointF2(rect.getX() + rect.getWidth() / 2, rect.getY() + rect.getHeight() / 2);

		// Radians to degrees
		float startAngle = (float)(MathHelper.atan2(start.getX() - origin.getX(), start.getY() - origin.getY()) * 57.29577951308232);
		float endAngle = (float)(MathHelper.atan2(end.getX() - origin.getX(), end.getY() - origin.getY()) * 57.29577951308232);

		if (startAngle < 0)
		{
			startAngle = 360 + startAngle;
		}

		if (endAngle < 0)
		{
			endAngle = 360 + endAngle;
		}

		float sweep = endAngle - startAngle;

		// Normalising keeps the sweep between 0 and 360: start 300 and end 30 give -270, which
		// becomes 90.
		if (sweep < 0)
		{
			sweep += 360;
		}

		// The 90-degree shift comes after the sweep is computed, so it moves only the start and
		// leaves the sweep unchanged.
		startAngle -= 90;
		if (dc.getImage() != null)
		{
			canvas.drawArcAt(dc.getImage(), rect.toRectangleF2(), startAngle, sweep);
		}

		if (dc.getPen() != null)
		{
			canvas.drawArc(dc.getPen(), rect.toRectangleF2(), startAngle, sweep);
		}
	}
}
