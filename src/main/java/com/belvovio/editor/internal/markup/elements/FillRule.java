/*
 * Converts between the fill-rule names "nonzero" and "evenodd" and integer codes; parse returns 0
 * for any unknown string.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class FillRule {

	private final static NameIndexTable names = new NameIndexTable(1, new String[] { "nonzero", "evenodd" });

	public static int parse(String value) {
		return names.contains(value) ? names.indexOf(value) : 0;
	}

	public static String format(int kind) {
		return names.nameAt(kind);
	}

}
