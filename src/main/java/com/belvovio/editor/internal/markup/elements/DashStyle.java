/*
 * Converts dash style names to byte codes and back through one NameIndexTable. parseDashStyle has
 * no contains check, so whatever indexOf yields for an unknown name is narrowed to a byte.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * 
 * A dash stroke style to be applied to a line.
 * 
 *
 */
public class DashStyle {
    private static final NameIndexTable dashStyleNames = new NameIndexTable(new String[]{"solid", "dot", "dash", "lgDash", "dashDot", "lgDashDot",
            "lgDashDotDot", "sysDash", "sysDot", "sysDashDot", "sysDashDotDot"});

    public static byte parseDashStyle(String value) {
        return (byte)dashStyleNames.indexOf(value);
    }

    public static String formatDashStyle(byte value) {
        return dashStyleNames.nameAt(value);
    }
}
