/*
 * Lays out one child node of a paragraph as a box of its own and records the layout item built for
 * it. layout runs once per box: it lays out the child contexts with the LayoutCache suspended,
 * builds the item through ParagraphBuilder, and then sizes the box in one of three ways. It can
 * take the size as built, re-lay out after splitting off a wrapped last child (wrapLine), or break
 * the children into a line and place their items inside the root (layoutSegment). Nested
 * layoutSegment calls on one thread are counted in the thread-local nestingDepth. advance and
 * createSegment then use the stored offsets to expose the part of the box that falls in the
 * current line range.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.blocks.FoElementBase;
import com.belvovio.editor.internal.c.a.s.internal.blocks.LayoutElement;
import com.belvovio.editor.internal.c.a.s.internal.borders.LayoutSpacing;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ThreadLocalValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.layout.FloatingContainer;
import com.belvovio.editor.internal.c.a.s.internal.layout.LayoutCache;
import com.belvovio.editor.internal.c.a.s.internal.layout.LayoutNode;
import com.belvovio.editor.internal.c.a.s.internal.layout4.ListLayoutManager;
import com.belvovio.editor.internal.c.a.s.internal.layout6.CompositeNode2;
import com.belvovio.editor.internal.c.a.s.internal.layout6.ContentBox;
import com.belvovio.editor.internal.c.a.s.internal.layout6.TextRun;
import com.belvovio.editor.internal.c.a.s.internal.layout6.WrapperBase;
import com.belvovio.editor.internal.c.a.s.internal.layout6.WrapperNode;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.pagination.BoxGroup;
import com.belvovio.editor.internal.c.a.s.internal.pagination.Element2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.FloatingBox2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.units.UnitValue;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/**
 * A layout box for a child node of a paragraph layout.
 */
public class LayoutBox extends ParagraphLayout {
    /**
     * Child nodes placed by this box; layoutSegment hands this live list to the line breaker, and
     * wrapLine removes its last entry.
     */
    private final List<LayoutNode> children = new List<LayoutNode>();
    private boolean measured2;
    /**
     * Line level of the box; -1 means unset, createSegment treats any value of 0 or less as no
     * indent, and setStartIndex stores the start index plus one.
     */
    public int indentLevel = -1;
    /**
     * Height from the last layout, raised to 1 when it would be 0.
     */
    private int height;
    /**
     * Amount already consumed by advance, measured in the same units as indentOffset and height.
     */
    private int offset = 0;
    /**
     * Indent per level used by createSegment; written through setWidth.
     */
    private int spacing = 0;
    private boolean inLayout;
    private int savedPosition;
    private int position;
    /**
     * Accumulated line count from advance, reduced by the suffix passed there and never below 0.
     */
    private int endOffset;
    private int startIndex;
    /**
     * Width from the last layout, widened by the float depth when the root is a floating box in
     * mode 0.
     */
    private int width7;
    private int left = 0;
    /**
     * Vertical start of the content inside the box; layout sets it to the negated top of a
     * floating root unless flag 17 is present.
     */
    private int indentOffset = 0;
    private boolean newLine = false;
    private int spaceWidth = 0;
    private Object context = null;
    /**
     * Layout item built for this box; once it is non-null, layout returns early.
     */
    private LayoutItem parentBox = null;
    private Object state = null;
    private boolean done = false;


    public final boolean getWidth() {
        return measured2;
    }


    /**
     * Returns the children list itself, not a copy, so changes made by callers affect later layout
     * passes.
     */
    public final List<LayoutNode> newEmptyBreak() {
        return children;
    }


    /**
     * Sets the per-level indent that createSegment multiplies by indentLevel.
     */
    public final void setWidth(int value) {
        spacing = value;
    }

    /**
     * The layout item built for this box.
     */

    public final LayoutItem newEndMarker() {
        return parentBox;
    }


    public final void setParentBox(LayoutItem value) {
        parentBox = value;
    }


    public final Object getBorderContext() {
        return context;
    }


    public final void setContext(Object value) {
        context = value;
    }


    public final Object computeBreakCode() {
        return state;
    }


    public final void setState(Object value) {
        state = value;
    }


    public final boolean isDone() {
        return done;
    }


    public final void newPenaltyBreak(int value) {
        spaceWidth = value;
    }


