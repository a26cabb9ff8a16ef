/*
 * Rebuilds a TrueType font file from three byte blocks of a parsed font. The first block holds the
 * table directory and table data; the other two go to GlyfTableBuilder. toBytes slices each
 * directory entry into a TableWriter and decodes cvt, VDMX, hmtx and hdmx. It rebuilds glyf and
 * loca and patches head, maxp, hhea and OS/2 from the rebuilt glyph bounds. The tables are then
 * put in a preferred order and laid out 4-byte aligned after the offset table with their
 * checksums, and the whole-file checksum adjustment is written into head.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.Buffer;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/** 
 Writes a TrueType font file from the given parsed font data
*/
public class TrueTypeFontWriter2
{
	
	/**
	 * readTables slices each table out of these bytes by its directory offset and length.
	 */
	private byte[] sourceData;
	private byte[] locaData;
	private byte[] hmtxData;

	public TrueTypeFontWriter2(MtxFontParser2 fontData)
	{   
		sourceData = BlockData.toBytes(fontData.metadataBlock);
		locaData = BlockData.toBytes(fontData.glyphDataBlock);
		hmtxData = BlockData.toBytes(fontData.tailBlock);
	}
	
	public final byte[] toBytes()
	{   
		return writeFont(readTables(new TableDirectory(sourceData)));
	}
	
	private TableWriter[] readTables(TableDirectory tableDirectory)
	{   
		HeadTable headTable = null;
		MaxpTable maxpTable = null;
		HorizontalHeaderTable hheaTable = null;
		OS2Table os2Table = null;
		int hdmxIndex = 0;
		int hmtxIndex = 0;
		int glyfIndex = 0;
		int locaIndex = 0;
		int index = 0;
		// There is one slot per directory entry, filled in directory order. The loca, hdmx, hmtx
		// and glyf slots first get raw copies and are replaced after the loop, once the tables
		// they depend on are known.
		TableWriter[] writers = new TableWriter[tableDirectory.count];
		boolean hasGlyf = false;
		boolean hasHdmx = false;
		boolean hasHmtx = false;

		for (TableDirectoryEntry entry : tableDirectory.entries)
		{   
			long entryOffset = entry.offset;
			long entryLength = entry.length;
			// Comparing the length with the bytes left after the offset avoids adding offset and
			// length. Example: with 100 source bytes, offset 90 and length 20, 20 > 10, so it
			// throws.
			if (entryOffset < 0 || entryLength < 0 || entryOffset > sourceData.length || entryLength > sourceData.length - entryOffset)
			{
				throw new IndexOutOfBoundsException("Table '" + entry.key + "' lies outside the font data.");
			}
			byte[] data = new byte[(int)entryLength];
			Buffer.blockCopy(Array.wrap(sourceData), (int)entry.offset, Array.wrap(data), 0, data.length);

			if ("head".equals(entry.key))
			{   
				headTable = new HeadTable(data);
				writers[index] = headTable;
			}
			else if ("loca".equals(entry.key))
			{   
				// Only the slot is recorded; loca keeps its raw bytes unless a glyf table triggers
				// the rebuild.
				locaIndex = index;
			}
			else if ("cvt ".equals(entry.key))
			{   
				writers[index] = new TableWriter(entry.key, DeltaDecoder.decode(data));
			}
			else if ("maxp".equals(entry.key))
			{   
				maxpTable = new MaxpTable(data);
				writers[index] = maxpTable;
			}
			else if ("hdmx".equals(entry.key))
			{   
				hdmxIndex = index;
				hasHdmx = true;
			}
			else if ("hhea".equals(entry.key))
			{   
				hheaTable = new HorizontalHeaderTable(data);
				writers[index] = hheaTable;
			}
			else if ("hmtx".equals(entry.key))
			{   
				hmtxIndex = index;
				hasHmtx = true;
			}
			else if ("glyf".equals(entry.key))
			{   
				hasGlyf = true;
				glyfIndex = index;
			}
			else if ("VDMX".equals(entry.key))
			{   
				writers[index] = new TableWriter(entry.key, VdmxTable.parse(data));
			}
			else if ("OS/2".equals(entry.key))
			{   
				os2Table = new OS2Table(data);
				writers[index] = os2Table;
			}
			// Tags with no special writer keep their raw bytes, and so do the deferred loca, hdmx,
			// hmtx and glyf tables, so no slot is left null.
			if (writers[index] == null)
			{   
				writers[index] = new TableWriter(entry.key, data);
			}
			index++;
		}
		if (hasHmtx)
		{   
			// This runs after the loop because it needs numberOfHMetrics from hhea, which may come
			// after hmtx in the directory. The mask reads that count as unsigned.
			writers[hmtxIndex] = new HmtxTable(hheaTable.numberOfHMetrics & 0xFFFF, writers[hmtxIndex].data);
		}
		if (hasHdmx)
		{   
			// Decoding hdmx needs the wrapped hmtx metrics, the glyph count and unitsPerEm, so it
			// must follow the hmtx step above.
			writers[hdmxIndex] = new TableWriter("hdmx", HdmxDecoder.decodeHdmx((HmtxTable)writers[hmtxIndex], writers[hdmxIndex].data, maxpTable.numGlyphs, headTable.unitsPerEm));
		}
		headTable.setAdvanceWidthAltered(hasHdmx);
		if (hasGlyf)
		{   
			// rebuild glyf and loca, then update the header tables from the rebuilt glyphs
			GlyfTableBuilder.BuildResult buildResult = new GlyfTableBuilder(writers[glyfIndex].data, locaData, hmtxData).build(maxpTable.numGlyphs & 0xFFFF, (HmtxTable)writers[hmtxIndex]);
			writers[locaIndex] = new TableWriter("loca", buildResult.loca);
			writers[glyfIndex] = new TableWriter("glyf", buildResult.glyf);

			// Format 1 selects long loca offsets and 0 selects short ones, matching the loca the
			// builder produced.
			headTable.setIndexToLocFormat((short)(buildResult.longLoca ? 1 : 0));
			headTable.setXMax(buildResult.xMax);
			headTable.setYMax(buildResult.yMax);
			headTable.setFlags(buildResult.flags);
			headTable.setYMin(buildResult.yMin);

			maxpTable.setMaxComponentElements(buildResult.maxComponentElements);
			maxpTable.setMaxSizeOfInstructions(buildResult.maxSizeOfInstructions);

			hheaTable.setAdvanceWidthMax(buildResult.advanceWidthMax);
			hheaTable.setMinLeftSideBearing(buildResult.minLeftSideBearing);
			hheaTable.setMinRightSideBearing(buildResult.minRightSideBearing);
			hheaTable.setXMaxExtent(buildResult.xMaxExtent);

			// The ascender is only lowered to the rebuilt yMax, never raised, and the descender is
			// only raised to yMin. Example: with ascender 900 and yMax 850 it becomes 850, while
			// an ascender of 800 stays.
			if (hheaTable.getAscender() > buildResult.yMax)
			{   
				hheaTable.setAscender(buildResult.yMax);
			}
			if (hheaTable.getDescender() < buildResult.yMin)
			{   
				hheaTable.setDescender(buildResult.yMin);
			}
		}
		// Only a positive typo descender is replaced, and the replacement is head's yMin, which
		// may just have been set from the rebuilt glyphs.
		if (os2Table.getTypoDescender() > 0)
		{   
			os2Table.setTypoDescender(headTable.getYMin());
		}
		return sortTables(writers);
	}
	
