/*
 * Converts between the orientation names horz and vert and byte codes with one name table; parsing
 * casts the result of indexOf to byte without checking for unknown names.
 */
package com.belvovio.editor.internal.markup.elements;

public class Orientation3 {
    static final com.belvovio.editor.internal.imaging.util.NameIndexTable orientations = new com.belvovio.editor.internal.imaging.util.NameIndexTable(new String[] { "horz", "vert" });
    
    public static byte parseOrientation(final String s) {
        return (byte)Orientation3.orientations.indexOf(s);
    }
    
    public static String formatOrientation(final byte value) {
        return Orientation3.orientations.nameAt(value);
    }
}
