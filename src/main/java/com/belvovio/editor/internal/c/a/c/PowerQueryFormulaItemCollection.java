/*
 * The ordered list of items for one power query formula, holding the formula that its items flag
 * when their values are edited. Items are reached by position or by first name match; the
 * two-argument add builds the item with this collection as its owner, while the one-argument add
 * appends an item already built.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Represents collection of PowerQueryFormulaItem in item of PowerQueryFormula.
 */

public class PowerQueryFormulaItemCollection extends CollectionBase<PowerQueryFormulaItem> {
    final PowerQueryFormula formula;

    PowerQueryFormulaItemCollection(PowerQueryFormula formula) {
        this.formula = formula;
    }

    /**
     * Gets the PowerQueryFormulaItem with the specified index.
     */
    @Override
    public PowerQueryFormulaItem get(int index) {
        return InnerList.get(index);
    }

    /**
     * Returns first occurrence of item with specified name.
     */
    public PowerQueryFormulaItem get(String name) {
        // Linear scan in insertion order, so with duplicate names the earliest added item wins,
        // and null is returned when no name matches.
        for (PowerQueryFormulaItem item : this) {
            if (StringUtil.isSameString(item.getName(), name)) {
                return item;
            }
        }
        return null;
    }

    int add(String name, String value) {
        ListUtil.add(InnerList, new PowerQueryFormulaItem(this, name, value));
        // Returns the new item's index, the list size minus one, so the first add returns 0 and
        // the third returns 2.
        return InnerList.size() - 1;
    }

    void add(PowerQueryFormulaItem subItem) {
        // Appends the item as given; its owning collection reference is final and is not changed
        // here.
        ListUtil.add(InnerList, subItem);
    }
}
