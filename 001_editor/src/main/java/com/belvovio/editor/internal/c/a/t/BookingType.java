/*
 * Defines the booking type values -1, 0 and 1 as int constants and registers them with EnumBase so
 * names and values can be resolved at runtime.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class BookingType extends EnumBase {
    public static final int Undefined = -1;
    public static final int Committed = 0;
    public static final int Proposed = 1;

    private BookingType() {
    }

    static {
        // Runs once, when the class is initialized; each registered value, widened to long, must
        // match a constant above.
        EnumBase.register(new EnumBase.EnumRegistration(BookingType.class, Integer.class) {
            {
                this.addValue(StringDecoder.decode(new byte[]{}), (long) -1);
                this.addValue(StringDecoder.decode(new byte[]{}), (long) 0);
                this.addValue(StringDecoder.decode(new byte[]{}), (long) 1);
            }
        });
    }
}
