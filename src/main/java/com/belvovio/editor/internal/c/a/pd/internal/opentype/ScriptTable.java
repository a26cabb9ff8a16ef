/*
 * Reads one script table: a default language-system offset, then a count of tagged language-system
 * offsets, each relative to the script table's own offset. The default entry and each tagged entry
 * are loaded as IntegerListTable objects and kept by tag. getDefaultLangSys and getLangSys return
 * null when an entry is absent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.exceptions.FormatException2;

class ScriptTable extends NamedTable
{
	ScriptTable(long offset, String tag)
	{
		super(offset, tag);

		defaultLangSys = null;
		langSysTables = new Dictionary<String, IntegerListTable>();
	}

	private IntegerListTable defaultLangSys;
	public IntegerListTable getDefaultLangSys()
	{
		return defaultLangSys;
	}

	private Dictionary<String, IntegerListTable> langSysTables;
	public IntegerListTable getLangSys(String tag)
	{
		if (!langSysTables.containsKey(tag))
		{
			return null;
		}

		return langSysTables.get_Item(tag);
	}

	public Dictionary<String, IntegerListTable> getLangSysTables()
	{
		return langSysTables;
	}

	@Override
	void read(BinaryReader2 reader)
	{
		reader.seek(TypeHelper.toUnsignedLong(offset, 10));

		// A value of 0 means the script has no default language system.
		long defaultLangSysOffset = TypeHelper.toUnsignedLong(reader.readUnsignedShortValue(), 8);

		int count = reader.readUnsignedShortValue();

		// The default script must have a default language system and no other ones
		if (StringUtil.equals(getTag(), "DFLT"))
		{
			if ((defaultLangSysOffset == 0) ||
					(TypeHelper.toInt(count, 8) != 0))
			{
				throw new FormatException2("Incorrect format for default script table");
			}
		}

		// The offsets are read first, while the reader still sits right after the count.
		Iterable<KeyValuePair<String, Long>> entries = readNamedOffsets(
				TypeHelper.toUnsignedInt(count, 8), reader);

		if (defaultLangSysOffset != 0)
		{
			// A script table at 100 with default offset 12 loads its default from 112.
			defaultLangSys = loadTable(new IntegerListTable(
					TypeHelper.toUnsignedLong(offset, 10) + defaultLangSysOffset, "Default"), reader);
		}

		for (KeyValuePair<String, Long> entry : entries)
		{
			langSysTables.addItem(entry.getKey(),
					loadTable(new IntegerListTable(
							TypeHelper.toUnsignedLong(offset, 10) + (entry.getValue()), entry.getKey()),
							reader));
		}

		// Fails when the number of stored tables differs from the declared count.
		if (langSysTables.size() != TypeHelper.toInt(count, 8))
		{
			throw new LayoutException("incorrect count of language system tables");
		}
	}
}
