/*
 * Converts a list record's items to a point array and draws it with the device context's image,
 * using its stretch mode, and then with its pen. The point count is clamped to both the record's
 * declared count and the real item array length, so a declared count larger than the stored items
 * cannot index past the array.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ListRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class PolyPolygonHandler2 extends RasterOpHandler {
	@Override
	public void applyRop(RecordBase record, RenderContext2 context, DeviceContext dc) {
		ListRecord listRecord = (ListRecord) record;
		PointF2[] poly;
		// A declared count of 10 with 6 items gives 6, and a negative declared count gives 0.
		int count = Math.max(0, Math.min(listRecord.getCount(), listRecord.getItems().length));
		poly = (PointF2[]) (PointF2[]) ArrayHelper2.toArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(PointF2.class),
				count));
		for (int i = 0; i < poly.length; i++) {
			listRecord.getItems()[i].toSize().copyTo(poly[i]);
		}
		// The image pass and the pen pass are each skipped when the matching object is null.
		if (dc.getImage() != null)
			context.drawRectsIndexed(dc.getImage(), poly, dc.getStretchMode());
		if (dc.getPen() != null)
			context.fillRectArray(dc.getPen(), poly);
	}
}
