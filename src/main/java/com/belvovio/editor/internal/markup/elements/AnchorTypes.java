/*
 * Converts anchor names to integer codes and back through one static NameIndexTable that both
 * methods share.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Anchor Types <br/>
 * The list of names for various anchors.
 */
public class AnchorTypes {
    private static final NameIndexTable anchorNames = new NameIndexTable(
            1,
            new String[]{"page", "frame", "paragraph", "char", "as-char"}
    );

    public static int parse(String name) {
        // A name the table lacks never reaches indexOf and parses to 0.
        return anchorNames.contains(name) ? anchorNames.indexOf(name) : 0;
    }

    public static String toName(int value) {
        return anchorNames.nameAt(value);
    }
}
