/*
 * Like its parent, this moves the cursor to the end of the line. When tabs are present, the
 * visible part is split at each tab into segments placed on tab stops, and the break is searched
 * piece by piece between tabs.
 */
package com.belvovio.editor.internal.c.a.i.internal.wrap;

import com.belvovio.editor.internal.font.layout.LineState;
import com.belvovio.editor.internal.font.layout.TextLayout2;

public class TabAwareWrapper extends FixedWidthWrapper {

    public TabAwareWrapper(TextLayout2 metrics, LineState cursor) {
        super(metrics, cursor);
    }

    @Override
    public void advance() {
        int newLine = this.cursor.text.indexOf(this.cursor.lineEnding, this.cursor.lineStart);
        if (newLine == -1) {
            newLine = this.cursor.text.length();
        }

        // Only a first tab found past the line ending takes the plain path; a tab inside the line,
        // or none at all (-1), uses tab segments.
        if (this.cursor.text.indexOf("\t", this.cursor.lineStart) > newLine) {
            super.advance();
        } else {
            this.cursor.position = Math.min(newLine + 1, this.cursor.text.length());
            this.layoutTabSegments(this.allowsBreakInWord() || this.hasNoWidthLimit() ? this.cursor.position : Math.min(this.breakIndex(this.cursor), this.cursor.position));
        }
    }

    @Override
    protected int computeBreak(LineState line) {
        return this.fitWords(line);
    }
}
