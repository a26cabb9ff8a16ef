/*
 * Cmap subtable for high-byte-mapped codes. A 256-entry key table picks a segment for each first
 * byte, and each segment maps a range of second bytes into one shared glyph-ID array. readData
 * reads the keys, then the segment headers, then loads just the span of glyph IDs the segments can
 * reach. getGlyph uses the saved offsets to index that array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap;

import com.belvovio.editor.internal.c.a.pd.internal.font.CharacterGlyphMap;
import com.belvovio.editor.internal.c.a.pd.internal.font.CmapTable;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontRecord;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontTable;
import com.belvovio.editor.internal.c.a.pd.internal.font.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.font.GlyphRequest;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class CmapFormat2 extends CmapSubtable
{
	/**
	 * Each entry holds a sub-header key; divided by 8 it gives an index into segments.
	 */
	private int[] subHeaderKeys = new int[256];
	private Segment[] segments;
	private int[] glyphIds;
	/**
	 * Stream position of the first glyph ID loaded into glyphIds; every segment's offset is
	 * translated against it.
	 */
	private long baseOffset;

	public CmapFormat2(int platformID, int encodingID, FontTable cmapTable)
	{
		super(platformID, encodingID, cmapTable);
	}

	@Override 
	public void readData(BinaryReader2 reader)
	{
		reader.readUInt32();
		reader.readUInt32();
		// Only the keys are used: repeated keys collapse into one entry, so size() gives the count
		// of distinct segments.
		Dictionary2<Integer, Integer> values = new Dictionary2<Integer, Integer>();
		for (int i = 0; i < 256; i++)
			{
				subHeaderKeys[i] = (int)reader.readUInt32() & 0xffff;
				values.set_Item(subHeaderKeys[i], null);
			}

		// one segment per distinct sub-header key
		segments = new Segment[values.size()];
		// Starts at the stream's last byte so the first segment's start always lowers it.
		this.baseOffset = reader.getStream().getLength() - 1;
		long maxEndOffset = 0;
		for (int i = 0; i < segments.length; i++)
			{
				segments[i] = new Segment();
				segments[i].firstCode = (int)reader.readUInt32();
				segments[i].entryCount = (int)reader.readUInt32();
				segments[i].idDelta = reader.readInt16();
				segments[i].idRangeOffset = (int)reader.readUInt32();
				// Records the position just after this segment header, which its idRangeOffset is
				// relative to.
				segments[i].offset = reader.getStream().getPosition();
				// Start and end bound this segment's glyph IDs at two bytes each. For example,
				// position 40, range offset 60 and 10 entries give bytes 100 through 120.
				long start = reader.getStream().getPosition() + (int)(segments[i].idRangeOffset & 0xffff);
				long end = reader.getStream().getPosition() + (int)(segments[i].idRangeOffset & 0xffff) + (int)(segments[i].entryCount & 0xffff) * 2;
				if (start < this.baseOffset)
					{
						this.baseOffset = start;
					}

				if (end > maxEndOffset)
					{
						maxEndOffset = end;
					}

			}

		// One entry per two bytes between the lowest start and the highest end; segments spanning
		// 100 to 120 alone would give 10 IDs.
		glyphIds = new int[(int)(maxEndOffset - this.baseOffset) / 2];
		// The reader has moved past the headers, so it must seek back to the lowest start before
		// reading the IDs.
		reader.getStream().seek(this.baseOffset, 0);
		for (int i = 0; i < glyphIds.length; i++)
			{
				glyphIds[i] = (int)reader.readUInt32();
			}

		super.readData(reader);
	}

	/**
	 * Splits the code into bytes, either as a 16-bit value when the platform uses Unicode or
	 * through toBytes otherwise. A one-byte result keeps segment 0. Otherwise the first byte's key
	 * selects the segment, and the second byte is the lookup code unless that segment is 0.
	 */
	@Override 
	public int getGlyph(char code)
	{
		int glyphIndex = 0;
		byte[] data = this.usesUnicode() ? BitConverter2.getBytes((short)code) : this.toBytes(code);
		int segmentKey = 0;
		byte code2 = data[0];
		if (data.length > 1)
			{
				segmentKey = this.subHeaderKeys[data[0] & 0xff] / 8;
				if (segmentKey == 0)
					{
						code2 = data[0];
					}
				else
					{
						code2 = data[1];
					}

			}

		// A copy is used so the lookup never changes the stored segment.
		Segment segment = this.segments[segmentKey].copy();
		if ((int)(segment.firstCode & 0xffff) <= (code2 & 0xff) && (code2 & 0xff) < (int)(segment.firstCode & 0xffff) + (int)(segment.entryCount & 0xffff))
			{
				// Converts the segment's absolute ID position to an index in glyphIds, then adds
				// how far the code lies past firstCode.
				int index = (int)(int)(segment.offset + (int)(segment.idRangeOffset & 0xffff) - this.baseOffset) / 2 + ((code2 & 0xff) - (int)(segment.firstCode & 0xffff));
				glyphIndex = (int)((int)glyphIds[index] & 0xffff);
				if (--glyphIndex != 0)
					{
						glyphIndex = (int)((int)(glyphIndex + (int)segment.idDelta) % 65536L);
					}

			}

		return glyphIndex;
	}

	/**
	 * Tries every char from 0 to 65535. The explicit break at 65535 stops the loop, since
	 * incrementing that char would wrap to 0.
	 */
	@Override 
	public CharacterGlyphMap buildCharMap(GlyphRequest builder)
	{
		CharacterGlyphMap map = new CharacterGlyphMap(((CmapTable)this.getFont()).hasSymbolEncoding());
		for (char ch = 0; ; ch = (char)((int)ch + 1))
			{
				int glyphIndex = this.getGlyph(ch);
				if (glyphIndex > 0)
					{
						FontRecord rec = builder.getEntry(glyphIndex).getRecord();
						Glyph2 added = new Glyph2(ch, glyphIndex, (int)rec.value & 0xffff, rec.flags);
						map.addGlyph(added);
						if (added.getSlot() == 0)
							{
								map.setDefaultGlyph(added);
							}

					}

				if (ch >= 65535)
					{
						break;
					}

			}

		return map;
	}

	/**
	 * Value-style record for one sub-header: the code range, the delta and range offset read from
	 * the table, and the stream position they are measured from.
	 */
	public static class Segment extends GenericWrapper
	{
		public int firstCode;
		public int entryCount;
		public short idDelta;
		public int idRangeOffset;
		public long offset;

		public void copyTo(Segment target)
		{
			target.firstCode = this.firstCode;
			target.entryCount = this.entryCount;
			target.idDelta = this.idDelta;
			target.idRangeOffset = this.idRangeOffset;
			target.offset = this.offset;
		}

		public Segment copy()
		{
			Segment copy = new Segment();
			copyTo(copy);
			return copy;
		}

		@Override
		public Object clone()
		{
			return this.copy();
		}

		private boolean sameAs(Segment obj)
		{
			return obj.firstCode == this.firstCode && obj.entryCount == this.entryCount && obj.idDelta == this.idDelta && obj.idRangeOffset == this.idRangeOffset && obj.offset == this.offset;
		}

		/**
		 * Two segments are equal when all five fields match.
		 */
		@Override
		public boolean equals(Object obj)
		{
			assert obj != null;
			if (RuntimeTypes.referenceEquals(null, obj))
			{
				return false;
			}

			if (RuntimeTypes.referenceEquals(this, obj))
			{
				return true;
			}

			if (!(obj instanceof Segment))
			{
				return false;
			}

			return sameAs((Segment)obj);
		}

		public static boolean areEqual(Segment a, Segment b)
		{
			return a.equals(b);
		}

		@Override
		public Object Clone()
		{
			return copy();
		}

		@Override
		public void CloneTo(Object copy)
		{
			copyTo((Segment)copy);
		}
	}
}
