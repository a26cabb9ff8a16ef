/*
 * Converts between value-type names and int codes through a lookup table. A name not found in the
 * table parses to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ValueTypeConverter
{
	private final static NameIndexTable valueTypeTable = new NameIndexTable(1, new String[]{"fix", "value-type"});
	
	public static int parseValueType(String value)
	{
		// The contains check means an unknown name yields 0 instead of whatever indexOf would
		// return for it.
		return valueTypeTable.contains(value) ? valueTypeTable.indexOf(value) : 0;
	}
	
	public static String formatValueType(int type)
	{
		return valueTypeTable.nameAt(type);
	}
}
