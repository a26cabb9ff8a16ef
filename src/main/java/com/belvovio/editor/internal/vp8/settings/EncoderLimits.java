/*
 * Holds three integer limits and registers each with its name through Enum.register when the class
 * is initialized; the private constructor prevents instances.
 */
package com.belvovio.editor.internal.vp8.settings;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EncoderLimits extends Enum {
    private static final class LimitsRegistry extends Enum.SimpleEnum
    {
        LimitsRegistry()
        {
            super(EncoderLimits.class, Integer.class);

            this.addConstant("MaxLfLevels", EncoderLimits.maxLfLevels);
            this.addConstant("MaxVariableLevel", EncoderLimits.maxVariableLevel);
            this.addConstant("MaxLevel", EncoderLimits.maxLevel);
        }
    }

    static {
        Enum.register(new LimitsRegistry());
    }

    public static final int maxLfLevels = 64;
    public static final int maxVariableLevel = 67;
    public static final int maxLevel = 2047;

    private EncoderLimits()
    {
    }
}
