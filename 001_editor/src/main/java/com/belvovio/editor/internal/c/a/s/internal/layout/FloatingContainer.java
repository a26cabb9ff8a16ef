/*
 * Lays out a container around its children's item sequences, adding leading and trailing items for
 * padding and border widths, and later renders the children into one layout node. reset copies
 * metrics, borders, padding and size properties from the owner into fields. collectItems reads
 * those fields to build a FloatingLayoutState, so it must run after reset. renderTo and the
 * edge-item helpers reuse that state, so they need a prior collectItems. collectItems walks the
 * children through nextItem, gathers their items, merges block-level groups into the previous
 * sequence where allowed, and adds edge items. renderTo then consumes positions, creates a
 * composite or simple node, renders each child into it and appends the node to the sink.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.blocks.BlockNode;
import com.belvovio.editor.internal.c.a.s.internal.blocks.FlowContainer;
import com.belvovio.editor.internal.c.a.s.internal.blocks.FoElementBase;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListNode;
import com.belvovio.editor.internal.c.a.s.internal.borders.BorderEdge;
import com.belvovio.editor.internal.c.a.s.internal.borders.BorderSet;
import com.belvovio.editor.internal.c.a.s.internal.borders.CommonBordersAndPadding;
import com.belvovio.editor.internal.c.a.s.internal.borders.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.borders.FontKey;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.layout5.BreakContext;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ChildContext;
import com.belvovio.editor.internal.c.a.s.internal.layout5.InlineGroup;
import com.belvovio.editor.internal.c.a.s.internal.flow.ItemGroup;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ItemTransform;
import com.belvovio.editor.internal.c.a.s.internal.layout5.KnuthSequence;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutCursor;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutFlags;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutHelper;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Layoutable;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Position2;
import com.belvovio.editor.internal.c.a.s.internal.layout5.SpaceSpecifier;
import com.belvovio.editor.internal.fontmetrics.FontMetricsSource;
import com.belvovio.editor.internal.fontmetrics.TextMetrics;
import com.belvovio.editor.internal.rendering.BidirectionalCursor;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.c.a.s.internal.iteration.SequenceElement;
import com.belvovio.editor.internal.c.a.s.internal.layout6.CompositeNode2;
import com.belvovio.editor.internal.c.a.s.internal.nodes.LayoutNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes.SimpleNode;
import com.belvovio.editor.internal.formatting.pagemaster.TitleArea;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.Spacing;
import com.belvovio.editor.internal.text.util.ListHelper;

public class FloatingContainer extends BaseLayoutNode {
    /**
     * Start and end edges and start and end padding, read from the owner's list info in reset;
     * when null, this source adds no edge items, margins or border spacing.
     */
    private BorderSet borderSet = null;
    /**
     * Padding and border widths by side, read from the owner's style info in reset; when null,
     * padding and borders add no width to the inset or the edge items.
     */
    private CommonBordersAndPadding paddingInfo = null;
    /**
     * Passed as the first argument of canExpand and applyLayoutFlags; it is false during the first
     * renderTo, set true when that call ends, and cleared again whenever a leaf position arrives.
     */
    private boolean rendered = false;
    /**
     * Last child whose collectItems returned items; renderTo compares the last rendered child with
     * it to decide atEnd, and collectItems picks the start padding variant by whether it is null.
     */
    private ItemTransform lastItem = null;
    private TextMetrics textMetrics;
    protected ExtendedSizeProperties widthSize;
    /**
     * reset replaces the initial 12 with the owner's line height for FoElementBase, ListNode and
     * BlockNode owners; other owners keep 12.
     */
    protected int borderWidth = 12;
    protected ExtendedSizeProperties heightSize;
    protected int spacingValue;
    protected BorderEdge borderEdge;
    /**
     * Only FoElementBase and BlockNode owners replace the initial 161 in reset; ListNode owners
     * keep it.
     */
    private int layoutFlags = 161;
    /**
     * Created anew by each collectItems call and read by renderTo and by every ContainerNode made
     * here.
     */
    private FloatingLayoutState layoutState = null;

    public FloatingContainer(FlowContainer owner) {
        super(owner);
    }

    @Override
    public void reset() {
        // Re-reads all owner-derived state, so every value reflects the owner at the time of the
        // call.
        FlowContainer owner = (FlowContainer) super.owner;
        int width = 0;
        FontMetricsSource metrics = owner.getDocument().getMetricsSource();
        FontKey fontKey = owner.getBlockInfo();
        textMetrics = metrics.getMetrics(fontKey.getFamilies(metrics)[0], fontKey.fontCharset.getEncoding(this), fontKey.getVariant());
        borderEdge = owner.getRowInfo();
        paddingInfo = owner.getStyleInfo();
        borderSet = owner.getListInfo();
        // The checks run in the order FoElementBase, ListNode, BlockNode, so an owner matching
        // more than one type takes the first branch that fits.
        if (TypeHelper.isInstance2(owner, FoElementBase.class)) {
            widthSize = ((FoElementBase) owner).getWidthSpec();
            borderWidth = ((FoElementBase) owner).getLineHeight();
            heightSize = ((FoElementBase) owner).getHeightSpec();
            spacingValue = ((FoElementBase) owner).getAlignment();
            layoutFlags = ((FoElementBase) owner).getFlags();
        } else if (TypeHelper.isInstance2(owner, ListNode.class)) {
            widthSize = ((ListNode) owner).getListWidth();
            borderWidth = ((ListNode) owner).getListLineHeight();
            heightSize = ((ListNode) owner).getListHeight();
            spacingValue = ((ListNode) owner).getListAlignment();
        } else if (TypeHelper.isInstance2(owner, BlockNode.class)) {
            widthSize = ((BlockNode) owner).getBlockWidth();
            borderWidth = ((BlockNode) owner).getBlockLineHeight();
            heightSize = ((BlockNode) owner).getBlockHeight();
            spacingValue = ((BlockNode) owner).getBlockAlignment();
            layoutFlags = ((BlockNode) owner).getBlockFlags();
        }
        // The inset is the sum of padding and border width on sides 0 and 1; for example, padding
        // 2 and 3 with borders 1 and 1 gives 7. Without style info the inset is 0.
        if (paddingInfo != null) {
            width = paddingInfo.getPadding(0, false, this) + paddingInfo.getBorderWidth(0, false) + paddingInfo.getPadding(1, false, this) + paddingInfo.getBorderWidth(1, false);
        }
        super.textStyle = LayoutInset.withValue(width);
    }

    public final int getLayoutFlags() {
        return layoutFlags;
    }

    /**
     * True when side 2 has positive padding or border width for the given state, or when the
     * border set's start padding is positive; renderTo then restarts the leading space and sets
     * flag 256.
     */
    @Override
    protected boolean canExpand(boolean started) {
        return this.paddingInfo != null && (this.paddingInfo.getPadding(2, started, this) > 0 || this.paddingInfo.getBorderWidth(2, started) > 0) || this.borderSet != null && this.borderSet.startPadding.getFlag(this) > 0;
    }

    /**
     * Mirrors canExpand for side 3 and the end padding. A true result makes renderTo apply the
     * trailing space to this node and hand the caller an empty trailing space.
     */
    @Override
    protected boolean canCollapse(boolean atEnd) {
        return this.paddingInfo != null && (this.paddingInfo.getPadding(3, atEnd, this) > 0 || this.paddingInfo.getBorderWidth(3, atEnd) > 0) || this.borderSet != null && this.borderSet.endPadding.getFlag(this) > 0;
    }

    /**
     * Null without a border set, in which case neither collectItems nor renderTo adds leading
     * border spacing.
     */
    @Override
    protected BorderEdge getLeftBorder() {
        return this.borderSet != null ? this.borderSet.startEdge : null;
    }

    @Override
    protected BorderEdge getRightBorder() {
        return this.borderSet != null ? this.borderSet.endEdge : null;
    }

    /**
     * Builds either a composite node of type 0, styled from an FoElementBase owner's border, text
     * metrics and four sides, or a plain SimpleNode. renderTo asks for the composite when there is
     * no last child manager or that manager is inline-level.
     */
    protected LayoutNode createNode(boolean composite) {
        LayoutNode node;
        if (composite) {
            node = createCompositeNode();
            node.setType(0);
            FoElementBase element = TypeHelper.asType(super.owner, FoElementBase.class);
            if (element != null) {
                CssValue border = element.getBorder();
                LayoutHelper.applyCssValue(node, border);
                if (border != null && border.getKind() != 95) {
                    LayoutHelper.applyTextMetrics(node, this.textMetrics);
                }
                LayoutHelper.applyBorderWidth(node, element.getLeft(this));
                LayoutHelper.applyPadding(node, element.getTop(this));
                LayoutHelper.applyPadding(node, element.getRight());
                LayoutHelper.applySpacing(node, element.getBottom());
            }
        } else {
            node = new SimpleNode();
        }
        // FoElementBase and BlockNode owners also get the owner style. Only FoElementBase owners
        // get the order spacing and, when their size properties are conditional, an advance by the
        // ratio converted to float.
        if (TypeHelper.isInstance2(super.owner, FoElementBase.class)
                || TypeHelper.isInstance2(super.owner, BlockNode.class)) {
            LayoutHelper.applyBorderWidth(node, super.owner.getOwnerStyle());
            FoElementBase element = TypeHelper.asType(super.owner, FoElementBase.class);
            if (element != null) {
                LayoutHelper.applySpacing(node, element.getOrder());
                ExtendedSizeProperties sizeProps = element.getSizeProps();
                if (sizeProps.isConditional()) {
                    node.advance(TypeHelper.toFloat(Double.valueOf(sizeProps.getRatio()), 14));
                }
            }
        }
        return node;
    }

    /**
     * Returns the size properties only when the owner converts to FoElementBase; for a BlockNode
     * that is not an FoElementBase, or for any other owner, it returns null.
     */
    public final ExtendedSizeProperties getSizeProperties() {
        if (TypeHelper.isInstance2(super.owner, FoElementBase.class)
                || TypeHelper.isInstance2(super.owner, BlockNode.class)) {
            FoElementBase element = TypeHelper.asType(super.owner, FoElementBase.class);
            if (element != null) {
                return element.getSizeProps();
            }
        }
        return null;
    }

    /**
     * Factory hook; subclasses can override it to supply another composite node.
     */
    protected CompositeNode2 createCompositeNode() {
        return new CompositeNode2();
    }

    /**
     * Applies borders and background from the style info, then margins. Start padding is used only
     * when not first and end padding only when not last; for example, first=true and last=false
     * gives margins (0, end padding).
     */
    @Override
    protected void applyLayoutFlags(boolean first, boolean last) {
        if (this.paddingInfo != null) {
            LayoutHelper.applyBorders(getLayoutItem(), this.paddingInfo, first, last, this);
            LayoutHelper.applyBackground(getLayoutItem(), this.paddingInfo, this);
        }
        if (this.borderSet != null) {
            int start = 0;
            int end = 0;
            if (!first) {
                start = this.borderSet.startPadding.getFlag(this);
            }
            if (!last) {
                end = this.borderSet.endPadding.getFlag(this);
            }
            LayoutHelper.applyMargins(getLayoutItem(), this.paddingInfo, start, end, this);
        }
    }

    /**
     * Climbs the parents until a Layoutable or another FloatingContainer answers; a nested
     * FloatingContainer delegates further up in the same way.
     */
    public final boolean isFirst() {
        return checkFirst(getParent());
    }

    private boolean checkFirst(ItemTransform item) {
        if (TypeHelper.isInstance2(item, Layoutable.class)) {
            return ((Layoutable) item).isFirst();
        }
        if (TypeHelper.isInstance2(item, FloatingContainer.class)) {
            return ((FloatingContainer) item).isFirst();
        }
        return checkFirst(item.getParent());
    }

    /**
     * Returns the nearest LineLayout3 among the item and its ancestors, or null when the chain
     * ends without one.
     */
    private LineLayout3 findContainer(ItemTransform item) {
        if (item == null) {
            return null;
        }
        LineLayout3 container = TypeHelper.asType(item, LineLayout3.class);
        if (container != null) {
            return container;
        }
        return findContainer(item.getParent());
    }

    @Override
    public List<SequenceElement> collectItems(LayoutFlags context, int mode) {
        List list = new List<>();
        KnuthSequence lastSequence = null;
        // Title areas size the state from the context's content width; other owners use the width,
        // line height, height and alignment read in reset plus the context height.
        if (TypeHelper.isInstance2(super.owner, TitleArea.class)) {
            this.layoutState = new FloatingLayoutState(this.textMetrics, this.borderEdge.getPreferred(this).getLength().getValue(this), context.getContentWidth());
        } else {
            this.layoutState = new FloatingLayoutState(this.textMetrics, this.borderEdge.getPreferred(this).getLength().getValue(this), this.widthSize, this.borderWidth, this.heightSize, this.spacingValue, context.getHeight());
        }
        // Children lay out against a copy of the caller's context that carries the new state, so
        // width changes made for children stay off the caller's context.
        super.layoutContext = new LayoutFlags(context);
        super.layoutContext.setState(this.layoutState);
        // When the caller's context is at its start, the left border joins the caller's spacing.
        if (context.isStart() && getLeftBorder() != null) {
            context.getSpacing().add(new Spacing(getLeftBorder(), this));
        }
        // Becomes 1 once leading edge items have been handled, so they are handled for only one
        // sequence.
        int leadingAdded = 0;
        // Child start offsets move by the start padding and width on x, and by the end padding and
        // width on y.
        if (this.paddingInfo != null) {
            super.layoutContext.setStartX(context.getStartX() + this.paddingInfo.getStartPadding(true, this) + this.paddingInfo.getStartWidth(true));
            super.layoutContext.setStartY(context.getStartY() + this.paddingInfo.getEndPadding(true, this) + this.paddingInfo.getEndWidth(true));
        }
        ItemTransform child;
        while ((child = nextItem()) != null) {
            // For a non-inline child, the available width shrinks by padding and border on both
            // ends and by the border set's paddings. The start side uses its continued form once
            // an earlier child produced items, and the end side uses it while more children
            // follow.
            if (!TypeHelper.isInstance2(child, InlineLevelNode.class) && this.paddingInfo != null) {
                super.layoutContext.setWidth(super.layoutContext.getWidth() - this.paddingInfo.getStartPadding(this.lastItem != null, this) - this.paddingInfo.getStartWidth(this.lastItem != null) - this.paddingInfo.getEndPadding(hasNextChild(), this) - this.paddingInfo.getEndWidth(hasNextChild()) - this.borderSet.startPadding.getFlag(this) - this.borderSet.endPadding.getFlag(this));
            }
            // A line child inside a LineLayout3 that has more children gets its line state reset.
            // If the first child is a MarkupNode, the line also takes the container's column as
            // trailing space and its row as leading space, and is marked as the last line.
            LineLayout line = TypeHelper.asType(child, LineLayout.class);
            if (line != null) {
                LineLayout3 container = findContainer(getParent());
                if (container != null && hasNextChild()) {
                    MarkupNode markup = TypeHelper.asType(getFirstChild(), MarkupNode.class);
                    resetLineState();
                    if (markup != null) {
                        line.setTrailingSpace(container.getColumn());
                        line.setLastLine(true);
                        line.setLeadingSpace(container.getRow());
                    }
                }
            }
            List childItems;
            // Line children see the caller's full width, and the reduced width is restored
            // afterwards for the children that follow.
            if (TypeHelper.isInstance2(child, LineLayout.class)) {
                int savedWidth = super.layoutContext.getWidth();
                super.layoutContext.setWidth(context.getWidth());
                childItems = child.collectItems(super.layoutContext, mode);
                super.layoutContext.setWidth(savedWidth);
            } else {
                childItems = child.collectItems(super.layoutContext, mode);
            }
            // The caller's inset takes the child context's inset value as top and its other value
            // as left; a caller without an inset adopts the child's inset object.
            LayoutInset inset = context.getInset();
            LayoutInset newInset;
            if (inset != null) {
                newInset = inset.withTop(super.layoutContext.getInset().getValue()).withLeft(super.layoutContext.getInset().getOther());
            } else {
                newInset = super.layoutContext.getInset();
            }
            context.setInset(newInset);
            // While nothing has been collected yet, an empty child context is flushed.
            if (list.size() == 0 && super.layoutContext.isEmpty()) {
                super.layoutContext.flush();
            }
            if (childItems != null && childItems.size() != 0) {
                // The sequences of an inline child are re-owned by this container and copied into
                // the result.
                if (TypeHelper.isInstance2(child, InlineLevelNode.class)) {
                    context.clearSpacing();
                    BidirectionalCursor sequences = new ListCursor<>(childItems);
                    while (sequences.hasNext()) {
                        ((SequenceElement) sequences.next()).getOwner().appendTo(this);
                    }
                    // If the previous sequence can absorb the owner of the first new sequence,
                    // that first sequence is skipped while copying.
                    int skip = 0;
                    if (lastSequence != null
                            && lastSequence.canAppend(((SequenceElement) childItems.get_Item(0)).getOwner())) {
                        skip = 1;
                    }
                    if (leadingAdded == 0 && childItems.size() != 0) {
                        addLeadingItems((List) childItems.get_Item(0));
                        leadingAdded = 1;
                    }
                    RemovableCursor remaining = new ListCursor<>(childItems,
                            skip);
                    while (remaining.hasNext()) {
                        list.addItem(remaining.next());
                    }
                } else {
                    // Block-level items are wrapped in one ItemGroup. It is merged into the
                    // previous sequence when allowed; otherwise the previous sequence drops its
                    // last element and the group is appended.
                    ItemGroup group = new ItemGroup(childItems);
                    group.setParent(this);
                    boolean merged = false;
                    if (lastSequence != null) {
                        if (lastSequence.canMerge(group)) {
                            BreakContext breakContext = new BreakContext(new Position2(this),
                                    0, context);
                            merged = lastSequence.tryMerge(group, isFirst() || context.isFirstLine() || super.layoutContext.isEmpty(), breakContext);
                        } else {
                            lastSequence.removeLast();
                        }
                    }
                    if (!merged) {
                        // addLeadingItems returns at once for an ItemGroup, so this call only
                        // marks the leading items as done.
                        if (leadingAdded == 0) {
                            addLeadingItems(group);
                            leadingAdded = 1;
                        }
                        list.addItem(group);
                    }
                    // The state the child reached is handed back to the caller, and the child
                    // context is reset for the next child.
                    context.setState(super.layoutContext.getState());
                    super.layoutContext.reset();
                }
                // The tail of the result is updated only when a child produced items.
                lastSequence = (KnuthSequence) ListHelper.last(list);
                this.lastItem = child;
            }
        }
        // Trailing edge items go onto the final sequence; addTrailingItems ignores ItemGroups, so
        // a block-level tail gets none.
        if (lastSequence != null) {
            addTrailingItems(lastSequence);
        }
        setFinished(true);
        // An empty result for an owner that is last yields a group holding one zero-width
        // ContainerNode, whose position passes through notifyPosition.
        if (list.size() == 0 && super.owner.isLast()) {
            InlineGroup group = new InlineGroup();
            group.addItem(new ContainerNode(0, this.layoutState, notifyPosition(createPosition()), true));
            list.addItem(group);
        }
        // When the result is still empty but padding or borders exist, a group of only edge items
        // is added, and kept only if one of them had a positive width.
        if (list.size() == 0 && (this.paddingInfo != null || this.borderSet != null)) {
            InlineGroup group = new InlineGroup();
            addLeadingItems(group);
            addTrailingItems(group);
            if (group.size() > 0) {
                list.addItem(group);
            }
        }
        // Returns null rather than an empty list when nothing was produced.
        return list.size() == 0 ? null : list;
    }

    @Override
    public void renderTo(RemovableCursor<Position2> positions, LayoutFlags context) {
        beginRender();
        setLayoutContext(new LayoutFlags(context));
        List list = new List<>();
        ItemTransform lastManager = null;
        Position2 lastPosition = null;
        // Keeps the nodes of non-null positions in order, remembering the last node's manager and
        // the last position; a leaf position clears rendered.
        while (positions.hasNext()) {
            Position2 position = positions.next();
            if (position != null && position.getNode() != null) {
                if (isLeafItem(position)) {
                    this.rendered = false;
                }
                list.addItem(position.getNode());
                lastManager = position.getNode().getManager();
                lastPosition = position;
            }
        }
        if (canExpand(this.rendered)) {
            getLayoutContext().setLeadingSpace(new SpaceSpecifier(false));
            getLayoutContext().setFlag(256, true);
        } else {
            getLayoutContext().setFlag(256, false);
        }
        if (getLeftBorder() != null) {
            context.getSpacing().add(new Spacing(getLeftBorder(), this));
        }
        // Markers before the node; the last argument is true when no position arrived or the last
        // one overflows.
        addMarkers(true, !this.rendered, lastPosition == null || hasOverflow(lastPosition));
        LayoutNode node = createNode(lastManager == null
                || TypeHelper.isInstance2(lastManager, InlineLevelNode.class));
        // A composite node takes the state's mode as its type; a SimpleNode with style info takes
        // the sum of before padding, before width and start padding.
        node.setBreak(this.layoutState.getWidth());
        if (TypeHelper.isInstance2(node,
                CompositeNode2.class)) {
            node.setType(this.layoutState.getMode());
        } else if (TypeHelper.isInstance2(node,
                SimpleNode.class) && this.paddingInfo != null) {
            node.setType(this.paddingInfo.getBeforePadding(false, this) + this.paddingInfo.getBeforeWidth(false) + this.borderSet.startPadding.getFlag(this));
        }
        setBoxStyle(node);
        // The children share one cursor and each reads its own positions. Flag 128 is set only for
        // the last manager when the caller is at its end, and each child's trailing space becomes
        // the next child's leading space.
        LayoutCursor childCursor = new LayoutCursor<>(new ListCursor<>(list));
        ItemTransform lastChild = null;
        ItemTransform child;
        while ((child = childCursor.nextChild()) != null) {
            getLayoutContext().setFlag(128, context.isAtEnd() && child == lastManager);
            child.renderTo(childCursor, getLayoutContext());
            getLayoutContext().setLeadingSpace(getLayoutContext().getTrailingSpace());
            getLayoutContext().setFlag(256, true);
            lastChild = child;
        }
        // atEnd needs the context to be at its end and the last rendered child to be the last
        // child that produced items in collectItems.
        boolean atEnd = getLayoutContext().isAtEnd() && lastChild == this.lastItem;
        if (canCollapse(atEnd)) {
            applyIndent(getLayoutItem(), getLayoutContext().getTrailingSpace().getContent(false), getLayoutContext().getContent());
            context.setTrailingSpace(new SpaceSpecifier(false));
        } else {
            context.setTrailingSpace(getLayoutContext().getTrailingSpace());
        }
        // The right border is added to whichever trailing space the caller ends up with, if any.
        if (context.getTrailingSpace() != null && getRightBorder() != null) {
            context.getTrailingSpace().add(new Spacing(getRightBorder(), this));
        }
        // The last argument is true only when a position exists and does not overflow.
        if (lastPosition == null) {
            applyLayoutFlags(this.rendered, false);
        } else {
            applyLayoutFlags(this.rendered, !hasOverflow(lastPosition));
        }
        this.sink.add(getLayoutItem());
        addMarkers(false, !this.rendered, lastPosition == null || hasOverflow(lastPosition));
        // Tells the caller whether this container ended, then marks the first render as done for
        // later calls.
        context.setFlag(128, atEnd);
        this.rendered = true;
        endRender(lastPosition);
    }

    /**
     * When the context has spacing pending, that spacing is applied to the current item as an
     * indent before the new item is appended.
     */
    @Override
    public void appendItem(LayoutItem item) {
        LayoutItem current = getLayoutItem();
        if (getLayoutContext().isPending()) {
            applyIndent(current, getLayoutContext().getSpacing().getContent(false), getLayoutContext().getContent());
        }
        current.append(item);
    }

    /**
     * Wraps the superclass result in a fresh List, not an ItemGroup, so leading and trailing edge
     * items are added whenever their widths are positive.
     */
    @Override
    public List<SequenceElement> layoutRecursive(List<SequenceElement> list, int mode, int level) {
        List result = new List<>();
        addLeadingItems(result);
        result.addRange(super.layoutRecursive(list, mode, level));
        addTrailingItems(result);
        return result;
    }

    /**
     * Prepends a ContainerNode whose width is the start border width, start padding and border-set
     * start padding, for example 1+2+3=6. Nothing is added for an ItemGroup or when the total is
     * 0.
     */
    protected final void addLeadingItems(List<SequenceElement> list) {
        if (TypeHelper.isInstance2(list,
                ItemGroup.class)) {
            return;
        }
        int width = 0;
        if (this.paddingInfo != null) {
            width += this.paddingInfo.getStartWidth(false) + this.paddingInfo.getStartPadding(false, this);
        }
        if (this.borderSet != null) {
            width += this.borderSet.startPadding.getFlag(this);
        }
        if (width > 0) {
            list.insertItem(0, new ContainerNode(width, this.layoutState, createPosition(), true));
        }
    }

    /**
     * Mirror of addLeadingItems for the end side; it appends the ContainerNode instead of
     * inserting it at index 0.
     */
    protected final void addTrailingItems(List<SequenceElement> list) {
        if (TypeHelper.isInstance2(list,
                ItemGroup.class)) {
            return;
        }
        int width = 0;
        if (this.paddingInfo != null) {
            width += this.paddingInfo.getEndWidth(false) + this.paddingInfo.getEndPadding(false, this);
        }
        if (this.borderSet != null) {
            width += this.borderSet.endPadding.getFlag(this);
        }
        if (width > 0) {
            list.addItem(new ContainerNode(width, this.layoutState, createPosition(), true));
        }
    }

    /**
     * A fresh position naming this container with no child position; used for the edge
     * ContainerNodes.
     */
    protected final Position2 createPosition() {
        return new ChildContext(this, null);
    }
}
