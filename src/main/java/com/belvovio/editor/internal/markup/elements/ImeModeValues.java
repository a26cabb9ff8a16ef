/*
 * Converts input method mode names to table indices and back; parseImeMode returns 0 for any name
 * not in the table, and formatImeMode returns the table's name for an index.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ImeModeValues 
{
	private static final NameIndexTable VALUES =
		new NameIndexTable(
			1,
			new String[] {
				"noControl",
				"off",
				"on",
				"disabled",
				"hiragana",
				"fullKatakana",
				"halfKatakana",
				"fullAlpha",
				"halfAlpha",
				"fullHangul",
				"halfHangul"
			}
		);
	
	public static int parseImeMode(String value)
    {
		return VALUES.contains(value) ? VALUES.indexOf(value) : (0);
    }

    public static String formatImeMode(int value)
    {
    	return VALUES.nameAt(value);
    }
}