	/** 
	 Sorts font tables in a suggested order
	 
	 @param tables The tables.
	 @return An array of sorted tables.
	 
	*/
	private static TableWriter[] sortTables(TableWriter[] tables)
	{
		String[] names = {"head", "hhea", "maxp", "OS/2", "hmtx", "LTSH", "VDMX", "hdmx", "cmap", "fpgm", "prep", "cvt ",
				"loca", "glyf", "kern", "name", "post", "gasp"};

		TableWriter[] sortedTables = new TableWriter[tables.length];
		int index = 0;

		for (String tableName : names)
		{   
			for (int i = 0; i < tables.length; i++)
			{   
				if (StringHelper.equalsOrdinal(tables[i].info.key, tableName))
				{   
					sortedTables[index] = tables[i];
					index++;
					break;
				}
			}
		}

		// The second pass appends the tables whose tag is not in the list, in input order. A tag
		// already placed is skipped, so each distinct tag is placed once.
		for (int i = 0; i < tables.length; i++)
		{   
			String tag = tables[i].info.key;
			boolean found = false;

			for (int j = 0; j < index; j++)
			{   
				if (StringHelper.equalsOrdinal(tag, sortedTables[j].info.key))
				{   
					found = true;
					break;
				}
			}
			if (!found)
			{   
				sortedTables[index] = tables[i];
				index++;
			}
		}
		return sortedTables;
	}
	
