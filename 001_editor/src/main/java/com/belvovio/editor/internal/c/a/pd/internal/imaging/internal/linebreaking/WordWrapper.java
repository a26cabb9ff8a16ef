/*
 * Word wrapping without tabs: findLineBreak over fitWidth picks a word boundary, and the text up
 * to it becomes one span at x 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linebreaking;

import com.belvovio.editor.internal.imaging.internal.textlayout.LineState;
import com.belvovio.editor.internal.imaging.internal.textlayout.TextLayout2;

public class WordWrapper extends AbstractLineBreaker {

    public WordWrapper(TextLayout2 textLayout, LineState line) {
        super(textLayout, line);
    }

    @Override
    public void layoutNextLine() {
        int nextLineBreak = line.text.indexOf(line.lineBreak, line.start);
        line.end = (nextLineBreak == -1 ? line.text.length() : nextLineBreak + 1);
        // Measuring trailing spaces, or an unlimited width, turns wrapping off so the span runs to
        // line.end. Otherwise line.end still marks the logical line's end while the span stops at
        // the break.
        if (hasLineIndent() || isWidthUnlimited()) {
            line.addSpan(line.start, line.end, 0);
        }
        else {
            int breakIndex = findLineBreak(line);
            breakIndex = Math.min(breakIndex, line.end);
            line.addSpan(line.start, breakIndex, 0);
        }
    }

    @Override
    protected int computeBreak(LineState line) {
        return fitWidth(line);
    }

}
