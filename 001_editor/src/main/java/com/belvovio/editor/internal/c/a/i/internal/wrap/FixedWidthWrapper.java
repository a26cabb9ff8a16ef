/*
 * Each advance call lays out one line of the cursor's text as a single segment at offset zero.
 * Position always moves to just past the line ending, or to the text end if there is none. A width
 * limit only shortens the segment, using the base class's width-based break.
 */
package com.belvovio.editor.internal.c.a.i.internal.wrap;

import com.belvovio.editor.internal.font.layout.LineState;
import com.belvovio.editor.internal.font.layout.TextLayout2;

public class FixedWidthWrapper extends AbstractLineWrapper {

    public FixedWidthWrapper(TextLayout2 metrics, LineState cursor) {
        super(metrics, cursor);
    }

    @Override
    public void advance() {
        int newLine = this.cursor.text.indexOf(this.cursor.lineEnding, this.cursor.lineStart);
        this.cursor.position = newLine == -1 ? this.cursor.text.length() : newLine + 1;
        // A format that allows breaking inside a word, or an unlimited width, keeps the whole
        // line, ending included, in one segment.
        if (this.allowsBreakInWord() || this.hasNoWidthLimit()) {
            this.cursor.addSegment(this.cursor.lineStart, this.cursor.position, 0);
        } else {
            // The segment is cut at the break, the position stays at the line end.
            int limit = Math.min(this.breakIndex(this.cursor), this.cursor.position);
            this.cursor.addSegment(this.cursor.lineStart, limit, 0);
        }
    }

    @Override
    protected int computeBreak(LineState line) {
        return this.fitWidth(line);
    }
}
