/*
 * Lists the byte codes for traversal type and maps each to a display name, 0 DepthFirst and 1
 * BreadthFirst.
 */
package com.belvovio.editor.htmlcss.tree;

import java.util.HashMap;
import java.util.Map;

/**
 * Type of the traversal.
 */
public final class TraversalType extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    /**
     * Gets all available values in this enum.
     */
    public static Byte[] getValues() {
        // Keep these codes in step with the keys that getAll names.
        return new Byte[]{0, 1};
    }

    private TraversalType() {
    }

    public static Map<Byte, String> getAll() {
        Map<Byte, String> values = new HashMap<Byte, String>();
        values.put((byte) 0, "DepthFirst");
        values.put((byte) 1, "BreadthFirst");
        return values;
    }
}
