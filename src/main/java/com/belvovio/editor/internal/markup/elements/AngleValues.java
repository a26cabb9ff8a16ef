/*
 * Maps the angle keywords "any", "30", "45", "60", "90" and "auto" to integer codes in a shared
 * name table, and maps codes back to keywords.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class AngleValues {
    private static final NameIndexTable angleNames = new NameIndexTable(1,
            new String[]{
                    "any",
                    "30",
                    "45",
                    "60",
                    "90",
                    "auto"});


    /**
     * Any string that is not one of the keywords parses to 0 instead of raising an error.
     */
    public static int parseAngle(String value) {
        return angleNames.contains(value) ? angleNames.indexOf(value) : 0;
    }

    public static String formatAngle(int value) {
        return angleNames.nameAt(value);
    }
}
