package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

/**
 * Contains the mashup and queries information for the Microsoft Power Query add-in.
 */
public class DataMashup {
    byte[] version;
    byte[] packageParts;
    byte[] permissions;
    byte[] metadata;
    byte[] permissionBindings;
    ArrayList entries;
    PowerQueryFormulaCollection powerQueryFormulas;
    PowerQueryFormulaParameterCollection powerQueryFormulaParameters;
    ArrayList pending;

    /**
     * Only entries is created here; every other field stays null until assigned.
     */
    DataMashup() {
        entries = new ArrayList();
    }

    /**
     * Gets the collection of Power Query formulas defined in the mashup document.
     *
     * @return The collection of Power Query formulas defined in the mashup document
     */
    public PowerQueryFormulaCollection getPowerQueryFormulas() {
        // May return null; unlike the parameters getter, it never creates an empty collection.
        return powerQueryFormulas;
    }

    /**
     * Gets the collection of Power Query formula parameters defined in the mashup document.
     *
     * @return The collection of Power Query formula parameters defined in the mashup document
     */
    public PowerQueryFormulaParameterCollection getPowerQueryFormulaParameters() {
        // Created on first request, so this getter never returns null.
        if (powerQueryFormulaParameters == null) {
            powerQueryFormulaParameters = new PowerQueryFormulaParameterCollection();
        }

        return powerQueryFormulaParameters;
    }
}
