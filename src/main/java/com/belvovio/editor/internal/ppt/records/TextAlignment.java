/*
 * Registers the text alignment names with their integer values in EnumHelper, from Default at -1
 * to JustifyLow at 6.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class TextAlignment extends EnumHelper {
    /**
     * Never instantiated; the values exist only as registered constants.
     */
    private TextAlignment() {
    }

    static {
        // Runs once when the class is initialized, which is when the table is registered.
        register(new ValueInfo(TextAlignment.class, Integer.class) {
            {
                this.addConstant("Default", -1L);
                this.addConstant("Left", 0L);
                this.addConstant("Center", 1L);
                this.addConstant("Right", 2L);
                this.addConstant("Justify", 3L);
                this.addConstant("Distributed", 4L);
                this.addConstant("ThaiDistributed", 5L);
                this.addConstant("JustifyLow", 6L);
            }
        });
    }
}
