/*
 * Formats a counter by direct lookup in a fixed run of texts that begins at the style's start
 * value. Outside that run it defers to the fallback formatter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.numbering2;

import com.belvovio.editor.internal.c.a.pd.internal.counters.NumberingStyleImpl;

public class RangeNumbering
    extends Numbering
{
    public RangeNumbering(NumberingStyleImpl format)
    {
        super(format);
    }

    @Override
    public String format(int number)
    {
        // With start 5 and three texts, 5 to 7 map to texts 0 to 2, while 4 and 8 use the
        // fallback.
        return (number >= this.getFormat().getStart()) && (number < (this.getFormat().getTexts().size() +
            this.getFormat().getStart())) ?
            this.getFormat().getTexts()
                .get_Item(number - this.getFormat().getStart()) : this.getFormat().resolveFormatter().format(number);
    }
}
