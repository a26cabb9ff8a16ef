/*
 * Handles a chord record. Enumeration only hands context.a the record's rectangle and returns. The
 * drawing pass passes that same rectangle, with the two radial points, to canvas b(...).
 */
package com.belvovio.editor.internal.c.a.i.internal.iu;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfChord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

/**
 * WMF CHORD Render
 *
 */
public class d extends B {
	@Override
	public void a(WmfObject record, boolean inEnumeration,
			com.belvovio.editor.internal.c.a.i.internal.it.a context) {
		WmfChord recordChord = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(record, WmfChord.class);
		if (recordChord == null)
			throw new ArgumentException(
					aV.a(new String[] { aD.a(this).u(), " don't render object ", aD.a(record).u() }));

		if (inEnumeration) {
			context.a(recordChord.getRectangle());
			return;
		}

		// The same getRectangle() value feeds both passes, so what enumeration reports matches the
		// rectangle handed on here.
		context.a().b(recordChord.getRectangle(), recordChord.getRadial1(), recordChord.getRadial2());
	}
}
