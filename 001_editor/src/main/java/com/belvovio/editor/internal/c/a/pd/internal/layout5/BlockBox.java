/*
 * Lays out one block-level box for its container, turning the container's border, spacing, font
 * and size settings into layout items and then into a render node. initialize must run first,
 * since it fills the font metrics, border, spacing and size fields that every later step reads.
 * layoutElements then builds the line metrics and a child LayoutState, lays out each child, merges
 * or appends their item lists, and brackets the result with spacing nodes for the start and end
 * edges. layoutChildren runs afterwards over the collected positions, creates the render node,
 * lets the children lay out through one shared iterator, and passes the break state back to the
 * parent. keepPending is shared across layoutChildren calls and decides whether the leading border
 * edge is skipped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout5;

import com.belvovio.editor.internal.c.a.pd.internal.boxes.BreakContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.BreakFlag;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContainerAnchor;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ElementList;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ElementSequence;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.FlowElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Gap;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutIterator;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Position2;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.RootBox;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ElementEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.containers.CellContainer;
import com.belvovio.editor.internal.c.a.pd.internal.containers.ContainerBase;
import com.belvovio.editor.internal.c.a.pd.internal.containers.FrameContainer;
import com.belvovio.editor.internal.c.a.pd.internal.containers.ImageObject;
import com.belvovio.editor.internal.c.a.pd.internal.css2.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.css2.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.css2.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.css2.SpacingStyle;
import com.belvovio.editor.internal.c.a.pd.internal.css2.TextStyle;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.TextMeasurer2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.DrawingHook;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.EdgeMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.regions.LayoutMarker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.BoxRenderNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.PlainRenderNode;
import com.belvovio.editor.internal.c.a.pd.internal.render.RenderNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.RenderNodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.units.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.util.LayoutCollections;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Fields stay at their defaults until initialize copies the container's settings; lineMetrics
 * stays null until layoutElements runs.
 */
public class BlockBox extends ContentBox {

    private SpacingStyle spacingStyle = null;
    private Border2 border = null;
    private TextStyle textStyle;
    /**
     * False before the first layoutChildren call and true after each one ends; a collected
     * position that starts a new line sets it back to false. It is passed as the leading-skip
     * flag, so later fragments omit the leading edge.
     */
    private boolean keepPending = false;
    /**
     * The child most recently returned by nextElement in layoutElements. Once it is set, the start
     * border of later non-line children is measured with skipping on, and layoutChildren compares
     * it with its last laid-out child to detect the pending case.
     */
    private LayoutElement lastElement = null;
    private FontMetrics2 fontMetrics;
    protected Dimension2 baseLength;
    protected int defaultSize = 12;
    protected Dimension2 paddingLength;
    protected int gapSize;
    protected Brush2 backgroundBrush;
    /**
     * Kept only when the container is neither an ImageObject nor a FrameContainer, because only
     * those two branches of initialize overwrite it.
     */
    private int leading = 161;
    private LineMetrics2 lineMetrics = null;

    public BlockBox(ContainerBase container) {
        super(container);
    }

    @Override
    public void initialize() {
        ContainerBase container = ((ContainerBase) (this.container));
        // Stays 0 when there is no border, which gives zero edge metrics.
        int margin = 0;
        TextMeasurer2 measurer = container.getPageContext().getTextMeasurer();
        FontFace fontFace = container.getFont();
        // Uses the first face returned by instantiate, together with the glyph set measured
        // against this box and the face's size.
        this.fontMetrics = measurer.createFontMetrics(fontFace.instantiate(measurer)[0], fontFace.glyphSet.measure(this), fontFace.getSize());
        this.backgroundBrush = container.getBackgroundBrush();
        this.border = container.getBorder();
        this.spacingStyle = container.getSpacingStyle();
        // ImageObject is tested first, so a container that matches more than one branch takes the
        // image settings. Only the image branch sets textStyle, and layoutChildren reads textStyle
        // only for image containers. Cell containers keep the default leading.
        if (container instanceof ImageObject) {
            this.baseLength = ((ImageObject) (container)).getBaseLength();
            this.defaultSize = ((ImageObject) (container)).getDefaultSize();
            this.paddingLength = ((ImageObject) (container)).getPaddingLength();
            this.gapSize = ((ImageObject) (container)).getGapSize();
            this.leading = ((ImageObject) (container)).getLeadingValue();
            this.textStyle = ((ImageObject) (container)).getTextStyle();
        } else if (TypeHelper.isType(container, CellContainer.class)) {
            this.baseLength = ((CellContainer) (container)).getBaseLength();
            this.defaultSize = ((CellContainer) (container)).getDefaultSize();
            this.paddingLength = ((CellContainer) (container)).getPaddingLength();
            this.gapSize = ((CellContainer) (container)).getGapSize();
        } else if (container instanceof FrameContainer) {
            this.baseLength = ((FrameContainer) (container)).getBaseLength();
            this.defaultSize = ((FrameContainer) (container)).getDefaultSize();
            this.paddingLength = ((FrameContainer) (container)).getPaddingLength();
            this.gapSize = ((FrameContainer) (container)).getGapSize();
            this.leading = ((FrameContainer) (container)).getLeadingValue();
        }
        // Sums the width and length of border sides 0 and 1 without skipping; if each side
        // measures 2 with length 1, margin is 2+1+2+1 = 6.
        if (this.border != null) {
            margin = this.border.measureSide(0, false, this) + this.border.measureSideLength(0, false) + this.border.measureSide(1, false, this) + this.border.measureSideLength(1, false);
        }
        this.edgeMetrics = EdgeMetrics.fromValue(margin);
    }

