/*
 * Folds the results a formula produces into one boolean. With a true default, any recorded false
 * makes it false, acting as AND; with a false default, any recorded true makes it true, acting as
 * OR. Handled values are mostly answered with FALSE; type 4 values pass through unchanged, and
 * failed conversions yield INVALID. kind reports INVALID until record has run at least once.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Implementation of FormulaVisitor2 that evaluates boolean conditions
 */

class ConditionEvaluator implements FormulaVisitor2
{
    private boolean evaluated = false;
    private boolean currentValue = false;
    private boolean defaultValue;

    public ConditionEvaluator(boolean defValue)
    {
        currentValue = defValue;
        defaultValue = defValue;
    }

    @Override
    public CellValue kind() { return !evaluated ? ErrorValue.INVALID : (currentValue ? BoolArrayItem.TRUE : BoolArrayItem.FALSE); }

    @Override
    public boolean test(CellValue argument, boolean preserveRefs)
    {
        // Accepts an argument only when it is a reference and references are to be preserved.
        return preserveRefs && argument.isReference();
    }

    /**
     * Handler of function result
     *
     * @param value result of function
     * @return value is to be returned by function
     */
    @Override
    public CellValue evaluate(CellValue value, Area2 area, boolean preserveRefs)
    {
        // The value is resolved against the area first. A null before or after resolving counts as
        // false, but nothing is recorded when references are preserved.
        if (value != null)
            value = value.resolve(area);
        if (value == null)
        {
            if (preserveRefs)
                return BoolArrayItem.FALSE;
            record(false);
            return BoolArrayItem.FALSE;
        }

        // Type 1 counts as true when nonzero, and type 3 gives its own flag. Other types go
        // through toBool only when neither the call nor the area state preserves references;
        // otherwise they are skipped without recording.
        switch (value.getType())
        {
            case 1:
                record(((NumberValue2)value).getValue() != 0);
                return BoolArrayItem.FALSE;
            case 3:
                record(((BoolArrayItem)value).getValue());
                return BoolArrayItem.FALSE;
            case 4:
                return value;
            default:
                if (!preserveRefs && !area.state.preserveRefs)
                {
                    BoolArrayItem boolArrayItem = value.toBool(area);
                    if (boolArrayItem == null)
                        return ErrorValue.INVALID;
                    record(boolArrayItem.getValue());
                }
                return BoolArrayItem.FALSE;
        }
    }

    @Override
    public CellValue evaluate(CellValue value, Area2 area, boolean preserveRefs, int notInUsedSoItDoesnTMatterWhatWeReturnHere)
    {
        return evaluate(value, area, preserveRefs);
    }

    /**
     * Example with a true default and results true, false, true: the first leaves currentValue
     * true, the second clears it, and the third cannot set it back, so kind returns FALSE.
     */
    private void record(boolean v)
    {
        evaluated = true;
        if (defaultValue)
        {
            if (!v)
                currentValue = false;
        }
        else
        {
            if (v)
                currentValue = true;
        }
    }
}
