/*
 * Wraps one PivotConditionalFormat as a condition object. Each area method first looks up a pivot
 * field by name in the owning table's data, row or column fields, then registers it with the
 * wrapped format together with an area bit. The scope and rule type accessors read and write the
 * wrapped format's fields directly, so every wrapper around the same format sees the change.
 */
package com.belvovio.editor.internal.c.a.c;

public class PivotFormatCondition {
    private PivotConditionalFormat conditionalFormat;

    PivotFormatCondition(PivotConditionalFormat conditionalFormat) {
        this.conditionalFormat = conditionalFormat;
    }

    PivotTable getPivotTable() {
        return conditionalFormat.collection.pivotTable;
    }

    public void addDataAreaCondition(String s) {
        // When the lookup yields null, the call is ignored and nothing is added.
        PivotField ff = getPivotTable().getDataFields().get(s);
        if (ff != null) {
            addDataAreaCondition(ff);
        }
    }

    public void addDataAreaCondition(PivotField pivotfield) {
        // Data area passes bit value 8, row area 1 and column area 2, so each area has its own
        // bit.
        conditionalFormat.addFieldArea((1 << 3), pivotfield);
    }

    public void addRowAreaCondition(String s) {
        PivotField ff = getPivotTable().getRowFields().get(s);
        if (ff != null) {
            addRowAreaCondition(ff);
        }
    }

    public void addRowAreaCondition(PivotField pivotfield) {
        conditionalFormat.addFieldArea((1 << 0), pivotfield);
    }

    public void addColumnAreaCondition(String s) {
        PivotField ff = getPivotTable().getColumnFields().get(s);
        if (ff != null) {
            addColumnAreaCondition(ff);
        }
    }

    public void addColumnAreaCondition(PivotField pivotfield) {
        conditionalFormat.addFieldArea((1 << 1), pivotfield);
    }

    public void setConditionalAreas() {
    }

    public int getScopeType() {
        return conditionalFormat.scopeType;
    }

    public void setScopeType(int value) {
        conditionalFormat.scopeType = value;
    }

    public int getRuleType() {
        return conditionalFormat.ruleType;
    }

    public void setRuleType(int value) {
        conditionalFormat.ruleType = value;
    }

    /**
     * Returns the wrapped format's own collection rather than one held by this wrapper.
     */
    public FormatConditionCollection getFormatConditions() {
        return conditionalFormat.getFormatConditions();
    }
}
