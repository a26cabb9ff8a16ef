/*
 * Tracks the left and right floated boxes of one formatting root, together with a running log of
 * vertical layout events, and works out how much horizontal room a line has beside those floats.
 * Block, group, level and break callbacks append LineMetrics2 entries through canPlace, and each
 * entry carries a running sum and a separate running extra total. addFloat reads the last entry's
 * totals to place a float vertically, may push it below overlapping floats, and records that push
 * as another entry. fitLineBounds, measureFloats and getFloatEnd turn the totals into a vertical
 * window and look up the floats that overlap it.
 */
package com.belvovio.editor.internal.layout3;

import com.belvovio.editor.internal.c.a.pd.internal.style.ComputedStyle;
import com.belvovio.editor.internal.c.a.pd.internal.style.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.BlockContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.FormattingRoot;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.InlineLayouter;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.layout5.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout5.ParagraphLayout;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

import java.util.Iterator;

public class FloatLayoutContext
{
    /**
     * Floats by side; addFloat appends to the list chosen by listFor, so order is insertion order
     * and every lookup scans the whole list.
     */
    private GenericList<LayoutBox> leftFloats = new GenericList<LayoutBox>();
    private GenericList<LayoutBox> rightFloats = new GenericList<LayoutBox>();

    /**
     * Append-only log written by canPlace; the only removal is consumeBreak merging a trailing
     * type-10 entry.
     */
    private StateList states = new StateList();

    private FormattingRoot source;
    private int savedLevel;
    private LayoutBox lastItem = null;
    private ObjectStack<Integer> breakMarks = new ObjectStack<Integer>();

    private int baseOffset = 0;
    /**
     * Starts at -1 so the first advanceIndex scans from entry 0.
     */
    private int currentIndex = -1;

    private static int instanceCounter = 0;
    private int id;
    private ParagraphLayout paragraphLayout = null;
    private int sourceBound = 0;
    /**
     * Armed by setLimits or setSourceBound and consumed by the next addFloat, which uses
     * paragraphLayout and sourceBound while it is set.
     */
    private boolean pendingReset = false;
    /**
     * The top value is subtracted from the line width in fitLineBounds.
     */
    public ObjectStack<Integer> marks = new ObjectStack<Integer>();
    /**
     * When true, canPlace records nothing and fitLineBounds returns the full canvas width.
     */
    public boolean finalized = false;
    /**
     * Set between beginBlock and endBlock for blocks already laid out or whose parent is a
     * LayoutContext; group and level callbacks then do nothing.
     */
    private boolean skipping;
    private int depth;
    /**
     * Set for a non-LayoutContext block or table; canPlace then refuses every entry until the
     * matching endBlock.
     */
    private boolean suppressed;
    /**
     * Set to 1 by endGroup, to 2 by endBlock and to 3 by exitLevel; mode 3 makes enterLevel and
     * exitLevel record level entries.
     */
    private int mode = 1;

    public ObjectStack<Integer> getMarks() {
        return marks;
    }

    public int getId() {
        return id;
    }

    public LayoutBox getLastItem() {
        return lastItem;
    }

    public int getBaseOffset() { return baseOffset; }

    public FloatLayoutContext(FormattingRoot context) {
        source = context;
        id = ++instanceCounter;
        baseOffset = source.getBaseOffset();
    }

    // Returns the next line state after the given index, or the list size when the end is reached.
    private static int nextVisibleIndex(int current, StateList list) {
        // A visible entry has line type 0 and container type other than 5; a start index already
        // at or past the size skips the loop and yields -1.
        while (current < list.size()) {
            current++;
            if (current >= list.size()
                    || (list.get_Item(current).getLineType() == 0 && list.get_Item(current).getContainerType() != 5))
                return current;
        }
        return -1;
    }

    public int advanceIndex() {
        currentIndex = nextVisibleIndex(currentIndex, states);
        return currentIndex;
    }

    public int peekNextIndex() {
        return nextVisibleIndex(currentIndex, states);
    }

    private boolean isBlockedBy(LayoutElement candidate, LayoutElement context) {
        // Walks up the parent chain and stops with false at the top or on reaching context itself.
        if ((candidate == null) || candidate == context)
            return false;
        BlockContainerBox block = TypeHelper.tryCast(candidate, BlockContainerBox.class);
        // Any block container on the way whose height length unit is not 9 blocks the float.
        if (((block != null) && (block.getHeightLength().getUnit() != 9)))
            return true;
        return isBlockedBy(candidate.getParent(), context);
    }

