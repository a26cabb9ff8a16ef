/*
 * Converts the command type names table, query and command to integer codes and back, with
 * fromName giving 0 for an unknown name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class QueryCommandType
{
	private static final NameIndexTable typeNames = new NameIndexTable(1, new String[]{
		"table",
		"query",
		"command"});

	public static int fromName(String name)
	{
		return typeNames.contains(name) ? typeNames.indexOf(name) : 0;
	}

	public static String toName(int code)
	{
		return typeNames.nameAt(code);
	}
}
