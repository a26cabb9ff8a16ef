/*
 * Defines calculation types 0 to 3 as int constants and registers the same four values with
 * EnumBase. The private constructor means the class is used only through its constants and
 * registration.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class CalculationType extends EnumBase {
    public static final int None = 0;
    public static final int Lookup = 1;
    public static final int Rollup = 2;
    public static final int Calculation = 3;

    private CalculationType() {
    }

    static {
        // Registration happens during class initialization, once per class load.
        EnumBase.register(new EnumRegistration(CalculationType.class, Integer.class) {
            {
                this.addValue(StringDecoder.decode(new byte[]{}), (long) 0);
                this.addValue(StringDecoder.decode(new byte[]{}), (long) 1);
                this.addValue(StringDecoder.decode(new byte[]{}), (long) 2);
                this.addValue(StringDecoder.decode(new byte[]{}), (long) 3);
            }
        });
    }
}
