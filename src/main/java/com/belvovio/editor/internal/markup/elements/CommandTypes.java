/*
 * Converts command-type names to integer codes and back through one shared table; parsing a name
 * outside the table yields 0 rather than failing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class CommandTypes {
	private static final NameIndexTable commandTypes =
			new NameIndexTable(1, new String[] { "table", "query", "command" });

	public static int parseCommandType(String s) {
		return (commandTypes.contains(s)) ? commandTypes.indexOf(s) : 0;
	}

	public static String formatCommandType(int value) {
		return commandTypes.nameAt(value);
	}
}
