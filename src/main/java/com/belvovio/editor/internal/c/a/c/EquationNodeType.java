/*
 * Integer codes for equation node kinds, grouped by range: 0 and 1 for unknown and plain text, 100
 * to 108 for components inside a larger equation, 200 for the paragraph holder, and 201 upward for
 * whole equation structures. The short aliases reuse the same values, so a switch cannot list an
 * alias and its long name as separate cases without Java rejecting the duplicate label.
 */
package com.belvovio.editor.internal.c.a.c;

public final class EquationNodeType {

    public static final int UN_KNOW = 0;
    public static final int TEXT = 1;

    // components
    public static final int BASE = 100;
    public static final int DENOMINATOR = 101;
    public static final int NUMERATOR = 102;
    public static final int FUNCTION_NAME = 103;
    public static final int SUBSCRIPT = 104;
    public static final int SUPERSCRIPT = 105;
    public static final int DEGREE = 106;
    public static final int MATRIX_ROW = 107;
    public static final int LIMIT = 108;

    /**
     * At 200 the paragraph code sits below MATHEMATICAL_EQUATION, so a child-type test of greater
     * than MATHEMATICAL_EQUATION does not count it as a nested structure.
     */
    public static final int EQUATION_PARAGRAPH = 200;

    /**
     * Order matters: MathML output groups a child in mrow when its code is above this value, so
     * every structure from 202 on, including the limit codes 217 and 218, gets that grouping, and
     * any new structure kind numbered above 201 would too.
     */
    public static final int MATHEMATICAL_EQUATION = 201;
    public static final int FRACTION_EQUATION = 202;
    public static final int FUNCTION_EQUATION = 203;
    public static final int DELIMITER_EQUATION = 204;
    public static final int NARY_EQUATION = 205;
    public static final int RADICAL_EQUATION = 206;
    public static final int SUPERSCRIPT_EQUATION = 207;
    public static final int SUBSCRIPT_EQUATION = 208;
    public static final int SUB_SUP_EQUATION = 209;
    public static final int PRE_SUB_SUP_EQUATION = 210;
    public static final int ACCENT_EQUATION = 211;
    public static final int BAR_EQUATION = 212;
    public static final int BORDER_BOX_EQUATION = 213;
    public static final int BOX_EQUATION = 214;
    public static final int GROUP_CHARACTER_EQUATION = 215;
    public static final int MATRIX_EQUATION = 216;
    public static final int LOWER_LIMIT = 217;
    public static final int UPPER_LIMIT = 218;

    // short aliases
    /// <summary>Mathematical equation</summary>
    public static final int MATHEMATICAL = MATHEMATICAL_EQUATION;

    /// <summary>Fraction equation</summary>
    public static final int FRACTION = FRACTION_EQUATION;

    /// <summary>Function equation</summary>
    public static final int FUNCTION = FUNCTION_EQUATION;

    /// <summary>Delimiter equation</summary>
    public static final int DELIMITER = DELIMITER_EQUATION;

    /// <summary>Nary equation</summary>
    public static final int NARY = NARY_EQUATION;

    /// <summary>Radical equation</summary>
    public static final int RADICAL = RADICAL_EQUATION;

    /// <summary>Superscript equation</summary>
    public static final int SUP = SUPERSCRIPT_EQUATION;

    /// <summary>Subscript equation</summary>
    public static final int SUB = SUBSCRIPT_EQUATION;

    /// <summary>Superscript and Subscript equation</summary>
    public static final int SUB_SUP = SUB_SUP_EQUATION;

    /// <summary>Pre sub and sup equation</summary>
    public static final int PRE_SUB_SUP = PRE_SUB_SUP_EQUATION;

    /// <summary>Accent equation</summary>
    public static final int ACCENT = ACCENT_EQUATION;

    /// <summary>Bar equation</summary>
    public static final int BAR = BAR_EQUATION;

    /// <summary>Bordered box equation</summary>
    public static final int BORDER_BOX = BORDER_BOX_EQUATION;

    /// <summary>Box equation</summary>
    public static final int BOX = BOX_EQUATION;

    /// <summary>Group character equation</summary>
    public static final int GROUP_CHR = GROUP_CHARACTER_EQUATION;

    /// <summary>Matrix equation</summary>
    public static final int MATRIX = MATRIX_EQUATION;
    /**
     * Sits apart from the 201 to 218 block yet still above 201, so the same mrow test applies to
     * it.
     */
    public static final int ARRAY_EQUATION = 317;

    /**
     * Private so the class serves only as a holder of constants.
     */
    private EquationNodeType() {
    }

}
