package com.belvovio.editor.internal.c.a.i.internal.numbering;

import com.belvovio.editor.internal.c.a.i.internal.css4.ValueDescriptor;

/**
 * Fixed counter system: the names stand for consecutive values starting at the context's scale
 * (the first symbol value, 1 by default); a value outside that run goes to the fallback type.
 */
class SequenceFormatter extends NumberingFormatter {

    public SequenceFormatter(ValueDescriptor context) {
        super(context);
    }

    @Override
    public String format(int value) {
        long index = (long) value - getContext().getScale();
        if (index < 0 || index >= getContext().getNames().size()) {
            return getContext().resolveType().format(value);
        }
        return getContext().getNames().get_Item((int) index);
    }
}
