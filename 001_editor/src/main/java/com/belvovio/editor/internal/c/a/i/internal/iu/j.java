/*
 * Stores a region-creation record. After the type check it passes the record's index and region to
 * a(...) on the canvas's v() object. inEnumeration is never read, so this runs in both passes.
 */
package com.belvovio.editor.internal.c.a.i.internal.iu;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreateRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

/**
 * WMF CREATEREGION Render
 *
 */
public class j extends B {
	@Override
	public void a(WmfObject record, boolean inEnumeration,
			com.belvovio.editor.internal.c.a.i.internal.it.a context) {
		WmfCreateRegion recordCreateRegion = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(record,
				WmfCreateRegion.class);
		if (recordCreateRegion == null)
			throw new ArgumentException(
					aV.a(new String[] { aD.a(this).u(), " don't render object ", aD.a(record).u() }));

		// The region object from the record is handed on directly, with no copy or check.
		context.a().v().a(recordCreateRegion.getIndex(), recordCreateRegion.getRegion());
	}
}
