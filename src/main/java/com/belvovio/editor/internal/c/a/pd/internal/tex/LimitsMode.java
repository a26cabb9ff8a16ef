/*
 * Integer codes for how formula limits are placed, NORMAL at 0 followed by LIMITS and NO_LIMITS,
 * each registered by name with EnumBase; the private constructor blocks instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Параметры размещения ограничителей формулы.
 */
final class LimitsMode extends EnumBase {

    public static final int NORMAL = 0;
    public static final int LIMITS = 1;
    public static final int NO_LIMITS = 2;

    static {
        register(new EnumRegistration(LimitsMode.class, Integer.class) {
            {
                addConstant("Normal", NORMAL);
                addConstant("Limits", LIMITS);
                addConstant("NoLimits", NO_LIMITS);
            }
        });
    }

    private LimitsMode() {
    }
}
