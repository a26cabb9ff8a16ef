/*
 * Builds comparison operands for criteria matching from typed key values. Each create method wraps
 * one kind of value in its own operand class, and createArrayValue routes a CellValue to one of
 * them by its type code. Subclasses supply only the object case. Because the routing calls the
 * overridable create methods, an override in a subclass also applies to values that arrive through
 * createArrayValue.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;

abstract class AbstractCriteriaFactory implements com.belvovio.editor.internal.shapes.ChartValueFactory
{
    @Override
    public abstract ComparisonOperator createObjectValue(byte type, CellRef value, Area2 criteria);

    @Override
    public ComparisonOperator createDoubleValue(byte type, double value, Area2 criteria)
    {
        return new com.belvovio.editor.internal.shapes.NumberValue(type, value);
    }

    @Override
    public ComparisonOperator createBooleanValue(byte type, boolean value, Area2 criteria)
    {
        return new com.belvovio.editor.internal.shapes.BooleanOperand(type, value);
    }

    @Override
    public ComparisonOperator createStructValue(byte type, com.belvovio.editor.internal.shapes.ErrorValue value, Area2 criteria)
    {
        return new ErrorOperand(type, value);
    }

    @Override
    public ComparisonOperator createEmptyValue(byte type, Area2 criteria)
    {
        return new EmptyOperand(type);
    }

    @Override
    public ComparisonOperator createArrayValue(byte type, CellValue value, Area2 criteria)
    {
        // Type codes map as 1 number, 2 cell reference, 3 boolean, 4 error, 5 empty. Each cast
        // assumes the value's class agrees with its code. The criteria area is handed on
        // unchanged.
        switch ((int)value.getType())
        {
                case 1:
                    return createDoubleValue(type, ((NumberValue2) value).getValue(), criteria);
                case 2:
                   return createObjectValue(type, (CellRef) value, criteria);                
                case 3:
                    return createBooleanValue(type, ((BoolArrayItem)value).getValue(), criteria);                    
                case 4:
                    return createStructValue(type, (ErrorValue) value, criteria);                   
                case 5:
                    return createEmptyValue(type, criteria);              

        }
        // Any code outside 1 to 5 ends up here and raises CellsException with code 6, with the
        // value appended to the message.
        throw new CellsException(6, "Unsupported type of criteria key: " + value);
    }
}
