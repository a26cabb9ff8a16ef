/*
 * RecurrenceRule that also carries an int value; toString passes the base class's text and that
 * value to a format call.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ValueRecord extends RecurrenceRule
{
    private int value;
    public final int getValue()
    {
        return value;
    }

    final void setValue(int value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return StringHelper.format(StringDecoder.decode(new byte[]{}),
                new Object[]{super.toString(), Integer.valueOf(getValue())});
    }
}
