/*
 * Picks one name from the context's list by cycling through it, so value 1 maps to the first name
 * and the sequence wraps after the last.
 */
package com.belvovio.editor.internal.c.a.i.internal.numbering;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css4.ValueDescriptor;

class CyclicFormatter extends NumberingFormatter {

    private final int digitCount;

    public CyclicFormatter(ValueDescriptor context) {
        super(context);

        digitCount = getContext().getNames().size();
    }

    @Override
    public String format(int value) {
        if (digitCount == 0) {
            return StringHelper.EMPTY;
        }
        // With 3 names, value 1 gives remainder 1 and index 0, while value 3 gives remainder 0 and
        // wraps to index 2, the last name.
        int digit = (value % digitCount);
        if (digit == 0) {
            digit = digitCount - 1;
        } else {
            digit--;
        }
        return getContext().getNames().get_Item(digit);
    }
}
