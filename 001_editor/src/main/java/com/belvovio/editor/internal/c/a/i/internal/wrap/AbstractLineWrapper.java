package com.belvovio.editor.internal.c.a.i.internal.wrap;

import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.font.layout.LineState;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.layout.LineWrapper;
import com.belvovio.editor.internal.font.layout.TextLayout2;

/**
 * Provides generic methods to perform line wrapping.
 */
public abstract class AbstractLineWrapper implements LineWrapper {

    private TextLayout2 metrics;
    protected LineState cursor;
    protected float width = -1;

    /**
     * Creates a new instance of {@link AbstractLineWrapper} class.
     *
     * @param metrics Line metrics.
     * @param cursor  Text cursor.
     */
    protected AbstractLineWrapper(TextLayout2 metrics, LineState cursor) {
        this.metrics = metrics;
        this.cursor = cursor;
        // cursor and metrics must be assigned before this call, because computeWidth reads
        // this.metrics and hasNoWidthLimit reads this.cursor.
        this.width = this.computeWidth(cursor);
    }

    /**
     * Finds the character index where the line should be cut.
     *
     * @param line Text line being processed.
     * @return Character index.
     */
    protected int breakIndex(LineState line) {
        // The raw break from the subclass; the steps below may move it back to a word start, then
        // past one blank.
        int firstBreak = this.computeBreak(line);
        int br = firstBreak;
        // A break at or past the end of the text means the rest fits, so no word adjustment is
        // made.
        if (br >= line.text.length()) {
            return br;
        }

        // When the metrics report that the text does not fit, the raw break is returned unchanged.
        if (!metrics.fitsWithin(true)) {
            return br;
        }

        // If the break falls inside a run of non-blank characters, step back to the first
        // character of that run.
        if (!this.keepsWordsWhole() && !CharHelper.isWhiteSpace(line.text.charAt(br))) {
            while (br > line.lineStart && this.isWordChar(line.text, br - 1)) {
                br--;
            }
        }

        // If stepping back reaches the line start, the word is longer than the line; the raw break
        // is restored so the line is not empty. Here br stays below the text length, so charAt
        // below is in range.
        if (br <= line.lineStart) {
            br = firstBreak;
        }

        // A blank at the break stays on this line, so the next line does not start with it.
        if (CharHelper.isWhiteSpace(line.text.charAt(br))) {
            br++;
        }

        return br;
    }

    /**
     * Computes the character index where the line should be cut (implementation-specific).
     *
     * @param line Text line being processed.
     * @return Character index.
     */
    protected abstract int computeBreak(LineState line);

    /**
     * Finds the last character index fitting the max line width.
     *
     * @param line Text line being processed.
     * @return Character index.
     */
    protected int fitWidth(LineState line) {
        float maxWidth = this.width;
        return this.metrics.findBreakIndex(line.lineStart, maxWidth);
    }

    /**
     * Finds the last word fitting the max line width.
     * <note>This method uses TAB stops if they are present in the line text.</note>
     *
     * @param line Text line being processed.
     * @return Character index.
     */
    protected int fitWords(LineState line) {
        // The logical line ends at the next line ending, or at the end of the text if there is
        // none.
        int lineEnd = line.text.indexOf(line.lineEnding, line.lineStart);
        if (lineEnd == -1) {
            lineEnd = line.text.length();
        }

        // Width already used on the line, snapped forward to tab stops as each TAB is passed.
        float lastPartLen = 0;
        float maxWidth = this.width;
        int tabIndex = 0;
        int index = line.lineStart;

        while (true) {
            // Looking for tab
            int tab = line.text.indexOf("\t", index);
            if (tab == -1 || tab >= lineEnd) {
                return this.indexForWidth(index, lastPartLen, maxWidth);
            }

            // Consecutive TABs: no text to measure, just advance to the next tab stop.
            if (tab == index) {
                // TAB right at the current position: move on to the next tab stop.
                lastPartLen = (float) Math.max(lastPartLen, this.widthUpTo(line, tabIndex++));
            } else {
                // Check whether the text fits before the TAB char. 
                float partLength = this.metrics.measureRange(index, tab);
                if (lastPartLen + partLength > maxWidth) {
                    // Text does not fit the max width.
                    return this.indexForWidth(index, lastPartLen, maxWidth);
                }

                // Let's check whether the next TAB stop is reached.
                lastPartLen = (float) Math.max(lastPartLen + partLength, this.widthUpTo(line, tabIndex++));
            }

            // Once a tab stop lies past the max width, the line is broken right after that TAB.
            if (lastPartLen > maxWidth) {
                // TAB will not provide us with the position that fits the max width.
                return tab + 1;
            }

            index = tab + 1;
        }
    }

