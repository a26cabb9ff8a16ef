/*
 * Three int constants, 0 to 2, registered with EnumBase through ResampleMethodTable so that each
 * value maps to its name; any added constant also needs its own addConstant line in the table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ResampleMethod extends EnumBase {
    public static final int Adaptive = 0;
    public static final int Lanczos3 = 1;
    public static final int Wbrf = 2;

    private ResampleMethod() {
    }

    static {
        register(new ResampleMethodTable());
    }

    private static final class ResampleMethodTable extends ConstantEnumBuilder {
        ResampleMethodTable() {
            super(ResampleMethod.class, Integer.class);
            addConstant("Adaptive", Adaptive);
            addConstant("Lanczos3", Lanczos3);
            addConstant("Wbrf", Wbrf);
        }
    }
}
