/*
 * Lays out a block box's children one at a time, widening the box when a child needs more room,
 * and collects the rendered fragments and line breaks into a list. layoutLines runs the measuring
 * pass, with a separate width rule for tables, paragraphs, line boxes and other children.
 * layoutContent runs the placement pass: it creates an inner content node through
 * getOrCreateInnerLayout, lays out the queued child boxes, then adjusts that node with the edge
 * values recorded by setEdgeValue, markEdgeUnset and markEdgeNone. While the inner node exists,
 * getContentWidth and getBreakPriority read from it, and each placement pass clears both the node
 * and the edge state when it ends.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout17;

import com.belvovio.editor.internal.c.a.pd.internal.layout13.CellSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.LayoutEngine;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.Box;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxAdjuster;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxFragment;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.EdgeKind;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.FlowHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutConstraints;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutHook;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LineBreakItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LineLayoutBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.NodeEnumerator;
import com.belvovio.editor.internal.html.rendering.ChildList;
import com.belvovio.editor.internal.html.rendering.ListCursor;
import com.belvovio.editor.internal.html.rendering.RenderItem;
import com.belvovio.editor.internal.c.a.pd.internal.state3.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.style.BorderSpec;
import com.belvovio.editor.internal.c.a.pd.internal.style.BoxRect;
import com.belvovio.editor.internal.c.a.pd.internal.options.LayoutOptions;
import com.belvovio.editor.internal.c.a.pd.internal.layout15.ParagraphLayouter;
import com.belvovio.editor.internal.c.a.pd.internal.linebreak.StackUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsContentNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsFrameNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsLeafNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/*
    BlockLayoutBox - block box that lays out its child boxes, widening
    itself to fit them, and builds an inner layout node that carries
    its edge state.
*/


public class BlockLayoutBox extends BlockBox implements LayoutHook {
    protected ChildList<Box> children3;
    /**
     * Content node that is built on demand by getOrCreateInnerLayout and set back to null at the
     * end of layoutContent; applyStyle and emitStyle do nothing while it is null.
     */
    private ApsContentNode innerLayout;
    /**
     * Set only by markEdgeUnset with a null value; they reach the inner node only through
     * applyBorders, so they must be recorded before that node is created.
     */
    private boolean leftUnset, rightUnset;
    /**
     * Set only by markEdgeNone with a null value and passed to applyPadding when the inner node is
     * created.
     */
    private boolean leftNone, rightNone;
    /**
     * Stored by setEdgeValue and read by BoxAdjuster.adjust near the end of layoutContent, before
     * newFinalBreak clears them.
     */
    private Dimension2 leftValue, rightValue;

    public BlockLayoutBox(LayoutEngine lineWidth) {
        super(lineWidth);
    }

    @Override
    public void initLayoutData() {
        super.initLayoutData();
        LayoutEngine lineWidth = getLineWidth();
        // The four spacing values are resolved per node from the factory tables; leadingSpace and
        // trailingSpace later become the inner node's margins and pad a paragraph child's width.
        leadingSpace = lineWidth.getFactory().lookupTable.resolve(this);
        trailingSpace = lineWidth.getFactory().styleTable.resolve(this);
        pendingLeftFloat = lineWidth.getFactory().spacingTable.getTable().forNode(this).getValue().resolve(this);
        pendingRightFloat = lineWidth.getFactory().marginTable.getTable().forNode(this).getValue().resolve(this);
    }

    private void newFinalBreak() {
        // Returns all six edge fields to their defaults so the next placement pass starts with no
        // edge state left over.
        leftUnset = rightUnset = false;
        leftNone = rightNone = false;
        leftValue = rightValue = null;
    }

    @Override
    public BoxRect getWidthValue() {
        return this.getLineWidth().getWidthRect();
    }

    @Override
    public BoxRect getHeightValue() {
        return this.getLineWidth().getHeightRect();
    }

