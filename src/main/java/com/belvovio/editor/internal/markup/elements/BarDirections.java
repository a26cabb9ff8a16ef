/*
 * Maps bar-direction names to numbers and back through one shared table. Parsing falls back to 0
 * for any name the table does not contain, while formatting looks the number up directly with no
 * check.
 */
package com.belvovio.editor.internal.markup.elements;

/**
 * Helper class for bar directions
 * 
 */
public class BarDirections {

    private static final com.belvovio.editor.internal.imaging.util.NameIndexTable BAR_DIR_NAMES = new com.belvovio.editor.internal.imaging.util.NameIndexTable(1,
            new String[] { "bar", "col" });


    public static int parseBarDirection(String name) {
        return BAR_DIR_NAMES.contains(name) ? BAR_DIR_NAMES.indexOf(name) : 0;
    }


    public static String formatBarDirection(int direction) {
        return BAR_DIR_NAMES.nameAt(direction);
    }
}
