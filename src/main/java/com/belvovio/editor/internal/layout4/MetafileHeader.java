/*
 * Reads a header that starts with a size int, then eight ints, keeping the first, third, fourth
 * and fifth as left, top, right and bottom. It then skips size - 32 bytes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

/**
 * Metafile header.
 */
final class MetafileHeader {
	int left;
	int top;
	int right;
	int bottom;

	MetafileHeader(BinaryReader2 binaryReader) throws Exception {
		int size = binaryReader.readInt32();
		left = binaryReader.readInt32();
		binaryReader.readInt32();
		top = binaryReader.readInt32();

		right = binaryReader.readInt32();
		bottom = binaryReader.readInt32();
		binaryReader.readInt32();
		binaryReader.readInt32();
		binaryReader.readInt32();

		binaryReader.readBytes(size - 32);
	}
}
