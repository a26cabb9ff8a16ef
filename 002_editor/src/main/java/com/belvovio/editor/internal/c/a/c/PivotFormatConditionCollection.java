/*
 * Presents a table's conditional formats as conditions. Count, add and removal go straight to the
 * underlying collection, and get wraps the format at that index in a new PivotFormatCondition on
 * every call, so two calls return different wrappers that share one format.
 */
package com.belvovio.editor.internal.c.a.c;

public class PivotFormatConditionCollection extends CollectionBase<PivotFormatCondition> {
    private PivotConditionalFormatCollection conditionalFormats;

    PivotFormatConditionCollection(PivotConditionalFormatCollection cfs) {
        conditionalFormats = cfs;
    }

    public int add() {
        return conditionalFormats.add();
    }

    @Override
    public int getCount() {
        return conditionalFormats.getCount();
    }

    @Override
    public void removeAt(int index) {
        conditionalFormats.removeAt(index);
    }

    @Override
    public PivotFormatCondition get(int index) {
        return new PivotFormatCondition(conditionalFormats.get(index));
    }
}
