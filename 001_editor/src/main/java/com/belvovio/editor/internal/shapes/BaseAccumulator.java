/*
 * Abstract base for converting an evaluated cell value into the value an accumulator works with,
 * under three flags fixed at construction. toBoolean decides, for errors and numeric arrays,
 * whether to defer to the subclass's coerceBoolean. resolve and resolveAt evaluate the value
 * against an origin area and branch on its kind code. resolveAt differs by using the index-based
 * hooks numberValueAt and valueAt in its kind 3, 1 and 5 branches. isLenient returns false unless
 * a subclass overrides it.
 */
package com.belvovio.editor.internal.shapes;

abstract class BaseAccumulator implements FormulaVisitor2
{
    protected final boolean blankAllowed;

    protected final boolean strict;

    protected final boolean arrayAsFalse;

    public BaseAccumulator(boolean blankAllowed, boolean strict, boolean arrayAsFalse)
    {
        this.blankAllowed = blankAllowed;
        this.strict = strict;
        this.arrayAsFalse = arrayAsFalse;
    }
    
    protected abstract CellValue numberValue(double value, boolean cache);
    
    protected abstract CellValue numberValueAt(double value, int i);
    
    protected abstract CellValue valueAt(int i);
    
    protected abstract CellValue defaultValue();
    
    protected abstract boolean coerceBoolean();

    protected boolean isLenient()
    {
        return false;
    }

    @Override
    public boolean toBoolean(CellValue v, boolean isAxis)
    {
        // For an axis value, strict mode defers to coerceBoolean and non-strict mode gives true;
        // for other values, leniency gives true before coerceBoolean is consulted.
        if (v.isError())
        {
            if (isAxis)
            {
                if (strict) return coerceBoolean();
                else return true;
            }
            else
            {
                if (isLenient()) return true;
                return coerceBoolean();
            }
        }
        else if (v.isNumeric() && ((NumberValue2) v).isArray()) return coerceBoolean();
        // Non-error values other than numeric arrays, plain numbers included, give false.
        return false;
    }

    @Override
    public CellValue resolve(CellValue v, Area2 origin, boolean keepArrays)
    {
        // The switch tests the evaluated result, not the incoming value, so a reference resolves
        // to the kind of what it points at.
        CellValue r = v.evaluate(origin);
        switch (r.kind())
        {
        // Kind 3 is cast to BoolArrayItem, and strict is checked first. With strict false,
        // blankAllowed false and keepArrays true the result is FALSE; with keepArrays false, a
        // true item becomes numberValue(1, false).
        case 3:
            if (strict) return ErrorValue.NA;
            if (!blankAllowed && keepArrays) return BoolArrayItem.FALSE;
            if (((BoolArrayItem) r).isTrue()) return numberValue(1, keepArrays);
            else return defaultValue();

        case 4:
            // Kind 4 passes through unchanged unless arrayAsFalse maps it to FALSE.
            if (arrayAsFalse) return BoolArrayItem.FALSE;
            return r;

        case 1:
            // keepArrays is passed as the cache argument of numberValue.
            return numberValue(((NumberValue2) r).getNumber(), keepArrays);
        case 5:
            // For kind 5, keepArrays with strict gives defaultValue and without strict gives
            // FALSE; otherwise leniency picks FALSE over defaultValue.
            if (keepArrays)
            {
                if (strict) return defaultValue();
                return BoolArrayItem.FALSE;
            }
            if (isLenient()) return BoolArrayItem.FALSE;
            return defaultValue();
        default:
            // Strict mode and the non-keepArrays path both ask getNumberIn for a number, with 5
            // and 7 respectively. A null answer becomes NA.
            if (strict)
            {
                NumberValue2 n = r.getNumberIn(origin, 5);
                if (n == null) return ErrorValue.NA;
                return numberValue(n.getNumber(), keepArrays);
            }
            else if (keepArrays)
            {
                if (blankAllowed) return defaultValue();
                return BoolArrayItem.FALSE;
            }
            else
            {
                NumberValue2 n = r.getNumberIn(origin, 7);
                if (n == null) return ErrorValue.NA;
                return numberValue(n.getNumber(), keepArrays);
            }
        }
    }

    @Override
    public CellValue resolveAt(CellValue v, Area2 origin, boolean keepArrays, int i)
    {
        CellValue r = v.evaluate(origin);
        switch (r.kind())
        {
        case 3:
            if (strict) return ErrorValue.NA;
            if (!blankAllowed && keepArrays) return BoolArrayItem.FALSE;
            if (((BoolArrayItem) r).isTrue()) return numberValueAt(1, i);
            else return valueAt(i);

        case 4:
            if (arrayAsFalse) return BoolArrayItem.FALSE;
            return r;

        case 1:
            return numberValueAt(((NumberValue2) r).getNumber(), i);

        case 5:
            if (keepArrays)
            {
                if (strict) return valueAt(i);
                return BoolArrayItem.FALSE;
            }
            return valueAt(i);

        // Unlike the other branches here, this one builds numbers with numberValue and keepArrays
        // rather than with the index i.
        default:
            if (strict)
            {
                NumberValue2 n = r.getNumberIn(origin, 5);
                if (n == null) return ErrorValue.NA;
                return numberValue(n.getNumber(), keepArrays);
            }
            else if (keepArrays)
            {
                if (blankAllowed) return valueAt(i);
                return BoolArrayItem.FALSE;
            }
            else
            {
                NumberValue2 n = r.getNumberIn(origin, 7);
                if (n == null) return ErrorValue.NA;
                return numberValue(n.getNumber(), keepArrays);
            }
        }
    }

}
