/*
 * Holds three integer limits, 64, 67 and 2047 (2^11 - 1), as public constants and registers them
 * by name with EnumBase when the class is initialized; the private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encodeconfig;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class LevelLimits extends EnumBase {
    public static final int MaxLfLevels = 64;
    public static final int MaxVariableLevel = 67;
    public static final int MaxLevel = 2047;

    static {
        EnumBase.register(new LevelLimitsInfo());
    }

    private static final class LevelLimitsInfo extends ConstantEnumBuilder {
        LevelLimitsInfo() {
            super(LevelLimits.class, Integer.class);
            addConstant("MaxLfLevels", 64L);
            addConstant("MaxVariableLevel", 67L);
            addConstant("MaxLevel", 2047L);
        }
    }

    private LevelLimits() {
    }
}
