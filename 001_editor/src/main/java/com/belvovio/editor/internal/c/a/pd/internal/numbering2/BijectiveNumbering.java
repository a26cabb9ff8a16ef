/*
 * Formats positive counters in bijective base-N. N is the number of texts in the style, and each
 * digit picks one text. Zero and negative values go to the style's fallback formatter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.numbering2;

import com.belvovio.editor.internal.c.a.pd.internal.counters.NumberingStyleImpl;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

public class BijectiveNumbering
    extends Numbering
{
    public BijectiveNumbering(NumberingStyleImpl format)
    {
        super(format);
    }

    @Override
    public String format(int number)
    {
        if (number <= 0)
        {
            return this.getFormat().resolveFormatter().format(number);
        }

        ManagedStringBuilder sb = new ManagedStringBuilder();
        int count = this.getFormat().getTexts().size();
        while (number != 0)
        {
            // Subtracting one before each divide makes the digits run from 0 to N-1 with no zero
            // digit. With two texts, 1 gives t0, 2 gives t1 and 3 gives t0t0.
            number -= 1;
            int v = number % count;
            number /= count;
            sb.insert(0, this.getFormat().getTexts().get_Item(v));
        }

        return sb.toString();
    }
}
