package com.belvovio.editor.internal.c.a.c;

/**
 * Represents a Power Query (m) formula of a data mashup: its name and its definition. A definition of the form
 * {@code value meta [...]} keeps its metadata part, from " meta " on, in metaSuffix.
 */
public class PowerQueryFormula {
    private static final String META = " meta ";

    String name;
    String formulaDefinition;
    /**
     * The metadata part of the definition (" meta [...]"), or an empty string when it has none.
     */
    String metaSuffix;
    /**
     * Set when the formula was changed after it was read, so that it is written again.
     */
    boolean changed;

    PowerQueryFormula(String name, String formulaDefinition) {
        this.name = name;
        this.formulaDefinition = formulaDefinition;
        int index = formulaDefinition == null ? -1 : formulaDefinition.indexOf(META);
        this.metaSuffix = index == -1 ? "" : formulaDefinition.substring(index);
    }

    /**
     * Gets the name of the formula.
     */
    public String getName() {
        return name;
    }

    /**
     * Type of power query formula.
     */
    public int getType() {
        return PowerQueryFormulaType.FORMULA;
    }

    /**
     * Gets the definition of the formula.
     */
    public String getFormulaDefinition() {
        return formulaDefinition;
    }

    void copyFrom(PowerQueryFormula anotherFormula, CopyOptions copyOptions) {
        name = anotherFormula.name;
        formulaDefinition = anotherFormula.formulaDefinition;
        metaSuffix = anotherFormula.metaSuffix;
        changed = anotherFormula.changed;
    }
}
