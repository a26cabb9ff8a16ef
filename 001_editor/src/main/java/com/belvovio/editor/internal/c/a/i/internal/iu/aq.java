/*
 * Handles a stretch-blit record in two passes. In the enumeration pass it hands context.a a
 * rectangle made from the destination position and destination size, then returns. In the other
 * pass it copies the record's bitmap bits into a new device-independent bitmap. It then passes
 * that bitmap to the canvas's a(...) call with the destination point, the destination size and the
 * record's raster operation.
 */
package com.belvovio.editor.internal.c.a.i.internal.iu;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfStretchBlt;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.cO;

/**
 * WMF STRETCHBLT Render
 *
 */
public class aq extends B {
	@Override
	public void a(WmfObject record, boolean inEnumeration,
			com.belvovio.editor.internal.c.a.i.internal.it.a context) {
		WmfStretchBlt recordStretchBlt = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(record,
				WmfStretchBlt.class);
		if (recordStretchBlt == null)
			throw new ArgumentException(
					aV.a(new String[] { aD.a(this).u(), " don't render object ", aD.a(record).u() }));

		if (inEnumeration) {
			context.a(new Rectangle(recordStretchBlt.getDstPosition(),
					new Size(recordStretchBlt.getDestWidth(), recordStretchBlt.getDestHeight())));
			// Because of this return, no bitmap is built or handed on while enumerating.
			return;
		}

		WmfDeviceIndependentBitmap dibBitmap = new WmfDeviceIndependentBitmap();
		// Only the raw bits are set here and no header is assigned, unlike the CREATEPATTERNBRUSH
		// handler, which fills one in.
		dibBitmap.setAData(recordStretchBlt.getBitmap().getBits());

		context.a().a(dibBitmap,
				com.belvovio.editor.internal.c.a.i.internal.drawing6.W.b(
						com.belvovio.editor.internal.c.a.i.internal.aL.f.a(recordStretchBlt.getDstPosition())),
				new cO(recordStretchBlt.getDestWidth(), recordStretchBlt.getDestHeight()),
				recordStretchBlt.getRasterOperation());
	}
}