    public int getLeading() {
        return this.leading;
    }

    public LineMetrics2 getLineMetrics() {
        return this.lineMetrics;
    }

    @Override
    protected EdgeMetrics measureSpacing(boolean leadingSkip, boolean trailingSkip) {
        int spacing = 0;
        if (this.border != null) {
            spacing = this.border.measureSide(2, leadingSkip, this) + this.border.measureSideLength(2, leadingSkip) + this.border.measureSide(3, trailingSkip, this) + this.border.measureSideLength(3, trailingSkip);
        }
        if (this.spacingStyle != null) {
            spacing = spacing + this.spacingStyle.left.measureLeft(this) + this.spacingStyle.right.measureLeft(this);
        }
        return EdgeMetrics.fromValue(spacing);
    }

    @Override
    protected boolean hasLeadingSpacing(boolean leadingSkip) {
        // True when the side 2 border has a positive width or length, or the left spacing is
        // positive. layoutChildren uses this to decide whether to reset the break and set flag
        // 256.
        return (((this.border != null) && ((this.border.measureSide(2, leadingSkip, this) > 0) || (this.border.measureSideLength(2, leadingSkip) > 0))) || ((this.spacingStyle != null) && (this.spacingStyle.left.measureLeft(this) > 0)));
    }

    @Override
    protected boolean hasTrailingSpacing(boolean trailingSkip) {
        // Mirrors hasLeadingSpacing for side 3 and the right spacing.
        return (((this.border != null) && ((this.border.measureSide(3, trailingSkip, this) > 0) || (this.border.measureSideLength(3, trailingSkip) > 0))) || ((this.spacingStyle != null) && (this.spacingStyle.right.measureLeft(this) > 0)));
    }

    @Override
    protected Brush2 getLeadingBrush() {
        // Null when there is no spacing style; every caller checks for null before wrapping the
        // brush in a DrawingHook.
        return (this.spacingStyle != null) ? this.spacingStyle.leftBrush : null;
    }

    @Override
    protected Brush2 getTrailingBrush() {
        return (this.spacingStyle != null) ? this.spacingStyle.rightBrush : null;
    }

