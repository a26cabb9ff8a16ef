package com.belvovio.editor.htmlcss.tree;

import java.util.HashMap;
import java.util.Map;

/**
 * Specifies tree traversal direction.
 */
@SuppressWarnings("unused")
public final class Direction extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    /**
     * Traverse sibling nodes from left to right.
     */
    public static final int Forward = 0;

    /**
     * Traverse sibling nodes from right to left.
     */
    public static final int Backward = 1;

    /**
     * The valid direction values; traverse rejects any direction not listed here.
     */
    public static Integer[] getValues() {
        return new Integer[]{Forward, Backward};
    }

    /**
     * Builds a new value-to-name map on each call; traverse uses it for error text.
     */
    public static Map<Integer, String> getAll() {
        Map<Integer, String> map = new HashMap<Integer, String>();
        map.put(Forward, "Forward");
        map.put(Backward, "Backward");
        return map;
    }

    private Direction() {
    }
}
