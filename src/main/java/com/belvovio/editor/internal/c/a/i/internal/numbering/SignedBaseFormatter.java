/*
 * Writes an integer in positional notation whose radix is the number of names, with each name
 * standing for one digit value and a leading minus sign for negatives.
 */
package com.belvovio.editor.internal.c.a.i.internal.numbering;

import com.belvovio.editor.internal.c.a.i.internal.css4.ValueDescriptor;
import com.belvovio.editor.internal.encoding.TextBuilder2;

class SignedBaseFormatter extends NumberingFormatter {

    public SignedBaseFormatter(ValueDescriptor context) {
        super(context);
    }

    @Override
    public String format(int value) {
        if (value == 0) {
            return getContext().getNames().get_Item(0);
        }
        boolean minus = false;
        // Widening to long lets Integer.MIN_VALUE be negated without overflowing int.
        long number = value;
        if (number < 0) {
            minus = true;
            number *= -1;
        }
        TextBuilder2 sb = new TextBuilder2();
        int radix = getContext().getNames().size();
        // Digits come out least significant first and are inserted at the front. With 2 names, -5
        // becomes the minus sign followed by names[1], names[0] and names[1].
        while (number != 0) {
            int digit = (int) (number % radix);
            sb.insert(0, getContext().getNames().get_Item(digit));
            number /= radix;
        }
        if (minus) {
            sb.insert(0, "-");
        }
        return sb.toString();
    }
}
