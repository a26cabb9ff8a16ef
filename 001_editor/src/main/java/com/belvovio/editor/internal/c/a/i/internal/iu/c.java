/*
 * Handles a bit-blit record. During enumeration it hands context.a the rectangle made from the
 * destination position and size, then returns. Otherwise it copies the record bitmap's bits into a
 * new device-independent bitmap. It passes that bitmap to the canvas's eleven-argument a(...) call
 * with destination X and Y, destination width and height, raster operation, and source X and Y.
 */
package com.belvovio.editor.internal.c.a.i.internal.iu;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfBitBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

/**
 * WMF BITBLT Render
 *
 */
public class c extends B {
	@Override
	public void a(WmfObject record, boolean inEnumeration,
			com.belvovio.editor.internal.c.a.i.internal.it.a context) {
		WmfBitBlt recordBitBlt = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(record, WmfBitBlt.class);
		if (recordBitBlt == null)
			throw new ArgumentException(
					aV.a(new String[] { aD.a(this).u(), " don't render object ", aD.a(record).u() }));

		if (inEnumeration) {
			context.a(new Rectangle(recordBitBlt.getDstPosition(),
					new Size(recordBitBlt.getDestWidth(), recordBitBlt.getDestHeight())));
			return;
		}
		WmfDeviceIndependentBitmap dibBitmap = new WmfDeviceIndependentBitmap();
		dibBitmap.setAData(recordBitBlt.getBitmap().getBits());
		// The last three arguments are fixed at null, 0 and 2, the same values the DIBBITBLT
		// handler passes.
		context.a().a(dibBitmap, recordBitBlt.getDstPosition().getX(),
				recordBitBlt.getDstPosition().getY(), recordBitBlt.getDestWidth(), recordBitBlt.getDestHeight(),
				recordBitBlt.getRasterOperation(), recordBitBlt.getSrcPosition().getX(),
				recordBitBlt.getSrcPosition().getY(), null, 0, 2);
	}
}
