/*
 * Maps the underline names "none", "single" and "double" to integer codes and back; names not in
 * the table map to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class UnderlineTypes
{
    private static final NameIndexTable types = new NameIndexTable(1, new String[]{
            "none",
            "single",
            "double"
    });

    public static int fromName(String name)
    {
        return types.contains(name) ? types.indexOf(name) : 0;
    }

    public static String toName(int value)
    {
        return types.nameAt(value);
    }
}