    @Override
    public GenericList<RenderItem> layoutLines(LayoutConstraints ctx, int flags) {
        // forceLayout starts as true, so the measuring pass begins at width 0 and the table and
        // line-box branches below then always take their minimum width.
        setAvailableWidth(forceLayout ? 0 : ctx.getWidth());
        this.computeContentWidth();
        GenericList<RenderItem> pending = new GenericList<RenderItem>();
        GenericList<RenderItem> fragments = new GenericList<RenderItem>();
        // When beginLayout refuses, whatever it put into fragments is returned and no child is
        // visited.
        if (this.beginLayout(ctx, fragments) == false) {
            return fragments;
        }
        emitLines(fragments, ctx, flags);
        BoxFragment floatFragment = null;

        for (Box child = nextChild(); child != null; child = nextChild()) {
            LayoutConstraints cc = createChildContext(ctx);
            GenericList<RenderItem> childFragments = layoutChildBox(child, ctx, cc, flags, null, null, null);
            int cw = cc.getWidth();
            // Takes the child's consumed value off the parent's dimension and offsets the result
            // by the child's total; a child with span -1 that would leave a span of 0 hands over
            // its own dimension instead.
            Dimension2 dim = ctx.getDimension().subtract(cc.getDimension().getValue()).withOffset(cc.getDimension().total());
            if (cc.getDimension().getSpan() == -1 && dim.getSpan() == 0) {
                dim = cc.getDimension();
            }

            ctx.setDimension(dim);
            // block stays null unless the child is a table box, and only tables take the
            // cell-based width rules.
            TableBox block = TypeHelper.castTo(child, TableBox.class);
            int minWidth;
            if (block != null) {
                // For an expandable table, the minimum width is built up cell by cell, and the
                // cells are numbered from 1 to the count inclusive.
                if (block.isExpandable()) {
                    // minimum width is the sum of the cell widths
                    boolean spaced = block.getLayoutStyle().isSpaced();
                    int p = block.getCells().getCount();
                    Dimension2 w = Dimension2.ZERO;
                    for (int q = 1; q <= p; ++q) {
                        CellSpec cell = block.getCells().getCell(q);
                        if (cell.getCellWidth() != null) {
                            w = w.add(cell.getCellWidth());
                        }

                        // A spaced table adds each cell's start and end margins, read both plainly
                        // and with the default options; otherwise half of the cell's width field
                        // is added, so a cell of width 20 adds 10 on top of its cell width.
                        if (spaced) {
                            w = w.addLength(0 + cell.getRenderFlags().getStartMargin(false)
                                    + cell.getRenderFlags().getStartMargin(false, LayoutOptions.defaultOptions())
                                    + cell.getRenderFlags().getEndMargin(false)
                                    + cell.getRenderFlags().getEndMargin(false, LayoutOptions.defaultOptions()));
                        } else {
                            w = w.addLength(cell.width / 2);
                        }
                    }
                    minWidth = w.total();
                    // With a border spec, the nearest table-cell parent is used, or its own parent
                    // when the cell's content width is 0. If that width lies strictly between w's
                    // value and span, the minimum becomes w's value plus the table's outer width;
                    // for example, value 100, span 200 and parent width 150 give 100 plus the
                    // outer width.
                    BorderSpec spec = TypeHelper.castTo(block.getLayoutStyle().getOwnerStyle().forNode(this), BorderSpec.class);
                    if (spec != null) {
                        Box parentForBorderLayout = TypeHelper.castTo(getParentBox(), TableCellBox.class);
                        if (parentForBorderLayout != null && parentForBorderLayout.getContentWidth() == 0) {
                            parentForBorderLayout = parentForBorderLayout.getParentBox();
                        }
                        if (parentForBorderLayout != null && parentForBorderLayout.getContentWidth() != 0 && parentForBorderLayout.getContentWidth() < w.getSpan() &&
                                parentForBorderLayout.getContentWidth() > w.getValue()) {
                            minWidth = w.getValue() + block.getOuterWidth();
                        }
                    }
                    // A spaced table also adds its own start and end margins to the minimum.
                    if (block.getLayoutStyle().isSpaced()) {
                        minWidth += block.getLayoutStyle().getRenderFlags().getStartMargin(false) + block.getLayoutStyle().getRenderFlags().getEndMargin(false);
                    }
                } else {
                    // A table that cannot expand needs its content width less the width of its
                    // last cell.
                    CellSpec destCell = block.getCells().getCell(block.getCells().getCount());
                    minWidth = block.getContentWidth() - destCell.width;
                }

                // The box widens only when it is narrower than the minimum or forced to. The
                // content width is then recomputed and the new width is pushed to ctx, so the
                // following children see it.
                if (forceLayout || getAvailableWidth() < minWidth) {
                    setAvailableWidth(minWidth);

                    computeContentWidth();
                    ctx.setAvailableWidth(getAvailableWidth());
                }
            } else if (TypeHelper.isOfType(child, ParagraphLayouter.class)) {
                // A paragraph is checked against the content width, not the available width, and
                // adds the side spacing; for example, leading 5, child width 200 and trailing 5
                // give 210.
                if (getContentWidth() < cw && isExpandable()) {
                    setAvailableWidth(leadingSpace + cw + trailingSpace);

                    computeContentWidth();
                    ctx.setAvailableWidth(getAvailableWidth());
                }
            } else if (TypeHelper.isOfType(child, LineLayoutBox.class)) {
                // For a line box, its border spacing is the minimum width.
                minWidth = TypeHelper.castTo(child, LineLayoutBox.class).getBorderSpacing();
                if (forceLayout || getAvailableWidth() < minWidth) {
                    setAvailableWidth(minWidth);

                    computeContentWidth();
                    ctx.setAvailableWidth(getAvailableWidth());
                }
            } else if (getAvailableWidth() < cw && isExpandable()) {
                setAvailableWidth(cw);

                computeContentWidth();
                ctx.setAvailableWidth(getAvailableWidth());
            }

            // Until a fragment is pending, ctx follows the bounds of the child just laid out.
            if (pending.size() == 0) {
                ctx.setDimension(cc.getBounds());
            }
            // A child with no output still widens the box above, but adds nothing to the fragment
            // lists.
            if (childFragments == null || childFragments.size() == 0) {
                continue;
            }

            // Block output that follows pending fragments gets an edge between them, unless it is
            // one type-0 break whose owner is a block-like container.
            if (pending.size() != 0 && !FlowHelper.isInline(childFragments)) {
                boolean allowNewLine = true;
                if (childFragments.size() == 1) {
                    LineBreakItem _break = TypeHelper.castTo(childFragments.get_Item(0), LineBreakItem.class);
                    if (_break != null && _break.getType() == 0) {
                        BlockContainerBox box2 = TypeHelper.castTo(_break.getOwner(), BlockContainerBox.class);
                        if (box2 != null && box2.isBlockLike()) {
                            allowNewLine = false;
                        }
                    }
                }

                if (allowNewLine) {
                    addChildEdge(pending, ctx, cc);
                }
            }
            // A single inline fragment ends the measuring pass. From a layout root with no pending
            // line break, it is held for the end and the loop stops; otherwise it is appended
            // after a leading spacing break and the method returns at once, skipping the final
            // flush, the leaf break and setLayoutDone.
            if (childFragments.size() == 1 && FlowHelper.isInline(childFragments)) {
                if (child.isLayoutRoot() && !isLineBreakPending()) {
                    floatFragment = (BoxFragment) childFragments.get_Item(0);
                    ctx.markFinished();
                    break;
                }

                if (pending.size() == 0) {
                    fragments.addItem(getBorderSpacing());
                }

                StackUtil.addAll(pending, childFragments);
                appendLeaves(pending, fragments);
                return fragments;
            }

            StackUtil.addAll(pending, childFragments);
            // Output made only of floats is handled the same way, except that the held fragment is
            // popped from the pending list.
            if (FlowHelper.isAllFloats(childFragments)) {
                if (child.isLayoutRoot() && !isLineBreakPending()) {
                    floatFragment = (BoxFragment) StackUtil.pop(pending);
                    ctx.markFinished();
                    break;
                }

                appendLeaves(pending, fragments);
                return fragments;
            } else {
                // For other output, ctx moves on to the position after this child.
                ctx.setNext(cc.getNext());
            }
        }

        // With nothing pending, a lone spacing break stands in for the content, unless a held
        // fragment will be added instead.
        if (pending.size() == 0) {
            if (floatFragment == null) {
                fragments.addItem(getBorderSpacing());
            }
        } else {
            appendLeaves(pending, fragments);
        }
        flushLines(fragments, ctx, flags);

        // A held fragment is finished and appended in place of the closing leaf break.
        if (floatFragment == null) {
            addLeafBreak(fragments, ctx);
        } else {
            floatFragment.finish();
            fragments.addItem(floatFragment);
        }
        // The bottom constraint is copied to ctx and the box is marked done only on this full
        // path.
        ctx.setFlags(getBottomConstraint());
        setLayoutDone(true);
        return fragments;
    }

