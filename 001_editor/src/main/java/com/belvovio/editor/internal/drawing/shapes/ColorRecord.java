/*
 * Holds an 8-byte point, a 4-byte color and a 4-byte mode value, read and written in that order
 * for a fixed size of 16 bytes.
 */
package com.belvovio.editor.internal.drawing.shapes;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;

public final class ColorRecord extends Record {

	static final int None = 0x00000000;
	static final int Srgb = 0x00000001;

	Point origin = null;
	Color color = null;
	int mode;

	@Override
	public void read(byte[] data, int offset, int count) throws MetafileException, IOException {
		origin = ByteUtil.readPoint(data, offset);
		offset += 8;
		color = ByteUtil.readColor(data, offset);
		offset += 4;
		mode = ByteUtil.readInt(data, offset);
	}

	@Override
	public int getDeclaredSize() {
		return 53;
	}

	@Override
	public int getSize() {
		return 16;
	}

	@Override
	public int write(byte[] data, int offset) {
		ByteUtil.writePoint(data, offset, origin);
		offset += 8;
		ByteUtil.writeColor(data, offset, color);
		offset += 4;
		ByteUtil.writeInt(data, offset, mode);
		offset += 4;
		// Returns the offset just past the record, which is the starting offset plus 16.
		return offset;
	}


}
