/*
 * Maps three short size-kind names to byte codes by their table position and back, with no
 * fallback for unknown names.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SizeKind {

	private final static NameIndexTable names = new NameIndexTable(new String[] { "el", "wd", "lt" });

	public static byte parse(String value) {
		return (byte) names.indexOf(value);
	}

	public static String format(byte kind) {
		return names.nameAt(kind);
	}

}
