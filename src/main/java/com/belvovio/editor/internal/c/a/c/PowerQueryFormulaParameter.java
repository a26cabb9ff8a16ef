package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Represents parameter for the m formula.
 */
public class PowerQueryFormulaParameter extends PowerQueryFormula {
    PowerQueryFormulaParameter(String name, String formulaAndMetadata) {
        super(name, formulaAndMetadata);
    }

    /**
     * Type of power query formula.
     */
    @Override
    public int getType() {
        return PowerQueryFormulaType.PARAMETER;
    }

    String value;

    /**
     * Gets a parameter value.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        // Marks the formula changed even when the value is equal.
        changed = true;
    }

    /**
     * Gets a parameter definition.
     */
    public String getParameterDefinition() {
        return getFormulaDefinition();
    }

    @Override
    public String getFormulaDefinition() {
        // Shadows the field. Quoting works on this local copy, so the stored value stays unquoted.
        String value = this.value;

        // Type="Text" in the metadata means that the value is text and is quoted
        if (metaSuffix.indexOf("Type=\"Text\"") != -1) {
            value = "\"" + value + "\"";
        }

        return value + metaSuffix;
    }

    @Override
    void copyFrom(PowerQueryFormula anotherFormula, CopyOptions copyOptions) {
        super.copyFrom(anotherFormula, copyOptions);

        PowerQueryFormulaParameter anotherFormula_t = Operators.as(anotherFormula, PowerQueryFormulaParameter.class);
        if (anotherFormula_t != null) {
            // Beyond the base fields, only the value is copied.
            value = anotherFormula_t.value;
        }
    }
}
