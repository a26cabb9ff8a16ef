package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Values of draw:fill-image-ref-point. Codes start at 1, so 0 stands for an absent attribute.
 */
public class RefPointMapper
{
	private static final NameIndexTable REF_POINTS = new NameIndexTable(1, new String[]{"top-left", "top", "top-right", "left", "center", "right", "bottom-left", "bottom", "bottom-right"});

	/**
	 * Names not in the table give 0 instead of a table index.
	 */
	public static int parseRefPoint(String value)
	{
		return REF_POINTS.contains(value) ? REF_POINTS.indexOf(value) : 0;
	}

	public static String formatRefPoint(int value)
	{
		return REF_POINTS.nameAt(value);
	}
}
