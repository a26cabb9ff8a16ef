/*
 * Integer codes for the kind of item a math field holds, from EMPTY at 0 through MATH_TEXT_CHAR at
 * 4, registered with EnumBase under their names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Мат типы узлов.
 */
final class MathItemType extends EnumBase {

    public static final int EMPTY = 0;
    public static final int MATH_CHAR = 1;
    public static final int SUB_BOX = 2;
    public static final int SUB_M_LIST = 3;
    public static final int MATH_TEXT_CHAR = 4;

    static {
        // The registered names differ in form from the constant names; for example, SUB_M_LIST is
        // registered as SubMList.
        register(new EnumRegistration(MathItemType.class, Integer.class) {
            {
                addConstant("Empty", EMPTY);
                addConstant("MathChar", MATH_CHAR);
                addConstant("SubBox", SUB_BOX);
                addConstant("SubMList", SUB_M_LIST);
                addConstant("MathTextChar", MATH_TEXT_CHAR);
            }
        });
    }

    private MathItemType() {
    }
}
