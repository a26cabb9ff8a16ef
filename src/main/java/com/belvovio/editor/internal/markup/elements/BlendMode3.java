/*
 * Maps blend mode names to their positions in a five-entry table and back: parse gives a name's
 * index as a byte, and format gives the name stored at an index.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BlendMode3
{
	private static final NameIndexTable modeNames = new NameIndexTable(new String[] {"none", "base", "sum", "repl", "mult"});

	public static byte parse(String value)
	{
		return (byte)modeNames.indexOf(value);
	}

	public static String format(byte value)
	{
		return modeNames.nameAt(value);
	}

}
