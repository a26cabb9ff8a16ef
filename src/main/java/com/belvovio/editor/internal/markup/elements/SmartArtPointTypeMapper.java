package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/** 
 Konwersja typów punktów ("node", "asst", "doc", "pres", "parTrans", "sibTrans") na liczby i z powrotem.
*/
public class SmartArtPointTypeMapper
{
	/** 
	 Obsługiwane wartości tekstowe.
	*/
	private static final NameIndexTable VALUES = new NameIndexTable(1,
		new String[] {
		"node",
		"asst",
		"doc",
		"pres",
		"parTrans",
		"sibTrans"});

	/** 
	 Konwertuje tekst na wartość liczbową. Dla nieznanego tekstu zwraca 0.
	*/
	public static int parse(String text)
	{
		// Unknown text yields 0 instead of failing.
		return VALUES.contains(text) ? VALUES.indexOf(text) : 0;
	}

	/**
	 * This is the inverse of parse; both use the same VALUES table.
	 */
	public static String format(int type)
	{
		return VALUES.nameAt(type);
	}
}
