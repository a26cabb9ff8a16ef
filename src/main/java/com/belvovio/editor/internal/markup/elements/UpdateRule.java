/*
 * Registers five named integer constants, 0 for NotDefined through 4 for rDefault, with EnumHelper
 * in a static initializer; the private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Update rule values.
 */
public final class UpdateRule extends EnumHelper {
    static {
        EnumHelper.register(new ValueInfo(UpdateRule.class, Integer.class) {
            {
                addConstant("NotDefined", 0L);
                addConstant("rNever", 1L);
                addConstant("rAlways", 2L);
                addConstant("rWhenNotActive", 3L);
                addConstant("rDefault", 4L);
            }
        });
    }

    private UpdateRule() { // enum
    }
}
