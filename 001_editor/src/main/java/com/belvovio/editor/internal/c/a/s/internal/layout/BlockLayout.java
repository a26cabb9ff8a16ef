/*
 * Lays out a block whose whole content is a single text node, in two phases. beginLayout fetches
 * the node and style, measures it, stores a LayoutState, and returns one sequence: optional
 * border-and-padding items, one ContainerNode sized to the measured width, then optional trailing
 * items. layout then aligns and indents that node, adds borders and padding when columns is set,
 * and appends it to the areas. beginLayout has to run first, because layout, applyStyle,
 * applyIndent and layoutItems read the style and state it stores.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.layout5.BaseLayoutElement;
import com.belvovio.editor.internal.c.a.s.internal.engine.BlockSequence;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutHelper;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutFlags;
import com.belvovio.editor.internal.c.a.s.internal.engine.ItemCallback;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Position2;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutPenalty;
import com.belvovio.editor.internal.c.a.s.internal.layout5.KnuthSequence;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutSpacing;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.borders.CommonBordersAndPadding;
import com.belvovio.editor.internal.c.a.s.internal.area.LayoutNode;

public abstract class BlockLayout extends BaseLayoutElement implements ILayoutProcessor
{
    /**
     * beginLayout replaces this with whatever getTextBlock returns, and a null there ends the
     * layout at once.
     */
    protected LayoutNode textBlock;
    /**
     * When null, no border or padding items are emitted and no borders or padding are applied to
     * the node.
     */
    protected CommonBordersAndPadding columns;
    protected BlockStyle style;
    protected boolean needsRelayout;
    protected LayoutState state;
    
    public BlockLayout(final FoElement source) {
        super(source);
        this.textBlock = null;
        this.columns = null;
        this.style = null;
        this.needsRelayout = false;
        this.state = null;
    }
    
    public BlockLayout() {
        this.textBlock = null;
        this.columns = null;
        this.style = null;
        this.needsRelayout = false;
        this.state = null;
    }
    
    /**
     * Ignores ctx and returns the stored node; overriding it is how a subclass supplies the node
     * that beginLayout picks up.
     */
    public LayoutNode getTextBlock(final LayoutFlags ctx) {
        return this.textBlock;
    }
    
    public final void setTextBlock(final LayoutNode value) {
        this.textBlock = value;
    }
    
    @Override
    public void applyEvent(final LayoutItem event) {
    }
    
    @Override
    public LayoutItem filterEvent(final LayoutItem event) {
        return null;
    }
    
    protected final void setColumns(final CommonBordersAndPadding value) {
        this.columns = value;
    }
    
    /**
     * Ignores the requested width and reports the node's own width, so textBlock must be non-null;
     * beginLayout calls it only after its null check.
     */
    protected LayoutInset measure(final int width) {
        return LayoutInset.of(this.textBlock.getWidth());
    }
    
    @Override
    public void layout(final RemovableCursor<Position2> cursor, final LayoutFlags ctx) {
        this.prepare();
        final LayoutNode tb = this.getCurrentText();
        // A node with neither height nor depth produces no area, but the positions are still
        // drained below.
        if (tb.getHeight() > 0 || tb.getDepth() > 0) {
            this.applyStyle(tb, ctx);
            this.applyIndent(tb, ctx);
            if (this.columns != null) {
                LayoutHelper.applyBorders(tb, this.columns, false, false, this);
                LayoutHelper.applyPadding(tb, this.columns, this);
            }
            this.areas.add(tb);
        }
        // consume the remaining positions
        while (cursor.hasNext()) {
            cursor.next();
        }
    }
    
    protected LayoutNode getCurrentText() {
        return this.textBlock;
    }
    
    protected final void applyStyle(final LayoutNode text, final LayoutFlags ctx) {
        {
            // Reads the style stored by beginLayout, not one taken from ctx.
            text.setTextAlign(this.style.getTextAlign());
        }
    }
    
    protected BlockStyle getStyle(final LayoutFlags ctx) {
        return ctx.getBlockStyle();
    }
    
    /**
     * Negative indents scale by the inset's shrink and positive ones by its stretch, and the
     * result both widens the node and becomes its indent. For example, an indent of 0.5 with
     * stretch 40 gives 20, so an inset width of 300 becomes 320 with indent 20; an indent of zero
     * leaves the width unchanged and the indent at 0.
     */
    protected final void applyIndent(final LayoutNode text, final LayoutFlags ctx) {
        final double indent = ctx.getTextIndent();
        int out = 0;
        if (indent < 0.0) {
            out += TypeHelper.toInt(Double.valueOf(indent * this.state.inset.getShrink()), 14);
        }
        else if (indent > 0.0) {
            out += TypeHelper.toInt(Double.valueOf(indent * this.state.inset.getStretch()), 14);
        }
        text.setWidth(this.state.inset.getWidth() + out);
        text.setIndent(out);
    }
    
    @Override
    public List<RenderContext2> beginLayout(final LayoutFlags ctx, final int bbox) {
        this.textBlock = this.getTextBlock(ctx);
        if (this.textBlock == null) {
            this.setFinished(true);
            return null;
        }
        this.style = this.getStyle(ctx);
        final LayoutInset size = this.measure(ctx.getAvailableWidth());
        // The style is kept here so layoutItems can rebuild the content item later without a
        // context.
        this.state = new LayoutState((short)0, size, false, this.style);
        final KnuthSequence list = new BlockSequence();
        this.addLeadingItems(list);
        // Index 0 tags the block's own content, unlike the -1 on border and padding items; the
        // last argument is false here and true in layoutItems.
        list.addItem(new ContainerNode(this.state.inset.getWidth(), this.style, this.createCallback(new ItemCallback(this, 0)), false));
        this.addTrailingItems(list);
        // Marked finished at once, so layoutItems returns null until hasMore clears the flag.
        this.setFinished(true);
        final List<RenderContext2> result = new List<RenderContext2>();
        // The result holds the whole sequence as its single entry, not the individual items.
        result.addItem(list);
        return result;
    }
    
    @Override
    public List<RenderContext2> processItems(final List<RenderContext2> boxes) {
        return boxes;
    }
    
    @Override
    public List<RenderContext2> processItemsAt(final List<RenderContext2> boxes, final int bbox) {
        return this.processItems(boxes);
    }
    
    @Override
    public String describe(final Position2 event) {
        return StringHelper.EMPTY;
    }
    
    @Override
    public void onItem(final Position2 item, final IndexCursor cursor) {
    }
    
    @Override
    public boolean hasMore(final List<RenderContext2> box) {
        // Clears the finished flag as a side effect while reporting no more content, which lets
        // the next layoutItems call build the items again.
        this.setFinished(false);
        return false;
    }
    
    @Override
    public boolean hasMoreAt(final List<RenderContext2> boxes, final int bbox) {
        return this.hasMore(boxes);
    }
    
    @Override
    public final List<RenderContext2> layoutRange(final List<RenderContext2> boxes, final int first, final int length) {
        // The length is ignored and first is passed on as the bbox argument.
        return this.layoutItems(boxes, first);
    }
    
    @Override
    public List<RenderContext2> layoutItems(final List<RenderContext2> boxes, final int bbox) {
        // Builds the same leading, content and trailing items as beginLayout, but flat in the
        // returned list rather than inside a sequence.
        if (this.isFinished()) {
            return null;
        }
        final List<RenderContext2> result = new List<RenderContext2>();
        this.addLeadingItems(result);
        result.addItem(new ContainerNode(this.state.inset.getWidth(), this.state.style, this.createCallback(new ItemCallback(this, 0)), true));
        this.addTrailingItems(result);
        this.setFinished(true);
        return result;
    }
    
    /**
     * Adds a penalty of 1000 and then a spacing as wide as the before-border plus before-padding,
     * both tagged -1; a border of 2 and padding of 4 give a spacing of 6, and a total of zero adds
     * nothing.
     */
    protected void addLeadingItems(final List<RenderContext2> boxes) {
        if (this.columns != null) {
            final int width = this.columns.getBorderBefore(false) + this.columns.getPaddingBefore(false, this);
            if (width > 0) {
                boxes.addItem(new LayoutPenalty(0, 1000, false, new ItemCallback(this, -1), true));
                boxes.addItem(new LayoutSpacing(width, 0, 0, new ItemCallback(this, -1), true));
            }
        }
    }
    
    /**
     * Mirrors addLeadingItems using the after-edge border and padding.
     */
    protected void addTrailingItems(final List<RenderContext2> boxes) {
        if (this.columns != null) {
            final int width = this.columns.getBorderAfter(false) + this.columns.getPaddingAfter(false, this);
            if (width > 0) {
                boxes.addItem(new LayoutPenalty(0, 1000, false, new ItemCallback(this, -1), true));
                boxes.addItem(new LayoutSpacing(width, 0, 0, new ItemCallback(this, -1), true));
            }
        }
    }
    
    /**
     * Snapshot from beginLayout of the measured inset and style used by later steps, plus a kind
     * and fixed flag that the shown code sets to 0 and false.
     */
    protected static class LayoutState
    {
        public short kind;
        public LayoutInset inset;
        public boolean fixed;
        public BlockStyle style;
        
        public LayoutState(final short kind, final LayoutInset inset, final boolean fixed, final BlockStyle style) {
            this.kind = kind;
            this.inset = inset;
            this.fixed = fixed;
            this.style = style;
        }
    }
}
