/*
 * Integer-valued enumeration of line styles, None 0, Solid 1, Dashed 2, CloseDot 3 and Dotted 4,
 * each registered with a name in the Enum base by the static block; the private constructor blocks
 * instances.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class LinePattern extends Enum {
    /**
     No line.
     */
    public final static int None = 0;

    /**
     Defines that the line style is solid (continuous).
     */
    public final static int Solid = 1;

    /**
     Defines that the line style is dashed.
     */
    public final static int Dashed = 2;

    public final static int CloseDot = 3;

    public final static int Dotted = 4;

    static {
        register(new Enum.Definition(LinePattern.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                // Values are registered in the order 0, 1, 3, 4, 2 rather than numeric order; each
                // of the five constants appears exactly once.
                addValue(StringDecoder.decode(new byte[]{}), 3L);
                addValue(StringDecoder.decode(new byte[]{}), 4L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }

    private LinePattern() {
    }
}
