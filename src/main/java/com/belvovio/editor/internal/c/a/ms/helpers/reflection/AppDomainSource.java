/*
 * Integer constants naming where AppDomainLoader gets its assemblies. They are also registered
 * with the Enum helper under the same names and values.
 */
package com.belvovio.editor.internal.c.a.ms.helpers.reflection;

public class AppDomainSource extends com.belvovio.editor.internal.c.a.ms.System.Enum
{
    public static final int Empty = 0;
    public static final int Xml = 1;
    public static final int Runtime = 2;

    static
    {
        register(new SimpleEnum(AppDomainSource.class, Integer.class)
        {
            {
                addConstant("Empty", 0L);
                addConstant("Xml", 1L);
                addConstant("Runtime", 2L);
            }
        });
    }
}
