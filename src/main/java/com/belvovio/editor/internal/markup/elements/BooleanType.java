/*
 * Converts between boolean attribute strings and integer codes through one name table; unknown
 * strings parse to 0, and formatBoolean maps a code back with nameAt.
 */
package com.belvovio.editor.internal.markup.elements;

public class BooleanType {
    private final static com.belvovio.editor.internal.imaging.util.NameIndexTable booleanValues = new com.belvovio.editor.internal.imaging.util.NameIndexTable(1, new String[] { "", "t", "f", "true", "false" });
    
    public static int parseBoolean(final String s) {
        return BooleanType.booleanValues.contains(s) ? BooleanType.booleanValues.indexOf(s) : 0;
    }
    
    public static String formatBoolean(final int value) {
        return BooleanType.booleanValues.nameAt(value);
    }
}
