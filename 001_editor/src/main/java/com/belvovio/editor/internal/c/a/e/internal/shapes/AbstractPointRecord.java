/*
 * Parses a bounding rectangle and a counted list of points stored as 4-byte pairs read with
 * readPoint16. Record classes that differ only in type and render call share this parsing.
 */
package com.belvovio.editor.internal.c.a.e.internal.shapes;

import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

public abstract class AbstractPointRecord extends BaseRecord {
	Rectangle bounds;
	Point[] points;

	@Override
	public void load(byte[] buf, int baseOffset, int size) throws EmfException2, IOException {
		int offset;
		offset = baseOffset;
		bounds = BinaryReader2.readRectangle(buf, offset);
		offset += 16;
		int numPoints = BinaryReader2.readInt(buf, offset);
		offset += 4;
		// The 20 bytes are the 16-byte rectangle plus the 4-byte count, and each point takes 4
		// bytes. So size 60 allows at most 10 points, and a negative count is rejected.
		if(numPoints < 0 || numPoints > (size-20)/4)
			throw new IOException("Error reading points");
		points = new Point[numPoints];
		for(int i = 0; i < numPoints; ++i, offset += 4) {
			points[i] = BinaryReader2.readPoint16(buf, offset);
		}

	}

}
