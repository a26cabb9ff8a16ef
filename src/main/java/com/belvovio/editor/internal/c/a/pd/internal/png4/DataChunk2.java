/*
 * Wraps the payload given to setPayload as a chunk body: a four-byte type tag followed by the
 * payload bytes unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter;

public class DataChunk2 extends ChunkWriter
{
	private byte[] payload;

	public void setPayload(byte[] value)
	{
		payload = value;
	}

	private int flags;

	public int getFlags()
	{
		return flags;
	}

	public void setFlags(int value)
	{
		flags = value;
	}

	private long offset;

	public long getOffset()
	{
		return offset;
	}

	public void setOffset(long value)
	{
		offset = value;
	}

	private Stream stream;

	public Stream getStream()
	{
		return stream;
	}

	public void setStream(Stream value)
	{
		stream = value;
	}

	@Override
	protected byte[] encode()
	{
		byte[] prefix = new byte[4];
		ByteWriter.writeInt32(0x49444154L, prefix, 0);

		MemoryStream2 chunk = new MemoryStream2();
		chunk.write(prefix, 0, prefix.length);
		// The payload must be set before encoding, because payload.length is read directly; a
		// 100-byte payload yields 104 bytes and a written length of 100.
		chunk.write(payload, 0, payload.length);

		return chunk.toArray();
	}
}
