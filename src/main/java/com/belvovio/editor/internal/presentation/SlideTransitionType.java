/*
 * Registers nine named integer constants, 0 through 8, with EnumHelper under this class when the
 * class is first loaded. The private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

final class SlideTransitionType extends EnumHelper {
    private SlideTransitionType() {
    }

    static {

        // Integer.class is the value type, and each constant is added as a long.
        EnumHelper.register(new EnumHelper.ValueInfo(SlideTransitionType.class, Integer.class) {
            {
                addConstant("Any", (long) 0);
                addConstant("NoFit", (long) 1);
                addConstant("GradualIDiogonal", (long) 2);
                addConstant("GradualITransitional", (long) 3);
                addConstant("GradualIVertical", (long) 4);
                addConstant("GradualIHorisontal", (long) 5);
                addConstant("RapidIVertical", (long) 6);
                addConstant("RapidIHorisontal", (long) 7);
                addConstant("InstantIVertical", (long) 8);
            }
        });
    }
}
