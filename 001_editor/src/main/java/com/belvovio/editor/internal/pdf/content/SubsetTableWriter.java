/*
 * Builds subset glyph, offset and metric tables from a source font. The first record given to
 * build is read as a glyph offset array; each kept glyph is then copied into a 4-byte-aligned
 * glyph stream, with component glyph indices rewritten to the new numbering and one metric record
 * per entry; last, the collected offsets are encoded in short or long form. build has to drive the
 * steps in that order, because each one consumes state the one before sets.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.pdf.lib.core.platform.system.io.ByteArrayOutput;
import java.util.ArrayList;

/**
	OpenType subset table (loca, glyf and hmtx) generator.
*/
public class SubsetTableWriter
{
	/**
	    Font data reader.
	*/
	private TableReader reader;

	/**
	    Glyph offset table
	*/
	private int[] offsets;

	/**
	 * One offset per output glyph plus a final end offset, so its size minus one is the glyph
	 * count that build returns.
	 */
	private ArrayList offsetList;

	/**
	 * In short form, offsets are stored as halved uint16 values, so reading doubles them and
	 * writing halves them.
	 */
	private boolean shortOffsets;

	private boolean fillGaps;

	/**
	    Offset table.
	*/
	private ByteArrayOutput headerStream;

	public ByteArrayOutput getHeaderStream()
	{
		return headerStream;
	}

	/**
	    Glyph data table
	*/
	private ByteArrayOutput glyphStream;

	public ByteArrayOutput getGlyphStream()
	{
		return glyphStream;
	}

	/**
	    Metrics table
	*/
	private ByteArrayOutput indexStream;

	public ByteArrayOutput getIndexStream()
	{
		return indexStream;
	}

	/**
	 * Counts the full metric records written, including zero records for gaps.
	 */
	private int entryCount = 0;

	public int getEntryCount()
	{
		return entryCount;
	}

	private HorizontalMetrics glyphs;

	/**
	 * Maps new glyph index to old; when two old glyphs share a new index, the first one seen wins.
	 */
	private IntObjectMap indexMap;

	/**
	    Initialize a new instance of the <see cref="SubsetTableWriter"/> class.
	*/
	public SubsetTableWriter(TableReader reader, boolean shortOffsets,
			boolean fillGaps, HorizontalMetrics glyphs)
	{
		this.reader = reader;
		this.shortOffsets = shortOffsets;
		this.fillGaps = fillGaps;
		this.glyphs = glyphs;
	}

	/**
	 * Example: three kept glyphs with no gaps leave four offsets, so 3 is returned.
	 */
	public int build(TableRecord postRecord, TableRecord glyfRecord,
			IntObjectMap glyphIndexMap) throws Exception
	{
		readOffsets(postRecord);
		writeGlyphs(glyfRecord, glyphIndexMap);
		writeOffsetTable();

		return (offsetList.size() - 1);
	}

	private void readOffsets(TableRecord postRecord) throws Exception
	{
		reader.getStream().setPosition(postRecord.getOffset());

		if (this.shortOffsets)
		{
			// A raw value of 16 becomes byte offset 32; an odd trailing byte is dropped by the
			// integer division.
			int offsetsCount = postRecord.getLength() / 2;
			offsets = new int[offsetsCount];
			for (int index = 0; index < offsetsCount; index++)
			{
				int glyphOffset = reader.readUInt16() & 0xffff;
				offsets[index] = glyphOffset * 2;
			}
		}
		else
		{
			int offsetsCount = postRecord.getLength() / 4;
			offsets = new int[offsetsCount];
			for (int index = 0; index < offsetsCount; index++)
				offsets[index] = reader.readInt32();
		}
	}

