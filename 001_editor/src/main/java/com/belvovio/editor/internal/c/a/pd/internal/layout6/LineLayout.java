/*
 * Lays out one table row's line: layoutLines runs each child with its own derived state, moves the
 * line position lineY down after each child, collects the child items (placing block items around
 * border items by column mode) and stops at the first break a block child returns. layoutContent
 * then walks the collected positions, passing each child its content with shared flags, and writes
 * the cache group out before dropping it. currentBlock and currentStyle are chosen from the edge
 * children, updated per child and used by both steps, and the cache group is created lazily and
 * registered with the owner.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout6;

import com.belvovio.editor.internal.c.a.pd.internal.layout4.ListChecks;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutElement2;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Gap;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.BoxNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutElement3;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Position2;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContainerAnchor;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutIterator;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.BorderSide2;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.BorderBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutBreak;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.tables.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CssElement;
import com.belvovio.editor.internal.c.a.pd.internal.css2.InsetSpan;
import com.belvovio.editor.internal.c.a.pd.internal.css2.PageSection;
import com.belvovio.editor.internal.c.a.pd.internal.css2.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.cache.CacheGroup;
import com.belvovio.editor.internal.c.a.pd.internal.cache.CacheNode;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.Interval;
import com.belvovio.editor.internal.c.a.pd.internal.model.ItemSequence;
import com.belvovio.editor.internal.c.a.pd.internal.model.LayoutItem;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.settings.LayoutSettings;
import com.belvovio.editor.internal.c.a.pd.internal.util.IntMath;
import com.belvovio.editor.internal.c.a.pd.internal.util.ListUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class LineLayout extends LayoutBox implements LayoutElement2 {
    /**
     * Last block child met in layoutLines; its first-line flag is cleared whenever a table cell
     * sets a new line position.
     */
    private BlockLayout currentBlock = null;
    /**
     * Table cell whose border brushes applyMode uses and whose line spacing getLineSpacing folds
     * in; applyMode needs it non-null whenever it replaces a border item.
     */
    private TableCell currentStyle = null;

    /**
     * Set only by the two mark methods, and only when they receive a null offset.
     */
    private boolean leftEdgeUnset, rightEdgeUnset, leftSpaceUnset, rightSpaceUnset;
    /**
     * Handed to ContentWriter at the end of layoutContent; setOffset stores LEFT here as
     * leftOffset and every other side, null included, as rightOffset.
     */
    private Interval leftOffset, rightOffset;

    public LineLayout(TableRow row) {
        super(row);
    }

    public TableRow getContainer() {
        return (TableRow) element;
    }

    @Override
    public void reset() {
    }

    /**
     * Zero-size node at this element's offset, so a line that got no child items, or only a break,
     * still yields an item.
     */
    private BoxNode createPlaceholder() {
        return new BoxNode(0, getOffset(new Position2(this)), true);
    }

    @Override
    public int getLineSpacing() {
        // Fallback used when the element is not a CssElement; a CSS element's own line height
        // replaces it.
        int spacing = 9;
        if (element instanceof CssElement) {
            spacing = ((CssElement) element).getLineHeight();
        }

        // Operators.as gives null when currentStyle is null or not a LayoutBox, so the cell's
        // spacing is folded in only while a suitable cell is current.
        LayoutBox style = Operators.as(currentStyle, LayoutBox.class);
        if (style != null) {
            spacing = IntMath.combine(spacing, style.getLineSpacing());
        }

        return spacing;
    }

    @Override
    public List<LayoutItem> layoutLines(LayoutState state, int width) {
        // Layout starts at the state's y; every later change of lineY is followed by resetCache.
        lineY = state.getY();
        resetCache();

        List<LayoutItem> items = new List<LayoutItem>();
        List<LayoutItem> result = new List<LayoutItem>();

        prepareChildren();

        List<LayoutElement> lineElements = getLineElements();
        // When the first edge child is a block it becomes currentBlock, the second is taken as the
        // cell, and the list is reversed so the cell is laid out before the block; otherwise the
        // roles are read the other way round. The second element is reset first in both cases.
        if (hasEdgeChildren()) {
            lineElements = getLineElements();
            ((LayoutElement) lineElements.get_Item(1)).reset();
            if (Operators.is(lineElements.get_Item(0), BlockLayout.class)) {
                currentBlock = Operators.as(lineElements.get_Item(0), BlockLayout.class);
                currentStyle = Operators.as(lineElements.get_Item(1), TableCell.class);
                // Reverse list order
                lineElements.reverse();
            } else {
                currentBlock = Operators.as(lineElements.get_Item(1), BlockLayout.class);
                currentStyle = Operators.as(lineElements.get_Item(0), TableCell.class);
            }
        }

        // When canLayout refuses, whatever it put into result is returned without laying out any
        // child.
        if (!canLayout(state, result)) return result;

        placeLines(result, state, width);

        LayoutBreak breakItem = null;

        Iterator iterator = lineElements.iterator();
        try {
            while (iterator.hasNext()) {
                LayoutElement child = (LayoutElement) iterator.next();
                // Each child gets a fresh state derived from the parent, so its y and edges can be
                // read back and merged after it runs.
                LayoutState state2 = createChildState(state);

                List<LayoutItem> childElements = layoutChild(child, state, state2, width, null, null, null);
                // Bottom the child reached, used below to push lineY past it.
                int childBottom = state2.getY();

                // The parent's edges keep their other values but take start and size from the
                // child; if the child's end is -1 and this gives an end of 0, the child's edges
                // are used whole.
                Interval intersection =
                        state.getEdges().withStart(state2.getEdges().getStart()).withSize(state2.getEdges().getSize());
                if (state2.getEdges().getEnd() == -1 && intersection.getEnd() == 0)
                    intersection = state2.getEdges();
                state.setEdges(intersection);

                TableCell style = Operators.as(child, TableCell.class);
                // A table cell sets the next line position itself instead of using the child's
                // bottom.
                if (style != null) {
                    currentStyle = style;
                    int top;

                    // For a merged cell, the extra intervals of column sides 1 to the column count
                    // are unioned and extended, by the top border widths when the table has
                    // borders or else by half the side width; the resulting size becomes top.
                    if (style.isMerged()) {
                        boolean hasBorder = style.getTableContext().hasBorders();

                        int columnCount = style.getMeasurer().getColumnCount();
                        int totalBorderSize = 0;

                        Interval mergedExtra = Interval.EMPTY;
                        for (int i = 1; i <= columnCount; i++) {
                            ColorSpace2 side = style.getMeasurer().getSide(i);
                            if (side.getExtra() != null)
                                mergedExtra = mergedExtra.union(side.getExtra());
                            if (hasBorder)
                                mergedExtra = mergedExtra.extend(0 + side.getBorderTop().getStartWidth(false)
                                        + side.getBorderTop().getStartWidth(false, LayoutSettings.current())
                                        + side.getBorderTop().getEndWidth(false)
                                        + side.getBorderTop().getEndWidth(false, LayoutSettings.current()));
                            else
                                mergedExtra = mergedExtra.extend(side.width / 2);
                        }
                        top = mergedExtra.getSize();

                        PageSection options =
                                Operators.as(style.getTableContext().getProperties().getProperty(this), PageSection.class);
                        // With page-section properties present, top becomes the interval start
                        // plus the cell's total spacing when the parent LineBox (or its parent, if
                        // the LineBox has depth 0) has a nonzero depth strictly inside the merged
                        // interval.
                        if (options != null) {
                            LayoutElement p = Operators.as(getParent(), LineBox.class);
                            if (p != null && p.getDepth() == 0) p = p.getParent();
                            if (p != null && p.getDepth() != 0 && p.getDepth() < mergedExtra.getEnd())
                                if (p.getDepth() > mergedExtra.getStart())
                                    top = mergedExtra.getStart() + style.getTotalSpacing();
                        }

                        // A bordered table adds its own top border start and end widths on top.
                        if (style.getTableContext().hasBorders())
                            top += style.getTableContext().getBorderTop().getStartWidth(false)
                                    + style.getTableContext().getBorderTop().getEndWidth(false);
                    } else {
                        // Unmerged cell: top is the cell's depth minus the width of its last
                        // column side, so depth 120 with side width 20 gives 100.
                        ColorSpace2 side = style.getMeasurer().getSide(style.getMeasurer().getColumnCount());
                        top = style.getDepth() - side.width;
                    }

                    // The new top becomes the line position, the state follows it, the current
                    // block stops being on its first line, and top is recorded as pending before
                    // the renderer is released.
                    lineY = top;

                    resetCache();
                    state.setY(lineY);
                    if (currentBlock != null)
                        currentBlock.setFirstLine(false);
                    setPending(top);

                    releaseRenderer();
                } else {
                    if (child instanceof BlockLayout) {
                        currentBlock = Operators.as(child, BlockLayout.class);
                        // A block child moves the line below its bottom plus this element's space
                        // before and after, e.g. 2 + 40 + 3 = 45, only when that bottom lies past
                        // this element's depth and the element is visible.
                        if (getDepth() < childBottom && isVisible()) {
                            lineY = spaceBefore + childBottom + spaceAfter;
                            resetCache();
                            state.setY(lineY);
                        }
                    } else {
                        // Other children move lineY to their bottom only when it lies lower and
                        // the element is visible.
                        if (lineY < childBottom && isVisible()) {
                            lineY = childBottom;
                            resetCache();
                            state.setY(lineY);
                        }
                    }
                }

                // Until some child contributes items, the parent keeps taking its left value from
                // each child state.
                if (items.size() == 0) {
                    state.setLeft(state2.getLeft());
                }

                if (childElements != null && childElements.size() != 0) {
                    // A child returning only a break: from a block the break is held and the loop
                    // ends; from any other child the items are merged and returned at once,
                    // skipping finishLines, layoutParts, the spacing update and updateCache.
                    if (childElements.size() == 1 && ListChecks.hasOnlyBreak(childElements)) {
                        if (child instanceof BlockLayout) {
                            breakItem = (LayoutBreak) childElements.get_Item(0);
                            state.clearFlags();
                            break;
                        }

                        if (items.size() == 0) {
                            result.addItem(createPlaceholder());
                        }

                        ListUtils.addAll(items, childElements);
                        mergeItems(items, result);
                        return result;
                    }

                    // Block children are placed by their column count through applyMode; other
                    // children are appended.
                    if (child instanceof BlockLayout)
                        applyMode(items, childElements, currentBlock.getColumnCount());
                    else
                        ListUtils.addAll(items, childElements);

                    // A break that now ends the list after a block child stops the loop and is
                    // handled after finishLines.
                    if (child instanceof BlockLayout && ListChecks.endsWithBreak(items)) {
                        breakItem = (LayoutBreak) ListUtils.last(items);
                        state.clearFlags();
                        break;
                    }

                    // Items were added, take over the child's spacing
                    state.setSpacing(state2.getSpacing());
                }
            }
        } finally {
            // The iterator is disposed even when a child throws or the loop returns early.
            if (iterator instanceof IDisposable) {
                ((IDisposable) iterator).dispose();
            }
        }

        // An empty line without a break still yields one placeholder item.
        if (items.size() == 0) {
            // Return placeholder if nothing was added
            if (breakItem == null) {
                result.addItem(createPlaceholder());
            }
        } else {
            mergeItems(items, result);
        }

        finishLines(result, state, width);

        // Parts are laid out only when no break was met; otherwise the break is finished and
        // appended as the last result item.
        if (breakItem == null) {
            layoutParts(result, state);
        } else {
            breakItem.finish();
            result.addItem(breakItem);
        }

        // The state leaves with this element's trailing spacing, replacing what a child set.
        state.setSpacing(trailingSpacing());

        updateCache(true);
        return result;
    }

    // Merges child items into the list; mode 20 places them before a trailing border, mode 145 after a leading one
    private void applyMode(List<LayoutItem> items, List<LayoutItem> childElements, int mode) {
        // An empty list takes the children as they are, whatever the mode.
        if (items.size() == 0)
            ListUtils.addAll(items, childElements);
        else
            switch (mode) {
                case 20:
                    // With items [A, Border] and children [C], inserting before the last gives [A,
                    // C, Border], removing the old border gives [A, C], then a placeholder and a
                    // new right border from currentStyle give [A, C, P, Border'].
                    if (Operators.is(items.get_Item(items.size() - 1), BorderBox.class)) {
                        items.insertRange(items.size() - 1, childElements);
                        items.removeAt(items.size() - 1);
                        items.addItem(createPlaceholder());
                        items.addItem(createBorderItem(currentStyle.getBorderBrush(BorderSide2.RIGHT), BorderSide2.RIGHT));
                    } else if (Operators.is(items.get_Item(items.size() - 1), LayoutBreak.class))
                        if (Operators.is(items.get_Item(items.size() - 2), BorderBox.class)) {
                            // When a break follows the border the same swap happens one slot
                            // earlier, so [A, Border, Break] becomes [A, C, P, Border', Break].
                            items.insertRange(items.size() - 2, childElements);
                            items.removeAt(items.size() - 2);
                            items.insertItem(items.size() - 1, createPlaceholder());
                            items.insertItem(items.size() - 1,
                                    createBorderItem(currentStyle.getBorderBrush(BorderSide2.RIGHT), BorderSide2.RIGHT));
                        } else
                            items.insertRange(items.size() - 1, childElements);
                    else
                        ListUtils.addAll(items, childElements);
                    break;
                case 145:
                    // [Border, A] with children [C] becomes [BorderL, A], then [BorderL, C, A],
                    // then [BorderL, P, C, A]: new left border, placeholder, children, then the
                    // old items.
                    if (Operators.is(items.get_Item(0), BorderBox.class)) {
                        items.removeAt(0);
                        items.insertItem(0, createBorderItem(currentStyle.getBorderBrush(BorderSide2.LEFT), BorderSide2.LEFT));
                        items.insertRange(1, childElements);
                        items.insertItem(1, createPlaceholder());
                    } else
                        items.insertRange(0, childElements);
                    break;
                // Any other mode leaves items unchanged, so the children are not added.
                default:
                    break;
            }
    }

    protected BorderBox createBorderItem(Brush2 color, BorderSide2 side) {
        return new BorderBox(currentStyleOrNull(), color, side, true, false, this);
    }

    @Override
    public <T> void layoutContent(LayoutIterator<T> elements, LayoutState state) {
        // The node argument is not used; the call only makes sure a cache group exists before
        // content is written.
        getOrCreateCache((CacheNode) null);
        // A positive leading space from the caller is recorded as an interval.
        if (state.getLeadingSpace() > 0)
            setLeadingSpace(0.0, Interval.of(state.getLeadingSpace()));

        LayoutElement last = null;
        // All children share one derived state carrying the caller's flags and, when positive, its
        // indent.
        LayoutState layoutState = new LayoutState(0, state);
        layoutState.setFlags(state.getFlags());
        if (state.getIndent() > 0) layoutState.setIndent(state.getIndent());

        List<Position2> items = new List<Position2>();
        Position2 firstPosition = null, lastPosition = null;

        while (elements.hasNext()) {
            Position2 item = elements.next();
            // Only positions with a non-negative index count toward the first and last bounds.
            if (item.getIndex() >= 0) {
                if (firstPosition == null) firstPosition = item;
                lastPosition = item;
            }

            Position2 t = item;
            // A container anchor stands for its node; positions whose node is this element are
            // skipped unless they are boundary positions, and last ends as the node of the last
            // kept position.
            if (item instanceof ContainerAnchor) t = item.getNode();
            if (t != null) {
                if (t.getNodeAt() != this || t instanceof LayoutBox.BoundaryPosition) {
                    items.addItem(t);
                    last = t.getNodeAt();
                }
            }
        }

        checkLayout();

        // Bounds are set before and after the children run, both times from the first and last
        // indexed positions.
        setBounds(true, getStart(firstPosition), getEnd(lastPosition));

        LayoutIterator<Position2> positionIterator = new LayoutIterator<>(new ItemSequence<>(items));
        LayoutElement element;
        while ((element = positionIterator.nextElement()) != null) {
            // Flag 128 is set only for the last collected node and only when the caller's state is
            // boxed; the caller's other flags are then applied for each child.
            layoutState.setFlag(128, state.isBoxed() && element == last);
            layoutState.setFlags(state.getOther());
            element.layoutContent(positionIterator, layoutState);
        }

        setBounds(false, getStart(firstPosition), getEnd(lastPosition));

        // The cache is written with the caller's flags and both offsets, then dropped, so a later
        // call builds and registers a fresh group.
        ContentWriter.write(cache, state.getFlags(), leftOffset, rightOffset);
        releaseContext();
        cache = null;
        setFinal(lastPosition);
    }

    // Creates the cache group on first use and registers it with the owner
    @Override
    public CacheNode getOrCreateCache(CacheNode node) {
        // On first use the group takes this element's depth and is added to the owner; the inner
        // call finds the cache set and just returns it.
        if (this.cache == null) {
            this.cache = new CacheGroup();
            this.cache.setDepth(super.getDepth());
            owner.addGroup(this.cache);
            getOrCreateCache(this.cache);
        }

        return this.cache;
    }

    @Override
    public void setCache(CacheNode node) {
        // Without a current group the node is ignored; otherwise it must be a CacheGroup and its
        // contents are copied in.
        if (this.cache != null) this.cache.copyFrom((CacheGroup) node);
    }

    @Override
    public int measureOffset(int x, LayoutElement3 highlighter) {
        // No horizontal offset is measured here; every x maps to 0.
        return 0;
    }

    @Override
    public void setState(Gap gap) {
    }

    @Override
    public InsetSpan getLeftEdge() {
        // All three edges come straight from the containing row's spans.
        return getContainer().getLeftSpan();
    }

    @Override
    public InsetSpan getTopEdge() {
        return getContainer().getTopSpan();
    }

    @Override
    public InsetSpan getRightEdge() {
        return getContainer().getRightSpan();
    }

    public void setOffset(BorderSide2 anchor, Interval offset) {
        if (BorderSide2.LEFT == anchor)
            this.leftOffset = offset;
        else
            rightOffset = offset;
    }

    public void markLeftEdgeUnset(BorderSide2 anchor, Interval offset) {
        // Nothing is marked when an offset is given; a null offset sets the left flag for LEFT and
        // the right flag for any other side.
        if (offset == null)
            if (BorderSide2.LEFT == anchor)
                leftEdgeUnset = true;
            else
                rightEdgeUnset = true;
    }

    public void markRightEdgeUnset(BorderSide2 anchor, Interval offset) {
        // Same rule as above, applied to the space flags.
        if (offset == null)
            if (BorderSide2.LEFT == anchor)
                leftSpaceUnset = true;
            else
                rightSpaceUnset = true;
    }

    @Override
    public void clearCache() {
        // After the base clears its cache the group is dropped too, so getOrCreateCache will
        // create and register a new one.
        super.clearCache();
        cache = null;
    }

    /**
     * Built by getOrCreateCache; layoutContent and clearCache set it back to null.
     */
    public CacheGroup cache;
}
