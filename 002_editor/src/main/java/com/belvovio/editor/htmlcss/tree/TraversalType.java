/*
 * Names the two tree traversal methods as int constants; TreeNode.traverse rejects any value
 * missing from getValues and uses getAll to put the value's name into its error messages.
 */
package com.belvovio.editor.htmlcss.tree;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public final class TraversalType extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    /**
     * Traverse using depth-first method.
     */
    public static final int DepthFirst = 0;

    /**
     * Traverse using breadth-first method.
     */
    public static final int BreadthFirst = 1;

    /**
     * Builds a new array on each call, so callers cannot change the set used for validation.
     */
    public static Integer[] getValues() {
        return new Integer[]{DepthFirst, BreadthFirst};
    }

    public static Map<Integer, String> getAll() {
        Map<Integer, String> map = new HashMap<Integer, String>();
        map.put(DepthFirst, "DepthFirst");
        map.put(BreadthFirst, "BreadthFirst");
        return map;
    }

    /**
     * Private so that the class is never instantiated.
     */
    private TraversalType() {
    }
}
