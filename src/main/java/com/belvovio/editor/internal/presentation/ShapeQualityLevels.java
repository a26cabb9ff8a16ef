/*
 * Registers the quality-level names with EnumHelper as Integer-typed constants numbered 0 through
 * 9, in the order listed. The private constructor means the class itself is never instantiated;
 * only its registered constant table is used.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

final class ShapeQualityLevels extends EnumHelper {
    static {
        EnumHelper.register(new EnumHelper.ValueInfo(ShapeQualityLevels.class, Integer.class) {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("None", 2L);
                addConstant("VeryLow", 3L);
                addConstant("Low", 4L);
                addConstant("MediumLow", 5L);
                addConstant("Medium", 6L);
                addConstant("MediumHigh", 7L);
                addConstant("High", 8L);
                addConstant("VeryHigh", 9L);
            }
        });
    }

    private ShapeQualityLevels() {
    }
}
