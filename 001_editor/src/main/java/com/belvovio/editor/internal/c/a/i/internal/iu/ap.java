/*
 * Applies a set-window-origin record. After the type check it calls context.b(true) during
 * enumeration and returns if context.d() is true. Otherwise it passes the record's point through
 * aL.f.a to the canvas's w() object.
 */
package com.belvovio.editor.internal.c.a.i.internal.iu;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetWindowOrg;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

/**
 * WMF SETWINDOWORG Render
 *
 */
public class ap extends B {
	@Override
	public void a(WmfObject record, boolean inEnumeration,
			com.belvovio.editor.internal.c.a.i.internal.it.a context) {
		WmfSetWindowOrg recordSetWindowOrg = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(record,
				WmfSetWindowOrg.class);
		if (recordSetWindowOrg == null)
			throw new ArgumentException(
					aV.a(new String[] { aD.a(this).u(), " don't render object ", aD.a(record).u() }));

		if (inEnumeration)
			context.b(true);
		// This check comes after context.b(true), so that call is still made on passes where the
		// origin update is skipped.
		if (context.d())
			return;

		context.a().w().a(com.belvovio.editor.internal.c.a.i.internal.aL.f.a(recordSetWindowOrg.getPoint()));
	}
}
