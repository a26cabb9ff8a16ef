package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.c.b.a.a.List;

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
        List.addItem(InnerList, formula);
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
}
