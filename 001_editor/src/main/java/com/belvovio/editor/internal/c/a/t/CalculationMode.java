/*
 * Defines calculation modes 0, 1 and 2 as int constants and registers them with EnumBase so names
 * and values can be looked up at runtime.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class CalculationMode extends EnumBase {
    public static final int None = 0;
    public static final int Automatic = 1;
    public static final int Manual = 2;

    private CalculationMode() {
    }

    static {
        // Executes once at class initialization; the long values must stay in step with the
        // constants above.
        EnumBase.register(new EnumRegistration(CalculationMode.class, Integer.class) {
            {
                this.addValue(StringDecoder.decode(new byte[]{}), (long) 0);
                this.addValue(StringDecoder.decode(new byte[]{}), (long) 1);
                this.addValue(StringDecoder.decode(new byte[]{}), (long) 2);
            }
        });
    }
}
