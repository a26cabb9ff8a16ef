/*
 * Thread-state bit flags are declared as int constants. The static block registers the same names
 * and values with a FlaggedEnum, so that the base Enum can map between names and combined values.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@FlagsAttribute
@SerializableAttribute
public final class ThreadState extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * Running is zero, the state with no flag bits set, so it cannot be tested with a bit mask.
     */
    public static final int Running = 0x00000000;

    public static final int StopRequested = 0x00000001;

    public static final int SuspendRequested = 0x00000002;

    public static final int Background = 0x00000004;

    public static final int Unstarted = 0x00000008;

    public static final int Stopped = 0x00000010;

    public static final int WaitSleepJoin = 0x00000020;

    public static final int Suspended = 0x00000040;

    public static final int AbortRequested = 0x00000080;

    public static final int Aborted = 0x00000100;



    static {
        // Each addConstant value must equal the int field of the same name. For example, Aborted
        // is 0x100, which is 256L here. The values are given as longs although the registered
        // underlying type is Integer.
        register(new FlaggedEnum(ThreadState.class, Integer.class) {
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
     * The constructor is private, so the class is used only through its static constants.
     */
    private ThreadState() {

    }


}
