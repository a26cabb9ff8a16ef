/*
 * Integer constants for the four joining forms, 0 to 3, registered with Enum so each name maps to
 * its value.
 */
package com.belvovio.editor.internal.c.a.i.internal.font2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class JoiningForm extends Enum
{
    public static final int Initial = 0;
    public static final int Medial = 1;
    public static final int Terminal = 2;
    public static final int Isolated = 3;

    /**
     * Runs once when the class loads, so the names can be looked up as soon as the class is used.
     */
    static
    {
        Enum.register(new JoiningFormEnum());
    }

    private static final class JoiningFormEnum extends Enum.SimpleEnum
    {
        JoiningFormEnum()
        {
            super(JoiningForm.class, Integer.class);

            addConstant("Initial", Initial);
            addConstant("Medial", Medial);
            addConstant("Terminal", Terminal);
            addConstant("Isolated", Isolated);
        }
    }

    /**
     * Private constructor
     */
    private JoiningForm()
    {
    }
}
