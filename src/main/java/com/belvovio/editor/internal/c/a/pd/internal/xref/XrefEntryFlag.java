/*
 * Two-valued flag stored in XrefEntry.free: IN_USE is 0 and written as n, FREE is 1 and written as
 * f, and both are registered by name with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xref;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class XrefEntryFlag extends EnumBase
{
    public static final int IN_USE = 0;
    public static final int FREE = 1;

    static
    {
        EnumRegistration registration = new EnumRegistration(XrefEntryFlag.class, Integer.class)
        {
            {
                addConstant("N", 0L);
                addConstant("F", 1L);
            }
        };
        register(registration);
    }

    private XrefEntryFlag()
    {
    }
}
