package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the background Style for text, for hatched brushes and for pen styles that are not solid lines.
 */
public final class BackgroundMode extends EnumBase {
    public static final int TRANSPARENT = 1;
    public static final int OPAQUE = 2;

    private BackgroundMode() {
    }

    static {
        register(new BackgroundModeType());
    }

    private static final class BackgroundModeType extends ConstantEnumBuilder {
        BackgroundModeType() {
            super(BackgroundMode.class, Integer.class);
            // Names carry no prefix here, unlike the other metafile sets; values must match the
            // int constants, and 0 is not a member.
            addConstant("TRANSPARENT", 1L);
            addConstant("OPAQUE", 2L);
        }
    }

}
