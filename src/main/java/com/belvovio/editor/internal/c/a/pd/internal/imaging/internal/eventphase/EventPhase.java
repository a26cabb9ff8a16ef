/*
 * Defines the event-flow phases as int constants and registers named entries for them with the
 * EnumBase registry when the class loads. The private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.eventphase;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the current phase of event flow processing.
 */
public final class EventPhase extends EnumBase
{
    static
    {
        // Registration runs once, when the class is first initialized.
        EnumBase.register(new PhaseEntries());
    }

    public static final int NONE = 0;
    public static final int CAPTURING_PHASE = 1;
    public static final int AT_TARGET = 2;
    public static final int BUBBLING_PHASE = 3;

    private EventPhase()
    {
    }

    /**
     * Only three of the four constants get named entries. NONE (0) is not added.
     */
    private static final class PhaseEntries extends EnumBase.ConstantEnumBuilder
    {
        PhaseEntries()
        {
            super(EventPhase.class, Integer.class);
            this.addConstant("CapturingPhase", 1L);
            this.addConstant("AtTarget", 2L);
            this.addConstant("BubblingPhase", 3L);
        }
    }
}
