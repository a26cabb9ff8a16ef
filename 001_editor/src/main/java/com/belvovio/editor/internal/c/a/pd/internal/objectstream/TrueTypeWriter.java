/*
 * Builds one byte buffer holding a fixed header record followed by font data, and fills a
 * FontInfo2 with the same values. buildFont serializes the container big-endian through the shared
 * TableWriter, or with includeExtra uses CmapBuilder output instead, and reads four name strings
 * from the container's name table. It then writes each field in sequence into a sink sized by
 * computeHeaderSize, advancing a position by the byte count each write returns, and appends the
 * font data last. The static helpers each write one group of fields and return how many bytes they
 * wrote.
 */
package com.belvovio.editor.internal.c.a.pd.internal.objectstream;

import com.belvovio.editor.internal.c.a.pd.internal.tables.FontSource2;
import com.belvovio.editor.internal.c.a.pd.internal.tables.HeadTable;
import com.belvovio.editor.internal.c.a.pd.internal.tables.NameTable;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontContainer;
import com.belvovio.editor.internal.c.a.pd.internal.font.ObjectType;
import com.belvovio.editor.internal.c.a.pd.internal.font.TableWriter;
import com.belvovio.editor.internal.c.a.pd.internal.buffers.ByteSink;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MimeWriter;

/**
 Writes a font header record with name records, followed by the font data.
 */
public class TrueTypeWriter
{
	private static long zeroLong = 0;
	private static short zeroShort = 0;

	/**
	 * Evaluates to 0x20002, which is above 0x20001, so computeHeaderSize adds 20 bytes and
	 * buildFont writes the extra trailing block.
	 */
	private static long version = 0x20000 | 2;
	private static short tagShort = 'P' << 8 | 'L';

	/**
	 * flagBit is ORed into flagsBase only when includeExtra is set.
	 */
	private static long flagsBase = 0;
	private static long flagBit = 0x4;
	private static byte formatByte = 0x1;
	private static long magicNumber = 0x50475342;



	private TableWriter writer;

	public TrueTypeWriter()
	{
		this.writer = TableWriter.getInstance();
		this.includeExtra = false;
	}

	private boolean includeExtra;

	public TrueTypeWriter(boolean includeExtra)
	{
		this.writer = TableWriter.getInstance();
		this.includeExtra = includeExtra;
	}

	/**
	 * Counts 100 bytes of fixed fields, the four name record lengths and the font data length,
	 * plus 20 when version exceeds 0x20001; for name lengths 10, 20, 8, 16 and 1000 font bytes:
	 * 100 + 1054 + 20 = 1174, used both to size the sink and as the first field written.
	 */
	private static long computeHeaderSize(int length1, int length2, int length3, int length4, int length5)
	{
		return 10 * 10 + 1 * length1 + 1 * length2 + 1 * length3 + 1 * length4 + 1 * length5 +
				(version > 0x20001 ? 4 * 5 : 0);
	}

	private static int writeTableBytes(int pos, FontSource2 source, ByteSink sink)
	{
		byte[] bytes = source.getHeaderBytes();
		return sink.writeBytes(pos, bytes, 0, bytes.length);
	}

	/**
	 * Writes four zero 32-bit values, each at the position the previous one ended, and returns the
	 * distance advanced.
	 */
	private static int writeZeroPadding(int pos, ByteSink sink)
	{
		int offset = pos;
		for (int k = 0; k < 4; k++)
		{
			offset += sink.writeUInt32(offset, zeroLong);
		}
		return offset - pos;
	}

	/**
	 * Writes the four table offsets back to back and returns their total span.
	 */
	private static int writeTableOffsets(int pos, FontSource2 source, ByteSink sink)
	{
		int offset0 = pos;
		int offset1 = offset0 + sink.writeUInt32(offset0, source.getTableOffset1());
		int offset2 = offset1 + sink.writeUInt32(offset1, source.getTableOffset2());
		int offset3 = offset2 + sink.writeUInt32(offset2, source.getTableOffset3());
		int offset4 = offset3 + sink.writeUInt32(offset3, source.getTableOffset4());
		return offset4 - pos;
	}

	/**
	 * Writes the two table lengths back to back and returns their span.
	 */
	private static int writeExtraOffsets(int pos, FontSource2 source, ByteSink sink)
	{
		int offset0 = pos;
		int offset1 = offset0 + sink.writeUInt32(offset0, source.getTableLength1());
		int offset2 = offset1 + sink.writeUInt32(offset1, source.getTableLength2());
		return offset2 - pos;
	}

