/*
 * Maps vertical alignment names to integer codes through a NameIndexTable and back. Names not in
 * the table parse to 0, and formatting looks the code up with nameAt.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class VerticalAlignMap {
	private static final NameIndexTable values = new NameIndexTable
			(
					1,
					new String[]{
							"none",
							"bottom",
							"top",
							"center"});

	public static int parseVerticalAlign(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String formatVerticalAlign(int index) {
		return values.nameAt(index);
	}
}
