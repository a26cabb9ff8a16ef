package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Connector Shape Types <br/>
 * The list of name for the various connector shapes.
 */
public class ConnectorTypes {
    private static final NameIndexTable connectorNames = new NameIndexTable(
            1,
            new String[]{"straight-line", "angled-line", "angled-connector-line"}
    );

    /**
     * A name not found in the table parses as 0 instead of throwing.
     */
    public static int parse(String name) {
        return connectorNames.contains(name) ? connectorNames.indexOf(name) : 0;
    }

    public static String toName(int value) {
        return connectorNames.nameAt(value);
    }
}
