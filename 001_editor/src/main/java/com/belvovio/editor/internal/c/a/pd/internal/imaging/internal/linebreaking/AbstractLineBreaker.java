/*
 * Works out where a line of text ends when laid out into a fixed width, for the character and word
 * wrapping strategies. The constructor fixes the wrap width once from the line. Subclasses supply
 * computeBreak, answered by fitWidth or fitTabbedWidth, which ask the text layout how many
 * characters fit. findLineBreak then moves that raw limit to a word boundary, and applyTabSegments
 * splits a tabbed line into spans.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linebreaking;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.imaging.internal.textlayout.LayoutStrategy;
import com.belvovio.editor.internal.imaging.internal.textlayout.LineState;
import com.belvovio.editor.internal.imaging.internal.textlayout.TextLayout2;

public abstract class AbstractLineBreaker implements LayoutStrategy {

    private TextLayout2 textLayout;
    protected LineState line;
    /**
     * Replaced in the constructor, either by the unlimited sentinel or by a measured width.
     */
    protected float wrapWidth = -1;

    protected AbstractLineBreaker(TextLayout2 textLayout, LineState line) {
        this.textLayout = textLayout;
        this.line = line;
        // textLayout and line must be assigned first, since computeMinWidth reads both, including
        // through isWidthUnlimited.
        this.wrapWidth = computeMinWidth(line);
    }

    protected int findLineBreak(LineState line) {
        int lineLimit = computeBreak(line);
        int breakIndex = lineLimit;
        if (breakIndex >= line.text.length()) {
            return breakIndex;
        }
        if (!textLayout.fitsWithin(true)) {
            return breakIndex;
        }
        // Example: in "hello world" from 0 with a raw limit of 8 ('r'), the loop walks back while
        // the previous char is not whitespace and stops at 6, the 'w'. If it reaches line.start,
        // the word is too long for the line, so the raw limit is kept.
        if (!isNoWrapMode() && !Char2.isWhiteSpace(line.text.charAt(breakIndex))) {
            for (; breakIndex > line.start && isNonWhitespaceAt(line.text, breakIndex - 1); breakIndex--) {
            }
        }
        if (breakIndex <= line.start) {
            breakIndex = lineLimit;
        }
        // Whitespace at the break stays on this line, so the next line starts after it.
        if (Char2.isWhiteSpace(line.text.charAt(breakIndex))) {
            breakIndex++;
        }
        return breakIndex;
    }

    protected abstract int computeBreak(LineState line) ;

    protected int fitWidth(LineState line) {
        float wrapWidth = this.wrapWidth;
        return textLayout.getCharIndex(line.start, wrapWidth);
    }

    /**
     * Walks tab-separated segments up to the line break, keeping x as the pen position. Each tab
     * moves x to at least its tab stop, so a tab already past its stop adds nothing. Example: wrap
     * width 100, one stop of 40, and "ab\tcd" with "ab" 20 wide gives x = 40, then chars from 3
     * are fitted into the remaining 60.
     */
    protected int fitTabbedWidth(LineState line) {
        int tabLimit = line.text.indexOf(line.lineBreak, line.start);
        if (tabLimit == -1) {
            tabLimit = line.text.length();
        }
        float wrapWidth = this.wrapWidth;
        float x = 0f;
        int tabIndex = 0;
        int segStart = line.start;
        while (true) {
            int tabPos = line.text.indexOf("\t", segStart);
            if (tabPos != -1 && tabPos < tabLimit) {
                if (tabPos == segStart) {
                    x = Math.max(x, getTabStop(line, tabIndex++));
                } else {
                    float segWidth = textLayout.getCharX(segStart, tabPos);
                    if (x + segWidth > wrapWidth) {
                        return fitRemaining(segStart, x, wrapWidth);
                    }
                    x = Math.max(x + segWidth, getTabStop(line, tabIndex++));
                }
                // A tab stop beyond the wrap width ends the line right after that tab.
                if (x > wrapWidth) {
                    return tabPos + 1; // Tab (possibly trailing)
                } else {
                    segStart = tabPos + 1;
                }
            } else {
                return fitRemaining(segStart, x, wrapWidth);
            }
        }
    }

    private int fitRemaining(int start, float x, float wrapWidth) {
        return textLayout.getCharIndex(start, wrapWidth - x);
    }

    /**
     * Stops are increments from tabOffset, with the last one repeating: offset 0 and stops {40,
     * 30} put tabs 0 to 3 at 40, 70, 100 and 130.
     */
    protected float getTabStop(LineState line, int tabIndex) {
        float nextTabX = line.tabOffset;
        for (int j = 0; j <= tabIndex; ++j) {
            if (j >= line.tabStops.length) {
                nextTabX += line.tabStops[line.tabStops.length - 1];
            } else {
                nextTabX += line.tabStops[j];
            }
        }
        return nextTabX;
    }

    /**
     * Adds one span per non-empty run between tabs before limit, leaving the tabs out, with x
     * advanced by the same rule as fitTabbedWidth.
     */
    protected void applyTabSegments(int limit) {
        int segStart = line.start;
        float x = 0f;
        int tabIndex = 0;
        int tabPos = line.text.indexOf("\t", line.start);
        while (tabPos != -1 && tabPos < limit) {
            if (segStart < tabPos) {
                line.addSpan(segStart, tabPos, x);
                x = Math.max(getTabStop(line, tabIndex), x + textLayout.getCharX(segStart, tabPos));
            } else {
                x = Math.max(getTabStop(line, tabIndex), x);
            }
            segStart = tabPos + 1;
            tabPos = line.text.indexOf("\t", segStart);
            tabIndex++;
        }
        if (segStart < limit) {
            line.addSpan(segStart, limit, x);
        }
    }

    private float computeMinWidth(LineState line) {
        if (isWidthUnlimited()) {
            // Integer.MAX_VALUE as float stands for an unlimited width
            return 2.1474836E09F;
        }
        else {
            // The larger value keeps the wrap width no narrower than the widest single char in the
            // whole text; empty text adds 0.
            return Math.max(textLayout.getAvailableWidth(line.primaryExtent), maxCharWidth(line));
        }
    }

    private float maxCharWidth(LineState line) {
        float maxWidth = 0;
        int stringLength = line.text.length();
        for (int i = 0; i < stringLength; i++) {
            maxWidth = Math.max(maxWidth, this.textLayout.getCharX(i, i + 1));
        }
        return maxWidth;
    }

    protected boolean isWidthUnlimited() {
        // Zero, NaN, infinite or the sentinel width all count as unlimited.
        return line.primaryExtent == 0 || Float.isNaN(line.primaryExtent) || Float.isInfinite(line.primaryExtent) || line.primaryExtent == 2.1474836E09F;
    }

    private boolean isHeightUnlimited() {
        return line.secondaryExtent == 0 || Float.isNaN(line.secondaryExtent) || Float.isInfinite(line.secondaryExtent) || line.secondaryExtent == 2.1474836E09F;
    }

    private boolean isNonWhitespaceAt(String s, int i) {
        return !Char2.isWhiteSpace(s.charAt(i));
    }

    protected boolean hasStyleRuns() {
        return line.options != null && line.options.hasStyleRuns();
    }

    protected boolean hasLineIndent() {
        return line.options != null && line.options.isMeasureTrailingSpaces();
    }

    protected boolean isNoWrapMode() {
        return (line.options != null && line.options.isNoWrap());
    }

}
