/*
 * Integer constants for paragraph alignment, with each value also registered under its name with
 * EnumBase so that names and the values 0 to 3 map to each other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ParagraphAlignment extends EnumBase
{

	public final static int Left = 0, Center = 1, Right = 2, Justified = 3;

    private ParagraphAlignment() {}

    static
    {
        // Registers each name with the same number as its matching constant.
        register(new EnumRegistration(ParagraphAlignment.class, Integer.class) { {
            addValue("Left", (long) 0);
            addValue("Center", (long) 1);
            addValue("Right", (long) 2);
            addValue("Justified", (long) 3);
        }});
    };
}
