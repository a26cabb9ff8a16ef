/*
 * Maps connector type names to integer codes and back through one shared NameIndexTable, and
 * fromName returns 0 for any name the table does not contain.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ConnectorType {

    private static final NameIndexTable connectorTypes = new NameIndexTable(1,
        new String[] { "standard", "lines", "line", "curve" });

    public static int fromName(String value) {
        return ConnectorType.connectorTypes.contains(value) ? ConnectorType.connectorTypes.indexOf(value) : 0;
    }

    public static String toName(int value) {
        return ConnectorType.connectorTypes.nameAt(value);
    }

}
