/*
 * Translates sheet visibility names such as "hidden" to integer codes and back via a shared name
 * table; parseVisibility returns 0 for a name the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SheetVisibilities
{
	private static final NameIndexTable visibilityNames = new NameIndexTable(1, new String[] {"visible", "hidden", "veryHidden"});
	
	public static int parseVisibility(final String visibility)
	{
		return visibilityNames.contains(visibility) ? visibilityNames.indexOf(visibility) : 0;
	}
	
	public static String formatVisibility(final int visibility)
	{
		return visibilityNames.nameAt(visibility);
	}
}
