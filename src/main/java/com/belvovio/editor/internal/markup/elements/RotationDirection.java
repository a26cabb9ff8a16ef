/*
 * Converts between the rotation keywords cw and ccw and int codes through a static NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class RotationDirection {
    
    private static final NameIndexTable keywords = new NameIndexTable(1,
        new String[] { "cw", "ccw", });
    
    /**
     * Any other name returns 0 instead of an error.
     */
    public static int fromName(final String name) {
        return keywords.contains(name) ? keywords.indexOf(name) : 0;
    }
    
    public static String toName(final int value) {
        return keywords.nameAt(value);
    }
}
