/*
 * Breaks a sequence of layout elements into lines by extending LineBreakerBase with page-boundary
 * preferences and two side caches, left and right, whose queued items add to each line's width and
 * cost. Each break node is a CachedNode holding copies of both cache cursors, so computeRemaining,
 * computeGradient and computeCost can restore and measure cache progress per candidate. StateStore
 * keeps matching cursor copies under each state code for createCachedNode. Items enter the left
 * cache when visitBox meets a BreakMarker, and finishLine withdraws the items of markers in a
 * finished line. recordEvent turns each chosen node into a LineSpec pushed to the front of the
 * event list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.layout3.LineFitResult;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.EdgeMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.text.FoObject;

public class LineBreakOptimizer extends LineBreakerBase
{
    private LayoutElement context;
    /**
     * May be null; selectBetter, canBreakAt, createFitResult and getLimit then fall back to their
     * plain behavior.
     */
    private PageBounds pageBounds;
    private LineBreakOptimizer.LayoutListener listener;
    /**
     * Created lazily by addEvent, so getEvents returns null until the first event is recorded.
     */
    private GenericList<LineBreakerBase2.LineSpec> events = null;
    /**
     * Items taken from BreakMarker boxes in visitBox; computeRemaining charges them to line
     * widths.
     */
    private TextPositionIndex leftCache;
    /**
     * computeRemaining consumes its items with advanceWithinLine; finishLine withdraws BreakMarker
     * overflow items from it.
     */
    private TextPositionIndex rightCache;
    /**
     * Added by computeCost only when the left cache still has a next line, on top of the per-line
     * left penalty.
     */
    private int splitPenalty = 5000;
    /**
     * Cost per remaining left-cache line; with 3 lines left, computeCost adds 30000.
     */
    private int leftCachePenalty = 10000;
    private int rightCachePenalty = 10000;
    /**
     * Memo of the last hasBreakBetween query; a start of -1 means nothing has been computed yet.
     */
    private int cachedStart = -1;
    private int cachedEnd = -1;
    private boolean cachedResult = false;
    /**
     * When set, computeRemaining clamps negative remainders to zero and recordEvent skips the
     * listener's overflow report.
     */
    private boolean ignoreOverflow = false;
    private boolean lastLineOnly = false;
    /**
     * Written as a side effect of onBreakCandidate through getLimit, and forced to 0 when a node
     * starts at the last element.
     */
    private int lastPage;
    /**
     * Lowest-cost node seen by onBreakCandidate while the page limit is nonzero; finalizeBreaks
     * dereferences it, so it must be set first.
     */
    private LineBreakerBase.BreakNode bestCandidate;
    /**
     * Kind of the last kind-9, 28 or 104 line element seen by updateState; the start value 9 keeps
     * resolveBreak on the base path.
     */
    private int previousType = 9;
    private LineBreakerBase.BreakNode pendingBreak;

    /**
     * The base receives fixed true and 0 options, and each cache is built from a clone of its edge
     * metrics rather than the caller's object.
     */
    public LineBreakOptimizer(LayoutElement context, PageBounds pageBounds, LineBreakOptimizer.LayoutListener listener, int lineWidth, int consecutiveHyphenLimit, EdgeMetrics leftLimit, EdgeMetrics rightLimit, boolean gradeLines, boolean ignoreOverflow, boolean lastLineOnly)
    {
        super(lineWidth, consecutiveHyphenLimit, true, gradeLines, 0);
        this.context = context;
        this.pageBounds = pageBounds;
        this.listener = listener;
        // createCachedNode and recordState rely on this subclass, since they cast stateStore to
        // StateStore and read the caches through owner.
        this.stateStore = new LineBreakOptimizer.StateStore(this);
        this.leftCache = new TextPositionIndex((EdgeMetrics) leftLimit.clone());
        this.rightCache = new TextPositionIndex((EdgeMetrics) rightLimit.clone());
        this.ignoreOverflow = ignoreOverflow;
        this.lastLineOnly = lastLineOnly;
    }

    @Override
    protected void reset()
    {
        super.reset();
        // Both cache positions are rewound together with the base state, so a new pass does not
        // carry over cache progress.
        this.leftCache.reset();
        this.rightCache.reset();
    }

    @Override
    protected LineBreakerBase.BreakNode resolveBreak(LineBreakerBase.BreakNode candidate)
    {
        // The base is bypassed only when updateState recorded a pending break and the last tracked
        // kind is 28 or 104. The pending node is consumed and grown one element per step until
        // pageBounds reports a page break at endIndex - 1. For example, a node ending at 7 with a
        // page break at 8 yields nodes ending at 8 and then 9, and the one ending at 9 is
        // returned.
        if (this.pendingBreak != null && this.previousType != 9)
        {
            LineBreakerBase.BreakNode nextNode = this.pendingBreak;

            // Extend the pending break until it reaches a page break.
            for (this.pendingBreak = null; !this.pageBounds.isPageBreak(nextNode.endIndex - 1); nextNode = this.createNode(nextNode.startIndex, nextNode.endIndex + 1, 1, 0, 0, 0, 0.0D, 0, 0, 0, 0.0D, nextNode))
            {
                ;
            }

            return nextNode;
        }
        else
        {
            return super.resolveBreak(candidate);
        }
    }

    @Override
    protected LineBreakerBase.BreakNode selectBetter(LineBreakerBase.BreakNode current, LineBreakerBase.BreakNode candidate)
    {
        // A node ending on a page break beats one that does not, whatever their costs; when both
        // or neither do, the base decides. If either side is null, the other is returned, which
        // lets selectBest start from null.
        if (current != null && candidate != null)
        {
            if (this.pageBounds != null)
            {
                if (this.pageBounds.isPageBreak(current.endIndex - 1) && !this.pageBounds.isPageBreak(candidate.endIndex - 1))
                {
                    return current;
                }

                if (this.pageBounds.isPageBreak(candidate.endIndex - 1) && !this.pageBounds.isPageBreak(current.endIndex - 1))
                {
                    return candidate;
                }
            }

            return super.selectBetter(current, candidate);
        }
        else
        {
            return current == null ? candidate : current;
        }
    }

    @Override
    public LineBreakerBase.BreakNode createNode(int start, int position, int slack, int penalty, int stretch, int shrink, double ratio, int lineWidth, int adjacentPenalty, int consecutiveHyphenLimit, double gapPenalty, LineBreakerBase.BreakNode previous)
    {
        // Stamps the node with the caches' current cursors; CachedNode keeps copy() results rather
        // than the live cursor objects.
        return new LineBreakOptimizer.CachedNode(start, position, slack, penalty, stretch, shrink, this.leftCache.getCursor(), this.rightCache.getCursor(), ratio, lineWidth, adjacentPenalty, consecutiveHyphenLimit, gapPenalty, previous);
    }

    @Override
    protected LineBreakerBase.BreakNode createCachedNode(int start, int position, int slack, int penalty, int stretch, int shrink)
    {
        // The value passed as slack is both stored as the node's slack and used as the index into
        // every StateStore array, so it must be a recorded state code.
        return new LineBreakOptimizer.CachedNode(start, position, slack, penalty, stretch, shrink, ((LineBreakOptimizer.StateStore) this.stateStore).getLeftState(slack), ((LineBreakOptimizer.StateStore) this.stateStore).getRightState(slack), this.stateStore.getRatio(slack), this.stateStore.getStartWidth(slack), this.stateStore.getEndWidth(slack), this.stateStore.getStretchCount(slack), this.stateStore.getCost(slack), this.stateStore.getPrevious(slack));
    }

    @Override
    protected void visitBox(BoxNode node)
    {
        super.visitBox(node);
        BreakMarker marker = TypeHelper.asType(node, BreakMarker.class);

        // A marker's items are moved, not shared: they are copied into a fresh list and cleared
        // from the marker before the left cache takes them.
        if (marker != null && marker.hasItems())
        {
            GenericList items = marker.getItems();
            GenericList copy = new GenericList<>();
            copy.addRange(items);
            items.clear();
            this.leftCache.addLines(copy);
        }
    }

    @Override
    protected void onLineElement(LineElement element, int position, int index)
    {
        super.onLineElement(element, position, index);

        // Only elements with infinite penalty and kind 104 or 28 reach updateState from this hook,
        // where they can set a pending break.
        if (element.getPenalty() == LineElement.INFINITY)
        {
            int kind = element.getKind();

            if (kind == 104 || kind == 28)
            {
                this.updateState(element, position);
            }
        }
    }

    @Override
    protected int finishLine(LineBreakerBase.BreakNode candidate, int position)
    {
        // Dirty flags are cleared once the base has closed the line, before any consumed items are
        // withdrawn.
        int result = super.finishLine(candidate, position);
        this.leftCache.clearDirty();
        this.rightCache.clearDirty();

        if (this.leftCache.hasLines() || this.rightCache.hasLines())
        {
            // Walks the line backwards from position to the candidate's start. Markers with items
            // withdraw them from the left cache, and markers flagged last withdraw their overflow
            // items from the right cache.
            for (int index = position; index >= candidate.startIndex; --index)
            {
                LayoutElement3 element = this.elementAt(index);
                BreakMarker marker;

                if (element instanceof BreakMarker && ((BreakMarker) element).hasItems())
                {
                    marker = (BreakMarker) element;
                    this.leftCache.removeLines(marker.getItems());
                }

                marker = TypeHelper.asType(element, BreakMarker.class);

                if (marker != null && marker.isLast())
                {
                    this.rightCache.removeLines(marker.getOverflowItems());
                }
            }
        }

        return result;
    }

    @Override
    protected void updateState(LayoutElement3 item, int currentIndex)
    {
        if (item.isLineElement())
        {
            int nodeKind = ((LineElement) item).getKind();

            // pendingBreak is taken only at the first 28 or 104 after a different kind, so a run
            // such as 28, 28 keeps the break from the first element. Kind 9 just resets the
            // tracker, which sends resolveBreak back to the base. Other kinds leave previousType
            // unchanged.
            switch (nodeKind)
            {
                case 9:
                    this.previousType = nodeKind;
                    break;
                case 28:
                    if (this.previousType != nodeKind)
                    {
                        this.pendingBreak = this.currentBreak();
                    }

                    this.previousType = nodeKind;
                    break;
                case 104:
                    if (this.previousType != nodeKind)
                    {
                        this.pendingBreak = this.currentBreak();
                    }

                    this.previousType = nodeKind;
            }
        }

        super.updateState(item, currentIndex);
        // Dirty flags on both caches are cleared after every state update as well as after every
        // finished line.
        this.leftCache.clearDirty();
        this.rightCache.clearDirty();
    }

    @Override
    protected boolean canBreakAt(LayoutElement3 element, int index, int length)
    {
        // Without pageBounds, or for non-line elements, every position is breakable. Otherwise a
        // non-positive penalty or kind 9 always allows a break. Kind 104 with infinite penalty is
        // still allowed unless index - 1 is a page break, and all other kinds need a penalty below
        // INFINITY.
        if (element.isLineElement() && this.pageBounds != null)
        {
            LineElement lineElement = (LineElement) element;

            if (lineElement.getPenalty() <= 0)
            {
                return true;
            }
            else
            {
                switch (lineElement.getKind())
                {
                    case 9:
                        return true;
                    case 28:
                    case 75:
                        return lineElement.getPenalty() < LineElement.INFINITY;
                    case 104:
                        return lineElement.getPenalty() < LineElement.INFINITY || !this.pageBounds.isPageBreak(index - 1);
                    default:
                        if (lineElement.getPenalty() < LineElement.INFINITY)
                        {
                            return true;
                        }

                        return false;
                }
            }
        }
        else
        {
            return true;
        }
    }

    @Override
    protected int computeRemaining(LineBreakerBase.BreakNode previous, LayoutElement3 current, int endIndex, int lastBottomEdge)
    {
        CachedNode node = (CachedNode) previous;
        // extra collects the width this line uses. It starts from lineWidth minus the previous
        // node's usedWidth and grows by the current element's width when that is a line element.
        int extra = this.lineWidth - node.usedWidth;

        if (current.isLineElement())
        {
            extra += current.getWidth();
        }

        // Example: lineWidth 100 and usedWidth 40 give 60, a current width of 5 gives 65, and an
        // owner elementIndex of 10 gives total 75. With 20 left in the cache, 95 is at most a
        // lastBottomEdge of 120, so everything is taken and 25 is returned.
        if (this.leftCache.hasLines())
        {
            this.leftCache.restoreCursor(node.leftState);
            int remaining = this.leftCache.getTotalLength() - node.leftState.getOffset();

            if (remaining > 0)
            {
                int total = extra + this.leftCache.getOwner().elementIndex;

                if (total + remaining <= lastBottomEdge)
                {
                    extra = total + remaining;
                    this.leftCache.moveToEnd();
                }
                else
                {
                    boolean canCache = this.canCache(this.leftCache, previous.startIndex, endIndex);
                    int advanced;

                    // A partial advance within availableWidth is tried only when caching is
                    // allowed or the cache is dirty. If it is skipped or advances nothing, the
                    // whole remainder is charged, so the result may go negative.
                    if (!canCache && !this.leftCache.isDirty() || (advanced = this.leftCache.advanceByLength(node.leftState, this.availableWidth() - total, canCache)) <= 0)
                    {
                        extra = total + remaining;
                        this.leftCache.moveToEnd();
                    }
                    else
                    {
                        extra = total + advanced;
                    }
                }
            }
        }

        if (this.rightCache.hasLines())
        {
            this.rightCache.restoreCursor(node.rightState);

            // The right cache only adds width when it has unread items and room remains after
            // extra and its owner's elementIndex; an advance of zero adds nothing.
            if (this.rightCache.getTotalLength() - node.rightState.getOffset() > 0 && this.availableWidth() - extra - this.rightCache.getOwner().elementIndex > 0)
            {
                int amount = this.rightCache.advanceWithinLine(node.rightState, this.availableWidth() - extra - this.rightCache.getOwner().elementIndex);

                if (amount > 0)
                {
                    extra += this.rightCache.getOwner().elementIndex + amount;
                }
            }
        }

        // The result is what is left below lastBottomEdge, and a negative value marks overflow.
        extra = lastBottomEdge - extra;

        if (this.ignoreOverflow && extra < 0)
        {
            extra = 0;
        }

        return extra;
    }

    private boolean canCache(TextPositionIndex position, int start, int offset)
    {
        // Despite its name, hasBreakBetween is true when no break opportunity lies in the range,
        // so splitting cache items is allowed only inside a break-free range and only when the
        // cache has a further element.
        return this.hasBreakBetween(start, offset) && position.hasNextElement();
    }

    private boolean hasBreakBetween(int start, int startPosition)
    {
        // The result for the last queried range is reused when it still applies.
        if (this.cachedStart == -1 || (start < this.cachedStart || startPosition != this.cachedEnd || !this.cachedResult) && (start > this.cachedStart || startPosition < this.cachedEnd || this.cachedResult))
        {
            // Recomputed unless one of two reuse rules holds: a true result is reused for the same
            // end and a start at or after the cached one, and a false result for any range that
            // encloses the cached one. The scan begins at the first box after start and stops at
            // glue right after a box or at a line element with finite penalty. For example, with
            // start 3 and end 10, a box at 4 and glue at 5 stop at 5, which gives false.
            int index = start + 1;

            while (!this.elements.get(index).isBox())
            {
                ++index;
            }

            while (index < startPosition && (!this.elements.get(index).isGlue() || !this.elements.get(index - 1).isBox()) && (!this.elements.get(index).isLineElement() || ((LayoutElement3) this.elements.get(index)).getPenalty() >= LayoutElement3.INFINITY))
            {
                ++index;
            }

            this.cachedStart = start;
            this.cachedEnd = startPosition;
            this.cachedResult = index == startPosition;
        }

        return this.cachedResult;
    }

    @Override
    protected double computeGradient(LineBreakerBase.BreakNode node, int adjustment)
    {
        LineBreakOptimizer.CachedNode node1 = (LineBreakOptimizer.CachedNode) node;
        int width;

        // Stretching divides by leftLimit minus startWidth, plus owner minus elementIndex for each
        // cache with unread items. Shrinking uses rightLimit minus endWidth, plus elementIndex
        // minus lineIndex. A non-positive width yields plus or minus maxRatio, and zero adjustment
        // yields 0.
        if (adjustment > 0)
        {
            width = this.leftLimit - node.startWidth;

            if (node1.leftState.getOffset() < this.leftCache.getTotalLength())
            {
                width += this.leftCache.getOwner().owner - this.leftCache.getOwner().elementIndex;
            }

            if (node1.rightState.getOffset() < this.rightCache.getTotalLength())
            {
                width += this.rightCache.getOwner().owner - this.rightCache.getOwner().elementIndex;
            }

            if (width > 0)
            {
                return TypeHelper.scaleFactor(adjustment, 9) / width;
            }
            else
            {
                return this.maxRatio;
            }
        }
        else if (adjustment < 0)
        {
            width = this.rightLimit - node.endWidth;

            if (node1.leftState.getOffset() < this.leftCache.getTotalLength())
            {
                width += this.leftCache.getOwner().elementIndex - this.leftCache.getOwner().lineIndex;
            }

            if (node1.rightState.getOffset() < this.rightCache.getTotalLength())
            {
                width += this.rightCache.getOwner().elementIndex - this.rightCache.getOwner().lineIndex;
            }

            if (width > 0)
            {
                return TypeHelper.scaleFactor(adjustment, 9) / width;
            }
            else
            {
                return -this.maxRatio;
            }
        }
        else
        {
            return 0.0D;
        }
    }

    @Override
    protected double computeCost(LineBreakerBase.BreakNode previous, LayoutElement3 item, int endIndex, double index)
    {
        double newCost = 0.0D;
        // index is the adjustment ratio; its magnitude is capped at 1 and turned into the badness
        // 1 + 100 * r cubed, so r = 0.5 gives 13.5.
        double times = MathUtil.abs(index);

        if (times > 1.0D)
        {
            times = 1.0D;
        }

        times = 1.0D + 100.0D * times * times * times;
        double multiplier;

        // A non-negative penalty is squared together with the badness (13.5 with penalty 50 gives
        // 4032.25). A negative unforced penalty is subtracted as a square, and forced breaks or
        // non-line items count the badness alone.
        if (item.isLineElement())
        {
            multiplier = (double) item.getPenalty();

            if (multiplier >= 0.0D)
            {
                newCost = (times + multiplier) * (times + multiplier);
            }
            else if (!item.isForced())
            {
                newCost = times * times - multiplier * multiplier;
            }
            else
            {
                newCost = times * times;
            }
        }
        else
        {
            newCost = times * times;
        }

        // adjacentPenalty is charged when this break and the previous node's start element are
        // both spaces.
        if (item.isLineElement() && ((LineElement) item).isSpace() && this.elementAt(previous.startIndex).isLineElement() && ((LineElement) this.elementAt(previous.startIndex)).isSpace())
        {
            newCost += (double) this.adjacentPenalty;
        }

        // gapPenalty is charged when endIndex is more than one away from the previous node's
        // position.
        if (MathUtil.abs(endIndex - previous.position) > 1)
        {
            newCost += (double) this.gapPenalty;
        }

        // Unread cache lines make a break costly in proportion to how many remain, which pushes
        // breaks toward points where the caches are used up.
        if (this.leftCache.hasLines())
        {
            newCost += (double) (this.leftCache.remainingLines() * this.leftCachePenalty);

            if (this.leftCache.hasNextLine())
            {
                newCost += (double) this.splitPenalty;
            }
        }

        if (this.rightCache.hasLines())
        {
            newCost += (double) (this.rightCache.remainingLines() * this.rightCachePenalty);
        }

        // Costs are cumulative along the chain of previous nodes.
        return newCost + previous.cost;
    }

    @Override
    protected void updateCaches()
    {
        // Every active node from startIndex to count asks each cache it has not fully read to
        // split at availableWidth.
        for (int i = this.startIndex(); i < this.count; ++i)
        {
            LineBreakerBase.BreakNode n = this.headAt(i);

            for (LineBreakOptimizer.CachedNode node = (LineBreakOptimizer.CachedNode) n; node != null; node = (LineBreakOptimizer.CachedNode) node.next)
            {
                if (node.leftState.getOffset() < this.leftCache.getTotalLength())
                {
                    this.leftCache.splitByLength(node, this, this.availableWidth());
                }

                if (node.rightState.getOffset() < this.rightCache.getTotalLength())
                {
                    this.rightCache.splitByOffset(node, this, this.availableWidth());
                }
            }
        }

    }

    public GenericList<LineBreakerBase2.LineSpec> getEvents()
    {
        return this.events;
    }

    public void addEvent(LineBreakerBase2.LineSpec item)
    {
        if (this.events == null)
        {
            this.events = new GenericList<>();
        }

        // Inserting at index 0 keeps the list newest first.
        this.events.insertItem(0, item);
    }

    public void clearEvents()
    {
        if (this.events == null || this.events.size() == 0)
        {
            return;
        }

        this.events.removeRange(0, this.events.size() - 1);
    }

    @Override
    public void onSlack(int index, double value) {}

    @Override
    public void recordEvent(LineBreakerBase.BreakNode node, ItemList items, int current)
    {
        int slack = node.slack;

        // An overflow is reported at element endIndex - 1, with -slack as the amount, unless
        // ignoreOverflow is set or no listener is present.
        if (slack + node.penalty < 0 && !this.ignoreOverflow && this.listener != null)
        {
            this.listener.onPageBreak(node.endIndex - 1, -slack, this.getContent());
        }

        boolean isLast = node.endIndex < current;
        int alignment = isLast ? this.nonLastAlignment : this.lastAlignment;
        double cost = node.ratio;

        // Ratio and slack are normalized per case. A negative ratio drops the slack; a ratio up to
        // 1 drops it when isLast is true. Above 1 the ratio is capped at 1 and stretchCount is
        // taken from the slack, so 1.4 with slack 12 and stretchCount 3 gives 1 and 9. Otherwise
        // the ratio is zeroed unless the alignment is 70, in which case the slack is dropped
        // instead.
        if (cost < 0.0D)
        {
            slack = 0;
        }
        else if (cost <= 1.0D && isLast)
        {
            slack = 0;
        }
        else if (cost > 1.0D)
        {
            cost = 1.0D;
            slack -= node.stretchCount;
        }
        else if (alignment != 70)
        {
            cost = 0.0D;
        }
        else
        {
            slack = 0;
        }

        LineBreakOptimizer.CachedNode previousNode = (LineBreakOptimizer.CachedNode) node.previous;
        int leftLineIndex = previousNode.leftState.getLineIndex();
        int leftElementIndex = previousNode.leftState.getElementIndex();

        if (leftLineIndex == -1)
        {
            ++leftLineIndex;
            leftElementIndex = 0;
        }
        else if (this.leftCache.getLine(leftLineIndex) != null && leftElementIndex == this.leftCache.getLine(leftLineIndex).size() - 1)
        {
            ++leftLineIndex;
            leftElementIndex = 0;
        }
        else
        {
            ++leftElementIndex;
        }

        // The right range starts at the line after the previous node's right cursor, and both
        // ranges end at the current node's cursors.
        int rightLineIndex = previousNode.rightState.getLineIndex() + 1;
        LineBreakOptimizer.CachedNode currentNode = (LineBreakOptimizer.CachedNode) node;
        this.addEvent(new LineBreakerBase2.LineSpec(this.context, node.startIndex, leftLineIndex, leftElementIndex, currentNode.leftState.getLineIndex(), currentNode.leftState.getElementIndex(), rightLineIndex, currentNode.rightState.getLineIndex(), cost, slack));
    }

    @Override
    protected int selectBest()
    {
        LineBreakerBase.BreakNode best = null;

        for (int position = this.startIndex(); position < this.count; ++position)
        {
            for (LineBreakerBase.BreakNode candidate = this.headAt(position); candidate != null; candidate = candidate.next)
            {
                // With lastLineOnly set, once a best exists whose absolute slack is below its
                // penalty, later candidates ending beyond index 1 are no longer compared. Any
                // candidate that is not the best right after its visit is removed from its
                // position's list.
                if (!this.lastLineOnly || candidate.endIndex <= 1 || best == null || MathUtil.abs(best.slack) >= best.penalty)
                {
                    best = this.selectBetter(best, candidate);
                }

                if (candidate != best)
                {
                    this.removeCandidate(position, candidate);
                }
            }
        }

        return best.endIndex;
    }

    GenericList<com.belvovio.editor.internal.c.a.pd.internal.buffer.LayoutElement> getLeftItems(int index)
    {
        return this.leftCache.getLine(index);
    }

    public GenericList<com.belvovio.editor.internal.c.a.pd.internal.buffer.LayoutElement> getRightItems(int index)
    {
        return this.rightCache.getLine(index);
    }

    public FoObject getContent()
    {
        return this.context.getAlignment();
    }

    @Override
    protected LineFitResult createFitResult(int lineIndex)
    {
        // With page bounds, the fit result is built from the bounds of the given line.
        if (this.pageBounds != null)
        {
            return new LineFitResult(this.pageBounds.getBounds(lineIndex));
        }
        else
        {
            return super.createFitResult(lineIndex);
        }
    }

    @Override
    public int getLastPage()
    {
        return this.lastPage;
    }

    @Override
    protected int finalizeBreaks()
    {
        // The line is closed just past bestCandidate's end and the pending base state is dropped;
        // the returned end index is that of the chosen node.
        this.closeLine(this.bestCandidate, this.elements, this.bestCandidate.endIndex + 1);
        this.pendingState = null;
        return this.bestCandidate.endIndex;
    }

    @Override
    public void onBreakCandidate(int index, LineBreakerBase.BreakNode node)
    {
        // The condition also stores lastPage. When the node does not start at the last element and
        // index is positive, lastPage becomes getLimit(index - 1), and a nonzero limit makes the
        // node compete for bestCandidate. A strictly lower cost is needed to win, so ties keep the
        // earlier node. Every other node goes to the base.
        if (node.startIndex < this.elements.size() - 1 && index > 0 && (this.lastPage = this.getLimit(index - 1)) != 0)
        {
            if (this.bestCandidate == null || node.cost < this.bestCandidate.cost)
            {
                this.bestCandidate = node;
            }
        }
        else
        {
            if (node.startIndex == this.elements.size() - 1)
            {
                this.lastPage = 0;
            }

            super.onBreakCandidate(index, node);
        }

    }

    LineBreakerBase.BreakNode getBest()
    {
        return this.bestCandidate;
    }

    private int getLimit(int lineIndex)
    {
        // Zero means no page limit, which sends every candidate in onBreakCandidate to the base.
        if (this.pageBounds == null)
        {
            return 0;
        }
        else
        {
            return this.pageBounds.getLineCount(lineIndex);
        }
    }

    protected static class StateStore extends LineBreakerBase.StateBase
    {
        /**
         * Indexed by state code alongside the base's per-code values; codes must lie in 0 to 3.
         */
        private TextPositionIndex.Position2[] leftStates = new TextPositionIndex.Position2[4];
        private TextPositionIndex.Position2[] rightStates = new TextPositionIndex.Position2[4];
        private LineBreakOptimizer owner;

        StateStore(LineBreakOptimizer owner)
        {
            this.owner = owner;
        }

        /**
         * These three getters return the offset, the line index and the element index of the left
         * cursor recorded under the given code, whatever their names say.
         */
        public int getLeftLength(int index)
        {
            return this.leftStates[index].getOffset();
        }

        public int getLeftOffset(int index)
        {
            return this.leftStates[index].getLineIndex();
        }

        public int getLeftSpan(int index)
        {
            return this.leftStates[index].getElementIndex();
        }

        public TextPositionIndex.Position2 getLeftState(int index)
        {
            return this.leftStates[index];
        }

        public TextPositionIndex.Position2 getRightState(int index)
        {
            return this.rightStates[index];
        }

        @Override
        public void recordState(double ratio, LineBreakerBase.BreakNode node, double cost, int startWidth, int endWidth, int stretchCount, int code)
        {
            // Both cache cursors are copied whenever the base records a state, so createCachedNode
            // can rebuild a node whose cache positions match that state.
            super.recordState(ratio, node, cost, startWidth, endWidth, stretchCount, code);
            this.leftStates[code] = this.owner.leftCache.getCursor().copy();
            this.rightStates[code] = this.owner.rightCache.getCursor().copy();
        }
    }

    public interface LayoutListener
    {
        /**
         * Called by recordEvent on overflow with the element index where the line ends, the amount
         * -slack, and the context's alignment object.
         */
        void onPageBreak(int index, int amount, FoObject content);
    }

    static class CachedNode extends LineBreakerBase.BreakNode
    {
        /**
         * Per-node cache cursors that computeRemaining restores and that computeGradient,
         * updateCaches and recordEvent read to see how far each cache has been consumed.
         */
        public TextPositionIndex.Position2 leftState;
        public TextPositionIndex.Position2 rightState;

        public CachedNode(int startIndex, int endIndex, int slack, int penalty, int stretch, int shrink, TextPositionIndex.Position2 ls, TextPositionIndex.Position2 rs, double ratio, int startPosition, int widow, int stretchCount, double cost, LineBreakerBase.BreakNode previous)
        {
            super(startIndex, endIndex, slack, penalty, stretch, shrink, ratio, startPosition, widow, stretchCount, cost, previous);
            this.leftState = ls.copy();
            this.rightState = rs.copy();
        }
    }
}
