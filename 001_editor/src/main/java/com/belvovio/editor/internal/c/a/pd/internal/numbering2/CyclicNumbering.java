/*
 * Formats a counter by cycling through the style's texts, so they repeat as the number grows. An
 * empty text list yields an empty string.
 */
package com.belvovio.editor.internal.c.a.pd.internal.numbering2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.counters.NumberingStyleImpl;

public class CyclicNumbering
    extends Numbering
{
    private int size;

    public CyclicNumbering(NumberingStyleImpl format)
    {
        super(format);

        // The text count is read once here, and later changes to the style's list do not alter it.
        this.size = this.getFormat().getTexts().size();
    }

    @Override
    public String format(int number)
    {
        if (this.size == 0)
        {
            return StringUtil.EMPTY;
        }

        // Maps 1 to the first text and then wraps. With three texts, 1 maps to 0 and 3 maps to 2
        // (remainder 0 becomes size-1), and 4 goes back to 0.
        int index = number % this.size;
        if (index == 0)
        {
            index = this.size - 1;
        }
        else
        {
            index--;
        }

        return this.getFormat().getTexts().get_Item(index);
    }
}
