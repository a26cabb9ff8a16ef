/*
 * Wraps any Java value in the BaseRecord subclass that matches its runtime type, falling back to a
 * generic object record.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

class CellValueFactory extends BaseRecord
{
    static BaseRecord wrapValue(Object value) throws Exception
    {
        BaseRecord val = null;

        // The checks run in order. instanceof is false for null, so null passes every test and
        // reaches EmptyRecord. A Long or Float matches no test and becomes an ObjectRecord.
        if (value instanceof Double) 
        {
            val = new DoubleValueObject(value);
        }
        else if (value instanceof Integer) 
        {
            val = new Int32Record(value);            
        }
        else if (value instanceof String)
        {
            val = new StringPrimitive(value);      
        }
        else if (value instanceof Boolean)
        {
            val = new BoolRecord(value);
        }
        else if (value instanceof DateTime)
        {
            val = new DateTimeRecord(value);           
        }
        else if (value == null)
        {
            val = new EmptyRecord(value);
        }
        else
        {
            val = new ObjectRecord(value);
        }

        return val;
    }    
}
