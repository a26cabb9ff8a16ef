/*
 * Converts between the names visible and hidden and integer codes through one name table; any
 * other name parses to 0, and formatVisibility reverses the lookup with nameAt.
 */
package com.belvovio.editor.internal.markup.elements;

public class Visibility2 {
    private final static com.belvovio.editor.internal.imaging.util.NameIndexTable visibilities = new com.belvovio.editor.internal.imaging.util.NameIndexTable(1, new String[] { "visible", "hidden" });
    
    public static int parseVisibility(final String s) {
        return Visibility2.visibilities.contains(s) ? Visibility2.visibilities.indexOf(s) : 0;
    }
    
    public static String formatVisibility(final int value) {
        return Visibility2.visibilities.nameAt(value);
    }

}
