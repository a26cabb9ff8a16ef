/*
 * Shared line-breaking logic that fills a TextLineInfo cursor with the spans of one line.
 * Subclasses implement reset to choose the line end, and findNaturalBreak to return the first
 * index that no longer fits, found by plain width or by walking tab stops. findBreakIndex moves
 * that index back to a word boundary, and layoutTabsUpTo emits spans placed at tab stops. The
 * available width is fixed in the constructor from the cursor, so the cursor must be filled in
 * before construction.
 */
package com.belvovio.editor.internal.linebreak;

import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.textlayout.Resettable;
import com.belvovio.editor.internal.textlayout.TextLayout2;
import com.belvovio.editor.internal.textlayout.TextLineInfo;

public abstract class LineBreakerBase implements Resettable {
    private TextLayout2 context;
    protected TextLineInfo cursor;
    /**
     * Set once at construction: either the unlimited-width sentinel or the larger of the context's
     * available width and the widest single character, so it is never below that character's
     * width.
     */
    protected float availableWidth = -1;

    protected LineBreakerBase(TextLayout2 context, TextLineInfo cursor) {
        this.context = context;
        this.cursor = cursor;
        this.availableWidth = this.computeInitialWidth(cursor);
    }

    /**
     * Returns the natural break unchanged at end of text or when the context does not report a
     * fit. Example: "ab cd" from 0 with natural break 4 steps back over 'c' to 3 and returns 3, so
     * "ab " stays on this line.
     */
    protected int findBreakIndex(TextLineInfo cursor) {
        int naturalIndex = this.findNaturalBreak(cursor);
        if (naturalIndex >= cursor.text.length()) {
            return naturalIndex;
        } else if (!this.context.fits(true)) {
            return naturalIndex;
        } else {
            int breakIndex = naturalIndex;
            // step back to the start of the current word
            if (!this.isWrapSuppressed() && !CharHelper.isWhiteSpace(cursor.text.charAt(naturalIndex))) {
                // Moves back while the preceding character is not whitespace, stopping at the line
                // start.
                for (; breakIndex > cursor.lineStart && this.isBreakable(cursor.text, breakIndex - 1); --breakIndex) {
                }
            }

            // A word beginning at the line start has nowhere to wrap, so the natural break is kept
            // and the word is split.
            if (breakIndex <= cursor.lineStart) {
                breakIndex = naturalIndex;
            }

            // A break on whitespace moves one past it so the space stays on the current line.
            if (CharHelper.isWhiteSpace(cursor.text.charAt(breakIndex))) {
                ++breakIndex;
            }

            return breakIndex;
        }
    }

    protected abstract int findNaturalBreak(TextLineInfo cursor);

    /**
     * Asks the context for the index reachable from the line start within the available width.
     */
    protected int findFixedBreak(TextLineInfo cursor) {
        float width = this.availableWidth;
        return this.context.findIndexForWidth(cursor.lineStart, width);
    }

    /**
     * Walks the tab-separated segments up to the next newline, keeping a running offset at the
     * later of the segment end and the next tab stop. The break falls inside the first segment
     * that overflows, or just after a tab whose stop passes the width.
     */
    protected int findTabBreak(TextLineInfo cursor) {
        int lineEnd = cursor.text.indexOf(cursor.newLine, cursor.lineStart);
        if (lineEnd == -1) {
            lineEnd = cursor.text.length();
        }

        float width = this.availableWidth;
        float offset = 0.0F;
        int tabIndex = 0;
        int textStart = cursor.lineStart;

        while (true) {
            int nextTab = cursor.text.indexOf("\t", textStart);
            if (nextTab == -1 || nextTab >= lineEnd) {
                return this.breakAt(textStart, offset, width);
            }

            if (nextTab == textStart) {
                offset = Math.max(offset, this.getTabStop(cursor, tabIndex++));
            } else {
                float delta = this.context.measureWidth(textStart, nextTab);
                // The segment does not fit after the current offset, so the break goes inside it
                // using only the remaining width.
                if (offset + delta > width) {
                    return this.breakAt(textStart, offset, width);
                }

                offset = Math.max(offset + delta, this.getTabStop(cursor, tabIndex++));
            }

            if (offset > width) {
                return nextTab + 1;
            }

            textStart = nextTab + 1;
        }
    }

