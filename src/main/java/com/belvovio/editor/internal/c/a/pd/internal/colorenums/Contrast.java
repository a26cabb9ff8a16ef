/*
 * Defines the three contrast tag values, 0 to 2, as int constants and registers their names with
 * EnumBase in the static block, pairing each value with a name such as "Low".
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorenums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Contrast behavior tag values.
 */
public final class Contrast extends EnumBase {
    /**
     * Normal Contrast.
     */
    public final static int NORMAL = 0;
    /**
     * Low Contrast.
     */
    public final static int LOW = 1;
    /**
     * High Contrast.
     */
    public final static int HIGH = 2;

    static {
        EnumBase.register(new ContrastTable());
    }

    /**
     * Private, so the class only serves as a holder of constants.
     */
    private Contrast() {
    }

    private static final class ContrastTable extends ConstantEnumBuilder {
        ContrastTable() {
            super(Contrast.class, Integer.class);
            this.addConstant("Normal", 0L);
            this.addConstant("Low", 1L);
            this.addConstant("High", 2L);
        }
    }
}
