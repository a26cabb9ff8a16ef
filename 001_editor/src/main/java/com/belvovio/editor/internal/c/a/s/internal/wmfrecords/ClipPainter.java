/*
 * Fills the path of a rectangle read from a four-short record, first with the device context's
 * image and then with its pen, skipping whichever is null.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.QuadShortRecordC;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;

public class ClipPainter
	extends RasterOpHandler
{

	@Override
	public void applyRop(RecordBase wmfRecord, RenderContext2 canvas, DeviceContext dc)
	{
		QuadShortRecordC record = (QuadShortRecordC)wmfRecord;

		if (dc.getImage() != null)
		{
			// Width and height each subtract one, so the right and bottom values lie outside the
			// rectangle: left 10 and right 20 give a width of 9.
			canvas.drawPathOnCanvas(dc.getImage(), new RectangleF2(record.getFourth(),
																   record.getThird(),
																   record.getSecond() - 1 - record.getFourth(),
																   record.getFirst() - 1 - record.getThird()));
		}

		if (dc.getPen() != null)
		{
			canvas.drawPathOnCanvas(dc.getPen(), new RectangleF2(record.getFourth(),
																 record.getThird(),
																 record.getSecond() - 1 - record.getFourth(),
																 record.getFirst() - 1 - record.getThird()));
		}
	}
}
