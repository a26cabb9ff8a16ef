/*
 * Integer constants for when scaling applies, registered with EnumBase under their names; the
 * private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Determines the scaling reason.
 */
public final class ScalingReason extends EnumBase {
    public static final int Always = 0;
    public static final int IconIsBigger = 1;
    public static final int IconIsSmaller = 2;
    public static final int Never = 3;

    static {
        // Each registered number must equal the int constant of the same name, since this
        // registration is what links names to values.
        EnumBase.register(new EnumBase.EnumRegistration(ScalingReason.class, Integer.class) {
            {
                addValue("Always", 0L);
                addValue("IconIsBigger", 1L);
                addValue("IconIsSmaller", 2L);
                addValue("Never", 3L);
            }
        });
    }

    private ScalingReason() {
    }
}
