package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Represents collection of PowerQueryFormula parameters
 */

public class PowerQueryFormulaParameterCollection extends CollectionBase<PowerQueryFormulaParameter> {
    void add(PowerQueryFormulaParameter item) {
        // Duplicate names are not rejected here. Lookup by name then returns the first one.
        ListUtil.add(InnerList, item);
    }

    /**
     * Gets the PowerQueryFormulaParameter with the specified index.
     */
    @Override
    public PowerQueryFormulaParameter get(int index) {
        return InnerList.get(index);
    }

    /**
     * Returns first occurrence of parameter with specified name.
     */
    public PowerQueryFormulaParameter get(String name) {
        // Returns the first parameter with a matching name, or null if none matches.
        for (PowerQueryFormulaParameter item : this) {
            if (StringUtil.isSameString(item.getName(), name)) {
                return item;
            }
        }
        return null;
    }
}
