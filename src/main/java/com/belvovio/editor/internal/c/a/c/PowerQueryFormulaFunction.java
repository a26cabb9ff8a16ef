/*
 * A power query formula of function type that stores its function name without the "function "
 * prefix: setF strips the prefix, getF adds it back, and copyFrom carries the name and metadata
 * across from another function formula.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Represents m function.
 */
public class PowerQueryFormulaFunction extends PowerQueryFormula {
    PowerQueryFormulaFunction(String name, String formulaDefinition) {
        super(name, formulaDefinition);
    }

    /**
     * Type of power query formula.
     */
    @Override
    public int getType() {
        return PowerQueryFormulaType.FUNCTION;
    }

    String functionName;

    /**
     * Gets function.
     */
    public String getF() {
        // The prefix is always prepended, so after setF("function x") this returns "function x"; a
        // null name gives "function null".
        return "function " + functionName;
    }

    public void setF(String value) {
        // The prefix is removed only when present, so setF("x") and setF("function x") both store
        // "x".
        if (value.startsWith("function ")) {
            functionName = value.substring("function ".length());
        } else {
            functionName = value;
        }
    }

    String metadata;

    @Override
    void copyFrom(PowerQueryFormula anotherFormula, CopyOptions copyOptions) {
        super.copyFrom(anotherFormula, copyOptions);

        PowerQueryFormulaFunction anotherFormula_t = Operators.as(anotherFormula, PowerQueryFormulaFunction.class);
        // A null result means the source is not a function formula, so only the base fields copied
        // by super are set.
        if (anotherFormula_t != null) {
            functionName = anotherFormula_t.functionName;
            metadata = anotherFormula_t.metadata;
        }
    }

}
