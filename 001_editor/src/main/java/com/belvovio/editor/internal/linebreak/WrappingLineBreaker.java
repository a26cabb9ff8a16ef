/*
 * Word-wrapping breaker that lays out tab stops: its natural break comes from findTabBreak, and
 * its spans come from layoutTabsUpTo rather than one span per line.
 */
package com.belvovio.editor.internal.linebreak;

import com.belvovio.editor.internal.textlayout.TextLayout2;
import com.belvovio.editor.internal.textlayout.TextLineInfo;

public class WrappingLineBreaker extends WordBoundaryBreaker {
    public WrappingLineBreaker(TextLayout2 layout, TextLineInfo cursor) {
        super(layout, cursor);
    }

    @Override
    public void reset() {
        int lineEndIndex = this.cursor.text.indexOf(this.cursor.newLine, this.cursor.lineStart);
        if (lineEndIndex == -1) {
            lineEndIndex = this.cursor.text.length();
        }

        // As in TabLineBreaker, only a tab found after the newline falls back to the parent; text
        // without any tab still takes the tab path.
        if (this.cursor.text.indexOf("\t", this.cursor.lineStart) > lineEndIndex) {
            super.reset();
        } else if (this.isFixedWidth()) {
            this.cursor.lineEnd = Math.min(lineEndIndex + 1, this.cursor.text.length());
            this.layoutTabsUpTo(this.cursor.lineEnd);
        } else {
            int breakIndex = this.findBreakIndex(this.cursor);
            // The line end is the earliest of the wrap, just past the newline, and the text
            // length.
            this.cursor.lineEnd = Math.min(breakIndex, lineEndIndex + 1);
            this.cursor.lineEnd = Math.min(this.cursor.lineEnd, this.cursor.text.length());
            this.layoutTabsUpTo(this.cursor.lineEnd);
        }
    }

    @Override
    protected int findNaturalBreak(TextLineInfo cursor) {
        return this.findTabBreak(cursor);
    }
}
