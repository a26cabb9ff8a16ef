/*
 * Registers six named integer constants for arithmetic operations with EnumHelper; the class
 * cannot be instantiated and serves only as the key for those values.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Arithmetic operations.
 */
final class ArithmeticOperator extends EnumHelper {

    static {
        // Runs once, when the class loads; the constants take the values 0 to 5 in the order
        // listed.
        register(
            new EnumHelper.ValueInfo(ArithmeticOperator.class, Integer.class) {
                {
                    addConstant("Addition", 0L);
                    addConstant("Subtraction", 1L);
                    addConstant("Multiplication", 2L);
                    addConstant("Division", 3L);
                    addConstant("Power", 4L);
                    addConstant("Percent", 5L);
                }
            }
        );
    }

    private ArithmeticOperator() {
    }
}