    private LineBreakItem getBorderSpacing() {
        // Builds a type-0 line break whose format comes from a formatter on this box.
        return new LineBreakItem(0, this.createLineFormat(new BlockFormatter(this)), true);
    }

    @Override
    public BoxRect getBottomValue() {
        return getLineWidth().getBottomRect();
    }


    @Override
    public <T> void layoutContent(NodeEnumerator<T> en, LayoutConstraints ctx) {

        // The inner node must exist before spacing is added, so it is created first; the parent
        // argument does not affect it.
        this.getOrCreateInnerLayout((ApsFrameNode) null);
        // Leading spacing is added only when positive, and the child constraints take trailing
        // spacing on the same rule.
        if (ctx.getLeadingSpacing() > 0) {
            addSpacing(0.0, Dimension2.of(ctx.getLeadingSpacing()));
        }
        Box lastBox = null;
        LayoutConstraints cc = new LayoutConstraints(0, ctx);
        cc.setFlags(ctx.getFlags());
        if (ctx.getTrailingSpacing() > 0) {
            cc.setTrailingSpacing(ctx.getTrailingSpacing());
        }

        GenericList<BlockFormatter> queue = new GenericList<BlockFormatter>();
        BlockFormatter start = null;
        BlockFormatter end = null;
        // start and end keep the first and last items with a depth of 0 or more. A LayoutContext
        // item is replaced by its parent, which is queued only when another box owns it or it is
        // an IndexedRange; lastBox ends as the owner of the last queued item.
        while (en.hasNext()) {
            BlockFormatter item = en.next();
            if (item.getDepth() >= 0) {
                if (start == null) {
                    start = item;
                }
                end = item;
            }

            BlockFormatter point = item;
            if (TypeHelper.isOfType(item, LayoutContext.class)) {
                point = item.getParent();
            }

            if (point != null && (point.getOwner() != this || TypeHelper.isOfType(point, IndexedRange.class))) {
                queue.addItem(point);
                lastBox = point.getOwner();
            }
        }

        // Edge flags are turned on for the child layout between the same start and end edges and
        // turned off after it.
        this.resetPositions();
        setEdgeFlags(true, startEdgeOf(start), endEdgeOf(end));
        NodeEnumerator<BlockFormatter> tlc = new NodeEnumerator<BlockFormatter>(new ListCursor<BlockFormatter>(queue));
        for (Box ch = tlc.nextBox(); ch != null; ch = tlc.nextBox()) {
            // Bit 0x80 is set only for the box that owns the last queued item, and only when ctx
            // is leading; the flag bits from ctx are then applied.
            cc.setFlag(0x80, (ctx.isLeading() && ch == lastBox));
            cc.setFlags(ctx.getFlagBits());
            ch.layoutContent(tlc, cc);
        }

        setEdgeFlags(false, startEdgeOf(start), endEdgeOf(end));
        // The adjustment and emitStyle both need the inner node, so they must run before it is set
        // back to null.
        BoxAdjuster.adjust(innerLayout, ctx.getFlags(), leftValue, rightValue);
        emitStyle();
        innerLayout = null;

        newFinalBreak();
        this.finishLayout(end);
    }

