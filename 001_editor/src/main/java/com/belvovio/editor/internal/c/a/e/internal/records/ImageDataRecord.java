/*
 * Reads an object id followed by a FontFileHeader and copies the bytes after the header into data.
 * On render, it builds a TextStyle from the renderer and the header and registers it under the id.
 * The copied data bytes stay on the record, but renderRecord uses only the header.
 */
package com.belvovio.editor.internal.c.a.e.internal.records;

import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.fonts.model.FontFileHeader;
import com.belvovio.editor.internal.fonts.model.TextStyle;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;

import java.io.IOException;

public final class ImageDataRecord extends BaseRecord {

	int objectId;
	FontFileHeader header;
	byte[] data;

	@Override
	public void load(byte[] buf, int baseOffset, int size) throws EmfException2, IOException {
		int offset = baseOffset;
		objectId = BinaryReader2.readInt(buf, offset);
		offset += 4;
		header = new FontFileHeader();
		// readHeader's return is added to offset as the header's byte length, so dataOffset is the
		// buffer position where the bytes after the header begin.
		int dataOffset = offset + header.readHeader(buf, offset);
		data = new byte[size - dataOffset];
		System.arraycopy(buf, dataOffset, data, 0, size - dataOffset);
	}

	@Override
	public int getRecordType() {
		return 82;
	}

	@Override
	public void renderRecord(GraphicsModeController renderer, Metafile meta, int recordOffset) throws EmfException2 {
		// The TextStyle receives the renderer itself as well as the parsed header.
		TextStyle font = new TextStyle(renderer, header);
		renderer.setObject(objectId, font);
	}
}
