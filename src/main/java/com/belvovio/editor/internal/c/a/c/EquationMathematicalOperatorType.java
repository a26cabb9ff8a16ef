package com.belvovio.editor.internal.c.a.c;

/**
 * Plain int constants for operator characters. The defined values run without gaps from 0 to 34,
 * so bounds can be checked against 0 and NARY_UNION, and new entries should take 35 onward. Many
 * constants carry identical "N-Ary-sign" doc text; only the name and value tell them apart. The
 * logical and set operators exist twice, once as a plain sign (18 to 21) and once as an n-ary sign
 * (31 to 34). Code that maps characters must pick between the two on purpose, because the values
 * differ.
 */
public final class EquationMathematicalOperatorType {

    /**
     * Negative, so it can never collide with a defined operator. It signals that a character
     * matched no entry and must be checked before the value is used as an index.
     */
    public static final int UNKNOWN = -1;

    /**
     * The "for-all" character to be converted to outgoing equation object.
     */
    public static final int FOR_ALL = 0;

    /**
     * The "complement" character to be converted to outgoing equation object.
     */
    public static final int COMPLEMENT = 1;

    /**
     * The "partial-differential" character to be converted to outgoing equation object.
     */
    public static final int PARTIAL_DIFFERENTIAL = 2;

    /**
     * The "there-exists" character to be converted to outgoing equation object.
     */
    public static final int EXISTS = 3;

    /**
     * The "there-does-not-exist" character to be converted to outgoing equation object.
     */
    public static final int NOT_EXISTS = 4;

    /**
     * A "empty-set" character to be converted to outgoing equation object.
     */
    public static final int EMPTY_SET = 5;

    /**
     * A "increment" character to be converted to outgoing equation object.
     */
    public static final int INCREMENT = 6;

    /**
     * A "nabla" character to be converted to outgoing equation object.
     */
    public static final int NABLA = 7;

    /**
     * A "element-of" character to be converted to outgoing equation object.
     */
    public static final int ELEMENT_OF = 8;

    /**
     * A "not-an-element-of" character to be converted to outgoing equation object.
     */
    public static final int NOT_AN_ELEMENT_OF = 9;

    /**
     * A "small-element-of" character to be converted to outgoing equation object.
     */
    public static final int SMALL_ELEMENT_OF = 10;

    /**
     * A "contain" character to be converted to outgoing equation object.
     */
    public static final int CONTAIN = 11;

    /**
     * A "not-contain" character to be converted to outgoing equation object.
     */
    public static final int NOT_CONTAIN = 12;

    /**
     * A "small-contain" character to be converted to outgoing equation object.
     */
    public static final int SMALL_CONTAIN = 13;

    /**
     * A "eop" character to be converted to outgoing equation object.
     */
    public static final int END_OF_PROOF = 14;

    /**
     * An "N-Ary-sign" character to be converted to outgoing equation object.
     */
    public static final int NARY_PRODUCT = 15;

    /**
     * An "N-Ary-sign" character to be converted to outgoing equation object.
     */
    public static final int NARY_COPRODUCT = 16;

    /**
     * An "N-Ary-sign" character to be converted to outgoing equation object.
     */
    public static final int NARY_SUMMATION = 17;

    /**
     * A "logical-and" character to be converted to outgoing equation object.
     */
    public static final int LOGICAL_AND = 18;

    /**
     * A "logical-or" character to be converted to outgoing equation object.
     */
    public static final int LOGICAL_OR = 19;

    /**
     * An "N-Ary-sign" character to be converted to outgoing equation object.
     */
    public static final int INTERSECTION = 20;

    /**
     * An "N-Ary-sign" character to be converted to outgoing equation object.
     */
    public static final int UNION = 21;

    /**
     * An "N-Ary-sign" character to be converted to outgoing equation object.
     */
    public static final int INTEGRAL = 22;

    /**
     * An "N-Ary-sign" character to be converted to outgoing equation object.
     */
    public static final int DOUBLE_INTEGRAL = 23;

    /**
     * An "N-Ary-sign" character to be converted to outgoing equation object.
     */
    public static final int TRIPLE_INTEGRAL = 24;

    /**
     * An "N-Ary-sign" character to be converted to outgoing equation object.
     */
    public static final int CONTOUR_INTEGRAL = 25;

    /**
     * An "N-Ary-sign" character to be converted to outgoing equation object.
     */
    public static final int SURFACE_INTEGRAL = 26;

    /**
     * An "N-Ary-sign" character to be converted to outgoing equation object.
     */
    public static final int VOLUME_INTEGRAL = 27;

    /**
     * An "N-Ary-sign" character to be converted to outgoing equation object.
     */
    public static final int CLOCKWISE = 28;

    /**
     * An "N-Ary-sign" character to be converted to outgoing equation object.
     */
    public static final int CLOCKWISE_CONTOUR_INTEGRAL = 29;

    /**
     * An "N-Ary-sign" character to be converted to outgoing equation object.
     */
    public static final int ANTICLOCKWISE_CONTOUR_INTEGRAL = 30;

    /**
     * An "N-Ary-sign" character to be converted to outgoing equation object.
     */
    public static final int NARY_LOGICAL_AND = 31;

    /**
     * An "N-Ary-sign" character to be converted to outgoing equation object.
     */
    public static final int NARY_LOGICAL_OR = 32;

    /**
     * An "N-Ary-sign" character to be converted to outgoing equation object.
     */
    public static final int NARY_INTERSECTION = 33;

    /**
     * An "N-Ary-sign" character to be converted to outgoing equation object.
     */
    public static final int NARY_UNION = 34;

    /**
     * Never instantiated; the class only groups constants.
     */
    private EquationMathematicalOperatorType() {
    }
}
