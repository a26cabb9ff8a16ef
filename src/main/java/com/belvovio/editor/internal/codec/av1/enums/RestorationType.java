/*
 * Encodes four restoration types as codes 0 to 3 and registers them by name when the class
 * initializes.
 */
package com.belvovio.editor.internal.codec.av1.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Defines {@code RestorationType} enumeration.
 * 
 * <b>Spec reference:</b> restoration type of a plane
 */
public final class RestorationType extends Enum 
{
    public static final int restoreNone = 0x0;

    /**
     * restoreSwitchable is declared second but holds 3, the largest code; in numeric order the
     * types are none 0, wiener 1, sgrproj 2, switchable 3.
     */
    public static final int restoreSwitchable = 0x3;

    public static final int restoreWiener = 0x1;

    public static final int restoreSgrproj = 0x2;

    private RestorationType() {}

    private final static class RestorationTypeRegistry extends SimpleEnum
    {
        RestorationTypeRegistry()
        {
            super(RestorationType.class, Integer.class);
            addConstant("RESTORE_NONE", 0x0L);
            // Names are added in declaration order, not numeric order, so RESTORE_SWITCHABLE is
            // added second with value 3.
            addConstant("RESTORE_SWITCHABLE", 0x3L);
            addConstant("RESTORE_WIENER", 0x1L);
            addConstant("RESTORE_SGRPROJ", 0x2L);
        }
    }

    static
    {
        register(new RestorationTypeRegistry());
    }
}
