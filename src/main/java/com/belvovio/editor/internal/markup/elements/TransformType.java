/*
 * Converts between the five transform keywords (translate, scale, rotate, skewX and skewY) and int
 * codes through a static NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TransformType {
    
    private static final NameIndexTable keywords = new NameIndexTable(1,
        new String[] { "translate", //$NON-NLS-1$

            "scale", //$NON-NLS-1$

            "rotate", //$NON-NLS-1$

            "skewX", //$NON-NLS-1$

            "skewY", //$NON-NLS-1$

        });
    
    /**
     * Unknown names map to 0 rather than throwing.
     */
    public static int fromName(final String name) {
        return keywords.contains(name) ? keywords.indexOf(name) : 0;
    }
    
    /**
     * Reverse lookup from code to keyword through the table's nameAt.
     */
    public static String toName(final int value) {
        return keywords.nameAt(value);
    }
}
