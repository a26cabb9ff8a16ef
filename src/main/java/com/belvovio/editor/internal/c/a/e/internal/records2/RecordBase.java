/*
 * Base for records whose toBytes output starts with a four-byte type tag; write sends that output
 * to a PngDataStream as a length, then the tag and body, then a CRC32 of tag and body.
 */
package com.belvovio.editor.internal.c.a.e.internal.records2;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.thirdparty.images.core.internal.pngencoding.PngDataStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.zip.CRC32;

public abstract class RecordBase
{
	public void write(PngDataStream dataStream)
	{
		MemoryStream ms = new MemoryStream(this.toBytes());

		CRC32 crc = new CRC32();
		// The length excludes the tag, so a ten-byte ColorRecord output is framed with a length of
		// 6.
		long size = ms.getLength() - 4;
		crc.update(ms.toArray());
		int crcValue = (int) crc.getValue();

		dataStream.writeInt(TypeConverter.castToUInt32(size, 11));
		dataStream.write(ms.toArray(), 0, TypeConverter.castToInt32(ms.getLength(), 11));
		dataStream.writeInt(TypeConverter.castToUInt32(crcValue, 9));
	}

    protected abstract byte[] toBytes();
}
