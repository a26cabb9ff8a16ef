/*
 * Defines int constants and registers their values with EnumBase once, when the class loads,
 * through an anonymous ConstantEnumBuilder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class CompressionType2 extends EnumBase {
    public static final int ENTRY_75 = 0x4B;
    public static final int ENTRY_77 = 0x4D;
    public static final int ENTRY_78 = 0x4E;
    public static final int UNKNOWN = 0;

    private CompressionType2() {
    }

    static {
        // The double brace builds an anonymous subclass whose instance initializer adds each
        // constant before register receives the builder.
        EnumBase.register(new ConstantEnumBuilder(CompressionType2.class, Integer.class) {
            {
                addConstant("", (long) 0x4B);
                addConstant("", (long) 0x4D);
                addConstant("", (long) 0x4E);
                addConstant("Unknown", (long) 0);
            }
        });
    }
}
