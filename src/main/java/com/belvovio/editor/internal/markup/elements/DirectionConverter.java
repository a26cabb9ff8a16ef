/*
 * Converts direction names to integer codes and back by lookup in one shared name table, so both
 * methods depend on the same entry order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class DirectionConverter {
	
    private final static NameIndexTable directions = new NameIndexTable(new String[]{
            "l",
            "u",
            "d",
            "r"});

	public static int parseDirection(String name) {
		return directions.indexOf(name);
	}

	public static String formatDirection(int value) {
		return directions.nameAt(value);
	}
}
