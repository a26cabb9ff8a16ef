package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.globalization.DecimalNumber;

/**
 * The .NET TypeCode of a cell value's class: 3 Boolean, 4 Char, 6 Byte, 7 Int16, 9 Int32, 11 Int64,
 * 13 Single, 14 Double, 15 Decimal, 16 DateTime, 18 String; any other class gives 1 (Object), no
 * class 0 (Empty).
 */
class CellValueTypes
{
    static int getTypeCode(Class type)
    {
        if (type == null)
            return 0;
        if (type == Boolean.class)
            return 3;
        if (type == Character.class)
            return 4;
        // The port carries .NET's byte as Java's byte (as cells.engine.core.TypeCodeResolver does).
        if (type == Byte.class)
            return 6;
        if (type == Short.class)
            return 7;
        if (type == Integer.class)
            return 9;
        if (type == Long.class)
            return 11;
        if (type == Float.class)
            return 13;
        if (type == Double.class)
            return 14;
        if (type == DecimalNumber.class)
            return 15;
        if (type == DateTime.class)
            return 16;
        if (type == String.class)
            return 18;
        return 1;
    }

    static int typeOf(Class type)
    {
        return getTypeCode(type);
    }
}
