/*
 * Width-limited line breaking that places tab-separated segments at tab stops, falling back to the
 * simple single-span behavior when the first tab lies beyond the line end.
 */
package com.belvovio.editor.internal.linebreak;

import com.belvovio.editor.internal.textlayout.TextLayout2;
import com.belvovio.editor.internal.textlayout.TextLineInfo;

public class TabLineBreaker extends SimpleLineBreaker {
    public TabLineBreaker(TextLayout2 layout, TextLineInfo cursor) {
        super(layout, cursor);
    }

    @Override
    public void reset() {
        int lineEndIndex = this.cursor.text.indexOf(this.cursor.newLine, this.cursor.lineStart);
        if (lineEndIndex == -1) {
            lineEndIndex = this.cursor.text.length();
        }

        // A missing tab gives -1, which is not greater, so lines without tabs still take the tab
        // path, and layoutTabsUpTo emits one span for them.
        if (this.cursor.text.indexOf("\t", this.cursor.lineStart) > lineEndIndex) {
            super.reset();
        } else {
            // Clamped because lineEndIndex may already be the text length.
            this.cursor.lineEnd = Math.min(lineEndIndex + 1, this.cursor.text.length());
            if (!this.isLineEndSpaceAllowed() && !this.isFixedWidth()) {
                int breakIndex = this.findBreakIndex(this.cursor);
                this.layoutTabsUpTo(Math.min(breakIndex, this.cursor.lineEnd));
            } else {
                this.layoutTabsUpTo(this.cursor.lineEnd);
            }

        }
    }

    @Override
    protected int findNaturalBreak(TextLineInfo cursor) {
        return this.findTabBreak(cursor);
    }
}
