/*
 * Defines the subject distance range tag values as int constants, 0 unknown, 1 macro, 2 close view
 * and 3 distant view, and registers their names with EnumBase when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorenums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Subject distance range tag values.
 */
public final class SubjectDistanceRange extends EnumBase {
    /**
     * Unknown.
     */
    public final static int UNKNOWN = 0;
    /**
     * Macro.
     */
    public final static int MACRO = 1;
    /**
     * Close view.
     */
    public final static int CLOSE_VIEW = 2;
    /**
     * Distant view.
     */
    public final static int DISTANT_VIEW = 3;

    static {
        EnumBase.register(new SubjectDistanceRangeTable());
    }

    private SubjectDistanceRange() {
    }

    private static final class SubjectDistanceRangeTable extends ConstantEnumBuilder {
        SubjectDistanceRangeTable() {
            // Integer.class declares the value type of the table, matching the int constants; each
            // addConstant number repeats one of them.
            super(SubjectDistanceRange.class, Integer.class);
            this.addConstant("Unknown", 0L);
            this.addConstant("Macro", 1L);
            this.addConstant("CloseView", 2L);
            this.addConstant("DistantView", 3L);
        }
    }
}
