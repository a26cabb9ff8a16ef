package com.belvovio.editor.internal.layout4;

abstract class FormulaNode {

    /**
     * Results are ints; boolean outcomes go through toInt as 1 or 0.
     */
    public abstract int evaluate();

    /**
     * Converts a boolean to an int (1=true, 0=false).
     */
    public static int toInt(boolean value) {
        if (value)
            return 1;
        else
            return 0;
    }
}
