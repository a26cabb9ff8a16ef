/*
 * Lays out one inline-level box. Child layout elements are pulled lazily through an enumerator,
 * consecutive ListChecks elements are grouped into ParagraphLayout runs, and each child is laid
 * out against a copied LayoutState. In layoutElementsWithContext the float context reserves the
 * before and after spacing around the superclass layout, and when the current element is a
 * PageLayoutWriter the resulting bottom is written into it. layoutLines then builds a single
 * Parent output styled from the StrokeOperation context, lays the collected positions into it,
 * applies floats and closes borders. Edge flags and float metrics are cleared when a layout pass
 * starts and again once output is finished.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.Fragment;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.LineItem;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Parent;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.LineBreaker;
import com.belvovio.editor.internal.c.a.pd.internal.css2.InsetSpan;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.TextMeasurer2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.Dimension2;
import com.belvovio.editor.internal.layout3.FloatLayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.StrokeOperation;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.EdgeMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.layout5.ParagraphLayout;
import com.belvovio.editor.internal.c.a.pd.internal.layout5.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ListChecks;
import com.belvovio.editor.internal.c.a.pd.internal.layout6.BlockLayout;
import com.belvovio.editor.internal.c.a.pd.internal.layout6.LineLayout;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.render.layout.PageLayoutWriter;
import com.belvovio.editor.internal.text.LayoutCache;

public class InlineLayouter extends LayoutBox implements InsetProvider {
    private Parent output;
    /**
     * Holds the font ascent once initialize has run; 12000 is only the value before that.
     */
    private int maxWidth = 12000;
    /**
     * Resolved line-break value; its size feeds getColumnWidth, and it is passed to every
     * ParagraphLayout that collectRun builds.
     */
    private Dimension2 breaker;
    /**
     * Holds the negated font descent after initialize, and is passed with maxWidth into each new
     * ParagraphLayout.
     */
    private int minWidth = 2000;
    /**
     * These four flags are set only by markStartEdge and markEndEdge when those are called with
     * null metrics, and createOutput reads them to choose which start and end borders to draw.
     */
    private boolean firstEdgeFixed;
    private boolean secondEdgeFixed;
    private boolean firstEdgeSet;
    private boolean secondEdgeSet;
    /**
     * Lookahead buffer of child elements consumed by advance and collectRun; collectRun steps back
     * in it to leave an element for the next run.
     */
    protected Enumerator<LayoutElement> pending;
    /**
     * Float metrics recorded through setFloat and handed to ContentWriter.applyFloats when
     * layoutLines finishes.
     */
    private EdgeMetrics leftFloat;
    private EdgeMetrics rightFloat;
    /**
     * Private and never cleared in this class, so the '.' fallback in advance runs at most once
     * per instance.
     */
    private boolean flushed;
    /**
     * Recorded by layoutNode after each fresh child layout.
     */
    private int lineHeight;

    public InlineLayouter(StrokeOperation op) {
        super(op);
        this.flushed = false;
        // The enumerator fetches further elements from this box only when a read runs past its
        // buffer.
        this.pending = new ElementEnumerator(this);
    }

    @Override
    public void initialize() {
        super.initialize();
        StrokeOperation op = this.getContext();
        TextMeasurer2 meter = op.getFontContext().getMeasurer();
        // Only the first face returned for the measurer is measured, at the resolved font size and
        // style.
        FontMetrics2 font = meter.measure(op.getFont().getFaces(meter)[0], op.getFont().size.resolve(this),
                op.getFont().getStyle());
        this.maxWidth = font.getAscent();
        // Because the descent is negated, maxWidth - minWidth in getColumnWidth equals ascent plus
        // descent.
        this.minWidth = -font.getDescent();
        this.breaker = op.getLineBreak().resolve(this).getValue();
        this.startInset = op.getSpacing().start.resolve(this);
        this.endInset = op.getSpacing().end.resolve(this);
        // The before and after spacing are resolved to pixels here and used only for the
        // float-context reservations around layout.
        this.beforeSpacing = op.getSpacing().before.getComputed().resolve(this).getLength().toPixels(this);
        this.afterSpacing = op.getSpacing().after.getComputed().resolve(this).getLength().toPixels(this);
    }

    @Override
    public GenericList<Fragment> layoutElements(LayoutState state, int p) {
        // Passing no line breaker makes layoutNode take its fresh-layout branch rather than
        // resuming from a position.
        return this.layoutElementsWithContext(state, p, null, null, null);
    }

    @Override
    public GenericList<Fragment> layoutElementsWithContext(LayoutState state, int numRemainingPages, LineBreaker lineBreaker
            , Position2 start, LayoutElement currentElement) {
        // Clears the edge marks and float metrics left from a previous pass before any child can
        // set them again.
        this.resetFlags();
        FloatLayoutContext floatContext = findRoot(this).getFloatContext();
        // The before spacing is reserved ahead of the children and the after spacing only once
        // they are done, so the two reservations bracket this box's content.
        floatContext.reserveBefore(this.beforeSpacing, this);
        GenericList<Fragment> result
                = super.layoutElementsWithContext(state, numRemainingPages, lineBreaker, start, currentElement);
        // When the current element is a PageLayoutWriter, its columnIndex receives the larger of
        // the state's bottom and the float clearance for this box.
        PageLayoutWriter writer = TypeHelper.tryCast(this.currentElement, PageLayoutWriter.class);
        if (writer != null) {
            writer.columnIndex = MathUtil.max(state.getBounds().getBottom(), floatContext.getClearance(this));
        }
        floatContext.reserveAfter(this.afterSpacing, this);
        this.finishLayout();
        return result;
    }

    @Override
    protected GenericList<Fragment> layoutNode(LayoutElement node, LayoutState state, LayoutState innerState, int p
            , LineBreaker lineBreaker, Position2 start, LayoutElement currentElement) {
        // innerState is re-copied from the outer state for every child, so a limit or flag set for
        // one child never carries over to the next.
        innerState.copyFrom(state);
        // ParagraphLayout children are limited to this box's content height; other children get
        // the resolved width in pixels unless its kind is 9, in which case the copied limit stays.
        if (TypeHelper.isInstance(node, ParagraphLayout.class)) {
            innerState.setLimit(this.getContentHeight());
        } else if (this.getContext().getWidthProperty().resolve(this).getKind() != 9) {
            innerState.setLimit(this.getContext().getWidthProperty().resolve(this).getLength().toPixels(this));
        }
        // Flag 16 is added only for the first item in this box.
        if (node == this.items.get_Item(0)) {
            innerState.addFlags(16);
        }
        // Without a line breaker the child is laid out from its start; LineLayout children report
        // their height through the limit, and the others through their bounds.
        if (lineBreaker == null) {
            GenericList<Fragment> result = node.layoutElements(innerState, p);
            if (TypeHelper.isInstance(node, LineLayout.class)) {
                this.lineHeight = innerState.getLimit();
            } else {
                this.lineHeight = innerState.getBounds().getHeight();
            }
            // Only BlockContainerBox children widen the outer state's bounds, by union with the
            // child's bounds.
            if (TypeHelper.isInstance(node, BlockContainerBox.class)) {
                state.setBounds(state.getBounds().union(innerState.getBounds()));
            }
            if (TypeHelper.isInstance(this.currentElement, BlockLayout.class)) {
                this.applyLineHeight(this.lineHeight);
            }
            return result;
        } else {
            // When resuming, a ParagraphLayout child continues from start, which must then be a
            // ParagraphPosition or the cast fails; other children get the breaker and start passed
            // straight through.
            ParagraphLayout par = TypeHelper.tryCast(node, ParagraphLayout.class);
            if (par != null) {
                return par.layoutElementsFrom(innerState, p, (ParagraphPosition) start);
            } else {
                return node.layoutElementsWithContext(innerState, p, lineBreaker, start, currentElement);
            }
        }
    }

    private void resetFlags() {
        this.firstEdgeFixed = false;
        this.secondEdgeFixed = false;
        this.firstEdgeSet = false;
        this.secondEdgeSet = false;
        this.leftFloat = null;
        this.rightFloat = null;
    }

    @Override
    public boolean advance(int reEntry) {
        // Queued elements are moved into the pending buffer first, so they are handed out after
        // anything already buffered.
        if (this.getQueuedElements() != null) {
            while (this.getQueuedElements().hasNext()) {
                this.pending.addUntyped(this.getQueuedElements().next());
            }
        }

        Object prior = null;
        Object next = null;
        boolean end = true;

        // end stays true only if nothing was pending at all; the loop returns true as soon as
        // items holds more than reEntry elements, e.g. with reEntry 2 it returns after the third
        // element is appended.
        while (this.pending.hasNext()) {
            end = false;
            LayoutElement node = this.pending.next();
            // A ListChecks element that is not a LayoutContext starts a paragraph run that also
            // swallows the following ListChecks elements.
            if (TypeHelper.isInstance(node, ListChecks.class) && !TypeHelper.isInstance(node, LayoutContext.class)) {
                this.appendElement(this.collectRun(node));
            } else {
                this.appendElement(node);
            }

            if (reEntry < this.items.size()) {
                return true;
            }
        }

        // Nothing was pending: push a single '.' through the context once and lay out what it yields.
        if (end && ((StrokeOperation) this.layoutOwner).getDisplayKind() != 95 && !this.flushed) {
            // Setting the flag first keeps a later advance call from appending another '.'.
            this.flushed = true;
            StrokeOperation op = (StrokeOperation) this.layoutOwner;
            LayoutCache cache = new LayoutCache(op, new LayoutCache(op, (LayoutCache) null));
            op.appendText(new char[]{'.'}, 0, 1, cache, null);
            op.applyState(op.getState());
            // The popped element is kept as pendingElement only if pending stays empty; otherwise
            // it is cleared and the next pending element starts a run marked final.
            this.pendingElement = op.popElement();
            if (this.pending.hasNext()) {
                LayoutElement node = this.pending.next();
                this.pendingElement = null;
                ParagraphLayout par = this.collectRun(node);
                par.setFinal(true);
                this.appendElement(par);
            }
        }

        return false;
    }


    /**
     * Returns the context's display kind, the same value advance compares with 95.
     */
    public int getLineCount() {
        return ((StrokeOperation) this.layoutOwner).getDisplayKind();
    }

    private ParagraphLayout collectRun(LayoutElement first) {
        // Every run is measured with the same breaker, ascent and negated descent resolved in
        // initialize.
        ParagraphLayout par = new ParagraphLayout(this.getContext(), this.breaker, this.maxWidth, this.minWidth);
        GenericList<LayoutElement> run = new GenericList();
        run.addItem(first);

        // Example: pending holds A (ListChecks), B (a joinable BlockContainerBox), C (ListChecks),
        // D (other). The run becomes [A, C], B is appended to this box's items before the
        // paragraph, and D stays pending.
        while (this.pending.hasNext()) {
            LayoutElement node = this.pending.next();
            if (TypeHelper.isInstance(node, ListChecks.class)) {
                run.addItem(node);
            } else {
                // An element that cannot join the run is pushed back so that advance reads it
                // next.
                if (!TypeHelper.isInstance(node, BlockContainerBox.class) || !((BlockContainerBox) node).canJoinRun()) {
                    this.pending.stepBack();
                    break;
                }

                this.appendElement(node);
            }
        }

        par.setElements(run);
        return par;
    }

    @Override
    public InsetSpan getLeadingInset() {
        return this.getContext().getLeadingInset();
    }

    @Override
    public InsetSpan getTrailingInset() {
        return this.getContext().getTrailingInset();
    }

    @Override
    public InsetSpan getInnerInset() {
        return this.getContext().getInnerInset();
    }

    @Override
    public <T> void layoutLines(LayoutIterator<T> items, LayoutState state) {
        this.createOutput((Element2) null);
        // A positive start offset becomes leading space before any child output.
        if (state.getStartOffset() > 0) {
            this.addSpace(0.0D, EdgeMetrics.fromLength(state.getStartOffset()));
        }

        LayoutElement interruptedNodeBox = null;
        // partialState has no parent state; the second setDirection call overrides the first, so
        // the outer state's direction is the one used.
        LayoutState partialState = new LayoutState(0, (LayoutState) null);
        partialState.setDirection(this.getContext().getDirection());
        partialState.setDirection(state.getDirection());
        // The indent is copied only when it is positive, so a zero or negative indent leaves
        // partialState's own value.
        if (state.getIndent() > 0) {
            partialState.setIndent(state.getIndent());
        }

        GenericList<Position2> chunks = new GenericList();
        Position2 first = null;
        Position2 last = null;

        // first and last track only positions with a non-negative index, and are passed to
        // notifyLayout and completeAt.
        while (items.hasNext()) {
            Position2 item = items.next();
            if (item.getIndex() >= 0) {
                if (first == null) {
                    first = item;
                }

                last = item;
            }

            Position2 node = item;
            // A ContainerAnchor is unwrapped to its inner position before filtering.
            if (TypeHelper.isInstance(item, ContainerAnchor.class)) {
                node = item.getInner();
            }

            // Positions of this box itself are dropped unless they are BoxPositions;
            // interruptedNodeBox ends up as the element of the last chunk kept.
            if (node != null && (node.getElement() != this || TypeHelper.isInstance(node, LayoutBox.BoxPosition.class))) {
                chunks.addItem(node);
                interruptedNodeBox = node.getElement();
            }
        }

        this.prepareLayout();
        this.notifyLayout(true, this.startsAt(first), this.endsAt(last));
        LayoutIterator<Position2> enumerator = new LayoutIterator(new ListCursor(chunks));

        LayoutElement node;
        while ((node = enumerator.nextElement()) != null) {
            // Flag 128 marks only the last kept element, and only when the outer state is
            // interrupted.
            partialState.setFlag(128, state.isInterrupted() && node == interruptedNodeBox);
            partialState.setPageInfo(state.getPageInfo());
            // The limit shrinks by both insets, e.g. a limit of 500 with insets 10 and 20 gives
            // 470.
            partialState.setLimit(state.getLimit() - this.startInset - this.endInset);
            // The child reads from the same enumerator, so it can consume several chunks before
            // this loop asks for the next element.
            node.layoutLines(enumerator, partialState);
        }

        this.notifyLayout(false, this.startsAt(first), this.endsAt(last));
        // For float modes 39 and 135 the output height becomes the larger of the float context's
        // extent and the output width.
        switch (this.getContext().getFloatMode()) {
            case 39:
            case 135:
                this.output.setHeight(MathUtil.max(findRoot(this).getFloatContext().getExtent(), this.output.getWidth()));
                break;
            default:
                break;
        }
        ContentWriter.applyFloats(this.output, state.getDirection(), this.leftFloat, this.rightFloat);
        this.finishOutput();
        // Clearing output makes the next createOutput build a fresh Parent; the flags are reset
        // after the floats have been applied.
        this.output = null;
        this.resetFlags();
        this.completeAt(last);
    }

    @Override
    public Element2 createOutput(Element2 parent) {
        // The Parent is built only once per layoutLines pass, with its top at the superclass
        // content height, because this class's getContentHeight switches to the output once it
        // exists.
        if (this.output == null) {
            this.output = new Parent();
            this.output.setTop(super.getContentHeight());
            this.output.setWidth(this.getContext().getInlineSize());
            ContentWriter.applyBackground(this.output, this.getContext().getBackgroundColor(), this.getContext().getBackgroundImage());
            this.currentElement.addOutput(this.output);
            ContentWriter.applyTransform(this.output, this.getContext().getTransform());
            ContentWriter.applyOpacity(this.output, this.getContext().getOpacity());
            ContentWriter.applyVisibility(this.output, this.getContext().getVisibility());
            ContentWriter.applyOutline(this.output, this.getContext().getOutline(), this);
            ContentWriter.applyShadow(this.output, this.getContext().getShadow());
            ContentWriter.applyStartBorders(this.output, this.getContext().getBorders(), this.firstEdgeFixed, this.secondEdgeFixed, false
                    , false, this);
            ContentWriter.applyEndBorders(this.output, this.getContext().getBorders(), this.firstEdgeSet, this.secondEdgeSet, false
                    , false, this);
            ContentWriter.applyBorderInsets(this.output, this.getContext().getBorders(), this.startInset, this.endInset, this);
            // The recursive call finds output already set, so it skips construction and only runs
            // the attach step below.
            this.createOutput(this.output);
        }

        if (this.getOutputElement() != null) {
            this.attachOutput(this.output, this.getOutputElement(), this.getChildIndex());
        }

        return this.output;
    }


    public int getOutputCount() {
        // Returns 0 when there is no output or it has no child list.
        return this.output == null ? 0 : (this.output.getChildren() == null ? 0 : this.output.getChildren().size());
    }

    @Override
    public void appendOutput(Element2 item) {
        if (this.output != null) {
            // LineItem values become children; any other item is cast to Parent, so other types
            // fail, and everything is ignored when no output is open.
            LineItem line = TypeHelper.tryCast(item, LineItem.class);
            if (line != null) {
                this.output.addChild(line);
            } else {
                this.output.addTo((Parent) item);
            }
        }

    }

    @Override
    protected void finishOutput() {
        // Without an open output, neither the borders are closed nor the superclass finishing step
        // runs.
        if (this.output != null) {
            ContentWriter.closeBorders(this.output, this.getContext().getBorders(), this);
            super.finishOutput();
        }
    }


    public StrokeOperation getContext() {
        return (StrokeOperation) this.layoutOwner;
    }


    public int getColumnWidth() {
        // Example: ascent 800, descent 200 (so minWidth is -200) and breaker size 400 give (800 +
        // 400 + 200) / 2 = 700.
        return (this.maxWidth + this.breaker.getSize() - this.minWidth) / 2;
    }

    @Override
    public int getContentHeight() {
        // While an output is open, its height replaces the superclass content height.
        return this.output != null ? this.output.getHeight() : super.getContentHeight();
    }


    public int getLineHeight() {
        return this.lineHeight;
    }

    @Override
    public int getContentWidth() {
        // Returns -1 as "no width" when no output is open.
        return this.output != null ? this.output.getWidth() : -1;
    }

    @Override
    public boolean isInline() {
        return true;
    }


    public void setFloat(EdgeSide side, EdgeMetrics metrics) {
        // Any side other than LEFT, null included, sets the right float.
        if (EdgeSide.LEFT == side) {
            this.leftFloat = metrics;
        } else {
            this.rightFloat = metrics;
        }

    }


    public void markStartEdge(EdgeSide side, EdgeMetrics metrics) {
        // Non-null metrics are ignored; only a null value sets the flag for LEFT or, for any other
        // side, the second edge.
        if (metrics == null) {
            if (EdgeSide.LEFT == side) {
                this.firstEdgeFixed = true;
            } else {
                this.secondEdgeFixed = true;
            }
        }

    }


    public void markEndEdge(EdgeSide side, EdgeMetrics metrics) {
        if (metrics == null) {
            if (EdgeSide.LEFT == side) {
                this.firstEdgeSet = true;
            } else {
                this.secondEdgeSet = true;
            }
        }

    }

    @Override
    public boolean isBlock() {
        return true;
    }

    @Override
    protected void setOffset(int o) {
        // Both insets are added to the given value, e.g. 100 with insets 10 and 15 stores 125.
        this.offset = o;
        this.offset += this.startInset + this.endInset;
    }


    /**
     * Buffer that grows by pulling elements from the owning InlineLayouter whenever hasNext reads
     * past its end.
     */
    protected static class ElementEnumerator extends ElementBuffer {
        private InlineLayouter owner;

        public ElementEnumerator(InlineLayouter owner) {
            super(owner);
            this.elements = new GenericList(10);
            this.owner = owner;
        }

        protected boolean fillTo(int index) {
            // Requests just enough elements to make index valid, e.g. size 3 and index 5 asks for
            // 3; a null reply adds nothing.
            GenericList<LayoutElement> items = this.owner.fetchElements(index + 1 - this.elements.size());
            if (items != null) {
                this.elements.addRange(items);
            }

            // Reports whether index is now inside the buffer, so hasNext returns false once the
            // owner supplies too few elements.
            return index < this.elements.size();
        }

        @Override
        public boolean hasNext() {
            return this.position < this.elements.size() || this.fillTo(this.position);
        }

        @Override
        public void addElement(LayoutElement item) {
            this.elements.addItem(item);
        }

        @Override
        public void addUntyped(Object item) {
            this.addElement((LayoutElement) item);
        }
    }
}
