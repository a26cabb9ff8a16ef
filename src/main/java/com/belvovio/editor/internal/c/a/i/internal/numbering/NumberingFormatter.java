/*
 * Defines the base type for formatters that turn an integer into text using a shared value
 * descriptor, plus a factory that picks the concrete formatter from the descriptor's mode.
 * Subclasses read names or weighted entries through getContext. Values a subclass does not handle
 * are passed to the formatter returned by the descriptor's resolveType.
 */
package com.belvovio.editor.internal.c.a.i.internal.numbering;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.css4.ValueDescriptor;

public abstract class NumberingFormatter {

    private final ValueDescriptor context;

    protected NumberingFormatter(ValueDescriptor context) {
        this.context = context;
    }

    protected ValueDescriptor getContext() {
        return context;
    }

    public abstract String format(int value);


    public static NumberingFormatter create(ValueDescriptor context) {
        // Mode values 0 through 5 each map to one formatter, and any other value throws
        // NotSupportedException.
        switch (context.getMode().getValue()) {
            case 0:
                return new CyclicFormatter(context);

            case 1:
                return new SignedBaseFormatter(context);

            case 2:
                return new BijectiveFormatter(context);

            case 3:
                return new RepeatedFormatter(context);

            case 4:
                return new GreedyNumeralFormatter(context);

            case 5:
                return new SequenceFormatter(context);

        }
        throw new NotSupportedException();
    }
}
