/*
 * Builds a point array from a glyph record's entries and passes it with the device context's pen
 * to fillRects. Nothing is drawn when no pen is set, and no image-brush pass runs here.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.GlyphRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class PolygonHandler extends RasterOpHandler {
	@Override
	public void applyRop(RecordBase record, RenderContext2 context, DeviceContext dc) {
		GlyphRecord glyphRecord = (GlyphRecord) record;

		short num = glyphRecord.getCode();
		// The short code is clamped to the glyph array length: code 5 with 3 glyphs gives 3, and
		// code -2 gives 0.
		int count = Math.max(0, Math.min(num, glyphRecord.getGlyphs().length));
		PointF2[] points;

		points = (PointF2[]) (PointF2[]) ArrayHelper2.toArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(PointF2.class), count));
		for (int i = 0; i < count; i++) {
			glyphRecord.getGlyphs()[i].toSize().copyTo(points[i]);
		}
		if (dc.getPen() != null)
			context.fillRects(dc.getPen(), points);
	}
}
