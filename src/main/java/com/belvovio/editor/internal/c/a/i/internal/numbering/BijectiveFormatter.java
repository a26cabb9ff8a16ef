/*
 * Formats a positive integer as a bijective numeral over the context's list of names, where the
 * digits run from 1 to the list size and there is no zero digit. Zero and negative values are
 * passed to the formatter from the context's resolveType.
 */
package com.belvovio.editor.internal.c.a.i.internal.numbering;

import com.belvovio.editor.internal.c.a.i.internal.css4.ValueDescriptor;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class BijectiveFormatter extends NumberingFormatter {
    public BijectiveFormatter(ValueDescriptor context) {
        super(context);
    }

    @Override
    public String format(int value) {
        if (value <= 0) {
            return getContext().resolveType().format(value);
        }
        TextBuilder2 writer = new TextBuilder2();
        int value_ = value;
        List<String> names = getContext().getNames();
        int radix = names.size();
        while (value_ != 0) {
            // Decrementing before the remainder makes the digits run 1..radix instead of
            // 0..radix-1. With 26 names, 28 gives index 1 and then index 0, and inserting at the
            // front builds names[0] followed by names[1].
            value_--;
            writer.insert(0, names.get_Item(value_ % radix));
            value_ /= radix;
        }
        return writer.toString();
    }

}
