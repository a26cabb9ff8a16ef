/*
 * Handles a DIB pattern-brush record by wrapping its source bitmap in a new dW.a object and
 * storing it under the record's index in the canvas's v() object. Unlike the CREATEPATTERNBRUSH
 * handler, no header is built here and pattern.a(0) is not called before the bitmap is set.
 * inEnumeration is never read.
 */
package com.belvovio.editor.internal.c.a.i.internal.iu;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDibCreatePatternBrush;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

/**
 * WMF DIBCREATEPATTERNBRUSH Render
 *
 */
public class m extends B {
	@Override
	public void a(WmfObject record, boolean inEnumeration,
			com.belvovio.editor.internal.c.a.i.internal.it.a context) {
		WmfDibCreatePatternBrush recordCreateDibPattern = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(record,
				WmfDibCreatePatternBrush.class);
		if (recordCreateDibPattern == null)
			throw new ArgumentException(
					aV.a(new String[] { aD.a(this).u(), " don't render object ", aD.a(record).u() }));

		com.belvovio.editor.internal.c.a.i.internal.dW.a pattern = new com.belvovio.editor.internal.c.a.i.internal.dW.a();
		pattern.a(recordCreateDibPattern.getSourceBitmap());
		context.a().v().a(recordCreateDibPattern.getIndex(), pattern);
	}
}
