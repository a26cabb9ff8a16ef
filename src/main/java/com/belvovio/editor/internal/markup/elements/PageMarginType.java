/*
 * Converts margin names to int codes and back, using a table that starts at 1 and keeps 0 for an
 * unknown name. For example, "margin" gives 1, "page" gives 2 and "outsideMargin" gives 8.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PageMarginType
{
	
	// names are indexed from 1; unknown names map to 0
	private static final NameIndexTable MARGIN_NAMES = new NameIndexTable(1, new String[]{"margin", "page", "paragraph", "line", "topMargin", "bottomMargin", "insideMargin", "outsideMargin"});
	
	// -------------------------------------------------------------------------
	public static int parseMarginType(String value)
	{
		// Checks contains first, so an unknown name always yields 0 rather than whatever indexOf
		// would return.
		return MARGIN_NAMES.contains(value) ? MARGIN_NAMES.indexOf(value) : 0;
	}
	
	// -------------------------------------------------------------------------
	public static String formatMarginType(int index)
	{
		return MARGIN_NAMES.nameAt(index);
	}
	
	
}
