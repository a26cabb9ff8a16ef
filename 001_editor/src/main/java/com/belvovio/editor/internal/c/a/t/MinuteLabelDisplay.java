/*
 * Integer constants 0 to 2 for minute label display styles. They are registered with EnumBase
 * under decoded names so each value maps to a name, and the private constructor prevents
 * instances.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class MinuteLabelDisplay extends EnumBase {

    public static final int M = 0;
    public static final int Min = 1;
    public static final int Minute = 2;

    static {
        EnumBase.register(new EnumBase.Registration(MinuteLabelDisplay.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }

    private MinuteLabelDisplay() {
    }
}