    /**
     * Line boxes get a RenderNodeBase, or a BoxRenderNode when a border style exists, and all
     * other children get a PlainRenderNode. The spacing of 0 set here is replaced in
     * layoutChildren for RenderNodeBase nodes. Image containers also pass their CSS value, indent,
     * offset and alignment codes to the node; font metrics are applied only when the CSS value
     * exists and its type code is not 95.
     */
    protected RenderNode createRenderNode(boolean linebox) {
        RenderNode renderNode;
        if (linebox) {
            renderNode = this.newRenderNodeBase();
            renderNode.setSpacing(0);
            ImageObject imageObject = TypeHelper.asType(this.container, ImageObject.class);
            if (imageObject != null) {
                CssValue cssValue = imageObject.getCssValue();
                ContentWriter.applyCssValue(renderNode, cssValue);
                if ((cssValue != null) && (cssValue.getTypeCode() != 95)) {
                    ContentWriter.applyFontMetrics(renderNode, this.fontMetrics);
                }
                ContentWriter.applyIndent(renderNode, imageObject.computeCode(this));
                ContentWriter.applyOffset(renderNode, imageObject.computeCodeThree(this));
                ContentWriter.applyAlignment(renderNode, imageObject.getFlagCode());
                ContentWriter.applyIndent(renderNode, imageObject.getSecondCode());
            }
        } else {
            renderNode = new PlainRenderNode();
        }
        // Image and frame containers add position and alignment; only image containers add a limit
        // and, when their length dimension is specified, a converted extent.
        if ((((this.container instanceof ImageObject)) || ((this.container instanceof FrameContainer)))) {
            ContentWriter.applyPosition(renderNode, this.container.getOffset());
            ContentWriter.applyAlignment(renderNode, this.container.getIndexValue());
            ImageObject imageObject = TypeHelper.asType(this.container, ImageObject.class);
            if (imageObject != null) {
                ContentWriter.applyLimit(renderNode, imageObject.getLimit());
                Dimension2 lengthDimension = imageObject.getLengthDimension();
                if (lengthDimension.isSpecified()) {
                    renderNode.setExtent(TypeHelper.convert(Double.valueOf(lengthDimension.getValue()), 14));
                }
            }
        }
        // Border style is applied last, over whatever the branches above set.
        if (this.getBorderStyle() != null) {
            this.applyBorderStyle(renderNode, this.getBorderStyle(), this.getPaintMode());
        }
        return renderNode;
    }

    /**
     * Frames pass the first check but fail the ImageObject cast, so only image containers return a
     * dimension; all other containers return null.
     */
    public Dimension2 getWidthDimension() {
        if ((((this.container instanceof ImageObject)) || ((this.container instanceof FrameContainer)))) {
            ImageObject imageObject = TypeHelper.asType(this.container, ImageObject.class);
            if (imageObject != null) {
                return imageObject.getLengthDimension();
            }
        }
        return null;
    }

    protected RenderNodeBase newRenderNodeBase() {
        if (this.getBorderStyle() != null) {
            return new BoxRenderNode();
        } else {
            return new RenderNodeBase();
        }
    }

    @Override
    protected void applyBorders(boolean leadingSkip, boolean trailingSkip) {
        if (this.border != null) {
            ContentWriter.drawBorders(this.getClipContext(), this.border, leadingSkip, trailingSkip, this);
            ContentWriter.finishBorders(this.getClipContext(), this.border, this);
        }
        if (this.spacingStyle != null) {
            int left = 0;
            int right = 0;
            if (!leadingSkip) {
                left = this.spacingStyle.left.measureLeft(this);
            }
            if (!trailingSkip) {
                right = this.spacingStyle.right.measureLeft(this);
            }
            ContentWriter.applyBorderSpacing(this.getClipContext(), this.border, left, right, this);
        }
    }

    /**
     * Looks up the parent chain for the nearest RootBox or BlockBox. An ancestor BlockBox defers
     * further up, so the answer ends up coming from a RootBox, and the chain must contain one.
     */
    public boolean isKeepTogether() {
        return this.checkKeepTogether(this.getParent());
    }

    private boolean checkKeepTogether(LayoutElement element) {
        if (element instanceof RootBox) {
            return ((RootBox) (element)).keepsTogether();
        } else if (element instanceof BlockBox) {
            return ((BlockBox) (element)).isKeepTogether();
        } else {
            return this.checkKeepTogether(element.getParent());
        }
    }

    /**
     * Returns the element itself if it is a ParagraphLayout, otherwise the nearest such ancestor,
     * or null when the chain runs out.
     */
    private ParagraphLayout findLineBox(LayoutElement element) {
        if (element == null) {
            return null;
        } else {
            ParagraphLayout paragraph = TypeHelper.asType(element, ParagraphLayout.class);
            if (paragraph != null) {
                return paragraph;
            } else {
                return this.findLineBox(element.getParent());
            }
        }
    }

