/*
 * Converts between the six fill-mode names and integer codes through one shared NameIndexTable.
 * Parsing returns 0 for any name the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Specifies time node fill mode
 */

public class AnimationFillMode
{
    private final static NameIndexTable fillModeValues = new NameIndexTable( 1,  
    new String[] {
    "remove",
    "freeze",
    "hold",
    "transition",
    "auto",
    "inherit"
    });

    /**
     * contains is checked first, so indexOf is only called for a known name.
     */
    public static int parseFillMode(String name)
    {
        return (fillModeValues.contains(name)) ? fillModeValues.indexOf(name) : 0;
    }
    public static String formatFillMode(int enumVal)
    {
        return fillModeValues.nameAt(enumVal);
    }
}
