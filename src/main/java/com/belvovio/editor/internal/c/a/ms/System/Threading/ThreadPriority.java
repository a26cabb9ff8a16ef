/*
 * Integer priority constants 0 to 4, which Thread.set_Priority turns into Java priorities 2 to 10.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public final class ThreadPriority extends Enum {
    public static final int Lowest = 0;
    public static final int BelowNormal = 1;
    public static final int Normal = 2;
    public static final int AboveNormal = 3;
    public static final int Highest = 4;

    private ThreadPriority() {
    }

    static {
        // Registers the same names and values with Enum, so the names can be looked up from the
        // numbers.
        Enum.register(new SimpleEnum(ThreadPriority.class, Integer.class) {
            {
                addConstant("Lowest", 0L);
                addConstant("BelowNormal", 1L);
                addConstant("Normal", 2L);
                addConstant("AboveNormal", 3L);
                addConstant("Highest", 4L);
            }
        });
    }
}
