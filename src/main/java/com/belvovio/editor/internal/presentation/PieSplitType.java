/*
 * Names the pie series split choices as int codes 0 to 4 and registers each name-code pair with
 * EnumHelper during class initialization.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/// <summary>
/// Specifies how a pie series is split.
/// </summary>
public final class PieSplitType extends EnumHelper {
    public final static int Default = 0;
    public final static int Custom = 1;
    public final static int ByPercentage = 2;
    public final static int ByPos = 3;
    public final static int ByValue = 4;

    static {
        EnumHelper.register(new EnumHelper.ValueInfo(PieSplitType.class, Integer.class) {
            {
                addConstant("Default", Default);
                addConstant("Custom", Custom);
                addConstant("ByPercentage", ByPercentage);
                addConstant("ByPos", ByPos);
                addConstant("ByValue", ByValue);
            }
        });
    }

    /**
     * The private constructor keeps the class from being instantiated, so it serves only for its
     * constants and their registration.
     */
    private PieSplitType() {
    }
}
