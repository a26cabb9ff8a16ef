/*
 * Registers eight label fit names, Any through DuckingILarge, as Integer constants 0 to 7 with
 * EnumHelper in a static initializer. The private constructor means the class serves only as the
 * registration key.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

final class LabelFitType2 extends EnumHelper {
    private LabelFitType2() {
    }

    static {
        EnumHelper.register(new EnumHelper.ValueInfo(LabelFitType2.class, Integer.class) {{
            addConstant("Any", 0L);
            addConstant("NoFit", 1L);
            addConstant("ConstantISmall", 2L);
            addConstant("ConstantIStandard", 3L);
            addConstant("ConstantILarge", 4L);
            addConstant("DuckingISmall", 5L);
            addConstant("DuckingIStandard", 6L);
            addConstant("DuckingILarge", 7L);
        }});
    }
}
