/*
 * Handles a delete-object record by passing its object index to c(...) on the canvas's v() object.
 * The create handlers pass indexes and values to that same object through a(...). inEnumeration is
 * never read, so this runs in both passes.
 */
package com.belvovio.editor.internal.c.a.i.internal.iu;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeleteObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

/**
 * WMF DELETEOBJECT Render
 *
 */
public class k extends B {
	@Override
	public void a(WmfObject record, boolean inEnumeration,
			com.belvovio.editor.internal.c.a.i.internal.it.a context) {
		WmfDeleteObject recordDeleteObject = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(record,
				WmfDeleteObject.class);
		if (recordDeleteObject == null)
			throw new ArgumentException(
					aV.a(new String[] { aD.a(this).u(), " don't render object ", aD.a(record).u() }));

		context.a().v().c(recordDeleteObject.getObjectIndex());
	}
}
