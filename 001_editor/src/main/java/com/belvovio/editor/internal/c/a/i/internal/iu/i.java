/*
 * Stores a pen-creation record. After the type check it passes the record's index and log pen to
 * a(...) on the canvas's v() object. inEnumeration is never read, so this runs the same way in
 * both passes.
 */
package com.belvovio.editor.internal.c.a.i.internal.iu;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreatePenInDirect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

/**
 * WMF CREATEPENINDIRECT Render
 *
 */
public class i extends B {
	@Override
	public void a(WmfObject record, boolean inEnumeration,
			com.belvovio.editor.internal.c.a.i.internal.it.a context) {
		WmfCreatePenInDirect recordCreatePenIndirect = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(record,
				WmfCreatePenInDirect.class);
		if (recordCreatePenIndirect == null)
			throw new ArgumentException(
					aV.a(new String[] { aD.a(this).u(), " don't render object ", aD.a(record).u() }));

		// The DELETEOBJECT handler passes object indexes to c(...) on this same v() object.
		context.a().v().a(recordCreatePenIndirect.getIndex(),
				recordCreatePenIndirect.getLogPen());
	}
}
