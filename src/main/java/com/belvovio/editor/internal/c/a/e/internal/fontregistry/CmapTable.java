package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

import com.belvovio.editor.internal.shared.platform.core.internal.cmap.CmapSubtable;
import com.belvovio.editor.internal.shared.platform.core.internal.cmap.Format10Subtable;
import com.belvovio.editor.internal.shared.platform.core.internal.cmap.Format2Subtable;
import com.belvovio.editor.internal.shared.platform.core.internal.cmap.Format4Subtable;
import com.belvovio.editor.internal.shared.platform.core.internal.cmap.Format6Subtable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.util.BigEndianReader;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.util.Iterator;

//Contains mappings between character codes and glyph indices.
//The cmap subtables are grouped by platform and encoding id.
public class CmapTable extends FontTable
{
	//"{0}_{1}" format, Platform and Encoding id.
	private String subtableKeyFormat = "{0}_{1}";

	//Grouped cmap subtable entries; each group corresponds to a platform and encoding key.
	private Hashtable2 subtables = new Hashtable2();

	//Creates an instance of the table.
	public CmapTable(BigEndianReader metrics)
	{
		// Directory offsets are relative to the start of the cmap table, so that position is taken
		// before anything is read.
		int startPos = (int)metrics.getStream().getPosition();
		int version = metrics.readUInt16();
		// Only version 0 is accepted.
		if((version & 0xffff) != 0)
		{
			throw new InvalidOperationException("Unexpected cmap table version.");
		}

		int tablesCount = metrics.readUInt16() & 0xffff;

		// Read the subtable directory and compile a list of supported cmap formats.
		for(int i = 0; i < tablesCount; i++)
		{
			int platformId = metrics.readUInt16();
			int encodingId = metrics.readUInt16();
			int offset = metrics.readInt32();

			// The directory position is saved before jumping to the subtable and restored after
			// it, so the next record is read from the right place.
			int pos = (int)metrics.getStream().getPosition();

			metrics.getStream().setPosition(startPos + offset);

			// Read the subtable format; formats above 6 are followed by one more 16-bit field, which is skipped.
			int format = metrics.readUInt16();
			// Either way the reader then sits on the subtable length field, where subtable.read
			// begins.
			if( (format & 0xffff) > 6 )
			{
				metrics.readUInt16();
			}

			CmapSubtable subtable = null;
			// Formats other than 2, 4, 6 and 10 produce no subtable and are skipped.
			switch(format)
			{
				case 2:
					subtable = new Format2Subtable(platformId, encodingId, this);
					break;
				case 4:
					// && binds tighter than ||. Format 4 is therefore kept for platform 0 with any
					// encoding, or for platform 3 with encoding 0 or 1.
					if( (platformId & 0xffff) == 0
						|| (platformId & 0xffff) == 3 && ((encodingId & 0xffff) == 1 || (encodingId & 0xffff) == 0) )
					{
						subtable = new Format4Subtable(platformId, encodingId, this);
					}
					break;
				case 6:
					subtable = new Format6Subtable(platformId, encodingId, this);
					break;
				case 10:
					subtable = new Format10Subtable(platformId, encodingId, this);
					break;
			}

			if(subtable != null)
			{
				subtable.read(metrics);

				// The entry constructor sets its own Format4Subtable, so the next line must
				// replace it with the subtable just read.
				CmapSubtableEntry entry = new CmapSubtableEntry(platformId, encodingId, format & 0xffff, this);
				entry.subtable = subtable;

				String key = makeKey(platformId, encodingId);
				// Several subtables with the same platform and encoding share one key and stay in
				// directory order.
				if(!subtables.containsKey(key))
				{
					subtables.set(key,  new List<CmapSubtableEntry>());
				}

				((List<CmapSubtableEntry>)subtables.lookup(key)).addItem(entry);
			}

			metrics.getStream().setPosition(pos);
		}

		// Thrown when no subtable of a supported format was found, even if the directory had
		// records.
		if(subtables.size() == 0)
		{
			throw new InvalidOperationException("Cannot find a required cmap table.");
		}
	}

	/**
	 * Finds all suitable cmap subtables matching the specified platform and encoding.
	 * @param platformId			the platform ID
	 * @param encodingId			the encoding ID
	 * @return all cmap subtables that have the specified platform and encoding IDs
	 */
	public final CmapSubtable[] findSubtables(int platformId, int encodingId)
	{
		String key = makeKey(platformId, encodingId);
		if(!subtables.containsKey(key))
		{
			// Never returns null. An unknown key gives an empty array.
			return new CmapSubtable[0];
		}

		CmapSubtableEntry[] entries = ((List<CmapSubtableEntry>)subtables.lookup(key)).toArray(new CmapSubtableEntry[0]);
		List<CmapSubtable> list = new List<CmapSubtable>();
		for(CmapSubtableEntry e : entries)
		{
			list.addItem(e.subtable);
		}
		return list.toArray(new CmapSubtable[0]);
	}

