package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Types of conditional test cases.
 */
final class IfTestCode extends EnumBase {

    /**
     * If character codes match.
     */
    public static final int IF_CHAR = 0;

    /**
     * If categories match.
     */
    public static final int IF_CAT = 1;

    /**
     * Integer comparison.
     */
    public static final int IF_INT = 2;

    /**
     * Dimension comparison.
     */
    public static final int IF_DIM = 3;

    /**
     * If integer is odd.
     */
    public static final int IF_ODD = 4;

    /**
     * If vertical mode.
     */
    public static final int IF_V_MODE = 5;

    /**
     * If horizontal mode.
     */
    public static final int IF_H_MODE = 6;

    /**
     * If math mode.
     */
    public static final int IF_M_MODE = 7;

    /**
     * If inner mode.
     */
    public static final int IF_INNER = 8;

    /**
     * If box register is void.
     */
    public static final int IF_VOID = 9;

    /**
     * If box register is an hbox.
     */
    public static final int IF_HBOX = 10;

    /**
     * If box register is a vbox.
     */
    public static final int IF_VBOX = 11;

    /**
     * If tokens have identical meanings.
     */
    public static final int IF_X = 12;

    /**
     * End of file test.
     */
    public static final int IF_EOF = 13;

    /**
     * A dummy that is always true.
     */
    public static final int IF_TRUE = 14;

    /**
     * A dummy that is always false.
     */
    public static final int IF_FALSE = 15;

    /**
     * A test concealed under a case-style syntax.
     */
    public static final int IF_CASE = 16;

    /**
     * If control sequence is defined.
     */
    public static final int IF_DEFINED = 17;

    public static final int IF_CS_NAME = 18;

    /**
     * If font character exists.
     */
    public static final int IF_FONT_CHAR = 19;

    /**
     * Base codes stay below 32, so adding UNLESS keeps every reversed code distinct: IF_ODD (4)
     * plus UNLESS gives 36.
     */
    public static final int UNLESS = 32; // this code, added to any of the above, reverses the test

    /**
     * If we are currently expanding the string for a control sequence.
     */
    public static final int IF_IN_CS_NAME = 20;

    /**
     * IF_OBJ_PRIMITIVE, at 21, is the highest base code. UNLESS sits between 19 and 20 only in
     * declaration order, not in value.
     */
    public static final int IF_OBJ_PRIMITIVE = 21;

    static {
        register(new EnumRegistration(IfTestCode.class, Integer.class) {
            {
                // Registration follows field order, so Unless is registered among the test codes
                // under its own name with value 32.
                addConstant("IfChar", IF_CHAR);
                addConstant("IfCat", IF_CAT);
                addConstant("IfInt", IF_INT);
                addConstant("IfDim", IF_DIM);
                addConstant("IfOdd", IF_ODD);
                addConstant("IfVMode", IF_V_MODE);
                addConstant("IfHMode", IF_H_MODE);
                addConstant("IfMMode", IF_M_MODE);
                addConstant("IfInner", IF_INNER);
                addConstant("IfVoid", IF_VOID);
                addConstant("IfHBox", IF_HBOX);
                addConstant("IfVBox", IF_VBOX);
                addConstant("IfX", IF_X);
                addConstant("IfEof", IF_EOF);
                addConstant("IfTrue", IF_TRUE);
                addConstant("IfFalse", IF_FALSE);
                addConstant("IfCase", IF_CASE);
                addConstant("IfDefined", IF_DEFINED);
                addConstant("IfCsName", IF_CS_NAME);
                addConstant("IfFontChar", IF_FONT_CHAR);
                addConstant("Unless", UNLESS);
                addConstant("IfInCsName", IF_IN_CS_NAME);
                addConstant("IfObjPrimitive", IF_OBJ_PRIMITIVE);
            }
        });
    }

    /**
     * No instances: the class only carries int constants.
     */
    private IfTestCode() {
    }
}
