package com.belvovio.editor.internal.codec.av1.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Defines {@code MotionMode} enumeration.
 * 
 * <b>Spec reference:</b> The type of motion_mode used by the current block.
 */
public final class MotionMode extends Enum 
{
    /**
     * Three modes, 0 to 2, so two bits hold any of them.
     */
    public static final int simple = 0x0;

    public static final int obmc = 0x1;

    public static final int localWarp = 0x2;

    private MotionMode() {}

    private final static class MotionModeRegistry extends SimpleEnum
    {
        MotionModeRegistry()
        {
            // Keep these values equal to the int constants above.
            super(MotionMode.class, Integer.class);
            addConstant("SIMPLE", 0x0L);
            addConstant("OBMC", 0x1L);
            addConstant("LOCALWARP", 0x2L);
        }
    }

    static
    {
        register(new MotionModeRegistry());
    }
}
