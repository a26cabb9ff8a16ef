/*
 * Handles an arc record. Enumeration hands context.a the record's rectangle and returns. Drawing
 * passes the rectangle, start point and end point to canvas a(...), then calls canvas b(...) with
 * the end point converted to a PointF.
 */
package com.belvovio.editor.internal.c.a.i.internal.iu;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfArc;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

/**
 * WMF ARC Render
 *
 */
public class b extends B {
	@Override
	public void a(WmfObject record, boolean inEnumeration,
			com.belvovio.editor.internal.c.a.i.internal.it.a context) {
		WmfArc recordArc = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(record, WmfArc.class);
		if (recordArc == null)
			throw new ArgumentException(
					aV.a(new String[] { aD.a(this).u(), " don't render object ", aD.a(record).u() }));

		if (inEnumeration) {
			context.a(recordArc.getRectangle());
			return;
		}

		// The end point is read once into end, so the arc call and the follow-up b(...) call get
		// the same value.
		Point end = recordArc.getEndArc();
		com.belvovio.editor.internal.c.a.i.internal.aL.a canvas = context.a();
		canvas.a(recordArc.getRectangle(), recordArc.getStartArc(), end);
		canvas.b(Point.to_PointF(end));
	}
}
