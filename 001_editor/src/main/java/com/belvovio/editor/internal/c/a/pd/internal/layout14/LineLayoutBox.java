/*
 * Lays out a block whose children are grouped into paragraph layouters and placed as lines inside
 * one content node. prepare resolves the text metrics and spacing that createSegment and
 * ensureNode use later. fillChildren pulls boxes from the pending iterator and wraps each run of
 * element renderers into a paragraph layouter; an empty block gets a generated "." so that it
 * still yields a line. layoutChildren creates the node through ensureNode, lays out the collected
 * children, applies floats, finishes the node and then drops it. The edge hooks set flags and
 * floats that ensureNode and layoutChildren read and that resetFlags clears.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout14;

import com.belvovio.editor.internal.c.a.pd.internal.layout17.BlockLayoutBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout17.ParagraphLayout;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.CachingPropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.fo.FoBlock;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.BoxRect;
import com.belvovio.editor.internal.html.rendering.ChildList;
import com.belvovio.editor.internal.html.rendering.ListCursor;
import com.belvovio.editor.internal.html.rendering.RenderItem;
import com.belvovio.editor.internal.c.a.pd.internal.items.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout16.LineLayout;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout8.TextMeasurer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout15.ElementRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.paragraph.InlineMarker;
import com.belvovio.editor.internal.c.a.pd.internal.layout15.ParagraphLayouter;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsContentNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsFrameNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsLeafNode;
import com.belvovio.editor.internal.c.a.pd.internal.state3.Dimension2;

/**
 * Represents inline layout block container.
 */
public class LineLayoutBox extends BlockBox implements LayoutHook {
    /**
     * Queue of source boxes waiting to be grouped. fillChildren and createSegment consume it, and
     * createSegment can push an item back.
     */
    protected ChildList<Box> pending;
    /**
     * Content node for the current layout pass. It exists only between ensureNode and the end of
     * layoutChildren, and getContentWidth, getBreakPriority and getChildCount depend on whether it
     * is set.
     */
    private ApsContentNode layoutBox;
    /**
     * Default widths that prepare replaces with the measurer's width and negated offset before any
     * segment is created.
     */
    private int blockWidth = 12000;
    private LayoutItem formatter;
    private int marginOffset = 2000;
    /**
     * Edge flags that markEdgeOpen and markEdgeWrap set. ensureNode reads them only when it
     * creates the node, so they must be set before that point to take effect.
     */
    private boolean leftOpen;
    private boolean rightOpen;
    private boolean leftWrap;
    private boolean rightWrap;
    /**
     * Float sizes stored by setEdgeValue and applied to the node at the end of layoutChildren.
     */
    private Dimension2 leftFloat;
    private Dimension2 rightFloat;
    /**
     * Width or extent of the last child laid out without a float stack, exposed through
     * getBorderSpacing.
     */
    private int lastPosition;

    /**
     * Initializes a new instance of the LineLayoutBox class.
     *
     * @param owner Owner block.
     */
    public LineLayoutBox(FoBlock owner) {
        super(owner);
        pending = new ChildIterator(this);
    }

    /**
     * Does preparation, before layout.
     */
    @Override
    public void prepare() {
        super.prepare();
        FoBlock owner = (FoBlock) source;
        // The measurer is chosen by the owner's size properties; segments receive its width and
        // offset.
        TextMeasurer2 tm = owner.getRoot().getServices().getTextMeasurers().getMeasurer(owner.getSizeProps());
        blockWidth = tm.getWidth();
        // The offset is stored negated, so a measurer offset of 150 yields a margin offset of
        // -150.
        marginOffset = -tm.getOffset();
        formatter = owner.getFormatter();
        // Start and end spaces are resolved against this box; later they shrink the child width
        // and set the node's spacing.
        leadingSpace = ((FoBlock) source).getSpaces().start.resolve(this);
        trailingSpace = ((FoBlock) source).getSpaces().end.resolve(this);
        pendingLeftFloat = ((FoBlock) source).getSpaces().before.getConditional().get(this)
                .getValue().resolve(this);
        pendingRightFloat = ((FoBlock) source).getSpaces().after.getConditional().get(this)
                .getValue().resolve(this);
    }

