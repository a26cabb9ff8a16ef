/*
 * Ends the line at the character-fitted, word-adjusted break, or just after the next newline if
 * that comes first. With no width limit the line runs through the next newline or to the end of
 * the text. The whole line is queued as one span at offset 0.
 */
package com.belvovio.editor.internal.c.a.s.internal.linebreak;

import com.belvovio.editor.internal.c.a.s.internal.textlayout.TextLayout2;
import com.belvovio.editor.internal.c.a.s.internal.textlayout.TextRunState;

public class CharBreaker extends AbstractLineBreaker
{

    public CharBreaker(TextLayout2 metrics, TextRunState context) {
        super(metrics, context);
    }

    @Override
    public void refresh()
    {
        int newline_idx = this.context.text.indexOf(this.context.newline, this.context.startIndex);

        if (isUnbounded()) // no breaking at all
        {
            // newline_idx + 1 keeps the newline on this line.
            this.context.endIndex = (newline_idx == -1) ? this.context.text.length() : newline_idx + 1;
            this.context.enqueueSpan(this.context.startIndex, this.context.endIndex, 0);
        }
        else
        {
            int break_idx = adjustToCharBoundary(this.context);

            if (newline_idx == -1)
                this.context.endIndex = break_idx;
            else
                this.context.endIndex = break_idx < newline_idx ? break_idx : newline_idx + 1;

            this.context.enqueueSpan(this.context.startIndex, this.context.endIndex, 0);
        }
    }

    @Override
    protected int findBreak(TextRunState context)
    {
        return fitCharacters(context);
    }

}
