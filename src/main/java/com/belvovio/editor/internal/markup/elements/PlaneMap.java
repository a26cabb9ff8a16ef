/*
 * Converts the plane names XY, ZX and YZ to integer codes and back through one shared name table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PlaneMap
{

    private static final NameIndexTable planeNames = new NameIndexTable(
        1, new String[]{"XY", "ZX", "YZ"}
    );


    public static int parsePlane(String value)
    {
        // A name the table does not contain parses to 0.
        return planeNames.contains(value ) ? planeNames.indexOf(value ) : 0;
    }

    public static String formatPlane(int value)
    {
        return planeNames.nameAt(value);
    }

}
