/*
 * Word-wrapping breaker without tab handling. Each reset emits one span from the line start to the
 * chosen line end: just past the next newline, or the width-based break moved back to a word
 * boundary.
 */
package com.belvovio.editor.internal.linebreak;

import com.belvovio.editor.internal.textlayout.TextLayout2;
import com.belvovio.editor.internal.textlayout.TextLineInfo;

public class WordBoundaryBreaker extends LineBreakerBase {
    public WordBoundaryBreaker(TextLayout2 layout, TextLineInfo cursor) {
        super(layout, cursor);
    }

    @Override
    public void reset() {
        int lineEndIndex = this.cursor.text.indexOf(this.cursor.newLine, this.cursor.lineStart);
        if (this.isFixedWidth()) {
            this.cursor.lineEnd = lineEndIndex == -1 ? this.cursor.text.length() : lineEndIndex + 1;
            this.cursor.addSpan(this.cursor.lineStart, this.cursor.lineEnd, 0.0F);
        } else {
            int breakIndex = this.findBreakIndex(this.cursor);
            if (lineEndIndex == -1) {
                this.cursor.lineEnd = breakIndex;
            } else {
                // The wrap is used only if it comes before the newline; otherwise the line ends
                // just past the newline. Example: break 12, newline at 8 gives line end 9.
                this.cursor.lineEnd = breakIndex < lineEndIndex ? breakIndex : lineEndIndex + 1;
            }

            this.cursor.addSpan(this.cursor.lineStart, this.cursor.lineEnd, 0.0F);
        }
    }

    @Override
    protected int findNaturalBreak(TextLineInfo cursor) {
        return this.findFixedBreak(cursor);
    }
}
