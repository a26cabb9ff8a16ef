/*
 * Writes an integer as positional digits over the style's texts. The text count is the base and
 * text 0 is the zero digit. Negative values get a leading minus sign.
 */
package com.belvovio.editor.internal.c.a.pd.internal.numbering2;

import com.belvovio.editor.internal.c.a.pd.internal.counters.NumberingStyleImpl;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

public class SignedNumbering
    extends Numbering
{
    public SignedNumbering(NumberingStyleImpl format)
    {
        super(format);
    }

    @Override
    public String format(int number)
    {
        // Zero is written as the zero digit alone, because the loop below emits nothing for it.
        if (number == 0)
        {
            return this.getFormat().getTexts().get_Item(0);
        }

        boolean negative = false;
        // Widening to long lets Integer.MIN_VALUE be negated without overflow.
        long n = number;
        if (n < 0L)
        {
            negative = true;
            n *= -1L;
        }

        ManagedStringBuilder sb = new ManagedStringBuilder();
        int count = this.getFormat().getTexts().size();
        // Digits come out least significant first and are prepended. With ten texts, 205 gives t2
        // t0 t5.
        while (n != 0L)
        {
            int v = (int) (n % ((long) count));
            sb.insert(0, this.getFormat().getTexts().get_Item(v));
            n = (int) (n / count);
        }

        if (negative)
        {
            sb.insert(0, "-");
        }

        return sb.toString();
    }
}
