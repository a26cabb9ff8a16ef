/*
 * Carries a clip-region record: an integer value plus an optional RectRegion payload, which render
 * passes together to the renderer's applyClipRegion. The serialized form is a four-byte payload
 * length, then the value, then the region bytes, and getSize counts the same eight bytes plus the
 * region.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regionrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.RectRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;

import java.io.IOException;

public final class LayerRecord extends Record {

	int value;
	RectRegion payload;

	public LayerRecord() {}

	public LayerRecord(RectRegion payload) {
		this.payload = payload;
		this.value = 0x00000005;
	}

	@Override
	public void read(byte[] recorddata, int offset, int datasize) throws ImageFormatException, IOException {
		// The stored length field is skipped, and write recomputes it from the payload.
		offset += 4;
		value = BinaryIO.readInt(recorddata, offset);
		offset += 4;
		// When offset has reached datasize, payload is set to null, so a later write emits a zero
		// length and no region.
		if (offset < datasize) {
			payload = new RectRegion();
			offset += payload.readRegion(recorddata, offset);
		} else {
			payload = null;
		}
	}

	@Override
	public int getRecordType() {
		return 0x0000004B;
	}

	@Override
	public int getSize() {
		int size = 0;
		if (payload != null) {
			size = payload.getSize();
		}
		return 8 + size;
	}

	@Override
	public int write(byte[] recorddata, int offset) {
		int size = 0;
		if (payload != null) {
			size = payload.getSize();
		}
		BinaryIO.writeInt(recorddata, offset, size);
		offset += 4;
		BinaryIO.writeInt(recorddata, offset, value);
		offset += 4;

		if (payload != null) {
			offset = payload.writeRegion(recorddata, offset);
		}
		return offset;
	}

	@Override
	protected void render(MetafileRenderer renderer, Metafile metafile, int flags) throws ImageFormatException {
		renderer.applyClipRegion(this.payload, this.value);
	}
}