    @Override
    public ApsFrameNode getOrCreateInnerLayout(ApsFrameNode parent) {
        // Creates the node only once per pass, giving it the base content width, adding it to the
        // parent tree and applying borders, padding and margins from the recorded edge flags. The
        // recursive call then finds the node already set and returns it.
        if (innerLayout == null) {
            innerLayout = new ApsContentNode();
            innerLayout.setWidth(super.getContentWidth());
            parentTree.add(innerLayout);
            BoxAdjuster.applyBorders(innerLayout, getLineWidth().getRenderFlags(), leftUnset, rightUnset, false, false, this);
            BoxAdjuster.applyPadding(innerLayout, getLineWidth().getRenderFlags(), leftNone, rightNone, false, false, this);
            BoxAdjuster.applyMargins(innerLayout, getLineWidth().getRenderFlags(), leadingSpace, trailingSpace, this);
            getOrCreateInnerLayout(innerLayout);
        }

        return innerLayout;
    }

    @Override
    public void applyStyle(ApsFrameNode node) {
        // A leaf node is appended to the inner node; any other node replaces its content and must
        // be an ApsContentNode, or the cast throws.
        if (innerLayout != null) {
            ApsLeafNode leaf = TypeHelper.castTo(node, ApsLeafNode.class);
            if (leaf != null) {
                innerLayout.appendLeaf(leaf);
            } else {
                innerLayout.replaceContent((ApsContentNode) node);
            }
        }
    }

