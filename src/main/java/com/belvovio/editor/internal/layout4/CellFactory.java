/*
 * A typed list of SignatureHeader items that passes 12 to its base and reads each item from a
 * binary reader.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

final class CellFactory extends TypedList<SignatureHeader> {
	CellFactory() {
		super(12);
	}

	@Override
	protected final ThrowingHandler readItem(BinaryReader2 reader) throws Exception {
		return new SignatureHeader(reader);
	}
}
