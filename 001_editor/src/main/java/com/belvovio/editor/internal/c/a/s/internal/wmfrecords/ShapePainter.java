/*
 * Fills a rectangle from a four-short record with the device context's image and then with its
 * pen. The flip applies when the map mode is 8 and the world transform has element 3 negative and
 * element 0 positive. In that case the code saves the canvas state, flips the canvas vertically,
 * maps the rectangle's corners through the same flip so they match the new axes, and restores the
 * state after filling.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortQuadRecordC;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;

public class ShapePainter
	extends RasterOpHandler
{

	@Override
	public void applyRop(RecordBase wmfRecord, RenderContext2 canvas, DeviceContext dc)
	{
		ShortQuadRecordC record = (ShortQuadRecordC)wmfRecord;
		Rectangle2 rect = new Rectangle2(record.getFourth(), record.getThird(),
										 record.getSecond() - record.getFourth(),
										 record.getFirst() - record.getThird());
		boolean inverVertically = dc.getMapMode() == 8 && dc.getWorldTransform().getElements()[3] < 0 &&
										  dc.getWorldTransform().getElements()[0] > 0;
		GraphicsState state = null;

		if (inverVertically)
		{
			state = canvas.getFormat();
			Matrix2 matrix = new Matrix2();
			matrix.scale(1f, -1f);
			canvas.applyTransform(matrix);
			Vector2[] points = new Vector2[4];
			points[0] = rect.getTopLeft();
			points[1] = new Vector2(record.getSecond(), record.getThird());
			points[2] = new Vector2(record.getSecond(), record.getFirst());
			points[3] = new Vector2(record.getFourth(), record.getFirst());
			matrix.transform7(points);
			// Traced: corners (5,10), (15,10) and (15,30) map to (5,-10), (15,-10) and (15,-30),
			// giving width 10 and height -20.
			rect = new Rectangle2(points[0].getLocation(), new Size2(points[1].getX() - points[0].getX(),
																	 points[2].getY() - points[0].getY()));
		}

		if (dc.getImage() != null)
		{
			canvas.fillImageRect(dc.getImage(), rect.toRectangleF2());
		}

		if (dc.getPen() != null)
		{
			canvas.fillImageRect(dc.getPen(), rect.toRectangleF2());
		}

		// state is non-null only when the flip was applied, so the canvas is restored in just that
		// case.
		if (state != null)
		{
			canvas.setFormat(state);
		}
	}
}
