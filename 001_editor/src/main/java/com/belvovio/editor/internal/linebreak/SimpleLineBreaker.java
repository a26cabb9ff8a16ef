/*
 * Breaks a line by width alone, ignoring tabs: reset sets the line end just past the next newline
 * or at the text end, then adds a single span at offset zero.
 */
package com.belvovio.editor.internal.linebreak;

import com.belvovio.editor.internal.textlayout.TextLayout2;
import com.belvovio.editor.internal.textlayout.TextLineInfo;

public class SimpleLineBreaker extends LineBreakerBase {
    public SimpleLineBreaker(TextLayout2 layout, TextLineInfo line) {
        super(layout, line);
    }

    @Override
    public void reset() {
        int breakIndex = this.cursor.text.indexOf(this.cursor.newLine, this.cursor.lineStart);
        this.cursor.lineEnd = breakIndex == -1 ? this.cursor.text.length() : breakIndex + 1;
        // Wrapping applies only when trailing spaces are not measured and the width is limited,
        // and the wrapped break is capped at the line end.
        if (!this.isLineEndSpaceAllowed() && !this.isFixedWidth()) {
            breakIndex = Math.min(this.findBreakIndex(this.cursor), this.cursor.lineEnd);
            this.cursor.addSpan(this.cursor.lineStart, breakIndex, 0.0F);
        } else {
            this.cursor.addSpan(this.cursor.lineStart, this.cursor.lineEnd, 0.0F);
        }
    }

    @Override
    protected int findNaturalBreak(TextLineInfo cursor) {
        return this.findFixedBreak(cursor);
    }
}
