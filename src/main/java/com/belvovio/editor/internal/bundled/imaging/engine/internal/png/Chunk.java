package com.belvovio.editor.internal.bundled.imaging.engine.internal.png;

import com.belvovio.editor.internal.c.a.i.internal.png2.PngDataStream;
import com.belvovio.editor.internal.checksum.Crc32;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;
import java.util.zip.CRC32;

/**
 * Base of the PNG chunks; writes the serialized body framed by its length and checksum.
 */
public abstract class Chunk
{
	/**
	 * Must return the 4-byte type code followed by the chunk data, because writeTo relies on that
	 * prefix.
	 */
	protected abstract byte[] serializeBody();

	public void writeTo(PngDataStream stream)
	{
		byte[] data = this.serializeBody();
		MemoryStream dataStream = new MemoryStream(data);

		// Write length
		Crc32 crc = new Crc32();
		final long checksumSize = 4l;

		// The length field excludes the 4-byte type prefix, so a 13-byte body gives 9.
		long lengthToCalculate = dataStream.getLength() - checksumSize;
		// The CRC covers type and data together, as PNG requires. The mask below keeps it unsigned
		// within 32 bits.
		int dwCrc = crc.computeCrc(dataStream);

		stream.writeUInt32(lengthToCalculate);

		// Write data
		stream.writeFrom(data, 0, (int)dataStream.getLength());

		// Write checksum
		stream.writeUInt32(dwCrc & 0xffFFffFFl);
	}

	/**
	 * Writes the chunk to a big-endian stream in the same framing as writeTo: the length of the
	 * data, the type and data, then the CRC of type and data.
	 */
	public void write(BigEndianStream stream)
	{
		byte[] data = this.serializeBody();
		CRC32 crc = new CRC32();
		crc.update(data, 0, data.length);
		stream.writeInt32(data.length - 4L);
		stream.write(data, 0, data.length);
		stream.writeInt32(crc.getValue());
	}
}