    private GenericList<LayoutBox> filterUnblocked(GenericList<LayoutBox> items, LayoutElement context) {
        GenericList<LayoutBox> list = new GenericList<LayoutBox>();
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                LayoutBox item = (LayoutBox) iterator.next();
                // The walk starts at the float context's parent, so the context element is not
                // itself tested.
                if (!isBlockedBy(item.getContext().getParent(), context))
                    list.addItem(item);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        return list;
    }


    public int getFloatExtent(LayoutElement context) {

        // Right floats win: left floats are only measured when no unblocked right float reaches
        // past 0.
        int rightExtent = sumWidths(filterUnblocked(rightFloats, context));
        if (rightExtent > 0)
            return rightExtent;
        int leftExtent = sumWidths(filterUnblocked(leftFloats, context));
        return leftExtent;
    }

    public int getTotalExtent() {
        return MathUtil.max(sumHeights(leftFloats), sumHeights(rightFloats));
    }

    public int getExtentBetween(int offset, int endOffset) {
        return MathUtil.max(sumOverlapping(leftFloats, offset, endOffset), sumOverlapping(rightFloats, offset, endOffset));
    }

    public int getExtentFrom(LayoutElement element) {
        return MathUtil.max(sumExtentAbove(leftFloats, element), sumExtentAbove(rightFloats, element));
    }

    private int sumExtentAbove(GenericList<LayoutBox> items, LayoutElement element) {
        int result = 0;
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                LayoutBox item = (LayoutBox) iterator.next();
                // The climb starts two levels above the float context and takes at least one more
                // step before testing.
                LayoutElement ancestor = item.getContext().getParent().getParent();
                boolean crossed = false;
                // Climb until the element or the nearest formatting root is reached
                while (true) {
                    ancestor = ancestor.getParent();
                    if (ancestor == element) {
                        crossed = true;
                    } else if (!TypeHelper.isInstance(ancestor, FormattingRoot.class)) continue;
                    break;
                }
                if (crossed)
                    result = MathUtil.max(result, item.getBottom());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        return result;
    }