	private void writeOffsetTable() throws Exception
	{
		headerStream = new ByteArrayOutput();
		StringComparer2 writer = new StringComparer2(headerStream);
			if (this.shortOffsets)
			{
				// Halving is exact because every stored offset was rounded up to a multiple of 4.
				for (int index = 0; index < offsetList.size(); index++)
					writer.writeUInt16((Integer) offsetList.get(index) / 2);
			}
			else
			{
				for (int index = 0; index < offsetList.size(); index++)
					writer.writeInt32((Integer) offsetList.get(index));
			}
			writer.flush();
	}

	private void writeGlyphs(TableRecord glyfRecord, IntObjectMap glyphIndexMap)
			throws Exception
	{
		this.indexMap = new IntObjectMap();
		// Inverts glyphIndexMap so that glyphs can be walked by new index.
		for (int i = 0; i < glyphIndexMap.size(); i++)
		{
			int oldIndex = glyphIndexMap.keyAt(i);
			int newIndex = (Integer) glyphIndexMap.valueAt(i);

			if (!this.indexMap.containsKey(newIndex))
				this.indexMap.put(newIndex, oldIndex);
		}

		this.offsetList = new ArrayList();

		this.glyphStream = new ByteArrayOutput();
		StringComparer2 glyfWriter = new StringComparer2(glyphStream);

		this.indexStream = new ByteArrayOutput();
		StringComparer2 indexWriter = new StringComparer2(indexStream);

		int previousIndex = -1;

		// The bound is re-read on every pass, so component glyphs added to indexMap below are
		// copied later in this same loop.
		for (int i = 0; i < this.indexMap.size(); i++)
		{
			int oldGlyphIndex = (Integer) this.indexMap.valueAt(i);
			// A glyph with no following offset has no readable end, so it is skipped.
			if (oldGlyphIndex >= offsets.length - 1)
				continue;

			int newGlyphIndex = (Integer) glyphIndexMap.get(oldGlyphIndex);

			int aligned = (int) glyfWriter.getBaseStream().getPosition();
			// Rounds up to a multiple of 4, for example 13 to 16.
			aligned = (aligned + 3) & ~3;

			// Each skipped new index gets a zero-length glyph at the aligned offset and a zero
			// metric record; for example, previous index 2 and current index 5 fill indices 3 and
			// 4.
			if (this.fillGaps && previousIndex >= 0)
			{
				IntShortRecord entry = new IntShortRecord(0, (short) 0);
				for (int index = previousIndex + 1; index < newGlyphIndex; index++)
				{
					ListUtil.add(offsetList, aligned);
					entry.write(indexWriter);
					this.entryCount++;
				}
			}

			ListUtil.add(offsetList, aligned);
			glyphs.getMetric(oldGlyphIndex).write(indexWriter);
			this.entryCount++;

			previousIndex = newGlyphIndex;

			// Write padding
			glyfWriter.write(new byte[4], 0, aligned - (int) glyfWriter.getBaseStream().getPosition());

			int glyphStart = offsets[oldGlyphIndex];
			// The end is clamped to the glyph table length, and a negative start makes the glyph
			// empty.
			int glyphEnd = Math.min(offsets[oldGlyphIndex + 1], glyfRecord.getLength());
			int bytesLeft = (glyphStart >= 0) ? glyphEnd - glyphStart : 0;
			if (bytesLeft > 0)
			{
				this.reader.getStream().setPosition(glyfRecord.getOffset() + glyphStart);
				short contourEndPoints = this.reader.readInt16();

				// A positive leading int16, the contour count in the glyf format, marks a simple
				// glyph copied verbatim after stepping back over it; zero or negative is parsed as
				// component records.
				if (contourEndPoints > 0)
				{
					this.reader.getStream().setPosition(this.reader.getStream().getPosition() - 2);
					byte[] rawData = this.reader.readBytes(bytesLeft);
					glyfWriter.write(rawData, 0, rawData.length);
				}
				else
				{
					glyfWriter.writeInt16(contourEndPoints);
					byte[] data = this.reader.readBytes(8);
					glyfWriter.write(data, 0, data.length);
					bytesLeft -= data.length;

					int flags;
					do
					{
						flags = this.reader.readUInt16() & 0xffff;
						glyfWriter.writeUInt16(flags);
						bytesLeft -= 2;

						int oldSubGlyphIndex = this.reader.readUInt16() & 0xffff;
						int newSubGlyphIndex;

						// A component glyph not yet mapped gets the index after the last indexMap
						// key and is added to both maps, so its own outline is copied too.
						Object newIndex = glyphIndexMap.get(oldSubGlyphIndex);
						if (newIndex != null)
							newSubGlyphIndex = (Integer) newIndex;
						else
						{
							newSubGlyphIndex = this.indexMap
									.keyAt(this.indexMap.size() - 1) + 1;
							glyphIndexMap.put(oldSubGlyphIndex, newSubGlyphIndex);
							this.indexMap.put(newSubGlyphIndex, oldSubGlyphIndex);
						}

						int entrySize = getEntrySize(flags);
						data = this.reader.readBytes(entrySize);

						glyfWriter.writeUInt16(newSubGlyphIndex);
						bytesLeft -= 2;
						glyfWriter.write(data, 0, data.length);
						bytesLeft -= data.length;

					} while ((flags & 0x20) != 0);

					// Bit 0x100 of the last component's flags means that a uint16 length and that
					// many bytes follow, and both are copied.
					if ((flags & 0x100) != 0)
					{
						int instLength = this.reader.readUInt16() & 0xffff;
						data = this.reader.readBytes(instLength);
						glyfWriter.writeUInt16(instLength);
						bytesLeft -= 2;
						glyfWriter.write(data, 0, data.length);
						bytesLeft -= data.length;
					}

					// Any leftover bytes are consumed and written as zeros, so the glyph keeps its
					// source length.
					if (bytesLeft > 0)
					{
						this.reader.readBytes(bytesLeft);
						glyfWriter.write(new byte[bytesLeft], 0, bytesLeft);
					}
				}
			}
		}

		int length = (int) glyfWriter.getBaseStream().getPosition();
		length = (length + 3) & ~3;
		glyfWriter.write(new byte[4], 0, length - (int) glyfWriter.getBaseStream().getPosition());

		glyfWriter.flush();

		// Trailing source glyphs get offsets equal to the final length. Only the first of them
		// gets a full metric record (the one counted); the rest get one int16 zero each. Example:
		// previous index 5 and 10 offsets fill indices 6, 7 and 8, with a record for 6 and zeros
		// for 7 and 8.
		if (this.fillGaps)
		{
			for (int index = previousIndex + 1; index < offsets.length - 1; index++)
			{
				ListUtil.add(offsetList, length);
			}

			if (previousIndex + 1 < offsets.length - 1)
			{
				IntShortRecord entry = new IntShortRecord(0, (short) 0);
				entry.write(indexWriter);
				this.entryCount++;
			}

			for (int index = previousIndex + 2; index < offsets.length - 1; index++)
				indexWriter.writeInt16(0);
		}

		// The closing offset marks the end of the last glyph.
		ListUtil.add(offsetList, length);
		indexWriter.flush();
	}

	/**
	 * Example: flags 0x1 with 0x8 give 4 + 2 = 6 bytes after the glyph index.
	 */
	private static int getEntrySize(int flags)
	{
		int entrySize = 2;
		if ((flags & 1) != 0) // ARG_1_AND_2_ARE_WORDS
			entrySize = 4;
		if ((flags & 0x8) != 0) // WE_HAVE_A_SCALE
			entrySize += 2;
		else if ((flags & 0x40) != 0) // WE_HAVE_AN_X_AND_Y_SCALE
			entrySize += 4;
		else if ((flags & 0x80) != 0) // WE_HAVE_A_TWO_BY_TWO
			entrySize += 8;
		return entrySize;
	}
}
