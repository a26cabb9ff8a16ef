/*
 * Lays the runs of several text columns out into a monospace TextGrid and returns its text.
 * getGrid estimates a font size from a histogram of run sizes and derives a cell width. It then
 * advances one cursor per column in lockstep, one cell per step, writing each column's characters
 * into the grid line with that column's index. Cursors keep their position in a CursorState that
 * ColumnCursor.hasNext advances and writeCursor marks stale. At a change of block the gap between
 * blocks decides whether text continues, gets a space or waits for the step position x to reach
 * it, and non-empty bounds filter what is written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout4;

import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.TextEncodingInternal;
import com.belvovio.editor.internal.c.a.pd.TextExtractionOptions;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.UnicodeEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class TextFlowLayout {
    private TextColumn2[] columns;
    private Rectangle bounds;
    private TextExtractionOptions options;
    /**
     * Hard cap on grid steps, so a line never gets more cells from the main loop than this, even
     * if a cursor never reports done.
     */
    private static final int MAX_ITERATIONS = 5000;

    /**
     * Filled by layout in column order, so entry j belongs to columns[j].
     */
    private GenericList<ElementIterator> cachedIterators = new GenericList<ElementIterator>();

    public static final double DEFAULT_WIDTH = 100.0D;
    public static final double DEFAULT_HEIGHT = 130.0D;

    /**
     * Added to the grid font size to pick the runs whose widths are averaged when the scale factor
     * is near zero.
     */
    private static final int LINE_PADDING = 2;

    /**
     * Value indicating the number of buckets into which glyph sizes get grouped in order to
     * estimate the average font size
     */
    private static final int BUCKET_COUNT = 72;

    /**
     * Used by estimateSpacing when normalizing the chosen bucket.
     */
    private static final double DEFAULT_OFFSET = 2;

    /**
     * Average character width estimation used when no other information is available
     */
    private static final double CHAR_WIDTH_RATIO = 0.6;


    public TextFlowLayout(TextColumn2[] columns) {
        this(columns, Rectangle.getEmpty());
    }

    public TextFlowLayout(TextColumn2[] columns, Rectangle bounds) {
        this.columns = columns;
        this.bounds = bounds;
    }

    public TextFlowLayout(TextColumn2[] columns, Rectangle bounds, TextExtractionOptions options) {
        this(columns, bounds);
        this.options = options;
    }

    /**
     * Encodes the grid with one UnicodeEncoding configuration and decodes the bytes with an
     * identically configured one, so the text round-trips through the stream; the stream is
     * disposed even if writing throws.
     */
    public String getText() {
        TextGrid grid = getGrid();

        MemoryStream2 ms = new MemoryStream2();
        try {
            grid.write(ms, new TextEncodingInternal(new UnicodeEncoding(true, false)));
            ms.close();

            return new UnicodeEncoding(true, false).getString(ms.toByteArray());
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }

    /**
     * Each call builds a fresh grid and runs a complete layout into it.
     */
    public TextGrid getGrid() {
        TextGrid grid = new TextGrid();
        layout(grid);
        return grid;
    }

    private void layout(TextGrid grid) {
        // Place the text into the (monospace) grid
        double charWidth = 0;
        double lineSpacing = 0;
        double x = 0;

        // The grid's current font size, truncated to int, is used only as the fallback when no run
        // contributes to the size histogram.
        lineSpacing = estimateSpacing((int) grid.getFontSize());

        grid.setFontSize(lineSpacing);

        // With the grid scale of 600, a font size of 10 gives 600 * 10 / 1000 = 6 units per cell.
        charWidth = grid.getCharWidthScale() * grid.getFontSize() / 1000;

        if (options != null) {
            // A scale factor in [0.1, 10] scales the width; one with magnitude below 0.1 swaps in
            // a width measured from runs; any other value leaves the computed width unchanged.
            if (options.getScaleFactor() >= 0.1 && options.getScaleFactor() <= 10) {
                charWidth = charWidth * options.getScaleFactor();
            } else if (MathUtil.abs(options.getScaleFactor()) < 0.1) {
                double offset = LINE_PADDING;
                // The estimate averages runs whose size matches the grid font size plus the
                // padding, rounded.
                charWidth = estimateCharWidth(TypeHelper.round(Double.valueOf(grid.getFontSize() + offset), 14));
            }
        }

        //set start line of grid
        if (bounds != Rectangle.getEmpty())
            for (int i = 0; i < columns.length; i++) {
                // The first column that has content and whose right edge is not above the bounds'
                // upper y becomes the first grid line written; TextGrid.write drops the lines
                // before it.
                if (columns[i].getMap().size() > 0)
                    if (columns[i].getRight() <= bounds.getURY()) {
                        grid.setStartLine(i);
                        break;
                    }
            }

        // One iterator per column
        int i1;
        for (i1 = 0; i1 < columns.length; i1++) {
            TextColumn2 col = columns[i1];
            // Each column gets its own state tagged with its index; that index later selects the
            // grid line the column writes to.
            CursorState state = new CursorState(col);
            state.columnIndex = i1;

            ColumnIterable iterable = new ColumnIterable(col, state);
            cachedIterators.addItem(iterable.iterator());
        }

        int columnCount = columns.length;

        // Loop until each iterator is exhausted
        for (i1 = 0; i1 < MAX_ITERATIONS; i1++) {
            // i1 doubles as the grid character position: each step writes at most one cell per
            // column.
            boolean shouldWrite;
            // Stays true only if every cursor reports exhausted after this step's advance.
            boolean done = true;

            for (int j = 0; j < columnCount; j++) {
                ElementIterator e = cachedIterators.get_Item(j);
                // next returns null before the first hasNext, while charIndex is still -1, so the
                // first step always advances; a stale state means its character was written on the
                // last step and must move on.
                CursorState state = (CursorState) e.next();

                if (state == null || state.stale)
                    state = nextOrNull(e);

                if (done && !((ColumnCursor) e).isDone()) {
                    done = false;
                }

                if (state != null) {
                    // By default the character is handled by the x test below unless the
                    // block-change logic decides otherwise.
                    boolean needsToMove = true;
                    shouldWrite = false;

                    TextRun lastLine = state.prevLine;
                    // Runs once per block change: hasNext sets changedRun and newRun when it
                    // enters a different block, and newRun is cleared at the end of this branch so
                    // a held character is not compared again.
                    if (lastLine != null && state.changedRun && state.newRun) {
                        com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun lastBlock = lastLine.getPositionIndex().getLastValue();
                        com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun firstBlock = lastLine.getPositionIndex().getFirstValue();
                        com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun currentBlock = state.lastLine.getPositionIndex().getFirstValue();
                        // End x of the previous block: the x of its start (its start index when it
                        // has a single segment, else 0) plus its measured width up to its end
                        // index.
                        double lastBlockX = lastBlock.getXAt(
                                (lastLine.getPositionIndex().size() == 1)
                                        ? lastLine.getStartIndex() : 0) +
                                lastBlock.measure(
                                        (lastLine.getPositionIndex().size() == 1)
                                                ? lastLine.getStartIndex() : 0,
                                        lastLine.getEndIndex(),
                                        true);
                        // Start x of the block just entered, cached in that block.
                        double blockX = state.lastLine.getX();

                        //For TextBlock but not SpacedTextRun
                        if (!(lastLine instanceof SpacedTextRun)) {
                            double currentBlockHeight = currentBlock.getLineHeight();

                            // A gap narrower than the smaller absolute line height means the new
                            // block continues the same text, so it is written at once.
                            if (blockX - lastBlockX < MathUtil.min(
                                    MathUtil.abs(firstBlock.getLineHeight()),
                                    MathUtil.abs(currentBlockHeight))) {
                                needsToMove = false;
                                shouldWrite = true;
                            } else {
                                // if next line fits into TextFlowLayout bounds then add a space char
                                boolean fitsBounds = fitsBounds(state);
                                // For a wider gap this step is spent on a space if the position
                                // lies within bounds; the state is not marked stale, so the same
                                // character is tried again next step, now through the x test
                                // because newRun is false.
                                if (fitsBounds) {
                                    grid.setChar(state.columnIndex, i1, ' ');
                                    needsToMove = false;
                                    shouldWrite = false;
                                }
                            }
                        }

                        //For SpacedTextRun
                        else {
                            double currentBlockWidth = currentBlock.getLineWidth();
                            double lastBlockWidth = lastBlock.getLineWidth();

                            // When the previous block ends on a space, the gap is measured from
                            // the x of its last character to the block end rather than to the new
                            // block.
                            if (lastBlock.isSpacedAt(lastLine.getEndIndex())) {
                                double lastBlockToX = MathUtil.abs(lastBlockX -
                                        lastBlock.getXAt(lastLine.getEndIndex() - 1));
                                double y = 0;
                                double scaleX = y;
                                double toX = scaleX;
                                double[] toXRef = new double[] {toX};
                                double[] yRef = new double[] {y};
                                // Transforms (0, originY) by the graphics matrix and then by the
                                // text matrix; the absolute transformed y is taken as the rendered
                                // font size.
                                lastBlock.getGraphics().getMatrix().transformVector(toXRef[0], lastBlock.getGraphics().getOriginY(), toXRef, yRef);
                                scaleX = toXRef[0];
                                y = yRef[0];
                                toX = scaleX;
                                yRef[0] = y;
                                toXRef[0] = toX;
                                lastBlock.getGraphics().getTextMatrix().transformVector(toXRef[0], yRef[0], toXRef, yRef);
                                scaleX = toXRef[0];
                                y = yRef[0];
                                toX = scaleX;
                                double fontSize = MathUtil.abs(y);

                                double charWidthScaled;

                                // Example: font size 12 and the scale of 600 give 7.2, so a gap
                                // under 14.4 keeps the block on the line.
                                charWidthScaled = grid.getCharWidthScale() * fontSize / 1000;

                                if (options != null && Double.compare(options.getScaleFactor(), 0.1) >= 0 &&
                                        Double.compare(options.getScaleFactor(), 10) <= 0) {
                                    charWidthScaled = charWidthScaled * options.getScaleFactor();
                                }

                                // Gap smaller than two character widths: keep the block on this line
                                if (lastBlockToX < charWidthScaled * 2) {
                                    needsToMove = false;
                                    shouldWrite = true;
                                }
                            } else {
                                // Without a trailing space, the gap between the blocks is compared
                                // with the smaller of the two line widths.
                                if (blockX - lastBlockX < MathUtil.min(lastBlockWidth, currentBlockWidth)) {
                                    needsToMove = false;
                                    shouldWrite = true;
                                }
                            }
                        }

                        // Prevent comparison in next iteration
                        state.newRun = false;
                    }

                    if (needsToMove) {
                        // The first character of a block waits until the step position x has
                        // passed its x; any later character, with charIndex beyond the start
                        // index, is written on the next step regardless. Example: with a cell
                        // width of 6 and a block at x 20, x runs 0, 6, 12, 18 and reaches 24 on
                        // the fifth step, when the write happens.
                        if (state.charIndex > state.lastLine.getStartIndex() ||
                                cursorX(state) < x) {
                            // When the first run of the current block reports a space at the
                            // block's end index, the cursor advances one character before writing;
                            // at the end of the column that yields null and nothing is written.
                            if (state.lastLine.getPositionIndex().getFirstValue()
                                    .isSpacedAt(state.lastLine.getEndIndex())) {
                                //The last char of the block is a space, so take the next block
                                state = nextOrNull(e);
                            }

                            if (state != null) {
                                shouldWrite = true;
                            }
                        }
                    }

                    if (shouldWrite) {
                        // Writes at grid line columnIndex and position i1, then marks the state
                        // stale so the next step advances.
                        writeCursor(grid, i1, state);
                    }
                }
            }

            // Move to the right
            x += charWidth;
            // Checked only after every column has had this step, so a column that just ended still
            // gets its last write.
            if (done) {
                break;
            }
        }
    }

    /**
     * Advances and returns the shared state, or null when the column has no more characters.
     */
    private static CursorState nextOrNull(ElementIterator e) {
        CursorState state = null;
        if (e.hasNext()) {
            state = (CursorState) e.next();
        }
        return state;
    }


    /**
     * Builds a histogram of character counts by rounded rendered font size over all runs of all
     * columns and normalizes the most populated size; the rounded spacing argument is used instead
     * when no run is counted.
     */
    private double estimateSpacing(double spacing) {
        // Slots 0 to 72; sizes rounding to 72 or more all land in the last slot.
        int[] buckets = new int[BUCKET_COUNT + 1];
        com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun lastBlock = null;

        for (TextColumn2 column : columns) {
            lastBlock = null;

            for (int i = 0; i < column.getMap().size(); i++) {
                LookupTable line = column.getMap().getAt(i);

                for (int j = 0; j < line.size(); j++) {
                    TextRun block = line.get_Item(j);

                    for (int k = 0; k < block.getPositionIndex().size(); k++) {
                        for (com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun run : block.getPositionIndex().
                                getEntryAt(k)) {
                            // A run met again right after itself is counted once; the reset per
                            // column means a run repeated in another column is counted again.
                            if (run == lastBlock) {
                                lastBlock = run;
                                continue;
                            }

                            double fontSize = 0;
                            double scaleX = fontSize;
                            double toX = scaleX;
                            double[] toXRef = new double[] {toX};
                            double[] yRef = new double[] {fontSize};
                            // Combined text and graphics matrix applied to (0, originY); the
                            // transformed x and y give the horizontal and vertical scale.
                            Matrix2 m = run.getGraphics().getTextMatrix().multiply(run.getGraphics().getMatrix());
                            m.transformVector(toXRef[0], run.getGraphics().getOriginY(), toXRef, yRef);
                            scaleX = toXRef[0];
                            fontSize = yRef[0];
                            fontSize = MathUtil.combine(MathUtil.abs(fontSize), MathUtil.abs(scaleX));

                            // Weights each size by character count. Example: one 10-point run of
                            // 50 characters gives slot 10 a count of 50, beating three 8-point
                            // runs of 5 characters that give slot 8 only 15.
                            buckets[
                                    (int) MathUtil.min(
                                            MathUtil.round(fontSize), BUCKET_COUNT)] += run.getState().getText().length();

                            lastBlock = run;
                        }
                    }
                }
            }
        }

        int maxHeightValue = 0;
        int maxHeightIndex = (int) MathUtil.round(spacing);

        // Pick the bucket holding the most characters
        for (int i1 = 0; i1 < BUCKET_COUNT; i1++) {
            if (buckets[i1] > maxHeightValue) {
                maxHeightValue = buckets[i1];
                maxHeightIndex = i1;
            }
        }

        // 'Normalize' the result
        double currentLineSpaceMean = MathUtil.combine(maxHeightIndex - DEFAULT_OFFSET, DEFAULT_OFFSET);

        return currentLineSpaceMean;
    }

    /**
     * Estimates the mean character width of the runs whose font size falls into the given bucket,
     * limited by '0.6' as an average char width ratio of the font size.
     *
     * @param height Height
     * @return double value
     */
    private double estimateCharWidth(int height) {
        double totalValue = 0;
        int totalElements = 0;

        double result = CHAR_WIDTH_RATIO *
                TypeHelper.power(height, 9);

        com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun lastBlock = null;
        for (TextColumn2 column : columns) {
            lastBlock = null;

            for (int i = 0; i < column.getMap().size(); i++) {
                LookupTable line = column.getMap().getAt(i);

                for (int j = 0; j < line.size(); j++) {
                    TextRun block = line.get_Item(j);

                    for (int k = 0; k < block.getPositionIndex().size(); k++) {
                        for (com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun run : block
                                .getPositionIndex().getEntryAt(k)) {
                            // Consecutive repeats of the same run are skipped, as in
                            // estimateSpacing.
                            if (run == lastBlock) {
                                lastBlock = run;
                                continue;
                            }

                            double toX = 0;
                            double y = 0;
                            double[] toXRef = new double[] {toX};
                            double[] yRef = new double[] {y};
                            // Same size derivation as the SpacedTextRun branch in layout: graphics
                            // matrix, then text matrix, then absolute y.
                            run.getGraphics().getMatrix().transformVector(toXRef[0], run.getGraphics().getOriginY(),
                                    toXRef, yRef);
                            toX = toXRef[0];
                            y = yRef[0];
                            toXRef[0] = toX;
                            yRef[0] = y;
                            run.getGraphics().getTextMatrix().transformVector(toXRef[0], yRef[0], toXRef, yRef);
                            toX = toXRef[0];
                            y = yRef[0];
                            y = MathUtil.abs(y);
                            // Only runs whose size, rounded and capped at the slot limit as in the
                            // histogram, equals height contribute.
                            if (MathUtil.round(TypeHelper.round(Double.valueOf(MathUtil.min(MathUtil.round(y),
                                    BUCKET_COUNT)), 14), 2) == height) {
                                double runWidth = run.measureWidth(false);
                                int chars = run.getState().getText().length();

                                // Each run's width is capped at 0.6 of its size per character.
                                // Example: size 10 and 5 characters measured at 40 give a cap of
                                // 30, adding 30 to the total and 5 to the count, a mean of 6.
                                double expectedWidth = y *
                                        CHAR_WIDTH_RATIO * chars;

                                totalElements += chars;
                                if (runWidth > expectedWidth) {
                                    runWidth = expectedWidth;
                                }
                                totalValue += runWidth;
                            }

                            lastBlock = run;
                        }
                    }
                }
            }
        }

        // The result is the smaller of the starting value and the mean width per character; with
        // no matching run, 0.0 / 0 is NaN, the comparison is false and the starting value is kept.
        if (result > totalValue / totalElements) {
            result = totalValue / totalElements;
        }
        return result;
    }

    /**
     * Wraps one column and its state so layout obtains a ColumnCursor through the IEnumerable2
     * contract; every cursor it creates shares and resets the same state.
     */
    static class ColumnIterable implements IEnumerable2 {
        private TextColumn2 column;
        private CursorState state;

        public ColumnIterable(TextColumn2 column, CursorState state) {
            this.column = column;
            this.state = state;
        }

        @Override
        public ElementIterator iterator() {
            return new ColumnCursor(column, state);
        }
    }


    /**
     * charIndex here is the grid position, not the character's index in its run; the character
     * itself is read at state.charIndex.
     */
    private void writeCursor(TextGrid grid, int charIndex, CursorState state) {
        boolean fitsBounds = fitsBounds(state);

        // If the character does not fit, skip it
        if (fitsBounds) {
            char ch = state.currentRun.getState().getText().charAt(state.charIndex);
            grid.setChar(state.columnIndex, charIndex, ch);
        }

        // Re-query next time around
        markStale(state);
    }

    /**
     * Empty bounds accept everything. Otherwise the y of the block's first run with zero offsets
     * must be at or above the lower edge, that y plus half its font size at or below the upper
     * edge, and the cursor x and the width of the current character within the left and right
     * edges.
     */
    private boolean fitsBounds(CursorState state) {
        double y;
        double x;

        boolean fitsBounds;
        if (bounds.isEmpty()) {
            fitsBounds = true;
        } else {
            y = state.lastLine.getPositionIndex().getFirstValue()
                    .getYWithOffset(0, 0);
            if (y >= bounds.getLLY()) {
                if (y + state.lastLine.getPositionIndex().getFirstValue().getFontSize() / 2 <= bounds.getURY()) {
                    x = cursorX(state);
                    if (x >= bounds.getLLX()) {
                        if (x + state.currentRun.measure(
                                state.charIndex,
                                state.charIndex,
                                false) <= bounds.getURX()) {
                            fitsBounds = true;
                        } else {
                            fitsBounds = false;
                        }
                    } else {
                        fitsBounds = false;
                    }
                } else {
                    fitsBounds = false;
                }
            } else {
                fitsBounds = false;
            }
        }
        return fitsBounds;
    }

    /**
     * Position of one column's cursor, shared by its ColumnCursor, the layout loop and the helper
     * methods, which read it after every advance.
     */
    static class CursorState {
        // define "source" state
        TextColumn2 column;
        int columnIndex;
        // define "pointer" state
        int lineIndex;
        int blockIndex;
        int segmentIndex;
        int runIndex;
        /**
         * -1 before the first advance; next returns null while it holds that value.
         */
        int charIndex;
        com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun currentRun;

        // lines used to detect a change of line
        TextRun prevLine; //Stored line
        TextRun lastLine; //New processed line

        boolean changedRun; //Set when the last hasNext() moved to another line
        boolean newRun; //Set on a line change until the change has been handled

        /**
         * Set after a write so the next step advances instead of rewriting the same character;
         * hasNext clears it.
         */
        boolean stale;
        /**
         * Set only when hasNext runs past the last block of the last table; isDone reports it.
         */
        boolean exhausted;
        double cachedX;

        public CursorState(TextColumn2 textColumn) {
            column = textColumn;
            columnIndex = 0;
            reset();
        }

        /**
         * Leaves column and columnIndex untouched, so the index assigned in layout survives the
         * reset done by the ColumnCursor constructor.
         */
        void reset() {
            // init pointer state
            lineIndex = 0;
            blockIndex = 0;
            segmentIndex = 0;
            runIndex = 0;
            charIndex = -1;
            // init cached states
            exhausted = false;
            stale = false;
            changedRun = false;
            newRun = false;
            // -Double.MAX_VALUE marks that no x has been calculated yet
            cachedX = -Double.MAX_VALUE;
        }
    }

    /**
     * Iterates a column's characters by moving its shared CursorState; hasNext does the advancing
     * and next only hands the state back.
     */
    static class ColumnCursor implements ElementIterator {
        private CursorState state;

        public ColumnCursor(TextColumn2 column, CursorState state) {
            this.state = state;
            // Resets the shared state, so creating a cursor restarts any other cursor using the
            // same state.
            reset();
        }

        public boolean isDone() {
            return state.exhausted;
        }

        /**
         * Moves one character forward. On the last run of the last segment, passing the block's
         * end index moves to the next block, or to block 0 of the next table, with the character
         * index set to that block's start index. Passing the current run's text length moves to
         * the next segment or run without resetting the character index.
         */
        @Override
        public boolean hasNext() {
            if (state.exhausted) {
                return false;
            }

            TextRun prevRun = null;

            state.changedRun = false;

            // When any index is already out of range, such as on a table with no blocks, this
            // returns false without setting exhausted, so isDone stays false for that column.
            if (state.lineIndex < state.column.getMap().size()) {
                LookupTable line = state.column.getMap().getAt(state.lineIndex);
                boolean lastLine = state.lineIndex == state.column.getMap().size() - 1;

                if (state.blockIndex < line.size()) {
                    TextRun block = line.get_Item(state.blockIndex);
                    boolean lastBlock = state.blockIndex == line.size() - 1;

                    if (state.segmentIndex < block.getPositionIndex().size()) {
                        com.belvovio.editor.internal.c.a.pd.internal.collections4.ItemList segment = block.getPositionIndex().getEntryAt(state.segmentIndex);
                        boolean lastSegment = state.segmentIndex == block.getPositionIndex().size() - 1;

                        if (state.runIndex < segment.size()) {
                            state.currentRun = segment.get(state.runIndex);
                            boolean lastRun = state.runIndex == segment.size() - 1;

                            state.charIndex += 1;
                            if (lastSegment) {
                                if (lastRun) {
                                    if (state.charIndex > block.getEndIndex()) {
                                        if (lastBlock) {
                                            state.blockIndex = 0;

                                            if (lastLine) {
                                                // End of the column: from now on hasNext answers
                                                // false at once.
                                                state.exhausted = true;
                                                return false;
                                            } else {
                                                state.lineIndex += 1;
                                            }
                                        } else {
                                            state.blockIndex += 1;
                                        }

                                        // The block is reread after the index change, and the
                                        // segment and run indices are reset below so the new block
                                        // starts at its first run.
                                        block = state.column.getMap().getAt(state.lineIndex).
                                                get_Item(state.blockIndex);

                                        state.segmentIndex = 0;
                                        state.runIndex = 0;
                                        state.charIndex = block.getStartIndex();
                                    }
                                }
                            }

                            if (state.charIndex > state.currentRun.getState().getText().length() - 1) {
                                if (!lastSegment) {
                                    state.segmentIndex += 1;
                                    state.runIndex = 0;
                                } else if (!lastRun) {
                                    state.runIndex += 1;
                                }
                            }

                            // The run is looked up again because the segment or run index may have
                            // just changed.
                            com.belvovio.editor.internal.c.a.pd.internal.collections4.ItemList currentSegment = block.getPositionIndex().getEntryAt(state.segmentIndex);
                            state.currentRun = currentSegment.get(state.runIndex);

                            state.stale = false;

                            // Entering a different block records the previous one and raises both
                            // change flags, which the layout loop consumes.
                            if (block != state.lastLine) {
                                prevRun = state.lastLine;
                                state.prevLine = prevRun;
                                state.changedRun = true;
                                state.newRun = true;
                            }

                            state.lastLine = block;

                            return true;
                        }
                    }
                }
            }

            return false;
        }

        @Override
        public void reset() {
            state.reset();
        }

        @Override
        public Object next() {
            Object result = null;
            if (state.charIndex == -1) {
                result = null;
            } else {
                result = state;
            }
            return result;
        }

        @Override
        public void remove() {
            // Removal is not supported.
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Also drops the cached x, so cursorX computes it afresh for the next character.
     */
    private void markStale(CursorState cursor) {
        cursor.stale = true;
        cursor.cachedX = -Double.MAX_VALUE;
    }

    /**
     * Gets the x-coordinate at the current index.
     *
     * @return double value.
     */
    private double cursorX(CursorState state) {// Obtain X from the current run, caching for performance
        // The cached x is recomputed only after markStale resets it; advancing with hasNext alone
        // keeps the old value.
        if (com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil.isEqual(
                state.cachedX,
                -Double.MAX_VALUE)) {
            state.cachedX = state.currentRun.getXAt(state.charIndex);
        }

        return state.cachedX;
    }


}
