/*
 * Holds an ordered list of names addressed by index. The list is either loaded from a binary
 * reader or started with a single "Unknown" entry, and names can be looked up or appended by
 * value.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class StringTable3
{
	private ArrayList<String> names;

	StringTable3(DocVersionUtils version, BinaryReader2 reader) throws Exception
	{
		names = new ArrayList<String>();
		StringCollector.writeStringsTo(reader, version.header.format, names);
	}

	StringTable3()
	{
		names = new ArrayList<String>();
		ListUtil.add(names, "Unknown");
	}

	final int indexOf(BinaryWriter o) throws Exception
	{
		return StringCollector.countStrings(o, names);
	}

	final String get(int index)
	{
		// A negative or too-large index yields "Unknown" instead of throwing.
		if (index < 0 || index >= names.size())
			return "Unknown";
		return names.get(index);
	}

	final int indexOfOrAdd(String name)
	{
		// Linear search by equals: a name already present returns its first index, so it is never
		// added twice.
		int index = names.indexOf(name);
		if (index < 0)
			index = addName(name);
		return index;
	}

	private int addName(String name)
	{
		ListUtil.add(names, name);
		return names.size() - 1;
	}
}
