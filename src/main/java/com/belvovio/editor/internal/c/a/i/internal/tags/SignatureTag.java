package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.color.ConverterException;
import com.belvovio.editor.internal.c.a.i.internal.icc.BigEndianReader;

/**
* Tag of the SignatureType type: one four-byte signature (technology, image state...).
*/
class SignatureTag extends TagBase {
	private int value;

	@Override
	public void read(BigEndianReader r) {
		signature = (int)r.readUInt32();
		checkSignature();
		reserved = r.readUInt32();
		value = (int)r.readUInt32();
	}

	@Override
	protected void checkSignature() {
		if (signature != 1936287520)	// SignatureType
			throw new ConverterException();
	}
}
