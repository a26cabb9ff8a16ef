package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class PlatformEncodingMap
{
	private final String platformName;
	private final Map<Integer, FontInfo2> entries;
	private int size;
	
	public PlatformEncodingMap(String pl)
	{
		platformName = pl;

		// Orders the keys by descending priority; a key with exactly one of its
		// two lowest bits set gets those two bits swapped before comparison.
		Comparator xopenComp = new Comparator() {
			// Sorted by descending priority. priority swaps the two low bits when exactly one is
			// set: 1 becomes 2, 2 becomes 1, 5 becomes 6, while 0 and 3 stay. Keys 0 to 3
			// therefore iterate as 3, 1, 2, 0. The mapping is one-to-one, so distinct keys never
			// merge in the TreeMap.
			public int compareKeys(Integer encId1,
					Integer encId2)
			{
				return priority(encId2).compareTo(
								priority(encId1));
			}

			private Integer priority(Integer encId)
			{
				if (encId == 0)
				{
					return 0;
				}

				else if ((3 & encId) == 3)
				{
					return encId;
				}
				else if ((2 & encId) == 2)
				{
					return (encId & ~2) | 1;
				}
				else if ((1 & encId) == 1)
				{
					return (encId & ~1) | 2;
				}
				else
					return encId;
			}

			@Override
			public int compare(Object o1, Object o2)
			{
				return compareKeys((Integer) o1, (Integer) o2);	
			}
		};

		entries = new TreeMap<Integer, FontInfo2>(xopenComp);
	}
	
	/**
	 * Returns the number of fonts in this map.
	 * @return int
	 */
	public final int size()
	{
		return entries.size();
	}
	
	public final void addEntry(FontInfo2 font)
	{
		// A font with an existing key replaces the old one, but the old font's index bits stay in
		// the flags.
		entries.put(font.getUnitsPerEm(), font);
		size |= font.getFontIndex();
	}

	/**
	 * Finds a font with that encoding.
	 * @param encodingId				the encoding id
	 * @param validateEncodingBit		when true, only an exact match is returned
	 * @return the FontInfo2
	 */
	public final FontInfo2 findEntry(int encodingId, boolean validateEncodingBit)
	{
		FontInfo2 fontInfo2 = entries.get(encodingId);
		if (fontInfo2 != null)
		{
			return fontInfo2;
		}

		if (!validateEncodingBit)
		{
			// Fall back to the first entry whose key bits are all contained in the requested id.
			for (Map.Entry<Integer, FontInfo2> font : entries.entrySet())
			{
				// Entries are visited in priority order. For request 7 with keys 1 and 2, the
				// entry for 1 is returned. A key 0 matches any request.
				if ((encodingId | font.getKey()) == encodingId)
				{
					return font.getValue();
				}
			}
		}

		return null;
	}

	/**
	 * OR of every fontIndex ever added. The entry count comes from size().
	 */
	public int getFlags()
	{
		return size;
	}
}
