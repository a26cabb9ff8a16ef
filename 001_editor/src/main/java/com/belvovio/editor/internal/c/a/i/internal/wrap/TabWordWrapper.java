/*
 * Wraps like its parent, but lines containing tabs are laid out as segments placed on tab stops,
 * with the break found piece by piece between tabs. The cursor position becomes the break itself,
 * so the next call starts at the wrapped remainder.
 */
package com.belvovio.editor.internal.c.a.i.internal.wrap;

import com.belvovio.editor.internal.font.layout.LineState;
import com.belvovio.editor.internal.font.layout.TextLayout2;

public class TabWordWrapper extends WordWrapper {

    public TabWordWrapper(TextLayout2 metrics, LineState cursor) {
        super(metrics, cursor);
    }

    @Override
    public void advance() {
        int newLine = this.cursor.text.indexOf(this.cursor.lineEnding, this.cursor.lineStart);
        if (newLine == -1) {
            newLine = this.cursor.text.length();
        }

        if (this.cursor.text.indexOf("\t", this.cursor.lineStart) > newLine) {
            super.advance();
        } else if (this.hasNoWidthLimit()) {
            this.cursor.position = Math.min(newLine + 1, this.cursor.text.length());
            this.layoutTabSegments(this.cursor.position);
        } else {
            int tempBreak = this.breakIndex(this.cursor);
            this.cursor.position = Math.min(tempBreak, newLine + 1);
            // newLine equals the text length when no ending exists, so newLine + 1 can pass the
            // end. For example, length 10 gives 11, which is clamped back to 10.
            this.cursor.position = Math.min(this.cursor.position, this.cursor.text.length());
            this.layoutTabSegments(this.cursor.position);
        }
    }

    @Override
    protected int computeBreak(LineState line) {
        return this.fitWords(line);
    }
}
