/*
 * Two int constants, 0 and 1, registered with the Enum registry under their field names; the
 * private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.vendor.imaging.lib.internal.j2kenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PassType extends Enum {
    public static final int ThresholdCalculate = 0;
    public static final int FinalPass = 1;

    static {
        register(new PassValues());
    }

    private PassType() {
    }

    private static final class PassValues extends SimpleEnum {
        PassValues() {
            super(PassType.class, Integer.class);
            addConstant("ThresholdCalculate", ThresholdCalculate);
            addConstant("FinalPass", FinalPass);
        }
    }
}
