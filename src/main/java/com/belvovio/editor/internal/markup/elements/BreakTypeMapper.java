package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/** 
 Konwersja wartości "auto", "column" i "page" na liczby i z powrotem.
*/
public class BreakTypeMapper
{
	/** 
	 Obsługiwane wartości tekstowe.
	*/
	private static final NameIndexTable VALUES = new NameIndexTable(1,
		new String[] {
		"auto",
		"column",
		"page"});

	/** 
	 Konwertuje <paramref name="text"/> na wartość liczbową. Dla nieznanego tekstu zwraca 0.
	 @see #format(int)
	*/
	public static int parse(String text)
	{
		// Unknown text yields 0; known text yields its index in VALUES.
		return VALUES.contains(text) ? VALUES.indexOf(text) : 0;
	}

	/** 
	 Przekształca wartość <paramref name="breakType"/> na jej reprezentację tekstową.
	 @see #parse(String)
	*/
	public static String format(int breakType)
	{
		// Expects values produced by parse, since format and parse share the same table.
		return VALUES.nameAt(breakType);
	}
}
