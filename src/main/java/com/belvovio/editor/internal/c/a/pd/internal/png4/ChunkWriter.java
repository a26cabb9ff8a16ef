/*
 * Frames the bytes a subclass's encode produces as a chunk: a 32-bit length, then the encoded
 * bytes, then a CRC-32 computed over all of the encoded bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.io.BigEndianStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import java.util.zip.CRC32;

public abstract class ChunkWriter
{
	public void writeTo(BigEndianStream output)
	{
		byte[] chunkData = encode();
		MemoryStream2 stream = new MemoryStream2(chunkData);
		CRC32 calculator = new CRC32();

		// The first four encoded bytes are the type tag, so they are left out of the length; a
		// 10-byte encoding writes a length of 6.
		long length = stream.getLength() - 4L;
		calculator.update(chunkData, 0, chunkData.length);
		int checksum = (int) calculator.getValue();

		output.writeInt32(TypeHelper.toLong(length, 11));
		output.write(stream.toArray(), 0, TypeHelper.toInt(stream.getLength(), 11));
		output.writeInt32(TypeHelper.toLong(checksum, 9));
	}

	/**
	 * Encodes the chunk data.
	 * @return Encoded chunk data.
	 */
	protected abstract byte[] encode();
}