    /**
     * Layouts all lines.
     *
     * @param con         The constraints for line layouting.
     * @param boxPosition The position in children box collection where
     *                    layout should begin.
     * @return The collection of content link items.
     */
    @Override
    public GenericList<RenderItem> layoutLines(LayoutConstraints con, int boxPosition) {
        return layoutFragments(con, boxPosition, null, null, null);
    }

    /**
     * Layouts lines inside the owning line layout, between the given positions.
     */
    @Override
    public GenericList<RenderItem> layoutFragments(LayoutConstraints con, int boxPosition, ObjectStack<Box> fStack, BlockFormatter startPos, Box endPos) {
        // Clears the edge state left from a previous pass, so that hooks fired during this layout
        // start from nothing.
        resetFlags();
        LineLayout parent = findLayoutOwner(this).getLineLayout();
        // The owning line layout is entered with the before space and left with the after space,
        // bracketing the inherited fragment layout.
        parent.enter(pendingLeftFloat, this);
        GenericList<RenderItem> ret = super.layoutFragments(con, boxPosition, fStack, startPos, endPos);
        parent.leave(pendingRightFloat, this);
        finishLayout();
        return ret;
    }

    /**
     * Does layout on children.
     *
     * @param rowItem       The row item where child item should be placed.
     * @param con           The children constraints.
     * @param con2          The second children constraints.
     * @param boxPos        The item position, where layout should start.
     * @param fStack        The floating boxes stack, used for breaking.
     * @param startPosition The paragraph position, where layout should start.
     * @param endPos        The paragraph position, where layout should end.
     * @return Retuns collection of content link items.
     */
    @Override
    protected GenericList<RenderItem> layoutChildBox(Box rowItem, LayoutConstraints con, LayoutConstraints con2, int boxPos, ObjectStack<Box> fStack, BlockFormatter startPosition, Box endPos) {
        // Child constraints are copied fresh on each call. Paragraph layouters then get this box's
        // content width; other boxes get the resolved width property, unless its kind is 9, in
        // which case the copied width stays.
        con2.copyFrom(con);
        if (TypeHelper.isInstanceOf(rowItem, ParagraphLayouter.class)) {
            con2.setWidth(getContentWidth());
        } else if (getFoBlock().getWidthProperty().get(this).getKind() != 9) {
            con2.setWidth(getFoBlock().getWidthProperty().get(this).getValue()
                    .resolve(this));
        }

        // Flag 16 marks only the first child box.
        if (rowItem == childBoxes.get_Item(0)) {
            con2.addFlags(16);
        }

        // Without a float stack the child lays out all its lines. With one, a paragraph layouter
        // resumes from the start position (cast to ParagraphPosition), and any other box lays out
        // fragments between the given positions.
        if (fStack == null) {
            GenericList<RenderItem> ret = rowItem.layoutLines(con2, boxPos);
            if (TypeHelper.isInstanceOf(rowItem, ParagraphLayout.class)) {
                // For a paragraph layout the recorded position is the constraint width; for
                // anything else it is the extent value after layout.
                lastPosition = con2.getWidth();
            } else {
                lastPosition = con2.getExtent().getValue();
            }

            if (TypeHelper.isInstanceOf(rowItem, InlineBlockBox.class)) {
                // An inline-block child's extent is merged into the caller's constraints, so the
                // caller sees the union of both extents.
                con.setExtent(con.getExtent()
                        .union(con2.getExtent()));
            }
            if (TypeHelper.isInstanceOf(parentBox, BlockLayoutBox.class)) {
                // The position is reported only when the parent is a block layout box.
                notifyPosition(lastPosition);
            }
            return ret;
        } else {
            ParagraphLayouter layerd = TypeHelper.safeCast(rowItem, ParagraphLayouter.class);
            if (layerd != null) {
                return layerd.layoutFrom(con2, boxPos, (ParagraphPosition) startPosition);
            } else {
                return rowItem.layoutFragments(con2, boxPos, fStack, startPosition, endPos);
            }
        }
    }

    private void resetFlags() {
        leftOpen = false;
        rightOpen = false;
        leftWrap = false;
        rightWrap = false;
        leftFloat = null;
        rightFloat = null;
    }

