/*
 * Integer codes for a task's state, from 0 Initialization to 3 Failed. The static block registers
 * each code with EnumBase under its display name, and the private constructor means only the
 * constants are used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TaskStatus extends EnumBase {

    public static final int INITIALIZATION = 0;
    public static final int RUNNING = 1;
    public static final int FINISHED = 2;
    public static final int FAILED = 3;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(TaskStatus.class, Integer.class) {
            {
                addEntry("Initialization", 0L);
                addEntry("Running", 1L);
                addEntry("Finished", 2L);
                addEntry("Failed", 3L);
            }
        });
    }

    private TaskStatus() {
        // this will never be called
    }
}
