/*
 * Defines the saturation tag values, 0 normal, 1 low and 2 high, as int constants and registers
 * their names through EnumBase when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorenums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Saturation behavior tag values.
 */
public final class Saturation extends EnumBase {
    /**
     * Normal Saturation.
     */
    public final static int NORMAL = 0;
    /**
     * Low Saturation.
     */
    public final static int LOW = 1;
    /**
     * High Saturation.
     */
    public final static int HIGH = 2;

    static {
        EnumBase.register(new SaturationTable());
    }

    /**
     * Private, so the class is never instantiated and serves only for its constants and
     * registration.
     */
    private Saturation() {
    }

    private static final class SaturationTable extends ConstantEnumBuilder {
        SaturationTable() {
            super(Saturation.class, Integer.class);
            this.addConstant("Normal", 0L);
            this.addConstant("Low", 1L);
            this.addConstant("High", 2L);
        }
    }
}
