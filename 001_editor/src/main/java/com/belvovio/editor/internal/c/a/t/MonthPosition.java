/*
 * Integer constants for a week's position within a month, registered with EnumBase so each value
 * maps to a name. The private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class MonthPosition extends EnumBase {

    public static final int Undefined = (-1);

    public static final int First = 0;
    public static final int Second = 1;
    public static final int Third = 2;
    public static final int Fourth = 3;
    /**
     * Last is value 4, right after Fourth, so positions run from 0 to 4 and Undefined is -1.
     */
    public static final int Last = 4;

    static {
        EnumBase.register(new EnumBase.Registration(MonthPosition.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), -1L);
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
                addValue(StringDecoder.decode(new byte[]{}), 3L);
                addValue(StringDecoder.decode(new byte[]{}), 4L);
            }
        });
    }

    private MonthPosition() {
    }
}
