package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;
import com.belvovio.editor.internal.rendering.BidirectionalCursor;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.text.util.ListHelper;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Base class for line layouting; encapsulates the common line-breaking logic,
 * see the method {@link #format}.
 */
public abstract class LineLayoutEngine {

    /**
     * Break class ids; breakClassName names exactly these, any other id prints as "??? (n)".
     */
    static final int ALL = 5;
    static final int ANY = 8;
    static final int AUTO = 9;
    static final int COLUMN = 28;
    static final int EVENPAGE = 44;
    static final int NONE = 95;
    static final int ODDPAGE = 100;
    static final int PAGE = 104;
    static final int LINE = 75;
    // The internal format() operation leaves lines in this field
    private List<LineBox> lines;
    // Stays true as long as no call to format() has produced lines
    private boolean finished = true;
    // Used in break analysis for getting line items (see format and layoutLines)
    protected int pageWidth;
    private int bodyWidth;
    // Insets passed to the line layout context of each line
    protected LayoutInset leadingBreak = LayoutInset.EMPTY;
    protected LayoutInset trailingBreak = LayoutInset.EMPTY;

    /**
     * Get a human-readable name of a break class suitable for debugging.
     *
     * @param breakClass The 'break class' id
     * @return String name of the break class
     */
    public static String breakClassName(int breakClass) {
        switch (breakClass) {
            case ALL:
                return "ALL";
            case ANY:
                return "ANY";
            case AUTO:
                return "AUTO";
            case COLUMN:
                return "COLUMN";
            case EVENPAGE:
                return "EVEN PAGE";
            case LINE:
                return "LINE";
            case NONE:
                return "NONE";
            case ODDPAGE:
                return "ODD PAGE";
            case PAGE:
                return "PAGE";
            default:
                return StringHelper.concat(new String[]{"??? (", Int32.toString(breakClass), ")"});
        }
    }

    /**
     * Get the current layouting context (column, paragraph, etc.)
     *
     * @return The context id
     */
    protected abstract int getLayoutType();

    /**
     * Check if there's more stuff to put into lines of the current set of page
     * parameters
     *
     * @return True if there's more to get in
     */
    protected abstract boolean hasMoreLines();

    /**
     * Get borders and words that fit in a line.
     *
     * @param eatings    An enumerator that returns the items of the current
     *                   line.
     * @param breakState A structure to pass on break state
     */
    protected abstract void collectLineItems(RemovableCursor<Position2> eatings,
                                             LayoutFlags breakState);

    /**
     * Get the first formatting run.
     *
     * @return An instance of {@link ItemTransform}
     */
    protected abstract ItemTransform getFirstNode();

    /**
     * Get the last formatting run.
     *
     * @return An instance of {@link ItemTransform}
     */
    protected abstract ItemTransform getLastNode();

    /**
     * Allows or restricts splitting a run
     */
    protected boolean canSplitRun() {
        return true;
    }

    /**
     * Indicates whether the ranges being laid out must be kept together
     */
    protected boolean isKeepTogether() {
        return false;
    }

    /**
     * @return The footnote context, or null
     */
    protected LineCursor getFootnoteContext() {
        return null;
    }

    /**
     * @return The section context, or null
     */
    protected RangeHandler getSectionContext() {
        return null;
    }

    /**
     * Returns null for nothing to lay out, which skips line composition; an empty list only yields
     * the start position.
     */
    protected abstract List<RenderContext2> layoutLines(
            LayoutFlags breakState, int pageWidth);

    protected List<RenderContext2> layoutFallback(
            LayoutFlags breakState, int pageWidth,
            Position2 position, ItemTransform restartCompositeRun) {
        throw new NotSupportedException("TODO: implement acceptable fallback");
    }

    public final boolean isFinished() {
        return finished;
    }

    /**
     * Performed when a new line starts.
     *
     * @param line       The line that starts
     * @param breakClass Break class applied before the line
     */
    protected void onLineStart(LineBox line, int breakClass) {
    }

    /**
     * Called if a line has no items to lay out.
     */
    protected void onNoRoom() {
    }

    /**
     * Apply a break effect after a line has been laid out.
     *
     * @param lineInfo The line layout context
     * @param metrics  The metrics of the line
     */
    protected abstract void applyBreak(LineLayoutContext lineInfo,
                                       ItemMetrics metrics);

    /**
     * Get the current position and other data as an instance of BreakState
     */
    protected LayoutFlags createBreakState() {
        return new LayoutFlags(0);
    }

    /**
     * Initialize an instance of BreakState with the current layout settings.
     *
     * @param breakState A structure for getting data out
     */
    protected void setupBreakState(LayoutFlags breakState) {
    }

    /**
     * The main layout operation which composes lines of items and lays them
     * out while there are more lines.
     *
     * @param breakClass Id of a class of the first push
     * @param isTop      Passed on to the layout context of each line
     */
    public final void format(int breakClass, boolean isTop) {
        LayoutFlags breakState = createBreakState();
        breakState.setInset(LayoutInset.of(breakClass));

        // Layout types 162 and 163 use width 70, all others 135.
        if (getLayoutType() == 162) {
            this.pageWidth = 70;
        } else if (getLayoutType() == 163) {
            this.pageWidth = 70;
        } else {
            this.pageWidth = 135;
        }
        this.bodyWidth = 135;
        // The body is narrowed to the page width only for keep-together layouts with width 70.
        if (this.isKeepTogether() && this.pageWidth == 70) {
            this.bodyWidth = 70;
        }

        breakState.setWidth(this.pageWidth);

        lines = new List<LineBox>();

        int lastBreakClass = ANY;
        while (hasMoreLines()) {
            lines.clear();
            lastBreakClass = layoutAt(breakState, lastBreakClass);
            // Stays true only while every pass has produced no lines; once false it is never set
            // back.
            finished &= lines.size() == 0;

            for (int lineNum = 0; lineNum < lines.size(); ++lineNum) {
                LineBox line = lines.get_Item(lineNum);
                // try to fit the current line box
                LineLayoutContext lineInfo = new LineLayoutContext(this.getFirstNode(),
                        this.getFootnoteContext(), this.getSectionContext(), this.pageWidth, this.bodyWidth, leadingBreak,
                        trailingBreak, canSplitRun(), isTop, this.isKeepTogether());
                LineBox lineFit = line;
                if (getLayoutType() == 162) {
                    // Only layout type 162 rebuilds the line; other types measure the line as
                    // composed.
                    lineFit = this.splitLine(line, lineInfo, breakClass);
                }
                lineInfo.setPosition(breakClass);
                int breakPosition = lineInfo.measure(lineFit, 1.0, true, 0);

                if (lineInfo.getStatus() != 0) {
                    this.alignLines(lineInfo, breakPosition, line, lineFit);

                    lines.clear();
                    // restartAt always passes a non-null carry list, so a restart never calls
                    // layoutLines; it either reuses the carried items or calls layoutFallback.
                    lastBreakClass = restartAt(breakState, lineInfo, lineFit);
                    // Set to -1 so the loop's ++ resumes at 0 over the lines that restartAt has
                    // just refilled; every line measured so far in this pass is re-measured.
                    lineNum = -1;
                } else {
                    finishLine(lineInfo, breakPosition, line, lineFit);
                }
            }
        }

        // layoutWithCarry adds to this field, so layoutAt and restartAt must only run inside
        // format.
        lines = null;
    }

    protected abstract void finishLine(LineLayoutContext lineInfo, int breakPosition, LineBox line, LineBox lineFit);

    /**
     * Walks up parents recursively until a non-identity node is found or the parent is null.
     */
    private boolean isEmptyRun(Position2 item) {
        ItemTransform node = item.getNode();
        if (node != null && !node.isIdentity()) {
            return true;
        }
        item = item.getParent();
        return item != null && isEmptyRun(item);
    }

    protected final void alignLines(LineLayoutContext lineInfo, int breakPosition, LineBox line, LineBox lineFit2) {
        alignLineRange(lineInfo, 0, breakPosition, line, lineFit2);
    }

    protected final void alignLineRange(LineLayoutContext lineInfo, int startIndex, int breakPosition, LineBox line, LineBox lineFit2) {
        // Apply the alignment for each line
        int startFrom = 0;
        int startTo = 0;
        int endBefore = -1;
        for (int lineIdx = startIndex; lineIdx < (startIndex + breakPosition); ++lineIdx) {
            ItemMetrics lineMetrics =
                    (ItemMetrics) lineInfo.getItems().get_Item(lineIdx);

            // Determine the break class before this line
            int lineBreakClass;
            // Compares lineIdx to 0, not to startIndex; later lines read the item that ended the
            // previous line.
            if (lineIdx == 0) {
                lineBreakClass = lineFit2.getStartPos();
            } else {
                LayoutNode breakBefore = lineFit2.getNode(startTo);
                if (breakBefore.isSection()) {
                    LayoutPenalty breakable = (LayoutPenalty) breakBefore;
                    lineBreakClass = breakable.getBreakClass();
                } else {
                    lineBreakClass = COLUMN;
                }
            }

            int endPos = lineMetrics.getEnd();
            // minItems is skipped only on the first line; later lines start at end + 1, which is
            // never 0.
            startFrom += (startFrom == 0 ? lineFit2.minItems : 0);
            onLineStart(lineFit2, lineBreakClass);

            int lineType = getLayoutType();
            // On the last line the break items appended by appendBreak are excluded. Example: size
            // 10, end 9, mode 3 gives startTo 6.
            startTo = endPos - (endPos == line.size() - 1 ? lineFit2.mode : 0);
            if (((SizedItem) lineFit2.get_Item(startTo)).isBreak()) {
                --startTo; // shouldn't include the last penalty
            }

            // skip to the first border
            BidirectionalCursor walk = new ListCursor<>(lineFit2, startFrom);
            // Stops with startFrom on the first border, since the border itself is consumed
            // without incrementing.
            while (walk.hasNext() && !((SizedItem) walk.next()).isBorder()) {
                ++startFrom;
            }

            // A line with no border before its end gets no items; onNoRoom is called instead.
            if (startFrom <= startTo) {
                // process the pushes between start- and endpos
                LayoutFlags breakState = new LayoutFlags(0);
                breakState.setRatio(lineMetrics.ratio);

                // Spacing rules by layout type: 23 puts half before, 3 puts all before, 163
                // spreads it between cells on every line but the last.
                if (lineMetrics.spacing != 0 && lineType == 23) {
                    breakState.addBeforeSpacing(lineMetrics.spacing / 2);
                } else if (lineMetrics.spacing != 0 && lineType == 3) {
                    breakState.addBeforeSpacing(lineMetrics.spacing);
                } else if (lineMetrics.spacing != 0 && lineType == 163 &&
                        lineIdx < breakPosition - 1) {
                    // distribute the spacing between the cells
                    int cellPushCount = 0;
                    BidirectionalCursor cells = new ListCursor<>(lineFit2, startFrom);
                    while (cells.nextIndex() <= startTo) {
                        SizedItem item = (SizedItem) ((RenderContext2) cells.next()).getWriter();

                        if (item.isBorder() && item.getWidth() > 0) {
                            cellPushCount++;
                        }
                    }

                    // Needs two cells to avoid dividing by zero. Example: spacing 30 over 4
                    // bordered cells of nonzero width gives 10 after each.
                    if (cellPushCount >= 2) {
                        breakState.addAfterSpacing(lineMetrics.spacing / (cellPushCount - 1));
                    }
                }

                // apply the average label spacing as inset
                if (lineType == 162) {
                    int rowIndent = computeAverageSpacing(lineFit2, startFrom, startTo);
                    if (rowIndent != 0) {
                        breakState.setInset(LayoutInset.of(rowIndent));
                    }
                }

                // endBefore is -1 for the first line, then the previous line's startTo.
                LayoutAdjuster.adjust(lineFit2, startFrom, endPos, endBefore);

                collectLineItems(
                        new ChildEnumerator(lineFit2, startFrom, startTo + 1),
                        breakState);
            } else {
                onNoRoom();
            }

            applyBreak(lineInfo, lineMetrics);
            endBefore = startTo;
            startFrom = lineMetrics.getEnd() + 1; // continue after the end of this line
        }
    }

    protected int getStartPosition(LayoutFlags breakState, int breakClass) {
        return breakClass;
    }

    protected int layoutAt(LayoutFlags breakState, int breakClass) {
        return layoutWithCarry(breakState, breakClass, null, null, null);
    }

    protected int layoutWithCarry(LayoutFlags breakState, int breakClass, Position2 restartPosition,
                                  ItemTransform restartCompositeRun,
                                  List<RenderContext2> carriedUpItems) {
        setupBreakState(breakState);
        breakState.setDepth(0);

        List<RenderContext2> items;
        if (carriedUpItems == null) {
            items = layoutLines(breakState, this.pageWidth);
        } else if (restartPosition == null) {
            items = carriedUpItems;

            // drop the last three items of the carried-up list
            BidirectionalCursor tail = new ListCursor<>(items, items.size());
            for (int i = 0; i < 3; i++) {
                tail.previous();
                tail.remove();
            }
        } else {
            // The base layoutFallback throws, so subclasses whose restarts keep a restart position
            // must override it.
            items = layoutFallback(
                    breakState, this.pageWidth, restartPosition,
                    restartCompositeRun);

            // carry up what's on the parent levels
            items.insertRange(0, carriedUpItems);
        }

        if (items != null) {
            // An empty result adds no line, so the caller's while loop keeps going only as long as
            // hasMoreLines says so.
            if (items.size() == 0) {
                return getStartPosition(breakState, breakClass);
            }

            // compose the line out of the breakable stuff
            LineBox line =
                    new LineBox(breakClass, getLayoutType(), this);
            breakClass = getStartPosition(breakState, breakClass);

            // take off the trailing penalty and use its break class
            Position2 endBreak = null;

            // When this is true, the last item, not the first, is removed and must be a
            // LayoutPenalty.
            if (LineFit.startsWithBreakable(items)) {
                LayoutPenalty endBreak2 = (LayoutPenalty) ListHelper.removeLast(items);
                endBreak = endBreak2.getPosition();

                // A trailing penalty may only carry COLUMN, EVENPAGE, ODDPAGE or PAGE; PAGE maps
                // to ANY, every other class throws.
                switch (endBreak2.getBreakClass()) {
                    case COLUMN:
                        breakClass = COLUMN;
                        break;

                    case EVENPAGE:
                        breakClass = EVENPAGE;
                        break;

                    case ODDPAGE:
                        breakClass = ODDPAGE;
                        break;

                    case PAGE:
                        breakClass = ANY;
                        break;

                    default:
                        throw new InvalidOperationException(
                                StringHelper.concat(new String[]{"Invalid break class: ",
                                        Int32.toString(endBreak2.getBreakClass())}));
                }
            }

            line.addRange(items);

            // appendBreak strips and appends on this line itself; the line added to lines is a
            // copy. With no trailing penalty endBreak is null and the final penalty carries no
            // position.
            LineBox tail = line.splitAt(endBreak);
            if (tail != null) {
                lines.addItem(tail);
            }
        }

        return breakClass;
    }

    private int restartAt(LayoutFlags breakState, LineLayoutContext lineInfo, LineBox fitLine) {
        int breakPosition = lineInfo.getState().index;

        // get the restart position
        Position2 restartOutsidePosition =
                lineInfo.getNodeAt(breakPosition).getPosition();
        // Only positions wrapped in a RestartMarker can be restarted; the marker's parent is the
        // real position.
        if (!TypeHelper.isInstance2(restartOutsidePosition, LayoutAdjuster.RestartMarker.class)) {
            throw new NotSupportedException(
                    "Don't know how to restart at position " + restartOutsidePosition);
        }
        Position2 restartPosition = restartOutsidePosition.getParent();

        ItemTransform restartCompositeRun = null;
        List carriedUpItems = new List<>();

        // Despite its name, isEmptyRun is true when this position or an ancestor has a
        // non-identity node.
        if (isEmptyRun(restartPosition)) {
            if (lineInfo.getStatus() > 0) {
                ItemLookup.lookup(getLastNode().getRoot().getSettings().getName()).attach(this);
            }

            carriedUpItems = new List<>();
            int writeContent = 0;

            // carry over the items from the first border on
            RemovableCursor posIn = new ListCursor<>(fitLine, breakPosition + 1);
            Position2 itemPosition = null;
            // Consumes items until one has a non-null position that fails isEmptyRun;
            // breakPosition advances by one per consumed item, including that last one.
            while (posIn.hasNext() && (itemPosition == null || isEmptyRun(itemPosition))) {
                ++breakPosition;
                SizedItem item = (SizedItem) posIn.next();
                itemPosition = item.getPosition();

                // Nothing is carried until the first border; from then on every consumed item is
                // carried, the border included.
                if (item.isBorder()) {
                    writeContent = 1;
                    carriedUpItems.addItem(item);
                    continue;
                }
                if (writeContent != 0) {
                    carriedUpItems.addItem(item);
                }
            }

            if (TypeHelper.isInstance2(itemPosition, LayoutAdjuster.RestartMarker.class)) {
                restartPosition = itemPosition.getParent();
            } else {
                restartPosition = null;
            }
        }

        if (restartPosition != null &&
                restartPosition.getIndex() == -1) {
            // ok, restart with composite runs
            RemovableCursor findParent = new ListCursor<>(fitLine, breakPosition + 1);
            Position2 position;
            do {
                position = ((SizedItem) findParent.next()).getPosition();
            } while (position == null || TypeHelper.isInstance2(position, LayoutAdjuster.SkipMarker.class)
                    || TypeHelper.isInstance2(position, LayoutAdjuster.RestartMarker.class)
                    && position.getParent().getIndex() == -1);

            // walk up from the item level until the run of the restart position
            ItemTransform restartParentRun = restartPosition.getNode();
            // Nodes are compared by reference; the restart run must be an ancestor of the found
            // position, otherwise getParent eventually yields null.
            while (position.getNode() != restartParentRun) {
                position = position.getParent();
            }

            restartCompositeRun = position.getParent().getNode();
        }

        // Reached with restartPosition null only when the empty-run scan above did not end on a
        // restart marker; then the carried items are laid out again as they are.
        return layoutWithCarry(breakState, COLUMN, restartPosition,
                restartCompositeRun, carriedUpItems);
    }

    /**
     * Compute the average label width of the list items in the given index
     * range of the line, but at least the widest label.
     *
     * @param lineFit2   The line
     * @param startIndex Range start index
     * @param endIndex   Range end index
     * @return The average spacing, or 0 if there are no labels
     */
    private static int computeAverageSpacing(KnuthSequence lineFit2, int startIndex, int endIndex) {
        // endIndex is inclusive. Items that are not ListItemWithLabel are ignored.
        int labelCount = 0;
        int labelSpacing = 0;
        int labelWidth = 0;
        BidirectionalCursor walk = new ListCursor<>(lineFit2, startIndex);
        while (walk.nextIndex() <= endIndex) {
            ListItemWithLabel item = TypeHelper.asType((SizedItem) walk.next(), ListItemWithLabel.class);

            if (item != null) {
                if (item.getLabelWidth() > 0) {
                    ++labelCount;
                    labelSpacing += item.getLabelWidth();
                }

                if (item.getLabel().getWidth() > labelWidth) {
                    labelWidth = item.getLabel().getWidth();
                }
            }
        }

        // Integer average, raised to the widest label. Example: label widths 10, 20, 30 average
        // 20; a widest label of 25 makes it 25.
        if (labelSpacing > 0 && labelCount > 0) {
            labelSpacing /= labelCount;

            if (labelSpacing < labelWidth) {
                labelSpacing = labelWidth;
            }
        } else {
            labelSpacing = 0;
        }
        return labelSpacing;
    }

    /**
     * Distribute the spacing of each line of the context over the spacing
     * items of the line and build a new line from the result.
     *
     * @param line            The line produced by a regular layout operation
     * @param lineInfo        The context produced by previous measurers
     * @param breakSequenceNo Position set on the context
     * @return The new line
     */
    private LineBox splitLine(LineBox line, LineLayoutContext lineInfo, int breakSequenceNo) {
        lineInfo.setPosition(breakSequenceNo);

        BidirectionalCursor nodes = new ListCursor<>(line);
        BidirectionalCursor metricsCursor = new ListCursor<>(lineInfo.getItems());

        SizedItem item = null;
        while (metricsCursor.hasNext()) {
            ItemMetrics metrics = (ItemMetrics) metricsCursor.next();

            int widthSum = 0;

            // Moves to the next border, handing each break met on the way to its parent;
            // previous() then steps back so the border is read by the next loop.
            while (nodes.hasNext()) {
                SizedItem node = (SizedItem) ((RenderContext2) nodes.next()).getWriter();
                if (node.isBorder()) {
                    break;
                }
                if (node.isBreak()) {
                    ((Layoutable) node.getParentOrNull()).addChild((LayoutSpacing) node);
                }
            }
            nodes.previous();

            LayoutInset trailerSpacing = LayoutInset.EMPTY;
            LayoutInset leadingSpacing = LayoutInset.EMPTY;
            List<LayoutSpacing> trackShrink = new List<LayoutSpacing>();
            List<LayoutSpacing> leadingItems = new List<LayoutSpacing>();
            List<LayoutSpacing> trackStretch = new List<LayoutSpacing>();
            boolean lastCellSkipEnabled = false;

            while (nodes.hasNext() &&
                    nodes.nextIndex() <= metrics.getEnd()) {
                item = (SizedItem) nodes.next();

                if (item.isBreak()) {
                    LayoutSpacing spacing = (LayoutSpacing) item;
                    SpacingKind key = spacing.getKind();

                    // Fixed and flexible spacing becomes shrinkable only once a second border is
                    // seen; spacing after the last border of the line is never tracked.
                    if (key.equals(SpacingKind.FIXED) || key.equals(SpacingKind.FLEXIBLE)) {
                        // remember leading spacing
                        leadingItems.addItem(spacing);
                    } else if (key.equals(SpacingKind.VARIABLE)) {
                        // remember tail spacing
                        trailerSpacing = trailerSpacing.addStretch(item.getStretch());
                        trailerSpacing = trailerSpacing.addShrink(item.getShrink());
                        trackStretch.addItem(spacing);
                    } else if (key.equals(SpacingKind.NONE)) {
                    }
                } else if (item.isBorder()) {
                    if (!lastCellSkipEnabled) {
                        lastCellSkipEnabled = true;
                    } else {
                        // move the remembered leading spacing over to the tracked items
                        while (leadingItems.size() != 0) {
                            LayoutSpacing breakGlue = leadingItems.get_Item(0);
                            leadingItems.removeAt(0);

                            leadingSpacing = leadingSpacing.addStretch(breakGlue.getStretch());
                            leadingSpacing = leadingSpacing.addShrink(breakGlue.getShrink());

                            trackShrink.addItem(breakGlue);
                        }
                    }
                }
            }

            // if the line ends in a section, push it to the line for further inspection
            if (item.isSection() && item.getWidth() > 0) {
                ((Layoutable) item.
                        getParentOrNull()).insertAt(item.getWidth(), item);
            }

            // Because && binds tighter than ||, negative spacing within the leading minimum takes
            // this branch whatever the ratio.
            if (metrics.ratio != 0.0 && metrics.spacing > 0 && metrics.spacing <= leadingSpacing.getMax() ||
                    metrics.spacing < 0 && metrics.spacing >= leadingSpacing.getMin()) {
                widthSum += distributeSpacing(
                        trackShrink, metrics.spacing,
                        metrics.spacing > 0 ? leadingSpacing.getMax() : -leadingSpacing.getMin());
            } else if (metrics.ratio != 0.0) {
                // Spacing goes first to the variable items within the trailer's range, then
                // whatever remains to the leading items.
                widthSum += distributeSpacingBack(
                        trackStretch, metrics.spacing,
                        metrics.spacing > 0 ? trailerSpacing.getMax() : -trailerSpacing.getMin());
                widthSum += distributeSpacing(
                        trackShrink, metrics.spacing - widthSum,
                        metrics.spacing - widthSum > 0 ? leadingSpacing.getMax() : -leadingSpacing.getMin());
            }
        }

        LineBox newLine = new LineBox(line.getStartPos(),
                line.getEndPos(), this);
        // The appended break items are left out of the transform and re-added by toSequence.
        newLine.addRange(
                getLastNode().transform(
                        line.getRange(0, line.size() - line.mode), 0));
        newLine.toSequence(); // appends the closing break items

        // The metrics are consumed here; the list is left empty.
        lineInfo.getItems().clear();

        return newLine;
    }

    private static int distributeSpacing(
            List<LayoutSpacing> borders, int amountToSpread,
            int maxSpacing) {
        // Each item gets its cumulative target minus what earlier items reported, so per-item
        // rounding does not pile up. Example: amount 10, max 3, three items of stretch 1 give
        // cumulative targets near 3.3, 6.7 and 10. A maxSpacing of 0 does not throw; float
        // division yields infinity or NaN before castToInt.
        BidirectionalCursor walk = new ListCursor<>(borders);
        int widthSum = 0;
        int rankSum = 0;

        while (walk.hasNext()) {
            LayoutSpacing breakGlue = (LayoutSpacing) walk.next();

            rankSum += (amountToSpread > 0 ? breakGlue.getStretch() : breakGlue.getShrink());
            widthSum += ((Layoutable) breakGlue.getParentOrNull()).
                    insertAt(TypeHelper.castToInt(Float.valueOf((float) rankSum * amountToSpread / maxSpacing), 13) -
                            widthSum, breakGlue);
        }

        return widthSum;
    }

    private static int distributeSpacingBack(
            List<LayoutSpacing> borders, int amountToSpread,
            int maxSpacing) {
        // Same proportional scheme as distributeSpacing, also walking front to back.
        BidirectionalCursor walk = new ListCursor<>(borders);
        int widthSum = 0;
        int rankSum = 0;

        while (walk.hasNext()) {
            LayoutSpacing breakGlue = (LayoutSpacing) walk.next();

            rankSum += (amountToSpread > 0 ? breakGlue.getStretch() : breakGlue.getShrink());
            widthSum += ((Layoutable) breakGlue.getParentOrNull()).
                    insertAt(TypeHelper.castToInt(Float.valueOf((float) rankSum * amountToSpread / maxSpacing), 13) -
                            widthSum, breakGlue);
        }

        return widthSum;
    }

    public static class ItemMetrics extends LayoutItem {

        public double ratio;
        public int spacing;
        public int leftIndent;
        public int rightIndent;
        public int firstIndent;
        public int hangingIndent;
        public int beforeSpacing;
        public int afterSpacing;

        public ItemMetrics(ItemTransform run, int end, int leftIndent,
                           int rightIndent, int firstIndent, int hangingIndent,
                           int beforeSpacing, int afterSpacing, double ratio,
                           int spacing) {
            super(run, end);

            this.ratio = ratio;
            this.spacing = spacing;

            this.leftIndent = leftIndent;
            this.rightIndent = rightIndent;
            this.firstIndent = firstIndent;
            this.hangingIndent = hangingIndent;
            this.beforeSpacing = beforeSpacing;
            this.afterSpacing = afterSpacing;
        }

    }

    public static class LineBox extends ImageData2 {

        /**
         * Both counts are used by callers to strip items: minItems at the start, mode at the end.
         */
        public int minItems = 0; // number of leading items to skip
        public int mode = 0; // number of break items appended at the end
        private int startPos;
        private int endPos;
        private LineLayoutEngine owner;

        /**
         * layoutWithCarry passes the layout type as endBreakClass, which appendBreak compares with
         * 163.
         */
        public LineBox(int breakClass, int endBreakClass, LineLayoutEngine owner) {

            startPos = breakClass;
            endPos = endBreakClass;
            this.owner = owner;
        }

        public final int getStartPos() {
            return startPos;
        }

        public final int getEndPos() {
            return endPos;
        }

        @Override
        public KnuthSequence toSequence() {
            return appendBreak((Position2) null);
        }

        public final KnuthSequence appendBreak(Position2 mark2) {
            // Trailing non-border items are dropped, but never the first minItems items.
            while (size() > minItems && !((SizedItem) ListHelper.last(this)).isBorder()) {
                ListHelper.removeLast(this);
            }

            if (size() > minItems) {
                // append a penalty which can break the line or page
                if (getEndPos() == 163 && this.owner.isKeepTogether()) {
                    addItem(new LayoutPenalty(
                            0, -1000, false, mark2, false));
                    mode = 1;
                } else {
                    addItem(new LayoutPenalty(
                            0, 1000, false, null, false));
                    addItem(new LayoutSpacing(
                            0, 10000000, 0, null, false));
                    addItem(new LayoutPenalty(
                            0, -1000, false, mark2, false));
                    mode = 3;
                }
                return this;
            }
            // With nothing beyond minItems the whole list, minItems included, is cleared and null
            // is returned.
            clear();
            return null;
        }

        public final LineBox splitAt(Position2 position) {
            // appendBreak returns this line, so the sub-line is a copy of it, with the same mode.
            KnuthSequence tail = appendBreak(position);

            if (tail != null) {
                LineBox subLine = new LineBox(startPos,
                        endPos, this.owner);
                subLine.addRange(tail);
                subLine.mode = mode;
                return subLine;
            }

            return null;
        }

    }
}
