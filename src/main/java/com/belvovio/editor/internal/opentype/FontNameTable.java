/*
 * Keeps the names of a font in two dictionaries: one holding each distinct name and one holding
 * the first name recorded for each language id. containsName and equals answer from the name set,
 * while getPreferredName walks the language ids looking for an English variant.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class FontNameTable
{
	/**
	 * Only the first name added for a language id is kept; later names for the same id are ignored
	 * here.
	 */
	private Dictionary<Integer, String> namesByLangId;
	private Dictionary<String, String> namesByName;
	
	public FontNameTable()
	{
		this.namesByLangId = new Dictionary<Integer, String>();
		this.namesByName = new Dictionary<String, String>();
	}
	
	/**
	 * Registers the name under 1033, the en-us id also listed in getPreferredName.
	 */
	public FontNameTable(String name)
	{
		this();
		add(name, 1033);
	}
	
	/**
	 * After add("A", 1033) and then add("B", 1033), both names pass containsName, but
	 * namesByLangId still gives "A" for 1033.
	 */
	public final void add(String name, int langID)
	{
		if (!namesByName.containsKey(name))
		{
			namesByName.addItem(name, name);
		}
		
		if (!namesByLangId.containsKey(langID))
		{
			namesByLangId.addItem(langID, name);
		}
	}
	
	public final boolean containsName(String name)
	{
		return namesByName.containsKey(name);
	}
	
	/**
	 * The order of the returned names follows the dictionary's key iteration.
	 */
	public final String[] getNames()
	{
		String[] names = new String[namesByName.getKeys().size()];
		int index = 0;
		Iterator iterator = namesByName.getKeys().iterator();
		try
		{
			while (iterator.hasNext())
			{
				String name = (String) iterator.next();
				names[index++] = name;
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		return names;
	}
	
	/**
	 * Returns the name of the first English-variant id met during iteration. Failing that, it
	 * returns the name of the first id whose name is non-empty, or the empty string when the table
	 * has no names.
	 */
	public final String getPreferredName()
	{
		String value = StringHelper.EMPTY;
		Iterator iterator = namesByLangId.getKeys().iterator();
		try
		{
			while (iterator.hasNext())
			{
				int langID = TypeHelper.unbox(iterator.next(), int.class).intValue();
				if (StringHelper.isNullOrEmpty(value))
				{
					value = namesByLangId.get_Item(langID);
				}
				
				if (langID == 1033 || // en-us
					langID == 3081 || // en-au
					langID == 2057 || // en-gb
					langID == 4105 || // en-ca
					langID == 5129)   // en-nz
				{
					return namesByLangId.get_Item(langID);
				}
			}
			return value;
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}
	
	@Override
	public boolean equals(Object obj)
	{
		// A String argument compares by membership, so equals("Arial") is true for any table
		// containing that name; any other argument compares by identity.
		String str = TypeHelper.asType(obj, String.class);
		if (str != null)
		{
			return containsName(str);
		}
		return ObjectHelper.areSame(this, obj);
	}
}