    /**
     * Fills the children of block.
     *
     * @param pos Position at collection which should be filled.
     * @return Retuns true if children successfully filled.
     */
    @Override
    public boolean fillChildren(int pos) {
        FoBlock owner = (FoBlock) source;
        // Property descriptors are moved into the pending queue before any grouping.
        if (getPropertyDescriptors() != null) {
            while (getPropertyDescriptors().moveNext()) {
                pending.add(getPropertyDescriptors().next());
            }
        }
        boolean none = true;
        // Once placeholder text exists, the normal grouping loop is skipped.
        if (!owner.hasGeneratedText()) {
            while (pending.moveNext()) {
                none = false;
                Box ni = pending.next();

                // A renderer that is not an inline marker starts a segment, which also takes in
                // the renderers that follow it; other boxes are appended as they are.
                if (TypeHelper.isInstanceOf(ni, ElementRenderer.class) && !(TypeHelper.isInstanceOf(ni, InlineMarker.class))) {
                    appendChild(createSegment(ni));


                } else
                    appendChild(ni);

                // Stops as soon as index pos exists; for example, pos 0 returns true right after
                // the first child is appended.
                if (pos < childBoxes.size())
                    return true;
            }
        }

        // An empty block gets a generated placeholder text, so that it still produces a line.
        if (none && ((FoBlock) source).getBlockKind() != 95) {
            // The flag is set before the text is appended, so the placeholder is generated only
            // once per owner.
            if (!owner.hasGeneratedText()) {
                owner.setHasGeneratedText(true);
                FoBlock fb = new FoBlock();

                CachingPropertyResolver cpr = new CachingPropertyResolver(owner, new CachingPropertyResolver(owner, owner.document.getStyleResolver()));

                // Appends one '.' character, styled through a resolver chain built over the
                // document's style resolver.
                owner.appendText(new char[]{'.'}, 0, ".".length(), cpr, null);

                owner.appendChild(fb);
                owner.setGeneratedBlock(fb);

                generatedContent = owner.getGeneratedContent();

            }
            // The next pending item is wrapped into a forced paragraph layouter, and the
            // generated-content reference is cleared first.
            if (pending.moveNext()) {

                Box ni = pending.next();
                generatedContent = null;

                ParagraphLayouter l = createSegment(ni);
                l.setForced(true);
                appendChild(l);

            }

        }


        // Reached when the pending items run out before index pos exists.
        return false;
    }

    public int getLineWidth() {
        return ((FoBlock) source).getBlockKind();
    }

    /**
     * Groups the given item with the element renderers that directly follow it. The first
     * non-renderer is pushed back, so the next read of pending returns it again.
     */
    private ParagraphLayouter createSegment(Box ni) {
        // Uses the width and offset from prepare, so prepare has to run before the children are
        // filled.
        ParagraphLayouter ret = new ParagraphLayouter(getFoBlock(), formatter, blockWidth, marginOffset);

        GenericList<Box> children = new GenericList<>();
        children.addItem(ni);

        while (pending.moveNext()) {
            ni = pending.next();
            if (!TypeHelper.isInstanceOf(ni, ElementRenderer.class)) {

                pending.pushBack();
                break;
            } else {
                children.addItem(ni);
            }
        }

        ret.setItems(children);

        return ret;
    }

    @Override
    public BoxRect getWidthValue() {
        return getFoBlock().getWidthRect();
    }

    @Override
    public BoxRect getHeightValue() {
        return getFoBlock().getHeightRect();
    }

    @Override
    public BoxRect getBottomValue() {
        return getFoBlock().getBottomRect();
    }

