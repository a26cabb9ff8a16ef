/*
 * Keeps the named items of one formula in insertion order. Items are added only through the
 * package-level add method, which hands each item this collection so that its setter can reach the
 * formula.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;

public class PowerQueryFormulaItemCollection extends CollectionBase {
    final PowerQueryFormula formula;

    PowerQueryFormulaItemCollection(PowerQueryFormula formula) {
        this.formula = formula;
    }

    @Override
    public PowerQueryFormulaItem get(int index) {
        return (PowerQueryFormulaItem) InnerList.get(index);
    }

    /**
     * Returns the item with the given name, or null if there is none.
     */
    public PowerQueryFormulaItem get(String key) {
        // Linear scan in insertion order, so with duplicate names the first match wins.
        for (PowerQueryFormulaItem item : (Iterable<PowerQueryFormulaItem>) this) {
            if (StringHelper.equals(item.getName(), key)) {
                return item;
            }
        }
        return null;
    }

    int addItem(String name, String value) {
        ListUtil.add(InnerList, new PowerQueryFormulaItem(this, name, value));
        // Index of the item just appended, for example 2 after the third add.
        return InnerList.size() - 1;
    }
}
