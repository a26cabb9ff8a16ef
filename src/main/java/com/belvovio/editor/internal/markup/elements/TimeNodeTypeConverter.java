/*
 * Converts time-node type names ("entr", "exit", "emph", "path", "verb", "mediacall") to byte
 * codes and back through one NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TimeNodeTypeConverter
{
	public static byte parse(String value)
	{
		// The index is cast straight to byte with no contains check, so whatever indexOf returns
		// for an unknown name is passed through.
		return (byte)names.indexOf(value);
	}

	public static String format(byte type)
	{
		return names.nameAt(type);
	}

	private static final NameIndexTable names = new NameIndexTable(new String[]{"entr", "exit", "emph", "path", "verb", "mediacall"});
}
