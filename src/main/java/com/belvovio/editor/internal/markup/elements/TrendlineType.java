/*
 * Converts six trendline type names to integer codes by table position and back; parse returns
 * indexOf directly, with no fallback to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TrendlineType {

	private final static NameIndexTable names = new NameIndexTable(new String[] { "exp", "linear", "log", "movingAvg", "poly", "power" });

	public static int parse(String value) {
		return names.indexOf(value);
	}

	public static String format(int type) {
		return names.nameAt(type);
	}

}
