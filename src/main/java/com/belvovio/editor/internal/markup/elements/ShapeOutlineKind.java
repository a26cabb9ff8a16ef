/*
 * Converts the five shape outline kind names to the integer codes of a NameIndexTable and back;
 * parseKind gives 0 for any string the table does not contain.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ShapeOutlineKind {
	private static final NameIndexTable kinds = new NameIndexTable(1, new String[] { "none", "round", "square", "angle", "curly" });

	public static int parseKind(String s) {
		return kinds.contains(s) ? kinds.indexOf(s) : 0;
	}

	public static String formatKind(int kind) {
		return kinds.nameAt(kind);
	}
}
