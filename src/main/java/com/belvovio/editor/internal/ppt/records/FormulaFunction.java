/*
 * Registers seventeen named integer constants, Sum through Tan with values 0 to 16, under this
 * class in the EnumHelper registry. The private constructor prevents instances, so the class
 * serves only as the key these values are registered under.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class FormulaFunction extends EnumHelper {
    private FormulaFunction() {
    }

    static {
        // Runs once, in the static initializer, when the class is first initialized.
        register(new EnumHelper.ValueInfo(FormulaFunction.class, Integer.class) {
            {
                this.addConstant("Sum", 0L);
                this.addConstant("Product", 1L);
                this.addConstant("Mid", 2L);
                this.addConstant("Absolute", 3L);
                this.addConstant("Min", 4L);
                this.addConstant("Max", 5L);
                this.addConstant("If", 6L);
                this.addConstant("Mod", 7L);
                this.addConstant("ATan2", 8L);
                this.addConstant("Sin", 9L);
                this.addConstant("Cos", 10L);
                this.addConstant("CosATan2", 11L);
                this.addConstant("SinATan2", 12L);
                this.addConstant("Sqrt", 13L);
                this.addConstant("SumAngle", 14L);
                this.addConstant("Ellipse", 15L);
                this.addConstant("Tan", 16L);
            }
        });
    }
}
