/*
 * Integer constants 0 to 2 for month label display styles. They are registered with EnumBase under
 * decoded names so each value maps to a name, and the private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class MonthLabelDisplay extends EnumBase {

    public static final int Mo = 0;
    public static final int Mon = 1;
    public static final int Month = 2;

    static {
        EnumBase.register(new EnumBase.Registration(MonthLabelDisplay.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }

    private MonthLabelDisplay() {
    }
}
