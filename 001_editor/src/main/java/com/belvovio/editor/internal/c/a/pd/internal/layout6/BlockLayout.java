/*
 * Lays out a block-level box: layoutParagraph walks the children one at a time, lays each out in
 * its own child state and grows a running line offset from table cells, paragraphs, inline
 * children and other elements. Child items collect in a pending list and are committed into the
 * returned list, and a block-only item, a trailing break or a floating child can end the walk
 * early. layoutChildren builds a Parent renderer through ensureRenderer, lays out the collected
 * child positions in a second pass, writes the side overrides, then releases the renderer and
 * clears all per-pass state. The side flags must be set before the renderer is first built,
 * because ensureRenderer reads them only once. The overrides are read only at the end of
 * layoutChildren.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout6;

import com.belvovio.editor.internal.c.a.pd.internal.layout4.BlockContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.BorderSide2;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.BoxNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContainerAnchor;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.InlineLayouter;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutElement2;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutIterator;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.LineBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ListChecks;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Position2;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.common.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.tables.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.tables.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontDefaults;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.EdgeMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.layout5.ParagraphLayout;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.LineItem;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Parent;
import com.belvovio.editor.internal.c.a.pd.internal.css2.InsetSpan;
import com.belvovio.editor.internal.c.a.pd.internal.css2.PageSection;
import com.belvovio.editor.internal.c.a.pd.internal.util.LayoutCollections;

public class BlockLayout extends LayoutBox implements LayoutElement2 {
    protected Enumerator<LayoutElement> children;
    /**
     * Starts true. When true, layoutParagraph begins the offset at 0, and table-cell and inline
     * children replace the offset even if it is smaller. It changes only through setFirstLine.
     */
    private boolean firstLine;
    private Parent renderer;
    /**
     * These four flags are set only by markHorizontalUnset or markVerticalUnset. They are passed
     * to ContentWriter once, when the renderer is created, and resetFlags clears them after each
     * layoutChildren pass.
     */
    private boolean leftUnset;
    private boolean rightUnset;
    private boolean topUnset;
    private boolean bottomUnset;
    /**
     * Set by setBorderOverride, written by writeScaledPair at the end of layoutChildren, then
     * cleared.
     */
    private EdgeMetrics leftOverride;
    private EdgeMetrics rightOverride;

    public BlockLayout(LayoutContext layoutContext) {
        super(layoutContext);
        this.firstLine = true;
    }

    @Override
    public void resolveServices() {
        // Resolves spacing before and after, plus start and end border widths, against this box.
        // ensureRenderer writes the spacing later, and paragraph children add it to the line
        // offset.
        super.resolveServices();
        LayoutContext layoutContext = this.getLayoutContext();
        this.spaceBefore = layoutContext.getProperties().spacingBefore.resolve(this);
        this.spaceAfter = layoutContext.getProperties().spacingAfter.resolve(this);
        this.startBorderWidth = layoutContext.getProperties().startBorder.getWidth().select(this).getValue().resolve(this);
        this.endBorderWidth = layoutContext.getProperties().endBorder.getWidth().select(this).getValue().resolve(this);
    }

    /**
     * Clears per-pass state so the next layoutChildren pass starts from defaults. The renderer is
     * nulled separately by the caller.
     */
    private void resetFlags() {
        this.rightUnset = false;
        this.bottomUnset = false;
        this.leftUnset = false;
        this.topUnset = false;
        this.leftOverride = null;
        this.rightOverride = null;
    }

    @Override
    public InsetSpan getLeftInset() {
        return this.getLayoutContext().getLeftInset();
    }

    @Override
    public InsetSpan getRightInset() {
        return this.getLayoutContext().getRightInset();
    }

    @Override
    public GenericList<LayoutItem> layoutParagraph(final LayoutState layoutState, final int n2) {
        // On the first line the offset starts at 0; on later lines it continues from the extent
        // already used in the state.
        this.lineOffset = (this.firstLine ? 0 : layoutState.getExtent());
        this.refreshOffset();
        // list holds pending child items not yet committed; list2 is the result returned to the
        // caller.
        final GenericList<LayoutItem> list = new GenericList<LayoutItem>();
        final GenericList<LayoutItem> list2 = new GenericList<LayoutItem>();
        // When preparation fails, the list is returned as prepareLayout left it, with no leading,
        // lines, trailing glue or laid-out flag.
        if (!this.prepareLayout(layoutState, list2)) {
            return list2;
        }
        this.emitLeading(list2, layoutState, n2);
        LineBox lineBox = null;
        for (LayoutElement element = this.nextChild(); element != null; element = this.nextChild()) {
            final LayoutState childState = this.createChildState(layoutState);
            final GenericList childItems = this.layoutChild(element, layoutState, childState, n2, null, null, null);
            final int childExtent = childState.getExtent();
            // Keeps the parent's metrics but takes the child's start and total. If the child's end
            // is -1 and the merged end is 0, the child's metrics are used whole.
            EdgeMetrics edgeMetrics = layoutState.getMetrics().withStart(childState.getMetrics().getStart()).withTotal(childState.getMetrics().total());
            if (childState.getMetrics().getEnd() == -1 && edgeMetrics.getEnd() == 0) {
                edgeMetrics = childState.getMetrics();
            }
            layoutState.setEdges(edgeMetrics);
            ColorSpace2 colorSpace2 = null;
            final TableCell tableCell = TypeHelper.tryCast(element, TableCell.class);
            if (tableCell != null) {
                int n3;
                // Fixed layout builds the offset from every measurer column, numbered from 1 to
                // the count inclusive.
                if (tableCell.isFixedLayout()) {
                    final boolean separateBorders = tableCell.getTableContext().isBorderSeparated();
                    final int columnCount = tableCell.getMeasurer().getCount();
                    int n4 = 0;
                    EdgeMetrics edgeMetrics2 = EdgeMetrics.ZERO;
                    for (int i = 1; i <= columnCount; ++i) {
                        colorSpace2 = tableCell.getMeasurer().get(i);
                        final EdgeMetrics border = colorSpace2.getBorder();
                        if (border != null) {
                            edgeMetrics2 = edgeMetrics2.union(border);
                        }
                        // Separated borders add each column's start and end border measures, with
                        // and without the default font. Collapsed borders add half the column
                        // width, for example width 7 adds 3 by integer division.
                        if (separateBorders) {
                            edgeMetrics2 = edgeMetrics2.add(n4 + colorSpace2.getBorders().measureStart(false) + colorSpace2.getBorders().measureStart(false, FontDefaults.getDefault()) + colorSpace2.getBorders().measureEnd(false) + colorSpace2.getBorders().measureEnd(false, FontDefaults.getDefault()));
                        }
                        else {
                            edgeMetrics2 = edgeMetrics2.add(colorSpace2.width / 2);
                        }
                    }
                    n3 = edgeMetrics2.total();
                    // For a page-section table style, the height checked is the ContainerBlock
                    // parent's, or its own parent's when that height is 0. A height strictly
                    // between start and end caps the offset at start plus cell spacing. A parent
                    // that is not a ContainerBlock skips the check.
                    if (TypeHelper.tryCast(tableCell.getTableContext().getStyle().select(this), PageSection.class) != null) {
                        LayoutElement parentElement = TypeHelper.tryCast(this.getParent(), ContainerBlock.class);
                        if (parentElement != null && parentElement.getContentHeight() == 0) {
                            parentElement = parentElement.getParent();
                        }
                        if (parentElement != null && parentElement.getContentHeight() != 0) {
                            if (parentElement.getContentHeight() < edgeMetrics2.getEnd() && parentElement.getContentHeight() > edgeMetrics2.getStart()) {
                                n3 = edgeMetrics2.getStart() + tableCell.getCellSpacing();
                            }
                        }
                    }
                    // With separated borders, the table's own start and end border measures are
                    // added on top.
                    if (tableCell.getTableContext().isBorderSeparated()) {
                        n3 = n3 + tableCell.getTableContext().getBorders().measureStart(false) + tableCell.getTableContext().getBorders().measureEnd(false);
                    }
                }
                else {
                    // Non-fixed layout uses the last column: the cell's content height minus that
                    // column's width.
                    colorSpace2 = tableCell.getMeasurer().get(tableCell.getMeasurer().getCount());
                    n3 = tableCell.getContentHeight() - colorSpace2.width;
                }
                // After the first line the offset only grows. The new value is pushed to the state
                // so later children see it.
                if (this.firstLine || this.lineOffset < n3) {
                    this.lineOffset = n3;
                    this.refreshOffset();
                    layoutState.setLineOffset(this.lineOffset);
                }
            }
            else if (element instanceof ParagraphLayout) {
                // The offset is replaced, not maxed, when this box is shorter than the child and
                // may grow. Example: spacing 4 and 6 around an extent of 20 gives 30.
                if (this.getContentHeight() < childExtent && this.canGrow()) {
                    this.lineOffset = this.spaceBefore + childExtent + this.spaceAfter;
                    this.refreshOffset();
                    layoutState.setLineOffset(this.lineOffset);
                }
            }
            else if (element instanceof InlineLayouter) {
                final int lineHeight = TypeHelper.tryCast(element, InlineLayouter.class).getLineHeight();
                if (this.firstLine || this.lineOffset < lineHeight) {
                    this.lineOffset = lineHeight;
                    this.refreshOffset();
                    layoutState.setLineOffset(this.lineOffset);
                }
            }
            else if (this.lineOffset < childExtent && this.canGrow()) {
                this.lineOffset = childExtent;
                this.refreshOffset();
                layoutState.setLineOffset(this.lineOffset);
            }
            // While nothing is pending, the child's initial metrics replace the edges set above.
            if (list.size() == 0) {
                layoutState.setEdges(childState.getInitialMetrics());
            }
            // A child with no items affects only the offset and edges.
            if (childItems == null || childItems.size() == 0) {
                continue;
            }
            // Pending items are flushed before adding a child list that is not block-only.
            if (list.size() != 0 && !ListChecks.isBlockOnly(childItems)) {
                // A single empty box owned by a block-level container needs no flush of pending items.
                boolean b = true;
                if (childItems.size() == 1) {
                    final BoxNode boxNode = TypeHelper.tryCast(childItems.get_Item(0), BoxNode.class);
                    if (boxNode != null && boxNode.getLevel() == 0) {
                        final BlockContainerBox blockContainerBox = TypeHelper.tryCast(boxNode.getOwner(), BlockContainerBox.class);
                        if (blockContainerBox != null && blockContainerBox.isBlockLevel()) {
                            b = false;
                        }
                    }
                }
                if (b) {
                    this.flushPending(list, layoutState, childState);
                }
            }
            // A single block-only item ends the walk. A non-floating child, or any child when this
            // box hosts floats, is committed and returned at once, skipping emitLines, trailing
            // output, glue and the laid-out flag. A default line comes first when nothing was
            // pending.
            if (childItems.size() == 1 && ListChecks.isBlockOnly(childItems)) {
                if (!element.isFloating() || this.isFloatHost()) {
                    if (list.size() == 0) {
                        list2.addItem(this.createDefaultLine());
                    }
                    LayoutCollections.addAll(list, childItems);
                    this.commitLines(list, list2);
                    return list2;
                }
                // A floating child in a non-host box is held back as the closing line box, a float
                // break is marked, and the loop stops. The item must be a LineBox for this cast.
                lineBox = (LineBox)childItems.get_Item(0);
                layoutState.markFloatBreak();
                break;
            }
            else {
                LayoutCollections.addAll(list, childItems);
                // A trailing break commits and returns early, unless the child floats in a
                // non-host box. In that case the last pending item becomes the held line box
                // instead.
                if (ListChecks.endsWithBreak(childItems)) {
                    if (element.isFloating() && !this.isFloatHost()) {
                        lineBox = (LineBox)LayoutCollections.last(list);
                        layoutState.markFloatBreak();
                        break;
                    }
                    this.commitLines(list, list2);
                    return list2;
                }
                else {
                    // Without a break, the state advances by the child's advance and the walk goes
                    // on.
                    layoutState.advance(childState.getAdvance());
                }
            }
        }
        // With nothing pending and no held line box, a default line keeps the output non-empty.
        if (list.size() == 0) {
            if (lineBox == null) {
                list2.addItem(this.createDefaultLine());
            }
        }
        else {
            this.commitLines(list, list2);
        }
        this.emitLines(list2, layoutState, n2);
        // A held float line box replaces the trailing output; it is completed and appended last.
        if (lineBox == null) {
            this.emitTrailing(list2, layoutState);
        }
        else {
            lineBox.complete();
            list2.addItem(lineBox);
        }
        layoutState.advance(this.getTrailingGlue());
        this.setLaidOut(true);
        return list2;
    }

    /**
     * Builds an empty level-0 box anchored at a new position of this box, used when no child
     * produced lines.
     */
    private BoxNode createDefaultLine() {
        return new BoxNode(0, this.attach(new Position2(this)), true);
    }

    @Override
    public InsetSpan getTopInset() {
        return this.getLayoutContext().getTopInset();
    }

    @Override
    public <T> void layoutChildren(final LayoutIterator<T> layoutIterator, final LayoutState layoutState) {
        // The renderer is created before anything else so the unset flags and spacing are written
        // into it.
        this.ensureRenderer(null);
        if (layoutState.getStartOffset() > 0) {
            this.applyOffset(0.0, EdgeMetrics.of(layoutState.getStartOffset()));
        }
        LayoutElement node = null;
        // The child state inherits the context flags, and the first-line indent only when it is
        // positive.
        final LayoutState layoutState2 = new LayoutState(0, layoutState);
        layoutState2.setContextFlags(layoutState.getContextFlags());
        if (layoutState.getFirstLineIndent() > 0) {
            layoutState2.setFirstLineIndent(layoutState.getFirstLineIndent());
        }
        final GenericList<Position2> list = new GenericList<Position2>();
        Position2 position2 = null;
        Position2 position3 = null;
        // The first pass records the first and last positions with a non-negative index as the
        // range bounds. Container anchors are replaced by their next position. Positions of other
        // nodes, and markers of this box, are kept for the second pass, and node ends as the owner
        // of the last one kept.
        while (layoutIterator.hasMore()) {
            final Position2 current = layoutIterator.next();
            if (current.getIndex() >= 0) {
                if (position2 == null) {
                    position2 = current;
                }
                position3 = current;
            }
            Position2 next = current;
            if (current instanceof ContainerAnchor) {
                next = current.getNext();
            }
            if (next != null && (next.getNode() != this || next instanceof LayoutBox.Marker)) {
                list.addItem(next);
                node = next.getNode();
            }
        }
        this.beginChildren();
        this.markRange(true, this.anchorOf(position2), this.endAnchorOf(position3));
        final LayoutIterator layoutIterator2 = new LayoutIterator<>(new ListCursor<>(list));
        LayoutElement element;
        while ((element = layoutIterator2.nextElement()) != null) {
            // Bit 128 is set only for the last kept node, and only when the parent state is final;
            // every other child gets it cleared.
            layoutState2.setFlag(128, layoutState.isFinal() && element == node);
            layoutState2.setWritingMode(layoutState.getWritingMode());
            element.layoutChildren(layoutIterator2, layoutState2);
        }
        // markRange brackets the child pass over the same anchors, true before and false after.
        this.markRange(false, this.anchorOf(position2), this.endAnchorOf(position3));
        // After the overrides are written, the renderer is released and nulled and the flags are
        // cleared, so the next pass builds a fresh renderer.
        ContentWriter.writeScaledPair(this.renderer, layoutState.getContextFlags(), this.leftOverride, this.rightOverride);
        this.releaseRenderer();
        this.renderer = null;
        this.resetFlags();
        this.finishAt(position3);
    }

    @Override
    public Element2 ensureRenderer(final Element2 element2) {
        // Created once and reused until layoutChildren nulls it. The initial height comes from
        // super because the override below reads the renderer itself.
        if (this.renderer == null) {
            (this.renderer = new Parent()).setInitialHeight(super.getContentHeight());
            this.registry.register(this.renderer);
            ContentWriter.writeEntriesSkipping(this.renderer, this.getLayoutContext().getStyles(), this.leftUnset, this.rightUnset, false, false, this);
            ContentWriter.writeCountsWithFlags(this.renderer, this.getLayoutContext().getStyles(), this.topUnset, this.bottomUnset, false, false, this);
            ContentWriter.writeSpacing(this.renderer, this.getLayoutContext().getStyles(), this.spaceBefore, this.spaceAfter, this);
            this.registerRenderer(this.renderer);
        }
        return this.renderer;
    }

    @Override
    public void updateRenderer(final Element2 element2) {
        // Does nothing without a renderer. A LineItem becomes a child of the renderer. Anything
        // else must be a Parent, or the cast throws ClassCastException, and is passed to the
        // renderer's addTo.
        if (this.renderer == null) {
            return;
        }
        final LineItem lineItem = TypeHelper.tryCast(element2, LineItem.class);
        if (lineItem != null) {
            this.renderer.addChild(lineItem);
        }
        else {
            this.renderer.addTo((Parent)element2);
        }
    }

    @Override
    protected void releaseRenderer() {
        // Layout box entries are written before the base release; both are skipped when no
        // renderer exists.
        if (this.renderer != null) {
            ContentWriter.writeLayoutBox(this.renderer, this.getLayoutContext().getStyles(), this);
            super.releaseRenderer();
        }
    }

    public LayoutContext getLayoutContext() {
        return (LayoutContext)this.layoutContext;
    }

    @Override
    public int getContentHeight() {
        // While a renderer exists, its height replaces the stored content height.
        if (this.renderer != null) {
            return this.renderer.getHeight();
        }
        return super.getContentHeight();
    }

    public int getColumnCount() {
        return this.getLayoutContext().getColumns();
    }

    public void setFirstLine(final boolean firstLine) {
        this.firstLine = firstLine;
    }

    @Override
    public int getOffset() {
        // Gives -1 when no renderer exists.
        if (this.renderer != null) {
            return this.renderer.getStart();
        }
        return -1;
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    public void setBorderOverride(final BorderSide2 borderSide2, final EdgeMetrics edgeMetrics) {
        // Any side other than LEFT sets the right override.
        if (BorderSide2.LEFT == borderSide2) {
            this.leftOverride = edgeMetrics;
        }
        else {
            this.rightOverride = edgeMetrics;
        }
    }

    public void markHorizontalUnset(final BorderSide2 borderSide2, final EdgeMetrics edgeMetrics) {
        // Only null metrics mark a side unset; non-null metrics leave the flags untouched.
        if (edgeMetrics == null) {
            if (BorderSide2.LEFT == borderSide2) {
                this.leftUnset = true;
            }
            else {
                this.rightUnset = true;
            }
        }
    }

    public void markVerticalUnset(final BorderSide2 borderSide2, final EdgeMetrics edgeMetrics) {
        if (edgeMetrics == null) {
            // LEFT marks top and any other side marks bottom.
            if (BorderSide2.LEFT == borderSide2) {
                this.topUnset = true;
            }
            else {
                this.bottomUnset = true;
            }
        }
    }

    @Override
    public boolean isBlock() {
        return true;
    }
}