    public final boolean isNewLine() {
        return newLine;
    }


    public final void setNewLine(boolean value) {
        newLine = value;
    }


    public LayoutBox(LayoutElement node) {
        super(node);
    }


    public final boolean isInLayout() {
        return inLayout;
    }


    public final int getWidth39() {
        return width7;
    }


    public final int getHeight() {
        return height;
    }


    public final int getLeft() {
        return left;
    }


    public final void setLeft(int value) {
        left = value;
    }


    public final int getIndentOffset() {
        return indentOffset;
    }


    public final void setIndentOffset(int value) {
        indentOffset = value;
    }


    public final int getPosition() {
        return position;
    }


    public final void setPosition(int value) {
        position = value;
    }

    /**
     * Sets the position and remembers it as the saved position.
     *
     * @param value
     */
    public final void setPositionAndMark(int value) {
        setPosition(value);
        savedPosition = value;
    }


    public final int getEndOffset() {
        return endOffset;
    }


    public final void setEndOffset(int value) {
        endOffset = value;
    }


    public final int getStartIndex() {
        return startIndex;
    }


    public final void setStartIndex(int value) {
        startIndex = value;
        // Keeps indentLevel one above the start index, so start index 0 gives level 1 and
        // createSegment applies one indent step.
        indentLevel = value + 1;
    }

    @Override
    public List<RenderContext2> layoutLines(LayoutFlags styles, int endOffset) {
        return super.layoutLines(styles, endOffset);
    }

    /**
     * Collects the parents of the child contexts from the cursor and lets the node of each of them restore
     * its contexts.
     *
     * @param position cursor over the contexts.
     * @param styles   flags at the beginning of this box.
     */
    @Override
    public void restoreContexts(RemovableCursor<Position2> position, LayoutFlags styles) {
        // Keeps the node of the last collected parent, so only that box gets flag 128 in the
        // second pass.
        ItemTransform lastLayoutBox = null;
        LayoutFlags innerStyles = new LayoutFlags(0);
        List<Position2> innerParents = new List<Position2>();
        while (position.hasNext()) {
            Position2 c = position.next();
            // Only child contexts are used; every other position in the cursor is consumed and
            // dropped.
            if (!TypeHelper.isInstance(c, ChildContext.class)) {
                continue;
            }
            // The parent of the child context is collected; parents owned by this box are skipped
            // so the box does not restore its own contexts again.
            c = c.getParent();
            if (c.getNode() == this) {
                continue;
            }
            innerParents.addItem(c);
            lastLayoutBox = c.getNode(); // Remember the last parent box
        }

        // The collected parents are walked again through a LayoutCursor, which yields each owning
        // box in turn.
        LayoutCursor<Position2> enumerator = new LayoutCursor<Position2>(new ListCursor<Position2>(innerParents));
        ItemTransform layoutBox;
        while ((layoutBox = enumerator.nextItem()) != null) {
            // Flag 128 is set only when the incoming flags are final and this is the last box, and
            // cleared for all others because innerStyles is reused.
            innerStyles.setFlag(128,
                    styles.isFinal() && layoutBox == lastLayoutBox);
            // Passes the shared enumerator, so each box consumes its own contexts before the loop
            // asks for the next box.
            layoutBox.restoreContexts(enumerator, innerStyles);
        }
    }


    public final LayoutElement getLayoutContext() {
        // The owner is cast to LayoutElement, so this box requires a LayoutElement owner; the
        // three spacing overrides below read from it.
        return (LayoutElement) owner;
    }

    @Override
    public LayoutSpacing getMarginSpacing() {
        return getLayoutContext().getMarginSpacing();
    }

    @Override
    public LayoutSpacing getPaddingStart() {
        return getLayoutContext().getPaddingStart();
    }

    @Override
    public LayoutSpacing getPaddingTotal() {
        return getLayoutContext().getPaddingTotal();
    }


