/*
 * Converts shape-type names to integer codes and back through one shared name table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ShapeTypeConverter {
	

	private final static NameIndexTable shapeTypes = new NameIndexTable(1, new String[]{
			"object",
            "parallel",
            "sphere"});

	public static int parseShapeType(String name) {
		// Names missing from the table map to 0 rather than to the table's own lookup result.
		return shapeTypes.contains(name) ? shapeTypes.indexOf(name) : 0;
	}

	public static String formatShapeType(int value) {
		return shapeTypes.nameAt(value);
	}
}
