/*
 * Lays out one block as a line. initialize reads borders, size properties, line height, spacing,
 * alignment, shading and indents from the BlockDescriptor; it must run before beginLayout, which
 * reads those indents. beginLayout fixes the widths and builds an InlineList in the order leading
 * border node, content node, trailing border node; the content node is driven by the nested
 * LineLayoutContext. layout then runs the collected positions through a LayoutCursor, or finishes
 * a single TargetedNode's context. getOrCreateState lazily builds a WrapperNode painter and a
 * PaintNode whose Element2 content box receives items merged by appendLayoutItem.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.borders.CommonBordersAndPadding;
import com.belvovio.editor.internal.c.a.s.internal.borders.ShadingInfo;
import com.belvovio.editor.internal.c.a.s.internal.boxes.LayoutNode;
import com.belvovio.editor.internal.c.a.s.internal.boxes.PaintNode;
import com.belvovio.editor.internal.c.a.s.internal.layout6.WrapperNode;
import com.belvovio.editor.internal.c.a.s.internal.descriptors.BlockDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.Element2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ChildContext;
import com.belvovio.editor.internal.c.a.s.internal.layout5.InlineGroup;
import com.belvovio.editor.internal.c.a.s.internal.layout5.InlineList;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ItemTransform;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutAdjuster;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutContext;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutCursor;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutFlags;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutHelper;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutLine;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Position2;
import com.belvovio.editor.internal.c.a.s.internal.layout5.TargetedNode;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class LineLayout extends BlockLayout {
    /**
     * Wrapper around pendingPainter; layout attaches it to the container only after setting
     * pendingPainter as its inner node.
     */
    private WrapperNode painter;
    /**
     * A non-null value means the painter nodes are already built; it is cleared when LayoutCache
     * reports dirty so that getOrCreateState rebuilds them.
     */
    private LayoutNode pendingPainter;
    /**
     * Target of appendLayoutItem merges; stays null until getOrCreateState first builds the
     * painters.
     */
    private Element2 contentBox;
    private CommonBordersAndPadding borderStyle = null;
    private ExtendedSizeProperties font;
    private int lineHeight = 12;
    private ExtendedSizeProperties spacingBefore;
    private int alignment;
    private ShadingInfo shading = null;
    private ExtendedSizeProperties leftIndent;
    private ExtendedSizeProperties rightIndent;
    private boolean autoWidth;
    private boolean centered;
    /**
     * Reported by getMaxWidth when the right indent kind is 9; beginLayout sets it to the full
     * line width in that case.
     */
    private int contentWidth;
    /**
     * Base for getStyle's line width, and reported by getMinWidth when the left indent kind is 9.
     */
    private int availableWidth;
    /**
     * Width taken from the flags at each beginLayout; the PaintNode spans it and centered lines
     * use it as inset.
     */
    private int lineMaxWidth;
    private boolean lastLine = false;

    public final boolean getLastLine() {
        return this.lastLine;
    }

    public final void setLastLine(boolean value) {
        this.lastLine = value;
    }

    private ItemTransform lastElement = null;
    private int leadingSpace;
    private int trailingSpace;

    public final void setLeadingSpace(int value) {
        this.leadingSpace = value;
    }

    public final void setTrailingSpace(int value) {
        this.trailingSpace = value;
    }

    public LineLayout(BlockDescriptor block) {
        super(block);
    }

    @Override
    public void initialize() {
        BlockDescriptor d = (BlockDescriptor) this.source;
        this.borderStyle = d.getBordersAndPadding();
        this.font = d.getSizeProperties();
        this.lineHeight = d.getLineHeight();
        this.spacingBefore = d.getSpacingBefore();
        this.alignment = d.getAlignment();
        this.shading = d.getShading();
        // Any rotation that is not a multiple of 180 swaps the sources: 90 % 180 = 90, so a
        // rotated line takes its left indent from the start properties, while 0 or 180 takes it
        // from the end properties.
        boolean rotated = d.getRotation() % 180 != 0;
        if (rotated) {
            this.leftIndent = d.getStartSizeProps().resolve(this).toExtended();
            this.rightIndent = d.getEndSizeProps().resolve(this).toExtended();
        } else {
            this.leftIndent = d.getEndSizeProps().resolve(this).toExtended();
            this.rightIndent = d.getStartSizeProps().resolve(this).toExtended();
        }

    }

    protected final void setContentWidth(int value) {
        this.contentWidth = value;
    }

    @Override
    protected final void addTrailingItems(List<RenderContext2> output) {
        // Sums both end border widths and the shading's start side; for example, widths 2 and 1
        // with shading 3 append a 6-wide node.
        int lineEndLength = 0;
        if (this.borderStyle != null) {
            lineEndLength += this.borderStyle.getEndWidth(false) + this.borderStyle.getEndWidth(false, this);
        }

        if (this.shading != null) {
            lineEndLength += this.shading.startSide.getSize(this);
        }

        // A zero total adds nothing, so a line without borders or shading gets no edge node.
        if (lineEndLength > 0) {
            output.addItem(new ContainerNode(lineEndLength, this.style, new ChildContext(this, null), true));
        }

    }

    @Override
    protected final void addLeadingItems(List<RenderContext2> output) {
        int lineStartLength = 0;
        if (this.borderStyle != null) {
            lineStartLength += this.borderStyle.getStartWidth(false) + this.borderStyle.getStartWidth(false, this);
        }

        if (this.shading != null) {
            lineStartLength += this.shading.endSide.getSize(this);
        }

        if (lineStartLength > 0) {
            // Inserted at index 0 so this node precedes anything already in the list.
            output.insertItem(0, new ContainerNode(lineStartLength, this.style, new ChildContext(this, null), true));
        }

    }

    @Override
    public List<RenderContext2> beginLayout(LayoutFlags flags, int reuse) {
        boolean rotated = ((BlockDescriptor) this.source).getRotation() % 180 != 0;
        this.autoWidth = false;
        flags.getContext().reset();
        this.lineMaxWidth = flags.getWidth();
        int measuredWidth;
        // A fixed width is used only when the left indent kind is not 9 and the indent is auto or
        // there is overhang; the width is then the resolved indent plus the vertical border
        // spacing. Otherwise measuring starts at 0 and autoWidth lets the context measure.
        if (this.leftIndent.getKind() != 9 && (this.leftIndent.isAuto() || this.getOverhang() > 0)) {
            measuredWidth = this.leftIndent.getResolved(this) + this.borderStyle.getVerticalSpacing(false, this);
        } else {
            measuredWidth = 0;
            this.autoWidth = true;
        }

        // Right indent kind 9 makes the content width the whole line and marks the line centered,
        // which later makes the box inset the full line width.
        if (this.rightIndent.getKind() == 9) {
            this.setContentWidth(this.lineMaxWidth);
            this.centered = true;
        }

        // For a fixed width the spacing added above is taken off again: indent 100 with spacing 10
        // gives 110, then an availableWidth of 100.
        if (!this.autoWidth) {
            this.availableWidth = measuredWidth - this.borderStyle.getVerticalSpacing(false, this);
        } else {
            this.availableWidth = measuredWidth;
        }

        this.resetLineState();
        List output = new List();
        InlineGroup contentGroup = new InlineList();
        this.addLeadingItems(contentGroup);
        LayoutInset boxInset = LayoutInset.of(this.centered ? this.lineMaxWidth : this.rightIndent.getResolved(this));
        LineLayoutContext context = new LineLayoutContext(this, boxInset, flags);
        context.startLayout(this.leftIndent.getResolved(this), this.autoWidth);
        // If the context did not finish at once, an auto-width pass adopts the measured width.
        // Rotated lines store it as contentWidth; other lines store it as availableWidth.
        if (!context.isFinished()) {
            if (this.autoWidth) {
                measuredWidth = context.getMeasuredWidth();
                if (rotated) {
                    this.setContentWidth(measuredWidth);
                } else {
                    this.availableWidth = measuredWidth;
                }

                this.resetLineState();
            }

            // This must follow the width update above, because getStyle reads availableWidth to
            // size the content node.
            TargetedNode targetedContext = new TargetedNode(this, context);
            contentGroup.addItem(new ContainerNode(boxInset.getValue(), this.getStyle(flags), this.wrapContext(targetedContext), false));
        }

        this.addTrailingItems(contentGroup);
        output.addItem(contentGroup);
        // Lines are finished only after the group is complete, so all three parts are present.
        this.finishLines(true);
        return output;
    }

    @Override
    public void appendLayoutItem(LayoutItem item) {
        this.contentBox.merge((Element2) item);
    }

    @Override
    public void layout(RemovableCursor<Position2> nodes, LayoutFlags flags) {
        List lines = new List();
        ItemTransform lastNode = null;
        Position2 lastPos = null;
        TargetedNode target = null;

        // ChildContext entries are replaced by their parent. A TargetedNode is kept aside, and a
        // second one throws. Null parents and adjuster markers are skipped. Each remaining
        // position is collected, with the last one remembered.
        while (nodes.hasNext()) {
            Position2 current = nodes.next();
            Position2 pos = current;
            if (TypeHelper.isInstance2(current, ChildContext.class)) {
                pos = current.getParent();
            }

            if (TypeHelper.isInstance2(current, TargetedNode.class)) {
                if (target != null) {
                    throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one SubBreakerPosition allowed");
                }

                target = (TargetedNode) current;
            } else if (pos != null && !TypeHelper.isInstance2(pos, LayoutAdjuster.Marker.class)) {
                lines.addItem(pos);
                lastNode = pos.getNode();
                lastPos = pos;
            }
        }

        this.flushPending();
        // Flags are applied before and again after the pass; the third argument is true when
        // nothing was collected or the last position is a trailing item.
        this.applyLayoutFlags(true, true, lastPos == null || this.isTrailingItem(lastPos));
        ItemTransform lastLaidOut = null;
        // Without a target, each collected item lays itself out through the shared cursor. Flag
        // 128 is set only for the last collected node while the flags are active, and flag 256 is
        // set after every item.
        if (target == null) {
            LayoutCursor cursor = new LayoutCursor<>(new ListCursor<>(lines));
            ItemTransform add;

            while (true) {
                add = cursor.nextItem();
                if (add == null) {
                    break;
                }

                flags.setFlag(128, flags.isActive() && add == lastNode);
                add.layout(cursor, flags);
                flags.setState(flags.getState());
                flags.setFlag(256, true);
                lastLaidOut = add;
            }

            // Attaching happens only if getOrCreateState has already built the wrapper.
            if (this.painter != null) {
                this.painter.setInner(this.pendingPainter);
                this.getContainer().attachNode(this.painter);
            }
        } else {
            ((LayoutContext) target.getTarget()).finish();
        }

        this.applyLayoutFlags(false, true, lastPos == null || this.isTrailingItem(lastPos));
        // After the pass, flag 128 reflects whether the last item laid out was lastElement.
        flags.setFlag(128, flags.isActive() && lastLaidOut == this.lastElement);
    }

    @Override
    public int getMaxWidth() {
        // Kind 9 yields contentWidth, which beginLayout set to the full line width; otherwise the
        // resolved right indent.
        return this.rightIndent.getKind() == 9 ? this.contentWidth : this.rightIndent.getResolved(this);
    }

    @Override
    public int getMinWidth() {
        // Kind 9 yields availableWidth; otherwise the resolved left indent.
        return this.leftIndent.getKind() == 9 ? this.availableWidth : this.leftIndent.getResolved(this);
    }

    @Override
    public LayoutItem getOrCreateState(LayoutItem subBoxLine) {
        // A dirty cache drops the cached painter so the block below rebuilds both nodes.
        if (LayoutCache.getInstance().isDirty()) {
            this.pendingPainter = null;
        }

        // The wrapper takes the max width as its width and the min width as its height, then
        // receives layout info, borders, padding and border style. It is hidden for special-break
        // blocks.
        if (this.pendingPainter == null) {
            this.painter = new WrapperNode(subBoxLine);
            this.painter.setAttribute(32, true);
            this.painter.setWidth(this.getMaxWidth());
            this.painter.setHeight(this.getMinWidth());
            LayoutHelper.setLayoutInfo(this.painter, this.source.getLayoutInfo());
            LayoutHelper.applyBorders(this.painter, this.borderStyle, false, false, false, false, this);
            LayoutHelper.applyPadding(this.painter, this.borderStyle, false, false, false, false, this);
            LayoutHelper.applyBorderStyle(this.painter, this.borderStyle, this);
            this.painter.setHidden(this.isSpecialBreak());
            this.painter.addMarksTo(new RectangleF2(0.0F, 0.0F, this.getMaxWidth(), this.getMinWidth()));
            // Copies padding from the current style only when size properties exist and their kind
            // is not 14.
            if (this.font != null && this.font.getKind() != 14) {
                this.painter.setPadding(this.style.getPadding());
            }

            // The PaintNode is added to the container here and spans lineMaxWidth. Its Element2 is
            // where appendLayoutItem merges, and later calls return this same node until the cache
            // is dirty.
            this.pendingPainter = new PaintNode();
            this.pendingPainter.setAttribute(31, true);
            LayoutHelper.setLayoutInfo(this.pendingPainter, this.source.getLayoutInfo());
            this.getContainer().addNode(this.pendingPainter);
            this.pendingPainter.setWidth(this.lineMaxWidth);
            this.contentBox = new Element2();
            this.pendingPainter.addContent(this.contentBox);
            this.attachPainter(this.painter);
        }

        return this.pendingPainter;
    }

    private boolean isSpecialBreak() {
        int blockType = ((BlockDescriptor) this.source).getElementType();
        // Element types 57 and 42 count as special breaks and hide the wrapper.
        return blockType == 57 || blockType == 42;
    }

    @Override
    protected BlockStyle getStyle(LayoutFlags flags) {
        // The line width is availableWidth plus the vertical border spacing when borders exist.
        int lineWidth = this.availableWidth;
        if (this.borderStyle != null) {
            lineWidth += this.borderStyle.getVerticalSpacing(false, this);
        }

        int fillLength = this.leadingSpace + this.trailingSpace;
        // With no leading or trailing space, or a line narrower than their sum, a single style
        // with the full line width is stored and returned.
        if ((this.leadingSpace == 0 && this.trailingSpace == 0) || lineWidth < fillLength) {
            this.style = new BlockStyle(lineWidth, this.font, this.lineHeight, this.spacingBefore, this.alignment, flags.getBreakFlags());
            return this.style;
        } else {
            int alignedWidth = (lineWidth + fillLength) / 2;
            this.style = new BlockStyle(alignedWidth, this.font, this.lineHeight, this.spacingBefore, this.alignment, flags.getBreakFlags());
            if (this.getLastLine()) {
                fillLength *= 2;
            }

            BlockStyle shiftedStyle = new BlockStyle(this.getLastLine() ? (alignedWidth + fillLength) / 2 : alignedWidth, this.font, this.lineHeight, this.spacingBefore, this.alignment, flags.getBreakFlags());
            shiftedStyle.setOffset(alignedWidth - fillLength);
            return shiftedStyle;
        }
    }

    @Override
    protected LayoutInset measure(int sourceIndex) {
        // The result comes from the text block length; sourceIndex is not used.
        return LayoutInset.of(this.textBlock.getLength());
    }

    private void appendLines(List<RenderContext2> lines, List<RenderContext2> targetList) {
        this.appendLinesRecursive(lines, targetList, false);
    }

    private void appendLinesRecursive(List<RenderContext2> lines, List<RenderContext2> targetList, boolean useParentContext) {
        Iterator iterator = lines.iterator();

        try {
            // Ready entries add their writer line; done entries are flattened by recursing into
            // their reader, so nested groups land in one flat list. Entries that are neither are
            // dropped.
            while (iterator.hasNext()) {
                RenderContext2 line = (RenderContext2) iterator.next();
                if (line.isReady()) {
                    this.appendLineItem(line.getWriter(), targetList, useParentContext);
                } else if (line.isDone()) {
                    this.appendLinesRecursive(line.getReader(), targetList, useParentContext);
                }
            }
        } finally {
            // Runs in finally, so the iterator is disposed even if appending throws.
            if (TypeHelper.canCast(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

    }

    private void appendLineItem(LayoutLine line, List<RenderContext2> targetList, boolean reuse) {
        // A line is re-parented under a ChildContext for this layout when reuse is requested or
        // its parent is another layout; layout() later replaces ChildContext positions with their
        // parent.
        if (reuse || line.getParentOrNull() != this) {
            line.setParent(this.wrapContext(new ChildContext(this, line.getParent())));
        }

        targetList.addItem(line);
    }

    private void resetLineState() {
    }

    /**
     * Nested context for the owning line. It stamps the block key on the flags it creates, limits
     * by the block's max length, and delegates layout to its layout context.
     */
    private static class LineLayoutContext extends LayoutContext {
        private LineLayout layout;
        private LayoutFlags state;

        public LineLayoutContext(LineLayout layout, LayoutInset boxInset, LayoutFlags state) {
            super(layout, boxInset);
            this.layout = layout;
            this.state = state;
        }

        @Override
        protected LayoutFlags createFlags() {
            LayoutFlags flags = super.createFlags();
            flags.setBlockKey(((BlockDescriptor) this.layout.source).getBlockKey());
            return flags;
        }

        @Override
        protected List<RenderContext2> beginLayout(LayoutFlags flags, int key) {
            List output = new List();

            ItemTransform ctx;
            // Each transform gets fresh flags carrying the outer context, width and block key.
            // Hidden transforms render nothing but still feed the inset update.
            while ((ctx = this.layout.nextTransform()) != null) {
                LayoutFlags state = new LayoutFlags(0);
                state.setContext(flags.getContext());
                state.setWidth(flags.getWidth());
                state.setBlockKey(((BlockDescriptor) this.layout.source).getBlockKey());
                List rendered = null;
                if (!ctx.isHidden()) {
                    rendered = ctx.beginLayout(state, key);
                }

                if (rendered != null) {
                    this.layout.appendLines(rendered, output);
                }

                LayoutInset inset = this.state.getInset();
                // The start and end of the stored inset are replaced by this child's, or its inset
                // is taken outright when none is set yet, so after several transforms the last
                // child's edges remain.
                this.state.setInset(inset != null ? inset.withStart(state.getInset().getStart()).withEnd(state.getInset().getEnd()) : state.getInset());
            }

            // Adjusting and finishing run once, after every transform has contributed its lines.
            LayoutAdjuster.adjust(output);
            this.layout.finishLines(true);
            return output;
        }

        @Override
        protected void layout(RemovableCursor<Position2> nodes, LayoutFlags flags) {
            this.getLayoutContext().layout(nodes, flags);
        }

        @Override
        protected int getLimit() {
            return ((BlockDescriptor) this.layout.source).getMaxLength();
        }
    }
}
