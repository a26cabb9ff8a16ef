/*
 * Base for records read from a binary stream. The constructor reads one byte at a fixed offset as
 * an unsigned type from 0 to 255, then seeks back to the recorded start, so subclasses read from
 * where the reader began.
 */
package com.belvovio.editor.internal.layout4;

abstract class BinaryRecord
{
	private com.belvovio.editor.internal.support.internal.BinaryReader2 stream;
	private long startPosition;
	private int type;

	protected BinaryRecord(com.belvovio.editor.internal.support.internal.BinaryReader2 reader) throws Exception
	{
		this.stream = reader;
		startPosition = reader.getBaseStream().getPosition();
		// Peek at the type byte at a fixed offset, then restore the position.
		reader.getBaseStream().seek(511L, 1);
		type = reader.readByte() & 0xff;
		reader.getBaseStream().seek(startPosition, 0);
	}

	protected final long getStartPosition()
	{
		return startPosition;
	}

	protected final int getType()
	{
		return type;
	}

	protected final com.belvovio.editor.internal.support.internal.BinaryReader2 getStream()
	{
		return stream;
	}
}
