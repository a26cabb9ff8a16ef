/*
 * Formats a positive counter by repeating one of the style's texts, with one more copy for each
 * full pass through the list. Zero and negative values use the fallback formatter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.numbering2;

import com.belvovio.editor.internal.c.a.pd.internal.counters.NumberingStyleImpl;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

public class RepeatingNumbering
    extends Numbering
{

    public RepeatingNumbering(NumberingStyleImpl format)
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
        int v = number % count;
        // repeat is the number of completed passes minus one, and the do-while appends one copy
        // more than that. With three texts, 1 to 3 give one copy and 4 to 6 give two.
        int repeat = (number - 1) / count;
        do
        {
            sb.append(this.getFormat().getTexts().get_Item(v));
            repeat--;
        }
        while (repeat >= 0);

        return sb.toString();
    }
}
