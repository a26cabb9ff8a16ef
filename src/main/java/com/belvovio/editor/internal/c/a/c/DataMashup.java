package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.ArrayList;

/**
 * Represents data mashup (PowerQuery).
 */
public class DataMashup {
    byte version[];
    byte packageParts[];
    byte permissions[];
    byte metadata[];
    byte permissionBindings[];

    /**
     * Holds MashupFormulaItem entries, as the cast in copyFrom requires.
     */
    ArrayList formulaList;
    PowerQueryFormulaCollction formulaCollection;
    ArrayList parameterList;

    String title;
    String sourceUrl;

    /**
     * Initializes a new instance of the <see cref="DataMashup"/> class.
     */
    DataMashup() {
        formulaList = new ArrayList<>();
    }

    /**
     * Returns a collection of PowerQuery formulas.
     * 
     * @return Returns a collection of PowerQuery formulas.
     */
    public PowerQueryFormulaCollction getPowerQueryFormulas() {
        // Null until copyFrom creates it or it is assigned.
        return formulaCollection;
    }

    /**
     * Returns a collection of Power Query parameter formulas.
     * 
     * @return The collection of Power Query parameter formulas.
     */
    public PowerQueryFormulaParameterCollection getPowerQueryFormulaParameters() {
        PowerQueryFormulaParameterCollection parameters = new PowerQueryFormulaParameterCollection();
        for (PowerQueryFormula formula : formulaCollection) {
            // Only formulas of type 2 are collected, cast to parameters; each call builds a new
            // collection.
            if (formula.getType() == 2) {
                parameters.add((PowerQueryFormulaParameter) formula);
            }
        }

        return parameters;
    }

    /**
     * Copies from.
     * 
     * @param src
     *            The source.
     * @param options
     *            The options.
     */
    void copyFrom(DataMashup src, CopyOptions options) {
        // Skipping styles skips the whole mashup copy, formulas included.
        if (options.isSkipStyles()) {
            return;
        }

        this.sourceUrl = src.sourceUrl;
        this.version = src.version;
        // Permissions and metadata are cleared, not copied; package parts and permission bindings
        // are left as they were.
        this.permissions = null;
        this.metadata = null;

        // The count is taken before the loop, so source items are compared only with items that
        // existed before; duplicate names within src are all added.
        int count = formulaList.size();

        for (MashupFormulaItem formula : (ArrayList<MashupFormulaItem>) src.formulaList) {
            boolean found = false;

            // Find for formula with same name
            for (int i = 0; i < count; i++) {
                if (StringUtil.equalsNullSafe(
                    ((MashupFormulaItem) formulaList.get(i)).name,
                    formula.name)) {
                    found = true;
                    break;
                }
            }

            // Current formula not found? then add it
            if (found == false) {
                // Added by reference, so the item is shared with src.
                formulaList.add(formula);
            }
        }

        // Copy formula collection
        if (src.formulaCollection != null) {
            // Created on first need and owned by this mashup.
            if (this.formulaCollection == null) {
                this.formulaCollection = new PowerQueryFormulaCollction(this);
            }

            this.formulaCollection.copyFrom(src.formulaCollection, options);
        }
    }
}
