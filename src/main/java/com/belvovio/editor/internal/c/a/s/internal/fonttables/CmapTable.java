/*
 * Parses a font's cmap table into character-map subtables grouped by platform and encoding, then
 * picks one of them to build a CharMap for a set of horizontal metrics. The constructor reads
 * every encoding record, seeks to its subtable, parses only the formats it recognizes and stores
 * them in lists keyed by makeKey. mapCharacter tries findBestSubtable, then findAnySubtable, and
 * only then an empty CharMap; getSubtables and hasUnicodeSubtable read the same lists.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.font.cmap.HighByteCmap;
import com.belvovio.editor.internal.font.cmap.SegmentCmap;
import com.belvovio.editor.internal.font.cmap.SegmentedCoverageCmap;
import com.belvovio.editor.internal.font.cmap.TrimmedCmap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.text2.FontReader;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class CmapTable extends FontTable {
	private String keyFormat = "{0}_{1}";
	/**
	 * Maps each key to its records in parse order; a key is only added together with its first
	 * record, so no stored list is empty.
	 */
	private Hashtable2 subtables = new Hashtable2();
	public CmapTable(FontReader reader)
	{
		// The reader must sit at the start of the cmap table, because subtable offsets are counted
		// from this position.
		int tableStart = (int) reader.getStream().getPosition();
		if ((reader.readUInt16() & 0xFFFF) != 0) {
			throw new InvalidOperationException("Unexpected cmap table version.");
		}
		int numTables = reader.readUInt16() & 0xFFFF;
		for (int i = 0; i < numTables; i++) {
			int platformId = reader.readUInt16();
			int encodingId = reader.readUInt16();
			int offset = reader.readInt32();
			// Restoring this position at the end of each pass lets the next encoding record be
			// read in sequence after the seek to the subtable.
			int savedPosition = (int) reader.getStream().getPosition();
			reader.getStream().setPosition(tableStart + offset);
			int format = reader.readUInt16();
			// Formats above 6 have an extra 16-bit field after the format
			if ((format & 0xFFFF) > 6) {
				reader.readUInt16();
			}
			com.belvovio.editor.internal.font.cmap.CmapSubtable subtable = null;
			// Only formats 2, 6 and 10 are parsed, plus format 4 for platform 0 or for platform 3
			// with encoding 0 or 1; any other record leaves no entry.
			switch(format) {
			case 2:
				subtable = new HighByteCmap(platformId, encodingId, this);
				break;
			case 4:
				if ((platformId & 0xFFFF) == 0 || (platformId & 0xFFFF) == 3 && ((encodingId & 0xFFFF) == 1 || (encodingId & 0xFFFF) == 0)) {
					subtable = new SegmentCmap(platformId, encodingId, this);
				}
				break;
			case 6:
				subtable = new TrimmedCmap(platformId, encodingId, this);
				break;
			case 10:
				subtable = new SegmentedCoverageCmap(platformId, encodingId, this);
				break;
			default:
				break;
			}
			if (subtable != null) {
				subtable.parse(reader);
				CmapSubtableRecord record = new CmapSubtableRecord(platformId, encodingId, format & 0xFFFF, this);
				record.subtable = subtable;
				String key = makeKey(platformId, encodingId);
				if (!subtables.containsKey(key)) {
					subtables.set(key, new List());
				}
				((List)subtables.lookup(key)).addItem(record);
			}
			reader.getStream().setPosition(savedPosition);
		}
		// A table with no records, or whose records all use skipped formats, is rejected here, so
		// a constructed CmapTable holds at least one subtable.
		if (subtables.size() == 0) {
			throw new InvalidOperationException("Cannot find a required cmap table.");
		}
	}

	public final com.belvovio.editor.internal.font.cmap.CmapSubtable[] getSubtables(int platformId, int encodingId)
	{
		// Returns an empty array rather than null for a pair that was never stored.
		String key = makeKey(platformId, encodingId);
		if (!subtables.containsKey(key)) {
			return new com.belvovio.editor.internal.font.cmap.CmapSubtable[0];
		}
		CmapSubtableRecord[] records = (CmapSubtableRecord[])((List)subtables.lookup(key)).toArray(new CmapSubtableRecord[0]);
		List list = new List<com.belvovio.editor.internal.font.cmap.CmapSubtable>();
		for (CmapSubtableRecord record : records) {
			list.addItem(record.subtable);
		}
		return (com.belvovio.editor.internal.font.cmap.CmapSubtable[])list.toArray(new com.belvovio.editor.internal.font.cmap.CmapSubtable[0]);
	}

	public final CharMap mapCharacter(HorizontalMetrics metrics)
	{
		// The fallbacks run in order: the preferred subtable, then the first stored one, then a
		// CharMap built from the hasUnicodeSubtable flag alone.
		com.belvovio.editor.internal.font.cmap.CmapSubtable subtable = findBestSubtable();
		if (subtable != null) {
			return subtable.createCharMap(metrics);
		}
		com.belvovio.editor.internal.font.cmap.CmapSubtable fallbackSubtable = findAnySubtable();
		if (fallbackSubtable != null) {
			return fallbackSubtable.createCharMap(metrics);
		}
		return new CharMap(hasUnicodeSubtable());
	}

	public final com.belvovio.editor.internal.font.cmap.CmapSubtable findBestSubtable()
	{
		// Platforms 0 and 2 and platform 3 encodings 10 and 4 are appended; platform 3 encodings 0
		// and 1 go to the front. Example: if keys come as 0_3 then 3_1, the list becomes [3_1,
		// 0_3] and 3_1 is returned; with only 0_3 and 3_10, whichever the dictionary yields first
		// wins.
		List list = new List<com.belvovio.editor.internal.font.cmap.CmapSubtable>();
		boolean found = false;
		Iterator<String> keysIterator = subtables.getKeys().iterator();
		try {
			while (keysIterator.hasNext()) {
				String key = (String) keysIterator.next();
				Iterator<CmapSubtableRecord> recordsIterator = ((List)subtables.lookup(key)).iterator();
				try {
					while (recordsIterator.hasNext()) {
						CmapSubtableRecord record = (CmapSubtableRecord) recordsIterator.next();
						com.belvovio.editor.internal.font.cmap.CmapSubtable candidate = record.subtable;
						switch (candidate.getPlatformId()) {
							case 0: list.addItem(candidate); break;
							case 2: list.addItem(candidate); break;
							case 3:
								// Windows encodings 0 and 1 are preferred and end the search
								if ((candidate.getEncodingId() & 0xFFFF) == 0) {
									list.insertItem(0, candidate);
									found = true;
								} else if ((candidate.getEncodingId() & 0xFFFF) == 1) {
									list.insertItem(0, candidate);
									found = true;
								} else if ((candidate.getEncodingId() & 0xFFFF) == 10) {
									list.addItem(candidate);
								} else if ((candidate.getEncodingId() & 0xFFFF) == 4) {
									list.addItem(candidate);
								}
								break;
							default:
								break;
						}
						if (found == true)
							break;
					}
				} finally  {
					if (TypeHelper.isDisposableIterator(recordsIterator, IDisposable.class)) {
						((IDisposable)recordsIterator).dispose();
					}
				}
				if (found == true)
					break;
			}
		} finally  {
			if (TypeHelper.isDisposableIterator(keysIterator, IDisposable.class)) {
				((IDisposable)keysIterator).dispose();
			}
		}
		// Returns null when no stored subtable is a candidate, for example when the table holds
		// only platform 1 subtables.
		if (list.size() > 0) {
			return (com.belvovio.editor.internal.font.cmap.CmapSubtable)list.get_Item(0);
		}
		return null;

	}

	public final com.belvovio.editor.internal.font.cmap.CmapSubtable findAnySubtable()
	{
		// Returns the first record's subtable from the first non-empty list, in the order the
		// dictionary yields entries, or null.
		Iterator dictionaryIterator = subtables.iterator();
		try {
			while (dictionaryIterator.hasNext()) {
				List records = (List) ((AttributeEntry) dictionaryIterator.next()).getValue();
				if (records.size() == 0) {
					continue;
				} else {
					return ((CmapSubtableRecord)records.get_Item(0)).subtable;
				}
			}
		} finally  {
			if (TypeHelper.isDisposableIterator(dictionaryIterator, IDisposable.class)) {
				((IDisposable)dictionaryIterator).dispose();
			}
		}
		return null;
	}
	
	public final boolean hasUnicodeSubtable() {
		// True only when a platform 3, encoding 0 subtable was stored.
		return getSubtables(3, 0).length > 0;
	}
	
	/**
	 * For example, platform 3 and encoding 1 give the key "3_1".
	 */
	private String makeKey(int platformId, int encodingId) {
		return StringHelper.format(keyFormat, new Object[]{platformId, encodingId});
	}
	private static class CmapSubtableRecord {
		public CmapSubtableRecord(int platformId, int encodingId, int format, FontTable fontTable) {
			this.platformId = platformId;
			this.encodingId = encodingId;
			this.format = format;
			subtable = new SegmentCmap(platformId, encodingId, fontTable);
		}
		public int platformId;
		public int encodingId;
		public int format;
		public com.belvovio.editor.internal.font.cmap.CmapSubtable subtable;
	}
}
