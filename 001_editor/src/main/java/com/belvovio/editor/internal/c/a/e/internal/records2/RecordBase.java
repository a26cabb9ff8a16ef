package com.belvovio.editor.internal.c.a.e.internal.records2;

import com.belvovio.editor.internal.common.platform.dotnet.internal.checksum.CrcCalculator;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.thirdparty.images.core.internal.pngencoding.PngDataStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public abstract class RecordBase
{
	/**
	 * Writes the body length, then the tag and body, then a CRC calculated from the stream built
	 * here.
	 */
	public void write(PngDataStream dataStream)
	{
		MemoryStream ms = new MemoryStream(this.toBytes());

		CrcCalculator crc = new CrcCalculator();
		// The length excludes the four-byte tag, so a 17-byte record is written with length 13.
		long size = ms.getLength() - 4;
		int crcValue = crc.calculate(ms);

		dataStream.writeInt(TypeConverter.castToUInt32(size, 11));
		dataStream.write(ms.toArray(), 0, TypeConverter.castToInt32(ms.getLength(), 11));
		dataStream.writeInt(TypeConverter.castToUInt32(crcValue, 9));
	}

    protected abstract byte[] toBytes();
}
