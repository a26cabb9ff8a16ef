/*
 * Turns a pattern-brush record into a device-independent bitmap and stores it. A fresh info header
 * gets the record bitmap's planes, width, height and bits-per-pixel, and its remaining fields are
 * set to fixed values. The pattern bytes become the image data, and the bitmap is wrapped in a
 * dW.a object stored under the record's index in the canvas's v() object. inEnumeration is never
 * read.
 */
package com.belvovio.editor.internal.c.a.i.internal.iu;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfBitmap16;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfBitmapInfoHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreatePatternBrush;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

/**
 * WMF CREATEPATTERNBRUSH Render
 *
 */
public class h extends B {
	@Override
	public void a(WmfObject record, boolean inEnumeration,
			com.belvovio.editor.internal.c.a.i.internal.it.a context) {
		WmfCreatePatternBrush recordCreatePattern = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(record,
				WmfCreatePatternBrush.class);
		if (recordCreatePattern == null)
			throw new ArgumentException(
					aV.a(new String[] { aD.a(this).u(), " don't render object ", aD.a(record).u() }));

		WmfDeviceIndependentBitmap dibBitmap = new WmfDeviceIndependentBitmap();

		WmfBitmapInfoHeader dibHeader = new WmfBitmapInfoHeader();
		// The header is attached before it is filled in; the later setters change this same
		// object, which is why getHeader().setBitCount still reaches it.
		dibBitmap.setHeader(dibHeader);

		WmfBitmap16 bitmap16 = recordCreatePattern.getBitmap();
		// The 0xff mask keeps only the low eight bits, so a value of -1 becomes 255 rather than a
		// negative count.
		dibHeader.setPlanes((short) (0xff & bitmap16.getPlanes()));
		dibHeader.setWidth(bitmap16.getWidth());
		dibHeader.setHeight(bitmap16.getHeight());
		dibBitmap.getHeader().setBitCount(com.belvovio.editor.internal.c.a.i.internal.in.a
				.a(0xff & recordCreatePattern.getBitmap().getBitsPixel()));

		dibHeader.setColorImportant(0);
		dibHeader.setColorUsed(0);
		dibHeader.setCompression(0);
		// 0x28 is 40, the header size written here. Colour counts and compression are zero, and
		// the image size equals the pattern length, so a 64-byte pattern gives image size 64.
		dibHeader.setHeaderSize(0x28);
		dibHeader.setImageSize(recordCreatePattern.getPattern().length);
		dibBitmap.setAData(recordCreatePattern.getPattern());

		com.belvovio.editor.internal.c.a.i.internal.dW.a pattern = new com.belvovio.editor.internal.c.a.i.internal.dW.a();
		pattern.a(0);
		pattern.a(dibBitmap);
		context.a().v().a(recordCreatePattern.getIndex(), pattern);
	}
}
