/*
 * Converts toggle state names such as enabled and disabled to integer codes and back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ToggleState
{
	public static int parseToggleState(String value)
	{
		// Any name not in the table maps to 0.
		return toggleStates.contains(value) ? toggleStates.indexOf(value) : 0;
	}

	public static String toggleStateName(int value)
	{
		return toggleStates.nameAt(value);
	}

	private static final NameIndexTable toggleStates = new NameIndexTable(1,
			new String[] {
					"enabled", "disabled"
			});

}
