/*
 * Wraps an output Stream in an OffsetStream and adds writeInt, which writes a 32-bit value as four
 * bytes, most significant first; PngEncoder writes its signature, records and pixel data through
 * this wrapper.
 */
package com.belvovio.editor.internal.thirdparty.images.core.internal.pngencoding;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PngDataStream extends OffsetStream {

	public PngDataStream(Stream baseStream) {
		super(baseStream);
	}

	public void writeInt(long value) {
		byte[] bt = new byte[4];
		// Each byte is one 8-bit group of value, shifted down and masked with 0xff, so bits above
		// 31 are dropped; e.g. 0x01020304 is written as 01 02 03 04.
		bt[0] = TypeConverter.toByte(Long.valueOf(TypeConverter.toLong(Long.valueOf((TypeConverter.toLong(Long.valueOf((TypeConverter.toLong(Long.valueOf(value), 10) >> 24)), 10) & 0xffL)), 10)), 10);
		bt[1] = TypeConverter.toByte(Long.valueOf(TypeConverter.toLong(Long.valueOf((TypeConverter.toLong(Long.valueOf((TypeConverter.toLong(Long.valueOf(value), 10) >> 16)), 10) & 0xffL)), 10)), 10);
		bt[2] = TypeConverter.toByte(Long.valueOf(TypeConverter.toLong(Long.valueOf((TypeConverter.toLong(Long.valueOf((TypeConverter.toLong(Long.valueOf(value), 10) >> 8)), 10) & 0xffL)), 10)), 10);
		bt[3] = TypeConverter.toByte(Long.valueOf(TypeConverter.toLong(Long.valueOf((TypeConverter.toLong(Long.valueOf(value), 10) & 0xffL)), 10)), 10);
		write(bt, 0, bt.length);
	}
}
