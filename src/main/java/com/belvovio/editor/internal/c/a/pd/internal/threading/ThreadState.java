/*
 * Defines thread state values as int bit flags on an EnumBase subclass that cannot be
 * instantiated. Its static block registers an EnumDescriptor that lists each name with the same
 * value as its field, so the registry and the fields describe one set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@EnumMarker
@Attribute2
public final class ThreadState extends EnumBase
{
    /**
     * Every value except Running is a distinct bit, so states combine with OR, e.g. Background |
     * WaitSleepJoin is 0x24; Running is zero and can only be tested by equality.
     */
    public static final int Running = 0x0;
    public static final int StopRequested = 0x1;
    public static final int SuspendRequested = 0x2;
    public static final int Background = 0x4;
    public static final int Unstarted = 0x8;
    public static final int Stopped = 0x10;
    public static final int WaitSleepJoin = 0x20;
    public static final int Suspended = 0x40;
    public static final int AbortRequested = 0x80;
    public static final int Aborted = 0x100;

    private ThreadState()
    {
    }

    static
    {
        // Each long listed here must equal the int field of the same name, or the registered pairs
        // and the fields disagree.
        register(new EnumDescriptor(ThreadState.class, Integer.class)
        {
            {
                this.addConstant("Running", 0x0L);
                this.addConstant("StopRequested", 0x1L);
                this.addConstant("SuspendRequested", 0x2L);
                this.addConstant("Background", 0x4L);
                this.addConstant("Unstarted", 0x8L);
                this.addConstant("Stopped", 0x10L);
                this.addConstant("WaitSleepJoin", 0x20L);
                this.addConstant("Suspended", 0x40L);
                this.addConstant("AbortRequested", 0x80L);
                this.addConstant("Aborted", 0x100L);
            }
        });
    }
}
