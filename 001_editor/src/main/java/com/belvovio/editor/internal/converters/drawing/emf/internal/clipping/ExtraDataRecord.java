/*
 * Reads record type 75, a 32-bit value followed by optional region data, and on replay passes both
 * to the controller's clip combine. load must run first, because renderRecord only reads the two
 * fields that load fills.
 */
package com.belvovio.editor.internal.converters.drawing.emf.internal.clipping;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.fonts.model.WmfRegion2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import java.io.IOException;

public final class ExtraDataRecord extends BaseRecord {
	/**
	 * Second 32-bit value of the record body, passed unchanged as combineClip's second argument.
	 */
	int handle;
	WmfRegion2 payload;

	@Override
	public void load(byte[] bytes, int offs, int size) throws EmfException2, IOException {
		// skip the region data size
		offs += 4;
		this.handle = BinaryReader2.readInt(bytes, offs);
		offs += 4;
		// With no bytes left the payload stays null, and null is what combineClip receives.
		if (offs < size) {
			// A new region is built on each load, and the else branch sets the field to null, so a
			// reused record never keeps an old payload.
			this.payload = new WmfRegion2();
			offs += this.payload.readExtent(bytes, offs);
		} else {
			this.payload = null;
		}
	}

	@Override
	public int getRecordType() {
		return 75;
	}

	@Override
	protected void renderRecord(GraphicsModeController graphics, Metafile player, int nIndex) throws EmfException2 {
		graphics.combineClip(this.payload, this.handle);
	}
}
