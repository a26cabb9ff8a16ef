/*
 * Applies a set-window-extent record: the record is type-checked, context.a(true) is called during
 * enumeration, and the extent is passed to the canvas's w() object on every call.
 */
package com.belvovio.editor.internal.c.a.i.internal.iu;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetWindowExt;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

/**
 * WMF SETWINDOWEXT Render
 *
 */
public class ao extends B {
	@Override
	public void a(WmfObject record, boolean inEnumeration,
			com.belvovio.editor.internal.c.a.i.internal.it.a context) {
		WmfSetWindowExt recordSetWindowExt = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(record,
				WmfSetWindowExt.class);
		if (recordSetWindowExt == null)
			throw new ArgumentException(
					aV.a(new String[] { aD.a(this).u(), " don't render object ", aD.a(record).u() }));

		if (inEnumeration){

			context.a(true);}
		
		// This runs in both passes. The point's X is taken as the width and Y as the height, so
		// point (800, 600) becomes Size(800, 600) before it goes through aL.f.a.
		context.a().w().a(com.belvovio.editor.internal.c.a.i.internal.aL.f.a(
				new Size(recordSetWindowExt.getPoint().getX(), recordSetWindowExt.getPoint().getY())));
	}
}