    private int sumHeights(GenericList<LayoutBox> items) {
        int result = 0;
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext())
                result = MathUtil.max(result, ((LayoutBox) iterator.next()).getBottom());
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        return result;
    }

    private int sumOverlapping(GenericList<LayoutBox> items, int start, int end) {
        int result = 0;
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                LayoutBox item = (LayoutBox) iterator.next();
                if (overlapsRange(start, end, item.getTop(), item.getBottom()))
                    result = MathUtil.max(result, item.getBottom());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        return result;
    }

    private int sumWidths(GenericList<LayoutBox> items) {
        int result = 0;
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext())
                result = MathUtil.max(result, ((LayoutBox) iterator.next()).getRight());
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        return result;
    }

    private LayoutBox pickFloat(LeftFloat leftFloat, RightFloat rightFloat, LayoutBox preferred) {
        // Returns the overlapping float on the same side as the new float, which place uses as the
        // neighbour to sit beside.
        if (TypeHelper.isInstance(preferred, LeftFloat.class)) return leftFloat;
        if (TypeHelper.isInstance(preferred, RightFloat.class)) return rightFloat;
        return null;
    }

    private GenericList<LayoutBox> listFor(LayoutBox item) {
        if (TypeHelper.isInstance(item, LeftFloat.class)) return leftFloats;
        if (TypeHelper.isInstance(item, RightFloat.class)) return rightFloats;
        return null;
    }

    private int findTrailingLimit() {
        // Scans backwards: the first type-8 entry gives its height; a type 0, 2, 4 or 6 entry
        // stops with 0; other types are passed over; an empty log gives 0.
        for (int i = states.size() - 1; i >= 0; i--) {
            LineMetrics2 state = states.get_Item(i);

            switch (state.getLineType()) {
                case 8:
                    return state.getHeight();
                case 6:
                case 4:
                case 2:
                    return 0;
                case 0:
                    return 0;
            }
        }
        return 0;
    }

    public void addFloat(LayoutContext context) {
        LayoutBox item = null;
        // Display 39 makes a right float and 135 a left float; any other display adds nothing and
        // leaves lastItem unchanged.
        switch (((ComputedStyle)context.getComputedStyle()).getDisplay()) {

            case 39:
                item = new RightFloat(context);
                break;
            case 135:
                item = new LeftFloat(context);
                break;
        }
        if (item == null)
            return;
        lastItem = item;
        int top = 0;
        if (states.size() > 0)
            top = states.last().getExtra();
        int result = 0;
        if (states.size() > 0)
            result = states.last().getSumHeight();
        int bottom = top + item.getHeight();
        // While armed and the last entry is a plain line, the float is tried on the current line:
        // if the line at sourceBound is wide enough, the line is narrowed by the float width and
        // the float moves up by that line's height.
        if (pendingReset && states.size() > 0 && states.last().getLineType() == 0)
        {
            if (paragraphLayout.getLineWidth(sourceBound) >= item.getWidth())
            {
                paragraphLayout.adjustLineWidth(item.getWidth(), sourceBound);
                top -= states.last().getHeight();
                bottom -= states.last().getHeight();
            }
            else
                pendingReset = false;
        }
        int s = result + findTrailingLimit();
        // The windows start at top + 1, so a float whose bottom equals top does not count as
        // overlapping.
        RightFloat rightOverlap = findRightFloat(top + 1, bottom);
        // With no overlapping right float, the float's own baseline serves as the right limit.
        int rightCap = rightOverlap == null ? item.getBaseline() : rightOverlap.getPosition();
        LeftFloat leftOverlap = findLeftFloat(top + 1, bottom);
        int leftTake = leftOverlap == null ? 0 : leftOverlap.getRight();
        // Example: left neighbour right 50, right neighbour position 200, width 120 gives 200 -
        // 170 = 30, so it fits.
        boolean flag = rightCap - (leftTake + item.getWidth()) >= 0;
        // The item is moved down unless it fits beside the overlapping floats
        boolean forced = true;

        // Even when it fits, an order that matches an overlapping float forces it down.
        if ((flag) && (!hasMatchingFloat(item.getOrder(), leftOverlap, rightOverlap)))
            forced = false;
        if (forced)
        {
            int target;
            if (hasMatchingFloat(item.getOrder(), leftOverlap, rightOverlap))
            {
                // With a matching float, the target is the lowest bottom among all floats
                // overlapping the window.
                target = getExtentBetween(top + 1, bottom);
            }
            else
            {
                // Otherwise it drops to one below the lower of the two neighbours; a missing
                // neighbour contributes top.
                int leftBelow = leftOverlap != null ? leftOverlap.getBottom() + 1 : top;
                int rightBelow = rightOverlap != null ? rightOverlap.getBottom() + 1 : top;
                target = MathUtil.max(leftBelow, rightBelow);
            }
            item.place(null, target, s);
            // The drop is logged as a type-9 entry, which raises only the extra total, so later
            // floats start below this one while the sum is unchanged.
            canPlace(target - top, 9, 4);
        }
        else
            item.place(pickFloat(leftOverlap, rightOverlap, item), top, s);
        GenericList<LayoutBox> list = listFor(item);
        list.addItem(item);
    }

    private boolean hasMatchingFloat(int elementOrder, LeftFloat leftOverlap, RightFloat rightOverlap) {
        // Order 19 always matches; 135 and 39 match only when a left or right float respectively
        // overlaps.
        switch (elementOrder) {
            case 19:
                return true;
            case 135:
                if (leftOverlap != null)
                    return true;
                break;
            case 39:
                if (rightOverlap != null)
                    return true;
                break;
        }
        return false;
    }

    public void beginBlock(int offset, BlockContainerBox block) {

        // Blocks already laid out or nested directly in a LayoutContext only toggle skipping and
        // record nothing.
        if (block.isLaidOut() || TypeHelper.isInstance(block.getParent(), LayoutContext.class)) {
            skipping = true;
        } else {
            if ((!TypeHelper.isInstance(block, LayoutContext.class)) && (block.isBlockOrTable())) {
                suppressed = true;
                return;
            }

            if (TypeHelper.isInstance(block, LayoutContext.class))
                return;

            TextBlock env = block.getEnvironment();
            // The opening offset is recorded first, then breakMarks saves the log size, then the
            // two left float edges follow, all with action 2.
            canPlace(offset, 1, 2);
            breakMarks.push(states.size());
            canPlace(env.getFloatEdges().getLeftEdge(false), 3, 2);
            canPlace(env.getFloatEdges().getLeftEdge(false, block), 5, 2);
        }
    }

    public void endBlock(int offset, BlockContainerBox block) {

        if ((block.isLaidOut()) || (TypeHelper.isInstance(block.getParent(), LayoutContext.class))) {
            skipping = false;
        } else {
            if (!TypeHelper.isInstance(block, LayoutContext.class) && block.isBlockOrTable()) {
                suppressed = false;
                return;
            }

            if (TypeHelper.isInstance(block, LayoutContext.class))
                return;

            TextBlock env = block.getEnvironment();
            // Mirrors beginBlock in reverse: right edges first, then the closing offset.
            canPlace(env.getFloatEdges().getRightEdge(false), 4, 2);
            canPlace(env.getFloatEdges().getRightEdge(false, block), 6, 2);
            canPlace(offset, 2, 2);
            mode = 2;
            // Width 19 logs a type-9 entry of sum minus extra, which brings the extra total back
            // level with the sum.
            if (block.getContainerWidth() == 19 && (!TypeHelper.isInstance(block, LayoutContext.class)))
                canPlace(states.last().getSumHeight() - states.last().getExtra(), 9, 4);
        }
    }

    public void beginGroup(int offset, InlineLayouter layouter) {

        if (skipping || suppressed)
            return;
        // Entries with action 2 are written in threes by beginBlock and endBlock, so the entry
        // three from the end exists here.
        if (states.size() > 0 && states.last().getContainerType() == 2)
        {
            // The height of that entry is taken off the offset, with a floor of zero: offset 30
            // minus 20 gives 10, and offset 12 minus 20 gives 0.
            int previousHeight = states.get_Item(states.size() - 3).getHeight();
            if (offset > previousHeight)
                offset -= previousHeight;
            else
                offset = 0;
        }
        canPlace(offset, 1, 1);
    }

    public void endGroup(int offset, InlineLayouter layouter) {

        if (skipping || suppressed)
            return;

        canPlace(offset, 2, 1);
        mode = 1;
    }

    public boolean consumeBreak(int offset) {
        if (mode == 3)
            mode = 1;
        // A trailing break entry is removed and its height is folded into this one, so consecutive
        // breaks become one entry; for example 15 then 10 leaves a single entry of 25 with the
        // same totals.
        if (states.last() != null && states.last().getLineType() == 10)
        {
            offset += states.last().getHeight();
            states.removeAt(states.size() - 1);
        }
        return canPlace(offset, 10, 0);
    }

    public void enterLevel() {

        if (skipping || suppressed)
            return;
        depth++;
        // In mode 3, entering a level logs the saved level as a negative type-7 entry.
        if (mode == 3)
            canPlace(-savedLevel, 7, 3);
    }

    public void exitLevel(int level) {

        if (skipping || suppressed)
            return;
        depth--;
        // Example: savedLevel 8 and exitLevel(5) logs a type-7 entry of 3 and keeps 8 as the saved
        // level; otherwise mode 3 starts and the level given becomes the saved one.
        if (mode == 3 && level < savedLevel)
        {
            canPlace(savedLevel - level, 7, 3);
        }
        else
        {
            mode = 3;
            savedLevel = level;
        }
    }

    public void resetLevel() {

    }

    public void adjustLevel(int offset) {

    }

    public void flushLevel() {

    }

    public void trimLevel(int offset) {

    }

    private boolean canPlace(int offset, int key, int action) {
        if (finalized)
            return false;
        if (suppressed)
            return false;

        // Builds running totals from the last entry: key 8 copies both totals, key 9 adds the
        // offset to extra only, and every other key adds it to both. For example, totals 100 and
        // 40 with offset 20 give 120 and 60 for key 1, or 100 and 60 for key 9.
        int sumValue = 0;
        int extraValue = 0;
        switch (key)
        {
            case 8:
                if (states.size() == 0)
                {
                    sumValue = 0;
                    extraValue = 0;
                }
                else
                {
                    sumValue = states.last().getSumHeight();
                    extraValue = states.last().getExtra();
                }
                break;

            default:
                if (states.size() == 0)
                {
                    // On an empty log, ordinary keys start the sum at the offset and extra at 0,
                    // while keys 8 and 9 start both at 0.
                    sumValue = offset;
                    extraValue = 0;
                }
                else
                {
                    sumValue = states.last().getSumHeight() + offset;
                    extraValue = states.last().getExtra() + offset;
                }
                break;

            case 9:
                if (states.size() == 0)
                {
                    sumValue = 0;
                    extraValue = 0;
                }
                else
                {
                    sumValue = states.last().getSumHeight();
                    extraValue = states.last().getExtra() + offset;
                }
                break;
        }

        states.addItem(new LineMetrics2(offset, sumValue, extraValue, key, action, key == 8));
        return true;
    }

    public void pushOffset(int offset) {
        // A key-8 entry keeps the totals as they are; findTrailingLimit later returns its height.
        canPlace(offset, 8, 0);
    }

    public void setLimits(ParagraphLayout layout) {
        paragraphLayout = layout;
        pendingReset = true;
    }

    public void setSourceBound(int offset) {
        sourceBound = offset;
        pendingReset = true;
    }

    public void repeatOffset(int count, int offset) {
        // Adds count plain type-0 entries, which are the lines nextVisibleIndex stops on; a count
        // of zero or less adds nothing.
        while ((count--) > 0) {
            canPlace(offset, 0, 0);
        }
    }

    private boolean overlapsRange(int start, int end, int rangeStart, int rangeEnd) {
        // Tests whether the closed ranges start..end and rangeStart..rangeEnd share a point: for
        // example 11..40 meets 30..60 but not 41..60.
        if (start < rangeStart)
            return rangeStart <= end;
        if (start <= rangeStart)
            return true;
        return start <= rangeEnd;

    }

    private LeftFloat findLeftFloat(int rangeStart, int rangeEnd) {
        LeftFloat result = null;
        Iterator iterator = leftFloats.iterator();
        try {
            while (iterator.hasNext()) {
                LeftFloat item = (LeftFloat) iterator.next();
                if (overlapsRange(rangeStart, rangeEnd, item.getTop(), item.getBottom())) {
                    // Keeps the overlapping left float that reaches furthest right; on ties the
                    // earlier one stays.
                    if ((result == null) || result.getRight() < item.getRight())
                        result = item;
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        return result;
    }

    private RightFloat findRightFloat(int rangeStart, int rangeEnd) {
        RightFloat result = null;
        Iterator iterator = rightFloats.iterator();
        try {
            while (iterator.hasNext()) {
                RightFloat item = (RightFloat) iterator.next();
                if (overlapsRange(rangeStart, rangeEnd, item.getTop(), item.getBottom())) {
                    // Keeps the overlapping right float with the smallest position, which is the
                    // one that intrudes furthest.
                    if ((result == null) || result.getPosition() > item.getPosition())
                        result = item;
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        return result;
    }

    public LineFitResult fitLineBounds(int leftOffset, int clearance, int canvasWidth, LayoutState layoutState) {
        if (leftFloats.size() == 0 && rightFloats.size() == 0)
            return new LineFitResult(canvasWidth, finalized, depth > 0);
        if (finalized)
            return new LineFitResult(canvasWidth, true, depth > 0);

        int lineBottom = 0;
        if (states.size() > 0)
            lineBottom = states.last().getSumHeight();
        // The window is clearance units tall and sits leftOffset windows below the running sum.
        // Example: sum 100, leftOffset 2, clearance 20 gives 141..160.
        int lineTop = lineBottom + leftOffset * clearance + 1;
        RightFloat rightOverlap = findRightFloat(lineTop, lineTop + clearance - 1);
        int rightEdge = rightOverlap == null ? canvasWidth : rightOverlap.getPosition();

        LeftFloat leftOverlap = findLeftFloat(lineTop, lineTop + clearance - 1);
        // The left edge includes the float element's extent beyond its right.
        int leftEdge = leftOverlap == null ? 0 : leftOverlap.getRight() + leftOverlap.getElement().extent;

        // Only the part of the left edge beyond layoutState.clearance reduces the width. Example:
        // canvas 500, right position 400, left edge 130 and clearance 30 give min(500, 400 - 100)
        // = 300, minus rightFloatMargin because a right float is present.
        int leftIntrusion = leftEdge > layoutState.clearance ? leftEdge - layoutState.clearance : 0;
        int markOffset = 0;
        if (marks.size() > 0)
            markOffset = marks.peek();
        int width = MathUtil.min(canvasWidth, rightEdge - leftIntrusion - markOffset);
        if (rightOverlap != null)
            width -= layoutState.rightFloatMargin;
        return new LineFitResult(width, leftOverlap, rightOverlap, depth > 0, lineTop);

    }

    public int measureFloats(int index, int clearance) {
        if (leftFloats.size() == 0) return 0;
        int lineBottom = 0;
        if (states.size() > 0)
            lineBottom = states.last().getSumHeight();
        // Uses the same window as fitLineBounds, with index counting windows below the running
        // sum; only left floats are consulted.
        int base = lineBottom + clearance * index + 1;

        LeftFloat item = findLeftFloat(base, base + clearance - 1);
        return item == null ? 0 : item.getRight();
    }

    public int getFloatEnd(int index, LeftFloat[] result) {
        // result is a one-element out array and is cleared first, so callers see null whenever 0
        // is returned for lack of a float.
        result[0] = null;
        int height = 0;

        if (index >= 0 && index < states.size())
            height = states.get_Item(index).getHeight();

        if (height == 0)
            return 0;

        int sumHeight = states.get_Item(index).getSumHeight();
        // The window spans the entry's own height and ends just before its running sum; an index
        // outside the log or a zero-height entry returns 0.
        result[0] = findLeftFloat(sumHeight - height + 1, sumHeight - 1);
        if (result[0] == null)
            return 0;

        return result[0].getRight() + result[0].getElement().extent;
    }

}
