/*
 * Maps label position names to integer codes and back through a NameIndexTable. Any name not in
 * the table parses to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class LabelPositionMap {
	private static final NameIndexTable values = new NameIndexTable
			(
					1,
					new String[]{
							"below",
							"above"});

	public static int parseLabelPosition(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String formatLabelPosition(int index) {
		return values.nameAt(index);
	}
}
