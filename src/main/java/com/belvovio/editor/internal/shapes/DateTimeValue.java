/*
 * Wraps a DateTime as an indexed value that always reports index 4 and hands back the wrapped
 * DateTime from getValue.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

class DateTimeValue extends IndexedValue2
{
    DateTime value;
    String text;

    DateTimeValue(DateTime value)
    {
        this.value = value;
    }

    @Override
    int getIndex()
    {
        return 4;
    }

    @Override
    Object getValue()
    {
        return this.value;
    }
}
