package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.LoadOptions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents the load options for loading Numbers documents (.numbers format).
 */
public class NumbersLoadOptions extends LoadOptions {

    /**
     * Represents a type that describes the type of the table to be loaded based on the data.
     */
    int loadTableType;

    public NumbersLoadOptions() {
        super(56);

        this.loadTableType = 4;
    }

    /**
     * Returns the argument itself when it already is a NumbersLoadOptions, so changes to the
     * result then also change the caller's object. Otherwise a new copy is built.
     */
    static NumbersLoadOptions fromLoadOptions(LoadOptions loadOptions) {
        NumbersLoadOptions nlo = TypeHelper.tryCast(loadOptions, NumbersLoadOptions.class);
        if (nlo != null) {
            return nlo;
        }

        // Other types get a fresh instance whose base settings come from assignFrom.
        nlo = new NumbersLoadOptions();
        nlo.copyFrom(loadOptions);
        return nlo;
    }

    /**
     * Gets a type that describes the type of the table to be loaded based on the data.
     */
    public int getLoadTableType() {
        return this.loadTableType;
    }

    /**
     * Sets a type that describes the type of the table to be loaded based on the data.
     */
    public void setLoadTableType(int loadTableType) {
        this.loadTableType = loadTableType;
    }

}
