/*
 * Reads a byte blob prefixed with its int length and rejects negative lengths.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import java.io.ByteArrayOutputStream;

final class EmbeddedBlob extends ByteArrayRecord
{
	EmbeddedBlob(byte[] bytes)
	{
		super(bytes);
	}

	static EmbeddedBlob read(BinaryReader2 reader) throws Exception
	{
		int lenght = reader.readInt();
		if (lenght < 0)
			throw new IllegalStateException("Invalid embedded blob length.");
		byte[] bytes = readBytesInChunks(reader, lenght);
		return new EmbeddedBlob(bytes);
	}

	private static final int READ_CHUNK_SIZE = 0x10000;

	// Reads up to the given number of bytes, growing the buffer only as data actually arrives.
	private static byte[] readBytesInChunks(BinaryReader2 reader, int count) throws Exception
	{
		// Reading in chunks of at most 64 KiB means a large declared length does not allocate its
		// full size up front. A short read ends the loop, so the result may be shorter than
		// declared. For 150000 bytes the requests are 65536, 65536 and 18928.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(count, READ_CHUNK_SIZE));
		int remaining = count;
		while (remaining > 0)
		{
			int requested = Math.min(remaining, READ_CHUNK_SIZE);
			byte[] chunk = reader.readBytes(requested);
			out.write(chunk, 0, chunk.length);
			if (chunk.length < requested)
				break;
			remaining -= chunk.length;
		}
		return out.toByteArray();
	}
}
