/*
 * Names equation operator kinds as int codes. Each constant after FOR_ALL is the previous one plus
 * one, so the 35 operators take the consecutive values 0 to 34, and UNKNOWN sits at -1 outside
 * that run.
 */
package com.belvovio.editor.internal.shapes;

public final class EquationMathematicalOperatorType
{
    public static final int UNKNOWN = -1;
    /**
     * Every later value is built from this one, so inserting or reordering a constant in the chain
     * renumbers all that follow it and changes which operator an already stored code means.
     */
    public static final int FOR_ALL = 0;
    public static final int COMPLEMENT = FOR_ALL + 1;
    public static final int PARTIAL_DIFFERENTIAL = COMPLEMENT + 1;
    public static final int EXISTS = PARTIAL_DIFFERENTIAL + 1;
    public static final int NOT_EXISTS = EXISTS + 1;
    public static final int EMPTY_SET = NOT_EXISTS + 1;
    public static final int INCREMENT = EMPTY_SET + 1;
    public static final int NABLA = INCREMENT + 1;
    public static final int ELEMENT_OF = NABLA + 1;
    public static final int NOT_AN_ELEMENT_OF = ELEMENT_OF + 1;
    public static final int SMALL_ELEMENT_OF = NOT_AN_ELEMENT_OF + 1;
    public static final int CONTAIN = SMALL_ELEMENT_OF + 1;
    public static final int NOT_CONTAIN = CONTAIN + 1;
    public static final int SMALL_CONTAIN = NOT_CONTAIN + 1;
    public static final int END_OF_PROOF = SMALL_CONTAIN + 1;
    /**
     * NARY_PRODUCT works out to 15. The n-ary forms later in the chain are separate codes from
     * their plain forms, for example NARY_LOGICAL_AND at 31 and LOGICAL_AND at 18.
     */
    public static final int NARY_PRODUCT = END_OF_PROOF + 1;
    public static final int NARY_COPRODUCT = NARY_PRODUCT + 1;
    public static final int NARY_SUMMATION = NARY_COPRODUCT + 1;
    public static final int LOGICAL_AND = NARY_SUMMATION + 1;
    public static final int LOGICAL_OR = LOGICAL_AND + 1;
    public static final int INTERSECTION = LOGICAL_OR + 1;
    public static final int UNION = INTERSECTION + 1;
    public static final int INTEGRAL = UNION + 1;
    public static final int DOUBLE_INTEGRAL = INTEGRAL + 1;
    public static final int TRIPLE_INTEGRAL = DOUBLE_INTEGRAL + 1;
    public static final int CONTOUR_INTEGRAL = TRIPLE_INTEGRAL + 1;
    public static final int SURFACE_INTEGRAL = CONTOUR_INTEGRAL + 1;
    public static final int VOLUME_INTEGRAL = SURFACE_INTEGRAL + 1;
    public static final int CLOCKWISE = VOLUME_INTEGRAL + 1;
    public static final int CLOCKWISE_CONTOUR_INTEGRAL = CLOCKWISE + 1;
    public static final int ANTICLOCKWISE_CONTOUR_INTEGRAL = CLOCKWISE_CONTOUR_INTEGRAL + 1;
    public static final int NARY_LOGICAL_AND = ANTICLOCKWISE_CONTOUR_INTEGRAL + 1;
    public static final int NARY_LOGICAL_OR = NARY_LOGICAL_AND + 1;
    public static final int NARY_INTERSECTION = NARY_LOGICAL_OR + 1;
    /**
     * NARY_UNION, at 34, is the highest code.
     */
    public static final int NARY_UNION = NARY_INTERSECTION + 1;

    /**
     * Private, so the class only holds constants and cannot be instantiated from outside.
     */
    private EquationMathematicalOperatorType()
    {
    }
}
