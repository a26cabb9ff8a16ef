package com.belvovio.editor.internal.shapes;

public class PowerQueryFormulaFunction extends PowerQueryFormula {
    String functionName;
    String formulaText;

    PowerQueryFormulaFunction(String formulaText) {
        super(formulaText);
    }

    /**
     * Returns the function definition, prefixed with the "function " keyword.
     */
    public String getF() {
        return "function " + functionName;
    }

    /**
     * Sets the function definition; a leading "function " keyword is stripped.
     */
    public void setF(String value) {
        // Both forms are stored bare, so "function g" and "g" read back as "function g". A null
        // value throws here.
        if (value.startsWith("function ")) {
            functionName = value.substring("function ".length());
        } else {
            functionName = value;
        }
    }
}
