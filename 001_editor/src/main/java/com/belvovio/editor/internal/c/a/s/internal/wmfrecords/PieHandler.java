/*
 * Draws a closed arc figure from an eight-value record made of a bounding rectangle, a start point
 * and an end point. Each point's angle around the rectangle's center gives the start angle and the
 * sweep. The arc is closed into a path, which is filled with the device context's image brush and
 * then outlined with its pen, each only when it is set.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.records5.MatrixRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.globalization.MathHelper;

public class PieHandler extends RasterOpHandler {
	@Override
	public void applyRop(RecordBase record, RenderContext2 context, DeviceContext dc) {
		MatrixRecord eightShort = (MatrixRecord) record;

		PointF2 start = new PointF2(eightShort.getM11(), eightShort.getM10());
		PointF2 end = new PointF2(eightShort.getM01(), eightShort.getM00());

		RectangleF2 rect = RectangleF2.fromLTRB(eightShort.getM31(), eightShort.getM30(),
				eightShort.getM21(), eightShort.getM20()).copyRect();

		// The center is the midpoint of the rectangle. For the rectangle (0, 0, 100, 100) it is
		// (50, 50), so a start point of (100, 50) gives atan2(50, 0), which is 90 degrees.
		PointF2 center = new PointF2(rect.getX() + (rect.getWidth() / 2.0F), rect.getY() + (rect.getHeight() / 2.0F));

		// Angles in degrees (radians * 180 / PI)
		float startAngle = (float) (MathHelper.atan2(start.getX() - center.getX(), start.getY() - center.getY())
				* 57.29577951308232);
		float endAngle = (float) (MathHelper.atan2(end.getX() - center.getX(), end.getY() - center.getY())
				* 57.29577951308232);
		// Angles are moved into the range 0 to 360, so -90 becomes 270.
		if (startAngle < 0)
			startAngle = 360 + startAngle;
		if (endAngle < 0)
			endAngle = 360 + endAngle;
		// A start of 270 and an end of 90 give -180, which is corrected to 180. The sweep
		// therefore always runs forward from the start, and equal angles give 0.
		float sweep = endAngle - startAngle;
		if (sweep < 0)
			sweep = 360 + sweep;
		GraphicsPath2 path = new GraphicsPath2();
		path.addArc(rect.copyRect(), startAngle, sweep);
		path.closePath();

		// The fill runs before the outline, so the pen stroke is drawn on top.
		if (dc.getImage() != null)
			context.drawStyledWithMode(dc.getImage(), path);

		if (dc.getPen() != null)
			context.drawStyled(dc.getPen(), path);
	}
}
