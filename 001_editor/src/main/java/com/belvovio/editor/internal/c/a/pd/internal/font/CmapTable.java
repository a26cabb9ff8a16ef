/*
 * Reads a font's cmap table into character-to-glyph subtables grouped under a "platform_encoding"
 * key, and writes back one chosen subtable. The constructor walks the encoding records and seeks
 * to each subtable. It builds a reader for each supported format and stores it in a CmapRecord.
 * getBestSubtable applies a preference order, and getGlyphMapping, setCharMap and write all start
 * from that choice; setCharMap adds a Windows Unicode subtable when there is none to choose.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.cmap.CmapFormat12;
import com.belvovio.editor.internal.c.a.pd.internal.cmap.CmapFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.cmap.CmapFormat4;
import com.belvovio.editor.internal.c.a.pd.internal.cmap.CmapFormat6;
import com.belvovio.editor.internal.c.a.pd.internal.cmap.CmapSubtable;
import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CmapTable extends FontTable
{
	/**
	 * Pairs a subtable with its platform and encoding IDs; after serialize it also holds the
	 * subtable's encoded bytes and their count, which write uses for offsets.
	 */
	private static class CmapRecord
	{
		public int platformId;
		public int encodingId;
		public int format;
		public byte[] data;
		public long length;
		public CmapSubtable subtable;

		/**
		 * Always starts with a new CmapFormat4 whatever format says; every caller in this class
		 * then replaces subtable with the one it actually built.
		 */
		public CmapRecord(int platformId, int encodingId, int format, FontTable table)
		{
			this.platformId = platformId;
			this.encodingId = encodingId;
			this.format = format;

			this.subtable = new CmapFormat4(platformId, encodingId, table);
		}

		/**
		 * Encodes the subtable through readExtra into a memory stream and keeps the bytes and
		 * their count; write must call this before reading data or length.
		 */
		public void serialize()
		{
			MemoryStream2 stream = new MemoryStream2();
			try
			{
				BigEndianWriter writer = new BigEndianWriter(stream);
				this.subtable.readExtra(writer);
				stream.flush();
				stream.setPosition(0L);

				data = stream.toByteArray();
				length = data.length;
			}
			finally
			{
				if (stream != null)
					stream.dispose();
			}
		}
	}

	
	/**
	 * Two 16-bit header fields precede the 8-byte encoding records, which write uses when
	 * computing offsets.
	 */
	private static final int HEADER_LENGTH = 4;
	
	public static final int PLATFORM_UNICODE = 0x0000;
	
	public static final int PLATFORM_MACINTOSH = 0x0001;
	public static final int PLATFORM_WINDOWS = 0x0003;

	public static final int ENCODING_DEFAULT = 0x0000;
	public static final int ENCODING_UNICODE_11 = 0x0001;

	public static final int FORMAT_BYTE_ENCODING = 0x0000;
	public static final int FORMAT_HIGH_BYTE = 0x0001;
	public static final int FORMAT_SEGMENT_MAPPING = 0x0002;
	public static final int FORMAT_TRIMMED_TABLE = 0x0003;
	public static final int FORMAT_MIXED_16_32 = 0x0004;
	public static final int FORMAT_TRIMMED_ARRAY = 0x0005;

	public static final int DEFAULT_LIMIT = 20;
	public static final int SUBTABLE_LIMIT = 25;

	public static final int LANG_ENGLISH_US = 0x0409;
	public static final int LANG_DEFAULT = 0;

	public static final int FORMAT_SEGMENTED_COVERAGE = 10;

	public static final String TAG = "cmap";
	public static final String TABLE_TAG = "cmap";

	/**
	 * makeKey fills this pattern, so platform 3 with encoding 1 gives "3_1".
	 */
	private String KEY_FORMAT = "{0}_{1}";

	/**
	 * A key can hold several records when a font has more than one supported subtable for the same
	 * pair; each list keeps file order.
	 */
	private Map<String, List<CmapRecord>> subtablesByKey;

	public CmapTable(BinaryReader2 reader)
	{
		this.subtablesByKey = new HashMap<String, List<CmapRecord>>();
		// Record offsets are relative to the table start, so that position is kept.
		int tableStart = (int)(reader.getStream().getPosition());
		int version = reader.readUInt32();
		if ((version & 0xFFFF) != 0)
		{
			throw new InvalidOperationException2("Unexpected cmap table version.");
		}

		int numTables = reader.readUInt32() & 0xFFFF;
		for (int tableIndex = 0; tableIndex < numTables; tableIndex++)
		{
			int platformId = reader.readUInt32() & 0xFFFF;
			int encodingId = reader.readUInt32() & 0xFFFF;
			int offset = reader.readInt32();

			// Reading the subtable moves the stream, so the next record's position is restored at
			// the end of the loop.
			int savedPosition = (int)(reader.getStream().getPosition());
			reader.getStream().setPosition(tableStart + offset);
			int format = reader.readUInt32() & 0xFFFF;
			if ((format & 0xFFFF) > 6)
			{
				// formats above 6 carry one more field before the subtable data
				reader.readUInt32();
			}

			CmapSubtable subtable = null;
			// Formats 2, 6 and 10 are always read (10 through CmapFormat12); format 4 is read only
			// for platform 0, or platform 3 with encoding 0 or 1; anything else leaves subtable
			// null and the record is skipped.
			switch (format)
			{
			case 2:
				subtable = new CmapFormat2(platformId, encodingId, this);
				break;
			case 4:
				if ((platformId & 0xFFFF) == 0 || ((platformId & 0xFFFF) == 3 && ((encodingId & 0xFFFF) == 1 ||
						(encodingId & 0xFFFF) == 0)))
				{
					subtable = new CmapFormat4(platformId, encodingId, this);
				}

				break;
			case 6:
				subtable = new CmapFormat6(platformId, encodingId, this);
				break;
			case FORMAT_SEGMENTED_COVERAGE:
				subtable = new CmapFormat12(platformId, encodingId, this);
				break;
			}

			if (subtable != null)
			{
				subtable.readData(reader);
				CmapRecord record = new CmapRecord(platformId, encodingId, format & 0xFFFF, this);
				record.subtable = subtable;
				String key = this.makeKey(platformId, encodingId);
				if (!this.subtablesByKey.containsKey(key))
				{
					this.subtablesByKey.put(key, new LinkedList<CmapRecord>());
				}

				this.subtablesByKey.get(key).add(record);
			}

			reader.getStream().setPosition(savedPosition);
		}

		// A constructed table therefore always holds at least one subtable.
		if (this.subtablesByKey.size() == 0)
		{
			throw new InvalidOperationException2("Cannot find a required cmap table.");
		}
	}

	/**
	 * Returns an empty array, not null, when no subtable has this pair.
	 */
	public CmapSubtable[] findSubtables(int platformId, int encodingId)
	{
		String key = this.makeKey(platformId, encodingId);
		if (!this.subtablesByKey.containsKey(key))
		{
			return new CmapSubtable[0];
		}

		List<CmapRecord> records = this.subtablesByKey.get(key);
		List<CmapSubtable> list = new LinkedList<CmapSubtable>();
		for (CmapRecord record : records)
		{
			list.add(record.subtable);
		}

		return list.toArray(new CmapSubtable[0]);
	}

	/**
	 * Falls back from the preferred subtable to any stored one; the empty map flagged by
	 * hasSymbolEncoding is reached only when none is stored.
	 */
	public CharacterGlyphMap getGlyphMapping(GlyphRequest request)
	{
		CmapSubtable subtable = this.getBestSubtable();
		if (subtable != null)
		{
			return subtable.buildCharMap(request);
		}
		else
		{
			subtable = this.getFirstSubtable();
			if (subtable != null)
			{
				return subtable.buildCharMap(request);
			}

			return new CharacterGlyphMap(this.hasSymbolEncoding());
		}
	}

	/**
	 * Precondition: a preferred subtable must be a CmapFormat4, since it is cast directly; without
	 * one, a new platform 3, encoding 1 format 4 subtable is built from the map and filed under
	 * "3_1".
	 */
	public void setCharMap(Dictionary2<Integer, Integer> map)
	{
		CmapSubtable subtable = this.getBestSubtable();
		if (subtable != null)
		{
			((CmapFormat4)subtable).setCharMap(map);
		}
		else
		{
			subtable = new CmapFormat4(PLATFORM_WINDOWS, ENCODING_UNICODE_11, this);
			((CmapFormat4)subtable).setCharMap(map);
			CmapRecord record = new CmapRecord(PLATFORM_WINDOWS, ENCODING_UNICODE_11, 4, this);
			record.subtable = subtable;
			String key = this.makeKey(PLATFORM_WINDOWS, ENCODING_UNICODE_11);
			if (!this.subtablesByKey.containsKey(key))
			{
				this.subtablesByKey.put(key, new LinkedList<CmapRecord>());
			}

			this.subtablesByKey.get(key).add(record);
		}
	}

	/**
	 * Platform 0 and 2 subtables, and platform 3 ones with encoding 4 or 10, are appended; a
	 * platform 3 subtable with encoding 0 or 1 goes to the front and stops the scan. Keys are
	 * visited in HashMap order, so if "0_3" is seen first it is appended, then "3_1" is put ahead
	 * of it and returned. Platform 1 is never picked.
	 */
	public CmapSubtable getBestSubtable()
	{
		List<CmapSubtable> list = new LinkedList<CmapSubtable>();
		boolean breakFlag = false;
		for (String key : this.subtablesByKey.keySet())
		{
			for(CmapRecord rec : this.subtablesByKey.get(key))
			{
				CmapSubtable subtable = rec.subtable;
				switch (subtable.getPlatformId())
				{
				case PLATFORM_UNICODE:
					list.add(subtable);
					break;
				case 0x0002:
					list.add(subtable);
					break;
				case PLATFORM_WINDOWS:
					if ((subtable.getEncodingId() & 0xFFFF) == 0)
					{
						// Symbol font
						list.add(0, subtable);
						breakFlag = true;
					}
					else if ((subtable.getEncodingId() & 0xFFFF) == ENCODING_UNICODE_11)
					{
						list.add(0, subtable);
						breakFlag = true;
					}
					else if ((subtable.getEncodingId() & 0xFFFF) == FORMAT_SEGMENTED_COVERAGE)
					{
						list.add(subtable);
					}
					else if ((subtable.getEncodingId() & 0xFFFF) == FORMAT_MIXED_16_32)
					{
						list.add(subtable);
					}

					break;
				default:
					break;
				}

				if (breakFlag)
				{
					break;
				}
			}

			if (breakFlag)
			{
				break;
			}
		}

		if (list.size() > 0)
		{
			return list.get(0);
		}

		return null;
	}

	/**
	 * Uses HashMap iteration order across keys, so the result is not tied to file order.
	 */
	public CmapSubtable getFirstSubtable()
	{
		for (List<CmapRecord> records : this.subtablesByKey.values())
		{
			if (records.size() != 0)
			{
				return records.get(0).subtable;
			}
		}

		return null;
	}

	/**
	 * Writes only the preferred subtable, or nothing when there is none; findRecord always finds
	 * it because that subtable came from a stored record.
	 */
	@Override 
	public void write(BigEndianWriter writer)
	{
		CmapSubtable subtable = getBestSubtable();
		if (subtable == null)
		{
			return;
		}

		CmapRecord[] records = new CmapRecord[] { findRecord(subtable) };
		writer.writeInt16(0); // version
		writer.writeInt16(records.length & 0xFFFF);
		int offset = 0;

		for (int i = 0; i < records.length; i++)
		{
			records[i].serialize();
			writer.writeInt16(records[i].platformId & 0xFFFF);
			writer.writeInt16(records[i].encodingId & 0xFFFF);

			// For the single record this is 4 + 1 * 8 + 0 = 12, just past the header and the
			// record; each further record would add the previous data length.
			writer.writeInt32(HEADER_LENGTH + records.length * 8 + offset); // offset
			offset += (int)(records[i].length & 0xFFFFFFFFL);
		}

		for (int i = 0; i < records.length; i++)
		{
			writer.writeBytes(records[i].data, 0, Array2.wrap(records[i].data).getLength());
		}
	}

	/**
	 * Matches by reference, so only the exact stored object is found.
	 */
	private CmapRecord findRecord(CmapSubtable subtable)
	{
		for (String key : this.subtablesByKey.keySet())
		{
			for(CmapRecord rec : this.subtablesByKey.get(key))
			{
				if (RuntimeTypes.referenceEquals(rec.subtable, subtable))
				{
					return rec;
				}
			}
		}

		return null;
	}

	/**
	 * True when any platform 3, encoding 0 subtable was stored.
	 */
	public boolean hasSymbolEncoding()
	{
		return Array2.wrap((Object)this.findSubtables(PLATFORM_WINDOWS, ENCODING_DEFAULT)).getLength() > 0;
	}

	private String makeKey(int platformId, int encodingId)
	{
		return StringUtil.format(KEY_FORMAT, new Object[] { platformId, encodingId });
	}
}
