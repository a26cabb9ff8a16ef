/*
 * Maps the names accepted, rejected and pending to integer codes and back through one static
 * table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class AnimationRequirement {

    private static final NameIndexTable requirementValues = new NameIndexTable(1, new String[]{"accepted", "rejected", "pending"});

    public static int parseRequirement(String value) {
        // Names absent from the table fall back to 0 rather than to whatever indexOf returns for a
        // miss.
        return requirementValues.contains(value) ? requirementValues.indexOf(value) : 0;
    }

    public static String formatRequirement(int value) {
        return requirementValues.nameAt(value);
    }
}
