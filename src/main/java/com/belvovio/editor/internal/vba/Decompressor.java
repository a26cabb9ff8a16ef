/*
 * Decodes and encodes one copy token: 16 bits whose high part holds a back offset and whose low
 * part holds a length, split by how many bytes the output already holds. readFrom or encodeMatch
 * must set bits before write or writeTo uses them.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.globalization.MathHelper;

class Decompressor extends CompressedToken
{
	private int bits;
	private int offset;
	private int length;

	@Override
	void readFrom(BinaryReader2 reader)
	{
		byte rl = reader.readByte();
		byte rh = reader.readByte();
		// Low byte first, so bytes 0x34 then 0x12 give 0x1234.
		bits = ((rh & 0xff) << 8) + (rl & 0xff);
		bits &= 0xffff;
	}

	@Override
	void writeTo(BinaryWriter writer)
	{
		writer.writeShort(bits & 0xffff);
	}

	// Copies "length" bytes that lie "offset" bytes back in the output.
	@Override
	public void write(BinaryWriter writer)
	{
		MemoryStream2 stream = TypeHelper.asType(writer.getOutput(), MemoryStream2.class);

		// At output position 100, ceil(log2 100) is 7, so the top 7 bits give offset minus 1 and
		// the low 9 bits give length minus 3.
		int bitCount = bitCount(writer.getOutput().getPosition());
		int skip = 16 - bitCount;
		int i = shiftedMask(skip);
		offset = ((bits & 0xffff & i) >> skip) + 1;
		
		int tmp = mask(bitCount);
		length = (bits & 0xffff & tmp) + 3;

		if (stream == null || offset > writer.getOutput().getPosition())
		{
			throw new VbaFormatException();
		}

		for (int j = 0; j < length; j++)
		{
			// The source index moves with each written byte, so an offset smaller than length
			// repeats a pattern: offset 1 copies the last byte length times.
			writer.writeByte(stream.getBuffer()[(int) (writer.getOutput().getPosition() - offset)]);
		}
	}

	// Packs a match into the 16-bit token and returns the number of bytes it covers.
	public final int encodeMatch(int matchLength, int distance, int position)
	{
		offset = distance - 1;
		int bitCount = bitCount((long) position);
		int skip = 16 - bitCount;
		// Caps the length to what the low 16 - bitCount bits hold; at position 100 that is 511, so
		// the return may be less than matchLength.
		length = MathHelper.min(matchLength - 3, 65535 >> bitCount);
		bits = length & 0xFFFF;
		bits |= (offset << skip) & 0xFFFF;
		bits &= 0xFFFF;
		return (length + 3);
	}

	private int bitCount(long requiredBits)
	{
		int count = HexParser.toInt32(Double.valueOf(MathHelper
				.ceiling(MathHelper.log(requiredBits, 2.0))));
		// Never fewer than 4 offset bits, so positions up to 16 share one split.
		if (count < 4)
		{
			count = 4;
		}

		return count;
	}

	private int shiftedMask(int skipBits)
	{
		return HexParser.toInt32(Double.valueOf(MathHelper.pow(2.0, 16.0 - skipBits))) - 1
				<< skipBits;
	}

	private int mask(int skipBits)
	{
		return HexParser.toInt32(Double.valueOf(MathHelper.pow(2.0, 16.0 - skipBits))) - 1;
	}
}