    /**
     * Layouts the children given by the enumerator into the node of this box.
     */
    @Override
    public <T> void layoutChildren(NodeEnumerator<T> enumerator, LayoutConstraints con) {
        // Creates the content node before layout, so nodes the children append have a target.
        ensureNode((ApsFrameNode) null);
        // Moves this box by the space before, but only when that space is positive.
        if (con.getSpaceBefore() > 0) {
            moveBy(0.0, Dimension2.fromInt(con.getSpaceBefore()));
        }
        Box first = null;
        BlockFormatter f1 = null, f2 = null;
        LayoutConstraints child = new LayoutConstraints(0, con);
        child.setWritingMode(getFoBlock().getWritingMode());
        child.setOrigin(con.getOrigin());
        // The max height is copied only when it is positive.
        if (con.getMaxHeight() > 0) {
            child.setMaxHeight(con.getMaxHeight());
        }

        GenericList<BlockFormatter> children = new GenericList<>();

        // Unlike LayoutHelper, this loop has no null check. An entry is skipped when its box is
        // this one, unless it is an indexed range. The variable first ends up holding the box of
        // the last collected entry.
        while (enumerator.moveNext()) {
            BlockFormatter f = enumerator.nextItem();

            if (f.getIndex() >= 0) {
                if (f1 == null) {
                    f1 = f;
                }
                f2 = f;
            }

            BlockFormatter pb = f;
            if (TypeHelper.isInstanceOf(f, LayoutContext.class)) {
                pb = f.getTarget();

            }

            if (pb != null && (pb.getBox() != this || TypeHelper.isInstanceOf(pb, BlockBox.IndexedRange.class))) {
                children.addItem(pb);
                first = pb.getBox();
            }
        }

        // The range is marked after the layout is reset and unmarked once all children are laid
        // out.
        resetLayout();
        markRange(true, startOf(f1), endOf(f2));
        NodeEnumerator<BlockFormatter> e = new NodeEnumerator<>(new ListCursor<>(children));

        Box l;
        while ((l = e.nextBox()) != null) {

            // Flag 128 holds only when the incoming constraints are the last part and l is that
            // last collected box.
            child.setFlag(128, con.isLastPart() && l == first);

            child.setPageInfo(con.getPageInfo());
            // The child width excludes the start and end space: with a width of 10000, a start of
            // 500 and an end of 300, children get 9200.
            child.setWidth(con.getWidth() - leadingSpace - trailingSpace);
            l.layoutChildren(e, child);
        }
        markRange(false, startOf(f1), endOf(f2));

        // For text-align values 39 and 135, the node's bottom is raised to at least the line
        // layout's bottom.
        switch (getFoBlock().getTextAlign()) {
            case 39:
            case 135:
                layoutBox.setBottom(MathUtil.max(findLayoutOwner(this).getLineLayout().getBottom(), layoutBox.getBottom()));
                break;
            default:
                break;

        }

        // Floats are applied before the node is finished. The node and flags are then cleared, so
        // the next layout builds a fresh node.
        BoxAdjuster.applyFloats(layoutBox, con.getOrigin(), leftFloat, rightFloat);

        finishNode();

        layoutBox = null;
        resetFlags();

        setEndFormatter(f2);

    }

    /**
     * Creates the content node of this box on first use and returns it.
     */
    @Override
    public ApsFrameNode ensureNode(ApsFrameNode parent) {
        // The node is built and registered once per layout pass, from the block's properties and
        // the current edge flags.
        if (layoutBox == null) {
            layoutBox = new ApsContentNode();

            // Calls super because this class's getContentWidth would now read the width of the
            // new, not yet sized, node.
            layoutBox.setWidth(super.getContentWidth());

            layoutBox.setTag(getFoBlock().getTag());

            BoxAdjuster.applyPosition(layoutBox, getFoBlock().getPosition(), getFoBlock().getOffset());

            // The parent initializes the node before this box applies its own background, borders,
            // padding and edges.
            parentBox.initNode(layoutBox);

            BoxAdjuster.apply(layoutBox, getFoBlock().getBackground());
            BoxAdjuster.apply(layoutBox, getFoBlock().getBorders());
            BoxAdjuster.apply(layoutBox, getFoBlock().getPadding());
            BoxAdjuster.applyDecoration(layoutBox, getFoBlock().getTextDecoration());


            BoxAdjuster.applyTransform(layoutBox, getFoBlock().getTransform(), this);
            BoxAdjuster.applyLink(layoutBox, getFoBlock().getLink());
            BoxAdjuster.applyOpenEdges(layoutBox, getFoBlock().getEdges(), leftOpen, rightOpen, false, false, this);
            BoxAdjuster.applyWrapEdges(layoutBox, getFoBlock().getEdges(), leftWrap, rightWrap, false, false, this);
            BoxAdjuster.applySpacing(layoutBox, getFoBlock().getEdges(), leadingSpace, trailingSpace, this);

            registerNode(layoutBox);
        }

        // Markers are added on every call, not only when the node is created.
        if (getMarkers() != null) {
            addMarkers(layoutBox, getMarkers(), getMarkerOffset());
        }

        return layoutBox;
    }