	private byte[] writeFont(TableWriter[] tables)
	{
		boolean isCff = false;

		// The offset table takes 12 bytes plus one 16-byte record per table; for 10 tables that is
		// 172 bytes.
		int offsetTableSize = 12 + (16 * tables.length);
		int bufferSize = offsetTableSize;
		for (TableWriter table : tables)
		{   
			// Each length is rounded up to a multiple of 4, so 13 becomes 16 and 16 stays 16. The
			// padding bytes stay zero from the array allocation.
			bufferSize += (int)(((table.info.length & 0xFFFFFFFFL) + 3L) & ~3L & 0xFFFFFFFFL);
		}
		byte[] buffer = new byte[bufferSize];
		int offset = offsetTableSize;
		ByteReader stream = new ByteReader(buffer);
		for (TableWriter table : tables)
		{   
			// A "CFF " table switches the sfnt version written below.
			if ("CFF ".equals(table.info.key))
			{
				isCff = true;
			}
			table.info.offset = offset & 0xFFFFFFFFL;
			stream.setPosition(offset);

			Buffer.blockCopy(Array.wrap(table.data), 0, Array.wrap(buffer), offset, table.data.length);

			// The checksum is read back from the buffer at the position set above and covers the
			// table's padded words.
			table.info.checkSum = calcChecksum(stream, (int)table.info.length);

			offset += (int)(((table.info.length & 0xFFFFFFFFL) + 3L) & ~3L & 0xFFFFFFFFL);
		}

		// entrySelector comes from log2 of the table count, and searchRange is 2 to that power.
		// Both range fields below are multiplied by 16, the record size; for example, 16 tables
		// with entrySelector 4 give searchRange 256 and rangeShift 0.
		int entrySelector = TypeHelper.toUInt16(Double.valueOf(MathHelper.log(tables.length) / MathHelper.log(2.0)), 14);
		int searchRange = TypeHelper.toUInt16(Double.valueOf(MathHelper.pow(2.0, entrySelector & 0xFFFF)), 14);

		ByteWriter writer = new ByteWriter(buffer);
		writer.writeInt(isCff ? 0x4F54544F : 0x00010000);
		writer.writeUShort(tables.length & 0xFFFF);
		writer.writeUShort((searchRange & 0xFFFF) * 16 & 0xFFFF);
		writer.writeUShort(entrySelector);
		writer.writeUShort((tables.length - (searchRange & 0xFFFF)) * 16 & 0xFFFF);

		HeadTable head = null;

		// Directory records are written in numeric tag order while the table data stays in the
		// preferred order. The offsets stored in the layout loop link the two.
		SortedList<Long, TableWriter> orderedTables = new SortedList<Long, TableWriter>();
		for (TableWriter table : tables)
		{
			orderedTables.addItem(Long.valueOf(FallbackFontParser.toTag(table.info.key)), table);
		}
		Iterator iterator = orderedTables.getKeys().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TableWriter table = orderedTables.get_Item(TypeHelper.unbox(iterator.next(), long.class).longValue());
				writer.writeLong(FallbackFontParser.toTag(table.info.key));
				writer.writeLong(table.info.checkSum);
				writer.writeLong(table.info.offset);
				writer.writeLong(table.info.length);

				if ("head".equals(table.info.key))
				{
					head = (HeadTable)table;
				}
			}
		}
		finally
		{
			if (TypeHelper.is(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		//recalculate the entire file checksum and write to the head table of the font
		writer.setPosition((int)((head.info.offset & 0xFFFFFFFFL) + 8L));
		// The reader is rewound so the file sum covers the offset table, the directory and every
		// padded table. head must have been found in the record loop.
		stream.setPosition(0);

		//fixed modulo 2^32 sum: calculate the sum, then subtract it from 0xB1B0AFBA
		long fileChecksum = calcChecksum(stream, stream.getLength()) & 0xFFFFFFFFL;
		// The mask brings a negative difference back into 32 bits. Example: a sum of 0xC0000000
		// gives 0xF1B0AFBA.
		fileChecksum = 2981146554L - fileChecksum & 0xFFFFFFFFL;
		writer.writeLong(fileChecksum);

		return buffer;
	}
	
	/**
	 * Adds one 32-bit word per 4 bytes, rounding up, starting at the reader's current position.
	 * The sum is masked after each step, so it wraps modulo 2^32.
	 */
	private static long calcChecksum(ByteReader stream, int length)
	{
		long checksum = 0;
		for (int i = 0; i < length; i += 4)
		{
			//fixed modulo 2^32 sum
			checksum = (checksum & 0xFFFFFFFFL) + (stream.readInt64() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
		}
		return checksum;
	}
}
