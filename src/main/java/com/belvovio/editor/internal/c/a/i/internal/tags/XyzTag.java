/*
 * Reads an XYZ tag: after the signature check and the reserved word, three fixed-point numbers go
 * into the X, Y and Z of one XyzColor. The tag holds that object for its whole life, and getXyz
 * returns the object itself, not a copy.
 */
package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.color.ConverterException;
import com.belvovio.editor.internal.c.a.i.internal.icc.BigEndianReader;
import com.belvovio.editor.internal.c.a.i.internal.icc.XyzColor;

/**
 * Tag of the XYZType type: one XYZ value (a white point or a colorant).
 */
public class XyzTag extends TagBase {
	private final XyzColor xyz = new XyzColor();

	@Override
	public void read(BigEndianReader r) {
		signature = (int)r.readUInt32();
		checkSignature();
		reserved = r.readUInt32();
		float[] values = r.readFixed32s(3);
		xyz.setX(values[0]);
		xyz.setY(values[1]);
		xyz.setZ(values[2]);
	}

	@Override
	protected void checkSignature() {
		if (signature != 1482250784)	// XyzType
			throw new ConverterException();
	}

	public XyzColor getXyz() {
		return xyz;
	}
}
