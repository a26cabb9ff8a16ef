/*
 * Holds inline style declarations as a name-to-value dictionary that parseStyles fills and
 * lookupByWildcard queries.
 */
package com.belvovio.editor.internal.css2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class CssStyleMap
{
	private Dictionary<String, String> styles = new Dictionary<String, String>();

	public final Dictionary<String, String> getStyles()
	{
		return styles;
	}

	public final void parseStyles(String styleAttribute)
	{
		String[] styleDefs = StringHelper.split(styleAttribute, new char[]{});
		for (String styleDef : styleDefs)
		{
			String[] def = StringHelper.split(styleDef, new char[]{});
			// A definition with at least two parts becomes an entry made of its trimmed first and
			// second parts; any further parts are ignored.
			if (def.length > 1)
			{
				// The first definition of a name wins; later duplicates are dropped rather than
				// overwriting it.
				if (!styles.containsKey(StringHelper.trim(def[0])))
				{
					styles.addItem(StringHelper.trim(def[0]), StringHelper.trim(def[1]));
				}
			}
		}
	}

	public final String lookupByWildcard(String wildcard)
	{
		Iterator iterator = styles.iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair<String, String> entry = (KeyValuePair<String, String>) iterator.next();
				String key = entry.getKey().toString();
				// Only keys starting with a dot are candidates; the first whose leading part from
				// substring(key, 0, 1) occurs in wildcard returns its value, and if none matches
				// the empty string is returned.
				if (StringHelper.startsWith(key , "."))
				{
					if (StringHelper.contains(wildcard , StringHelper.substring(key, 0, 1)))
					{
						return entry.getValue().toString();
					}
				}
			}
		}
		finally
		{
			// Also runs on the early return, disposing the iterator when it implements
			// IDisposable.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		return StringHelper.empty;

	}
}
