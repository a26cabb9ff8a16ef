/*
 * Registers three named integer constants with the EnumHelper registry: Latin as 0, EastAsian as 1
 * and ComplexScript as 2. The private constructor blocks instantiation.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

final class ScriptType extends EnumHelper {
    private ScriptType() {
    }

    static {
        register(new ValueInfo(ScriptType.class, Integer.class) {
            {
                addConstant("Latin", 0L);
                addConstant("EastAsian", 1L);
                addConstant("ComplexScript", 2L);
            }
        });
    }
}
