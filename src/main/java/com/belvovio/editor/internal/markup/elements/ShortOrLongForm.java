package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Parses and formats the values 'short' and 'long'; unknown values parse as 0.
 */
public class ShortOrLongForm {
	private static final NameIndexTable NAMES = new NameIndexTable(1, new String[] { "short", "long" });

	public ShortOrLongForm() {
	}

	public static int parse(String value) {
		// Names not in the table fall back to 0 instead of taking indexOf's result.
		return NAMES.contains(value) ? NAMES.indexOf(value) : 0;
	}

	public static String format(int value) {
		return NAMES.nameAt(value);
	}
}
