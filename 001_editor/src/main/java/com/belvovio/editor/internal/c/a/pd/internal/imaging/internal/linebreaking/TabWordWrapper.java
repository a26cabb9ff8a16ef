/*
 * Word wrapping for lines with tabs: break points come from fitTabbedWidth, and applyTabSegments
 * cuts the spans at tabs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linebreaking;

import com.belvovio.editor.internal.imaging.internal.textlayout.LineState;
import com.belvovio.editor.internal.imaging.internal.textlayout.TextLayout2;

public class TabWordWrapper extends WordWrapper {

    public TabWordWrapper(TextLayout2 textLayout, LineState line) {
        super(textLayout, line);
    }

    @Override
    public void layoutNextLine() {
        int nextLineBreak = line.text.indexOf(line.lineBreak, line.start);
        if (nextLineBreak == -1) {
            nextLineBreak = line.text.length();
        }
        // A tab past the line break falls back to plain word wrapping; a missing tab (-1) stays on
        // the tab path.
        if (line.text.indexOf("\t", line.start) > nextLineBreak) {
            super.layoutNextLine();
        }
        else {
            line.end = Math.min(nextLineBreak + 1, line.text.length());
            // line.end always covers the whole logical line; when wrapping, only the spans stop at
            // the break index.
            if (hasLineIndent() || isWidthUnlimited()) {
                applyTabSegments(line.end);
            }
            else {
                int breakIndex = findLineBreak(line);
                breakIndex = Math.min(breakIndex, line.end);
                applyTabSegments(breakIndex);
            }
        }
    }

    @Override
    protected int computeBreak(LineState line) {
        return fitTabbedWidth(line);
    }

}
