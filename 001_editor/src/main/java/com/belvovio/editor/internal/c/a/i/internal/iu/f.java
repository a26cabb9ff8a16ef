/*
 * Stores a font-creation record. After the type check it passes the record's index and log font to
 * a(...) on the canvas's v() object. inEnumeration is never read, so enumeration and drawing
 * behave alike.
 */
package com.belvovio.editor.internal.c.a.i.internal.iu;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreateFontInDirect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

/**
 * WMF CREATEFONTINDIRECT Render
 *
 */
public class f extends B {
	@Override
	public void a(WmfObject record, boolean inEnumeration,
			com.belvovio.editor.internal.c.a.i.internal.it.a context) {
		WmfCreateFontInDirect recordCreateIndirectFont = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(record,
				WmfCreateFontInDirect.class);
		if (recordCreateIndirectFont == null)
			throw new ArgumentException(
					aV.a(new String[] { aD.a(this).u(), " don't render object ", aD.a(record).u() }));

		// This follows the same index-plus-value pattern as the brush, pen, palette and region
		// handlers, which use the same v() object.
		context.a().v().a(recordCreateIndirectFont.getIndex(),
				recordCreateIndirectFont.getLogFont());
	}
}