    @Override
    public GenericList<LayoutItem> layoutElements(LayoutState state, int depth) {
        // Collects the item lists for this block; an empty result is returned as null.
        GenericList layoutElements = new GenericList<LayoutItem>();
        ItemList children = null;
        // Marker containers take their line height from the incoming state, while others use the
        // sizes read in initialize; both use the resolved background brush value.
        if ((this.container instanceof LayoutMarker)) {
            this.lineMetrics = new LineMetrics2(this.fontMetrics, this.backgroundBrush.resolve(this).getValue().evaluate(this), state.getLineHeight());
        } else {
            this.lineMetrics = new LineMetrics2(this.fontMetrics, this.backgroundBrush.resolve(this).getValue().evaluate(this), this.baseLength, this.defaultSize, this.paddingLength, this.gapSize, state.getMetricsSource());
        }
        // Children lay out against a copy, so changes to position, width and pending items stay
        // local until they are copied back explicitly below.
        LayoutState blockState = new LayoutState(state);
        this.layoutState2 = blockState;
        blockState.setLineMetrics(this.lineMetrics);
        // While the outer state is recording, the leading brush is registered as a drawing hook.
        if (state.isRecording() && this.getLeadingBrush() != null) {
            state.getDrawingHooks().add(new DrawingHook(this.getLeadingBrush(), this));
        }
        boolean elementsAdded = false;
        // Moves the child origin past the start and end border measures, with skipping on.
        if (this.border != null) {
            blockState.setX(state.getX() + this.border.measureStart(true, this) + this.border.measureStartWidth(true));
            blockState.setY(state.getY() + this.border.measureEnd(true, this) + this.border.measureEndWidth(true));
        }
        LayoutElement item;
        // Children come one at a time from nextElement until it returns null.
        while ((item = this.nextElement()) != null) {
            // For each non-line child the width shrinks again from its current value, so the
            // reduction builds up: with 500 available, 2+1 start, 2+1 end and 4+4 spacing, the
            // width is 486 after the first such child and 472 after the second.
            if (!(item instanceof LineBox)) {
                if (this.border != null) {
                    blockState.setAvailableWidth(blockState.getAvailableWidth() - this.border.measureStart(this.lastElement != null, this) - this.border.measureStartWidth(this.lastElement != null) - this.border.measureEnd(this.isSplittableLine(), this) - this.border.measureEndWidth(this.isSplittableLine()) - this.spacingStyle.left.measureLeft(this) - this.spacingStyle.right.measureLeft(this));
                }
            }
            // A text child inside a paragraph on a splittable line clears the pending state; when
            // the line item is a ListItem, the text also takes the paragraph's leading and line
            // metrics.
            TextElement textElement = TypeHelper.asType(item, TextElement.class);
            if (textElement != null) {
                ParagraphLayout paragraph = this.findLineBox(this.getParent());
                if ((paragraph != null) && this.isSplittableLine()) {
                    ListItem marker = TypeHelper.asType(this.getLineItem(), ListItem.class);
                    this.clearPending();
                    if (marker != null) {
                        textElement.setLeading(paragraph.getLeading());
                        textElement.setHasLeading(true);
                        textElement.setLineMetrics(paragraph.getLineMetrics());
                    }
                }
            }
            GenericList elements;
            if ((item instanceof TextElement)) {
                // Text is laid out against the outer available width
                int availableWidth = blockState.getAvailableWidth();
                blockState.setAvailableWidth(state.getAvailableWidth());
                elements = item.layoutElements(blockState, depth);
                // Restores the narrowed width so that later siblings still see it.
                blockState.setAvailableWidth(availableWidth);
            } else {
                elements = item.layoutElements(blockState, depth);
            }
            // Edge metrics go back to the outer state whether or not the child produced items: the
            // child's start and end are combined into the outer metrics, or the child's metrics
            // are used as they are when the outer state has none.
            EdgeMetrics outerMetrics = state.getEdgeMetrics();
            EdgeMetrics metrics;
            if (outerMetrics != null) {
                metrics = outerMetrics.combineStart(blockState.getEdgeMetrics().getStart()).combineEnd(blockState.getEdgeMetrics().getEnd());
            } else {
                metrics = blockState.getEdgeMetrics();
            }
            state.setEdgeMetrics(metrics);
            // While nothing has been collected yet, an empty pending child state is reset before
            // the next child.
            if ((layoutElements.size() == 0) && blockState.isEmptyPending()) {
                blockState.reset();
            }
            // Children with no items leave children and lastElement unchanged.
            if ((elements == null) || (elements.size() == 0)) {
                continue;
            }
            // Every item of a line box's lists is owned by this block before it is copied into the
            // result.
            if (item instanceof LineBox) {
                state.beginCollection();
                Enumerator cursor = new ListCursor<LayoutItem>(elements);
                while (cursor.hasNext()) {
                    ((LayoutItem) cursor.next()).getSequence().setOwner(this);
                }
                // The first line is skipped when it already belongs to the previous list
                boolean skipFirst = false;
                if ((children != null) && children.isDescendantOf(((LayoutItem) elements.get_Item(0)).getSequence())) {
                    skipFirst = true;
                }
                // The leading spacing node goes into the first line list only once per layout.
                // Elements is never empty at this point because of the check above.
                if (!elementsAdded && (elements.size() != 0)) {
                    this.insertLeadingElement(((GenericList) (elements.get_Item(0))));
                    elementsAdded = true;
                }
                // Copies the lines starting at index 1 when the first one is already covered by
                // the previous list.
                ElementEnumerator enumerator = new ListCursor<LayoutItem>(elements, skipFirst ? 1 : 0);
                while (enumerator.hasNext()) {
                    layoutElements.addItem(enumerator.next());
                }
            } else {
                // Block or table flow children add no entry to the result here; other children are
                // wrapped in one ElementSequence.
                FlowElement flowElement = TypeHelper.asType(item, FlowElement.class);
                if ((flowElement == null) || !flowElement.isBlockOrTable()) {
                    ElementSequence sequence = new ElementSequence(elements);
                    sequence.setOwner(this);
                    boolean keep = false;
                    if (children != null) {
                        // A mergeable sequence is offered to the previous list, with forcing on
                        // when the block keeps together, the state is a continuation, or pending
                        // is empty. A true result means it was absorbed and is not added on its
                        // own.
                        if (children.canMerge(sequence)) {
                            BreakContext breakContext = new BreakContext(new Position2(this), 0, state);
                            keep = children.tryMerge(sequence, (this.isKeepTogether() || state.isContinuation() || blockState.isEmptyPending()), breakContext);
                        } else {
                            children.resetMerge();
                        }
                    }
                    if (!keep) {
                        // insertLeadingElement ignores ElementSequence instances, so here it only
                        // marks the leading element as handled.
                        if (!elementsAdded) {
                            this.insertLeadingElement(sequence);
                            elementsAdded = true;
                        }
                        layoutElements.addItem(sequence);
                    }
                    // Pending items move up to the outer state and are cleared locally, so they
                    // are not carried into the next child.
                    state.addPendingItems(blockState.getPendingItems());
                    blockState.resetPending();
                }
            }
            // The last list collected so far becomes the merge target for the next child.
            children = ((ItemList) (LayoutCollections.getLast(layoutElements)));
            this.lastElement = item;
        }
        // The trailing spacing node is added to the last list; insertLeadingElement and
        // appendTrailingElement both do nothing when that list is an ElementSequence.
        if (children != null) {
            this.appendTrailingElement(children);
        }
        this.completeLayout(true);
        // An empty box still produces one list with a zero-width link node, so it takes part in
        // line layout.
        if ((layoutElements.size() == 0) && this.container.isEmptyBox()) {
            ElementList list = new ElementList();
            list.addItem(new LinkNode(0, this.lineMetrics, this.resolvePosition(this.getLayoutContext()), true));
            layoutElements.addItem(list);
        }
        // A box with border or spacing but no content yields a list holding only its spacing
        // nodes, and only when their total width is above zero.
        if ((layoutElements.size() == 0) && ((this.border != null) || (this.spacingStyle != null))) {
            ElementList list = new ElementList();
            this.insertLeadingElement(list);
            this.appendTrailingElement(list);
            if (list.size() > 0) {
                layoutElements.addItem(list);
            }
        }
        return layoutElements.size() == 0 ? null : layoutElements;
    }

