/*
 * Parses a record that holds an object id, a second int and the offsets and sizes of a bitmap and
 * its mask, and decodes that bitmap into a BmpImage2. On render, the decoded image is wrapped in a
 * TexturePaintBrush and registered with the renderer under the object id. load must run before
 * renderRecord, because renderRecord reads the geometry field that load fills. Subclasses supply
 * only the record type.
 */
package com.belvovio.editor.internal.c.a.e.internal.records;

import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics.style.BmpImage2;
import com.belvovio.editor.internal.graphics.style.TexturePaintBrush;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;

import java.io.IOException;

public abstract class AbstractShapeRecord extends BaseRecord {
	/**
	 * Key under which the brush is handed to renderer.setObject.
	 */
	int objectId;
	int generation;
	BmpImage2 geometry;

	@Override
	public void load(byte[] buf, int baseOffset, int size) throws EmfException2, IOException {
		// bitmap offsets are counted from 8 bytes before the record data
		int recordStart = baseOffset - 8;
		int offset;
		offset = baseOffset;
		// Six 4-byte ints are read in a fixed order, each advancing offset by 4: id, generation,
		// bitmap offset, bitmap size, mask offset, mask size.
		objectId = BinaryReader2.readInt(buf, offset);
		offset += 4;
		generation = BinaryReader2.readInt(buf, offset);
		offset += 4;
		int bitOffset = BinaryReader2.readInt(buf, offset);
		offset += 4;
		int bitsize = BinaryReader2.readInt(buf, offset);
		offset += 4;
		int maskOffset = BinaryReader2.readInt(buf, offset);
		offset += 4;
		int masksize = BinaryReader2.readInt(buf, offset);
		offset += 4;
		geometry = new BmpImage2();
		// Both offsets are relative to recordStart, so with baseOffset 108 and bitOffset 40 the
		// bitmap is read at 100 + 40 = 140.
		geometry.readDibData(buf, recordStart + bitOffset, bitsize, recordStart + maskOffset, masksize);
	}

	@Override
	public void renderRecord(GraphicsModeController renderer, Metafile meta, int recordOffset) throws EmfException2 {
		// The brush is built from the decoded image on each render.
		TexturePaintBrush pen = new TexturePaintBrush(geometry.getImage());
		renderer.setObject(objectId, pen);
	}
}
