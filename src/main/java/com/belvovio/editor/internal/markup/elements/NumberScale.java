/*
 * Converts number-scale names, from hundreds through trillions and percentage, to integer codes
 * and back through one shared NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class NumberScale {
	public static int parseScale(String nameValue) {
		// Any name absent from the table maps to 0 instead of failing.
		return SCALE_NAMES.contains(nameValue) ? SCALE_NAMES.indexOf(nameValue) : 0;
	}

	public static String scaleName(int scaleValue) {
		return SCALE_NAMES.nameAt(scaleValue);
	}

	private static final NameIndexTable SCALE_NAMES = new NameIndexTable(1,
		new String[]{"hundreds", "thousands", "tenThousands", "hundredThousands", "millions", "tenMillions", "hundredMillions", "billions", "trillions", "percentage"});
}
