/*
 * Holds the int codes for the date a task is scheduled from; a static block registers the class
 * with an entry that pairs a decoded name with each code.
 */
package com.belvovio.editor.internal.c.a.t;

/**
 * The type of date the task should be scheduled from.
 */
public final class TaskStartDateType extends com.belvovio.editor.internal.c.a.t.private_.ms.System.aa {
    /**
     * Undefined.
     */
    public static final int Undefined = -1;
    /**
     * Project start date.
     */
    public static final int ProjectStartDate = 0;
    /**
     * Current date.
     */
    public static final int CurrentDate = 1;

    static {
        com.belvovio.editor.internal.c.a.t.private_.ms.System.aa.register(new com.belvovio.editor.internal.c.a.t.private_.ms.System.aa.e(TaskStartDateType.class, Integer.class) {
            {
                // The long values follow the constants above, -1, 0 and 1, in declaration order.
                a(StringDecoder.decode(new byte[]{}), -1L);
                a(StringDecoder.decode(new byte[]{}), 0L);
                a(StringDecoder.decode(new byte[]{}), 1L);
            }
        });
    }

    private TaskStartDateType() {
    }
}
