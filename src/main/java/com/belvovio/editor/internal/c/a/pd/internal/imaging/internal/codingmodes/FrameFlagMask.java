/*
 * Declares frame flag values as int constants and registers each by name with EnumBase when the
 * class loads. nonRef, bidir and nonKey are the single bits 8, 16 and 32.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codingmodes;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Frame flag mask.
 */
public final class FrameFlagMask extends EnumBase {
    private FrameFlagMask() {
    }

    /**
     * This value is -16, not zero. Default is the one that holds 0.
     */
    public static final int none = -16;
    public static final int defaultFlags = 0;
    public static final int nonRef = 8;
    public static final int bidir = 16;
    public static final int nonKey = 32;
    /**
     * 48 is bidir plus nonKey (16 + 32). It does not include nonRef.
     */
    public static final int all = 48;

    private static final class FrameFlagMaskRegistrar extends ConstantEnumBuilder {
        FrameFlagMaskRegistrar() {
            super(FrameFlagMask.class, Integer.class);
            addConstant("None", (long) none);
            addConstant("Default", (long) defaultFlags);
            addConstant("NonRef", (long) nonRef);
            addConstant("Bidir", (long) bidir);
            addConstant("NonKey", (long) nonKey);
            addConstant("All", (long) all);
        }
    }

    static {
        register(new FrameFlagMaskRegistrar());
    }

}
