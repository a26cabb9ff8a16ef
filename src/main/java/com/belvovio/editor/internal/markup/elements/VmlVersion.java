/*
 * Maps the three VML version names to integer codes and back through a NameIndexTable. An
 * unrecognised name parses to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Specifies version values
 */
public class VmlVersion
{
    private final static NameIndexTable vmlVersionValues = new NameIndexTable( 1,  
        new String[] {
        "v4",
        "v3",
        "v3v4"
        });

    public static int parseVmlVersion(String name)
    {
        return (vmlVersionValues.contains(name)) ? vmlVersionValues.indexOf(name) : 0;
    }

    /**
     * Gives the name for a code as returned by nameAt.
     */
    public static String formatVmlVersion(int enumVal)
    {
        return vmlVersionValues.nameAt(enumVal);
    }
}
