/*
 * Lays out one block container, turning its resolved edges, spacings and sizes into layout items
 * and then into drawing objects. resolveProperties must run first because it sets boxStyle,
 * inlineSize and blockSize, which every later step reads. layoutLinesWithStack sizes the box in
 * prepareLayout and then takes one of two paths: it lays children out one by one into accumulated
 * positions, or it formats all content as a single Box2 through the nested LineContentIterator.
 * Box kinds 1, 51, 206 and 215 go to layoutFloatingBlock instead, which sizes and places the box
 * against the nearest container ancestor's origin. During rendering, collectLineItems builds
 * drawState and drawCommand once through createLayoutItem, renders the collected positions into
 * them, applies insets and then clears that state for the next cycle.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.blocks.BlockContainer;
import com.belvovio.editor.internal.c.a.s.internal.borders.BorderStyle;
import com.belvovio.editor.internal.c.a.s.internal.borders.LayoutSpacing;
import com.belvovio.editor.internal.c.a.s.internal.borders.SpacingMarker;
import com.belvovio.editor.internal.c.a.s.internal.borders.ValueFactory;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.pagination.Element2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.FloatingBox2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutResource;
import com.belvovio.editor.internal.c.a.s.internal.pagination.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.properties.LabelInfo;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;
import com.belvovio.editor.internal.layout.values.FallbackLengthLookup;
import com.belvovio.editor.internal.layout.values.InlineBlockSize;
import com.belvovio.editor.internal.layout.values.LengthLookup;
import com.belvovio.editor.internal.layout.values.RectangleBox;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

public class BlockContainerLayout extends ParagraphLayout implements ListLayoutCallback {
    /**
     * Created lazily by createLayoutItem and set back to null at the end of collectLineItems, so
     * it exists only within one render cycle; refreshFrame relies on it being non-null.
     */
    private FloatingBox2 drawState;
    /**
     * Non-null marks that createLayoutItem has already built this cycle's objects, so later calls
     * return this cached element until collectLineItems clears it.
     */
    private Element2 drawCommand;
    private BorderStyle boxStyle;
    /**
     * Replaced by updateBounds with a new InlineBlockSize(0, 0) that is handed to Matrix2.create;
     * its ipd and bpd are read later by cloneState, buildLineBox, computeOffset and descendant
     * containers.
     */
    private InlineBlockSize origin;
    private Matrix2 layoutMatrix;
    private ExtendedSizeProperties blockSize;
    private ExtendedSizeProperties inlineSize;
    /**
     * Box extent taken from the resolved size minus measureOffset; it is the priority once the
     * initial pass is over, the height of the Box2 and of drawState, and the height of the bounds
     * rectangle.
     */
    private int blockStart;
    /**
     * Starts true and is cleared at the start of prepareLayout and layoutFloatingBlock; it is set
     * again only when no usable size was found, so content is measured and the measured length
     * replaces the estimate.
     */
    private boolean initialPass = true;
    /**
     * Set only by prepareLayout, and only when it falls back to the full available width at
     * rotation 0; together with initialPass it selects the child-by-child path in
     * layoutLinesWithStack.
     */
    private boolean dirty = false;
    /**
     * These four flags are set by markSideClear and markSideFlush, passed to applyBorderStart and
     * applyBorderEnd in createLayoutItem, and reset by computeBreakCode.
     */
    private boolean startClear;
    private boolean endClear;
    private boolean startFlush;
    private boolean endFlush;
    /**
     * Set through setSideInset; if both stay null, collectLineItems fills them from the
     * container's inset sources before applying them to drawState.
     */
    private LayoutInset beforeInset;
    private LayoutInset afterInset;
    /**
     * Top-left corner of the bounds rectangle built in updateBounds: x from the start edge and y
     * from the ancestor ascents in prepareLayout, or both zero in layoutFloatingBlock.
     */
    private double accumWidth;
    private double accumHeight;
    private boolean isRtl;
    /**
     * Positions of kind-1 descendants, registered by their own layoutFloatingBlock; this container
     * renders them after its own items in collectLineItems and then empties the list.
     */
    private List<Position2> children = new List<>();
    /**
     * Largest child inset (plus total width) seen by LineContentIterator.layoutLines;
     * computeOffset uses it as the extent when blockSize has kind 9.
     */
    private int maxHeight = 0;
    /**
     * Set by markSiblingsVisited; a visited layout of box kind 1 drains its cursor without
     * rendering in collectLineItems.
     */
    private boolean visited = false;

    public BlockContainerLayout(BlockContainer container) {
        super(container);
        // Copied from isKeepWithNext and only reported back through newEndMarker.
        this.isRtl = container.isKeepWithNext();
    }

    /**
     * Returns the border style resolved in resolveProperties, so it is null before that call.
     */
    public final BorderStyle getWidth() {
        return this.boxStyle;
    }

    @Override
    public void resolveProperties() {
        this.boxStyle = this.getBorderContext().getElementType();
        this.contentWidth = this.getBorderContext().getParentType().startEdge.resolve(this);
        // The reserved and padding widths both come from the end edge; reservedWidth later becomes
        // the depth of drawState.
        this.reservedWidth = this.paddingWidth = this.getBorderContext().getParentType().endEdge.resolve(this);
        // When the box is rotated, the container's inline and block size lists swap roles, so
        // inlineSize always describes the same physical direction for the code below.
        if (this.isVertical()) {
            this.inlineSize = this.getBorderContext().getInlineSizes().lookup(this).getValue();
            this.blockSize = this.getBorderContext().getBlockSizes().lookup(this).getValue();
        } else {
            this.inlineSize = this.getBorderContext().getBlockSizes().lookup(this).getValue();
            this.blockSize = this.getBorderContext().getInlineSizes().lookup(this).getValue();
        }
        this.startSpacing = this.getBorderContext().getParentType().startSpacingSource.getSpacing().lookup(this).getValue().resolve(this);
        this.endSpacing = this.getBorderContext().getParentType().endSpacingSource.getSpacing().lookup(this).getValue().resolve(this);
        int fixedSize = 0;
        if (this.inlineSize.getKind() != 9) {
            fixedSize = this.inlineSize.resolve(this);
        }
        // spacings that cancel each other out on an empty box are dropped
        if (fixedSize == 0 && this.startSpacing != 0 && this.startSpacing +  this.endSpacing == 0 && this.contentWidth == 0 && this.paddingWidth == 0) {
            this.getBorderContext().getParentType().endSpacingSource.getSpacing().lookup(this).getValue().setValue(0);
            this.getBorderContext().getParentType().startSpacingSource.getSpacing().lookup(this).getValue().setValue(0);
            this.startSpacing = 0;
            this.endSpacing = 0;
        }
    }

    /**
     * Clears every clear and flush flag and both insets; it runs at the start of each layout and
     * again at the end of collectLineItems, so these values never carry over between cycles.
     */
    private void computeBreakCode() {
        this.endFlush = this.startFlush = this.endClear = this.startClear = false;
        this.afterInset = this.beforeInset = null;
    }

    /**
     * True for keep flag 57 or 42, or when a list style exists; the result enables bounds on
     * drawState and is passed to overflow recording.
     */
    private boolean needsSpecialHandling() {
        int keepFlag = this.getBorderContext().getKeepFlag();
        return keepFlag == 57 || keepFlag == 42 || this.getBorderContext().getListStyle() != null;
    }

    private int measureOffset() {
        int offset = 0;
        offset += this.getBorderContext().getAncestorType().measure(false, this);
        return offset;
    }

    private boolean isInlineKind() {
        // These four kinds send layoutLinesWithStack to layoutFloatingBlock and receive a computed
        // position and anchor in createLayoutItem.
        return this.boxStyle.kind == 1 || this.boxStyle.kind == 51 || this.boxStyle.kind == 206 || this.boxStyle.kind == 215;
    }

    public final boolean newEmptyBreak() {
        return this.boxStyle.kind == 1;
    }

    private boolean isTableKind() {
        return this.boxStyle.kind == 51;
    }

    public final boolean newEndMarker() {
        return this.isRtl;
    }

    @Override
    public int getPriority() {
        return this.initialPass ? -1 : this.blockStart;
    }

    @Override
    public List<RenderContext2> layout(LayoutFlags flags, int level) {
        return this.layoutLinesWithStack(flags, level, null, null, null);
    }

    @Override
    protected LayoutFlags cloneState(LayoutFlags flags) {
        LayoutFlags state = new LayoutFlags(0);
        state.setInset(flags.getMetrics().resolveInset(LayoutInset.of(this.origin.bpd)));
        state.setWidth(this.origin.ipd);
        state.setRemainingWidth(this.getBorderContext().getAvailableDepth());
        return state;
    }

    @Override
    public List<RenderContext2> layoutLinesWithStack(LayoutFlags flags, int level,
            Stack<ItemTransform> stack, Position2 position, ItemTransform item) {

        computeBreakCode();

        if (this.isInlineKind()) {
            return this.layoutFloatingBlock(flags);
        }
        boolean hasStack = stack != null;
        // a non-empty stack means layout resumes inside a child
        boolean restart = hasStack && stack.size() != 0;
        prepareLayout(flags);

        List accumulatedPositions = new List<>();
        List result = new List<>();
        if (!tryLayoutEmpty(flags, result)) {
            return result;
        }

        beginLayout(result, flags, level);

        // Only when prepareLayout found no size at rotation 0 are children laid out one by one;
        // otherwise the whole content goes into a single box built by buildLineBox.
        if (this.initialPass && this.dirty) {
            ItemTransform lastLineEndPosition = null;
            ItemTransform current;

            // When resuming, the first child is the popped stack entry if the stack is non-empty,
            // otherwise the given item; either way it is entered before layout continues.
            if (hasStack) {
                if (!restart) {
                    current = item;
                } else {
                    current = stack.pop();
                }
                enterNode(current);
            } else {
                current = nextItem();
            }

            while (current != null) {
                // Each child gets fresh flags from cloneState, so nothing one child writes into
                // them reaches the next.
                LayoutFlags localFlags = cloneState(flags);
                List childPositions;

                // Only the first child receives the stack, position and item; restart is then
                // cleared so every later child starts from scratch.
                if (restart) {
                    childPositions = layoutChild(current, flags, localFlags, level, stack, position, item);
                    restart = false;
                } else {
                    // After a resume, later children are reset first because they may still hold
                    // state from an earlier pass.
                    if (hasStack) {
                        current.reset();
                    }
                    childPositions = layoutChild(current, flags, localFlags, level, null, null, null);

                    // The child's resulting inset, shifted by this box's total width, becomes the
                    // caller's leading inset.
                    LayoutInset inset = localFlags.getInsetState().withOffset(this.getTotalWidth());
                    flags.setLeadingInset(inset);
                }

                // If the first child splits before anything has been accumulated, its inset moves
                // to the caller and the child's flags are cleared.
                if (accumulatedPositions.size() == 0 && localFlags.isSplit()) {
                    flags.setLeadingInset(localFlags.getInset());
                    localFlags.clear();
                }

                // A child that returns just one position starting with a break ends layout at
                // once; endLayout and the keep-together trimming are skipped for this result.
                if (childPositions.size() == 1 && LineFit.startsWithBreak(childPositions)) {
                    accumulatedPositions.addRange(childPositions);
                    mergeItems(accumulatedPositions, result);
                    return result;
                }

                // A break item is placed between consecutive children, never before the first one.
                if (lastLineEndPosition != null) {
                    addBreakItem(accumulatedPositions, flags, localFlags);
                }

                // A lone Box2 with penalty 0 that follows a breakable accumulated sequence is
                // inserted before the last accumulated element instead of being appended after it.
                if (childPositions.size() == 1 && accumulatedPositions.size() > 0
                        && LineFit.startsWithBreakable(accumulatedPositions)
                        && TypeHelper.isInstance2(childPositions.get_Item(0), Box2.class)
                        && ((Box2) childPositions.get_Item(0)).getPenalty() == 0) {
                    accumulatedPositions.insertItem(accumulatedPositions.size() - 1, childPositions.get_Item(0));
                } else {
                    accumulatedPositions.addRange(childPositions);
                }

                if (childPositions.size() == 0) {
                    continue;
                }

                flags.setRemainingWidth(localFlags.getLength());
                localFlags.reset();
                lastLineEndPosition = current;
                current = nextItem();
            }
            mergeItems(accumulatedPositions, result);
        } else {
            // The single box stands for the whole content; a leading inset of -1 is handed to the
            // caller.
            result.addItem(this.buildLineBox());
            flags.setLeadingInset(LayoutInset.of(-1));
        }

        endLayout(result, flags, level);
        tryAddBreakFromState(result, flags);
        flags.setRemainingWidth(getTrailingPolicy());
        this.setLaidOut(true);

        // With keep-together, a second SideBorderItem right after a leading one is dropped unless
        // its style is 13440, and the same is done at the end. Example: [Side, Side, Box, Side]
        // loses index 1 to become [Side, Box, Side]; the end check then sees a Box before the last
        // Side and removes nothing.
        if (this.getBorderContext().isKeepTogether()) {
            if (result.size() > 2) {
                if (TypeHelper.isInstance2(result.get_Item(0), SideBorderItem.class)) {
                    if (TypeHelper.isInstance2(result.get_Item(1), SideBorderItem.class)
                            && ((SideBorderItem) result.get_Item(1)).getBorder().getStyle() != 13440) {
                        result.removeAt(1);
                    }
                }
            }

            if (result.size() > 2) {
                if (TypeHelper.isInstance2(result.get_Item(result.size() - 1), SideBorderItem.class)) {
                    if (TypeHelper.isInstance2(result.get_Item(result.size() - 2), SideBorderItem.class)
                            && ((SideBorderItem) result.get_Item(result.size() - 2)).getBorder().getStyle() != 13440) {
                        result.removeAt(result.size() - 2);
                    }
                }
            }
        }

        return result;
    }

    private void prepareLayout(LayoutFlags flags) {
        // Decides the box extent and layout width before any content is laid out. Example:
        // inlineSize resolving to 200 with a measureOffset of 10 gives lengthValue 210 and
        // blockStart 200.
        this.initialPass = false;
        // This local holds the metrics' available width and is used only for the fallback extent;
        // the field assigned below holds the flags' width limit.
        int availableWidth = flags.getMetrics().getAvailableWidth();
        int lengthValue;
        BlockContainer container = getBorderContext();
        // The declared inline size is used only if it is relative or content has already been laid
        // out; otherwise the size found under 3072 is tried.
        if (this.inlineSize.getKind() != 9
                && (this.inlineSize.isRelative()
                    || this.getFirstContentBpd() > 0)) {
            lengthValue = this.inlineSize.resolve(this) + this.measureOffset();
        } else {
            ExtendedSizeProperties maxSize =
                    this.getBorderContext().getBlockSizes().find(3072).getValue();
            // With no usable size at all, the full available width is an estimate to be replaced
            // after measuring, so the initial pass is turned back on.
            if (maxSize.getKind() == 9) {
                lengthValue = availableWidth;
                this.initialPass = true;
                this.dirty = container.getRotation() == 0;
            } else {
                lengthValue = maxSize.resolve(this) + this.measureOffset();
            }
        }
        this.blockStart = lengthValue - this.measureOffset();
        this.availableWidth = flags.getWidthLimit();
        // Layout width comes from blockSize, then from the inline size list's entry under 3072,
        // and fitWidth is used only when both have kind 9.
        if (this.blockSize.getKind() == 9) {
            ExtendedSizeProperties maxSize =
                    container.getInlineSizes().find(3072).getValue();
            if (maxSize.getKind() == 9) {
                this.fitWidth();
            } else {
                this.reserveWidth(maxSize.resolve(this));
            }
        } else {
            this.reserveWidth(this.blockSize.resolve(this));
        }
        this.accumWidth = (double) 0.0f;
        this.accumHeight = (double) 0.0f;
        this.accumWidth += (double) container.getParentType().startEdge.resolve(this);
        this.accumHeight += (double) container.getAncestorType().getAscent(false);
        this.accumHeight += (double) container.getAncestorType().measureAscent(false, this);
        // Must follow the accumulation above, because updateBounds reads accumWidth, accumHeight,
        // the layout width and blockStart.
        this.updateBounds();
        int widthLimit = this.availableWidth - this.getTotalWidth();
        // Example: a width limit of 500 and a total width of 40 leave 460; a layout width of 480
        // exceeds that and is reported to the renderer's overflow recorder.
        if (this.getLayoutWidth() > widthLimit) {
            OverflowRecorder recorder = ItemLookup.getOverflowRecorder(container.getDocumentContext().getRenderer());
            recorder.recordWidthOverflow(this, container.getPageFrame(), this.getLayoutWidth(), flags.getWidthLimit(), container.getOptions());
        }
    }

    private Box2 buildLineBox() {
        // Formats the whole content once at the box's ipd and bpd. During the initial pass the
        // measured total length replaces the estimate: it becomes the layout width when rotated
        // and blockStart otherwise, and updateBounds rebuilds the matrix to match.
        LayoutInset inset = LayoutInset.of(this.origin.ipd);
        LineContentIterator iterator = new LineContentIterator(this, inset);
        iterator.format(this.origin.bpd, this.initialPass);
        boolean overflows = iterator.needsAnotherPass();
        if (this.initialPass) {
            int totalLength = iterator.lineResult.totalLength;
            if (this.isVertical()) {
                this.setLayoutWidth(totalLength);
            } else {
                this.blockStart = totalLength;
            }
            this.updateBounds();
        }
        // The position carries the iterator, so collectLineItems can later call finishLayout on it
        // instead of rendering child items.
        BlockContainerPosition position = new BlockContainerPosition(this, iterator);
        Box2 box = new Box2(this.blockStart, this.wrapPosition(position), false);
        // Content that did not fit is recorded with the space still needed.
        if (overflows) {
            BlockContainer container = this.getBorderContext();
            OverflowRecorder recorder = ItemLookup.getOverflowRecorder(container.getDocumentContext().getRenderer());
            boolean notKeepFlag42 = container.getKeepFlag() != 42;
            recorder.recordContentOverflow(this, container.getPageFrame(), iterator.remainingSpace(), this.needsSpecialHandling(), notKeepFlag42, container.getOptions());
        }
        return box;
    }

    private boolean isVertical() {
        // Any rotation that is not a multiple of 180 counts as rotated: 90 gives true, 180 gives
        // false.
        return this.getBorderContext().getRotation() % 180 != 0;
    }

    @Override
    public boolean isRestartable() {
        return true;
    }

    private List<RenderContext2> layoutFloatingBlock(LayoutFlags flags) {
        // Sizes and places the box without a prepareLayout call. Lengths resolve against the
        // nearest container ancestor's ipd and bpd when that ancestor has an origin, otherwise
        // against this layout.
        this.initialPass = false;
        boolean vertical = this.isVertical();
        Vector2 flowOffset = this.computeOffset().copy();
        BlockContainerLayout client = this.findContainerAncestor();
        LengthLookup ownerLookup;
        LengthLookup clientLookup;
        if (client != null && client.origin != null) {
            ownerLookup = new FallbackLengthLookup(null, 5, client.origin.ipd);
            clientLookup = new FallbackLengthLookup(null, 6, client.origin.bpd);
        } else {
            ownerLookup = this;
            clientLookup = this;
        }
        int startVal;
        if (this.inlineSize.getKind() != 9
                && (this.inlineSize.isRelative()
                    || client.getPrecedingBpd() > 0)) {
            startVal = this.inlineSize.resolve(clientLookup) + this.measureOffset();
        } else if (this.boxStyle.bottomEdge.getKind() != 9) {
            int available;
            if (this.isTableKind()) {
                available = TypeHelper.toInt(this.getBlockExtent().getSize().getHeight(), 13);
            } else {
                available = flags.getMetrics().getAvailableWidth();
            }

            int height = available - flowOffset.getY();
            if (this.boxStyle.bottomEdge.getKind() != 9) {
                height -= this.boxStyle.bottomEdge.resolve(clientLookup);
                if (height < 0) {
                    height = 0;
                }
            } else if (height < 0) {
                height = 0;
            }

            startVal = height;
        } else {
            // No constraint on this axis, so for an unrotated box the available width is only an
            // estimate and the content is measured.
            startVal = flags.getMetrics().getAvailableWidth();
            if (!vertical) {
                this.initialPass = true;
            }
        }

        int endVal;
        // Without a block size the width is what remains after the left and top edges. Example:
        // available 400, left 30 and top 20 give 350; negative results are clamped to 0.
        if (this.blockSize.getKind() == 9) {
            int available;
            if (this.isTableKind()) {
                available = TypeHelper.toInt(this.getBlockExtent().getSize().getWidth(), 13);
            } else {
                available = flags.getWidthLimit();
            }

            int width = available;
            if (this.boxStyle.leftEdge.getKind() != 9) {
                width -= this.boxStyle.leftEdge.resolve(ownerLookup);
            }

            if (this.boxStyle.topEdge.getKind() != 9) {
                width -= this.boxStyle.topEdge.resolve(ownerLookup);
                if (width < 0) {
                    width = 0;
                }
            } else {
                if (width < 0) {
                    width = 0;
                }
                // A rotated box without a top edge also has its width measured from content.
                if (vertical) {
                    this.initialPass = true;
                }
            }

            endVal = width;
        } else {
            // A declared block size is the content width, so the total width is added here and
            // subtracted again when setting the layout width.
            endVal = this.blockSize.resolve(ownerLookup) + this.getTotalWidth();
        }

        this.blockStart = startVal - this.measureOffset();
        this.setLayoutWidth(endVal - this.getTotalWidth());
        this.accumWidth = (double) 0.0F;
        this.accumHeight = (double) 0.0F;
        this.updateBounds();
        LayoutInset inset = LayoutInset.of(this.origin.ipd);
        LineContentIterator iterator = new LineContentIterator(this, inset);
        // During the initial pass the engine formats with a bpd of 0 and the measured total length
        // replaces the estimate below.
        iterator.format(this.initialPass ? 0 : this.origin.bpd, this.initialPass);
        boolean overflows = iterator.needsAnotherPass();
        if (this.initialPass) {
            int totalLength = iterator.lineResult.totalLength;
            if (vertical) {
                this.setLayoutWidth(totalLength);
            } else {
                this.blockStart = totalLength;
            }

            this.updateBounds();
        }

        List items = new List<>();
        // A finished iterator produces no item at all, so this method may return an empty list.
        if (!iterator.isFinished()) {
            BlockContainerPosition position = new BlockContainerPosition(this, iterator);
            // A kind-1 box hands its position to the ancestor's children list, and the ancestor
            // renders it after its own items in collectLineItems.
            if (client != null && this.boxStyle.kind == 1) {
                client.children.addItem(position);
            }

            items.addItem(new Box2(0, this.wrapPosition(position), false));
            if (!this.initialPass & overflows) {
                BlockContainer container = this.getBorderContext();
                OverflowRecorder recorder = ItemLookup.getOverflowRecorder(container.getDocumentContext().getRenderer());
                boolean notKeepFlag42 = container.getKeepFlag() != 42;
                recorder.recordContentOverflow(this, container.getPageFrame(), iterator.remainingSpace(), this.needsSpecialHandling(), notKeepFlag42, container.getOptions());
            }
        }

        this.setLaidOut(true);
        return items;
    }

    private void markSiblingsVisited() {
        // Marks this layout and every other layout in the ancestor's children list that has the
        // same FoElement; visited kind-1 layouts then skip rendering in collectLineItems. Nothing
        // is marked without an ancestor, and only this layout is marked when it has no element.
        BlockContainerLayout client = this.findContainerAncestor();
        if (client == null) {
            return;
        }
        this.visited = true;
        FoElement element = this.getFoElement();
        if (element == null) {
            return;
        }

        Iterator iterator = client.children.iterator();
        try {
            while (iterator.hasNext()) {
                BlockContainerLayout sibling = TypeHelper.asType(((Position2) iterator.next()).getNode(), BlockContainerLayout.class);
                if (sibling == null) {
                    continue;
                }

                FoElement siblingElement = sibling.getFoElement();
                if (siblingElement != null && siblingElement == element) {
                    sibling.visited = true;
                }
            }
        } finally {
            // The iterator is disposed in the finally block only when it implements IDisposable.
            if (TypeHelper.asType(iterator, IDisposable.class) != null) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private void updateBounds() {
        // The rectangle starts at the accumulated corner, with the layout width as width and
        // blockStart as height. Any change to either value must be followed by this call so that
        // the matrix and origin match the new size.
        RectangleF2 bounds = new RectangleF2((float) this.accumWidth, (float) this.accumHeight, this.getLayoutWidth(), this.blockStart);
        this.origin = new InlineBlockSize(0, 0);
        this.layoutMatrix = Matrix2.create(this.getBorderContext().getRotation(), this.getBorderContext().getAvailableDepth(),
                bounds.copyRect(), this.origin);
    }

    private Vector2 computeOffset() {
        // Computes the box position relative to the ancestor container, or to the parent layout if
        // there is no ancestor.
        BlockContainerLayout client = this.findContainerAncestor();
        LengthLookup ownerLookup;
        LengthLookup clientLookup;
        if (client == null || client.origin == null) {
            ownerLookup = this;
            clientLookup = this;
        } else {
            ownerLookup = new FallbackLengthLookup(null, 5, client.origin.ipd);
            clientLookup = new FallbackLengthLookup(null, 6, client.origin.bpd);
        }

        int x = 0;
        int y = 0;
        if (this.boxStyle.leftEdge.getKind() != 9) {
            x = this.boxStyle.leftEdge.resolve(ownerLookup);
        } else if (this.boxStyle.topEdge.getKind() != 9) {
            int extent;
            if (this.blockSize.getKind() != 9) {
                extent = this.blockSize.resolve(ownerLookup);
            } else {
                extent = this.maxHeight;
            }

            if (client != null) {
                if (this.getWidth().kind == 1) {
                    x = client.origin.ipd - this.boxStyle.topEdge.resolve(ownerLookup) - extent;
                }
            } else {
                x = this.getParent().getWidth() - this.boxStyle.topEdge.resolve(ownerLookup) - extent;
            }
        }

        if (this.boxStyle.rightEdge.getKind() != 9) {
            y = this.boxStyle.rightEdge.resolve(clientLookup);
        } else if (this.boxStyle.bottomEdge.getKind() != 9 && this.inlineSize.getKind() != 9) {
            y = client.origin.bpd - this.boxStyle.bottomEdge.resolve(clientLookup) - this.inlineSize.resolve(clientLookup);
        }

        return new Vector2(x, y);
    }

    @Override
    public void collectLineItems(RemovableCursor<Position2> cursor,
            LayoutFlags flags) {
        // The drawing objects must exist before any child is rendered, because children append to
        // drawCommand through appendLayoutItem.
        this.createLayoutItem((LayoutItem) null);
        // A kind-1 layout already marked visited consumes its cursor and draws nothing.
        if (visited && this.boxStyle.kind == 1) {
            while (cursor.hasNext()) {
                cursor.next();
            }
            return;
        }
        if (flags.getLeadingSpace() > 0) {
            this.validateLength(0.0, LayoutInset.of(flags.getLeadingSpace()));
        }
        BlockContainerPosition __colorChildPos = null;
        ItemTransform parentChild = null;
        List<Position2> __itemSet = new List<>();
        // One shared flags object is reused for every child rendered below; layoutNode overwrites
        // its flag and metrics for each node.
        LayoutFlags __combinedFlags = new LayoutFlags(0);
        __combinedFlags.setInset(flags.getState());
        if (flags.getTrailingSpace() > 0) {
            __combinedFlags.setLength(flags.getTrailingSpace());
        }
        Position2 start = null, end = null;
        while (cursor.hasNext()) {
            Position2 pos = cursor.next();
            Position2 item;
            // Only positions with a non-negative index count as start or end; those two decide
            // which edges applyEdges draws.
            if (pos.getIndex() >= 0) {
                if (start == null)
                    start = pos;
                end = pos;
            }
            if (TypeHelper.isInstance2(pos, ChildContext.class)) {
                item = pos.getParent();
            } else {
                item = pos;
            }
            // At most one content-engine position may arrive per cycle; a second one throws. It is
            // not added to the item set.
            if (TypeHelper.isInstance2(pos, BlockContainerPosition.class)) {
                if (__colorChildPos != null)
                    throw new InvalidOperationException("Only one BlockContainerPosition allowed");
                __colorChildPos = (BlockContainerPosition) pos;
                continue;
            }
            // Positions belonging to this layout itself are skipped unless they are index ranges.
            if (item == null || ((item.getNode() == this
                    && !TypeHelper.isInstance2(item, ParagraphLayout.IndexRange.class)))) {
                continue;
            }
            __itemSet.addItem(item);
            // After the loop this holds the node of the last collected item, which is the only
            // node that receives flag 128 in layoutNode.
            parentChild = item.getNode();
        }
        this.prepareItems();
        this.applyEdges(true, this.getStartEdge(start), this.getEndEdge(end));
        // Items are rendered only when no content-engine position arrived; otherwise the stored
        // engine completes its deferred line alignment instead.
        if (__colorChildPos == null) {
            LayoutCursor __cursor = new LayoutCursor<>(new ListCursor<>(__itemSet));
            ItemTransform item;
            while ((item = (ItemTransform) __cursor.nextItem()) != null) {
                layoutNode(flags, __combinedFlags, item, parentChild, __cursor);
            }
            if (this.children.size() > 0) {
                // The registered child positions are copied and the list is cleared before
                // rendering, so rendering works on a snapshot and the next pass starts with an
                // empty list.
                List set = new List<>();
                Iterator iterator = this.children.iterator();
                try {
                    while (iterator.hasNext()) {
                        set.addItem((Position2) iterator.next());
                    }
                } finally {
                    if (TypeHelper.asType(iterator, IDisposable.class) != null) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                this.children.clear();
                LayoutCursor cursor2 = new LayoutCursor<>(new ListCursor<>(set));
                while ((item = (ItemTransform) cursor2.nextItem()) != null) {
                    item.attach(this);
                    layoutNode(flags, __combinedFlags, item, parentChild, cursor2);
                }
            }
        } else {
            __colorChildPos.getIterator().finishLayout();
        }
        this.applyEdges(false, this.getStartEdge(start), this.getEndEdge(end));
        // Default insets apply only when setSideInset supplied neither one. A side gets its
        // container inset when that value is negative, when the box has kind 1, or when
        // keep-together is set.
        if (this.beforeInset == null && this.afterInset == null) {
            int startInset = this.getBorderContext().getParentType().startInsetSource.getValue();
            int endInset = this.getBorderContext().getParentType().endInsetSource.getValue();
            if (startInset < 0 || this.newEmptyBreak() || this.getBorderContext().isKeepTogether()) {
                this.beforeInset = LayoutInset.of(startInset);
            }

            if (endInset < 0 || this.newEmptyBreak() || this.getBorderContext().isKeepTogether()) {
                this.afterInset = LayoutInset.of(endInset);
            }
        }

        LayoutHelper.applyBoxInsets(this.drawState, flags.getState(), this.beforeInset, this.afterInset);
        // Must run before drawState and drawCommand are set to null, because refreshFrame uses
        // both.
        this.refreshFrame();
        this.drawState = null;
        this.drawCommand = null;
        this.computeBreakCode();
        this.resetState();
        // Runs last, after all per-cycle state has been reset.
        this.markSiblingsVisited();
    }

    private static void layoutNode(LayoutFlags flags, LayoutFlags childFlags, ItemTransform node, ItemTransform lastNode,
            LayoutCursor<Position2> cursor) {
        // Flag 128 is true only for the last collected node, and only on a new line; every other
        // node has it set to false.
        childFlags.setFlag(128, flags.isNewLine() && node == lastNode);
        childFlags.setMetrics(flags.getMetrics());
        node.renderTo(cursor, childFlags);
    }

    @Override
    public LayoutItem createLayoutItem(LayoutItem item) {
        // Builds drawState and drawCommand once per render cycle. An unrotated box still in its
        // initial pass is created collapsed, with height 0.
        if (this.drawCommand == null) {
            boolean vertical = this.isVertical();
            boolean collapsed = this.initialPass && !vertical;
            int pageIndex = this.getBorderContext().getPageIndex();
            this.drawState = new FloatingBox2(collapsed, this);
            this.drawState.setSizeProperties(this.blockSize);
            this.drawState.setProperty(32, true);
            if (pageIndex >= 0) {
                this.drawState.setPage(pageIndex);
            }

            this.drawState.setWidth(this.getLayoutWidth());
            if (collapsed) {
                this.drawState.setHeight(0);
            } else {
                this.drawState.setHeight(this.blockStart);
            }

            this.registerResource((LayoutResource) this.drawState);
            LayoutHelper.applyFrameSettings(this.drawState, this.getBorderContext().getFrame());
            LayoutHelper.applyMargins(this.drawState, this.getBorderContext().getMargins());
            LayoutHelper.applyLayoutInsets(this.drawState, this.getBorderContext().getLayoutInsets(), this);
            LayoutHelper.applyOffsets(this.drawState, this.getBorderContext().getOffsets());
            LayoutHelper.applyBorderStart(this.drawState, this.getBorderContext().getAncestorType(),
                    this.startClear, this.endClear, false, false, this);
            LayoutHelper.applyBorderEnd(this.drawState, this.getBorderContext().getAncestorType(),
                    this.startFlush, this.endFlush, false, false, this);
            int contentWidth = this.contentWidth;
            int paddingWidth = this.paddingWidth;
            // When both markers are SpacingMarker, the box is centered. Example: height 300 and
            // layout width 200 give a margin of 50 on each edge; a negative result is clamped to
            // 0.
            if (TypeHelper.isInstance2(this.getBorderContext().getParentType().startMarker, SpacingMarker.class)
                    && TypeHelper.isInstance2(this.getBorderContext().getParentType().endMarker, SpacingMarker.class)) {
                int layoutWidth = this.getLayoutWidth();
                int margin = (this.getHeight() - layoutWidth) / 2;
                if (margin < 0) {
                    margin = 0;
                }
                ValueFactory spacing = ValueFactory.of((double) margin);
                ((LabelInfo) this.getBorderContext().getParentType().startEdge)
                        .setSpacing(this.getBorderContext().getParentType().startMarker, spacing);
                ((LabelInfo) this.getBorderContext().getParentType().endEdge).setSpacing(this.getBorderContext()
                        .getParentType().endMarker, spacing);
                // Other kinds store the re-resolved content and padding widths, and these replace
                // the values from resolveProperties. The four kinds listed move drawState to the
                // resolved start edge instead.
                if (this.boxStyle.kind != 1 && this.boxStyle.kind != 51 && this.boxStyle.kind != 206 && this.boxStyle.kind != 215) {
                    this.contentWidth = this.getBorderContext().getParentType().startEdge.resolve(this);
                    this.paddingWidth = this.getBorderContext().getParentType().endEdge.resolve(this);
                } else {
                    this.drawState.setPosition(this.getBorderContext().getParentType().startEdge.resolve(this), false, false);
                }
            }

            // For kind 110, each edge without kind 9 becomes the matching margin of drawState.
            if (this.boxStyle.kind == 110) {
                if (this.boxStyle.leftEdge.getKind() != 9) {
                    this.drawState.leftMargin = this.boxStyle.leftEdge.resolve(this);
                }

                if (this.boxStyle.topEdge.getKind() != 9) {
                    this.drawState.topMargin = this.boxStyle.topEdge.resolve(this);
                }

                if (this.boxStyle.rightEdge.getKind() != 9) {
                    this.drawState.rightMargin = this.boxStyle.rightEdge.resolve(this);
                }

                if (this.boxStyle.bottomEdge.getKind() != 9) {
                    this.drawState.bottomMargin = this.boxStyle.bottomEdge.resolve(this);
                }
            }

            LayoutHelper.applyTextInsets(this.drawState, this.getBorderContext().getAncestorType(),
                    this.contentWidth, this.paddingWidth, this);
            this.drawState.setDepth(this.reservedWidth);
            this.drawState.setOwner(this.layoutMatrix);
            this.drawState.setBoundsEnabled(this.needsSpecialHandling());
            if (this.getBorderContext().getListStyle() != null) {
                RectangleBox listStyle = this.getBorderContext().getListStyle();
                this.drawState.setBounds(listStyle.toRectangle().copyRect());
            }

            // Inline kinds that are not centered take their position and anchor from
            // computeOffset. The boolean flags tell whether the left and top, or the right and
            // bottom, edges have kind 9.
            if (this.boxStyle.kind == 1 || this.boxStyle.kind == 51 || this.boxStyle.kind == 206 || this.boxStyle.kind == 215) {
                if (!TypeHelper.isInstance2(this.getBorderContext().getParentType().startMarker, SpacingMarker.class)
                        || !TypeHelper.isInstance2(this.getBorderContext().getParentType().endMarker, SpacingMarker.class)) {
                    Vector2 offset = this.computeOffset().copy();
                    this.drawState.setPosition(offset.getX(), this.boxStyle.leftEdge.getKind() == 9, this.boxStyle.topEdge.getKind() == 9);
                    this.drawState.setAnchor(offset.getY(), this.boxStyle.rightEdge.getKind() == 9, this.boxStyle.bottomEdge.getKind() == 9);
                }
            }

            this.drawCommand = new Element2();
            this.drawCommand.setProperty(31, true);
            if (pageIndex >= 0) {
                this.drawCommand.setPage(pageIndex);
            }

            LayoutHelper.applyElementFrame(this.drawCommand, this.getBorderContext().getFrame());
            // Maps the box style kind to the drawState kind; any other style kind leaves the
            // drawState kind unset.
            if (this.boxStyle.kind == 1) {
                this.drawState.setKind(2);
            } else if (this.boxStyle.kind == 206) {
                this.drawState.setKind(4);
            } else if (this.boxStyle.kind == 215) {
                this.drawState.setKind(5);
            } else if (this.boxStyle.kind == 51) {
                this.drawState.setKind(3);
            } else if (this.boxStyle.kind == 110) {
                this.drawState.setKind(1);
            }

            this.tracker.track(this.drawCommand);
            this.drawCommand.setWidth(this.origin.ipd);
            // When the box is centered, the command is also shifted by the content width
            // re-resolved above.
            if (TypeHelper.isInstance2(this.getBorderContext().getParentType().startMarker, SpacingMarker.class)
                    && TypeHelper.isInstance2(this.getBorderContext().getParentType().endMarker, SpacingMarker.class)) {
                this.drawCommand.setPosition(this.contentWidth, false, false);
            }

            this.attachDrawState(this.drawState);
        }

        return this.drawCommand;
    }

    @Override
    public void appendLayoutItem(LayoutItem item) {
        // Items arriving outside a render cycle, while drawCommand is null, are dropped.
        if (this.drawCommand != null) {
            this.drawCommand.appendChild((Element2) item);
        }
    }

    @Override
    protected void refreshFrame() {
        this.drawState.attachCommand(this.drawCommand, this.initialPass);
        LayoutHelper.applyBorderContext(this.drawState, this.getBorderContext().getAncestorType(), this);
        super.refreshFrame();
    }

    @Override
    public int insertAt(int index, SizedItem item) {
        return 0;
    }

    @Override
    public void addChild(LayoutChild child) {
    }

    @Override
    public LayoutSpacing getLeadingSpacing() {
        return this.getBorderContext().getStartSpacing();
    }

    @Override
    public LayoutSpacing getInnerSpacing() {
        return this.getBorderContext().getInnerSpacing();
    }

    @Override
    public LayoutSpacing getTrailingSpacing() {
        return this.getBorderContext().getEndSpacing();
    }

    public final BlockContainer getBorderContext() {
        return (BlockContainer) this.owner;
    }

    @Override
    public boolean isContentFlag() {
        return true;
    }

    @Override
    public boolean isPaintFlag() {
        return true;
    }

    @Override
    public final void setSideInset(RelativeSide side, LayoutInset inset) {
        if (RelativeSide.BEFORE == side) {
            this.beforeInset = inset;
        } else {
            this.afterInset = inset;
        }
    }

    @Override
    public final void markSideClear(RelativeSide side, LayoutInset inset) {
        if (inset == null) {
            if (RelativeSide.BEFORE == side) {
                this.startClear = true;
            } else {
                this.endClear = true;
            }
        }
    }

    @Override
    public final void markSideFlush(RelativeSide side, LayoutInset inset) {
        if (inset == null) {
            if (RelativeSide.BEFORE == side) {
                this.startFlush = true;
            } else {
                this.endFlush = true;
            }
        }
    }

    private static class LineContentIterator extends LineLayoutEngine {
        /**
         * Line engine that formats the owner's content as one unit: runs are never split and
         * content is kept together. alignLines only stores its arguments, and finishLayout
         * performs the alignment later from collectLineItems.
         */
        private BlockContainerLayout owner;
        private LayoutInset position;
        public LineResult lineResult;
        private LineBox startBox;
        private LineBox endBox;

        public LineContentIterator(BlockContainerLayout owner, LayoutInset position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        protected boolean canSplitRun() {
            return false;
        }

        @Override
        protected boolean isKeepTogether() {
            return true;
        }

        public final boolean needsAnotherPass() {
            // True when formatting is not finished and either more than one item was produced or
            // the content exceeds the trailing space. Example: total length 120, trimmed 10 and
            // trailing space 100 give 110 > 100, so this is true, and remainingSpace reports 10.
            return !this.isFinished() && (this.lineResult.getItems().size() > 1 || this.lineResult.totalLength - this.lineResult.trimmed > this.lineResult.getTrailingSpace());
        }

        public final int remainingSpace() {
            return this.lineResult.totalLength - this.lineResult.trimmed - this.lineResult.getTrailingSpace();
        }

        @Override
        protected ItemTransform getFirstNode() {
            return this.owner;
        }

        @Override
        protected LayoutFlags createBreakState() {
            // Break state uses the owner's ipd as its width and the container's available depth as
            // its remaining width.
            LayoutFlags state = super.createBreakState();
            state.setWidth(this.position.getValue());
            state.setRemainingWidth(this.owner.getBorderContext().getAvailableDepth());
            return state;
        }

        @Override
        protected List<RenderContext2> layoutLines(LayoutFlags flags, int level) {
            List items = new List<>();
            ItemTransform node;
            while ((node = this.owner.nextItem()) != null) {
                LayoutFlags childFlags = this.owner.cloneState(flags);
                List childItems = null;
                if (!node.isNoOp()) {
                    childItems = node.layout(childFlags, level);
                    LayoutInset inset = childFlags.getInsetState().withOffset(this.owner.getTotalWidth());
                    this.owner.maxHeight = MathHelper.max(inset.getValue(), this.owner.maxHeight);
                }

                if (childItems != null) {
                    this.owner.mergeItems(childItems, items);
                }
            }

            LayoutAdjuster.adjust(items);
            this.owner.setLaidOut(true);
            return items;
        }

        @Override
        protected int getLayoutType() {
            return this.owner.getBorderContext().getSpaceCount();
        }

        @Override
        protected boolean hasMoreLines() {
            return !this.owner.isNoOp();
        }

        @Override
        protected void collectLineItems(RemovableCursor<Position2> cursor, LayoutFlags flags) {
            LineItemCollector.collect(this.owner, cursor, flags);
        }

        @Override
        protected void alignLines(LineResult result, int count, LineBox startBox, LineBox endBox) {
            this.lineResult = result;
            this.startBox = startBox;
            this.endBox = endBox;
        }

        @Override
        protected void applyBreak(LineResult result, ItemMetrics metrics) {
        }

        @Override
        protected ItemTransform getLastNode() {
            return this.owner.lastChild;
        }

        public final void finishLayout() {
            // Alignment runs only if formatting is unfinished, using the result stored by
            // alignLines.
            if (this.isFinished()) {
                return;
            }
            this.lineResult.finish();
            this.alignLineBoxes(this.lineResult, this.lineResult.getItems().size(), this.startBox, this.endBox);
        }
    }

    /**
     * Position that links the single content box back to the engine that formatted it;
     * collectLineItems accepts only one of these per cycle.
     */
    private static class BlockContainerPosition extends ChildContext {
        private LineContentIterator iterator;

        public BlockContainerPosition(ItemTransform node, LineContentIterator iterator) {
            super(node, null);
            this.iterator = iterator;
        }

        public final LineContentIterator getIterator() {
            return this.iterator;
        }
    }
}
