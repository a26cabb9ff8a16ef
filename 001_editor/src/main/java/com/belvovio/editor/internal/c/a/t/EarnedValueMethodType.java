/*
 * Integer enumeration of earned-value method codes: the static block registers -1, 0 and 1 under
 * decoded names with EnumBase, matching the public constants, and the private constructor blocks
 * instantiation.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class EarnedValueMethodType extends EnumBase {

    static {
        EnumBase.register(new EnumBase.Descriptor(EarnedValueMethodType.class,
                Integer.class) {
            {

                addValue(StringDecoder.decode(new byte[]{}), -1L);
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
            }
        });
    }

    private EarnedValueMethodType() {
    }

    public static final int Undefined = -1;

    public static final int PercentComplete = 0;

    public static final int PhysicalPercentComplete = 1;
}
