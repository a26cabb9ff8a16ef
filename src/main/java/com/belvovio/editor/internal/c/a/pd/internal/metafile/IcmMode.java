/*
 * Defines three int color-matching modes, numbered 1 to 3, and, when the class is initialized,
 * registers a builder that binds each value to a CS_-prefixed name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies whether color matching is enabled.
 */
public final class IcmMode extends EnumBase {
    public static final int ENABLE = 1;
    public static final int DISABLE = 2;
    public static final int DELETE_TRANSFORM = 3;

    /**
     * The constructor is private, so no code outside the class can create instances and only the
     * constants are used.
     */
    private IcmMode() {
    }

    static {
        register(new IcmModeType());
    }

    private static final class IcmModeType extends ConstantEnumBuilder {
        IcmModeType() {
            super(IcmMode.class, Integer.class);
            addConstant("CS_ENABLE", 1L);
            addConstant("CS_DISABLE", 2L);
            addConstant("CS_DELETE_TRANSFORM", 3L);
        }
    }

}
