/*
 * Builds the stream of line-layout items for a paragraph-like element and its children, then
 * resolves dynamic spacing in that stream. layoutLinesWithStack drives one pass. It fits the
 * width, may emit a forced break through tryLayoutEmpty, and adds leading decoration and borders
 * through beginLayout. It then lays out each child with cloned flags, widens resizable elements,
 * and joins child fragments with break items and SpacingCollapser before closing with endLayout.
 * Later, resolveItems regroups the items by owner, lets each owner resolve its own run, and wraps
 * the result in this element's start and end spacing. insertAt and addChild route flex adjustments
 * up the context chain, and the measured and leadingDone flags persist between passes until reset
 * clears them.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListContext;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageContext;
import com.belvovio.editor.internal.c.a.s.internal.blocks.TableContext;
import com.belvovio.editor.internal.c.a.s.internal.blocks.BlockContainer;
import com.belvovio.editor.internal.c.a.s.internal.borders.BorderEdge;
import com.belvovio.editor.internal.c.a.s.internal.borders.BreakStyle;
import com.belvovio.editor.internal.c.a.s.internal.borders.CommonBordersAndPadding;
import com.belvovio.editor.internal.c.a.s.internal.borders.DimensionProvider;
import com.belvovio.editor.internal.c.a.s.internal.borders.ScalePercent;
import com.belvovio.editor.internal.c.a.s.internal.cells.CellLayout;
import com.belvovio.editor.internal.c.a.s.internal.cells.ItemMetrics;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;
import com.belvovio.editor.internal.c.a.s.internal.layout.FloatingContainer;
import com.belvovio.editor.internal.c.a.s.internal.layout.LineLayout3;
import com.belvovio.editor.internal.c.a.s.internal.layout2.LineBox;
import com.belvovio.editor.internal.c.a.s.internal.layout2.LineLayout;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.pagination.Element2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutContainer;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.rendering.BidirectionalCursor;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.text.util.BreakClassRules;
import com.belvovio.editor.internal.text.util.ListHelper;
import com.belvovio.editor.internal.layout.values.InfiniteLengthProvider;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/// Defines common behavior of paragraph elements and containers.
public abstract class ParagraphLayout extends BaseLayoutElement implements Layoutable {
    /**
     * Divisor in toLayoutUnits and multiplier in insertAt, so layout widths returned from insertAt
     * are whole multiples of it; it must be nonzero for the conversion to give a finite result.
     */
    protected int pixelScale;
    /**
     * Accumulated by insertAt for AFTER-side spacing items that have no parent context, cleared by
     * addChild, and emitted ahead of the arranged items by resolveItems.
     */
    protected int startSpacing;
    /**
     * Counterpart of startSpacing for the other spacing side; resolveItems emits it after the
     * arranged items.
     */
    protected int endSpacing;
    /**
     * Set by the first tryLayoutEmpty call so the forced-break check runs once per layout; reset
     * clears it.
     */
    protected boolean measured;
    /**
     * Ensures the left decoration and leading policy are applied only on the first beginLayout
     * call; it also makes the left border active only on that first call.
     */
    protected boolean leadingDone;
    /**
     * Width offered to this element; fitWidth and reserveWidth subtract contentWidth and
     * paddingWidth from it, and the child loop may raise it for resizable elements.
     */
    protected int availableWidth;
    protected int contentWidth;
    protected int paddingWidth;
    protected int reservedWidth;
    protected LayoutContainer currentFrame;
    /**
     * Indexed by the start and end of an IndexRange when insertAt distributes width over a range
     * of items.
     */
    protected List<SizedItem> childItems;
    /**
     * Filled lazily by getContext and reused on every later call.
     */
    private Position2 cachedContext;
    /**
     * Layout width produced by fitWidth or reserveWidth and read back through getLayoutWidth.
     */
    private int width;

    private int getWidth() {
        return width;
    }

    private void setWidth(int value) {
        width = value;
    }

    /// Initializes a new instance of the {@link ParagraphLayout} class.
    ///
    /// @param owner
    /// The owner.
    public ParagraphLayout(FoElement owner) {
        super(owner);
        setLayoutDirty(true);
    }

    /// Gets the current frame.
    ///
    /// @return The current frame.
    protected final LayoutContainer getCurrentFrame() {
        return currentFrame;
    }

    /// Sets the current frame.
    ///
    /// @param value
    /// The {@link LayoutContainer} to set as current frame.
    protected final void setCurrentFrame(LayoutContainer value) {
        currentFrame = value;
    }

    /// Validates the length.
    ///
    /// @param length
    /// The length.
    /// @param padding
    /// The layout inset.
    public final void validateLength(double length, LayoutInset padding) {
        // Only a nonzero computed length is tracked, as a fresh element carrying that minimum
        // width; a zero result tracks nothing.
        int cachedLength = LayoutHelper.computeLength(length, padding);
        if (cachedLength != 0) {
            Element2 tracked = new Element2();
            tracked.setMinWidth(cachedLength);
            tracker.track(tracked);
        }
    }

    /// Attaches the specified item to the frame.
    ///
    /// @param item
    /// The layout item.
    /// @param frame
    /// The layout frame.
    protected final void attachToFrame(LayoutItem item, LayoutContainer frame) {
        // The item must actually be an Element2, or the cast throws. After adding it, the frame is
        // re-tracked so that it is laid out again.
        frame.addItem((Element2) item);
        refreshFrame();
    }

    /// Appends the specified item to layout tree.
    ///
    /// @param item
    /// The layout item.
    ///
    @Override
    public void appendLayoutItem(LayoutItem item) {
        // Uses the frame set through setCurrentFrame, so a frame must have been assigned before
        // items are appended.
        attachToFrame(item, getCurrentFrame());
    }

    /// Tells the layout system that the frame has changed and needs to be relayouted.
    protected void refreshFrame() {
        // With no current frame there is nothing to re-track, so the call does nothing.
        if (getCurrentFrame() != null) {
            tracker.track(getCurrentFrame());
        }
    }

    /// Gets the context of this layout element.
    ///
    /// @return The {@link Position2} object.
    ///
    protected Position2 getContext() {
        // The first call creates a ChildContext with a null parent; every later call returns that
        // same instance, so all border, padding and break items made through getContext share one
        // context object.
        Position2 context = cachedContext;
        if (context == null) {
            {
                context = (cachedContext = new ChildContext(this, null));
            }

        }

        return context;
    }

    protected final int toLayoutUnits(int pixels) {
        // Divides by pixelScale in floating point and rounds to a whole number; for example, 30
        // pixels at a scale of 10 gives 3.0 and returns 3.
        return TypeHelper.toInt(Double.valueOf(MathHelper.round((double) ((float) pixels / pixelScale))), 14);
    }

    protected final int fitWidth() {
        // Remaining width after content and padding; for example, 100 available with content 60
        // and padding 20 gives 20. With padding 50 the result is -10, so an overflow is reported
        // and the width is clamped to 0.
        int adjustedWidth = availableWidth - (contentWidth + paddingWidth);
        if (adjustedWidth < 0) {
            ItemLookup.forKey(getLayoutRoot().getSettings().getItemKey()).reportOverflow(this, getLayoutRoot().getCurrentLine(), adjustedWidth, getLayoutRoot().getLayoutMode());
            adjustedWidth = 0;
        }

        setLayoutWidth(adjustedWidth);
        return adjustedWidth;
    }

    protected final int reserveWidth(int additionalWidth) {
        // Unlike fitWidth, a shortfall is taken out of paddingWidth while the requested width is
        // kept. For example, 100 available, 30 requested, content 60 and padding 20 gives -10,
        // which is reported; padding becomes 10 and the layout width stays 30.
        int adjustedWidth = availableWidth - (additionalWidth + (contentWidth + paddingWidth));
        if (adjustedWidth < 0) {
            ItemLookup.forKey(getLayoutRoot().getSettings().getItemKey()).reportOverflow(this, getLayoutRoot().getCurrentLine(), adjustedWidth, getLayoutRoot().getLayoutMode());
            paddingWidth += adjustedWidth;
        }

        setLayoutWidth(additionalWidth);
        return additionalWidth;
    }

    /// Lays out lines of this layoutable element.
    ///
    /// @param flags
    /// The layout flags.
    /// @param snapshot
    /// The snapshot to be used for rollback.
    ///
    /// @return The rendered lines.
    ///
    @Override
    public List<RenderContext2> layoutLines(LayoutFlags flags, int snapshot) {
        // A null path means the children are traversed from the start through getNextChild instead
        // of resuming at a given child.
        return layoutLinesWithStack(flags, snapshot, null, null, null);
    }

    /// Lays out lines of this layoutable element.
    ///
    /// @param flags
    /// The layout flags.
    /// @param snapshot
    /// The snapshot to be used for rollback.
    /// @param queue
    /// A stack representing the path of the element to start laying out from.
    /// @param tailContext
    /// The context passed on to the child laid out along the path.
    /// @param tail
    /// The child to start from when the path is empty.
    ///
    /// @return The rendered lines.
    ///
    @Override
    public List<RenderContext2> layoutLinesWithStack(LayoutFlags flags, int snapshot, Stack<ItemTransform> queue, Position2 tailContext, ItemTransform tail) {
        // The width is taken from the caller's flags and the layout width is recomputed before any
        // item is produced, because cloneState passes this width on to every child.
        availableWidth = flags.getAvailableWidth();
        fitWidth();
        // A null queue means a plain layout. A non-null but empty queue means the path ends here
        // and layout resumes at tail; a non-empty queue still has path elements to pop.
        boolean pathDefined = queue != null;
        boolean pathProvided = pathDefined && queue.size() != 0;
        // renderFragment collects the joined child items, while results receives decorations,
        // borders and finally the merged fragment.
        List<RenderContext2> renderFragment = new List<RenderContext2>();
        List<RenderContext2> results = new List<RenderContext2>();

        // If a forced break was emitted for this element, only that break is returned.
        if (!tryLayoutEmpty(flags, results)) {
            return results;
        }

        // Runs before the children so that leading decoration, borders and padding precede all
        // child items in results.
        beginLayout(results, flags, snapshot);

        // Iterate over all the children of this item, layout them and concatenate the resulting line items.
        BreakContext nested = null;
        ItemTransform firstChild;
        if (pathDefined) {
            // Resumes at the next element popped from the path, or at tail when the path is empty;
            // setActiveChild positions the iteration so that getNextChild continues after this
            // child.
            firstChild = !pathProvided ? tail : queue.pop();
            setActiveChild(firstChild);
        } else {
            firstChild = getNextChild();
        }

        for (ItemTransform child = firstChild; child != null; child = getNextChild()) {
            // Each child gets its own copy of the flags, so its changes reach the parent only
            // through the explicit takeovers below (inset, width, leading and trailing policy).
            LayoutFlags childFlags = cloneState(flags);

            List<RenderContext2> fragment;
            // Only the first child receives the rest of the path; clearing pathProvided makes all
            // later siblings take the plain branch.
            if (pathDefined && pathProvided) {
                fragment = layoutChild(child, flags, childFlags, snapshot, queue, tailContext, tail);
                pathProvided = false;
            } else {
                // When resuming along a path, every child laid out without the path, including
                // tail itself when the path was empty, is reset first so it starts fresh.
                if (pathDefined) {
                    child.reset();
                }

                fragment = layoutChild(child, flags, childFlags, snapshot, null, null, null);
            }

            int adjustedWidth = childFlags.getAvailableWidth();
            // The parent inset is shifted by the child's minimum and resized to the child's total.
            // If the child reported an extent of -1 and the combined inset has extent 0, the
            // child's inset is used unchanged.
            LayoutInset inset = flags.getInset().withOffset(childFlags.getInset().getMin()).withSize(childFlags.getInset().getTotal());
            if ((childFlags.getInset().getExtent() == -1) && (inset.getExtent() == 0)) {
                inset = childFlags.getInset();
            }

            flags.setInset(inset);

            // Line layouts may require a minimum width computed from their metrics.
            LineLayout line = TypeHelper.asType(child, LineLayout.class);
            if (line != null) {
                {
                    int borderWidth;
                    // For wrapped lines, the item insets are summed, but the extent is overwritten
                    // on every iteration, so the final extent comes from the last metric item
                    // alone.
                    if (line.isWrapped()) {
                        boolean reserveWidth = line.getWidth().isKeepTogether();
                        int breakLength = 0;

                        LayoutInset lineInset = LayoutInset.ZERO;

                        // Metrics are read with indices from 1 to count; with a count of zero the
                        // inset stays ZERO and the border width is its total.
                        int limit = line.getMetrics().getCount();
                        for (int i = 1; i <= limit; i++) {
                            ItemMetrics item = line.getMetrics().getItem(i);
                            LayoutInset itemInset = item.getInset();

                            if (itemInset != null) {
                                {
                                    lineInset = lineInset.add(itemInset);
                                }

                            }

                            if (reserveWidth) {
                                // Keep-together lines reserve the item's start and end spacing,
                                // each measured once with the default provider and once with
                                // InfiniteLengthProvider.
                                lineInset = lineInset.withExtent(0 + item.getSpacing().getStartWidth(false) + item.getSpacing().getStartWidth(false, InfiniteLengthProvider.getInstance()) + item.getSpacing().getEndWidth(false) + item.getSpacing().getEndWidth(false, InfiniteLengthProvider.getInstance()));
                            } else {
                                // Otherwise half the item size is used, with integer division, so
                                // a size of 31 gives 15.
                                lineInset = lineInset.withExtent(item.size / 2);
                            }
                        }

                        borderWidth = lineInset.getTotal();
                        // A percentage trailing border compares the enclosing LineBox width with
                        // the inset range; when the direct parent has width 0, its parent is used
                        // instead.
                        ScalePercent traillingWidth = TypeHelper.asType(line.getWidth().getTrailingBorder().getValue(this), ScalePercent.class);
                        if (traillingWidth != null) {
                            ItemTransform lineBox = TypeHelper.asType(getParent(), LineBox.class);
                            if (lineBox != null && lineBox.getLayoutWidth() == 0) {
                                lineBox = lineBox.getParent();
                            }

                            // Only a width strictly between the minimum and the extent switches to
                            // minimum plus the line's total width. For example, with min 10,
                            // extent 50 and a box width of 30, the border width becomes 10 +
                            // getTotalWidth().
                            if (lineBox != null && lineBox.getLayoutWidth() != 0 && (lineBox.getLayoutWidth() < lineInset.getExtent()) && (lineBox.getLayoutWidth() > lineInset.getMin())) {
                                borderWidth = lineInset.getMin() + line.getTotalWidth();
                            }

                        }

                        if (line.getWidth().isKeepTogether()) {
                            {
                                // Keep-together lines also reserve both sides of the end spacing
                                // on top of the computed border width.
                                borderWidth += line.getWidth().getEndSpacing().getStartWidth(false) + line.getWidth().getEndSpacing().getEndWidth(false);
                            }

                        }

                    } else {
                        {
                            // Unwrapped lines use their last metric item; for example, a layout
                            // width of 120 with a last item size of 20 gives a border width of
                            // 100.
                            ItemMetrics item = line.getMetrics().getItem(line.getMetrics().getCount());
                            borderWidth = line.getLayoutWidth() - item.size;
                        }

                    }

                    // Only resizable elements grow, and only when their current layout width is
                    // below the requirement; the new width is written back to flags so following
                    // children see it.
                    if (isResizable() && (getLayoutWidth() < borderWidth)) {
                        availableWidth = borderWidth;
                        fitWidth();
                        flags.setAvailableWidth(availableWidth);
                    }

                }

            } else if (TypeHelper.isInstance2(child, LineLayout3.class)) {
                // The child width is compared with this element's layout width, and content and
                // padding are added back so that fitWidth yields exactly the child width; for
                // example, content 10, padding 5 and child 80 give available 95, which fits to 80.
                if ((getLayoutWidth() < adjustedWidth) && isResizable()) {
                    availableWidth = contentWidth + adjustedWidth + paddingWidth;
                    fitWidth();
                    flags.setAvailableWidth(availableWidth);
                }

            } else if ((availableWidth < adjustedWidth) && isResizable()) {
                availableWidth = adjustedWidth;
                fitWidth();
                flags.setAvailableWidth(availableWidth);
            }

            // While nothing has been collected, each child's leading policy replaces the parent's,
            // including children whose fragment later turns out empty.
            if (renderFragment.size() == 0) {
                flags.setLeadingPolicy(childFlags.getLeadingPolicy());
            }

            // Empty children contribute no break and do not pass on their trailing policy.
            if ((fragment == null) || (fragment.size() == 0)) {
                // Nothing was laid out for this child.
                continue;
            }

            // Parts of other children may have already been laid out. If that's the case, we need to insert a
            // break element between the fragments.
            if ((renderFragment.size() != 0) && !LineFit.startsWithBreak(fragment)) {
                boolean insertBreak = true;
                // A lone kind-0 Box owned by a keep-with-next BlockContainerLayout is joined
                // without a separating break.
                if (fragment.size() == 1) {
                    Box empty = TypeHelper.asType(fragment.get_Item(0), Box.class);
                    if (empty != null) {
                        if (empty.getKind() == 0) {
                            BlockContainerLayout blockLayout = TypeHelper.asType(empty.getOwner(), BlockContainerLayout.class);
                            if ((blockLayout != null) && blockLayout.isKeepWithNext()) {
                                insertBreak = false;
                            }

                        }

                    }

                }

                if (insertBreak) {
                    addBreakItem(renderFragment, flags, childFlags);
                }

            }

            // If we're only having a break in this fragment, we will only skip if it is not the tail element.
            // If it is, we have to process it even further.
            if ((fragment.size() == 1) && LineFit.startsWithBreak(fragment)) {
                if (child.isLastChild() && !isFinished()) {
                    nested = (BreakContext) fragment.get_Item(0);
                    flags.clearFlag();
                    break;
                }

                // With nothing collected yet, an end marker is added first so this element is
                // still represented ahead of the break.
                if (renderFragment.size() == 0) {
                    {
                        results.addItem(newEndMarker());
                    }

                }

                // This path appends the break, merges and returns before endLayout runs, so no
                // closing border or decoration is added here.
                SpacingCollapser.collapse(renderFragment, fragment);
                mergeItems(renderFragment, results);
                return results;
            }

            // Merge the child's items into this fragment, collapsing adjoining spacings.
            SpacingCollapser.collapse(renderFragment, fragment);

            // If there is a breakable element in the render fragment, we can safely return to the caller.
            if (LineFit.startsWithBreakable(fragment)) {
                // The item removed is the last one of the combined list and is cast to
                // BreakContext; it is held back like the single-break case above.
                if (child.isLastChild() && !isFinished()) {
                    nested = (BreakContext) ListHelper.removeLast(renderFragment);
                    flags.clearFlag();
                    break;
                }

                // Merge the temporary fragment with results and return.
                mergeItems(renderFragment, results);
                return results;
            }

            // Take over the trailing policy of the child.
            flags.setTrailingPolicy(childFlags.getTrailingPolicy());
        }

        // If no child produced items and no break is pending, an end marker stands in for the
        // content.
        if (renderFragment.size() == 0) {
            if (nested == null) {
                results.addItem(newEndMarker());
            }

        } else {
            mergeItems(renderFragment, results);
        }

        // The closing border and decoration come before any trailing break. A pending nested break
        // replaces the owner-state break and is finished before being appended.
        endLayout(results, flags, snapshot);
        if (nested == null) {
            tryAddBreakFromState(results, flags);
        } else {
            nested.finish();
            results.addItem(nested);
        }

        // The parent sees this element's own trailing policy, overriding whatever the children
        // set.
        flags.setTrailingPolicy(getTrailingPolicy());
        markDone(true);
        return results;
    }

    /// Returns new layout state object.
    ///
    /// @param flags
    /// The layout flags.
    ///
    /// @return The {@link LayoutFlags} object.
    ///
    protected LayoutFlags cloneState(LayoutFlags flags) {
        // The copy takes the parent's spacing as its trailing policy and this element's fitted
        // availableWidth as the width offered to the child.
        LayoutFlags state = new LayoutFlags(0);
        state.copyFrom(flags);
        state.setTrailingPolicy(flags.getSpacing());
        state.setAvailableWidth(availableWidth);
        return state;
    }

    protected void beginLayout(List<RenderContext2> results, LayoutFlags flags, int snapshot) {
        // Decoration and leading policy are applied only once per layout; the left border is added
        // on every call but is active only on the first one.
        if (!leadingDone) {
            addLeftDecoration(results, snapshot);
            flags.setLeadingPolicy(getLeadingPolicy());
        }

        addLeftBorder(results, !leadingDone);
        leadingDone = true;
        // Border and padding are also registered on the flags so the line builder can track them
        // across breaks.
        addBorderItems(flags);
    }

    protected final void endLayout(List<RenderContext2> results, LayoutFlags flags, int snapshot) {
        // The right border is always active and the decoration follows it, mirroring the order
        // used on the leading side; the flags are cleared afterwards.
        addRightBorder(results, true);
        addRightDecoration(results, snapshot);
        flags.clearFlag();
    }

    protected final boolean tryLayoutEmpty(LayoutFlags flags, List<RenderContext2> results) {
        // After the first call, measured stays true, so every later call returns true without
        // checking for a break again.
        if (!measured) {
            {
                measured = true;
                if (!flags.isSuppressed() && tryAddBreakFromPolicy(results, flags)) {
                    {
                        return false;
                    }

                }

            }

        }

        return measured;
    }

    private Box newEmptyBreak() {
        return new Box(0, new ChildContext(this, null), false);
    }

    private Box newEndMarker() {
        // The end marker is a kind-0 Box whose context is wrapped through wrapContext, unlike the
        // empty break, which uses a bare ChildContext.
        return new Box(0, wrapContext(new Position2(this)), true);
    }

    private LayoutPenalty newPenaltyBreak(int width) {
        return new LayoutPenalty(0, width, false, new ChildContext(this, null), false);
    }

    private LayoutSpacing newSpacing(int width, SpacingSide side, boolean isChild) {
        return new LayoutSpacing(width, 0, 0, side, new ChildContext(this, null), isChild);
    }

    protected List<RenderContext2> layoutChild(ItemTransform child, LayoutFlags sourceFlags, LayoutFlags newFlags, int snapshot, Stack<ItemTransform> queue, Position2 context, ItemTransform tail) {
        // When the child is the first element of path, flag 16 is set on its cloned flags before
        // it is laid out.
        if (child == path.get_Item(0)) {
            newFlags.setFlags(16);
        }

        // Without a queue the child runs a plain layout; otherwise it receives the remaining path,
        // context and tail.
        return queue == null ? child.layoutLines(newFlags, snapshot) : child.layoutLinesWithStack(newFlags, snapshot, queue, context, tail);
    }

    protected final void addBreakItem(List<RenderContext2> results, LayoutFlags parentFlags, LayoutFlags childFlags) {
        // For a non-first paragraph that allows breaks, before a child that is not
        // leading-breakable, a plain break with rank 0 and priority 9 is added. It is skipped if
        // the list already ends with a break or has a short tail, and the method returns in either
        // case.
        if (!isFirst() && !parentFlags.isNoBreak() && !childFlags.isLeadingBreakable()) {
            if (!((LayoutNode) ListHelper.last(results)).isBreak() && !LineFit.hasShortTail(results)) {
                results.addItem(new BreakContext(new Position2(this), 0, 9, parentFlags));
            }

            return;
        }

        // Otherwise the paragraph policy is merged with the parent's trailing and the child's
        // leading policy. Both are reset so they are not applied again, and the merged rank and
        // priority go into the break.
        BreakOption leadingPolicy = getParagraphs().merge(parentFlags.getTrailingPolicy());
        parentFlags.resetTrailingPolicy();
        BreakOption breakResult = leadingPolicy.merge(childFlags.getLeadingPolicy());
        childFlags.resetLeadingPolicy();
        results.addItem(new BreakContext(new Position2(this), breakResult.getRank(), breakResult.getPriority(), parentFlags));
    }

    /// Inserts the specified item into the node.
    ///
    /// @param width
    /// The flex adjustment width in layout units.
    /// @param child
    /// The dynamic size node, which triggered the adjustment.
    ///
    /// @return The actual adjustment width in layout units.
    ///
    @Override
    public int insertAt(int width, SizedItem child) {
        // The child's outer context decides the route: none, an index range, this element, or
        // another ancestor.
        Position2 parentContext = child.getParent().getParentContext();
        // A break with no outer context is treated as a LayoutSpacing of this element; its width
        // is added to the matching spacing field and reported as fully applied.
        if (parentContext == null && child.isBreak()) {
            if (((LayoutSpacing) child).getKind() == SpacingSide.AFTER) {
                startSpacing += width;
            } else {
                endSpacing += width;
            }

            return width;
        }

        if (TypeHelper.isInstance2(parentContext, IndexRange.class)) {
            {
                IndexRange range = (IndexRange) parentContext;
                // Walks childItems from start to end inclusive and offers each break leaf the
                // width not yet consumed, summing what the owners actually apply.
                if (child.isBreak()) {
                    BidirectionalCursor cursor = new ListCursor<SizedItem>(childItems, range.getStart());
                    int realWidth = 0;
                    while (cursor.nextIndex() <= range.getEnd()) {
                        {
                            SizedItem leaf = (SizedItem) cursor.next();
                            if (leaf.isBreak()) {
                                realWidth += ((Layoutable) leaf.getOwner()).insertAt(width - realWidth, leaf);
                            }

                        }

                    }

                    // The applied total is converted to whole layout units and scaled back, so the
                    // result is a multiple of pixelScale, with the sign handled symmetrically; for
                    // example, scale 10 and 40 gives 4 units and returns 40.
                    return realWidth > 0 ? (pixelScale * toLayoutUnits(realWidth)) : (-pixelScale * toLayoutUnits(-realWidth));
                }

                // For a non-break child, the item at the range end is cast to LayoutPenalty. A
                // positive penalty width is forwarded to its owner instead of the requested width;
                // otherwise the requested width is reported unchanged.
                LayoutPenalty penalty2 = (LayoutPenalty) childItems.get_Item(range.getEnd());
                if (penalty2.getWidth() > 0) {
                    return ((Layoutable) penalty2.getOwner()).insertAt(penalty2.getWidth(), penalty2);
                }

                return width;
            }

        } else if ((parentContext == null) || (parentContext.getNode() == this)) {
            return 0;
        } else {
            {
                ChildContext previousContext = null;
                // The child is temporarily moved to its outer context so its owner processes it at
                // that level, then its previous parent is restored; the cast requires the parent
                // to be a ChildContext.
                previousContext = (ChildContext) child.getParent();
                child.setParent(parentContext);

                int delta = ((Layoutable) child.getOwner()).insertAt(width, child);
                child.setParent(previousContext);
                return delta;
            }

        }

    }

    /// Adds the specific spacing marker to layout tree.
    ///
    /// @param child
    /// The spacing marker.
    ///
    @Override
    public void addChild(LayoutSpacing child) {
        // Mirrors insertAt: a spacing without an outer context, or one owned here, zeroes the
        // accumulated spacing for its side instead of being forwarded.
        Position2 parentContext = child.getParent().getParentContext();
        if (parentContext == null || parentContext.getNode() == this) {
            if (child.getKind() == SpacingSide.AFTER) {
                startSpacing = 0;
            } else {
                endSpacing = 0;
            }

            return;
        }

        ChildContext previousContext = null;
        previousContext = (ChildContext) child.getParent();
        // Same temporary reparenting as insertAt, so the owner sees the item at its outer level
        // before the original parent is restored.
        child.setParent(parentContext);
        ((Layoutable) child.getOwner()).addChild(child);
        child.setParent(previousContext);
    }

    /// Resolves the dynamic items among the given layout items.
    ///
    /// @param items
    /// The layout items to be fixed.
    ///
    /// @return The fixed layout items.
    ///
    @Override
    public List<RenderContext2> resolveItems(List<RenderContext2> items, int screen) {
        // If there is a context switch inside the node, then we may need to insert preceding and trailing
        // spacings per each owner element.
        BidirectionalCursor cursor = new ListCursor<RenderContext2>(items);

        SizedItem fragment = null;
        SizedItem previousFragment = null;
        List<RenderContext2> arrangedItems = new List<RenderContext2>();
        List<RenderContext2> normalized = new List<RenderContext2>();

        int fragmentStartIndex = 0;

        // Move every item to its parent context, or to the context of this element if there is none.
        while (cursor.hasNext()) {
            {
                SizedItem item = (SizedItem) cursor.next();
                {
                    Position2 ownerContext = item.getParent().getParentContext();
                    if (ownerContext != null) {
                        item.setParent(ownerContext);
                    } else {
                        {
                            item.setParent(new Position2(this));
                            continue;
                        }

                    }

                }

            }

        }

        // The second pass splits the items into runs of consecutive items with the same owner and
        // resolves each run owned by another element.
        BidirectionalCursor fragmentCursor = new ListCursor<RenderContext2>(items);
        while (fragmentCursor.hasNext()) {
            {
                fragment = (SizedItem) fragmentCursor.next();
                // Check if the owner does not change between the previous and the current item.
                if ((previousFragment != null) && (previousFragment.getOwner() != fragment.getOwner())) {
                    Layoutable previousOwner = (Layoutable) previousFragment.getOwner();
                    Layoutable fragmentOwner = (Layoutable) fragment.getOwner();

                    // Do we have a segment that has to be resolved?
                    boolean hasSegment = false;

                    // Check if the previous context is associated with different context.
                    if (previousOwner != this) {
                        // Go through the fragment and resolve dynamic values.
                        Iterator<RenderContext2> segmentIterator = previousOwner.resolveItems(items.getRange(fragmentStartIndex, fragmentCursor.previousIndex() - fragmentStartIndex + 1), screen).iterator();
                        try {
                            while (segmentIterator.hasNext()) {
                                RenderContext2 arrangedItem = segmentIterator.next();
                                {
                                    arrangedItems.addItem(arrangedItem);
                                }

                            }

                        } finally {
                            // The iterator is disposed only when it implements IDisposable, and
                            // the finally block ensures this happens even if resolution throws.
                            if (TypeHelper.is(segmentIterator, IDisposable.class)) {
                                ((IDisposable) segmentIterator).dispose();
                            }
                        }

                        hasSegment = true;
                    }

                    // The next run starts at the index of the item that changed owner.
                    fragmentStartIndex = fragmentCursor.previousIndex();

                    // After a delegated run a penalty of 1000 is added. It is unconditional when
                    // this element is first, the previous owner is empty, or the new owner is
                    // last; otherwise it is added only if the arranged items do not already end
                    // with a break.
                    if (hasSegment && (isFirst() || previousOwner.isEmpty() || fragmentOwner.isLast())) {
                        arrangedItems.addItem(newPenaltyBreak(1000));
                    } else if (hasSegment && !((SizedItem) ListHelper.last(arrangedItems)).isBreak()) {
                        arrangedItems.addItem(newPenaltyBreak(1000));
                    }

                }

                previousFragment = fragment;
            }

        }

        // Process the last segment of the collection as well.
        if (fragment != null) {
            // The final run is delegated like the others. If this element owns it instead, the
            // last arranged item, normally the separator added after the previous run, is dropped.
            ItemTransform prevOwner = fragment.getOwner();
            if (prevOwner != this) {
                Iterator<RenderContext2> tailIterator = prevOwner.resolveItems(items.getRange(fragmentStartIndex, items.size() - fragmentStartIndex + 1), screen).iterator();
                try {
                    while (tailIterator.hasNext()) {
                        RenderContext2 arrangedItem = tailIterator.next();
                        {
                            arrangedItems.addItem(arrangedItem);
                        }

                    }

                } finally {
                    if (TypeHelper.is(tailIterator, IDisposable.class)) {
                        ((IDisposable) tailIterator).dispose();
                    }
                }

            } else if (arrangedItems.size() != 0) {
                ListHelper.removeLast(arrangedItems);
            }

        }

        // For page contexts, the leading border decides whether the start spacing needs a mandatory break.
        boolean resolvesToPage = true;
        if (TypeHelper.isInstance2(owner, PageContext.class)) {
            resolvesToPage = getLeadingBorder().isFirstLine();
        }

        if (startSpacing != 0) {
            if (!resolvesToPage) {
                normalized.addItem(newEmptyBreak());
                normalized.addItem(newPenaltyBreak(1000));
            }

            // The start spacing is emitted with SpacingSide.AFTER, matching how insertAt
            // accumulated it.
            normalized.addItem(newSpacing(startSpacing, SpacingSide.AFTER, false));
        }

        // Append the arranged items, wrapped into the context of this element.
        Iterator<RenderContext2> itemIterator = arrangedItems.iterator();
        try {
            while (itemIterator.hasNext()) {
                SizedItem item = (SizedItem) itemIterator.next();
                {
                    // Each arranged item is wrapped in a ChildContext of this element over its
                    // current parent, so later lookups can climb back through this element.
                    item.setParent(new ChildContext(this, item.getParent()));
                    normalized.addItem(item);
                }

            }

        } finally {
            if (TypeHelper.is(itemIterator, IDisposable.class)) {
                ((IDisposable) itemIterator).dispose();
            }
        }

        // For page contexts, the trailing border decides whether the end spacing needs a mandatory break.
        boolean trailingResolvesToPage = true;
        if (TypeHelper.isInstance2(owner, PageContext.class)) {
            trailingResolvesToPage = getTrailingBorder().isFirstLine();
        }

        // On the trailing side the penalty comes before the spacing and the empty box after it;
        // the spacing's child flag takes the trailingResolvesToPage value.
        if (endSpacing != 0) {
            if (!trailingResolvesToPage) {
                normalized.addItem(newPenaltyBreak(1000));
            }

            normalized.addItem(newSpacing(endSpacing, SpacingSide.BEFORE, trailingResolvesToPage));
            if (!trailingResolvesToPage) {
                normalized.addItem(newEmptyBreak());
            }

        }

        return normalized;
    }

    /// Gets the break policy of this paragraph.
    ///
    /// @return The {@link BreakOption}.
    ///
    protected final BreakOption getBreakPolicy() {
        // A Layoutable parent passes on its own paragraph policy, a floating parent forces ALWAYS,
        // and any other parent leaves AUTO.
        BreakOption breakPolicy = BreakOption.AUTO;
        if (TypeHelper.isInstance2(getParent(), Layoutable.class)) {
            breakPolicy = ((Layoutable) getParent()).getParagraphs();
        } else if (TypeHelper.isInstance2(getParent(), FloatingContainer.class)) {
            if (((FloatingContainer) getParent()).isFloat()) {
                breakPolicy = BreakOption.ALWAYS;
            }

        }

        return breakPolicy;
    }

    @Override
    public final boolean isFirst() {
        // Each of these three predicates just tests whether a policy is other than AUTO: the
        // paragraph, leading and trailing policy respectively.
        return !getParagraphs().isAuto();
    }

    @Override
    public final boolean isLast() {
        return !getLeadingPolicy().isAuto();
    }

    @Override
    public final boolean isEmpty() {
        return !getTrailingPolicy().isAuto();
    }

    /// Gets the break policy of this paragraph.
    ///
    /// @return The {@link BreakOption}.
    ///
    @Override
    public BreakOption getParagraphs() {
        // This element's own break style is merged with the policy inherited from the parent.
        return BreakOption.fromStyle(getPaddingStart()).merge(getBreakPolicy());
    }

    /// Gets the leading break policy.
    ///
    /// @return The {@link BreakOption}.
    ///
    public BreakOption getLeadingPolicy() {
        return BreakOption.fromStyle(getLeadingStyle());
    }

    /// Gets the trailing break policy.
    ///
    /// @return The {@link BreakOption}.
    ///
    public BreakOption getTrailingPolicy() {
        return BreakOption.fromStyle(getPaddingTotal());
    }

    /**
     * The base implementation throws, so any subclass that reaches getParagraphs, getLeadingPolicy
     * or getTrailingPolicy during layout must override these three style getters.
     */
    public BreakStyle getPaddingStart() {
        throw new InvalidOperationException();
    }

    public BreakStyle getLeadingStyle() {
        throw new InvalidOperationException();
    }

    public BreakStyle getPaddingTotal() {
        throw new InvalidOperationException();
    }

    protected final void addBorderItems(LayoutFlags flags) {
        // Each side is registered only when its width is positive; index 0 selects the before side
        // and index 1 the after side.
        CommonBordersAndPadding context = getBorderContext();
        if (context != null) {
            {
                if (context.getBorderBeforeWidth(false) > 0) {
                    flags.addLeadingBorder(new BorderNode(getContext(), context.getBorder(0).getValue(), RelativeSide.BEFORE, false, false, this));
                }

                if (context.getPaddingBeforeWidth(false, this) > 0) {
                    flags.addLeadingPadding(new PaddingElement(getContext(), context.getPadding(0), RelativeSide.BEFORE, false, false, this));
                }

                if (context.getBorderAfterWidth(false) > 0) {
                    flags.addTrailingBorder(new BorderNode(getContext(), context.getBorder(1).getValue(), RelativeSide.AFTER, false, false, this));
                }

                if (context.getPaddingAfterWidth(false, this) > 0) {
                    flags.addTrailingPadding(new PaddingElement(getContext(), context.getPadding(1), RelativeSide.AFTER, false, false, this));
                }

            }

        }

    }

    /**
     * The first matching owner type wins; any other owner yields null, and then no border or
     * padding items are produced.
     */
    private CommonBordersAndPadding getBorderContext() {
        if (TypeHelper.isInstance2(owner, PageContext.class)) return ((PageContext) owner).getContext();
        if (TypeHelper.isInstance2(owner, BlockContainer.class)) return ((BlockContainer) owner).getContext();
        if (TypeHelper.isInstance2(owner, TableContext.class)) return ((TableContext) owner).getContext();
        if (TypeHelper.isInstance2(owner, ListContext.class)) return ((ListContext) owner).getContext();
        if (TypeHelper.isInstance2(owner, CellLayout.class)) return ((CellLayout) owner).getContext();

        return null;
    }

    /**
     * Returns null for unsupported owners, which makes addLeftDecoration skip; resolveItems calls
     * it only for PageContext owners, so it is non-null there.
     */
    protected final BorderEdge getLeadingBorder() {
        if (TypeHelper.isInstance2(owner, PageContext.class)) return ((PageContext) owner).getOuter().before;
        if (TypeHelper.isInstance2(owner, BlockContainer.class)) return ((BlockContainer) owner).getOuter().before;
        if (TypeHelper.isInstance2(owner, TableContext.class)) return ((TableContext) owner).getOuter().before;
        if (TypeHelper.isInstance2(owner, ListContext.class)) return ((ListContext) owner).getOuter().before;
        if (TypeHelper.isInstance2(owner, CellLayout.class)) return ((CellLayout) owner).getOuter().before;

        return null;
    }

    protected final BorderEdge getTrailingBorder() {
        if (TypeHelper.isInstance2(owner, PageContext.class)) return ((PageContext) owner).getOuter().after;
        if (TypeHelper.isInstance2(owner, BlockContainer.class)) return ((BlockContainer) owner).getOuter().after;
        if (TypeHelper.isInstance2(owner, TableContext.class)) return ((TableContext) owner).getOuter().after;
        if (TypeHelper.isInstance2(owner, ListContext.class)) return ((ListContext) owner).getOuter().after;
        if (TypeHelper.isInstance2(owner, CellLayout.class)) return ((CellLayout) owner).getOuter().after;

        return null;
    }

    /**
     * On the leading side the border comes before the padding, while addRightBorder emits padding
     * first, so the padding always sits inside the border.
     */
    protected final void addLeftBorder(List<RenderContext2> results, boolean active) {
        CommonBordersAndPadding context = getBorderContext();
        if (context != null) {
            {
                if (context.getBorderBeforeWidth(false) > 0) {
                    results.addItem(new BorderNode(getContext(), context.getBorder(0).getValue(), RelativeSide.BEFORE, active, false, this));
                }

                if (context.getPaddingBeforeWidth(false, this) > 0) {
                    results.addItem(new PaddingElement(getContext(), context.getPadding(0), RelativeSide.BEFORE, active, false, this));
                }

            }

        }

    }

    protected final void addRightBorder(List<RenderContext2> results, boolean active) {
        CommonBordersAndPadding context = getBorderContext();
        if (context != null) {
            {
                if (context.getPaddingAfterWidth(false, this) > 0) {
                    results.addItem(new PaddingElement(getContext(), context.getPadding(1), RelativeSide.AFTER, false, active, this));
                }

                if (context.getBorderAfterWidth(false) > 0) {
                    results.addItem(new BorderNode(getContext(), context.getBorder(1).getValue(), RelativeSide.AFTER, false, active, this));
                }

            }

        }

    }

    protected final boolean tryAddBreakFromPolicy(List<RenderContext2> results, LayoutFlags flags) {
        // Only four specific codes produce a forced break, with rank 0 and priority -1000; any
        // other code, including the default 9, adds nothing.
        int size = computeBreakCode();
        if (size == 104 || size == 28 || size == 44 || size == 100) {
            results.addItem(new BreakContext(getContext(), 0, -1000, size, flags));
            return true;
        }

        return false;
    }

    private int computeBreakCode() {
        // Starts from 9, takes the owner's trailing size when the owner provides dimensions, and
        // combines it with the next child paragraph's code recursively through maxBreakClass.
        int breakCode = 9;

        if (TypeHelper.isInstance2(owner, DimensionProvider.class)) breakCode = ((DimensionProvider) owner).getTrailingSize();

        ParagraphLayout current = TypeHelper.asType(getNextChild(), ParagraphLayout.class);
        if (current != null) {
            breakCode = BreakClassRules.maxBreakClass(breakCode, current.computeBreakCode());
        }

        return breakCode;
    }

    protected final boolean tryAddBreakFromState(List<RenderContext2> results, LayoutFlags flags) {
        // The default of -1 matches none of the forced codes, so owners without dimensions never
        // add a break here.
        int breakCode = -1;
        if (TypeHelper.isInstance2(owner, DimensionProvider.class)) {
            breakCode = ((DimensionProvider) owner).getLeadingSize();
        }

        if (breakCode == 104 || breakCode == 28 || breakCode == 44 || breakCode == 100) {
            results.addItem(new BreakContext(getContext(), 0, -1000, breakCode, flags));
            return true;
        } else {
            return false;
        }

    }

    protected final void addLeftDecoration(List<RenderContext2> results, int snapshot) {
        BorderEdge context = getLeadingBorder();
        if (context == null) return;
        // Decoration is skipped only when both the edge and its opposite have zero length.
        if (context.getEdge(this).getSize().getLength(this) == 0 && context.getOpposite(this).getSize().getLength(this) == 0) return;

        results.addItem(new SideBorderItem(getContext(), context, RelativeSide.BEFORE, true, false, this));
    }

    protected final void addRightDecoration(List<RenderContext2> results, int snapshot) {
        BorderEdge context = getTrailingBorder();
        if (context == null) return;
        if (context.getEdge(this).getSize().getLength(this) == 0 && context.getOpposite(this).getSize().getLength(this) == 0) return;

        results.addItem(new SideBorderItem(getContext(), context, RelativeSide.AFTER, false, true, this));
    }

    protected final void mergeItems(List<RenderContext2> source, List<RenderContext2> results) {
        mergeItemsTo(source, results, false);
    }

    /**
     * Nested lists are flattened recursively in order; entries that are neither a node nor a list
     * are dropped.
     */
    protected final void mergeItemsTo(List<RenderContext2> source, List<RenderContext2> results, boolean whilespace) {
        Iterator<RenderContext2> sourceIterator = source.iterator();
        try {
            while (sourceIterator.hasNext()) {
                RenderContext2 item = sourceIterator.next();
                {
                    if (item.isNode()) {
                        appendItem(item.getNode(), results, whilespace);
                        continue;
                    }

                    if (item.isList()) {
                        mergeItemsTo(item.getList(), results, whilespace);
                    }

                }

            }

        } finally {
            if (TypeHelper.is(sourceIterator, IDisposable.class)) {
                ((IDisposable) sourceIterator).dispose();
            }
        }

    }

    protected final void appendItem(LayoutNode item, List<RenderContext2> results, boolean isSpace) {
        // Items from other owners, and every item in whitespace mode, are re-wrapped in a
        // ChildContext of this element; this element's own items keep their parent.
        if (isSpace || (item.getOwner() != this)) {
            item.setParent(wrapContext(new ChildContext(this, item.getParent())));
        }

        results.addItem(item);
    }

    /// Gets the combined content and padding width of the current item.
    ///
    /// @return Width of the combined content and padding of this item.
    ///
    public int getTotalWidth() {
        return contentWidth + paddingWidth;
    }

    /// Gets the layout width of the current node.
    ///
    /// @return The layout width of the current node.
    ///
    @Override
    public int getLayoutWidth() {
        return getWidth();
    }

    /// Sets the layout width of the current node.
    ///
    /// @param value
    /// The value to be layed out into.
    ///
    protected void setLayoutWidth(int value) {
        setWidth(value);
    }

    @Override
    public int getPriority() {
        return -1;
    }

    /// Resets the control to its original state.
    ///
    @Override
    public void reset() {
        // Clearing both flags makes the next layout redo the forced-break check and re-emit the
        // leading decoration.
        super.reset();
        measured = false;
        leadingDone = false;
    }

    /**
     * Holds inclusive start and end indices into childItems, as insertAt walks and indexes them.
     */
    protected static class IndexRange extends Position2 {
        private int start;
        private int end;

        public final int getStart() {
            return start;
        }

        public final int getEnd() {
            return end;
        }
    }

    /**
     * Scans a list for its first BEFORE side marker and its last AFTER side marker. Any Box clears
     * the AFTER marker, so only a marker with no Box after it counts, and a Box of non-zero kind
     * makes the list ineligible for full collapsing.
     */
    private static class SpacingCollapser {
        private SideBorderItem first;
        private SideBorderItem last;
        private boolean eligible = true;

        private SpacingCollapser(List<RenderContext2> items) {
            // We have to locate both borders in the collection.
            ListCursor cursor = new ListCursor<RenderContext2>(items);
            while (cursor.hasNext()) {
                Object item = cursor.next();

                SideBorderItem side = TypeHelper.asType(item, SideBorderItem.class);
                if (side != null) {
                    if (side.getSide().equals(RelativeSide.BEFORE)) {
                        if (first == null) {
                            first = side;
                        }

                    } else if (side.getSide().equals(RelativeSide.AFTER)) {
                        last = side;
                    }

                    continue;
                }

                Box box = TypeHelper.asType(item, Box.class);
                if (box != null) {
                    {
                        if (eligible && (box.getKind() != 0)) {
                            eligible = false;
                        }

                        // A Box after an AFTER marker means the marker is no longer trailing, so
                        // the scan forgets it.
                        last = null;
                    }

                }

            }

        }

        /// Collapses the spacings of both collections and appends the right collection to the left one.
        ///
        /// @param left
        /// The left collection.
        /// @param right
        /// The right collection.
        public static void collapse(List<RenderContext2> left, List<RenderContext2> right) {
            // leftCollapser scans the right (incoming) list and rightCollapser scans the left
            // (accumulated) list.
            SpacingCollapser leftCollapser = new SpacingCollapser(right);
            SpacingCollapser rightCollapser = new SpacingCollapser(left);

            // Collapsing happens only when the incoming list has both markers and contains no Box
            // of non-zero kind; in every other case the lists are simply concatenated.
            if (leftCollapser.hasBothMarkers()) {
                {
                    if (rightCollapser.hasBothMarkers()) {
                        {
                            // The larger of the incoming list's two insets moves to its AFTER
                            // marker. That value is then compared with the accumulated list's
                            // AFTER marker, and the winner stays on the incoming marker while the
                            // other is zeroed; for example, extents 4, 6 and 8 end as 0, 8 and 0.
                            LayoutInset leftTrailing = leftCollapser.first.getInset();
                            LayoutInset leftLeading = leftCollapser.last.getInset();

                            // Use the dominant one, clear the non-dominant one.
                            leftTrailing = (leftTrailing.getExtent() < leftLeading.getExtent()) ? leftLeading : leftTrailing;
                            leftCollapser.first.setInset(LayoutInset.ZERO);
                            leftCollapser.last.setInset(leftTrailing);

                            LayoutInset rightTrailing = rightCollapser.last.getInset();
                            LayoutInset rightLeading = leftCollapser.last.getInset();

                            // Use the dominant one, clear the non-dominant one.
                            rightTrailing = (rightTrailing.getExtent() < rightLeading.getExtent()) ? rightLeading : rightTrailing;

                            rightCollapser.last.setInset(LayoutInset.ZERO);
                            leftCollapser.last.setInset(rightTrailing);
                        }

                    } else if (rightCollapser.last != null) {
                        {
                            // Keep the dominant of the three spacings on the last marker.
                            LayoutInset trailing = rightCollapser.last.getInset();
                            LayoutInset leadingLeft = leftCollapser.first.getInset();
                            trailing = (trailing.getExtent() < leadingLeft.getExtent()) ? leadingLeft : trailing;
                            LayoutInset trailingRight = leftCollapser.last.getInset();
                            trailing = (trailing.getExtent() < trailingRight.getExtent()) ? trailingRight : trailing;

                            rightCollapser.last.setInset(LayoutInset.ZERO);
                            leftCollapser.first.setInset(LayoutInset.ZERO);
                            leftCollapser.last.setInset(trailing);
                        }

                    } else {
                        {
                            // Keep the dominant of the two spacings on the last marker.
                            LayoutInset leading = leftCollapser.first.getInset();
                            LayoutInset trailing = leftCollapser.last.getInset();
                            leading = (leading.getExtent() < trailing.getExtent()) ? trailing : leading;
                            leftCollapser.first.setInset(LayoutInset.ZERO);
                            leftCollapser.last.setInset(leading);
                        }

                    }

                }

            }

            // The incoming items are always appended, whether or not any inset was collapsed.
            ListHelper.addAll(left, right);
        }

        private boolean hasBothMarkers() {
            // Eligibility requires both markers and no Box of non-zero kind anywhere in the
            // scanned list.
            return eligible && (first != null) && (last != null);
        }
    }
}
