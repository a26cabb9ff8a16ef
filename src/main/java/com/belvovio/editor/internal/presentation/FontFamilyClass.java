/*
 * Registers with the shared enum helper a fixed table of names and numbers for a font family
 * classification. The class holds no state and cannot be instantiated, so it is used only through
 * that registration.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

final class FontFamilyClass extends EnumHelper {

    static {
        // The values run from 0 to 13 with no gaps, one per name, typed as Integer.
        EnumHelper.register(new ValueInfo(FontFamilyClass.class, Integer.class) {{
            addConstant("Any", 0l);
            addConstant("NoFit", 1l);
            addConstant("StandartITrimmed", 2l);
            addConstant("StandartIPointed", 3l);
            addConstant("StandartISerifed", 4l);
            addConstant("HighITrimmed", 5l);
            addConstant("HighIPointed", 6l);
            addConstant("HighISerifed", 7l);
            addConstant("ConstantITrimmed", 8l);
            addConstant("ConstantIPointed", 9l);
            addConstant("ConstantISerifed", 10l);
            addConstant("LowITrimmed", 11l);
            addConstant("LowIPointed", 12l);
            addConstant("LowISerifed", 13l);
        }});
    }

    private FontFamilyClass() {
    }
}
