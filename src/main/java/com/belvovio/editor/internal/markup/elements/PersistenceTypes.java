package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Persistence Types.
 */
public class PersistenceTypes {
    /**
     * Names.
     */
    private static final NameIndexTable NAMES = new NameIndexTable(new String[] {
        "persistPropertyBag",
        "persistStream",
        "persistStreamInit",
        "persistStorage"
    });

    /**
     * Gets the index of the name.
     * @param name The name.
     * @return The index of the name.
     */
    public static int fromName(String name) {
        // Unlike the other name tables, there is no contains guard here. An unknown name yields
        // whatever the table's indexOf returns.
        return NAMES.indexOf(name);
    }

    /**
     * Gets the name of the index.
     * @param index The index.
     * @return The name of the index.
     */
    public static String toName(int index) {
        return NAMES.nameAt(index);
    }
}
