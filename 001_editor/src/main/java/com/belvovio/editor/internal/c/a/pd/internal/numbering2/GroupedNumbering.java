/*
 * Formats a counter additively from the style's value/text pairs, taking the largest values first
 * so the number is built from repeated symbols. Negative numbers use the style's own formatter
 * instead. So does any number where a pair's value fits more than three times into what is left.
 */
package com.belvovio.editor.internal.c.a.pd.internal.numbering2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GenericComparer;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.counters.NumberingStyleImpl;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

public class GroupedNumbering
    extends Numbering
{
    public GroupedNumbering(NumberingStyleImpl format)
    {
        super(format);
    }

    /**
     * Reverses the integer comparison of the pairs' index values, so sorting with it gives a
     * descending order.
     */
    private static int compareByCount(NumberingStyleImpl.NumberedText a, NumberingStyleImpl.NumberedText b)
    {
        return Int32Helper.compare(a.getIndex(), b.getIndex()) *
            ((-1));
    }

    @Override
    public String format(int number)
    {
        if (number < 0)
        {
            return this.getFormat().resolveFormatter().format(number);
        }

        // Largest index first
        this.getFormat().getPairs().sort(new GenericComparer<NumberingStyleImpl.NumberedText>()
        {
            @Override
            public int compare(NumberingStyleImpl.NumberedText x, NumberingStyleImpl.NumberedText y)
            {
                return compareByCount(x, y);
            }
        });
        // The shared pairs list is sorted in place on every call, which leaves the pair with the
        // smallest value last. Zero is written with that pair's text only when its value is 0,
        // otherwise with the fallback formatter.
        if (number == 0)
        {
            return (this.getFormat().getPairs()
                .get_Item(this.getFormat().getPairs().size() - 1).getIndex() == 0) ?
                this.getFormat().getPairs().get_Item(this.getFormat().getPairs().size() -
                    1).getText() : this.getFormat().resolveFormatter().format(number);
        }

        ManagedStringBuilder sb = new ManagedStringBuilder();

        Enumerator<NumberingStyleImpl.NumberedText> enumerator = this.getFormat().getPairs().iterator();
        // Holds the part of the number that is not yet expressed by appended texts.
        int remaining = number;
        while (remaining > 0 && enumerator.hasNext())
        {
            int count = remaining / enumerator.next().getIndex();
            // A count above three, such as 4 against a pair of value 1, drops the additive form.
            // It then formats the whole original number with the fallback, not just the remainder.
            if (count > 3)
            {
                return this.getFormat().resolveFormatter().format(number);
            }

            while (count > 0)
            {
                sb.append(enumerator.next().getText());
                remaining -= enumerator.next().getIndex();
                count--;
            }
        }

        return sb.toString();
    }
}
