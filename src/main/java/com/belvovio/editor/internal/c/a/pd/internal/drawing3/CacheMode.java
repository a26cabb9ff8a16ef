/*
 * Declares the three cache mode codes as int constants and registers each name with its value
 * through a nested builder when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The cache mode values.
 */
public final class CacheMode extends EnumBase
{
    public static final int Auto = 0;
    public static final int CacheOnDiskOnly = 1;
    public static final int CacheInMemoryOnly = 2;

    /**
     * Reading the constants alone does not run this block, because they are compile-time constants
     * that callers inline.
     */
    static
    {
        com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.register(new CacheModeRegistrar());
    }

    private CacheMode()
    {
        super();
    }

    private static final class CacheModeRegistrar extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.ConstantEnumBuilder
    {
        CacheModeRegistrar()
        {
            super(CacheMode.class, Integer.class);
            addConstant("Auto", Auto);
            addConstant("CacheOnDiskOnly", CacheOnDiskOnly);
            addConstant("CacheInMemoryOnly", CacheInMemoryOnly);
        }
    }
}
