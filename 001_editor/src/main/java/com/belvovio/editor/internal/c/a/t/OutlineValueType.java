/*
 * Defines the outline value types as int constants from 0 to 7. When the class loads, it registers
 * each name and value pair with EnumBase. The private constructor means the class is used only for
 * its constants.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class OutlineValueType extends EnumBase {
    public static final int Null = 0;
    public static final int Date = 1;
    public static final int Duration = 2;
    public static final int Cost = 3;
    public static final int Number = 4;
    public static final int Flag = 5;
    public static final int Text = 6;
    public static final int FinishDate = 7;

    static {
        // Each entry pairs a decoded name with the value of one constant above, in the same order.
        EnumBase.register(new EnumBase.ValueMap(OutlineValueType.class, Integer.class) {
            {
                add(StringDecoder.decode(new byte[]{}), 0L);
                add(StringDecoder.decode(new byte[]{}), 1L);
                add(StringDecoder.decode(new byte[]{}), 2L);
                add(StringDecoder.decode(new byte[]{}), 3L);
                add(StringDecoder.decode(new byte[]{}), 4L);
                add(StringDecoder.decode(new byte[]{}), 5L);
                add(StringDecoder.decode(new byte[]{}), 6L);
                add(StringDecoder.decode(new byte[]{}), 7L);
            }
        });
    }

    private OutlineValueType() {
    }
}
