/*
 * Character wrapping for lines with tabs, measuring against tab stops and splitting the line into
 * spans between tabs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linebreaking;

import com.belvovio.editor.internal.imaging.internal.textlayout.LineState;
import com.belvovio.editor.internal.imaging.internal.textlayout.TextLayout2;

public class TabCharWrapper extends CharWrapper {

    public TabCharWrapper(TextLayout2 textLayout, LineState line) {
        super(textLayout, line);
    }

    @Override
    public void layoutNextLine() {
        int nextLineBreak = line.text.indexOf(line.lineBreak, line.start);
        if (nextLineBreak == -1) {
            nextLineBreak = line.text.length();
        }
        // Plain character wrapping is used only when a tab is found past the line break. With no
        // tab, indexOf gives -1, so the tab path runs and applyTabSegments adds a single span.
        if (line.text.indexOf("\t", line.start) > nextLineBreak) {
            super.layoutNextLine();
        }
        else if (isWidthUnlimited()) {
            // Without a line break, nextLineBreak is the text length, so the added 1 is clamped.
            line.end = Math.min(nextLineBreak + 1, line.text.length());
            applyTabSegments(line.end);
        }
        else {
            int breakIndex = findLineBreak(line);
            line.end = Math.min(breakIndex, nextLineBreak + 1);
            line.end = Math.min(line.end, line.text.length());
            applyTabSegments(line.end);
        }
    }

    @Override
    protected int computeBreak(LineState line) {
        return fitTabbedWidth(line);
    }

}
