/*
 * Handles a stretch-DIB record, which carries its own source bitmap and source rectangle. During
 * enumeration it hands context.a a rectangle made from the destination point and destination size,
 * then returns. Otherwise it builds the source rectangle, destination point and destination size
 * from the record's fields. It passes these to the canvas's a(...) call together with the source
 * bitmap and the raster operation.
 */
package com.belvovio.editor.internal.c.a.i.internal.iu;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfStretchDib;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.cD;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.cO;

/**
 * WMF STRETCHDIB Render
 *
 */
public class ar extends B {
	@Override
	public void a(WmfObject record, boolean inEnumeration,
			com.belvovio.editor.internal.c.a.i.internal.it.a context) {
		WmfStretchDib recordStretchDib = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(record,
				WmfStretchDib.class);
		if (recordStretchDib == null)
			throw new ArgumentException(
					aV.a(new String[] { aD.a(this).u(), " don't render object ", aD.a(record).u() }));

		if (inEnumeration) {
			context.a(new Rectangle(new Point(recordStretchDib.getXDest(), recordStretchDib.getYDest()),
					new Size(recordStretchDib.getDestWidth(), recordStretchDib.getDestHeight())));
			return;
		}

		// The record's fields go in as X, Y, width, height; for example XSrc 10, YSrc 20, SrcWidth
		// 100 and SrcHeight 50 give cD(10, 20, 100, 50).
		cD sourceRect = new cD(recordStretchDib.getXSrc(), recordStretchDib.getYSrc(),
				recordStretchDib.getSrcWidth(), recordStretchDib.getSrcHeight());
		com.belvovio.editor.internal.c.a.i.internal.drawing6.X destPoint = new com.belvovio.editor.internal.c.a.i.internal.drawing6.X(
				recordStretchDib.getXDest(), recordStretchDib.getYDest());
		// Source and destination sizes are kept as separate values, and this method never checks
		// that they match or are nonzero.
		cO destSize = new cO(recordStretchDib.getDestWidth(), recordStretchDib.getDestHeight());
		context.a().a(recordStretchDib.getSourceBitmap(), sourceRect, destPoint, destSize,
				recordStretchDib.getRasterOperation());
	}
}
