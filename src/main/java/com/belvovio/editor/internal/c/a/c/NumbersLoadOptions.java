/*
 * Load options carrying a table-type setting that defaults to 4.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class NumbersLoadOptions extends LoadOptions {
    int loadTableType = 4;

    public NumbersLoadOptions() {
        super(56);
    }

    /**
     * Returns the same object when it is already NumbersLoadOptions; otherwise copies the general
     * settings into a new instance whose table type stays 4.
     */
    static NumbersLoadOptions fromLoadOptions(LoadOptions loadOptions) {
        NumbersLoadOptions numbersLoadOptions = Operators.tryCast(loadOptions, NumbersLoadOptions.class);
        if (numbersLoadOptions != null) {
            return numbersLoadOptions;
        }

        numbersLoadOptions = new NumbersLoadOptions();
        numbersLoadOptions.copyFrom(loadOptions);

        return numbersLoadOptions;
    }

    public int getLoadTableType() {
        return loadTableType;
    }

    public void setLoadTableType(int value) {
        loadTableType = value;
    }
}
