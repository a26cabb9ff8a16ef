/*
 * Stores font name strings in four per-platform tables, each keyed by an integer id, and reads
 * them back with fallbacks. Only platform ids 1, 2, 4 and 6 select a table; for any other id the
 * setter ignores the value and the getters return null, except getName, which throws.
 * getEnglishName prefers key 1033 and getUnicodeName prefers key 0, and both fall back to the
 * first stored value, while tryGetName has no fallback. getNameRecords pairs each entry of table 4
 * with an entry of table 1.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class NameTable
{		
	// Language-code, name
	private final Dictionary<Integer, String> macNames = new Dictionary<Integer, String>();
	
	private final Dictionary<Integer, String> isoNames = new Dictionary<Integer, String>();
	
	private final Dictionary<Integer, String> windowsNames = new Dictionary<Integer, String>();
	
	private final Dictionary<Integer, String> unicodeNames = new Dictionary<Integer, String>();		

	public final void setName(int namesId, int languageId, String value)
	{
		// Values rejected by ArgumentGuard.isNotEmpty are dropped without an error.
		if (!ArgumentGuard.isNotEmpty(value))
		{
			return;
		}

		// Setting the same platform and language id twice keeps only the later value.
		Dictionary<Integer, String> names = this.getNameTable(namesId);
		
		if (names != null)
		{
			names.set_Item(languageId, value);
		}
	}
	
	public final String getName(int namesId)
	{
		String name = getEnglishName(namesId);

		if (name == null)
		{
			throw new InvalidOperationException("Requested a name string that is not present in the font.");
		}

		return name;
	}
		
	public final String getEnglishName(int namesId)
	{
		Dictionary<Integer, String> names = getNameTable(namesId);

		if (names == null)
		{
			return null;
		}
		
		if (names.size() <= 0)
		{
			return null;
		}
		
		String[] mac = {null};
		
		if (!names.tryGetValue(1033, mac))
		{
			// fall back to the first value in the table.
			mac[0] = NameTable.firstValue(names);
		}
		
		return mac[0];
	}
	
	public final String getUnicodeName(int key)
	{
		Dictionary<Integer, String> names = getNameTable(key);
		
		if (names == null)
		{
			return null;
		}
		
		if (names.size() <= 0)
		{
			return null;
		}
		
		String[] unicode = {null};
		
		if (!names.tryGetValue(0, unicode))
		{
			unicode[0] = NameTable.firstValue(names);
		}
		
		return unicode[0];
	}
		
	public final String tryGetName(int platform, int nameId)
	{
		Dictionary<Integer, String> names = this.getNameTable(platform);

		if (names == null)
		{
			return null;
		}
		
		if (names.size() <= 0)
		{
			return null;
		}
	
		String[] result = {null};

		names.tryGetValue(nameId, result);

		return result[0];
	}
	
	public final String[] getAllNames(int platformIndex)
	{
		Dictionary<Integer, String> names = this.getNameTable(platformIndex);
		
		if (names == null)
		{
			return null;
		}
		
		// The array is sized from the table before iterating, so it holds one slot per stored
		// value, in the table's iteration order. An empty table yields an empty array rather than
		// null.
		String[] nameArray = new String[names.size()];
		int index = 0;
		
		Iterator<String> iterator = names.getValues().iterator();
		try
		{
			while (iterator.hasNext())
			{
				nameArray[index++] = iterator.next();
			}
		}
		finally
		{
			if (Operators.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		
		return nameArray;
	}
	
	public final FontTableEntry[] getNameRecords()
	{
		Dictionary<Integer, String> windowsNames = this.getNameTable(4);
		Dictionary<Integer, String> macNames = this.getNameTable(1);

		// Both the Windows (4) and Mac (1) tables must be non-empty, otherwise no records are
		// built. The 1033 and first-value fallbacks below rely on the Mac table having at least
		// one entry.
		if (windowsNames.size() == 0 || macNames.size() == 0)
		{
			return null;
		}

		FontTableEntry[] records = new FontTableEntry[windowsNames.size()];
		int i = 0;
		
		Iterator<KeyValuePair<Integer, String>> iterator = windowsNames.iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair<Integer, String> name = iterator.next();
				String[] mac = {null};
				
				if (!macNames.tryGetValue(name.getKey(), mac))
				{
					// fall back to the 1033 entry, then to the first value in Mac names dictionary.
					if (!macNames.tryGetValue(1033, mac))
					{
						mac[0] = firstValue(macNames);
					}
				}
				
				// Each record takes the Mac string first and the Windows string second. For
				// example, a Windows entry with key 7 and no Mac key 7 takes the Mac 1033 value if
				// present, else the first Mac value.
				records[i++] = new FontTableEntry(mac[0], name.getValue());
			}
		}
		finally
		{
			if (Operators.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		
		return records;
	}
	
	private Dictionary<Integer, String> getNameTable(int platformIndex)
	{
		switch (platformIndex)
		{
			case 1:
				return this.macNames;
			case 2:
				return this.isoNames;
			case 4:
				return this.windowsNames;
			case 6:
				return this.unicodeNames;				
		}

		return null;
	}

	/**
	 * Returns the first value in the dictionary's iteration order, or null when it is empty; the
	 * iterator is disposed in finally whether or not a value is returned.
	 */
	private static String firstValue(Dictionary<Integer, String> dictionary)
	{
		Iterator<String> iterator = dictionary.getValues().iterator();
		try
		{
			if (!iterator.hasNext())
			{
				return null;
			}
			
			return iterator.next();
		}
		finally
		{
			if (Operators.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}
}