    @Override
    protected void emitStyle() {
        if (innerLayout != null) {
            // Style is adjusted and emitted only while the inner node exists.
            BoxAdjuster.adjustStyle(innerLayout, getLineWidth().getRenderFlags(), this);
            super.emitStyle();
        }
    }

    public LayoutEngine getLineWidth() {
        return (LayoutEngine) layoutEngine;
    }

    @Override
    public int getContentWidth() {
        // During the placement pass, the width comes from the inner node rather than the box.
        if (innerLayout != null) {
            return innerLayout.getWidth();
        } else {
            return super.getContentWidth();
        }
    }

    public int newEmptyBreak() {
        // Returns the layout engine's maximum width.
        return getLineWidth().getMaxWidth();
    }

    public void setForceLayout(boolean value) {
        forceLayout = value;
    }

    @Override
    public int getBreakPriority() {
        // Returns the inner node's height as the break priority, or -1 while there is no inner
        // node.
        if (innerLayout != null) {
            return innerLayout.getHeight();
        }
        return -1;
    }

    @Override
    public boolean isBlockContainer() {
        return true;
    }

    @Override
    public void setEdgeValue(EdgeKind side, Dimension2 value) {
        // Any side other than LEFT is stored as the right value.
        if (EdgeKind.LEFT == side) {
            leftValue = value;
        } else {
            rightValue = value;
        }
    }

    @Override
    public void markEdgeUnset(EdgeKind side, Dimension2 value) {
        // Only a null value marks the side as unset; any other value is ignored.
        if (value == null) {
            if (EdgeKind.LEFT == side) {
                leftUnset = true;
            } else {
                rightUnset = true;
            }
        }
    }

    @Override
    public void markEdgeNone(EdgeKind side, Dimension2 value) {
        // Only a null value marks the side as none; any other value is ignored.
        if (value == null) {
            if (EdgeKind.LEFT == side) {
                leftNone = true;
            } else {
                rightNone = true;
            }
        }
    }

    @Override
    public boolean isSplittable() {
        return true;
    }

    /**
     * Starts as true, so the first measuring pass begins at width 0 until setForceLayout turns it
     * off.
     */
    private boolean forceLayout = true;
} // class
