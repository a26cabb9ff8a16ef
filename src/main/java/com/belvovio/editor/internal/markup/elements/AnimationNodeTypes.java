/*
 * Maps animation node type names such as "on-click" or "main-sequence" to integer codes and back,
 * through one shared static lookup table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// <summary>
/// Defines animation node types.
/// </summary>
public class AnimationNodeTypes {
    private final static NameIndexTable NODE_TYPES = new NameIndexTable(
            1,
            new String[] { "default",
                    "on-click",
                    "with-previous",
                    "after-previous",
                    "timing-root",
                    "main-sequence",
                    "interactive-sequence" });

    /**
     * Checks contains first, so an unrecognized or misspelled name yields 0 rather than whatever
     * indexOf reports for a missing name.
     */
    public static int indexOfNodeType(String name) {
        return NODE_TYPES.contains(name) ? NODE_TYPES.indexOf(name) : 0;
    }

    public static String nodeTypeName(int index) {
        return NODE_TYPES.nameAt(index);
    }
}