    public final Rectangle2 createSegment() {
        // Indent equals level times spacing, for example level 2 with spacing 10 gives 20.
        int indent = indentLevel > 0 ? indentLevel * this.spacing : 0;

        // Content not yet reached: with indentOffset 5, indent 20 and offset 10, the rectangle
        // starts at 15 and keeps the full height.
        if (this.offset < indentOffset + indent) {
            return new Rectangle2(left,
                    indentOffset + indent - this.offset,
                    width7, height);
        } else if (this.offset < indentOffset + indent + height) {
            // Content partly consumed: with the same start of 25, height 20 and offset 30, the
            // rectangle starts at 0 with height 45 - 30 = 15.
            return new Rectangle2(left,
                    0,
                    width7,
                    indentOffset + indent + height - this.offset);
        } else if (this.offset == 0) {
            // Reached only when indentOffset + indent + height is not positive and nothing was
            // consumed, so the full height is returned.
            return (new Rectangle2(left, 0, width7, height));
        } else {
            // Content fully consumed, so the rectangle keeps its width but has zero height.
            return new Rectangle2(left,
                    0,
                    width7,
                    0);
        }
    }

    private LayoutItem buildRoot(List<RenderContext2> contexts) {
        LayoutFlags inlineStyles = new LayoutFlags(0);
        // Builds items from every produced context with fresh flags and no parent argument.
        ParagraphBuilder.build(null, new ChildEnumerator<RenderContext2>(contexts, 0, contexts.size()), inlineStyles);
        // The built item is read back from the parent node, so this relies on
        // ParagraphBuilder.build having stored it there.
        return ((LayoutNode) getParentItem()).getLayoutBox();
    }

    private List<RenderContext2> layoutChildren(LayoutFlags styles, int endOffset) {
        // Passes a new LayoutFlags built from the caller's flags, so the flags given to the inner
        // layout pass are not the caller's own object.
        return layoutLinesWithStack(new LayoutFlags(styles), endOffset, null, null, null);
    }

    private void pushAncestors(Stack<ItemTransform> stack, ItemTransform node) {
        // Recursion stops at null or when it reaches this box, so the stack holds only the nodes
        // strictly between the start node and this box.
        if (node == null) {
            return;
        }

        if (node != this) {
            ItemTransform p = node.getParentItem();

            // Re-attaches the node to a parent that has no child items left, so the chain down to
            // the node is intact for the stacked re-layout.
            if (p.getChildItems().size() == 0) {
                p.addChildItem(node);
            }

            // The deepest node is pushed first, so the top of the stack is the ancestor closest to
            // this box.
            stack.push(node);
            pushAncestors(stack, p);
        }
    }

