/*
 * Defines the integer indexes 0 to 3 for cyan, magenta, yellow and black. These are registered
 * with EnumBase once, at class load, so each name maps to its value. The private constructor stops
 * instances from being made.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class CmykChannel extends EnumBase {
    public static final int CYAN = 0;
    public static final int MAGENTA = 1;
    public static final int YELLOW = 2;
    public static final int BLACK = 3;

    private CmykChannel() {
    }

    static {
        register(new CmykChannelInfo());
    }

    private static final class CmykChannelInfo extends EnumBase.ConstantEnumBuilder {
        CmykChannelInfo() {
            super(CmykChannel.class, Integer.class);
            this.addConstant("Cyan", 0L);
            this.addConstant("Magenta", 1L);
            this.addConstant("Yellow", 2L);
            this.addConstant("Black", 3L);
        }
    }
}
