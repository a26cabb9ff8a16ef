/*
 * Wraps text by pixel width. Each advance call adds one segment from the line start to the break
 * and moves the cursor there, so a long line is consumed over several calls.
 */
package com.belvovio.editor.internal.c.a.i.internal.wrap;

import com.belvovio.editor.internal.font.layout.LineState;
import com.belvovio.editor.internal.font.layout.TextLayout2;

public class WordWrapper extends AbstractLineWrapper {

    public WordWrapper(TextLayout2 metrics, LineState cursor) {
        super(metrics, cursor);
    }

    @Override
    public void advance() {
        int newLine = this.cursor.text.indexOf(this.cursor.lineEnding, this.cursor.lineStart);
        if (this.hasNoWidthLimit()) {
            this.cursor.position = newLine == -1 ? this.cursor.text.length() : newLine + 1;
            this.cursor.addSegment(this.cursor.lineStart, this.cursor.position, 0);
        } else {
            int tempBreak = this.breakIndex(this.cursor);
            if (newLine == -1) {
                this.cursor.position = tempBreak;
            } else {
                // A break before the ending wins; otherwise the segment runs through the ending.
                // With "hello world\nx", a break at 6 gives 6, and a break at 13 gives newLine + 1
                // = 12.
                this.cursor.position = tempBreak < newLine ? tempBreak : newLine + 1;
            }

            this.cursor.addSegment(this.cursor.lineStart, this.cursor.position, 0);
        }
    }

    @Override
    protected int computeBreak(LineState line) {
        return this.fitWidth(line);
    }
}