    /**
     * Returns 0 when there is no node or when it has no child list.
     */
    public int getChildCount() {
        if (layoutBox == null) {
            return 0;
        }

        return layoutBox.getChildren() == null ? 0 : layoutBox.getChildren().size();
    }

    @Override
    public void appendNode(ApsFrameNode node) {
        // Nodes that arrive while no content node exists are dropped. A leaf is added as a leaf,
        // and anything else is cast to a content node.
        if (layoutBox != null) {
            ApsLeafNode leaf = TypeHelper.safeCast(node, ApsLeafNode.class);
            if (leaf != null) {
                layoutBox.addLeaf(leaf);
            } else {
                layoutBox.addNode((ApsContentNode) node);
            }
        }
    }

    @Override
    protected void finishNode() {
        // Finishing is skipped when no node was created.
        if (layoutBox != null)
            super.finishNode();
    }

    public FoBlock getFoBlock() {
        return (FoBlock) source;
    }

    @Override
    public int getContentWidth() {
        // Gives the node's width while a node exists, and the inherited width otherwise.
        if (layoutBox != null) {
            return layoutBox.getWidth();
        }

        return super.getContentWidth();
    }

    public int getBorderSpacing() {
        return lastPosition;
    }

    @Override
    public int getBreakPriority() {
        // The node's bottom serves as the break priority, and -1 is returned when there is no
        // node.
        if (layoutBox != null) {
            return layoutBox.getBottom();
        }

        return -1;
    }

    @Override
    public boolean isBreakable2() {
        return true;
    }

    @Override
    public void setEdgeValue(EdgeKind edge, Dimension2 value) {
        // Any edge other than LEFT sets the right float.
        if (EdgeKind.LEFT == edge) {
            leftFloat = value;
        } else {
            rightFloat = value;
        }
    }

    @Override
    public void markEdgeOpen(EdgeKind edge, Dimension2 value) {
        // Only a null value marks the edge as open; non-null values are ignored.
        if (value == null) {
            if (EdgeKind.LEFT == edge) {
                leftOpen = true;
            } else {
                rightOpen = true;
            }
        }
    }

    @Override
    public void markEdgeWrap(EdgeKind edge, Dimension2 value) {
        // Like markEdgeOpen, only a null value marks the edge for wrapping.
        if (value == null) {
            if (EdgeKind.LEFT == edge) {
                leftWrap = true;
            } else {
                rightWrap = true;
            }
        }
    }

    @Override
    public boolean isSplittable() {
        return true;
    }

    /**
     * Represents child iterator.
     */
    protected static class ChildIterator extends Enumerator {
        /**
         * Stores owner instance.
         */
        private LineLayoutBox owner;

        /**
         * Initializes a new instance of the ChildIterator class.
         *
         * @param owner Owner box.
         */
        public ChildIterator(LineLayoutBox owner) {
            // Caches boxes fetched from the owner in a list with an initial capacity of 10.
            super(owner);
            items = new GenericList<>(10);
            this.owner = owner;
        }

        /**
         * Moves iterator forward.
         *
         * @return Returns true, if sucessfull.
         */
        @Override
        public boolean moveNext() {
            // True when the cursor is within the cached items or when fetching more reaches it.
            return position < items.size() || fillTo(position);
        }

        /**
         * Fills iterator cache.
         *
         * @param to Position to which the cache should be filled.
         * @return Returns true, if sucessfull.
         */
        protected boolean fillTo(int to) {
            // Requests just enough children to reach index to; for example, to 3 with 2 cached
            // asks for 2.
            GenericList<Box> childs = owner.fetchChildren(to + 1 - items.size());

            if (childs != null) {
                items.addRange(childs);
            }

            // Succeeds only when the fetch made index to available.
            return to < items.size();
        }

        /**
         * Adds item to collection.
         *
         * @param value Item to add.
         */
        @Override
        public void add(Box value) {
            items.addItem(value);
        }

        /**
         * Adds item to collection.
         *
         * @param value Item to add.
         */
        @Override
        public void add(Object value) {
            // Casts to Box, so a value that is not a Box fails with a ClassCastException.
            add((Box) value);
        }
    }
}
