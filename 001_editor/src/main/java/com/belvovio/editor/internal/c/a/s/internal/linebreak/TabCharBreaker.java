/*
 * Character breaker for lines with tabs. When the next tab lies beyond the next newline it behaves
 * exactly like CharBreaker. Otherwise the end comes from tab-aware fitting, capped at just past
 * the newline and at the text length, and is laid out as tab-split spans.
 */
package com.belvovio.editor.internal.c.a.s.internal.linebreak;

import com.belvovio.editor.internal.c.a.s.internal.textlayout.TextLayout2;
import com.belvovio.editor.internal.c.a.s.internal.textlayout.TextRunState;

public class TabCharBreaker extends CharBreaker
{

    public TabCharBreaker(TextLayout2 metrics, TextRunState context) {
        super(metrics, context);
    }

    @Override
    public void refresh()
    {
        int newline_idx = this.context.text.indexOf(this.context.newline, this.context.startIndex);
        if (newline_idx == -1)
            newline_idx = this.context.text.length();

        int tab_idx = this.context.text.indexOf("\t", this.context.startIndex);

        // A missing tab gives -1, which is never greater than the newline index, so the tab path
        // also runs for lines without any tab.
        if (tab_idx > newline_idx)
        {
            super.refresh(); // defer to CharBreaker implementation
        }
        else if (isUnbounded())
        {
            this.context.endIndex = Math.min(newline_idx + 1, this.context.text.length());
            layoutUntil(this.context.endIndex);
        }
        else
        {
            int break_idx = adjustToCharBoundary(this.context);
            this.context.endIndex = Math.min(break_idx, newline_idx + 1);
            this.context.endIndex = Math.min(this.context.endIndex, this.context.text.length());
            layoutUntil(this.context.endIndex);
        }
    }

    @Override
    protected int findBreak(TextRunState context)
    {
        return fitWords(context);
    }

}
