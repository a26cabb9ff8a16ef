/*
 * Declares two control signal constants as long values, 0 and 1, and registers each name with its
 * value in the enumeration base when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Provide Wrap For Control Signal Enumeration
 */
public final class ControlSignal extends EnumBase
{
    public static final long ControlC = 0L;
    public static final long ControlBreak = 1L;

    static
    {
        register(new EnumDescriptor(ControlSignal.class, java.lang.Long.class)
        {{
                addConstant("ControlC", 0L);
                addConstant("ControlBreak", 1L);
            }});
    }
}
