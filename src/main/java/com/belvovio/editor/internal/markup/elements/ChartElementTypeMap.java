/*
 * Converts between the six type names and their byte positions in the table, for example "series"
 * to 1 and 1 back to "series".
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ChartElementTypeMap
{
	private static final NameIndexTable typeNames = new NameIndexTable(new String[] { "gridLegend", "series", "category", "ptInSeries", "ptInCategory", "allPts" });

	public static byte parseType(String s)
	{
		return (byte)typeNames.indexOf(s);
	}

	public static String formatType(byte t)
	{
		return typeNames.nameAt(t);
	}
}
