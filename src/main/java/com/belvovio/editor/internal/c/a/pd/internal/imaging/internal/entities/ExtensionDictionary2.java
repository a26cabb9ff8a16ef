/*
 * Keeps a list of named entries of typed values taken from extended data. It offers lookups by
 * name or by owner handle, plus a PE_URL accessor. readEntries fills the list from a reader, and
 * the other methods scan it in insertion order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class ExtensionDictionary2
{
	private final String peUrlKey = "PE_URL";
	private ObjectList<DictionaryEntry2> entries = new ObjectList<DictionaryEntry2>();

	public final ObjectList<DictionaryEntry2> getEntries()
	{
		return entries;
	}

	public final void setEntries(ObjectList<DictionaryEntry2> value)
	{
		entries = value;
	}

	public final String getPeUrl()
	{
		Iterator<DictionaryEntry2> iterator = this.getEntries().iterator();
		try
		{
			while (iterator.hasNext())
			{
				DictionaryEntry2 dictionaryEntry = iterator.next();
				// Only the first entry named PE_URL is read. Its text comes from that entry's
				// first item whose index is 1000.
				if (peUrlKey.equals(dictionaryEntry.getName()))
				{
					return DictionaryEntry2.getItemByCode(dictionaryEntry, 1000).getText();
				}
			}

			return null;
		}
		finally
		{
			// Release the iterator if it is disposable.
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}

	public final void setPeUrl(String value)
	{
		// Unlike the getter, this sets the new text on every entry named PE_URL. A new entry
		// holding one code 1000 item is appended only when no entry matched.
		boolean wasSet = false;
		Iterator<DictionaryEntry2> iterator = this.getEntries().iterator();
		try
		{
			while (iterator.hasNext())
			{
				DictionaryEntry2 dictionaryEntry = iterator.next();
				if (peUrlKey.equals(dictionaryEntry.getName()))
				{
					DictionaryEntry2.getItemByCode(dictionaryEntry, 1000).setText(value);
					wasSet = true;
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		if (!wasSet)
		{
			DictionaryEntry2 dictionaryEntry = new DictionaryEntry2();
			dictionaryEntry.setName(peUrlKey);
			TypedValue typedValue = new TypedValue(1000, value);
			dictionaryEntry.getItems().addItem(typedValue);
			this.getEntries().addItem(dictionaryEntry);
		}
	}

	/**
	 * Finds an entry by name.
	 * 
	 * @param name Entry name.
	 * @returns Found entry or null otherwise.
	 */
	public final DictionaryEntry2 findEntry(String name)
	{
		Iterator<DictionaryEntry2> iterator = this.getEntries().iterator();
		try
		{
			while (iterator.hasNext())
			{
				DictionaryEntry2 entry = iterator.next();
				// Entries with no name, such as the leading group readEntries builds before any
				// 1001 item, also match when "ACAD" is requested.
				if (StringUtils.equals(entry.getName(), name) || ("ACAD".equals(name) && entry.getName() == null))
				{
					return entry;
				}
			}

			return null;
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}

	/**
	 * Finds the "ACAD" dictionary entry.
	 */
	public final DictionaryEntry2 findAcadEntry()
	{
		return this.findEntry("ACAD");
	}

	/**
	 * Finds the entry whose owner handle, formatted with "X", equals the given text.
	 * 
	 * @param text Text to compare with.
	 * @returns Found entry or null otherwise.
	 */
	public final DictionaryEntry2 findXDataEntry(String text)
	{
		Iterator<DictionaryEntry2> iterator = this.getEntries().iterator();
		try
		{
			while (iterator.hasNext())
			{
				DictionaryEntry2 item = iterator.next();
				// The owner handle is formatted with "X" and then compared as a string, so text
				// must use that same form.
				if (StringUtils.equals(Int64Helper.format(item.owner.getHandle(), "X"), text))
				{
					return item;
				}
			}

			return null;
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}

	/**
	 * Reads items with numbers from 1000 to 1071 into entries.
	 * 
	 * @param reader Data stream reader.
	 * @param item First item to process.
	 * @return First item outside that range.
	 */
	public final TypedValue readEntries(DxfReader reader, TypedValue item)
	{
		// Items before the first 1001 collect in this unnamed entry. It is added only if it holds
		// items, either when the first 1001 arrives or after the loop ends.
		DictionaryEntry2 e = new DictionaryEntry2();
		boolean ownerSet = false;

		while (item.getNumber() >= 1000 && item.getNumber() <= 1071)
		{
			if (item.getNumber() == 1001)
			{
				if (!ownerSet && e.getItems().size() > 0)
				{
					entries.addItem(e);
				}

				// Each 1001 starts a new entry named by its raw text and adds it to the list at
				// once, so later items fill an entry that is already listed.
				ownerSet = true;
				e = new DictionaryEntry2();
				e.setName(item.getRawText());
				entries.addItem(e);
			}
			else
			{
				e.getItems().addItem(item);
			}

			// Example: the items 1000 "a", 1001 "APP", 1040 2.5 and then code 0 give an unnamed
			// entry holding "a" and an entry "APP" holding 2.5, and the code 0 item is returned.
			item = reader.readNext();
		}
		if (!ownerSet && e.getItems().size() > 0)
		{
			entries.addItem(e);
		}

		// The returned item has already been read from reader, so the caller must process it
		// instead of reading past it.
		return item;
	}
}
