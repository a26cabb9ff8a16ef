/*
 * Reads an object id followed by a PaintSpec block. On render, it asks the PaintSpec for a paint
 * through createPaint and registers the result with the renderer under the id. Nothing after the
 * PaintSpec is read.
 */
package com.belvovio.editor.internal.c.a.e.internal.records;

import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.fonts.model.PaintSpec;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;

import java.io.IOException;

public final class ObjectRefRecord extends BaseRecord {

	int objectId;
	PaintSpec dictionary;

	@Override
	public void load(byte[] buf, int baseOffset, int size) throws EmfException2, IOException {
		int offset;
		offset = baseOffset;
		objectId = BinaryReader2.readInt(buf, offset);
		offset += 4;
		dictionary = new PaintSpec();
		// readFull parses from just after the 4-byte id, and its return is treated as the number
		// of bytes it consumed.
		int spectOffset = offset + dictionary.readFull(buf, offset);
	}

	@Override
	public int getRecordType() {
		return 39;
	}

	@Override
	public void renderRecord(GraphicsModeController renderer, Metafile meta, int recordOffset) throws EmfException2 {
		// A new paint is created from the dictionary each time the record renders.
		renderer.setObject(objectId, dictionary.createPaint());
	}

}
