/*
 * Draws the bitmap held in a record onto the canvas, converting it with the device context's
 * palette. The source rectangle's corner and size come from the record's fields, and so does the
 * destination point.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ParagraphRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;

public class RectPainter
	extends RasterOpHandler
{

	@Override
	public void applyRop(RecordBase wmfRecord, RenderContext2 canvas, DeviceContext dc)
	{
		ParagraphRecord record = (ParagraphRecord)wmfRecord;
		DibImage dib = record.getStyle();
		// Masking with 0xFFFF keeps only the low 16 bits as an unsigned value, so a stored -1
		// becomes 65535.
		Rectangle2 src = new Rectangle2(record.getSpacingAfter() & 0xFFFF, record.getSpacingBefore() & 0xFFFF,
										record.getTabStop() & 0xFFFF, record.getLineHeight() & 0xFFFF);
		canvas.drawImageRectSized(dib.toBitmap(dc.getPalette()), record.getFirstLine() & 0xFFFF,
										   record.getAlignment() & 0xFFFF, src.toRectangleF2(),
										   2);
	}
}
