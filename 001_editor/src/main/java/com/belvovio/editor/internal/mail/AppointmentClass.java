/*
 * Enum-style type that cannot be instantiated. Its static block registers four named constants
 * with values -1, 0, 1 and 2 in the shared Enum registry, with Integer as the underlying type.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class AppointmentClass extends Enum {
    private AppointmentClass() {
    }

    static {
        Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(AppointmentClass.class, Integer.class) {
            {
                this.addConstant(StringDecoder.decode(new byte[]{}), -1L);
                this.addConstant(StringDecoder.decode(new byte[]{}), 0L);
                this.addConstant(StringDecoder.decode(new byte[]{}), 1L);
                this.addConstant(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }
}
