/*
 * Word breaker for lines with tabs. If the next tab lies past the next newline it defers to
 * WordBreaker. Otherwise endIndex runs to just past the newline or to the text end, while the
 * spans laid out stop at the tab-aware word break when wrapping applies.
 */
package com.belvovio.editor.internal.c.a.s.internal.linebreak;

import com.belvovio.editor.internal.c.a.s.internal.textlayout.TextLayout2;
import com.belvovio.editor.internal.c.a.s.internal.textlayout.TextRunState;

public class TabWordBreaker extends WordBreaker
{

    public TabWordBreaker(TextLayout2 metrics, TextRunState context) {
        super(metrics, context);
    }

    @Override
    public void refresh()
    {
        int newline_idx = this.context.text.indexOf(this.context.newline, this.context.startIndex);
        if (newline_idx == -1)
            newline_idx = this.context.text.length();

        int tab_idx = this.context.text.indexOf("\t", this.context.startIndex);

        if (tab_idx > newline_idx)
        {
            super.refresh(); // defer to WordBreaker implementation
        }
        else
        {
            this.context.endIndex = Math.min(newline_idx + 1, this.context.text.length());

            // With a generic typographic format or no width limit, the whole line is laid out
            // without breaking.
            if (hasWrapRule() || isUnbounded())
                layoutUntil(this.context.endIndex);
            else
            {
                int break_idx = adjustToCharBoundary(this.context);
                layoutUntil(Math.min(break_idx, this.context.endIndex));
            }
        }
    }

    @Override
    protected int findBreak(TextRunState context)
    {
        return fitWords(context);
    }
}