    @Override
    public <T> void layoutChildren(LayoutIterator<T> iterator, LayoutState state) {
        // Starts the layout from a copy of the parent state, which is later merged back through
        // mergeBreak.
        this.beginLayout();
        this.setLayoutState(new LayoutState(state));
        GenericList children = new GenericList<LayoutItem>();
        Position2 element;
        LayoutElement child = null;
        Position2 last = null;
        // Only positions that have a next item are kept. child and last end up describing the
        // final kept position, and both stay null if there is none.
        while (iterator.hasNext()) {
            element = iterator.next();
            if ((element != null) && (element.getNext() != null)) {
                if (this.startsNewLine(element)) {
                    this.keepPending = false;
                }
                children.addItem(element.getNext());
                child = element.getNext().getElement();
                last = element;
            }
        }
        // keepPending is the skip flag, so after the first fragment the leading side usually
        // counts as absent and flag 256 is cleared.
        if (this.hasLeadingSpacing(this.keepPending)) {
            this.getLayoutState().setBreak(new BreakFlag(false));
            this.getLayoutState().setFlag(256, true);
        } else {
            this.getLayoutState().setFlag(256, false);
        }
        // Unlike layoutElements, the leading hook is added here without checking whether the state
        // is recording.
        if (this.getLeadingBrush() != null) {
            state.getDrawingHooks().add(new DrawingHook(this.getLeadingBrush(), this));
        }
        // Opens the edge update that the matching call with false closes after the children are
        // drawn.
        this.updateEdges(true, (!this.keepPending), ((last == null) || this.isAtLineEnd(last)));
        // A line-box render node is used when there are no collected children or the last one is a
        // LineBox.
        RenderNode render = this.createRenderNode((child == null) || (child instanceof LineBox));
        // Needs lineMetrics, so layoutElements must have run earlier.
        render.setBaseline(this.lineMetrics.getSpacing());
        if (this.container instanceof ImageObject) {
            int startInset = 0;
            int endInset = 0;
            // Insets are nonzero only in text style mode 110. Each side takes its main value
            // unless that value's unit is 9, then its alternate unless the alternate's unit is
            // also 9, and otherwise 0. For example, a start unit of 9 and an alternate of 8 give a
            // start inset of 8.
            if (this.textStyle.mode == 110) {
                if (this.textStyle.startValue.getUnit() != 9) {
                    startInset = this.textStyle.startValue.intValue();
                } else if (this.textStyle.startAlternate.getUnit() != 9) {
                    startInset = this.textStyle.startAlternate.intValue();
                }
                if (this.textStyle.endValue.getUnit() != 9) {
                    endInset = this.textStyle.endValue.intValue();
                } else if (this.textStyle.endAlternate.getUnit() != 9) {
                    endInset = this.textStyle.endAlternate.intValue();
                }
            }
            render.setStartInset(startInset);
            render.setEndInset(endInset);
        }
        // Line-box nodes use the line height; plain nodes on a bordered block use the
        // before-border measures plus the left spacing.
        if ((render instanceof RenderNodeBase)) {
            render.setSpacing(this.lineMetrics.getLineHeight());
        } else if (((render instanceof PlainRenderNode)) && (this.border != null)) {
            render.setSpacing(this.border.measureBefore(false, this) + this.border.measureBeforeWidth(false) + this.spacingStyle.left.measureLeft(this));
        }
        // The node is added before the children so that they lay out under it.
        this.addRenderNode(render);
        // Every child reads from this single iterator, so a child's layoutChildren may consume
        // positions that the outer loop would otherwise reach.
        LayoutIterator childIterator = new LayoutIterator<T>(new ListCursor<LayoutItem>(children));
        LayoutElement previous = null;
        LayoutElement current;
        while ((current = childIterator.nextElement()) != null) {
            // Flag 128 marks the last collected child while the parent is pending
            this.getLayoutState().setFlag(128, (state.isPending() && (current == child)));
            current.layoutChildren(childIterator, this.getLayoutState());
            this.getLayoutState().setBreak(this.getLayoutState().getBreak());
            // Set after each child, so every child but the first sees flag 256 on.
            this.getLayoutState().setFlag(256, true);
            previous = current;
        }
        // The block stays pending only when the state is pending and the last child laid out here
        // is the last one seen in layoutElements.
        boolean pending = this.getLayoutState().isPending() && (previous == this.lastElement);
        // With trailing spacing the collected hooks are flushed here and the parent gets a fresh
        // break, so the hooks do not carry past this box; otherwise the child break is merged
        // upward.
        if (this.hasTrailingSpacing(pending)) {
            this.flushHooks(this.getClipContext(), this.getLayoutState().getBreak().collect(false), this.getLayoutState().getCurrentIndex());
            state.mergeBreak(new BreakFlag(false));
        } else {
            state.mergeBreak(this.getLayoutState().getBreak());
        }
        if ((state.getBreak() != null) && (this.getTrailingBrush() != null)) {
            state.getBreak().add(new DrawingHook(this.getTrailingBrush(), this));
        }
        // The trailing side is skipped only when there is a last position and it is not at a line
        // end.
        if (last == null) {
            this.applyBorders(this.keepPending, false);
        } else {
            this.applyBorders(this.keepPending, !this.isAtLineEnd(last));
        }
        this.drawingHook.apply(this.getClipContext());
        this.updateEdges(false, !this.keepPending, ((last == null) || this.isAtLineEnd(last)));
        // Tells the parent through flag 128 whether this block ended pending.
        state.setFlag(128, pending);
        // Later calls for this block treat the leading edge as already drawn, until a new line
        // resets the flag.
        this.keepPending = true;
        this.finishLayout(last);
    }