	private static int writeShortZero(int pos, ByteSink sink)
	{
		return sink.writeUInt16(pos, zeroShort);
	}

	/**
	 * Writes a 16-bit length and then the bytes; the length is cast to short, so only its low 16
	 * bits are stored.
	 */
	private static int writeLengthPrefixed(int pos, byte[] bytes, ByteSink sink)
	{
		int offset0 = pos;
		int offset1 = offset0 + sink.writeUInt16(offset0, (short)bytes.length);
		return offset1 + sink.writeBytes(offset1, bytes, 0, bytes.length) - pos;
	}

	// Swaps the two bytes of every 16-bit unit, turning big-endian names into little-endian ones.
	private static byte[] swapByteOrder(byte[] bytes)
	{
		// A null name becomes an empty array so callers can take its length; any other array is
		// swapped in place and the same array returned.
		if (bytes == null)
		{
			return new byte[0];
		}

		for (int i = 0; i < bytes.length; i += 2)
		{
			byte tmp = bytes[i];
			bytes[i] = bytes[i + 1];
			bytes[i + 1] = tmp;
		}

		return bytes;
	}

	private static ByteSink createOutput(int size)
	{
		return ByteSink.allocate(size);
	}

	public ByteSink buildFont(FontContainer container, FontInfo2[] fonts)
	{
		// fonts needs at least one slot; fonts[0] is replaced by a new FontInfo2 that is filled as
		// each field is written.
		fonts[0] = new FontInfo2();
		// These big-endian bytes become the trailing font data unless includeExtra replaces them.
		MimeWriter mimeWriter = new MimeWriter(new MemoryStream2());
		mimeWriter.setBigEndian(true);
		writer.write(container, mimeWriter);
		byte[] fontBytes = ((MemoryStream2)mimeWriter.getBaseStream()).toArray();

		NameTable nameTable = (NameTable)container.getObject(ObjectType.NAME);
		// The four names are requested with the same first three arguments and ids 1, 2, 5 and 4,
		// and are written later in this order.
		byte[] nameRecord1 = swapByteOrder(nameTable.getNameBytes(3, 1, 1033, 1));
		byte[] nameRecord2 = swapByteOrder(nameTable.getNameBytes(3, 1, 1033, 2));
		byte[] nameRecord3 = swapByteOrder(nameTable.getNameBytes(3, 1, 1033, 5));
		byte[] nameRecord4 = swapByteOrder(nameTable.getNameBytes(3, 1, 1033, 4));

		long flags = flagsBase;
		// The flag and the replacement font data must be set before sizing, because
		// computeHeaderSize counts fontBytes.length.
		if (includeExtra)
		{
			flags |= flagBit;
			fontBytes = new CmapBuilder().build(container);
		}

		long headerSize = computeHeaderSize(nameRecord1.length, nameRecord2.length, nameRecord3.length,
				nameRecord4.length, fontBytes.length);
		ByteSink sink = createOutput((int)headerSize);

		FontSource2 source = (FontSource2)container.getObject(ObjectType.FONT_SOURCE);
		// Each write returns its byte count and the next position is the previous one plus that
		// count; the FontInfo2 fields keep each value masked to its unsigned width.
		int pos0 = 0;
		int pos1 = pos0 + sink.writeUInt32(pos0, headerSize);
		fonts[0].totalSize = headerSize & 0xFFFFFFFFL;
		int pos2 = pos1 + sink.writeUInt32(pos1, (long)fontBytes.length);
		fonts[0].dataSize = fontBytes.length & 0xFFFFFFFFL;
		int pos3 = pos2 + sink.writeUInt32(pos2, version);
		fonts[0].versionCode = version & 0xFFFFFFFFL;

		int pos4 = pos3 + sink.writeUInt32(pos3, flags);
		fonts[0].flagsValue = flags & 0xFFFFFFFFL;

		int pos5 = pos4 + writeTableBytes(pos4, source, sink);
		fonts[0].headerBytes = source.getHeaderBytes();

		int pos6 = pos5 + sink.writeByte(pos5, formatByte);
		fonts[0].formatType = formatByte;
		// Only the lowest bit of the format flags is kept.
		int pos7 = pos6 + sink.writeByte(pos6, (byte)(source.getFormatFlags() & 0x1));
		fonts[0].formatFlag = (byte)(source.getFormatFlags() & 0x1);

		int pos8 = pos7 + sink.writeUInt32(pos7, (long)source.getTimestamp());
		fonts[0].timestamp = source.getTimestamp() & 0xFFFFFFFFL;

		// The glyph count is cast to short, so its low 16 bits are written and recorded.
		int pos9 = pos8 + sink.writeUInt16(pos8, (short)source.getGlyphCount());
		fonts[0].glyphCount = source.getGlyphCount() & 0xFFFF;
		int pos10 = pos9 + sink.writeUInt16(pos9, tagShort);
		int pos11 = pos10 + writeTableOffsets(pos10, source, sink);
		fonts[0].tableOffsets = new long[] { source.getTableOffset1() & 0xFFFFFFFFL, source.getTableOffset2() & 0xFFFFFFFFL, source.getTableOffset3() & 0xFFFFFFFFL, source.getTableOffset4() & 0xFFFFFFFFL };
		
		int pos12 = pos11 + writeExtraOffsets(pos11, source, sink);
		fonts[0].tableLengths = new long[] { source.getTableLength1() & 0xFFFFFFFFL, source.getTableLength2() & 0xFFFFFFFFL };

		HeadTable headTable = (HeadTable)container.getObject(ObjectType.HEAD);
		int pos13 = pos12 + sink.writeUInt32(pos12, headTable.getChecksumAdjustment());
		fonts[0].checksumAdjust = headTable.getChecksumAdjustment() & 0xFFFFFFFFL;
		int pos14 = pos13 + writeZeroPadding(pos13, sink);

		// Each name record is preceded by a zero 16-bit value and carries a 16-bit length prefix,
		// and two more zero 16-bit values follow the last; the record's count fields come from
		// zeroShort, so they are 0.
		int pos15 = pos14 + writeShortZero(pos14, sink);
		fonts[0].nameCount = zeroShort & 0xFFFF;
		int pos16 = pos15 + writeLengthPrefixed(pos15, nameRecord1, sink);
		fonts[0].nameLength = nameRecord1.length & 0xFFFF;
		fonts[0].nameBytes = nameRecord1;
		int pos17 = pos16 + writeShortZero(pos16, sink);
		fonts[0].stringOffset = zeroShort & 0xFFFF;
		int pos18 = pos17 + writeLengthPrefixed(pos17, nameRecord2, sink);
		fonts[0].postLength = nameRecord2.length & 0xFFFF;
		fonts[0].postBytes = nameRecord2;
		int pos19 = pos18 + writeShortZero(pos18, sink);
		fonts[0].cmapCount = zeroShort & 0xFFFF;
		int pos20 = pos19 + writeLengthPrefixed(pos19, nameRecord3, sink);
		fonts[0].cmapLength = nameRecord3.length & 0xFFFF;
		fonts[0].cmapBytes = nameRecord3;
		int pos21 = pos20 + writeShortZero(pos20, sink);
		fonts[0].hmtxCount = zeroShort & 0xFFFF;
		int pos22 = pos21 + writeLengthPrefixed(pos21, nameRecord4, sink);
		fonts[0].hmtxLength = nameRecord4.length & 0xFFFF;
		fonts[0].hmtxBytes = nameRecord4;
		int pos23 = pos22 + writeShortZero(pos22, sink);
		fonts[0].maxpCount = zeroShort & 0xFFFF;
		int pos24 = pos23 + writeShortZero(pos23, sink);
		fonts[0].maxpLength = zeroShort & 0xFFFF;

		// With version 0x20002 this always runs, writing the magic number, a zero 32-bit value,
		// two zero 16-bit values and two zero 32-bit values, 20 bytes in all, and leaving pos24
		// after them.
		if (version > 0x20001)
		{
			pos24 = pos24 + sink.writeUInt32(pos24, magicNumber);
			int pos26 = pos24 + sink.writeUInt32(pos24, 0L);
			int pos27 = pos26 + writeShortZero(pos26, sink);
			int pos28 = pos27 + writeShortZero(pos27, sink);
			int pos29 = pos28 + sink.writeUInt32(pos28, 0L);
			pos24 = pos29 + sink.writeUInt32(pos29, 0L);
		}

		// Font data goes directly after the header; the sink itself is returned.
		sink.writeBytes(pos24, fontBytes, 0, fontBytes.length);

		return sink;
	}
}
