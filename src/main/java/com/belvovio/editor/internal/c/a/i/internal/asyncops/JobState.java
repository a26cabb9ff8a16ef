package com.belvovio.editor.internal.c.a.i.internal.asyncops;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * States of an asynchronous operation.
 */
public final class JobState extends Enum {

    /**
     * Constant for POSTPONED int value {@value}.
     */
    public final static int POSTPONED = 0;

    /**
     * Constant for IN_PROGRESS int value {@value}.
     */
    public final static int IN_PROGRESS = 1;

    /**
     * Constant for FINISHED int value {@value}.
     */
    public final static int FINISHED = 2;

    /**
     * Constant for FAILED int value {@value}.
     */
    public final static int FAILED = 3;

    static {
        // Registers the display names so the generic Enum support can map these values.
        Enum.register(new Registrar());
    }

    private JobState() {
    }

    private static final class Registrar extends SimpleEnum {

        Registrar() {
            super(JobState.class, Integer.class);

            // AsyncOperation.run moves a job from postponed to in progress, then to finished or
            // failed.
            this.addConstant("Postponed", POSTPONED);
            this.addConstant("InProgress", IN_PROGRESS);
            this.addConstant("Finished", FINISHED);
            this.addConstant("Failed", FAILED);
        }
    }
}