    public static void clampPositions(LayoutItem item, int indent, int width) {
        // Walks an item tree by its concrete type and clamps each Element2's start to at least
        // indent and its end to at most width, for example start 5 becomes 12 for indent 12, and
        // end 300 becomes 200 for width 200.
        FloatingBox2 floatingBox = TypeHelper.asType(item, FloatingBox2.class);

        if (floatingBox != null) {
            Iterator iterator = floatingBox.getItems().iterator();
            try {
                while (iterator.hasNext()) {
                    clampPositions((LayoutItem) iterator.next(), indent, width);
                }
            } finally {
                // Each loop disposes its iterator when it is IDisposable, even if recursion
                // throws.
                if (TypeHelper.canCast(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            return;
        }


        BoxGroup containerBox = TypeHelper.asType(item, BoxGroup.class);
        if (containerBox != null) {
            Iterator iterator = containerBox.getChildren().iterator();
            try {
                while (iterator.hasNext()) {
                    LayoutItem child = (LayoutItem) iterator.next();
                    // A wrapper node whose inner part is a content box is unwrapped to its
                    // content; other children are handled only when they are content boxes or text
                    // runs.
                    WrapperNode wrapper1 = TypeHelper.asType(child, WrapperNode.class);
                    if (wrapper1 != null) {
                        ContentBox prev = TypeHelper.asType(wrapper1.getInner(), ContentBox.class);
                        if (prev != null) {
                            clampPositions(prev.getContent(), indent, width);
                            continue;
                        }
                    }

                    ContentBox wrapper = TypeHelper.asType(child, ContentBox.class);
                    if (wrapper != null) {
                        clampPositions(wrapper.getContent(), indent, width);
                    } else if (TypeHelper.isInstance(child, TextRun.class)) {
                        clampPositions(child, indent, width);
                    }
                }
            } finally {
                if (TypeHelper.canCast(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            return;
        }

        Element2 that = TypeHelper.asType(item, Element2.class);
        if (that != null) {

            // A RuntimeException while adjusting this element ends its handling without
            // propagating, so the parent's walk goes on with its siblings.
            try {
                List floating = that.getItems();

                // Nested items are clamped before this element's own edges.
                if (floating != null) {
                    Iterator iterator = floating.iterator();
                    try {
                        while (iterator.hasNext()) {
                            LayoutItem el = TypeHelper.asType(iterator.next(), LayoutItem.class);
                            if (el != null) {
                                clampPositions(el, indent, width);
                            }
                        }
                    } finally {
                        if (TypeHelper.canCast(iterator, IDisposable.class)) {
                            ((IDisposable) iterator).dispose();
                        }
                    }
                }

                // A start or end of 0 is left unchanged.
                if (that.getStart() != 0 && that.getStart() < indent) {
                    that.setStart(indent);
                }

                if (that.getEnd() != 0 && that.getEnd() > width) {
                    that.setEnd(width);
                }
            } catch (RuntimeException ex) {
            }

            return;
        }

        // Content boxes and composite nodes are only traversed; they have no edges of their own to
        // clamp.
        ContentBox wrapper = TypeHelper.asType(item, ContentBox.class);
        if (wrapper != null) {
            clampPositions(wrapper.getContent(), indent, width);
            return;
        }


        CompositeNode2 complex = TypeHelper.asType(item, CompositeNode2.class);
        if (complex != null) {
            Iterator iterator = complex.getChildren().iterator();
            try {
                while (iterator.hasNext()) {
                    clampPositions((LayoutItem) iterator.next(), indent, width);
                }
            } finally {
                if (TypeHelper.canCast(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Lays out the children of this box once, stores the resulting layout item and updates the size and offsets.
     *
     * @param offset
     * @param width
     * @param height
     * @param engine
     */
    public final void layout(int offset, int width, int height, LineBreaker engine) {
        // Re-entry guard: a box already in layout is skipped, and the flag is set before anything
        // else so that recursive calls stop here.
        if (inLayout) {

            return;
        }

        inLayout = true;


        // A box that already has an item is not laid out again; inLayout stays true.
        if (newEndMarker() != null) {

            return;
        }

        prepareLayout();
        LayoutItem root;

        try {
            // The cache stays suspended for the whole pass and is switched to building only for
            // the item build; the finally resets both flags even when layout throws.
            LayoutCache.getInstance().setSuspended(true);
            List<RenderContext2> contexts = layoutChildren(engine.getStyle(),
                    engine.getMargin());
            LayoutCache.getInstance().setBuilding(true);
            root = buildRoot(contexts);
        } finally {
            LayoutCache.getInstance().setBuilding(false);
            LayoutCache.getInstance().setSuspended(false);
        }

        // Links the item and the box both ways before sizing reads the item's size.
        setParentBox(root);
        root.setLayoutBox(this);
        // Copies the size so that the later changes to boxSize do not change the root's own size
        // object.
        Size2 boxSize = root.getSize(false).copy();
        int boxTransform = 0;
        // Children still without a layouter are queued on the paragraph's deferred list, or on the
        // cache's default pending list when the paragraph has none.
        List deferredBoxes = engine.getParagraph().getDeferredItems();

        if (deferredBoxes == null) {
            deferredBoxes = LayoutCache.getInstance().getDefaultContext().getPendingItems();
        }

        // The built size is kept as is when the root has width, when there are no children, or
        // when the last child is already laid out.
        if (boxSize.getWidth() != 0 || children.size() <= 0 || children.get_Item(children.size() - 1).getLayouter() != null) {
            Iterator iterator = children.iterator();
            try {
                while (iterator.hasNext()) {
                    LayoutNode child = (LayoutNode) iterator.next();
                    if (child.getLayouter() == null) {
                        deferredBoxes.addItem(child);
                    } else {
                        // Tracks the tallest laid-out child; it only affects height when this
                        // layout runs inside a layoutSegment call.
                        boxTransform = MathHelper.max(boxTransform, child.getLayouter().getHeight());
                    }
                }
            } finally {
                if (TypeHelper.canCast(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        } else if (((LayoutNode) getParentItem()).canWrap()) {
            // The one-element array lets wrapLine write the new size back into boxSize.
            Size2[] tmpTransform = {boxSize};
            root = wrapLine(height, engine.getStyle(), engine.getMargin(), root, tmpTransform);
            tmpTransform[0].copyTo(boxSize);
        } else {
            // Otherwise the children are broken into a line, and the size that layoutSegment
            // returns replaces boxSize.
            layoutSegment(offset, width, height, engine, boxSize.copy(), root).copyTo(boxSize);
        }



        this.height = boxSize.getHeight();
        this.width7 = boxSize.getWidth();

        // A non-zero depth means this layout runs inside some layoutSegment on this thread, so the
        // box must be at least as tall as its tallest laid-out child.
        if (nestingDepth.get().intValue() != 0) {
            this.height = MathHelper.max(this.height, boxTransform);
        }

        if (this.height == 0) {
            this.height = 1;
        }

        FloatingBox2 floatingBox = TypeHelper.asType(root, FloatingBox2.class);

        root.setProperty(43, new UnitValue(1000.0, 10));

        if (floatingBox != null) {
            // Float mode 0 widens the box by the float depth; the other float modes leave the
            // width unchanged.
            if (floatingBox.getFloatMode() == 0) {
                this.width7 += floatingBox.getDepth();
            }

            if (!floatingBox.hasFlag(17)) {
                this.indentOffset = -floatingBox.getTop();
            }
        }

    }

    private void computeInsets(ItemTransform parent, int[] start, int[] end, ElementContext context) {
        // Both insets default to 0 when no floating container is found above parent.
        start[0] = 0;
        end[0] = 0;

        while (parent != null) {
            FloatingContainer ofc = TypeHelper.asType(parent, FloatingContainer.class);

            // Climbs until the first FloatingContainer; only that container's indents are read,
            // after which the loop breaks.
            if (ofc == null) {
                parent = parent.getParentItem();
                continue;
            }

            FoElementBase el = (FoElementBase) ofc.getElement();

            // An indent whose unit type is 9 is not resolved and leaves that inset unchanged.
            if (el.getEndIndent().getUnitType() != 9) {
                end[0] = el.getEndIndent().resolve(ofc);

                // Inside a list, the end inset is reduced by the end indent of the current list
                // level's format.
                if (context.getListContext() != null) {
                    end[0] -= context.getListContext().getLevel().getFormat().getIndent().end.getValue();
                }
            }

            if (el.getStartIndent().getUnitType() != 9) {
                start[0] = el.getStartIndent().resolve(ofc);
            }

            break;
        }
    }

    private int measureGap(LayoutNode outside, ItemTransform inside) {
        int gap = 0;
        FoElement till = outside.getElement();

        // Walks from inside toward the element of outside; if that element is never met, the walk
        // ends at the top with null.
        while (inside != null && till != inside.getElement()) {
            BlockContainerLayout dc = TypeHelper.asType(inside, BlockContainerLayout.class);
            if (dc != null) {
                // Only block containers add to the gap, each by its start border width.
                gap += dc.getStyleInfo().getBorders().start.getWidth(dc);
            }

            inside = inside.getParentItem();
        }

        return gap;
    }

    private boolean laidOut = false;


    public final boolean isLaidOut() {
        return laidOut;
    }

    private Size2 layoutSegment(int transform, int availableDimension, int y, LineBreaker engine,
                                Size2 boxSize, LayoutItem root) {

        try {
            // Counts nested calls on this thread; the finally block undoes the increment, so the
            // depth stays balanced even when breaking throws.
            nestingDepth.set(nestingDepth.get().intValue() + 1);
            // inLayout is cleared while the engine breaks the line, so a layout call that reaches
            // this box in that time is not stopped by the guard; the finally sets it back.
            inLayout = false;
            // The engine sees this box's children as the paragraph nodes only during breakLine and
            // is cleared right after.
            engine.getParagraph().setNodes(children);
            IntPair trimResult = engine.breakLine(transform, availableDimension, y);
            engine.getParagraph().setNodes((List) null);

            // A trimmed break replaces the size, for example y 100 with result (5, 80) gives new
            // Size2(25, 1).
            if (trimResult.getSecond() != y || trimResult.getFirst() != 0) {
                boxSize = new Size2(y - trimResult.getSecond() + trimResult.getFirst(), 1);
            }

            BoxGroup bc = new BoxGroup();
            int inner = 0;

            Iterator iterator = children.iterator();
            try {
                while (iterator.hasNext()) {
                    LayoutBox child = ((LayoutNode) iterator.next()).getLayouter();

                    WrapperBase wrapper = new ContentBox();
                    // Each child's built item is read through newEndMarker; a floating item is
                    // replaced by its first entry cast to Element2.
                    LayoutItem childBox = child.newEndMarker();

                    if (TypeHelper.isInstance(childBox, FloatingBox2.class)) {
                        childBox = (LayoutItem) TypeHelper.asType(((FloatingBox2) childBox).getItems().get_Item(0), Element2.class);
                    }

                    Element2 el = TypeHelper.asType(childBox, Element2.class);
                    // Children whose item is not an Element2 get no wrapper and are left out of
                    // the group.
                    if (el == null) {
                        continue;
                    }

                    int e = child.getLeft();

                    // For a child that starts a new line, its width is taken off its left
                    // position.
                    if (child.isNewLine()) {
                        e -= child.getWidth39();
                    }

                    // Only the outermost call on this thread applies borders, insets and the
                    // half-line shift; deeper calls clamp with indent 0.
                    if (nestingDepth.get().intValue() == 1) {
                        int gap = measureGap((LayoutNode) getParentItem(),
                                ((LayoutNode) child.getParentItem()).anchor);
                        // Shift the span, taking into account preceded inline padding/border.
                        int[] left = {0};
                        int[] right = {0};
                        computeInsets(((LayoutNode) getParentItem()).anchor, left, right, engine.getParagraph());
                        e += right[0];
                        int shift = gap + left[0];
                        // A negative line height falls back to a wrapper depth of 1.
                        wrapper.depth = engine.getLineHeight() < 0 ? 1 : engine.getLineHeight();
                        // With gap 4, left inset 6, line height 20 and spacing 2, shift is 10, the
                        // clamp indent is 10 - 10 - 2 = -2, and inner becomes 20.
                        clampPositions(child.newEndMarker(), shift - engine.getLineHeight() / 2 - engine.getLineSpacing(), child.width7);
                        // inner persists across iterations, so children after the first one
                        // handled at depth 1 keep this vertical shift.
                        inner = shift + engine.getLineHeight() / 2;
                        this.laidOut = true;
                    } else {
                        clampPositions(child.newEndMarker(), 0, child.width7);
                    }

                    el.moveX(e, true, true);
                    // Vertical placement is the child's own content offset plus the shared inner
                    // shift.
                    el.moveY(child.getIndentOffset() + inner, true, true);

                    // Soft and hard break nodes mark their element as a line break carrying the
                    // child's width.
                    if (child.isSoftBreak() || child.isHardBreak()) {
                        el.setLineBreak(true);
                        el.setBreakWidth(child.getWidth39());
                    }

                    wrapper.setContent(child.newEndMarker());
                    bc.addChild((LayoutItem) wrapper);
                }
            } finally {
                if (TypeHelper.canCast(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            setParentBox(root);
            // The group joins the root's Element2, unwrapping a floating root to its first item in
            // the same way as for children.
            TypeHelper.asType(TypeHelper.isInstance(newEndMarker(), FloatingBox2.class)
                    ? (LayoutItem) TypeHelper.asType(((FloatingBox2) newEndMarker()).getItems().get_Item(0), Element2.class)
                    : newEndMarker(), Element2.class).addChild((LayoutItem) bc);
            // Marks the root dirty after its contents have changed.
            root.dirty = true;
        } finally {
            inLayout = true;
            nestingDepth.set(nestingDepth.get().intValue() - 1);
        }

        return boxSize;
    }

    /**
     * Per-thread nesting count for layoutSegment; it starts at 0, and layout reads it to tell
     * nested passes apart.
     */
    private static final ThreadLocalValue<Integer> nestingDepth = new ThreadLocalValue<Integer>(0);

    private LayoutItem wrapLine(int availableDimension, LayoutFlags styles, int transform, LayoutItem root, Size2[] boxSize) {
        // Requires at least one child: the last child is marked wrapped and taken out of this box
        // so that it is laid out through its ancestors.
        children.get_Item(children.size() - 1).setWrapped(true);
        LayoutNode lastChild = children.get_Item(children.size() - 1);
        children.removeAt(children.size() - 1);
        List<RenderContext2> contexts;

        try {
            LayoutCache.getInstance().setSuspended(true);
            Stack<ItemTransform> stack = new Stack<ItemTransform>();
            // The stack records the path from the wrapped child's parent up to this box, which
            // layoutLinesWithStack receives together with the child.
            pushAncestors(stack, lastChild.getParentItem());
            // Puts the wrapped child back under its own parent item, because pushAncestors only
            // re-attaches the ancestors.
            lastChild.getParentItem().addChildItem(lastChild);
            // Clears the previous layout before the full re-layout with the stack.
            clearLayout();
            contexts = layoutLinesWithStack(new LayoutFlags(styles), transform, stack, null, lastChild);
            LayoutCache.getInstance().setBuilding(true);
            root = buildRoot(contexts);
        } finally {
            LayoutCache.getInstance().setBuilding(false);
            LayoutCache.getInstance().setSuspended(false);
        }

        setParentBox(root);
        root.setLayoutBox(this);
        // Writes the new size into the caller's Size2 object rather than returning it.
        root.getSize(false).copyTo(boxSize[0]);
        return root;
    }

    /**
     * Reset box to layout it next time.
     */

    public final void reset15() {
        // Clears the guard and both offsets so the box can be advanced from the start again;
        // parentBox is kept, so layout still returns early once an item exists.
        inLayout = false;
        offset = 0;
        endOffset = 0;
        // The stored context becomes the current state.
        state = context;
        done = true;
    }

    /**
     * Advances the offsets of the box up to the given line index and resets the line position.
     *
     * @param indent
     * @param prefix
     * @param suffix
     * @param listContext
     */
    public final void advance(int indent, int prefix, int suffix, ElementContext listContext) {
        // The width of createSegment's rectangle comes from width7 in every branch, so this tests
        // whether the box has any width.
        boolean tagged = createSegment().getWidth() > 0;

        if (tagged) {
            ListLayoutManager listLayoutManager = listContext.getLayoutManager();

            if (listLayoutManager != null) {
                // A suspended list layout manager stops the advance before indentLevel and
                // position are reset.
                if (listLayoutManager.isSuspended()) {
                    return;
                }
            }


            // v is the number of levels passed since this box's level.
            int v = indent - indentLevel;

            // r is the number of prefix-sized steps the visible height spans, rounded up; for
            // example height 15 with prefix 10 gives 2.
            int r = TypeHelper.toInt(Double.valueOf(MathHelper.ceiling((double) ((float) createSegment().getHeight() / prefix))), 14);
            // The offset moves by the full level distance, even when the line count below is
            // capped.
            offset += v * prefix;

            // The line count grows by at most r; for example v 3 with r 2 adds 2.
            if (r <= v) {
                v = r;
            }

            endOffset += v;

            // A suffix of -1 means none; otherwise it is subtracted, and an endOffset not above
            // the suffix becomes 0.
            if (suffix != -1) {
                endOffset = endOffset > suffix ? endOffset - suffix : 0;
            }
        }

        // Every path that reaches here leaves the level unset and the position at 0.
        indentLevel = -1;
        setPosition(0);
    }


    public final boolean isSoftBreak() {
        // Kind 135 is the soft-break kind, and appendLayoutItem handles it together with kind 39.
        return getNodeKind() == 135;
    }


    public final boolean isHardBreak() {
        return getNodeKind() == 39;
    }

    @Override
    public void appendLayoutItem(LayoutItem item) {
        // Chooses the break kind from the element's node kind: 13 gives 3, the two break kinds
        // give 5, and every other kind gives 0.
        int kind = ((LayoutElement) getElement()).getNodeKind();

        if (kind == 13) {
            item.setBreakKind(3);
        } else if (kind == 135 || kind == 39) {
            item.setBreakKind(5);
        } else {
            item.setBreakKind(0);
        }

        // The item is passed up to the parent only after its break kind is set.
        getParentItem().appendLayoutItem(item);
    }


    public final int getNodeKind() {
        return ((LayoutElement) getElement()).getNodeKind();
    }
}
