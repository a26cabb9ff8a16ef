/*
 * Lays out a run of inline content as lines and turns those lines into elements a page breaker can
 * split, then later back into positioned boxes. initialize copies settings from the context and
 * must run before layout. layout builds the shared lines list once from the child processors, in
 * buildLines, then calls layoutRun. layoutRun fills the runs array, which holds one
 * PositionTracker per entry of lines, so each line's results share its index. collectRuns or
 * filterItems turn those results into break elements. insertAt reads runs back, and layoutAll
 * replays chosen positions through layoutWord and layoutLeaf into BoxGroup sections added to sink.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageContext;
import com.belvovio.editor.internal.c.a.s.internal.borders.BorderInfo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.fontmetrics.FontMetricsSource;
import com.belvovio.editor.internal.fontmetrics.TextMetrics;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;
import com.belvovio.editor.internal.c.a.s.internal.layout2.ContainerLayout;
import com.belvovio.editor.internal.c.a.s.internal.layout5.BlockElement;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Box;
import com.belvovio.editor.internal.c.a.s.internal.layout5.BreakContext;
import com.belvovio.editor.internal.c.a.s.internal.layout5.BreakOption;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ChildContext;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ChildEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ElementContext;
import com.belvovio.editor.internal.c.a.s.internal.layout5.InlineGroup;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ItemTransform;
import com.belvovio.editor.internal.c.a.s.internal.layout5.KnuthSequence;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutBox;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutCursor;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutElement;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutEngine;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutFlags;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutPenalty;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutSpacing;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Layoutable;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ListItemWithLabel;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Position2;
import com.belvovio.editor.internal.c.a.s.internal.layout5.SegmentRef;
import com.belvovio.editor.internal.c.a.s.internal.layout5.SideBorderItem;
import com.belvovio.editor.internal.c.a.s.internal.layout5.SizedItem;
import com.belvovio.editor.internal.c.a.s.internal.layout5.SpaceSpecifier;
import com.belvovio.editor.internal.c.a.s.internal.layout5.SpacingKind;
import com.belvovio.editor.internal.c.a.s.internal.layout6.ContentItem;
import com.belvovio.editor.internal.c.a.s.internal.layout6.ContentNode;
import com.belvovio.editor.internal.c.a.s.internal.layout6.FloatNode;
import com.belvovio.editor.internal.c.a.s.internal.pagination.BoxGroup;
import com.belvovio.editor.internal.c.a.s.internal.pagination.Element2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.FloatingBox2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.rendering.BidirectionalCursor;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.spans.SpanProcessor;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;
import com.belvovio.editor.internal.layout.values.SizeProperties;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

public class LineLayout3 extends BaseLayoutNode implements Layoutable {

    /**
     * Marks where, inside a LineBuilder, a stretch of items owned by one processor begins.
     * resolveRuns records these and applyRuns uses the gap between two consecutive checkpoints as
     * that processor's range.
     */
    private static class Checkpoint {
        public ILayoutProcessor target;
        public int position;

        public Checkpoint(ILayoutProcessor target, int position) {
            this.target = target;
            this.position = position;
        }
    }

    /**
     * Describes one laid-out line result stored in a PositionTracker. lineIndex selects the entry
     * of lines, and start is the first item index. The index given to SegmentRef is read back
     * through getIndex as the last item of the result. The remaining fields feed the box heights,
     * insets and section properties built in collectRuns, filterItems and layoutWord.
     */
    public static class GlyphMetrics2 extends SegmentRef {

        public int lineIndex;
        public int start;
        public int ascent;
        public int descent;
        public int width;
        public double scaleX;
        public double scaleY;
        public int leading;
        public int kerning;
        public int advance;
        public int baseline;
        public int spacing;
        public int padding;
        public int extra;

        /**
         * scaleY comes before scaleX in the parameter list, so callers must pass them in that
         * order even though the fields are declared the other way round.
         */
        public GlyphMetrics2(ItemTransform transform, int lineIndex, int start, int runIndex, int ascent, int descent, int width, double scaleY, double scaleX, int leading, int kerning, int advance, int baseline, int spacing, int padding, int extra) {
            super(transform, runIndex);
            this.ascent = ascent;
            this.descent = descent;
            this.width = width;
            this.lineIndex = lineIndex;
            this.start = start;
            this.scaleY = scaleY;
            this.scaleX = scaleX;
            this.leading = leading;
            this.kerning = kerning;
            this.advance = advance;
            this.baseline = baseline;
            this.spacing = spacing;
            this.padding = padding;
            this.extra = extra;
        }

    }

    public PageContext context;
    public boolean first;
    /**
     * Built in initialize around this node; layoutSegment passes it to each LineSegment, and
     * addWidths reads the nodes it has collected.
     */
    private ElementContext helper;
    public int lastLine = -1;

    private int startIndex = -1;

    /**
     * Starts at 70 and is replaced by the context's value in initialize, so any read before
     * initialize sees 70.
     */
    private int mode = 70;
    private int wrapMode;
    /**
     * Holds the value from effectiveMode. It is passed as the mode to every child's layout call
     * and to the processors' filterItems in applyRuns.
     */
    private int limit;
    private ExtendedSizeProperties leftEdge;
    private ExtendedSizeProperties rightEdge;
    private BorderInfo borderInfo;
    private SizeProperties borderStyle;
    public int flow = 161;
    private int style;
    private ExtendedSizeProperties pageSource;
    private int column;
    private int row;
    /**
     * Created on the first layout call and reused afterwards, including by layoutWord and
     * layoutLeaf, which attach it to their own flags.
     */
    private TextRunCache cachedLayout;
    /**
     * Built once by buildLines. Entries that can end are LineBuilder instances added through
     * commit, and entries that cannot end are child sequences kept as they are.
     */
    public List<KnuthSequence> lines;
    public PositionTracker currentResult;
    /**
     * Rebuilt by each layoutRun with the same length as lines, so runs[i] belongs to
     * lines.get_Item(i); insertAt and filterItems index it that way.
     */
    private PositionTracker[] runs;
    /**
     * Reset from the flags' current width at the start of layout, then increased by every measured
     * item width in buildLines.
     */
    public int usedWidth = 0;
    /**
     * Once set true by the segment of the last line, further segments skip resolveRuns for the
     * lifetime of this object.
     */
    private boolean wrapped;
    /**
     * Multiplier from line counts to element sizes in addRunItems; insertAt divides by it to get
     * back to a count.
     */
    public int scale = 12000;
    private int offset = 0;
    public boolean suppressIndent = false;

    public final int getColumn() {
        return column;
    }

    public final int getRow() {
        return row;
    }

    /**
     * Only stores the page source and the column and row; the other settings are read from the
     * context in initialize.
     */
    public LineLayout3(PageContext context, ExtendedSizeProperties pageSource, int column, int row) {
        super(context);
        this.context = context;
        this.parentRef = null;
        this.pageSource = pageSource;
        this.column = column;
        this.row = row;
    }

    @Override
    public void initialize() {
        // Each of these values is used later by layout, buildLines and layoutWord, so layout must
        // not run before this method.
        startIndex = context.getStartIndex();
        mode = context.getMode();
        wrapMode = context.getWrapMode();
        leftEdge = context.getLeftEdge();
        rightEdge = context.getRightEdge();
        borderInfo = context.getBorderInfo();
        borderStyle = context.getBorderStyle();
        flow = context.getFlags();
        style = context.getStyle();
        limit = effectiveMode(mode);
        // True only for the first child of the parent node. LineBuilder.initialize uses it so that
        // the indent container goes only on the very first line of the first node.
        first = this == getParentNode().getChildren().get_Item(0);
        helper = new ElementContext(this);
    }

    /**
     * Returns 0 when mode is not 70 while wrapMode is 70, and returns mode otherwise; for example
     * mode 23 with wrapMode 70 gives 0, and mode 70 gives 70.
     */
    private int effectiveMode(int value) {
        if (mode != 70 && wrapMode == 70) {
            return 0;
        }
        return mode;
    }

    @Override
    public List<RenderContext2> layout(LayoutFlags flags, int markerIndex) {
        // Metrics come from the first font resolved by the text measurer together with this node's
        // font and the default size. They are built only once per node.
        if (cachedLayout == null) {
            FontMetricsSource fms = context.getFontContext().getFontMetrics();
            TextMetrics metrics = fms.createMetrics(context.getTextMeasurer().resolveFonts(fms)[0], context.getTextMeasurer().instance.getFontFor(this), context.getTextMeasurer().getDefaultSize());
            cachedLayout = new TextRunCache(metrics, pageSource.resolve(this), flags.getOffset());
        }
        flags.setCache(cachedLayout);

        usedWidth = flags.getCurrentWidth();

        // Lines are built only on the first call. Later calls reuse the list, including any
        // trimming done by layoutFromIndex.
        if (lines == null) {
            lines = new List<>();
            buildLines(flags);
        }

        // With no lines there is nothing to break, so the node finishes and returns null instead
        // of an empty list.
        if (lines.size() == 0) {
            finishLines(true);
            return null;
        }

        // Measures the lines. w sums item widths, while minWidth tracks the widest chain of
        // containers that cannot be separated.
        int minWidth = 0;
        int w = 0;
        BidirectionalCursor c = new ListCursor<>(lines);
        // margin is true unless flow equals 93. When false, the container chains are skipped and
        // minWidth simply becomes the total w.
        boolean margin = (this.flow != 93);
        while (c.hasNext()) {
            KnuthSequence seq = (KnuthSequence) c.next();
            BidirectionalCursor c1 = new ListCursor<>(seq);
            while (c1.hasNext()) {
                LayoutElement element = (LayoutElement) c1.next();
                if (TypeHelper.isInstance2(element, ListItemWithLabel.class)) {
                    // A labelled item sets w to its inset end instead of adding to it, so the
                    // width measured before it is replaced.
                    LayoutInset pad = ((ListItemWithLabel) element).getInset();
                    if (pad != null) {
                        w = pad.getEnd();
                    }
                } else if (TypeHelper.isInstance2(element, SizedItem.class)) {
                    w += ((SizedItem) element).getWidth();
                } else if (TypeHelper.isInstance2(element, SideBorderItem.class)) {
                    w += ((SideBorderItem) element).getSpec().getValue();
                }
                // The first container seeds minWidth, and later ones raise it to their maximum.
                // The inner loop then consumes following items. Containers add to both sums. An
                // active penalty adds its width and, if a spacing follows, that spacing's width
                // too. A container after the penalty is stepped back so the next pass handles it,
                // and any other item ends the chain. Example: containers of 30 and then 20 give
                // minWidth 50.
                if (margin && TypeHelper.isInstance2(element, ContainerNode.class)) {
                    if (minWidth == 0) {
                        minWidth = ((ContainerNode) element).getWidth();
                    } else {
                        minWidth = MathHelper.max(minWidth, ((ContainerNode) element).getWidth());
                    }
                    while (c1.hasNext()) {
                        RenderContext2 ri = (RenderContext2) c1.next();
                        if (TypeHelper.isInstance2(ri, ContainerNode.class)) {
                            ContainerNode ph = TypeHelper.asType(ri, ContainerNode.class);
                            minWidth += ph.getWidth();
                            w += ph.getWidth();
                        } else if (TypeHelper.isInstance2(ri, LayoutPenalty.class) && TypeHelper.asType(ri, LayoutPenalty.class).isActive() && c1.hasNext()) {
                            w += ((LayoutPenalty) ri).getWidth();
                            RenderContext2 ri2 = (RenderContext2) c1.next();
                            if (TypeHelper.isInstance2(ri2, LayoutSpacing.class)) {
                                w += ((LayoutSpacing) ri2).getWidth();
                            } else if (TypeHelper.isInstance2(ri2, ContainerNode.class)) {
                                c1.previous();
                            } else {
                                c1.previous();
                                break;
                            }
                        } else {
                            c1.previous();
                            break;
                        }
                    }
                }
            }
        }
        if (!margin) {
            minWidth = w;
        }

        // Keeps w at least minWidth; for example minWidth 50 and w 40 give w 50.
        if (w < minWidth) {
            w = minWidth;
        }

        // An existing inset keeps its other values and only has its start and end replaced.
        // Without one, a new inset of (minWidth, w, w) is created.
        LayoutInset pad = flags.getInset();
        if (pad != null) {
            pad = pad.withStart(minWidth).withEnd(w);
        } else {
            pad = LayoutInset.of(minWidth, w, w);
        }

        flags.setInset(pad);

        // The run index from the flags becomes the marker index that selects how layoutRun and
        // collectRuns build elements.
        return layoutRun(flags.getRunIndex(), flags);
    }

    /**
     * Resumes after a break inside line position.getIndex(). It drops that line's items up to and
     * including position.getOffset(), then removes items until the first breakable one. Example:
     * offset 3 removes items 0 to 3 first. The lines before index i stay in the list and are laid
     * out again by layoutRun.
     */
    public final List<RenderContext2> layoutFromIndex(LayoutFlags flags, int markerIndex, SegmentRef position) {
        int i = position.getIndex();
        KnuthSequence seq = lines.get_Item(i);
        seq.removeRange(0, position.getOffset() + 1);
        RemovableCursor c = new ListCursor<>(seq);
        while (c.hasNext()) {
            RenderContext2 ri = (RenderContext2) c.next();
            SizedItem item = (SizedItem) ri.getItem();
            if (item.isBreakable()) {
                break;
            } else {
                c.remove();
            }
        }
        // When the scan reaches the end of the line, the whole entry is removed from lines.
        if (!c.hasNext()) {
            lines.removeAt(i);
        }
        if (lines.size() == 0) {
            finishLines(true);
            return null;
        }
        usedWidth = flags.getCurrentWidth();
        return layoutRun(flags.getRunIndex(), flags);
    }

    /**
     * Pulls child processors until nextItem returns null and lays out each one with a shared copy
     * of the flags. Sequences that can end are gathered into one open LineBuilder until a forced
     * break, a sequence that cannot end, or a fixed-width child commits it. Other sequences go
     * straight into lines. The widest child width is reported as the minimum width.
     */
    private void buildLines(LayoutFlags flags) {
        LayoutFlags childFlags = new LayoutFlags(flags);
        boolean pendingBreak = false;
        LineBuilder lnb = null;
        int maxWidth = -1;
        int startWidth = usedWidth;
        ILayoutProcessor processor;
        while ((processor = (ILayoutProcessor) this.nextItem()) != null) {
            LineLayout c = TypeHelper.asType(processor, LineLayout.class);
            // Children that must be kept together have the start index updated. When the helper
            // node is a HostLayout, they also receive column and row as leading and trailing
            // space.
            if (c != null && isKeepTogether()) {
                HostLayout host = TypeHelper.asType(getHelperNode(), HostLayout.class);
                updateStartIndex();
                if (host != null) {
                    c.setLeadingSpace(column);
                    c.setTrailingSpace(row);
                }
            }

            List list = processor.layout(childFlags, limit);

            // Copies the child's inset start and end into the caller's flags before the empty
            // check, so even children with no elements update it.
            LayoutInset pi = flags.getInset();
            if (pi != null) {
                pi = pi.withStart(childFlags.getInset().getStart()).withEnd(childFlags.getInset().getEnd());
            } else {
                pi = LayoutNode.emptyInset();
            }

            flags.setInset(pi);

            if (list == null || list.size() == 0) {
                continue;
            }

            // mw stays -1 unless the child is a floating container whose width spec has a level
            // other than 9. In that case the spec's ratio, converted to int, becomes the fixed
            // width.
            int mw = -1;
            FloatingContainer fc = TypeHelper.asType(processor, FloatingContainer.class);
            if (fc != null) {
                ExtendedSizeProperties bc = fc.getWidthSpec();
                if (bc != null && bc.getLevel() != 9) {
                    mw = TypeHelper.toInt(Double.valueOf(bc.getRatio()), 14);
                }
            }

            // Before appending a new child, the open line is committed if the child's first
            // sequence cannot end or the child has a fixed width. Otherwise, when the previous
            // child ended with a text item and this child starts with one, appendBreak separates
            // them.
            if (lnb != null) {
                KnuthSequence seq = (KnuthSequence) list.get_Item(0);
                if (!seq.canEnd() || mw != -1) {
                    lnb.commit();
                    lnb = null;
                    pendingBreak = false;
                }

                if (lnb != null) {
                    SizedItem item = (SizedItem) seq.get_Item(0);
                    if (item.isBreakable() && !item.isAuxiliary() && pendingBreak) {
                        lnb.appendBreak();
                    }
                }
            }

            BidirectionalCursor c2 = new ListCursor<>(list);
            // w restarts from the width at entry for each child, while usedWidth keeps growing
            // across children. Example: entry width 10 with items of 5 and 7 gives w 22 for this
            // child.
            int w = startWidth;
            while (c2.hasNext()) {
                KnuthSequence seq = ((RenderContext2) c2.next()).getSequence();
                if (this.isEnabled()) {
                    BidirectionalCursor c3 = new ListCursor<>(seq);
                    while (c3.hasNext()) {
                        LayoutElement element = ((RenderContext2) c3.next()).getItem();
                        int iw = 0;
                        if (TypeHelper.isInstance2(element, SizedItem.class)) {
                            iw = ((SizedItem) element).getWidth();
                        } else if (TypeHelper.isInstance2(element, SideBorderItem.class)) {
                            iw = ((SideBorderItem) element).getSpec().getValue();
                        }
                        usedWidth += iw;
                        w += iw;
                    }
                }
                if (seq.canEnd()) {
                    LayoutElement last = seq.getLast();
                    // A later child gets a break inserted only when this sequence's last item is
                    // breakable, not auxiliary and of non-zero width.
                    pendingBreak = last.isBreakable() && !((SizedItem) last).isAuxiliary() && ((SizedItem) last).getWidth() != 0;
                    if (lnb == null) {
                        // The builder is created lazily for the first endable sequence, with the
                        // resolved left and right edges, and it remembers the child's fixed width
                        // as pageIndex.
                        lnb = new LineBuilder(this, mode, wrapMode, leftEdge.resolve(this), rightEdge.resolve(this), this);
                        lnb.pageIndex = mw;
                        lnb.initialize();
                    }
                    // A LayoutNode child's items are not copied. Its layouter is only told the
                    // builder's current size as its item index, while other children have their
                    // sequence appended.
                    LayoutNode node = TypeHelper.asType(processor, LayoutNode.class);
                    if (node != null) {
                        node.getLayouter().setItemIndex(lnb.size());
                    } else {
                        lnb.addRange(seq);
                    }
                    // A closing penalty of -1000 from a non-LayoutNode child ends the line here.
                    // If the line has no breakable item, a spacing of usedWidth is added so it is
                    // not empty, and then the line is committed.
                    if (last.isPenalty() && ((LayoutPenalty) last).getPenaltyValue() == -1000 && node == null) {
                        lnb.closeLine();
                        if (!lnb.hasTextItems()) {
                            lnb.addItem(new LayoutSpacing(usedWidth, 0, usedWidth, null, true));
                        }
                        lnb.commit();
                        lnb = null;
                        pendingBreak = false;
                    }
                } else {
                    lines.addItem(seq);
                }
            }

            if (this.isEnabled()) {
                // A fixed-width child counts with its fixed width instead of its measured one.
                if (mw != -1) {
                    maxWidth = MathHelper.max(maxWidth, mw);
                } else {
                    maxWidth = MathHelper.max(maxWidth, w);
                }
            }
        }

        // Commits the last open line; without this, trailing content after the final forced break
        // would be lost.
        if (lnb != null) {
            lnb.commit();
        }

        if (this.isEnabled()) {
            // maxWidth stays -1 when no enabled child produced elements.
            flags.setMinWidth(maxWidth);
        }
    }

    /**
     * buildLines adds a sequence directly only when it cannot end, so the cast relies on each
     * endable entry having come from LineBuilder.commit. Sequences that cannot end get an empty
     * tracker so that runs stays aligned with lines. Each line is told whether it is the last and
     * receives its fixed width as the page index.
     */
    private List<RenderContext2> layoutRun(int markerIndex, LayoutFlags flags) {
        RemovableCursor i2 = new ListCursor<>(lines);

        runs = new PositionTracker[lines.size()];
        int index = 0;
        while (i2.hasNext()) {
            KnuthSequence seq = (KnuthSequence) i2.next();
            PositionTracker mh;
            if (!seq.canEnd()) {
                mh = new PositionTracker();
            } else {
                mh = layoutSegment(flags, markerIndex, (LineBuilder) seq, !i2.hasNext(), seq.markerIndex);
            }
            runs[index] = mh;
            index++;
        }

        finishLines(true);

        return collectRuns(markerIndex, flags);
    }

    /**
     * Lays out one LineBuilder through a LineSegment and returns the tracker it filled. The
     * segment's start X is usedWidth, capped by the fixed width when one is given; for example
     * usedWidth 300 with pageIndex 200 starts at 200. Up to three passes run with rising grow
     * factors when the first result is 0 or markerIndex is 70.
     */
    private PositionTracker layoutSegment(LayoutFlags boxBounds, int markerIndex, LineBuilder seq, boolean b, int pageIndex) {
        currentResult = new PositionTracker();

        double grow = 1.0;
        LineSegment segment = new LineSegment(markerIndex, this.mode, this.wrapMode, leftEdge.resolve(this), seq.metrics.getValue(), pageSource.resolve(this), this.column, this.row, lines.indexOf(seq) == 0, borderStyle.getLevel() == 89 ? 0 : borderStyle.getPriority(), this, helper);
        segment.boxBounds = boxBounds;
        segment.setStartX(pageIndex != -1 ? MathHelper.min(usedWidth, pageIndex) : usedWidth);
        boolean hyph = this.flow != 93;

        // hc holds only when flow is not 93 and the border style kind is 149. In that case
        // resolveRuns runs for each segment until the last line's segment sets wrapped.
        boolean hc = hyph && borderInfo.style.getKind() == 149;
        if (hc && !wrapped) {
            wrapped = b;
            resolveRuns(seq);
        }

        int rt = hyph ? 1 : 2;
        boolean resume = getOwner().getState().isFirstRun();
        int err = segment.tryLayout(seq, grow, resume, rt);

        // Trace: the first pass uses grow 1.0. A retry resets the segment and swaps buffers only
        // if the first pass returned a positive value. Because hc implies rt is 1, the hc case
        // retries with rt 0 at grow 1.0, and all other cases retry at grow 5.0. A retry result of
        // 0 leads to a last pass at grow 20.0 with resume forced true.
        if (err == 0 || markerIndex == 70) {
            if (err > 0) {
                segment.reset();
                currentResult.swapBuffers(false);
            }
            if (hc && rt != 2) {
                rt = 0;
            } else {
                grow = 5.0;
            }

            if (segment.tryLayout(seq, grow, resume, rt) == 0) {
                segment.tryLayout(seq, 20.0, true, rt);
            }
            currentResult.mergeSorted();
        }

        return currentResult;
    }

    /**
     * Turns every line into break elements in line order, placing a BreakContext built from the
     * parent's paragraph option between lines. Lines that cannot end are copied item by item.
     * Marker index 70 uses addRunItems, and any other marker index gives one labelled item per
     * line result.
     */
    private List<RenderContext2> collectRuns(int markerIndex, LayoutFlags flags) {
        List items = new List<>();
        int ll = -1;
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) {
                BreakOption ob = getParagraphs();
                items.addItem(new BreakContext(new Position2(this), ob.getRank(), ob.getPriority(), flags));
            }
            PositionTracker run = runs[i];
            KnuthSequence seq = lines.get_Item(i);
            if (!seq.canEnd()) {
                List wrappedItems = new List<>();
                BidirectionalCursor c = new ListCursor<>(seq);
                while (c.hasNext()) {
                    LayoutElement element = ((RenderContext2) c.next()).getItem();
                    // Items owned by another processor get their payload wrapped in a
                    // ChildContext, so a break chosen there is routed back through this node.
                    if (element.getProcessor() != this) {
                        element.setPayload(wrapChild(new ChildContext(this, element.getPayload())));
                    }
                    wrappedItems.addItem(element);
                }
                items.addRange(wrappedItems);
            } else if (seq.canEnd() && markerIndex == 70) {
                addRunItems(items, run, new SegmentRef(this, i));
            } else {
                int last = 0;
                for (int k = 0; k < run.getCursorPosition(); k++) {
                    // A break is offered before result k only when k lies between the left padding
                    // and the result count minus the right padding. Example: 5 results with
                    // paddings of 2 allow breaks before k 2 and 3. ll still holds the previous
                    // result's end index here, so the break points just after it.
                    if (items.size() > 0 && k > 0 && k >= this.context.getLeftPadding() && k <= run.getCursorPosition() - this.context.getRightPadding()) {
                        BreakOption ob = getParagraphs();
                        items.addItem(new BreakContext(new SegmentRef(this, i, ll), ob.getRank(), ob.getPriority(), flags));
                    }
                    ll = ((GlyphMetrics2) run.getItemAt(k)).getIndex();
                    List target = new List<>();
                    List inline = new List<>();
                    // Scans only the items from the previous result's end up to this result's end.
                    // Containers with a left child add that child to target and others add their
                    // next frame to inline, while labelled items split into label and body items.
                    BidirectionalCursor c = new ListCursor<>(seq, last);
                    while (c.nextIndex() <= ll) {
                        SizedItem item = (SizedItem) c.next();
                        if (TypeHelper.isInstance2(item, ContainerNode.class) && ((ContainerNode) item).hasChild()) {
                            if (((ContainerNode) item).hasLeftChild()) {
                                target.addItem(((ContainerNode) item).getChildNode());
                            } else {
                                inline.addItem(((ContainerNode) item).getNextFrame());
                            }
                        } else if (TypeHelper.isInstance2(item, ListItemWithLabel.class)) {
                            target.addRange(((ListItemWithLabel) item).getLabelItems());
                            inline.addRange(((ListItemWithLabel) item).getBodyItems());
                        }
                    }
                    last = ll + 1;

                    GlyphMetrics2 im = (GlyphMetrics2) run.getItemAt(k);
                    LayoutInset pad;
                    if (markerIndex == 70) {
                        // For marker 70 the inset is (top, baseline, bottom) relative to baseline
                        // minus width. Example: baseline 100, width 20, ascent 15 and descent 5
                        // give (65, 80, 85).
                        pad = LayoutInset.of(im.baseline - im.width - im.ascent, im.baseline - im.width, im.baseline - im.width + im.descent);
                    } else if (markerIndex == 23) {
                        pad = LayoutInset.of(im.baseline - 2 * im.leading);
                    } else if (markerIndex == 39) {
                        pad = LayoutInset.of(im.baseline - im.leading);
                    } else {
                        pad = LayoutInset.of(im.baseline - im.width + im.leading);
                    }

                    // The item's size is advance plus spacing plus padding, and the GlyphMetrics2
                    // is attached as its position.
                    ListItemWithLabel ei = new ListItemWithLabel(im.advance + im.spacing + im.padding, target, inline, im, false);
                    ei.setInset(pad);
                    items.addItem(ei);
                }
            }
        }

        return items;
    }

    // Emits the box, penalty and spacing elements that let the lines of a block break across pages.
    private void addRunItems(List<RenderContext2> elements, PositionTracker run, Position2 ref) {
        // P below stands for left plus right padding. It is compared with the tracker's minimum,
        // preferred (getMinValuePosition) and maximum line counts. Lines beyond P become plain
        // boxes, growable boxes or shrinkable boxes, and any shortfall moves into a leading
        // stretch and shrink. Example: paddings 2 and 1, minimum 6, preferred 8, maximum 10 give
        // plain 3, grow 2 and shrink 2, for a nominal height of 8 lines that can stretch to 10 or
        // shrink to 6.
        int plainCount = 0;
        int growCount = 0;
        int leadStretch = 0;
        int shrinkCount = 0;
        int leadShrink = 0;
        int before = this.context.getLeftPadding();
        int after = this.context.getRightPadding();
        List rp = new List<>();
        if (this.context.getLeftPadding() + this.context.getRightPadding() <= run.getMinPosition()) {
            plainCount = run.getMinPosition() - (this.context.getLeftPadding() + this.context.getRightPadding());
            growCount = run.getMaxPosition() - run.getMinValuePosition();
            shrinkCount = run.getMinValuePosition() - run.getMinPosition();
        } else if (this.context.getLeftPadding() + this.context.getRightPadding() <= run.getMinValuePosition()) {
            growCount = run.getMaxPosition() - run.getMinValuePosition();
            shrinkCount = run.getMinValuePosition() - (this.context.getLeftPadding() + this.context.getRightPadding());
            leadShrink = this.context.getLeftPadding() + this.context.getRightPadding() - run.getMinPosition();
        } else if (this.context.getLeftPadding() + this.context.getRightPadding() <= run.getMaxPosition()) {
            growCount = run.getMaxPosition() - (this.context.getLeftPadding() + this.context.getRightPadding());
            leadStretch = this.context.getLeftPadding() + this.context.getRightPadding() - run.getMinValuePosition();
            leadShrink = run.getMinValuePosition() - run.getMinPosition();
            before = before - leadStretch;
        } else {
            leadStretch = run.getMaxPosition() - run.getMinValuePosition();
            leadShrink = run.getMinValuePosition() - run.getMinPosition();
            before = run.getMinValuePosition();
            after = 0;
        }
        // rp is the prefix placed before each later line. With leading stretch or shrink, it
        // carries a negative and then a positive spacing whose stretch and shrink cancel out;
        // otherwise it is a single zero penalty, or nothing when after is 0.
        if (after != 0 && (leadStretch > 0 || leadShrink > 0)) {
            rp.addItem(new LayoutPenalty(0, 1000, false, ref, false));
            rp.addItem(new LayoutSpacing(0, -leadStretch * scale, -leadShrink * scale, SpacingKind.DEFAULT, ref, false));
            rp.addItem(new LayoutPenalty(leadStretch * scale, 0, false, ref, false));
            rp.addItem(new LayoutSpacing(0, leadStretch * scale, leadShrink * scale, SpacingKind.DEFAULT, ref, false));
        } else if (after != 0) {
            rp.addItem(new LayoutPenalty(0, 0, false, ref, false));
        }
        // The leading box is marked final only when no trailing box or leading spacing follows it.
        elements.addItem(new Box(before * scale, ref, after == 0 && leadStretch == 0 && leadShrink == 0));
        if (leadStretch > 0 || leadShrink > 0) {
            elements.addItem(new LayoutPenalty(0, 1000, false, ref, false));
            elements.addItem(new LayoutSpacing(0, leadStretch * scale, leadShrink * scale, SpacingKind.DEFAULT, ref, false));
            elements.addItem(new Box(0, ref, after == 0));
        }
        for (int k = 0; k < growCount; k++) {
            elements.addRange(rp);
            elements.addItem(new Box(0, ref, false));
            elements.addItem(new LayoutPenalty(0, 1000, false, ref, false));
            elements.addItem(new LayoutSpacing(0, scale, 0, SpacingKind.DEFAULT, ref, false));
            elements.addItem(new Box(0, ref, false));
        }
        for (int k = 0; k < shrinkCount; k++) {
            elements.addRange(rp);
            elements.addItem(new Box(scale, ref, false));
            elements.addItem(new LayoutPenalty(0, 1000, false, ref, false));
            elements.addItem(new LayoutSpacing(0, 0, scale, SpacingKind.DEFAULT, ref, false));
            elements.addItem(new Box(0, ref, false));
        }
        for (int k = 0; k < plainCount; k++) {
            elements.addRange(rp);
            elements.addItem(new Box(scale, ref, false));
        }
        if (after > 0) {
            elements.addRange(rp);
            elements.addItem(new Box(after * scale, ref, true));
        }
    }

    /**
     * Collects the endable sequences of one line. prefixCount counts items added by initialize and
     * suffixCount counts items appended by asItem; layoutWord and applyRuns use both counts to
     * skip those added items.
     */
    public static class LineBuilder extends InlineGroup {

        public int prefixCount = 0;
        public int suffixCount = 0;
        public LayoutInset metrics;

        private int kind;
        private int wrap;
        private int indent;
        private int fontHeight;
        private LineLayout3 owner;
        private LineLayout3 parent;
        public int pageIndex = -1;

        public LineBuilder(LineLayout3 owner, int kind, int wrap, int indent, int fontHeight, LineLayout3 parent) {
            this.owner = owner;
            this.kind = kind;
            this.wrap = wrap;
            this.indent = indent;
            this.fontHeight = fontHeight;
            this.parent = parent;
        }

        @Override
        public void initialize() {
            // Kind 23 stores a single-value inset of the font height; other kinds store
            // (fontHeight, fontHeight, owner.usedWidth).
            if (kind == 23) {
                metrics = LayoutInset.of(fontHeight);
            } else {
                metrics = LayoutInset.of(fontHeight, fontHeight, owner.usedWidth);
            }
            if (kind == 23 && wrap != 70) {
                addItem(new LayoutSpacing(0, 10008, 0, null, false));
                prefixCount++;
            }
            // The indent container goes only on the first line of the first node and only for a
            // non-zero indent.
            if (parent.first && parent.lines.size() == 0 && indent != 0) {
                addItem(new ContainerNode(indent, null, null, false));
                prefixCount++;
            }
        }

        /**
         * buildLines drops its reference after each commit, so every builder gets its suffix once.
         * A null result from asItem means nothing is added to lines.
         */
        public final void commit() {
            KnuthSequence seq = asItem();
            if (seq != null) {
                // The fixed width is carried into lines here, and layoutRun later passes it to
                // layoutSegment as the page index.
                seq.markerIndex = pageIndex;
                parent.lines.addItem(seq);
            }
        }

        @Override
        public KnuthSequence asItem() {
            // A builder holding only prefix items is cleared and yields null. Otherwise a closing
            // penalty of -1000 with the metrics value is appended, preceded for kind 23 with wrap
            // other than 70 by a spacing, or for other kinds with wrap other than 70 by a penalty
            // and a spacing.
            if (this.size() > prefixCount) {
                if (kind == 23 && wrap != 70) {
                    addItem(new LayoutSpacing(0, 10008, 0, null, false));
                    addItem(new LayoutPenalty(metrics.getValue(), -1000, false, null, false));
                    suffixCount = 2;
                } else if (wrap != 70) {
                    addItem(new LayoutPenalty(0, 1000, false, null, false));
                    addItem(new LayoutSpacing(0, metrics.getTop(), metrics.getBottom(), null, false));
                    addItem(new LayoutPenalty(metrics.getValue(), -1000, false, null, false));
                    suffixCount = 3;
                } else {
                    addItem(new LayoutPenalty(metrics.getValue(), -1000, false, null, false));
                    suffixCount = 1;
                }
                return this;
            } else {
                clear();
                return null;
            }
        }

        /**
         * True when at least one item is breakable; buildLines uses it to decide whether a forced
         * line needs a filler spacing.
         */
        public final boolean hasTextItems() {
            for (int i = 0; i < this.size(); i++) {
                if (((SizedItem) this.get_Item(i)).isBreakable()) {
                    return true;
                }
            }

            return false;
        }

    }

    @Override
    public final boolean isFirst() {
        return ((Layoutable) this.getParentNode()).isFirst();
    }

    @Override
    public final BreakOption getParagraphs() {
        return ((Layoutable) this.getParentNode()).getParagraphs();
    }

    @Override
    public final boolean isLast() {
        // Both getters below return BreakOption.AUTO, so these results depend only on how that
        // constant answers isAuto.
        return !getEmptySpacing().isAuto();
    }

    @Override
    public final boolean isEmpty() {
        return !getZeroSpacing().isAuto();
    }

    public final BreakOption getZeroSpacing() {
        return BreakOption.AUTO;
    }

    public final BreakOption getEmptySpacing() {
        return BreakOption.AUTO;
    }

    @Override
    public final int insertAt(int insert, SizedItem element) {
        SegmentRef ref = (SegmentRef) element.getPayload();
        // Converts a scaled distance to a line count with a 0.4 bias toward zero before rounding,
        // looks the count up in the run of the referenced line, and scales the answer back.
        // Example: insert 30000 with scale 12000 gives 2.5 minus 0.4, which is 2.1 and rounds to
        // 2. The element's payload must be a SegmentRef, and runs must already exist.
        int offset = TypeHelper.toInt(Double.valueOf(MathHelper.round(((double) insert) / scale + (insert > 0 ? -0.4 : 0.4))), 14);
        int inserted = runs[ref.getIndex()].getPositionAt(offset);
        return inserted * scale;
    }

    @Override
    public final void addChild(LayoutSpacing s) {
    }

    @Override
    public List<RenderContext2> filterItems(List<RenderContext2> elements, int markerIndex, int pageIndex) {
        // pageIndex does not change the result; this overload gives the same answer as the
        // two-argument one.
        return filterItems(elements, markerIndex);
    }

    @Override
    public List<RenderContext2> filterItems(List<RenderContext2> elements, int markerIndex) {
        // Builds one labelled item per line result across every line. A zero penalty goes before
        // each result inside the padding window when the sink reports that it is not first. Unlike
        // collectRuns, there is no k > 0 test, so with a left padding of 0 a penalty can precede a
        // line's first result.
        List items = new List<>();

        for (int j = 0; j < lines.size(); j++) {
            PositionTracker run = runs[j];
            for (int k = 0; k < run.getCursorPosition(); k++) {
                if (!((Layoutable) this.sink).isFirst() && k >= this.context.getLeftPadding() && k <= run.getCursorPosition() - this.context.getRightPadding()) {
                    items.addItem(new LayoutPenalty(0, 0, false, new Position2(this), false));
                }
                GlyphMetrics2 im = (GlyphMetrics2) run.getItemAt(k);
                LayoutInset pad;
                if (markerIndex == 70) {
                    pad = LayoutInset.of(im.baseline - im.width - im.ascent, im.baseline - im.width, im.baseline - im.width + im.descent);
                } else if (markerIndex == 23) {
                    pad = LayoutInset.of(im.baseline - 2 * im.leading);
                } else if (markerIndex == 39) {
                    pad = LayoutInset.of(im.baseline - im.leading);
                } else {
                    pad = LayoutInset.of(im.baseline - im.width + im.leading);
                }
                // The extra offset is baseline minus width, or 0 when scaleY is 0.
                ListItemWithLabel ei = new ListItemWithLabel(im.advance, pad, im.scaleY != 0.0 ? im.baseline - im.width : 0, im, false);
                items.addItem(ei);
            }
        }

        return items;
    }

    // Groups consecutive text items per processor and lets each processor rewrite its range.
    private void resolveRuns(LineBuilder seq) {

        // Starts after the builder's prefix items, and the scan stops at the first item that has
        // no processor.
        BidirectionalCursor c = new ListCursor<>(seq, seq.prefixCount);

        List<Checkpoint> checkpoints = new List<>();

        ILayoutProcessor cp = null;
        while (c.hasNext()) {
            SizedItem item = (SizedItem) c.next();
            if (item.getProcessor() != cp) {
                cp = (ILayoutProcessor) item.getProcessor();
                if (cp == null) {
                    break;
                }

                checkpoints.addItem(new Checkpoint(cp, c.previousIndex()));
            } else if (cp == null) {
                break;
            }

            // A text item starts a word. Following text items are appended and counted in k,
            // auxiliary items are only counted in k1, and the first other item is stepped back and
            // ends the word. Each change of processor along the way adds a checkpoint.
            if (item.isBreakable() && !item.isAuxiliary()) {
                int k = 1;
                int k1 = 0;
                TextBuilder2 builder = new TextBuilder2();
                builder.append(cp.getTextOf(item.getPayload()));

                while (c.hasNext()) {
                    SizedItem item1 = (SizedItem) c.next();
                    if (item1.isBreakable() && !item1.isAuxiliary()) {

                        if (cp != item1.getProcessor()) {
                            cp = (ILayoutProcessor) item1.getProcessor();
                            checkpoints.addItem(new Checkpoint(cp, c.previousIndex()));
                        }
                        k++;
                        builder.append(cp.getTextOf(item1.getPayload()));
                    } else if (!item1.isAuxiliary()) {
                        c.previous();
                        break;
                    } else {
                        if (cp != item1.getProcessor()) {
                            cp = (ILayoutProcessor) item1.getProcessor();
                            checkpoints.addItem(new Checkpoint(cp, c.previousIndex()));
                        }
                        k1++;
                    }
                }

                IndexCursor ac = findMatch(builder);
                // On a match, the cursor rewinds over all k + k1 items, and each text item is
                // handed to its own processor together with the match.
                if (ac != null) {
                    Object placeholder = null;
                    for (int j = 0; j < k + k1; j++) {
                        c.previous();
                    }
                    for (int j = 0; j < k + k1; j++) {
                        SizedItem item1 = (SizedItem) c.next();
                        if (item1.isBreakable() && !item1.isAuxiliary()) {
                            ((ILayoutProcessor) item1.getProcessor()).process(item1.getPayload(), ac);
                        }
                    }
                }
            }
        }

        applyRuns(seq, checkpoints);
    }

    /**
     * For each checkpoint, the range runs to the next checkpoint, or for the last one to the end
     * before the suffix. When the range's processor accepts it, the range is replaced by that
     * processor's filtered items. offset carries the size change from earlier replacements; for
     * example, 4 items replaced by 6 shift later starts by 2. The checkpoints are cleared
     * afterwards.
     */
    private void applyRuns(LineBuilder list, List<Checkpoint> checkpoints) {
        BidirectionalCursor c = new ListCursor<>(checkpoints);
        int offset = 0;
        while (c.hasNext()) {
            Checkpoint cp = (Checkpoint) c.next();
            int start = cp.position;
            int end;
            if (c.hasNext()) {
                end = ((Checkpoint) c.next()).position;
                c.previous();
            } else {
                end = list.size() - list.suffixCount - offset;
            }
            List source = list.getRange(start + offset, end - start);
            if (cp.target.matches(source)) {
                List replaced = cp.target.filterItems(source, this.limit);
                list.getRange(start + offset, end + offset).clear();
                list.insertRange(start + offset, replaced);
                offset += replaced.size() - (end - start);
            }
        }
        checkpoints.clear();
    }

    @Override
    protected boolean canExpand(boolean preserveMinimum) {
        return true;
    }

    @Override
    protected boolean canCollapse(boolean p) {
        return true;
    }

    private IndexCursor findMatch(TextBuilder2 text) {
        return null;
    }

    @Override
    public void layoutAll(RemovableCursor<Position2> cursor, LayoutFlags flags) {

        while (cursor.hasNext()) {
            Position2 lnc = cursor.next();

            boolean t = !cursor.hasNext();

            if (TypeHelper.isInstance2(lnc, GlyphMetrics2.class)) {
                layoutWord(flags, (GlyphMetrics2) lnc, t);
            } else if (TypeHelper.isInstance2(lnc, ChildContext.class) && lnc.isRoot()) {
                layoutLeaf(flags, lnc, t);
            }
        }

        pushGroup((LayoutItem) null);
    }

    /**
     * Builds one BoxGroup for one line result, lays out its items from start to end into it, then
     * adds floats, indents and pending width before handing it to sink. wrapMode is used instead
     * of mode only when the result ends at the sequence's last item.
     */
    private void layoutWord(LayoutFlags flags, GlyphMetrics2 item, boolean t) {
        KnuthSequence seq = lines.get_Item(item.lineIndex);

        int start = item.start;
        int end = item.getIndex();
        BoxGroup section = new BoxGroup(item.getIndex() < seq.size() - 1 ? mode : wrapMode,
                item.width, item.descent, item.ascent);

        if (item.leading != 0) {
            section.setProperty(27, Integer.valueOf(item.leading));
        }
        if (item.kerning != 0) {
            section.setProperty(28, Integer.valueOf(item.kerning));
        }
        section.setWidth(item.advance);
        section.setHeight(item.baseline);
        section.setLayoutMode(startIndex);
        section.setProperty(29, Integer.valueOf(item.spacing));
        section.setProperty(30, Integer.valueOf(item.padding));
        cachedLayout.setSpacing(item.advance, item.extra);

        if (TypeHelper.isInstance2(seq, LineBuilder.class)) {
            LineBuilder builder = (LineBuilder) seq;

            // Prefix items are skipped only for a result starting at item 0. Suffix items are
            // dropped, and the right edge is taken off the height, only when the result ends at
            // the builder's last item. Example: size 12 with suffix 3 turns end 11 into 8.
            start += start == 0 ? builder.prefixCount : 0;

            if (end == builder.size() - 1) {
                end -= builder.suffixCount;
                section.setHeight(section.getHeight() - rightEdge.resolve(this));
            }
        }

        BidirectionalCursor c = new ListCursor<>(seq, end);
        SizedItem endItem = (SizedItem) c.next();
        ItemTransform ts = endItem.getProcessor();

        // For styles 63, 60 and 62, a trailing break item is excluded, and the flag 128 target
        // moves to the item before it.
        if (endItem.isBreak() && (style == 63 || style == 60 || style == 62)) {
            end--;
            c.previous();
            if (c.hasPrevious()) {
                ts = ((SizedItem) c.previous()).getProcessor();
            }
        }
        // For styles 63, 60 and 61, leading items are skipped up to the first breakable one.
        if (style == 63 || style == 60 || style == 61) {
            BidirectionalCursor c2 = new ListCursor<>(seq, start);
            while (c2.hasNext() && !((SizedItem) c2.next()).isBreakable()) {
                start++;
            }
        }

        LayoutCursor cursor = new ChildEnumerator<>(seq, start, end + 1);
        LayoutFlags lr = new LayoutFlags(0);
        lr.setCache(cachedLayout);
        lr.setScaleX(item.scaleX);
        lr.setScaleY(item.scaleY);
        lr.setLeadingSpec(new SpaceSpecifier(true));
        lr.setTrailingSpec(new SpaceSpecifier(false));
        lr.setFlag(256, true);
        pushGroup(section);
        layoutFlagsPass(lr);
        ItemTransform en;
        while ((en = cursor.nextNode()) != null) {
            // Flag 128 is set only while transforming ts, the processor of the line's last kept
            // item.
            lr.setFlag(128, en == ts);
            en.transform(cursor, lr);
            lr.setFlag(lr.getFlagsValue());
            lr.setTrailingSpec(new SpaceSpecifier(false));
        }
        LayoutEngine pager = TypeHelper.asType(this.sink, LayoutEngine.class);
        int tw = 0;
        if (pager != null) {
            tw = pager.getWidth();
        }
        // The sink's width minus one is the limit against which addWidths tests each box's start
        // index; with no LayoutEngine sink, that limit is -1.
        addWidths(section, tw - 1);

        int floatRight = 0;
        // Runs after addWidths has registered boxes in the cache. floatRight is the widest offset
        // plus indent width among soft-break boxes that are not new-line and still have lines, and
        // each such box uses up one line when this section has children.
        Iterator iterator = LayoutCache.getInstance().getLayoutNodes().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutBox box = (LayoutBox) iterator.next();
                if (box != null && box.isSoftBreak() && !box.isNewLine() && box.getLineCount() > 0) {
                    floatRight = MathHelper.max(floatRight, box.getOffset() + box.getIndentWidth());
                    if (section.getChildren().size() > 0) {
                        box.setLineCount(box.getLineCount() - 1);
                    }
                }
            }
        } finally {
            if (TypeHelper.asType(iterator, IDisposable.class) != null) {
                ((IDisposable) iterator).dispose();
            }
        }

        // The float indent is applied only when indenting is not suppressed, the first child is
        // not a FloatNode holding a ContentNode, and no enclosing container has a non-zero depth.
        if (section.getChildren().size() > 0 && !suppressIndent) {
            FloatNode floatNode = TypeHelper.asType(section.getChildren().get_Item(0), FloatNode.class);
            if (floatNode == null || !TypeHelper.isInstance2(floatNode.getContent(), ContentNode.class)) {
                ContainerLayout container = findContainer(this);
                if (container == null || container.getDepth() == 0) {
                    section.setFloatIndent(floatRight);
                }
            }
        }

        // Pending width is added except when the flags mark the first run and this is the last
        // position.
        if (flags.getPendingWidth() > 0 && (!flags.isFirstRun() || !t)) {
            section.setWidth(section.getCurrentWidth() + flags.getPendingWidth());
        }
        section.close();

        if (section.getIndex() >= 0) {
            SpanProcessor.applySpans(section);
        }

        sink.add(section);
    }

    /**
     * Walks the getParent chain to the nearest ContainerLayout, returning null at the top.
     */
    private ContainerLayout findContainer(ItemTransform s) {
        if (s == null) {
            return null;
        }
        ContainerLayout pi = TypeHelper.asType(s, ContainerLayout.class);
        if (pi != null) {
            return pi;
        } else {
            return findContainer(s.getParent());
        }
    }

    /**
     * Places the content of eligible child boxes into the section. A box qualifies when it has
     * content and is either not done or shares this node's owner. For a box that is not new-line,
     * its start index must also fit within width and its node must belong here, to a block
     * element, or be complete. A new-line box qualifies only when its node's parent is this node's
     * nearest container.
     */
    private void addWidths(BoxGroup section, int width) {
        List ci = helper.getNodes();
        if (ci == null) {
            return;
        }

        Iterator it = ci.iterator();
        try {
            while (it.hasNext()) {
                LayoutNode ch = (LayoutNode) it.next();
                LayoutBox box = ch.getLayouter();
                if (box != null) {
                    if (box.getContentNode() != null && (!box.isDone() || getOwner() == box.getOwner()) &&
                            (!box.isNewLine() ? (box.getStartIndex() == 0 || width >= box.getStartIndex()) &&
                                    (ch.getParent() == this || TypeHelper.isInstance2(ch.getParent(), BlockElement.class) ||
                                            ch.getComplete()) : findContainer(this) == ch.getParent())) {
                        Element2 en = TypeHelper.asType(box.getContentNode(), Element2.class);
                        if (en != null) {
                            ContentItem cn = new ContentNode();
                            if (TypeHelper.isInstance2(box.getContentNode(), Element2.class)) {
                                cn.setSource(box.getContentNode());
                            }
                            // Registering the box in the cache is what lets layoutWord's float
                            // scan see it afterwards.
                            LayoutCache.getInstance().getLayoutNodes().addItem(box);
                            Element2 ce = en;
                            // For a floating box, the placement goes to its first item, while the
                            // start is still computed from the outer element.
                            if (TypeHelper.isInstance2(en, FloatingBox2.class)) {
                                ce = TypeHelper.asType(en.getItems().get_Item(0), Element2.class);
                            }
                            // Example: offset 40 minus indent 10 for a new-line box gives 30; an
                            // element start of 12 with kind 2 then gives 30 minus 10, which is 20.
                            int start = box.getOffset();
                            if (box.isNewLine()) {
                                start -= box.getIndentWidth();
                            }
                            start = start - (en.getStart() - en.getKind());
                            ce.placeAt(start, true, true);
                            ce.alignTo(box.getPosition(), true, true);
                            if (box.isSoftBreak() || box.isHardBreak()) {
                                ce.setWrapping(true);
                                ce.setIndent(box.getIndentWidth());
                            }

                            // A closed element already has laid-out children, so each child in its
                            // last BoxGroup is moved by start as well.
                            if (en.closed) {
                                List items = en.getItems();
                                BoxGroup sec = TypeHelper.asType(items.get_Item(items.size() - 1), BoxGroup.class);
                                if (sec != null) {
                                    Iterator ci2 = sec.getChildren().iterator();
                                    try {
                                        while (ci2.hasNext()) {
                                            Element2 item = ((ContentNode) ci2.next()).getElement();
                                            item.setLevel(item.getLeft() + start);
                                        }
                                    } finally {
                                        if (TypeHelper.asType(ci2, IDisposable.class) != null) {
                                            ((IDisposable) ci2).dispose();
                                        }
                                    }
                                }
                            }

                            section.addChild(cn);
                        }
                        // Every qualifying box loses its parent box here, even when its content is
                        // not an Element2 and nothing was added.
                        box.setParentBox((LayoutItem) null);
                    }
                }
            }
        } finally {
            if (TypeHelper.asType(it, IDisposable.class) != null) {
                ((IDisposable) it).dispose();
            }
        }
    }

    /**
     * Lays out the parent of a child position as a single item in a new BoxGroup. Flag 128 is set
     * only when the flags mark the first run and the node is the last position's node, and the
     * caller's line flags are merged in before each transform.
     */
    private void layoutLeaf(LayoutFlags lbounds, Position2 lnc, boolean t) {
        List items = new List<>(1);

        Position2 lt = lnc.getParent();

        items.addItem(lt);

        ItemTransform lastNode = null;
        if (t) {
            lastNode = lt.getNode();
        }

        BoxGroup inline = new BoxGroup();
        pushGroup(inline);
        LayoutFlags flags = new LayoutFlags(0);
        flags.setCache(cachedLayout);

        layoutFlagsPass(flags);

        LayoutCursor cursor = new LayoutCursor<>(new ListCursor<>(items));

        LayoutFlags lf = new LayoutFlags(0);
        lf.setLeadingSpec(new SpaceSpecifier(true));
        lf.setTrailingSpec(new SpaceSpecifier(false));
        lf.setFlag(256, true);

        ItemTransform i;
        while ((i = cursor.nextNode()) != null) {
            lf.setFlag(128, lbounds.isFirstRun() && i == lastNode);
            lf.setFlag(lbounds.getLineFlags());
            i.transform(cursor, lf);
            lf.setFlag(lf.getFlagsValue());
            lf.setTrailingSpec(new SpaceSpecifier(false));
        }

        // Sizes are recalculated before spans are applied and the group is handed to sink, so the
        // sink receives final dimensions.
        inline.recalculate();

        if (inline.getIndex() >= 0) {
            SpanProcessor.applySpans(inline);
        }

        sink.add(inline);
    }

    @Override
    public void applyItem(LayoutItem item) {
        // Only content items are accepted. The indent is applied only while the layout context is
        // enabled, and the item is then added to the box style.
        if (TypeHelper.isInstance2(item, ContentItem.class)) {
            LayoutItem section = getBoxStyle();

            if (getLayoutContext().isEnabled()) {
                applyIndent(section, getLayoutContext().getState().resolve(false), getLayoutContext().getScale());
            }

            section.addChild(item);
        }
    }

    @Override
    public boolean canBreak() {
        return true;
    }

    @Override
    public boolean canSplit() {
        return true;
    }

    @Override
    public boolean canMerge() {
        return true;
    }

}
