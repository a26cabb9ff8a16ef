/*
 * Thread state flags held as int constants. Each is a distinct power of two except Running, which
 * is 0, so states combine with bitwise OR. The static block registers the same names and values
 * with the flagged enum registry under Integer, so the two lists must be kept in step.
 */
package com.belvovio.editor.internal.bundled.imaging.core.system.Threading;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@Flags
@SerializableAttribute
public final class ThreadState extends Enum {

    static {
        Enum.register(new Enum.FlaggedEnum(ThreadState.class, Integer.class) {
            {
               addConstant("Running", 0L);
               addConstant("StopRequested", 1L);
               addConstant("SuspendRequested", 2L);
               addConstant("Background", 4L);
               addConstant("Unstarted", 8L);
               addConstant("Stopped", 16L);
               addConstant("WaitSleepJoin", 32L);
               addConstant("Suspended", 64L);
               addConstant("AbortRequested", 128L);
               addConstant("Aborted", 256L);
            }
        });
    }

    /**
     * Zero means no flag is set, so Running is tested by equality, not by masking. Example:
     * Background | WaitSleepJoin is 36, and no mask can detect Running within it.
     */
    public static final int Running = 0;

    public static final int StopRequested = 1;

    public static final int SuspendRequested = 2;

    public static final int Background = 4;

    public static final int Unstarted = 8;

    public static final int Stopped = 16;

    public static final int WaitSleepJoin = 32;

    public static final int Suspended = 64;

    public static final int AbortRequested = 128;

    public static final int Aborted = 256;

    /**
     * Private, so no instances can be created outside the class; only the static constants are
     * used.
     */
    private ThreadState() {
    }
}
