/*
 * Maps connector type names to integer codes and back through one shared NameIndexTable; fromName
 * returns 0 for any name the table does not contain.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ConnectorTypes2 {
	public ConnectorTypes2() {
	}

	public static int fromName(String name) {
		return connectorTypeNames.contains(name) ? connectorTypeNames.indexOf(name) : 0;
	}

	public static String toName(int value) {
		return connectorTypeNames.nameAt(value);
	}

	private static final NameIndexTable connectorTypeNames = new NameIndexTable(1,
			new String[] { "none", "straight", "elbow", "curved" });
}
