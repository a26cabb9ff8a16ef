/*
 * Reads six single-precision floats into a new TransformData in the order M11, M12, M21, M22, Dx,
 * Dy.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.TransformData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;

public class HeaderReader extends RecordReader {
	@Override
	public SizedObject read(BinaryReader2 reader) {
		TransformData matrix = new TransformData();
		matrix.setM11(reader.readSingle());
		matrix.setM12(reader.readSingle());
		matrix.setM21(reader.readSingle());
		matrix.setM22(reader.readSingle());
		// The translation follows the four matrix factors, so reordering these reads shifts every
		// value.
		matrix.setDx(reader.readSingle());
		matrix.setDy(reader.readSingle());
		return matrix;
	}
}