    @Override
    public void drawTo(Element2 drawing) {
        Element2 clip = this.getClipContext();
        if (this.getLayoutState().hasHook()) {
            this.flushHooks(clip, this.getLayoutState().getDrawingHooks().collect(false), this.getLayoutState().getCurrentIndex());
        }
        clip.append(drawing);
    }

    @Override
    public GenericList<LayoutItem> layoutRange(GenericList<LayoutItem> content, int startIndex, int endIndex) {
        GenericList elements = new GenericList<LayoutItem>();
        this.insertLeadingElement(elements);
        elements.addRange(super.layoutRange(content, startIndex, endIndex));
        this.appendTrailingElement(elements);
        return elements;
    }

    /**
     * Sequences are left alone; they get their edges through the lists around them.
     */
    protected void insertLeadingElement(GenericList<LayoutItem> elements) {
        if ((elements instanceof ElementSequence)) {
            return;
        }
        // Start border width, start measure and left spacing add up; for example 1+2+4 puts a link
        // node of 7 at index 0, and a total of 0 adds nothing.
        int spacing = 0;
        if (this.border != null) {
            spacing += this.border.measureStartWidth(false) + this.border.measureStart(false, this);
        }
        if (this.spacingStyle != null) {
            spacing += this.spacingStyle.left.measureLeft(this);
        }
        if (spacing > 0) {
            elements.insertItem(0, new LinkNode(spacing, this.lineMetrics, this.getLayoutContext(), true));
        }
    }

