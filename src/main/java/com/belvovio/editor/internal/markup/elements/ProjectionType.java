/*
 * Maps projection names to int codes and back through one NameIndexTable; parseProjection returns
 * 0 for any name not in the table instead of failing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ProjectionType
{
    public static int parseProjection(String value)
    {
        return PROJECTION_TYPES.contains(value) ? PROJECTION_TYPES.indexOf(value) : 0;
    }

    public static String formatProjection(int index)
    {
        return PROJECTION_TYPES.nameAt(index);
    }

    private static final NameIndexTable PROJECTION_TYPES = new NameIndexTable
            (
                    1,
                    new String[]{
                    "perspective",
                    "parallel"
                    }
            );
}
