/*
 * When the class first loads, registers the seven day names with the shared Enum registry as
 * Integer-backed constants, Sunday = 0 through Saturday = 6; the class itself declares no members.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class DayOfWeek extends Enum {
    static {
        Enum.register(new Enum.SimpleEnum(DayOfWeek.class, Integer.class) {
            {
                this.addConstant("Sunday", 0L);
                this.addConstant("Monday", 1L);
                this.addConstant("Tuesday", 2L);
                this.addConstant("Wednesday", 3L);
                this.addConstant("Thursday", 4L);
                this.addConstant("Friday", 5L);
                this.addConstant("Saturday", 6L);
            }
        });
    }
}
