/*
 * Turns a set of font tables into one byte block. Tables without a special encoding are copied raw
 * into a table directory, while head, glyf, loca, cvt and hdmx are replaced by encoded forms.
 * TableDirectoryWriter collects the tables, its HeaderTable receives head, CoordinateEncoder
 * handles cvt, and ResidualEncoder handles hdmx. The directory bytes and two further streams from
 * UnitConverter are then each compressed and placed behind a 10-byte header.
 */
package com.belvovio.editor.internal.c.a.s.internal.encoding;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.cvt.CvtTable;
import com.belvovio.editor.internal.c.a.s.internal.font.FontTables;
import com.belvovio.editor.internal.c.a.s.internal.digest.FourCc;
import com.belvovio.editor.internal.c.a.s.internal.fontdata.FontTable;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.HeadTable;
import com.belvovio.editor.internal.c.a.s.internal.fonttables2.RangeTable;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/** Builds the full encoded tag store. */
public class EncodedDataBuilder
{
	/**
	 * Tags the raw-copy loop in build skips, because they are either replaced by encoded data or
	 * left out; the list is built once in the static initializer.
	 */
	private static final List<Integer> defaultKeys;

	static
	{
		defaultKeys = EncodedDataBuilder.createDefaultKeys();
	}

	private static List<Integer> createDefaultKeys()
	{
		List<Integer> keys = new List<Integer>();
		keys.addItem(FourCc.DROPPED_TABLE);
		keys.addItem(FourCc.GLYF);
		keys.addItem(FourCc.CVT);
		keys.addItem(FourCc.LOCA);
		keys.addItem(FourCc.HDMX);
		keys.addItem(FourCc.HEAD);
		return keys;
	}

	public final byte[] build(FontTables ttEncodedData)
	{
		// Both glyf and loca are required; if either is missing the method returns null instead of
		// a block, so callers must handle null.
		if (ttEncodedData.getTable(FourCc.GLYF) == null || ttEncodedData.getTable(FourCc.LOCA) == null)
		{
			return null;
		}

		TableDirectoryWriter writer = new TableDirectoryWriter();

		Iterator iterator = ttEncodedData.getTables().iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair table = (KeyValuePair) iterator.next();
				int tag = (Integer) table.getKey();
				// Any tag outside defaultKeys is copied unchanged, including hmtx and maxp, which
				// ResidualEncoder also reads.
				if (!defaultKeys.containsItem(tag))
				{
					writer.addTableData(tag, ((FontTable) table.getValue()).getData());
				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		HeadTable head = (HeadTable) ttEncodedData.getTable(FourCc.HEAD);
		// A missing head table makes load throw InvalidOperationException. The writer only places
		// the loaded header under the head tag when toBytes runs.
		writer.getEncoder().load(head);
		UnitConverter unitConverter = new UnitConverter();
		unitConverter.convert(ttEncodedData);
		writer.addTableData(FourCc.GLYF, unitConverter.getTableData());
		// loca gets a directory entry with no data, so its offset and length are written as zero.
		writer.addTable(FourCc.LOCA, null);
		CvtTable cvt = (CvtTable) ttEncodedData.getTable(FourCc.CVT);
		if (cvt != null)
		{
			CoordinateEncoder coordinateEncoder = new CoordinateEncoder();
			coordinateEncoder.writeCoordinates(cvt);
			writer.addTableData(FourCc.CVT, coordinateEncoder.toArray());
		}

		RangeTable hdmx = (RangeTable) ttEncodedData.getTable(FourCc.HDMX);
		if (hdmx != null)
		{
			ResidualEncoder residualEncoder = new ResidualEncoder();
			writer.addTable(FourCc.HDMX, residualEncoder.encode(ttEncodedData));
		}

		// The UnitConverter's second and third streams are carried beside the directory bytes, not
		// inside the directory.
		return assemble(writer.toBytes(), unitConverter.getSecondStream(), unitConverter.getThirdStream());
	}

	private static void writeUInt24(byte[] buffer, int value, int offset)
	{
		buffer[offset] = (byte) ((value >> 16) & 0xFF);
		buffer[offset + 1] = (byte) ((value >> 8) & 0xFF);
		buffer[offset + 2] = (byte) (value & 0xFF);
	}

	private static byte[] assemble(byte[] first, byte[] second, byte[] third)
	{
		// size records the largest uncompressed input plus the compressor's overhead, not a total.
		// Offsets are absolute within data; for example, compressed lengths of 100 and 40 put the
		// second block at 110 and the third at 150.
		int size = MathHelper.max(first.length, MathHelper.max(second.length, third.length)) + Compressor.getSizeOverhead();
		byte[] firstBytes = Compressor.compress(first);
		byte[] secondBytes = Compressor.compress(second);
		byte[] thirdBytes = Compressor.compress(third);
		byte[] data = new byte[10 + firstBytes.length + secondBytes.length + thirdBytes.length];
		// 10-byte header: format byte, 24-bit size, then 24-bit offsets of the second and third blocks
		data[0] = (byte) (3);
		writeUInt24(data, size, 1);
		int secondOffset = 10 + firstBytes.length;
		int thirdOffset = secondOffset + secondBytes.length;
		writeUInt24(data, secondOffset, 4);
		writeUInt24(data, thirdOffset, 7);
		ArrayHelper2.copy(ArrayHelper2.wrap(firstBytes), 0, ArrayHelper2.wrap(data), 10, firstBytes.length);
		ArrayHelper2.copy(ArrayHelper2.wrap(secondBytes), 0, ArrayHelper2.wrap(data), secondOffset, secondBytes.length);
		ArrayHelper2.copy(ArrayHelper2.wrap(thirdBytes), 0, ArrayHelper2.wrap(data), thirdOffset, thirdBytes.length);
		return data;
	}
}
