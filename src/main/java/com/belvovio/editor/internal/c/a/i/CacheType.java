/*
 * Defines three integer cache modes, Auto, CacheOnDiskOnly and CacheInMemoryOnly, numbered 0 to 2,
 * and registers each name with its value through the Enum base in a static initializer.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class CacheType extends Enum {
    public static final int Auto = 0;
    public static final int CacheOnDiskOnly = 1;
    public static final int CacheInMemoryOnly = 2;


    static {
        register(new ConstantRegistrar());
    }

    private CacheType() {
    }

    private static final class ConstantRegistrar extends SimpleEnum {
        ConstantRegistrar() {
            super(CacheType.class, java.lang.Integer.class);
            addConstant("Auto", 0L);
            addConstant("CacheOnDiskOnly", 1L);
            addConstant("CacheInMemoryOnly", 2L);
        }
    }

}
