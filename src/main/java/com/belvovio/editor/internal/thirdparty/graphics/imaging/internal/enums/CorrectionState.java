/*
 * Holds the two correction-state codes, 0 for none and 1 for applied, as int constants. On class
 * load it passes Enum.register a descriptor pairing names with the same values.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.enums;

public final class CorrectionState extends com.belvovio.editor.internal.c.a.e.system.Enum {


    public static final int withoutCorrection = 0;

    public static final int correctionApplied = 1;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new CorrectionStateValues());
    }

    private CorrectionState() {
    }

    /**
     * The names and numbers here must stay equal to the fields above.
     */
    private static final class CorrectionStateValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        CorrectionStateValues() {
            super(CorrectionState.class, Integer.class);
            addConstant("WithoutCorrection", 0L);
            addConstant("CorrectionApplied", 1L);
        }
    }

}
