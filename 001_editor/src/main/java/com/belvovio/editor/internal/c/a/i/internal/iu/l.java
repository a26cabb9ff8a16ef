/*
 * Handles a DIB bit-blit record, whose source is already a bitmap object, so no new bitmap is
 * built as in the BITBLT handler. Enumeration hands context.a the rectangle made from the
 * destination position and width and height, then returns. Otherwise getSource() goes straight to
 * the canvas's eleven-argument a(...) call with the destination, raster operation and source
 * position.
 */
package com.belvovio.editor.internal.c.a.i.internal.iu;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDibBitBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

/**
 * WMF DIBBITBLT Render
 *
 */
public class l extends B {
	@Override
	public void a(WmfObject record, boolean inEnumeration,
			com.belvovio.editor.internal.c.a.i.internal.it.a context) {
		WmfDibBitBlt recordDibBitBlt = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(record,
				WmfDibBitBlt.class);
		if (recordDibBitBlt == null)
			throw new ArgumentException(
					aV.a(new String[] { aD.a(this).u(), " don't render object ", aD.a(record).u() }));

		if (inEnumeration) {
			context.a(new Rectangle(recordDibBitBlt.getDstPos(),
					new Size(recordDibBitBlt.getWidth(), recordDibBitBlt.getHeight())));
			return;
		}

		// The same width and height are used here as in the enumeration rectangle. The final null,
		// 0 and 2 match those in the BITBLT handler.
		context.a().a(recordDibBitBlt.getSource(), recordDibBitBlt.getDstPos().getX(),
				recordDibBitBlt.getDstPos().getY(), recordDibBitBlt.getWidth(), recordDibBitBlt.getHeight(),
				recordDibBitBlt.getRasterOperation(), recordDibBitBlt.getSrcPos().getX(),
				recordDibBitBlt.getSrcPos().getY(), null, 0, 2);
	}
}
