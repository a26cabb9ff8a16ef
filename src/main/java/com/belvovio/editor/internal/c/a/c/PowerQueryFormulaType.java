package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies the type of data mashup formula (m).
 */
public final class PowerQueryFormulaType {
    /**
     * Sequence of primitive or structured values.
     */
    public static final int FORMULA = 0;
    /**
     * Operation that transforms an input into an output. Contains signature (list of parameters and associated types).
     */
    public static final int FUNCTION = 1;
    /**
     * Custom Values that are used by formulas
     */
    public static final int PARAMETER = 2;


    /**
     * Int codes returned by getType: FORMULA 0, FUNCTION 1, PARAMETER 2.
     */
    private PowerQueryFormulaType() {
    }
}
