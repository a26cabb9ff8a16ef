package com.belvovio.editor.internal.c.a.c;

/**
 * Non-instantiable holder of three int codes, 0 to 2, for calculation precision handling.
 */
public final class CalculationPrecisionStrategy {
    public static final int NONE = 0;
    public static final int ROUND = 1;
    public static final int DECIMAL = 2;

    private CalculationPrecisionStrategy() {
    }
}
