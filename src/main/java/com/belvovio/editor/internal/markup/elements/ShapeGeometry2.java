/*
 * Maps the four path geometry names to integer codes and back through a NameIndexTable. An
 * unrecognised name parses to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Lists types defining how path geometry is used
 */

public class ShapeGeometry2
{
    private final static NameIndexTable geometryValues = new NameIndexTable(1,  
        new String[] {
        "none",
        "rect",
        "segments",
        "custom"});

    public static int parseGeometry(String name)
    {
        return (geometryValues.contains(name)) ? geometryValues.indexOf(name) : (int)0;
    }
    /**
     * Returns whatever nameAt gives for the code.
     */
    public static String formatGeometry(int enumVal)
    {
        return geometryValues.nameAt(enumVal);
    }
}
