package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Collection of all within documment Power Query Mashup Formulas
 */
public class PowerQueryFormulaCollction extends CollectionBase<PowerQueryFormula> {
    private final DataMashup mashup;
    String sectionName;
    byte[] data;

    PowerQueryFormulaCollction(DataMashup mashup) {
        this.mashup = mashup;
    }

    void addFormula(PowerQueryFormula formula) {
        // Appends to the end, so lookups by name follow the order formulas were added.
        ListUtil.add(InnerList, formula);
    }

    /**
     * Gets PowerQueryFormula by name.
     *
     * @param name formula name
     */
    public PowerQueryFormula get(String name) {
        // Scans in insertion order, so when names repeat the formula added first wins.
        for (PowerQueryFormula formula : this) {
            if (StringHelper.areEqual(formula.getName(), name)) {
                return formula;
            }
        }

        // An unknown name yields null rather than an exception.
        return null;
    }

    /**
     * Gets PowerQueryFormula by index.
     *
     * @param i index
     */
    @Override
    public PowerQueryFormula get(int i) {
        return InnerList.get(i);
    }

    /**
     * Copies the formulas of another collection: a formula whose name is not here yet is added as a copy of the
     * same type; formulas already here are kept.
     */
    void copyFrom(PowerQueryFormulaCollction source, CopyOptions copyOptions) {
        for (PowerQueryFormula formula : source) {
            if (get(formula.getName()) != null) {
                continue;
            }

            PowerQueryFormula copy;
            switch (formula.getType()) {
                case PowerQueryFormulaType.FUNCTION:
                    copy = new PowerQueryFormulaFunction(formula.name, formula.formulaDefinition);
                    break;
                case PowerQueryFormulaType.PARAMETER:
                    copy = new PowerQueryFormulaParameter(formula.name, formula.formulaDefinition);
                    break;
                default:
                    copy = new PowerQueryFormula(formula.name, formula.formulaDefinition);
                    break;
            }
            copy.copyFrom(formula, copyOptions);
            addFormula(copy);
        }
    }
}
