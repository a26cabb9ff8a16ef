/*
 * Enumeration of three border shapes as int constants, registered with EnumBase under display
 * names whose values match the constants.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class BorderShape extends EnumBase
{
   public static final int _DEFAULT = 0;
   public static final int _SQUARE = 1;
   public static final int _CIRCLE = 2;

    static {

        EnumBase.register(new EnumBase.EnumRegistration(BorderShape.class, Integer.class)
        {
            {
                addValue("Default", 0L);
                addValue("Square", 1L);
                addValue("Circle", 2L);
            }
        });
    }

    /**
     * The private constructor means only the static values are used.
     */
    private BorderShape() {}
}
