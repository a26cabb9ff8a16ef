/*
 * Defines integer constants for font capitals (none 0, small caps 1, all caps 2), which
 * ScriptMetrics.splitIntoRuns compares against. The static block registers them with EnumBase
 * under display names. The private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FontCaps extends EnumBase {

    /**
     * None
     */
    public static final int NONE = 0;

    /**
     * Small Caps
     */
    public static final int SMALL_CAPS = 1;

    /**
     * All Caps
     */
    public static final int ALL_CAPS = 2;

    static {
        EnumBase.register(new FontCapsType());
    }

    private FontCaps() {
    }

    private static final class FontCapsType extends ConstantEnumBuilder {

        FontCapsType() {
            super(FontCaps.class, Integer.class);
            addConstant("None", NONE);
            addConstant("SmallCaps", SMALL_CAPS);
            addConstant("AllCaps", ALL_CAPS);
        }
    }
}
