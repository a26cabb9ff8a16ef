/*
 * Defines the two white balance tag values, 0 auto and 1 manual, as int constants and registers
 * their names with EnumBase when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorenums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * White Balance tag values
 */
public final class WhiteBalance extends EnumBase {
    /**
     * Auto white balance.
     */
    public final static int AUTO = 0;
    /**
     * Manual white balance.
     */
    public final static int MANUAL = 1;

    static {
        EnumBase.register(new WhiteBalanceTable());
    }

    private WhiteBalance() {
    }

    private static final class WhiteBalanceTable extends ConstantEnumBuilder {
        WhiteBalanceTable() {
            super(WhiteBalance.class, Integer.class);
            // Same numbers as AUTO and MANUAL, passed as longs.
            this.addConstant("Auto", 0L);
            this.addConstant("Manual", 1L);
        }
    }
}
