/*
 * Declares loss kinds as int constants and registers the same names and values with Enum when the
 * class is initialized.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Kind of loss: data loss, formatting loss or unexpected content.
 */
public final class LossKind extends Enum {

    static {
        Enum.register(new LossKindRegistry());
    }

    public static final int DATA_LOSS = 1;
    public static final int MAJOR_FORMATTING_LOSS = 2;
    public static final int MINOR_FORMATTING_LOSS = 3;
    /**
     * Leaves a gap after 3 with the value 99; the registry maps "UnexpectedContent" to the same
     * 99.
     */
    public static final int UNEXPECTED_CONTENT = 99;

    private LossKind() {
    }

    private static final class LossKindRegistry extends SimpleEnum {

        LossKindRegistry() {
            super(LossKind.class, Integer.class);
            addConstant("DataLoss", 1L);
            addConstant("MajorFormattingLoss", 2L);
            addConstant("MinorFormattingLoss", 3L);
            addConstant("UnexpectedContent", 99L);
        }
    }
}
