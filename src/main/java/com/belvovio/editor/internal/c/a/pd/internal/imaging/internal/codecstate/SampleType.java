/*
 * Enumerates four sample types as consecutive ints from 0 to 3 and registers their names with the
 * enum base; these are plain codes, not bits to combine, since INT32 | FLOAT gives 3, the value of
 * DOUBLE.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SampleType extends EnumBase {
    public static final int INT16 = 0;
    public static final int INT32 = 1;
    public static final int FLOAT = 2;
    public static final int DOUBLE = 3;

    static {
        register(new SampleTypeNames());
    }

    private SampleType() {
    }

    private static final class SampleTypeNames extends ConstantEnumBuilder {
        SampleTypeNames() {
            super(SampleType.class, Integer.class);

            addConstant("Int16", 0L);
            addConstant("Int32", 1L);
            addConstant("Float", 2L);
            addConstant("Double", 3L);
        }
    }
}
