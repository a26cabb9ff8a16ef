/*
 * Keeps the vertical layout of a flow as an ordered list of metric entries, each holding its own
 * height and two running totals, and places left and right floats against those totals.
 * beginElement and endElement bracket each block container, adding leading and trailing spacing
 * and clearance entries, and the two calls must nest because they share the lineStarts stack.
 * addSpace, addBreak, addPenalty, addMarker and addRepeated append entries in between. addElement
 * positions a float from the newest entry's totals and adds it to one of two float lists, and
 * layoutElementDetailed then reads those lists to give the width left for a line. The flags
 * noWrap, suppressed, skipAll and suppressDepth decide whether entries are recorded at all.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout16;

import com.belvovio.editor.internal.c.a.pd.internal.fo.BlockContainer;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Style;
import com.belvovio.editor.internal.html.rendering.RenderItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.Box;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutConstraints;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LineBreakItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LineLayoutBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout15.FlowRoot;
import com.belvovio.editor.internal.c.a.pd.internal.layout15.ParagraphLayouter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

import java.util.Iterator;

public class LineLayout
{
    /**
     * Shared by every instance; each constructor call increments it first, so serial numbers start
     * at 1 and rise by one per instance.
     */
    private static int instanceCount = 0;
    /**
     * Only the top value is read, by layoutElementDetailed, which subtracts it from the available
     * line width as an indent.
     */
    public ObjectStack<Integer> breakPoints = new ObjectStack<>();
    /**
     * When true, createBox records nothing and layoutElementDetailed returns the full width
     * flagged as no-wrap.
     */
    public boolean noWrap = false;
    public boolean finished = false;
    /**
     * findLeftFloatAt casts every entry to LeftFloat and findRightFloatAt casts every entry of
     * rightFloats to RightFloat, so each list must hold only its own kind; addElement keeps this
     * through selectFloatList.
     */
    private GenericList<BoxLayout> leftFloats = new GenericList<>();
    private GenericList<BoxLayout> rightFloats = new GenericList<>();
    /**
     * Each entry's totals are built from the entry before it in createBox, so entries may only be
     * appended, or removed from the tail as addPenalty does, without making later totals wrong.
     */
    private MetricsList items = new MetricsList();
    private LayoutState owner;
    private int startOffset = 0;
    /**
     * Starts at -1 so the first advanceIndex scans from entry 0.
     */
    private int currentIndex = -1;
    private BoxLayout current = null;
    private int serial;
    private ParagraphLayouter listener = null;
    /**
     * Used together with dirty: addElement asks the listener for space at this offset only while
     * dirty is set and the newest entry is of type 0.
     */
    private int pendingOffset = 0;
    private boolean dirty = false;
    /**
     * endElement sets this to 2 and addBreak sets it to 1; addPenalty turns a value of 3 back into
     * 1.
     */
    private int phase = 1;
    private int width;
    /**
     * Holds the item count taken after beginElement's opening entry, so endElement can find where
     * the container's own entries began.
     */
    private ObjectStack<Integer> lineStarts = new ObjectStack<>();
    /**
     * Set by beginElement for containers that are already laid out or sit directly in a FlowRoot;
     * while set, addSpace and addBreak are ignored.
     */
    private boolean skipAll = false;
    private boolean suppressed = false;
    /**
     * Raised and lowered by pushSuppression and popSuppression; any positive value stops createBox
     * and makes layoutElementDetailed return the full width.
     */
    private int suppressDepth = 0;
    private int reserved = 0;

    // Returns the index of the next item that starts a line, or -1 when the index is past the end.
    private static int findNextLineStart(int index, MetricsList list)
    {
        while (index < list.size())
        {
            index++;
            // When no later type-0 entry exists the method returns list.size(), not -1; -1 comes
            // only when the start index is already at or past the end. Example with types [1, 0,
            // 2]: from -1 it returns 1, from 1 it returns 3, from 3 it returns -1.
            if (index >= list.size() || list.get_Item(index).getContainerType() == 0)
                return index;
        }

        return -1;
    }

    /**
     * Walks parents from box up to, but not including, stop. It returns the bottom margin of the
     * nearest BlockContainerBox that has a value other than 95 and no needsRelayout flag, and puts
     * that container in containers[0] and its two margin values, summed, in offsets[0]. If nothing
     * is found above, a LineLayoutBox on the way supplies its line width instead. 95 comes back
     * when the walk reaches stop or null. containers[0] is never cleared, so callers must set it
     * first.
     */
    public static int resolveFloatHeight(Box box, Box stop, BlockContainerBox[] containers, int[] offsets)
    {
        offsets[0] = 0;
        if (box != null && box != stop)
        {
            BlockContainerBox container = (BlockContainerBox) TypeHelper.as(box, BlockContainerBox.class);
            if (container != null && container.getBottomMargin() != 95 && !container.needsRelayout)
            {
                containers[0] = container;
                offsets[0] = container.getMarginInfo().computeMargin(false, container) + container.getMarginInfo().computeMargin(false);
                return container.getBottomMargin();
            }

            // Resolve the parent first, so a container higher up takes priority over this box's
            // own line width.
            int result = resolveFloatHeight(box.getParent(), stop, containers, offsets);
            if (result == 95)
            {
                LineLayoutBox lineBox = (LineLayoutBox) TypeHelper.as(box, LineLayoutBox.class);
                if (lineBox != null && lineBox.getLineWidth() != 95)
                    result = lineBox.getLineWidth();
            }

            return result;
        }
        else
        {
            return 95;
        }
    }

    /**
     * The start offset is read once here; later changes on the owner are not picked up.
     */
    public LineLayout(LayoutState layout)
    {
        owner = layout;
        serial = ++instanceCount;
        startOffset = owner.getStartOffset();
    }

    public LayoutState getOwner()
    {
        return owner;
    }

    public ObjectStack<Integer> getBreakPoints()
    {
        return breakPoints;
    }

    public int getSerial()
    {
        return serial;
    }

    public BoxLayout getCurrent()
    {
        return current;
    }

    public int getStartOffset()
    {
        return startOffset;
    }

    /**
     * Moves the cursor to the next type-0 entry. After it returns -1 the cursor is back at -1, so
     * the next call scans again from the first entry.
     */
    public int advanceIndex()
    {
        currentIndex = findNextLineStart(currentIndex, items);
        return currentIndex;
    }

    /**
     * Same search as advanceIndex, but the cursor is left unchanged.
     */
    public int peekIndex()
    {
        return findNextLineStart(currentIndex, items);
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    /**
     * True when any BlockContainerBox from box upward, stopping before stop, has a border spacing
     * kind other than 9.
     */
    private boolean hasFloatAncestor(Box box, Box stop)
    {
        if (box != null && box != stop)
        {
            BlockContainerBox container = (BlockContainerBox) TypeHelper.as(box, BlockContainerBox.class);
            if (container != null && container.getBorderSpacing().getKind() != 9)
                return true;

            return hasFloatAncestor(box.getParent(), stop);
        }
        else
        {
            return false;
        }
    }

    /**
     * Builds a new list and leaves the given one unchanged; a float is kept unless a qualifying
     * container lies between its source's parent and box.
     */
    private GenericList<BoxLayout> excludeUnder(GenericList<BoxLayout> list, Box box)
    {
        GenericList<BoxLayout> result = new GenericList<>();
        Iterator<BoxLayout> iterator = list.iterator();

        try
        {
            while (iterator.hasNext())
            {
                BoxLayout floatBox = iterator.next();
                if (!hasFloatAncestor(floatBox.getSource().getParent(), box))
                    result.addItem(floatBox);
            }
        }
        finally
        {
            // The iterator is disposed only if it implements Disposable; the same pattern closes
            // every loop below.
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return result;
    }

    /**
     * Uses the furthest right edge among right floats, and falls back to left floats only when
     * that value is zero or less.
     */
    public int measureFloats(Box box)
    {
        int rightWidth = sumWidths(excludeUnder(rightFloats, box));
        if (rightWidth > 0)
            return rightWidth;
        else
            return sumWidths(excludeUnder(leftFloats, box));
    }

    /**
     * Despite the helper's name, this is the greatest float bottom across both lists, not a sum.
     */
    public int getMaxExtent()
    {
        return MathUtil.max(sumHeights(leftFloats), sumHeights(rightFloats));
    }

    /**
     * The second argument goes to overlaps as an inclusive end coordinate; addElement passes a
     * bottom position here.
     */
    public int measureRange(int start, int length)
    {
        return MathUtil.max(sumOverlapping(leftFloats, start, length), sumOverlapping(rightFloats, start, length));
    }

    public int measureEnd(Box box)
    {
        return MathUtil.max(measureLeft(leftFloats, box), measureLeft(rightFloats, box));
    }

    // Vertical span of the floats whose nearest block ancestor is the given box.
    private int measureLeft(GenericList<BoxLayout> list, Box box)
    {
        // Climbing starts above the source's grandparent. Non-block boxes, and a line box whose
        // parent is box, are skipped, and any other block ends the climb without a match. Matching
        // floats widen one span, so floats at 10 to 30 and 20 to 50 give 50 minus 10, which is 40,
        // and no match gives 0.
        int top = 0;
        int bottom = 0;
        int first = 1;
        Iterator<BoxLayout> iterator = list.iterator();

        try
        {
            while (iterator.hasNext())
            {
                BoxLayout floatBox = iterator.next();
                Box ancestor = floatBox.getSource().getParent().getParent();
                boolean found = false;

                while (true)
                {
                    ancestor = ancestor.getParent();
                    if (ancestor == box)
                    {
                        found = true;
                    }
                    else if (!TypeHelper.isInstance(ancestor, BlockBox.class) || TypeHelper.isInstance(ancestor, LineLayoutBox.class) && box == ancestor.getParent())
                    {
                        continue;
                    }

                    if (found)
                    {
                        if (first != 0)
                        {
                            first = 0;
                            top = floatBox.getTopOffset();
                            bottom = floatBox.getBottom();
                        }
                        else
                        {
                            top = MathUtil.min(top, floatBox.getTopOffset());
                            bottom = MathUtil.max(bottom, floatBox.getBottom());
                        }
                    }
                    break;
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return bottom - top;
    }

    /**
     * Returns the largest bottom in the list, or 0 when the list is empty.
     */
    private int sumHeights(GenericList<BoxLayout> list)
    {
        int result = 0;
        Iterator<BoxLayout> iterator = list.iterator();

        try
        {
            while (iterator.hasNext())
            {
                BoxLayout floatBox = iterator.next();
                result = MathUtil.max(result, floatBox.getBottom());
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return result;
    }

    /**
     * Returns the largest bottom among the floats whose vertical range overlaps start..length, or
     * 0 when none overlap.
     */
    private int sumOverlapping(GenericList<BoxLayout> list, int start, int length)
    {
        int result = 0;
        Iterator<BoxLayout> iterator = list.iterator();

        try
        {
            while (iterator.hasNext())
            {
                BoxLayout floatBox = iterator.next();
                if (overlaps(start, length, floatBox.getTopOffset(), floatBox.getBottom()))
                    result = MathUtil.max(result, floatBox.getBottom());
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return result;
    }

    /**
     * Returns the largest right edge in the list, or 0 when the list is empty.
     */
    private int sumWidths(GenericList<BoxLayout> list)
    {
        int result = 0;
        Iterator<BoxLayout> iterator = list.iterator();

        try
        {
            while (iterator.hasNext())
            {
                BoxLayout floatBox = iterator.next();
                result = MathUtil.max(result, floatBox.getRight());
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return result;
    }

    /**
     * Returns the neighbour on the new float's own side, so it is placed against a float of the
     * same kind.
     */
    private BoxLayout pickFloat(LeftFloat leftFloat, RightFloat rightFloat, BoxLayout box)
    {
        if (TypeHelper.isInstance(box, LeftFloat.class))
            return leftFloat;

        if (TypeHelper.isInstance(box, RightFloat.class))
            return rightFloat;

        return null;
    }

    private GenericList<BoxLayout> selectFloatList(BoxLayout box)
    {
        if (TypeHelper.isInstance(box, LeftFloat.class))
            return leftFloats;

        if (TypeHelper.isInstance(box, RightFloat.class))
            return rightFloats;

        return null;
    }

    /**
     * Scans back from the newest entry past other types. It returns the height of the first type-8
     * entry it meets, but returns 0 as soon as it meets a type 0, 2, 4 or 6 entry, so only spacing
     * after the last such boundary counts.
     */
    private int findTrailingSpacing()
    {
        int index = items.size() - 1;

        while (index >= 0)
        {
            LineMetrics2 metrics = items.get_Item(index);
            switch (metrics.getContainerType())
            {
                case 0:
                case 2:
                case 4:
                case 6:
                    return 0;

                case 8:
                    return metrics.getHeight();

                default:
                    --index;
            }
        }

        return 0;
    }

    /**
     * Only display codes 39 and 135 create a float; any other element returns at once and leaves
     * every list unchanged.
     */
    public void addElement(FlowRoot flowRoot)
    {
        BoxLayout box = null;
        switch (((Style) flowRoot.getElement()).getDisplay())
        {
            case 39:
                box = new RightFloat(flowRoot);
                break;
            case 135:
                box = new LeftFloat(flowRoot);
        }

        if (box == null)
            return;

        current = box;
        // The float's top is the newest entry's lineType, the running high-water mark, while
        // offset uses the plain height total.
        int top = items.size() > 0 ? items.last().getLineType() : 0;
        int offset = items.size() > 0 ? items.last().getSumHeight() : 0;
        int bottom = top + box.getHeight();

        // If the listener can fit the float beside the last line, that width is reserved and the
        // float moves up by the last entry's height so it shares that line. If not, dirty is
        // cleared so later floats skip the check until setListener or setPendingOffset sets it
        // again.
        if (dirty && items.size() > 0 && items.last().getContainerType() == 0)
        {
            int space = listener.getSpaceFor(pendingOffset);
            if (space >= box.getWidth())
            {
                listener.reserve(box.getWidth(), pendingOffset);
                top -= items.last().getHeight();
                bottom -= items.last().getHeight();
            }
            else
            {
                dirty = false;
            }
        }

        offset += findTrailingSpacing();

        // Probes from top + 1 so a float ending exactly at top does not count as overlapping.
        RightFloat rightFloat = findRightFloatAt(top + 1, bottom);
        int rightEdge = rightFloat == null ? box.getBaseline() : rightFloat.getLeftOffset();
        LeftFloat leftFloat = findLeftFloatAt(top + 1, bottom);
        int leftEdge = leftFloat == null ? 0 : leftFloat.getRight();
        boolean blocked = true;
        BlockContainerBox initialContainer = null;
        int extraOffset = 0;
        BlockContainerBox[] containers = {initialContainer};
        int[] offsets = {0};
        boolean needsPlacement = false;

        if ((leftFloat != null || rightFloat != null) && needsFloatPlacement(box, leftFloat, rightFloat, containers, offsets))
            needsPlacement = true;

        BlockContainerBox floatContainer = containers[0];
        int floatOffset = offsets[0];
        // The float fits between its neighbours when the gap is at least its width: left edge 100,
        // width 150 and right edge 300 leave 50, so it is placed at top.
        if (rightEdge - (leftEdge + box.getWidth()) >= 0 && !needsPlacement)
            blocked = false;

        if (blocked)
        {
            if (needsPlacement)
            {
                // Clears every overlapping float plus the resolved container's margin offset; the
                // type-9 entry raises lineType to clearTop so the next float starts below it.
                int clearTop = measureRange(top + 1, bottom) + floatOffset;
                if (floatContainer != null)
                    floatContainer.needsRelayout = true;

                addBox(clearTop - top, 9, 4);
                box.adjustPosition(null, clearTop, offset);
            }
            else
            {
                if (leftFloat != null && rightFloat != null)
                {
                    // With floats on both sides, the float may take the slot left when the shorter
                    // neighbour ends. If the left float reaches lower, it sits against the left
                    // float at the right float's bottom; otherwise it sits against the right float
                    // at the left float's bottom. Equal bottoms stay blocked.
                    if (leftFloat.getBottom() > rightFloat.getBottom())
                    {
                        if (box.getBaseline() - (leftEdge + box.getWidth()) >= 0)
                        {
                            box.adjustPosition(leftFloat, rightFloat.getBottom(), offset);
                            blocked = false;
                        }
                    }
                    else if (leftFloat.getBottom() < rightFloat.getBottom() && rightFloat.getLeftOffset() - box.getWidth() >= 0)
                    {
                        box.adjustPosition(rightFloat, leftFloat.getBottom(), offset);
                        blocked = false;
                    }
                }

                if (blocked)
                {
                    // No room beside the existing floats: move below them.
                    int below = MathUtil.max(leftFloat == null ? top : leftFloat.getBottom() + 1, rightFloat == null ? top : rightFloat.getBottom() + 1);
                    // Each missing side counts as top. The +1 starts the float one unit below the
                    // lower neighbour, and the type-9 entry moves lineType there.
                    addBox(below - top, 9, 4);
                    box.adjustPosition(null, below, offset);
                }
            }
        }
        else
        {
            box.adjustPosition(pickFloat(leftFloat, rightFloat, box), top, offset);
        }

        // selectFloatList returns null only for types other than the two float kinds, which
        // addElement never creates.
        GenericList<BoxLayout> list = selectFloatList(box);
        if (list != null)
            list.addItem(box);
    }

    /**
     * True when box or one of its parents is container; a null container never matches.
     */
    private boolean isDescendantOf(BlockContainerBox container, Box box)
    {
        if (box == null)
            return false;
        if (box == container)
            return true;
        return isDescendantOf(container, box.getParent());
    }

    /**
     * The kind comes from the float or, when it is 95 and the owner is a BlockContainerBox, from
     * resolveFloatHeight. 39 and 135 are the codes addElement maps to right and left floats, and
     * 19 checks both sides. After a resolve, a neighbour inside the found container is ignored, so
     * only outside floats force placement below.
     */
    private boolean needsFloatPlacement(BoxLayout box, LeftFloat leftFloat, RightFloat rightFloat, BlockContainerBox[] containers, int[] offsets)
    {
        int type = box.getColumnIndex();
        boolean resolved = false;

        if (type == 95 && TypeHelper.isInstance(owner, BlockContainerBox.class))
        {
            type = resolveFloatHeight(box.getContainer(), owner, containers, offsets);
            resolved = true;
        }

        switch (type)
        {
            case 19:
                if (leftFloat != null && !(resolved && isDescendantOf(containers[0], leftFloat.getContainer())) || rightFloat != null && !(resolved && isDescendantOf(containers[0], rightFloat.getContainer())))
                    return true;

                break;
            case 39:
                if (rightFloat != null && !(resolved && isDescendantOf(containers[0], rightFloat.getContainer())))
                    return true;

                break;
            case 135:
                if (leftFloat != null && !(resolved && isDescendantOf(containers[0], leftFloat.getContainer())))
                    return true;
        }
        return false;
    }

    /**
     * A container that is neither laid out nor directly in a FlowRoot opens a bracket: an
     * inline-like one only sets suppressed. A block one records the last entry index when an edge
     * value is not 159, then adds a type-1 entry of height i, pushes the position of the leading
     * spacing and adds two leading spacing entries. Every other container sets skipAll.
     */
    public void beginElement(int i, BlockContainerBox container)
    {
        if (!container.isLaidOut() && !TypeHelper.isInstance(container.getParent(), FlowRoot.class))
        {
            if (!TypeHelper.isInstance(container, FlowRoot.class) && container.isInlineLike())
            {
                suppressed = true;
            }
            else
            {
                if (TypeHelper.isInstance(container, FlowRoot.class))
                    return;

                if (container.getLeftEdge() != 159 || container.getRightEdge() != 159)
                    container.setLineWidth(items.size() - 1);

                BlockContainer blockContainer = container.getFormatContext();
                addBox(i, 1, 2);
                // The push must follow the type-1 entry so endElement can read that entry's total
                // as the container's starting height.
                lineStarts.push(items.size());
                addBox(blockContainer.getSpacing().leadingSpacing(false), 3, 2);
                addBox(blockContainer.getSpacing().leadingSpacing(false, container), 5, 2);
            }
        }
        else
        {
            skipAll = true;
        }
    }

    /**
     * Must be called with the same container given to the matching beginElement, since it pops
     * lineStarts and clears suppressed or skipAll on the same tests.
     */
    public void endElement(int i, BlockContainerBox container, GenericList<RenderItem> list)
    {
        if (!container.isLaidOut() && !TypeHelper.isInstance(container.getParent(), FlowRoot.class))
        {
            if (!TypeHelper.isInstance(container, FlowRoot.class) && container.isInlineLike())
            {
                suppressed = false;
            }
            else
            {
                if (TypeHelper.isInstance(container, FlowRoot.class))
                    return;

                BlockContainer blockContainer = container.getFormatContext();
                int startIndex;
                int startHeight;
                if (items.size() > 0)
                {
                    startIndex = lineStarts.pop();
                    startHeight = items.get_Item(startIndex - 1).getSumHeight();

                    // When either side has a float setting other than kind 9, the container's
                    // content height is forced to the larger of the two edge spacings.
                    if (blockContainer.getFloatInfo().leftSide(container).getKind() != 9 || blockContainer.getFloatInfo().rightSide(container).getKind() != 9)
                    {
                        int clearance = MathUtil.max(blockContainer.getFloatInfo().leftSide(container).getEdge().getSpacing(container), blockContainer.getFloatInfo().rightSide(container).getEdge().getSpacing(container));

                        if (items.last().getSumHeight() > startHeight + clearance)
                        {
                            // Too tall: search back through the container's entries for an earlier
                            // clearance entry to offset with a negative one. A type-12 entry after
                            // a type-11 entry gets a matching pair so both totals drop together.
                            // Any other entry with height stops the search without change.
                            for (int index = items.size() - 1; index > startIndex - 1; --index)
                            {
                                if (items.get_Item(index).getContainerType() == 11)
                                {
                                    addBox(-items.last().getSumHeight() + startHeight + clearance, 11, 2);
                                    break;
                                }
                                else if (items.get_Item(index).getContainerType() == 12 && items.get_Item(index - 1).getContainerType() == 11)
                                {
                                    int delta = -items.last().getSumHeight() + startHeight + clearance;
                                    addBox(delta, 11, 2);
                                    addBox(delta, 12, 2);
                                    break;
                                }
                                else if (items.get_Item(index).getHeight() != 0)
                                {
                                    break;
                                }
                            }
                        }
                        else if (items.last().getSumHeight() - startHeight < clearance)
                        {
                            // Too short: a type-11 entry adds the missing height. Example: start
                            // 100, clearance 50, total 120 gives 30, bringing the total to 150. A
                            // type-12 entry then raises lineType to match when it lags behind.
                            addBox(clearance - items.last().getSumHeight() + startHeight, 11, 2);
                            if (items.last().getSumHeight() > items.last().getLineType())
                                addBox(items.last().getSumHeight() - items.last().getLineType(), 12, 2);
                        }
                    }
                }

                addBox(blockContainer.getSpacing().trailingSpacing(false), 4, 2);
                addBox(blockContainer.getSpacing().trailingSpacing(false, container), 6, 2);
                addBox(i, 2, 2);
                phase = 2;

                // A type-9 entry of sumHeight minus lineType sets lineType equal to sumHeight in
                // either direction: total 200 with lineType 260 adds -60 and leaves lineType at
                // 200.
                if (container.getBottomMargin() == 19 && !TypeHelper.isInstance(container, FlowRoot.class))
                    addBox(items.last().getSumHeight() - items.last().getLineType(), 9, 4);

                if (container.getLeftEdge() != 159 || container.getRightEdge() != 159)
                {
                    container.setLineWidth(items.size() - 1);
                    int breakHeight = 0;
                    Iterator<RenderItem> iterator = list.iterator();

                    try
                    {
                        while (iterator.hasNext())
                        {
                            RenderItem item = iterator.next();
                            LineBreakItem lineBreak = (LineBreakItem) TypeHelper.as(item, LineBreakItem.class);
                            if (lineBreak != null)
                                breakHeight += lineBreak.getHeight();
                        }
                    }
                    finally
                    {
                        if (TypeHelper.isInstance(iterator, Disposable.class))
                            ((Disposable) iterator).dispose();
                    }

                    // Height used since the container's final break entry, or since the start when
                    // newFinalBreak returns -1. If the list's line breaks need more, a type-10
                    // entry adds the rest: breaks of 40 against 25 used add 15.
                    int consumed = 0;
                    if (items.size() > 0)
                        consumed = items.last().getSumHeight() - (container.newFinalBreak() == -1 ? 0 : items.get_Item(container.newFinalBreak()).getSumHeight());

                    if (breakHeight > consumed)
                        addBox(breakHeight - consumed, 10, 2);
                }
            }
        }
        else
        {
            skipAll = false;
        }
    }

    /**
     * Skipped inside suppressed or skipAll regions.
     */
    public void addSpace(int i, LineLayoutBox lineBox)
    {
        if (skipAll || suppressed)
            return;

        // Right after an entry with flags 2, the space is reduced by the height of the entry three
        // from the end, which directly after beginElement is its type-1 entry. Example: that entry
        // is 12 high, so a space of 20 becomes 8 and a space of 10 becomes 0.
        if (items.size() > 0 && items.last().getFlags() == 2)
        {
            int previous = items.get_Item(items.size() - 3).getHeight();
            if (i == 0 || i <= previous)
                i = 0;
            else
                i -= previous;
        }

        addBox(i, 1, 1);
    }

    /**
     * Adds a type-2 entry with flags 1 and resets phase to 1; ignored inside suppressed or skipAll
     * regions.
     */
    public void addBreak(int i, LineLayoutBox lineBox)
    {
        if (skipAll || suppressed)
            return;

        addBox(i, 2, 1);
        phase = 1;
    }

    /**
     * Swaps a trailing type-10 entry for a type-0 entry of the same height; both use the default
     * totals rule, so the totals stay the same while the entry becomes a line start for
     * findNextLineStart.
     */
    public void removeTrailingPenalty()
    {
        if (items.size() > 0 && items.last().getContainerType() == 10)
        {
            int height = items.last().getHeight();
            items.removeAt(items.size() - 1);
            addBox(height, 0, 0);
        }
    }

    /**
     * Consecutive penalties merge into one: a trailing 5 followed by addPenalty(7) leaves a single
     * type-10 entry of 12. Returns whether createBox accepted the entry.
     */
    public boolean addPenalty(int i)
    {
        if (phase == 3)
            phase = 1;

        if (items.size() > 0 && items.last().getContainerType() == 10)
        {
            i += items.last().getHeight();
            items.removeAt(items.size() - 1);
        }

        return addBox(i, 10, 0);
    }

    public void pushSuppression()
    {
        ++suppressDepth;
    }

    public void popSuppression()
    {
        --suppressDepth;
    }

    public void flushPending()
    {
    }

    /**
     * The argument is ignored; a zero-height type-0 entry with flags 5 adds a line start without
     * changing any total.
     */
    public void addMarker(int i)
    {
        addBox(0, 0, 5);
    }

    /**
     * Returns null under noWrap, suppressed or a positive suppressDepth. sumHeight is the running
     * height total and lineType a high-water mark. Type 8 changes neither, types 9 and 12 move
     * only lineType, type 11 moves only sumHeight, and every other type adds to sumHeight and
     * raises lineType to at least that. Example from 40 and 55: adding 20 gives 60 and 60.
     */
    private LineMetrics2 createBox(int height, int containerType, int flags)
    {
        if (noWrap || suppressed)
            return null;

        if (suppressDepth > 0)
            return null;

        int sumHeight;
        int lineType;
        switch (containerType)
        {
            case 8:
                sumHeight = items.size() == 0 ? 0 : items.last().getSumHeight();
                lineType = items.size() == 0 ? 0 : items.last().getLineType();
                break;
            case 9:
            case 12:
                sumHeight = items.size() == 0 ? 0 : items.last().getSumHeight();
                lineType = items.size() == 0 ? height : items.last().getLineType() + height;
                break;
            case 11:
                sumHeight = items.size() == 0 ? height : items.last().getSumHeight() + height;
                lineType = items.size() == 0 ? 0 : items.last().getLineType();
                break;

            default:
                sumHeight = items.size() == 0 ? height : items.last().getSumHeight() + height;
                lineType = items.size() == 0 ? 0 : items.last().getLineType();
                if (sumHeight > lineType)
                    lineType = sumHeight;
                break;
        }

        return new LineMetrics2(height, sumHeight, lineType, containerType, flags, containerType == 8);
    }

    /**
     * Returns false and leaves the list unchanged when createBox refuses the entry.
     */
    private boolean addBox(int height, int containerType, int flags)
    {
        LineMetrics2 metrics = createBox(height, containerType, flags);
        if (metrics == null)
            return false;

        items.addItem(metrics);
        return true;
    }

    /**
     * Type-8 entries keep both totals unchanged; findTrailingSpacing later reads their height and
     * addElement adds it to a float's offset.
     */
    public void addBlockSpacing(int i)
    {
        addBox(i, 8, 0);
    }

    /**
     * Setting a listener re-enables the shared-line check in addElement.
     */
    public void setListener(ParagraphLayouter listener)
    {
        this.listener = listener;
        dirty = true;
    }

    public void setPendingOffset(int pendingOffset)
    {
        this.pendingOffset = pendingOffset;
        dirty = true;
    }

    /**
     * Adds one zero-flag type-0 entry per count; a count of zero or less adds none.
     */
    public void addRepeated(int count, int height)
    {
        while (count-- > 0)
            addBox(height, 0, 0);
    }

    /**
     * Closed-range test of start..end against top..bottom, so touching ends count: 5..10 against
     * 10..20 overlaps.
     */
    private boolean overlaps(int start, int end, int top, int bottom)
    {
        if (start < top)
            return top <= end;

        if (start > top)
            return start <= bottom;

        return true;
    }

    /**
     * Among left floats overlapping the range, picks the one whose right edge lies furthest right;
     * on a tie the earlier float is kept.
     */
    private LeftFloat findLeftFloatAt(int start, int end)
    {
        LeftFloat best = null;
        Iterator<BoxLayout> iterator = leftFloats.iterator();

        try
        {
            while (iterator.hasNext())
            {
                BoxLayout next = iterator.next();
                LeftFloat candidate = (LeftFloat) next;
                if (overlaps(start, end, candidate.getTopOffset(), candidate.getBottom()) && (best == null || best.getRight() < candidate.getRight()))
                    best = candidate;
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return best;
    }

    /**
     * Among right floats overlapping the range, picks the one whose left offset is smallest, which
     * is the tightest right limit.
     */
    private RightFloat findRightFloatAt(int start, int end)
    {
        RightFloat best = null;
        Iterator<BoxLayout> iterator = rightFloats.iterator();

        try
        {
            while (iterator.hasNext())
            {
                BoxLayout next = iterator.next();
                RightFloat candidate = (RightFloat) next;
                if (overlaps(start, end, candidate.getTopOffset(), candidate.getBottom()) && (best == null || best.getLeftOffset() > candidate.getLeftOffset()))
                    best = candidate;
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return best;
    }

    /**
     * Kind 95 returns 0 at once, and unlisted kinds use an extent of 0. The result is the distance
     * from the current height total down to the chosen floats' bottom, plus extra, never below 0.
     * Example: kind 135, left bottom 120, total 80 and extra 5 give 45.
     */
    public int measureByKind(int kind, int extra)
    {
        int extent = 0;
        switch (kind)
        {
            case 19:
                extent = getMaxExtent();
                break;
            case 39:
                extent = sumHeights(rightFloats);
                break;
            case 95:
                return extent;
            case 135:
                extent = sumHeights(leftFloats);
                break;
        }

        int result = extent - (items.size() > 0 ? items.last().getSumHeight() : 0) + extra;
        return result < 0 ? 0 : result;
    }

    /**
     * Calls layoutElementDetailed and drops its out values.
     */
    public LineOffsets layoutElement(int line, int lineHeight, int maxWidth, LayoutConstraints constraints, int shift)
    {
        int start = 0;
        RightFloat rightFloat = null;
        int[] offsets = {0};
        RightFloat[] rightFloats = {rightFloat};
        LineOffsets result = layoutElementDetailed(line, lineHeight, maxWidth, constraints, shift, offsets, rightFloats);
        int offset = offsets[0];
        RightFloat rightFloat2 = rightFloats[0];
        return result;
    }

    public LineOffsets layoutElementDetailed(int line, int lineHeight, int maxWidth, LayoutConstraints constraints, int shift, int[] offsets, RightFloat[] rightFloats)
    {
        offsets[0] = 0;
        rightFloats[0] = null;

        if (leftFloats.size() == 0 && this.rightFloats.size() == 0 || suppressDepth > 0)
            return new LineOffsets(maxWidth, noWrap);

        if (noWrap)
            return new LineOffsets(maxWidth, true);

        int top = (items.size() > 0 ? items.last().getSumHeight() - shift : 0) + line * lineHeight + 1;
        int bottom = top + lineHeight - 1;
        RightFloat rightFloat = findRightFloatAt(top, bottom);
        rightFloats[0] = rightFloat;

        int rightEdge = rightFloat == null ? maxWidth : rightFloat.getLeftOffset();
        LeftFloat leftFloat = findLeftFloatAt(top, bottom);
        int leftEdge = leftFloat == null ? 0 : leftFloat.getRight() + leftFloat.getContainer().spacing;

        // With constraints, the left edge is kept only when it exceeds their maximum width and is
        // then reduced by it; otherwise the left float is dropped. Without constraints it is used
        // as found.
        if (constraints != null && leftEdge > constraints.getMaxWidth())
            leftEdge -= constraints.getMaxWidth();
        else if (constraints != null)
        {
            leftFloat = null;
            leftEdge = 0;
        }

        offsets[0] = leftEdge;
        int indent = 0;

        if (breakPoints.size() > 0)
            indent = breakPoints.peek();

        // Example: width 500, right float at 400, left edge 120 and indent 10 give min(500, 270),
        // which is 270. The result is not clamped at zero.
        int lineWidth = MathUtil.min(maxWidth, rightEdge - leftEdge - indent);
        if (rightFloat != null && constraints != null)
            lineWidth -= constraints.reserved;

        return new LineOffsets(lineWidth, leftFloat, rightFloat, top);
    }

    /**
     * Same band as layoutElementDetailed but with no shift, and it returns only the left float's
     * right edge without its container spacing.
     */
    public int measureFloatSpan(int line, int lineHeight)
    {
        if (leftFloats.size() == 0)
            return 0;

        int top = (items.size() > 0 ? items.last().getSumHeight() : 0) + line * lineHeight + 1;
        LeftFloat leftFloat = findLeftFloatAt(top, top + lineHeight - 1);
        return leftFloat == null ? 0 : leftFloat.getRight();
    }

    /**
     * Probes the vertical span of entry i, its total minus its height plus 1 up to its total minus
     * 1: an entry 20 high at total 100 probes 81 to 99. An index out of range or a zero-height
     * entry gives 0 and leaves found[0] null.
     */
    public int measureFloatBefore(int i, LeftFloat[] found)
    {
        found[0] = null;
        int height = i >= 0 && i < items.size() ? items.get_Item(i).getHeight() : 0;
        if (height == 0)
            return 0;

        int sumHeight = items.get_Item(i).getSumHeight();
        found[0] = findLeftFloatAt(sumHeight - height + 1, sumHeight - 1);

        if (found[0] == null)
            return 0;
        else
            return found[0].getRight() + found[0].getContainer().spacing;
    }
}
