package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/** 
 HDMX table decoder
*/
class HdmxDecoder
{
	/**
	 * A value type holding one ppem and maxWidth pair per device record. Copies are
	 * field-by-field.
	 */
	private static class HdmxRecord extends PropertyBase
	{
		/** 
		 Pixels per EM for this record
		*/
		public byte ppem;
		/** 
		 Maximal width for this record
		*/
		public byte maxWidth;

		public HdmxRecord()
		{
		}

		/** 
		 Clone method.
		 
		 @param target Target
		*/
		public void copyTo(HdmxRecord target)
		{
			target.ppem = ppem;
			target.maxWidth = maxWidth;
		}

		public HdmxRecord copy()
		{
			HdmxRecord clone = new HdmxRecord();
			copyTo(clone);
			return clone;
		}

		/** 
		 Clone object
		 
		 @return Clone of object
		*/
		@Override
		public Object clone()
		{
			return copy();
		}

		/** 
		 Returns true if objects values are equal
		 
		 @param other The other record
		 @return true if objects values are equal
		*/
		private boolean matches(HdmxRecord other)
		{
			return other.ppem == ppem && other.maxWidth == maxWidth;
		}

		/** 
		 Returns true if object values are equal
		 
		 @param obj object
		 @return true if object values are equal
		*/
		@Override
		public boolean equals(Object obj)
		{
			if (ObjectHelper.areSame(null, obj))
			{
				return false;
			}
			if (ObjectHelper.areSame(this, obj))
			{
				return true;
			}
			if (!(obj instanceof HdmxRecord))
			{
				return false;
			}
			return matches((HdmxRecord)obj);
		}

		@Override
		public Object Clone()
		{
			return copy();
		}

		@Override
		public void CloneTo(Object target)
		{
			copyTo((HdmxRecord)target);
		}
	}

	static
	{
		// Registers a factory for HdmxRecord with TypeHelper once, when the class is initialized.
		TypeHelper.registerFactory(HdmxRecord.class, new ValueSource() { public HdmxRecord create() { return new HdmxRecord(); } @Override public Object get() {return create();} });
	}

	/** 
	 Decodes HDMX table data
	 
	 @param hmtx Decoded HMTX table contains advance width of glyphs in funits
	 @param data HDMX table data
	 @param numGlyphs Number of glyphs
	 @param unitsPerEM Number of font units per em
	 @return Decoded HDMX table data
	*/
	public static byte[] decodeHdmx(HmtxTable hmtx, byte[] data, int numGlyphs, int unitsPerEM)
	{
		ByteReader reader = new ByteReader(data);
		// Reads the first field, then the record count, then skips 8 bytes. The ppem and maxWidth
		// pairs therefore start at byte 12.
		reader.readUInt16();
		int numrec = reader.readUInt16();
		reader.readInt64();
		final int Headersize = 8;

		HdmxRecord[] records = (HdmxRecord[])ArrayHelper2.toArray(ArrayHelper2.createInstance(TypeHelper.getTypeInfo(HdmxRecord.class), TypeHelper.toUnsignedInt(numrec, 8)));
		for (int i = 0; i < TypeHelper.toUnsignedInt(numrec, 8); i++)
		{
			records[i] = new HdmxRecord();
			records[i].ppem = reader.readByte();
			records[i].maxWidth = reader.readByte();
		}

		// Bit-level reading continues at the byte right after the last ppem and maxWidth pair.
		BitStreamReader bitReader = new BitStreamReader(data, true);
		bitReader.setPosition(reader.getPosition());


		// record size padded to a multiple of 4
		if (numGlyphs < 0)
		{
			throw new InvalidOperationException("Incorrect number of glyphs in 'hdmx' decoder");
		}
		// numGlyphs + 2 is rounded up to a multiple of 4. For example, 5 glyphs give (5+2+3) & ~3
		// = 8, and 7 glyphs give 12.
		int MainRecordSize = (TypeHelper.toInt(numGlyphs, 8) + 2 + 4 - 1) & ~3;
		long outLength = Headersize + ((long)records.length * MainRecordSize);
		// outLength is computed in long so that many large records cannot overflow int. A size
		// below 2 means numGlyphs overflowed during rounding.
		if (MainRecordSize < 2 || outLength > Integer.MAX_VALUE)
		{
			throw new InvalidOperationException("Incorrect length of output data in 'hdmx' decoder");
		}
		byte[] outdata = new byte[(int)outLength];
		int pos = 0;
		for (; pos < Headersize; pos++)
		{
			// The first 8 output bytes are copied unchanged from the input, so data must hold at
			// least 8 bytes.
			outdata[pos] = data[pos];
		}

		for (HdmxRecord record : records)
		{
			// write header
			outdata[pos] = record.ppem;
			outdata[pos + 1] = record.maxWidth;
			pos += 2;
			for (int glyph = 0; glyph < TypeHelper.toUnsignedInt(numGlyphs, 8); glyph++)
			{
				// Predicts the pixel width as advance * ppem / unitsPerEM, rounded in 1/64 pixel
				// steps. For example, ppem 12, advance 1000 and unitsPerEM 2048 give ((768000 +
				// 1024) / 2048 + 32) / 64 ≈ 6.37, which truncates to 6.
				int scale64 = TypeHelper.toInt(((64.0 * TypeHelper.toDouble(record.ppem, 6) * TypeHelper.toDouble(hmtx.getAdvanceWidth(glyph), 8) + TypeHelper.toDouble(unitsPerEM, 8) / 2.0) / TypeHelper.toDouble(unitsPerEM, 8) + 32.0) / 64.0, 14);
				byte run = readSignedRun(bitReader);
				// The stored width is the prediction plus a signed correction from the bit stream.
				// The sum wraps to a byte.
				outdata[glyph + pos] = (byte)(scale64 + run);
			}
			// Padding bytes after the glyphs are skipped and stay zero.
			pos += MainRecordSize - 2;
		}
		// Guards against the loop and the size formula drifting apart.
		if (pos != outdata.length)
		{
			throw new InvalidOperationException("Incorrect length of output data in 'hdmx' decoder");
		}

		return outdata;
	}

	/**
	 * Counts 1 bits until a 0 bit to get the magnitude. A sign bit follows only for a non-zero
	 * magnitude, and a 0 sign bit makes the value negative. For example, bits 1,1,0,0 give -2, and
	 * a lone 0 gives 0.
	 */
	private static byte readSignedRun(BitStreamReader reader)
	{
		// unary magnitude followed by a sign bit
		byte result = 0;
        while (reader.readBit())
        {
            result++;
        }
        if (result != 0 && (!reader.readBit()))
        {
            result *= (byte)(-1);
        }
		return result;
	}
}