	/***
	 * Selects the 'best' cmap subtable and lets it build the character map.
	 * @param hmtxTable			the table passed to the selected subtable
	 * @return the CharToGlyphMap that can perform a character lookup
	 */
	public final CharToGlyphMap mapCharacter(HmtxTable hmtxTable)
	{
		// Fallback order: the preferred subtable, then the first of any group, then an empty map
		// that carries only the symbol flag.
		CmapSubtable obj = findBestSubtable();
		if(obj != null)
		{
			return obj.mapCharacter(hmtxTable);
		}

		obj = findAnySubtable();
		if(obj != null)
		{
			return obj.mapCharacter(hmtxTable);
		}

		return new CharToGlyphMap(hasSymbolCmap());
	}

	/**
	 * Finds the best suitable subtable.
	 * @return the best suitable subtable
	 */
	public final CmapSubtable findBestSubtable()
	{
		// (3,0) and (3,1) go to the front and stop both loops at once. Platform 0, platform 2,
		// (3,10) and (3,4) are appended as met. Platform 1 and other platform 3 encodings are
		// never picked here. Among appended ones, the first group met in hashtable order wins.
		// Example: if group 0_3 is met before 3_1, the list is [0_3], then 3_1 is inserted at the
		// front and returned.
		List<CmapSubtable> list = new List<CmapSubtable>();

		boolean found = false;
		Iterator keyEnumerator = subtables.getKeys().iterator();
		try
		{
			do {
				if( !keyEnumerator.hasNext()) break ;
				{
					Object key = keyEnumerator.next();
					Iterator entryEnumerator = ((List<CmapSubtableEntry>)subtables.lookup(key)).iterator();
					try
					{
						do {
							if( !entryEnumerator.hasNext()) break ;
							{
								CmapSubtableEntry entry = (CmapSubtableEntry)entryEnumerator.next();
								CmapSubtable subtable = entry.subtable;
								switch(subtable.getPlatformId())
								{
									case 0:
										list.addItem(subtable);
										break;
									case 3:
										// (3,0) and (3,1) are preferred and end the search.
										if( (subtable.getEncodingId() & 0xffff) == 0 )
										{
											list.insertItem(0, subtable);
											found = true;
										}
										else if( (subtable.getEncodingId() & 0xffff) == 1 ) 
										{
											list.insertItem(0, subtable);
											found = true;
										}
										else if( (subtable.getEncodingId() & 0xffff) == 10 )
										{
											list.addItem(subtable);
										}
										else if( (subtable.getEncodingId() & 0xffff) == 4 )
										{
											list.addItem(subtable);
										}
										break;
									case 2:
										list.addItem(subtable);
										break;
								}
							}
						} while(!found);
					}
					finally
					{
						// Enumerators are disposed only when they implement IDisposable, on every
						// exit path.
						if( TypeConverter.isInstanceOf(entryEnumerator, IDisposable.class) )
						{
							IDisposable disposable = (IDisposable)entryEnumerator;
							disposable.dispose();
						}
					}
				}
			} while(!found);
		}
		finally
		{
			if( TypeConverter.isInstanceOf(keyEnumerator, IDisposable.class) )
			{
				IDisposable disposable = (IDisposable)keyEnumerator;
				disposable.dispose();
			}
		}

		if(list.size() > 0)
		{
			return list.get_Item(0);
		}

		return null;
	}

	/**
	 * Finds ANY suitable subtable.
	 * @return ANY suitable subtable
	 */
	public final CmapSubtable findAnySubtable()
	{
		Iterator groupEnumerator = subtables.iterator();
		try
		{
			while( groupEnumerator.hasNext())
			{
				List<CmapSubtableEntry> list = ((List<CmapSubtableEntry>)((AttributeEntry)(groupEnumerator.next())).getValue());
				if(list.size() == 0)
				{
					continue;
				}
				// Returns the first subtable of the first non-empty group in enumeration order,
				// whatever its platform.
				return list.get_Item(0).subtable;
			}
		}
		finally
		{
			if( TypeConverter.isInstanceOf(groupEnumerator, IDisposable.class) )
			{
				IDisposable disposable = (IDisposable)groupEnumerator;
				disposable.dispose();
			}
		}

		return null;
	}

	//Whether the symbol cmap is present (3,0).
	public final boolean hasSymbolCmap()
	{
		return findSubtables(3, 0).length > 0;
	}

	//Makes the subtable entry key for the hash table.
	private String makeKey(int platformId, int encodingId)
	{
		// Example: platform 3 and encoding 1 give the key "3_1".
		return StringHelper.format(subtableKeyFormat, new Object[]{Integer.valueOf(platformId), Integer.valueOf(encodingId)});
	}
	
	private static class CmapSubtableEntry
	{
		public int platformId;
		public int encodingId;
		public int format;
		public CmapSubtable subtable;

		//Initializes a new entry with a default format 4 subtable.
		public CmapSubtableEntry(int platformId, int encodingId, int format, FontTable table)
		{
			this.platformId = platformId;
			this.encodingId = encodingId;
			this.format = format;
			subtable = new Format4Subtable(platformId, encodingId, table);
		}
	}
}
