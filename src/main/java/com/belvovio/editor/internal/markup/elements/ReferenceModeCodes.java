/*
 * Converts the reference modes exact and rel to codes and back. Parsing returns 0 for any name the
 * table does not contain.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ReferenceModeCodes
{
	private static final NameIndexTable CODES = new NameIndexTable(1, new String[]{"exact", "rel"});

	public static int parseReferenceMode(String value)
	{
		return CODES.contains(value) ? CODES.indexOf(value) : 0;
	}

	public static String formatReferenceMode(int code)
	{
		return CODES.nameAt(code);
	}
}
