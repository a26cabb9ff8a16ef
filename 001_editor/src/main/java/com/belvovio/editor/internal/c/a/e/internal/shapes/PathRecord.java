/*
 * Loads a path record with 16-bit points: a rectangle, a count, all the points, and then one type
 * byte per point. It fills the arrays that AbstractPathRecord.buildPath walks.
 */
package com.belvovio.editor.internal.c.a.e.internal.shapes;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

import java.awt.Point;
import java.io.IOException;

public final class PathRecord extends AbstractPathRecord {

	@Override
	public void load(byte[] buf, int baseOffset, int size) throws IOException, EmfException2 {
		int offset = baseOffset;
		bounds = BinaryReader2.readRectangle(buf, offset);
		offset += 16;
		int pointNum = BinaryReader2.readInt(buf, offset);
		offset += 4;
		// Each point costs 5 bytes, 4 for coordinates and 1 for its type byte, after the 20-byte
		// header. So size 70 allows at most 10 points.
		if (pointNum < 0 || pointNum > (size - 20) / 5)
			throw new IOException("Error reading points");
		pointTypes = new byte[pointNum];
		points = new Point[pointNum];
		for(int i = 0; i < pointNum; i++, offset += 4) {
			points[i] = BinaryReader2.readPoint16(buf, offset);
		}
		// The type bytes start right after the last point, because offset carries over from the
		// point loop.
		for(int i = 0; i < pointNum; i++) {
			pointTypes[i] = buf[offset];
			offset++;
		}
	}

	@Override
	public int getRecordType() {
		return 92;
	}

}
