/*
 * Writes a fixed-layout header through the BinaryWriter: constant unsigned shorts come first and
 * last, with the bit depth as an int and then the flags between them.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class HeaderWriter4
{
	private BinaryWriter writer;
	
	HeaderWriter4(BinaryWriter writer)
	{
		this.writer = writer;
	}
	
	final void writeHeader(int maxWidth, int maxHeight, int bitDepth, short flags) throws Exception
	{
		writer.writeUnsignedShort(2);
		writer.writeUnsignedShort(0);
		writer.writeInt(bitDepth);
		// The mask yields the unsigned 16-bit value of the signed short, so flags of -1 are
		// written as 65535.
		writer.writeUnsignedShort(65535 & flags);
		writer.writeUnsignedShort(4096);
		writer.writeUnsignedShort(0);
		writer.writeUnsignedShort(0);
	}
}
