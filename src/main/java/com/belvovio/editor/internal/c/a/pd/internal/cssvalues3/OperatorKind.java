/*
 * Plain int codes for binary operators, with no enum, so nothing checks that an int passed as a
 * kind lies in range.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues3;

/**
 * The kind of a binary operator (names.OperatorNames names each code).
 */
public final class OperatorKind {
    /**
     * Only constants, so it is never instantiated.
     */
    private OperatorKind() {
    }

    /**
     * Codes run without gaps from 0 (AND) to 24 (UNKNOWN), so a table of 25 entries covers each
     * one.
     */
    public static final int AND = 0;
    public static final int OR = 1;
    public static final int NOT_EQUAL = 2;
    public static final int LESSER_OR_EQUAL = 3;
    public static final int GREATER_OR_EQUAL = 4;
    public static final int LESSER = 5;
    public static final int GREATER = 6;
    public static final int EQUAL = 7;
    public static final int MINUS = 8;
    public static final int PLUS = 9;
    public static final int MODULO = 10;
    public static final int DIV = 11;
    public static final int TIMES = 12;
    public static final int POW = 13;
    public static final int BITWISE_AND = 14;
    public static final int BITWISE_OR = 15;
    public static final int BITWISE_XOR = 16;
    /**
     * SAME and NOT_SAME have codes apart from EQUAL and NOT_EQUAL: 17 and 18 against 7 and 2.
     */
    public static final int SAME = 17;
    public static final int NOT_SAME = 18;
    public static final int LEFT_SHIFT = 19;
    public static final int RIGHT_SHIFT = 20;
    public static final int UNSIGNED_RIGHT_SHIFT = 21;
    public static final int INSTANCE_OF = 22;
    public static final int IN = 23;
    public static final int UNKNOWN = 24;
}
