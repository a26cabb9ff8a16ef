/*
 * Record type 5 with 8-byte points parsed by AbstractWidePointRecord. On render, the whole point
 * array is passed to renderer.drawBezierAll.
 */
package com.belvovio.editor.internal.c.a.e.internal.shapes;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;

public final class PolygonWideRecord extends AbstractWidePointRecord {

	@Override
	public int getRecordType() {
		return 0x05;
	}

	@Override
	protected void renderRecord(GraphicsModeController renderer, Metafile meta, int recordOffset) throws EmfException2 {
		// Uses the points exactly as load parsed them.
		renderer.drawBezierAll(points);
	}
}
