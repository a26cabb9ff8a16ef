/*
 * Lays out the next line by breaking at any character, using findLineBreak over fitWidth, and
 * records the line as one span at x 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linebreaking;

import com.belvovio.editor.internal.imaging.internal.textlayout.LineState;
import com.belvovio.editor.internal.imaging.internal.textlayout.TextLayout2;

public class CharWrapper extends AbstractLineBreaker {

    public CharWrapper(TextLayout2 textLayout, LineState line) {
        super(textLayout, line);
    }

    @Override
    public void layoutNextLine() {
        int nextLineBreak = this.line.text.indexOf(this.line.lineBreak, this.line.start);
        if (isWidthUnlimited()) {
            line.end = (nextLineBreak == -1 ? this.line.text.length() : nextLineBreak + 1);
            line.addSpan(line.start, line.end, 0);
        }
        else {
            int breakIndex = findLineBreak(this.line);
            if (nextLineBreak == -1) {
                line.end = breakIndex;
            }
            else {
                // The end is the earlier of the wrap point and just past the line break: text
                // "abcdef\nxyz" from 0 ends at 4 for a break index of 4, and at 7 for a break
                // index of 9.
                line.end = (breakIndex < nextLineBreak ? breakIndex : nextLineBreak + 1);
            }
            this.line.addSpan(line.start, line.end, 0);
        }
    }

    @Override
    protected int computeBreak(LineState line) {
        return fitWidth(line);
    }

}
