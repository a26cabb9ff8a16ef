package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Represents the lookup table for locale format codes.
 */
class LocaleFormatLookup
{
	/**
	 * Key is the lookup key, value is the entry describing the format code.
	 */
	private HashMap entries = new HashMap();

	private final static com.belvovio.editor.internal.collections.StringIndexMap DATE_FORMAT =
		new com.belvovio.editor.internal.collections.StringIndexMap("d/m/yy");

	/**
	 * Gets a locale format code for a lookup key, or null if no entry
	 * exists for the key.
	 *
	 * @param lookupKey The key used to search the lookup table.
	 * @param workbook  The workbook.
	 * @return An array containing two elements: first element is the locale
	 *         format code value, second is a number format index, if any.
	 */
	Object[] getFormatValues(String lookupKey, Workbook workbook)
	{
		LocaleEntry staticValue = (LocaleEntry)entries.get(lookupKey);
		// An unknown key returns null, not a two-element array.
		if (staticValue == null)
			return null;

		Object[] result = new Object[2];

		// resolve receives the whole table, so an entry's value may depend on other entries.
		String value = staticValue.resolve(entries);
		result[0] = value;

		// Set the number format index if a standard format pattern was found.
		//
		if (value != null)
		{
			// Only "language" entries whose resolved value is d/m/yy get number format index 14;
			// otherwise result[1] stays null.
			if ("language".equals(staticValue.category))
			{
				switch (LocaleFormatLookup.DATE_FORMAT.indexOf(value))
				{
					case 0:	// d/m/yy
						result[1] = 14;
						break;
				}
			}
		}

		return result;
	}

	/**
	 * Adds an entry to the lookup table.
	 *
	 * @param key      The lookup key.
	 * @param value    The format code value.
	 * @param category Indicates the general purpose of the format code.
	 * @param elements A list of related lookup keys.
	 */
	void addEntry(String key, String value, String category, ArrayList elements)
	{
		// A repeated key replaces the earlier entry.
		entries.put(key, new LocaleEntry(value, category, elements));
	}
}
