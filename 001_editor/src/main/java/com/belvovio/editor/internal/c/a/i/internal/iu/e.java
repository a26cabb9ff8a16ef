/*
 * Stores a brush-creation record. After the type check it passes the record's index and log brush
 * to a(...) on the canvas's v() object. inEnumeration is never read, so this runs the same way in
 * both passes.
 */
package com.belvovio.editor.internal.c.a.i.internal.iu;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreateBrushInDirect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

/**
 * REcord Render
 *
 */
public class e extends B {
	@Override
	public void a(WmfObject record, boolean inEnumeration,
			com.belvovio.editor.internal.c.a.i.internal.it.a context) {
		WmfCreateBrushInDirect recordCreateBrushIndirect = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(record,
				WmfCreateBrushInDirect.class);
		if (recordCreateBrushIndirect == null)
			throw new ArgumentException(
					aV.a(new String[] { aD.a(this).u(), " don't render object ", aD.a(record).u() }));

		// The DELETEOBJECT handler later calls c(...) on this same v() object with an object
		// index.
		context.a().v().a(recordCreateBrushIndirect.getIndex(),
				recordCreateBrushIndirect.getLogBrush());
	}
}
