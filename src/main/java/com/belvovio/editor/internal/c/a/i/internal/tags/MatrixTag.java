/*
 * Reads a 3x3 matrix tag: it checks the type signature, skips the reserved word, then decodes nine
 * fixed-point numbers that replace the initial array. A wrong signature throws ConverterException
 * before the reserved word is read.
 */
package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.color.ConverterException;
import com.belvovio.editor.internal.c.a.i.internal.icc.BigEndianReader;

public class MatrixTag extends TagBase {
	private float[] matrix = new float[9];

	@Override
	public void read(BigEndianReader r) {
		signature = (int)r.readUInt32();
		checkSignature();
		reserved = r.readUInt32();
		matrix = r.readFixed32s(9);
	}

	@Override
	protected void checkSignature() {
		if (signature != 1936077618)	// S15Fixed16ArrayType
			throw new ConverterException();
	}

	public float[] getMatrix() {
		return matrix;
	}
}
