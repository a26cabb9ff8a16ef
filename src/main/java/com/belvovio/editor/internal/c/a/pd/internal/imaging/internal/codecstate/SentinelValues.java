/*
 * Defines two int markers, NONE as 0 and UNKNOWN as Integer.MAX_VALUE, and registers their names
 * with the enum base; ParseStages uses the same two values for its NONE and STATE_UNKNOWN.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SentinelValues extends EnumBase {
    public static final int NONE = 0x00000000;
    public static final int UNKNOWN = 0x7fffffff;

    static {
        register(new SentinelValueNames());
    }

    private SentinelValues() {
    }

    private static final class SentinelValueNames extends ConstantEnumBuilder {
        SentinelValueNames() {
            super(SentinelValues.class, Integer.class);

            addConstant("None", 0x00000000L);
            addConstant("Unknown", 0x7fffffffL);
        }
    }
}