    protected void appendTrailingElement(GenericList<LayoutItem> elements) {
        if ((elements instanceof ElementSequence)) {
            return;
        }
        // The end border width, end measure and right spacing add up the same way as on the
        // leading side.
        int spacing = 0;
        if (this.border != null) {
            spacing += this.border.measureEndWidth(false) + this.border.measureEnd(false, this);
        }
        if (this.spacingStyle != null) {
            spacing += this.spacingStyle.right.measureLeft(this);
        }
        if (spacing > 0) {
            // Looks for a trailing gap, zero-penalty line element, gap sequence
            boolean move = false;
            // Fewer than three items cannot hold the pattern, so move stays false.
            if (elements.size() >= 3) {
                LayoutNode first = elements.get_Item(elements.size() - 3).getNode();
                LayoutNode second = elements.get_Item(elements.size() - 2).getNode();
                LayoutNode third = elements.get_Item(elements.size() - 1).getNode();
                if ((((first instanceof Gap)) && (((Gap) (first)).getPenalty() == 0) && ((second instanceof LineElement)) && (((LineElement) (second)).getPenalty() == 0) && ((third instanceof Gap)))) {
                    move = true;
                }
            }
            elements.addItem(new LinkNode(spacing, this.lineMetrics, this.getLayoutContext(), true));
            // Only for image containers whose CSS type code is 95 and whose list ended in that
            // pattern, the pattern is repeated after the link node as a gap of 3 ×
            // ParagraphLayout.spacingUnit, a line element with zero values, and a gap of the
            // negated amount.
            if ((this.container instanceof ImageObject) && (TypeHelper.asType(this.container, ImageObject.class).getCssValue().getTypeCode() == 95) && move) {
                elements.addItem(new Gap(0, 3 * ParagraphLayout.spacingUnit, 0, this.getLayoutContext(), false));
                elements.addItem(new LineElement(0, 0, false, this.getLayoutContext(), true));
                elements.addItem(new Gap(0, -3 * ParagraphLayout.spacingUnit, 0, this.getLayoutContext(), false));
            }
        }
    }

    /**
     * A new anchor pointing at this box is created on each call, with no inner position.
     */
    protected Position2 getLayoutContext() {
        return new ContainerAnchor(this, null);
    }
}
