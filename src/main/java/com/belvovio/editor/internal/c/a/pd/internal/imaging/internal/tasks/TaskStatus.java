/*
 * Int constants for a task's state (postponed, in progress, finished or failed), each registered
 * with its display name through EnumBase when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tasks;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TaskStatus extends EnumBase {
    public static final int POSTPONED = 0;
    public static final int IN_PROGRESS = 1;
    public static final int FINISHED = 2;
    public static final int FAILED = 3;

    /**
     * Private, because the class only carries constants.
     */
    private TaskStatus() {
    }

    private static final class StatusInfo extends ConstantEnumBuilder {
        StatusInfo() {
            super(TaskStatus.class, Integer.class);
            addConstant("Postponed", POSTPONED);
            addConstant("InProgress", IN_PROGRESS);
            addConstant("Finished", FINISHED);
            addConstant("Failed", FAILED);
        }
    }

    static {
        // Hands the name table to EnumBase once, at class initialization.
        register(new StatusInfo());
    }
}
