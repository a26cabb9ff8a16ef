/*
 * Base class for the counter formatters. It keeps the numbering style that subclasses read their
 * texts, pairs and start value from. Its static factory picks the subclass from the style's
 * counter type value. Callers get a formatter through create and then call format once per counter
 * value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.numbering2;

import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.counters.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.counters.NumberingStyleImpl;

public abstract class Numbering
    implements NumberFormatter
{
    private NumberingStyleImpl format;

    protected Numbering(NumberingStyleImpl format)
    {
        this.format = format;
    }

    /**
     * Maps counter type values 0 to 5 onto cyclic, signed, bijective, repeating, grouped and range
     * numbering, and any other value throws NotSupportedException2. A new instance is built on
     * every call.
     */
    public static Numbering create(NumberingStyleImpl format)
    {
        switch (format.getCounterType().getValue())
        {
            case 0:

                return new CyclicNumbering(format);
            case 1:

                return new SignedNumbering(format);
            case 2:

                return new BijectiveNumbering(format);
            case 3:

                return new RepeatingNumbering(format);
            case 4:

                return new GroupedNumbering(format);
            case 5:

                return new RangeNumbering(format);
            default:

                throw new NotSupportedException2();
        }
    }

    /**
     * Subclasses reach the style through this accessor. The constructor sets it once and nothing
     * replaces it.
     */
    protected NumberingStyleImpl getFormat()
    {
        return this.format;
    }

    @Override
    public abstract String format(int value);
}
