/*
 * Converts line-join names to byte codes and back through one ordered table. Parsing casts indexOf
 * to byte with no containment check.
 */
package com.belvovio.editor.internal.markup.elements;

/**
 * Helper class for line joins
 * 
 */
public class LineJoins {

    private static final com.belvovio.editor.internal.imaging.util.NameIndexTable LINE_JOIN_NAMES = new com.belvovio.editor.internal.imaging.util.NameIndexTable(new String[] { "round",
            "bevel", "miter" });


    public static byte parseLineJoin(String name) {
        return (byte) LINE_JOIN_NAMES.indexOf(name);
    }


    public static String formatLineJoin(byte joinStyle) {
        return LINE_JOIN_NAMES.nameAt(joinStyle);
    }
}
