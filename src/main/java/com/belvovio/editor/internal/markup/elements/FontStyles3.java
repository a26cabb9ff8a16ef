/*
 * Maps the style codes p, b, i and bi to table indices and back; indexOf returns 0 for any name
 * not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class FontStyles3 {
	public static int indexOf(String name) {
		return styleTable.contains(name) ? styleTable.indexOf(name) : 0;
	}

	public static String nameOf(int code) {
		return styleTable.nameAt(code);
	}

	private static final NameIndexTable styleTable = new NameIndexTable(1, new String[] { "p", "b", "i", "bi" });
}
