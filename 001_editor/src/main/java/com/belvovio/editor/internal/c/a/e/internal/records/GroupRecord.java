/*
 * Parses a record that carries an object id, an optional bitmap and mask, a width and height, a
 * PaintSpec block of variable length and a counted list of child ids. On render, it bundles all of
 * these into a Pen2 and registers it with the renderer under the id. The length returned by
 * PaintSpec.readFull decides where the child count starts, so the fields must be read in this
 * order.
 */
package com.belvovio.editor.internal.c.a.e.internal.records;

import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics.style.BmpImage2;
import com.belvovio.editor.internal.graphics.style.Pen2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.fonts.model.PaintSpec;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;

import java.io.IOException;

public final class GroupRecord extends BaseRecord {

	int objectId;
	int width, height;
	BmpImage2 clipGeometry;
	PaintSpec dictionary;
	/**
	 * Filled by load with exactly the number of ids stated in the record.
	 */
	int[] childIds;

	@Override
	public void load(byte[] buf, int baseOffset, int size) throws EmfException2, IOException {

		// bitmap offsets are counted from 8 bytes before the record data
		int recordStart = baseOffset - 8;
		int offset = baseOffset;
		objectId = BinaryReader2.readInt(buf, offset);
		offset += 4;
		int bitOffset = BinaryReader2.readInt(buf, offset);
		offset += 4;
		int bitsize = BinaryReader2.readInt(buf, offset);
		offset += 4;
		int maskOffset = BinaryReader2.readInt(buf, offset);
		offset += 4;
		int masksize = BinaryReader2.readInt(buf, offset);
		offset += 4;
		width = BinaryReader2.readInt(buf, offset);
		offset += 4;
		height = BinaryReader2.readInt(buf, offset);
		offset += 4;
		dictionary = new PaintSpec();
		// readFull's return is used as the byte length of the PaintSpec block, which places the
		// child count directly after it.
		int lenSpect = dictionary.readFull(buf, offset);
		int childrenOffset = offset + lenSpect;
		int childCount = BinaryReader2.readInt(buf, childrenOffset);
		childrenOffset += 4;
		// The count is capped by the number of 4-byte ints left in size once the children start.
		// For example, size 100 with the children 60 bytes past baseOffset allows at most 10 ids.
		// Negative counts are rejected, which also prevents a negative array size.
		if (childCount < 0 || childCount > (size - (childrenOffset - baseOffset)) / 4)
			throw new IOException("Error reading children");
		childIds = new int[childCount];
		for (int i = 0; i < childCount; i++) {
			childIds[i] = BinaryReader2.readInt(buf, childrenOffset);
			childrenOffset += 4;
		}
		// A bitmap offset of zero or less means there is no clip bitmap, so clipGeometry stays
		// null and Pen2 receives null.
		if (bitOffset > 0) {
			clipGeometry = new BmpImage2();
			// Offsets count from recordStart, as in the shape records.
			clipGeometry.readDibData(buf, recordStart + bitOffset, bitsize, recordStart + maskOffset, masksize);
		}
	}

	@Override
	public int getRecordType() {
		return 95;
	}

	@Override
	protected void renderRecord(GraphicsModeController renderer, Metafile meta, int recordOffset) throws EmfException2 {
		// The Pen2 is created on each render from the fields that load parsed.
		Pen2 group = new Pen2(width, height, dictionary, childIds, clipGeometry);
		renderer.setObject(objectId, group);
	}
}