    private int breakAt(int index, float offset, float width) {
        return this.context.findIndexForWidth(index, width - offset);
    }

    /**
     * Stops are cumulative: the stop for tabIndex is firstTabOffset plus the first tabIndex + 1
     * intervals. Example: first offset 10, stops {40, 20}, tabIndex 3 gives 10 + 40 + 20 + 20 + 20
     * = 110. An empty stops array throws ArrayIndexOutOfBoundsException.
     */
    protected float getTabStop(TextLineInfo cursor, int tabIndex) {
        float offset = cursor.firstTabOffset;

        // tab stops beyond the defined ones repeat the last interval
        for (int index = 0; index <= tabIndex; ++index) {
            if (index >= cursor.tabStops.length) {
                offset += cursor.tabStops[cursor.tabStops.length - 1];
            } else {
                offset += cursor.tabStops[index];
            }
        }

        return offset;
    }

    /**
     * Adds one span per non-empty segment before index, each at the running offset. After each tab
     * the offset moves to the later of the tab stop and the segment end, so consecutive tabs each
     * use up one stop. Text after the last tab up to index becomes the final span.
     */
    protected void layoutTabsUpTo(int index) {
        int textStart = this.cursor.lineStart;
        float offset = 0.0F;
        int tabIndex = 0;

        int nextTab;
        for (nextTab = this.cursor.text.indexOf("\t", this.cursor.lineStart); nextTab != -1 && nextTab < index; ++tabIndex) {
            if (textStart < nextTab) {
                this.cursor.addSpan(textStart, nextTab, offset);
                offset = Math.max(this.getTabStop(this.cursor, tabIndex), offset + this.context.measureWidth(textStart, nextTab));
            } else {
                offset = Math.max(this.getTabStop(this.cursor, tabIndex), offset);
            }

            textStart = nextTab + 1;
            nextTab = this.cursor.text.indexOf("\t", textStart);
        }

        if (textStart < index) {
            this.cursor.addSpan(textStart, index, offset);
        }

    }

    private float computeInitialWidth(TextLineInfo cursor) {
        // Fixed-width cursors get the large sentinel width, the same value isFixedWidth
        // recognizes.
        return this.isFixedWidth() ? 2.14748365E9F : Math.max(this.context.getAvailableWidth(cursor.widthLimit), this.computeMaxCharWidth(cursor));
    }

    /**
     * Measures every character of the whole text, not only the current line, so construction is
     * linear in text length.
     */
    private float computeMaxCharWidth(TextLineInfo cursor) {
        float maxWidth = 0.0F;

        for (int index = 0; index < cursor.text.length(); ++index) {
            maxWidth = Math.max(maxWidth, this.context.measureWidth(index, index + 1));
        }

        return maxWidth;
    }

    protected boolean isFixedWidth() {
        // Zero, NaN, infinite or the sentinel width all count as fixed width, and the subclasses
        // then skip wrapping.
        return this.cursor.widthLimit == 0.0F || Float.isNaN(this.cursor.widthLimit) || Float.isInfinite(this.cursor.widthLimit) || this.cursor.widthLimit == 2.14748365E9F;
    }

    private boolean isBreakable(String text, int index) {
        return !CharHelper.isWhiteSpace(text.charAt(index));
    }

    protected boolean isLineEndSpaceAllowed() {
        return this.cursor.format != null && this.cursor.format.isMeasureTrailingSpaces();
    }

    protected boolean isWrapSuppressed() {
        return this.cursor.format != null && this.cursor.format.isNoWrap();
    }
}
