/*
 * Writes a positive value as a single name repeated. It cycles through the names and adds one more
 * copy on each full pass. Zero and negative values go to the fallback formatter.
 */
package com.belvovio.editor.internal.c.a.i.internal.numbering;

import com.belvovio.editor.internal.c.a.i.internal.css4.ValueDescriptor;
import com.belvovio.editor.internal.encoding.TextBuilder2;

class RepeatedFormatter extends NumberingFormatter {

    public RepeatedFormatter(ValueDescriptor context) {
        super(context);
    }

    @Override
    public String format(int value) {
        if (value <= 0) {
            return getContext().resolveType().format(value);
        }
        TextBuilder2 writer = new TextBuilder2();
        int radix = getContext().getNames().size();
        // With 3 names, value 5 gives index 1 and repeat 1, so the do-while appends names[1]
        // twice. Value 2 appends it once.
        int digit = (value - 1) % radix;
        int repeat = value - 1;
        repeat /= radix;
        do {
            writer.append(getContext().getNames().get_Item(digit));
        } while (--repeat >= 0);
        return writer.toString();
    }
}