    /**
     * Searches for the break in the width left after lastPartLen.
     */
    private int indexForWidth(int startIndex, float lastPartLen, float maxWidth) {
        return this.metrics.findBreakIndex(startIndex, maxWidth - lastPartLen);
    }

    /**
     * Returns distance to the tab stop with specified index.
     *
     * @param line     Text line being processed.
     * @param tabIndex Tab stop index.
     * @return Distance to the tab stop in device units.
     */
    protected float widthUpTo(LineState line, int tabIndex) {
        // Sums tabOffset and the first tabIndex + 1 stops; indexes past the array repeat the last
        // stop. Example: tabOffset 0, stops {40, 20}, tabIndex 3 gives 40 + 20 + 20 + 20 = 100.
        // This needs at least one stop once tabIndex reaches the array length.
        float offset = line.tabOffset;
        for (int i = 0; i <= tabIndex; i++) {
            if (i >= line.tabStops.length) {
                offset += line.tabStops[line.tabStops.length - 1];
            } else {
                offset += line.tabStops[i];
            }
        }

        return offset;
    }

    /**
     * Adds segments to the current line.
     *
     * @param limit First character index outside the line.
     */
    protected void layoutTabSegments(int limit) {
        // TAB characters get no segment of their own. Each following segment starts at the later
        // of the next tab stop and the end of the text before it.
        float offset = 0;
        int index = this.cursor.lineStart;
        int tabIndex = 0;
        int tab = this.cursor.text.indexOf("\t", this.cursor.lineStart);

        // Adding text segments separated by TABs to the line.
        while (tab != -1 && tab < limit) {
            // Adjacent TABs add no empty segment but still advance to the next stop.
            if (index < tab) {
                this.cursor.addSegment(index, tab, offset);
                offset = (float) Math.max(this.widthUpTo(this.cursor, tabIndex), offset + this.metrics.measureRange(index, tab));
            } else {
                offset = (float) Math.max(this.widthUpTo(this.cursor, tabIndex), offset);
            }

            // Get the next TAB char.
            index = tab + 1;
            tab = this.cursor.text.indexOf("\t", index);
            tabIndex++;
        }

        // Text after the last TAB, up to limit.
        if (index < limit) {
            this.cursor.addSegment(index, limit, offset);
        }
    }

    private float computeWidth(LineState line) {
        // Integer.MAX_VALUE stands for no limit. Otherwise the width is never narrower than the
        // widest single character in the text.
        return this.hasNoWidthLimit() ? Integer.MAX_VALUE : Math.max(this.metrics.computeScaledHeight(line.maxWidth), this.maxCharWidth(line));
    }

    /**
     * Scans the whole text, not only the current line; empty text gives 0.
     */
    private float maxCharWidth(LineState line) {
        float max = 0;
        for (int i = 0, len = line.text.length(); i < len; i++) {
            max = Math.max(max, this.metrics.measureRange(i, i + 1));
        }

        return max;
    }

    /**
     * Whether the line has no limit on its maximum width.
     */
    protected boolean hasNoWidthLimit() {
        // 0, NaN, infinite and Integer.MAX_VALUE all mean the width is unlimited.
        return this.cursor.maxWidth == 0
                || Float.isNaN(this.cursor.maxWidth)
                || Float.isInfinite(this.cursor.maxWidth)
                || this.cursor.maxWidth == Integer.MAX_VALUE;
    }

    /**
     * Whether the line has no limit on its maximum height.
     */
    private boolean hasNoExtent() {
        return this.cursor.maxHeight == 0
                || Float.isNaN(this.cursor.maxHeight)
                || Float.isInfinite(this.cursor.maxHeight)
                || this.cursor.maxHeight == Integer.MAX_VALUE;
    }

    private boolean isWordChar(String s, int index) {
        return !CharHelper.isWhiteSpace(s.charAt(index));
    }

    /**
     * Whether line wrapping after blanks is allowed.
     */
    protected boolean allowsBreakAfterSpace() {
        // A null format makes this and the two checks below return false.
        return this.cursor.format != null && this.cursor.format.allowsBreakAfterSpace();
    }

    /**
     * Whether line wrapping in the middle of a word is allowed.
     */
    protected boolean allowsBreakInWord() {
        return this.cursor.format != null && this.cursor.format.hasMeasureTrailingSpaces();
    }

    /**
     * Whether keeping words whole is required.
     */
    protected boolean keepsWordsWhole() {
        return this.cursor.format != null && this.cursor.format.hasNoWrap();
    }
}
