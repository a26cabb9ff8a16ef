/*
 * Sets the run end to just past the next newline or to the text end, then queues one span from the
 * start. The span covers the whole line when the format is generic typographic or the width is
 * unbounded, and otherwise stops at the word-adjusted character break. endIndex itself is not
 * shortened by that break.
 */
package com.belvovio.editor.internal.c.a.s.internal.linebreak;

import com.belvovio.editor.internal.c.a.s.internal.textlayout.TextLayout2;
import com.belvovio.editor.internal.c.a.s.internal.textlayout.TextRunState;

public class WordBreaker extends AbstractLineBreaker
{

    public WordBreaker(TextLayout2 metrics, TextRunState context) {
        super(metrics, context);
    }

    @Override
    public void refresh()
    {
        int newline_idx = this.context.text.indexOf(this.context.newline, this.context.startIndex);

        this.context.endIndex = (newline_idx == -1) ? this.context.text.length() : newline_idx + 1;

        if (hasWrapRule() || isUnbounded())
            this.context.enqueueSpan(this.context.startIndex, this.context.endIndex, 0);
        else
        {
            int break_idx = adjustToCharBoundary(this.context);
            this.context.enqueueSpan(this.context.startIndex, Math.min(break_idx, this.context.endIndex), 0);
        }
    }

    @Override
    protected int findBreak(TextRunState context)
    {
        return fitCharacters(context);
    }

}
