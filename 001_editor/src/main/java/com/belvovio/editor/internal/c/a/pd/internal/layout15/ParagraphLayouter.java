/*
 * Breaks a block's inline content into lines and later renders those lines as line areas. layout
 * builds the line lists once through layoutLines, where each child's item parts either join an
 * open LineBuilder or are stored as standalone parts. collectLines then runs a LineFitter on each
 * line, which writes segments into the shared lineResult. assembleLines turns the results into
 * LineBoxItem and BreakOpportunity elements, and render later walks those positions back through
 * renderLine. The lines, lineResults, lastLineDifferences, effectivePosition and pointScale fields
 * link the layout pass to the render pass, so layout must run before render, snapOffset or
 * collectLineItems.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout15;

import com.belvovio.editor.internal.c.a.pd.internal.areas.Area;
import com.belvovio.editor.internal.c.a.pd.internal.areas.LineArea;
import com.belvovio.editor.internal.c.a.pd.internal.areas.Trait;
import com.belvovio.editor.internal.c.a.pd.internal.css.Zoom;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.state3.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.FoBlock;
import com.belvovio.editor.internal.c.a.pd.internal.border.FontEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Pair;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator;
import com.belvovio.editor.internal.html.rendering.ListCursor;
import com.belvovio.editor.internal.html.rendering.ListEnumerator;
import com.belvovio.editor.internal.html.rendering.RenderItem;
import com.belvovio.editor.internal.c.a.pd.internal.inlines.InlineParentArea;
import com.belvovio.editor.internal.c.a.pd.internal.keeps.KeepRule;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.Box;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BreakOpportunity;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BreakRule;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.FlowCursor;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.FlowHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.FragmentEntry;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.GlueKind;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.InlineBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.InlineBoxItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutConstraints;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LineBoxItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LineBreakItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LineContent;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LineLayoutBase;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.MutableBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.NodeEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.Positionable;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.RangeNodeEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.RelayoutException;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.SegmentRun;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.ShrinkWrapBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.StructureTagger;
import com.belvovio.editor.internal.c.a.pd.internal.lines.FloatEntry;
import com.belvovio.editor.internal.c.a.pd.internal.lines.LineBreaks;
import com.belvovio.editor.internal.c.a.pd.internal.layout16.LineLayout;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout8.TextMeasurer2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.tables.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.tracking.AreaTracker;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;

import java.util.Iterator;

/**
 * Keep rules, unbreakability and spacing come from the parent, which must be a Positionable. The
 * paragraph declares no break rule of its own, and it reports itself as a line container, an
 * inline container and a paragraph.
 */
public class ParagraphLayouter extends LayoutBase implements Positionable {
    /**
     * Unit for the extra glue that LineBuilder puts before and after lines whose align code is 23
     * or 251, three of them per glue, so 3 * 3336 = 10008.
     */
    public static int spaceWidth = 3336;
    public int currentLine = -1;
    /**
     * Per-paragraph line list in layout order: line entries are LineBuilder instances and other
     * entries are raw parts returned by children. A null value means it is not built yet; reset
     * sets it back to null so the next layout rebuilds it.
     */
    public List<ItemList> lines;
    private FoBlock layoutSource;
    private boolean isFirstLine;
    private boolean standardsMode;
    private int startPosition;
    private int effectivePosition;
    /**
     * When set, assembleLines drops its final element, renderLine adds only areas that have no
     * children, and LineFitter.onLineBuilt numbers lines one lower.
     */
    private boolean forceNewLine = false;
    private Color currentSpan = null;
    /**
     * Copied from the source in initialize and stamped onto every LineArea built by renderLine.
     */
    private int lineIndex = -1;
    private int textAlign = 70;
    private int verticalAlign;
    private int baseLine;
    private LengthValue leadingSpace;
    private LengthValue trailingSpace;
    private FontEncoding borderInfo;
    private LengthValue spacingInfo;
    private int writingMode = 161;
    private int wrapMode;
    /**
     * Holds the difference of each line's final segment, indexed like lines. It is refilled by
     * collectLines and lowered through reduceLastLineDifference, and renderLine uses it to correct
     * code-120 last lines.
     */
    private int[] lastLineDifferences;
    private LengthValue containerLayout;
    private int containerWidth;
    private int containerIndex;
    /**
     * Created lazily on the first layout call and reused afterwards; the same metrics object is
     * passed to children through the constraints and updated per line in renderLine.
     */
    private InlineMetrics layoutResult;
    /**
     * The result that layoutLine is currently filling. LineFitter writes gaps and segments into it
     * through the paragraph reference, so only one line can be fitted at a time.
     */
    private LineResult lineResult;
    /**
     * One result per entry in lines, in the same order; non-line entries get an empty LineResult.
     */
    private LineResult[] lineResults;
    /**
     * Running inline position; layoutLines advances it by item widths in last-line mode, and it
     * becomes the availableWidth of every segment created.
     */
    private int currentPosition = 0;
    /**
     * Becomes true once text runs of the last line have been processed, so processTextRuns is not
     * run again on later fits.
     */
    private boolean leadingDone;
    /**
     * Vertical unit for applyLineSpacing and snapOffset. It starts at 12000, but each
     * createSegment call replaces it with the height of the segment just built.
     */
    private int pointScale = 12000;
    private int pendingOffset = 0;
    private boolean suppressed = false;

    /**
     * containerLayout is measured against this layouter for both the metrics and the fitter's
     * target width. containerWidth and containerIndex go to each LineFitter and, under list
     * markers, to inline blocks as indents.
     */
    public ParagraphLayouter(FoBlock source, LengthValue containerLayout, int containerWidth, int containerIndex) {
        super(source);
        layoutSource = source;
        parent = null;
        this.containerLayout = containerLayout;
        this.containerWidth = containerWidth;
        this.containerIndex = containerIndex;
    }

    /**
     * Walks up from the box: a null box gives false, and the first FoBlockBox found stops the walk
     * with false. An out-of-flow BlockContainerBox found first gives true.
     */
    public static boolean isInsideFloat(Box box) {
        if (box == null) {
            return false;
        }
        // An FoBlockBox bounds the search, so floats above it are not seen.
        if (TypeHelper.isInstance(box, FoBlockBox.class)) {
            return false;
        }
        BlockContainerBox container = TypeHelper.tryCast(box, BlockContainerBox.class);
        if (container != null && container.isOutOfFlow()) {
            return true;
        }
        return isInsideFloat(box.getParent());
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public int getContainerIndex() {
        return containerIndex;
    }

    public InlineMetrics getLayoutResult() {
        return layoutResult;
    }

    public boolean isForceNewLine() {
        return forceNewLine;
    }

    public void setForceNewLine(boolean value) {
        this.forceNewLine = value;
    }

    public int getWritingMode() {
        return writingMode;
    }

    public boolean isStandardsMode() {
        return standardsMode;
    }

    /**
     * Clearing lines makes the next layout call run layoutLines again instead of refitting the old
     * lines.
     */
    @Override
    public void reset() {
        lines = null;
        super.reset();
    }

    /**
     * Copies layout properties from the source; this must run before layout, because layout and
     * resolveAlign read these fields.
     */
    @Override
    public void initialize() {
        lineIndex = layoutSource.getLineIndex();
        textAlign = layoutSource.getTextAlign();
        verticalAlign = layoutSource.getMarginBottom();
        leadingSpace = layoutSource.getTopBorder();
        trailingSpace = layoutSource.getColumnProps();
        borderInfo = layoutSource.getBorderProps();
        spacingInfo = layoutSource.getFontStyle();
        writingMode = layoutSource.getWritingMode();
        wrapMode = layoutSource.getWrapMode();
        // resolveAlign reads verticalAlign, so this line has to follow the assignment of
        // verticalAlign above.
        baseLine = resolveAlign(textAlign);
        // Reference comparison: only the parent's first child counts as the first line, which
        // later enables the first-line indent and the leading space.
        isFirstLine = this == getParent().getChildren().get_Item(0);
        // Standards mode is false only when a doctype exists and its public id differs from the
        // quoted one; no doctype, or that exact id, gives true.
        if (layoutSource.getDocument().getDocType() != null
                && !"-//W3C//DTD HTML 4.01 Transitional//EN".equals(layoutSource.getDocument().getDocType().getPublicId())) {
            standardsMode = false;
        } else {
            standardsMode = true;
        }
    }

    /**
     * Maps the align code to the baseline value passed to children. If align is not 70 while
     * verticalAlign is 70, the result is 0, so 120 with 70 gives 0. An align of 70 is returned
     * unchanged.
     */
    private int resolveAlign(int align) {
        if (align != 70 && verticalAlign == 70) {
            return 0;
        }
        return align;
    }

    /**
     * Builds fresh metrics from the measurer cached for the source's size properties, the measured
     * container layout and the current span; onOverflow also uses it to carry the required width.
     */
    public InlineMetrics createLayoutResult() {
        TextMeasurer2 measurer = layoutSource.getContext().getFontSource().getFontCache().getMeasurer(layoutSource.getSizeProps());
        return new InlineMetrics(measurer, containerLayout.measure(this), currentSpan);
    }

    /**
     * Sets up start position, renderer and metrics, builds lines on the first call, places floats,
     * clamps the position, then fits and assembles all lines through collectLines.
     */
    @Override
    public List<RenderItem> layout(LayoutConstraints constraints, int disposition) {
        startPosition = constraints.getStartPosition();
        currentSpan = constraints.getRenderer();
        // The metrics are made once; later calls reuse them so state set during rendering is kept.
        if (layoutResult == null) {
            layoutResult = createLayoutResult();
        }
        constraints.setLayoutResult(layoutResult);
        currentPosition = constraints.getPosition();
        // Lines are built only once per reset; repeat calls reuse the same lines and only refit
        // them.
        if (lines == null) {
            lines = new List<>();
            layoutLines(constraints);
        }
        // A paragraph with no lines is marked done and gives null instead of an empty list.
        if (lines.size() == 0) {
            setLayoutDone(true);
            return null;
        }
        // The pair returns the new dimension first and, second, an Integer position limit that is
        // used below to clamp the position.
        Pair floats = FlowHelper.layoutFloats(constraints.getDimension(), wrapMode, writingMode, lines);
        constraints.setDimension((Dimension2) floats.getFirst());
        // Raises the parent block's vertical offset to at least the smaller of the span and the
        // position. Offset 10, span 40 and position 25 give max(10, 25) = 25.
        BlockBox block = TypeHelper.tryCast(getParent(), BlockBox.class);
        if (block != null) {
            block.setVerticalOffset(MathUtil.max(block.getVerticalOffset(),
                    MathUtil.min(constraints.getDimension().getSpan(), constraints.getPosition())));
        }
        // The position is clamped to the float limit only when the output's container floats or
        // has a display other than 95, and its width type is 9; currentPosition is kept in step.
        BlockContainerBox container = TypeHelper.tryCast(outputNode.getParent(), BlockContainerBox.class);
        if (container != null && (container.isFloating() || container.getStyleInfo().getDisplay() != 95)
                && container.getWidth().getType() == 9
                && constraints.getPosition() > ((Integer) floats.getSecond()).intValue()) {
            constraints.setPosition(((Integer) floats.getSecond()).intValue());
            currentPosition = (Integer) floats.getSecond();
        }
        // With a float pending, the position is clamped the same way, and a shrink-to-fit ancestor
        // gets a dimension equal to the clamped position.
        if (constraints.isFloatPending()) {
            if (constraints.getPosition() > ((Integer) floats.getSecond()).intValue()) {
                constraints.setPosition(((Integer) floats.getSecond()).intValue());
                currentPosition = (Integer) floats.getSecond();
            }
            // outputNode.getParent() is the start of the search; findShrinkWrapOwner calls
            // getParent on it, so it should be non-null.
            ShrinkWrapBox owner = findShrinkWrapOwner(outputNode.getParent());
            if (owner != null && owner.isShrinkToFit()) {
                constraints.setDimension(Dimension2.of(constraints.getPosition()));
            }
        }
        return collectLines(constraints.getLayoutState(), constraints);
    }

    /**
     * Returns the box itself or its nearest ancestor that is a ShrinkWrapBox, or null once the top
     * of the tree is reached.
     */
    private ShrinkWrapBox findShrinkWrapOwner(Box box) {
        ShrinkWrapBox owner = TypeHelper.tryCast(box, ShrinkWrapBox.class);
        if (owner == null) {
            Box parentBox;
            if ((parentBox = box.getParent()) != null) {
                return findShrinkWrapOwner(parentBox);
            }
            return null;
        }
        return owner;
    }

    /**
     * Resumes a paragraph at a flow cursor. It removes the consumed items of the cursor's line in
     * place, then lays out and collects all remaining lines again.
     */
    public List<RenderItem> layout(LayoutConstraints constraints, int disposition, FlowCursor position) {
        int index = position.getIndex();
        ItemList line = lines.get_Item(index);
        // Removes items 0 through the cursor offset, so an offset of 4 removes the first five
        // items.
        line.removeRange(0, position.getOffset() + 1);
        // drop everything up to the next break point of the resumed line
        Enumerator cursor = new ListCursor<>(line);
        // Each item read that is not a break point is removed. The loop stops after reading the
        // first break point, which stays in the line.
        while (cursor.hasNext()
                && !((LayoutItem) ((RenderItem) cursor.next()).asEntry()).isBreakPoint()) {
            cursor.remove();
        }
        // When nothing follows the item last read, the line is removed. This happens when no break
        // point was found, and also when the break point was the last item.
        if (!cursor.hasNext()) {
            lines.removeAt(index);
        }
        if (lines.size() == 0) {
            setLayoutDone(true);
            return null;
        }
        currentPosition = constraints.getPosition();
        return collectLines(constraints.getLayoutState(), constraints);
    }

    /**
     * True when the box or any of its ancestors is an InlineBox; a null start gives false.
     */
    private boolean isInlineAncestor(Box box) {
        if (box == null) {
            return false;
        }
        if (TypeHelper.isInstance(box, InlineBox.class)) {
            return true;
        }
        return isInlineAncestor(box.getParent());
    }

    /**
     * Builds lines from every child's item parts. Line parts are merged into the open LineBuilder,
     * which is closed on forced breaks, on non-line parts and on children with marker width. In
     * shrink or last-line mode it also sums widths and reports the widest result through
     * constraints.setPosition.
     */
    private void layoutLines(LayoutConstraints constraints) {
        LayoutConstraints childConstraints = new LayoutConstraints(constraints);
        childConstraints.setStartPosition(constraints.getStartPosition());
        int lastWasSpace = 0;
        // Widths are summed only when one of these two modes is on; otherwise the width
        // bookkeeping below is skipped.
        boolean shrinkPass = isShrinkPass();
        boolean lastLine = isLastLine();
        LineBuilder current = null;
        int maxWidth = -1;
        // In normal and last-line mode, part widths are measured from the position at which the
        // paragraph starts.
        int startOffset = this.currentPosition;
        childConstraints.setFirstChild(true);
        int maxLineWidth = -1;
        int lineWidth = 0;
        ElementRenderer child;
        // nextChild returns children in order until null; each child lays out against the shared
        // childConstraints.
        while ((child = (ElementRenderer) nextChild()) != null) {
            InlineBlockBox inlineBlock = TypeHelper.tryCast(child, InlineBlockBox.class);
            // The current box is read before resetMarker, so a list marker seen earlier still
            // gives the inline block the container width and index as its indents.
            if (inlineBlock != null && isInlineAncestorFloat()) {
                ListMarkerBox marker = TypeHelper.tryCast(getCurrentBox(), ListMarkerBox.class);
                resetMarker();
                if (marker != null) {
                    inlineBlock.setIndent(containerWidth);
                    inlineBlock.setRightIndent(containerIndex);
                }
            }
            // The resolved baseline value is passed as the child's disposition argument.
            List items = child.layout(childConstraints, baseLine);
            // Only the first child sees the first-child flag set.
            childConstraints.setFirstChild(false);
            // Strips leading empty glue only when the wrap mode is not 108, the child is a styled
            // element or list marker, and no line content has been collected yet.
            if (wrapMode != 108 && items != null && (TypeHelper.isInstance(child, StyledElement.class)
                    || TypeHelper.isInstance(child, ListMarkerBox.class))
                    && (current == null || current.size() == 0)) {
                // strip empty leading glue/penalty/glue triples
                ItemList first = ((RenderItem) items.get_Item(0)).asList();
                // Repeatedly removes a leading triple of zero-width BoxVisitor, zero-width
                // SegmentRun and BoxVisitor while at least three items remain. For example [BV 0,
                // SR 0, BV, SR with penalty -STRUT_HEIGHT, X] becomes [X].
                if (first.size() >= 3) {
                    int start = 0;
                    while (start + 2 < first.size()) {
                        FragmentEntry firstEntry = first.get_Item(0).asEntry();
                        FragmentEntry secondEntry = first.get_Item(1).asEntry();
                        FragmentEntry thirdEntry = first.get_Item(2).asEntry();
                        if (!TypeHelper.isInstance(firstEntry, BoxVisitor.class)
                                || ((BoxVisitor) firstEntry).getWidth() != 0
                                || !TypeHelper.isInstance(secondEntry, SegmentRun.class)
                                || ((SegmentRun) secondEntry).getWidth() != 0
                                || !TypeHelper.isInstance(thirdEntry, BoxVisitor.class)) {
                            break;
                        }
                        // After a triple is removed, a following forced-break penalty of
                        // -STRUT_HEIGHT is removed too, so an emptied child cannot end a line
                        // before any content.
                        first.removeRange(0, 3);
                        if (first.size() != 0
                                && TypeHelper.isInstance(first.get_Item(0).asEntry(), SegmentRun.class)
                                && Int32Helper.valueEquals(((SegmentRun) first.get_Item(0).asEntry()).getPenalty(), -LayoutItem.STRUT_HEIGHT)) {
                            first.removeAt(0);
                        }
                        // A fully emptied first part is dropped from the child's parts. first then
                        // has size 0, which also ends the loop.
                        if (first.size() == 0) {
                            items.removeAt(0);
                        }
                    }
                }
            }
            // The child's resulting width and height flow back into the outer constraints; without
            // an outer dimension, the initial constraints' dimension is used.
            Dimension2 dimension = constraints.getDimension();
            Dimension2 updated;
            if (dimension != null) {
                updated = dimension.withWidth(childConstraints.getDimension().getWidth()).withHeight(childConstraints.getDimension().getHeight());
            } else {
                updated = initialConstraints.getDimension();
            }
            constraints.setDimension(updated);
            if (items != null && items.size() != 0) {
                // -1 means no marker width. A styled child whose spacing has a type other than 9
                // gets the computed spacing instead, and that forces a new line below.
                int markerWidth = -1;
                StyledElement styled = TypeHelper.tryCast(child, StyledElement.class);
                if (styled != null) {
                    LengthValue spacing = styled.getSpacing();
                    if (spacing != null && spacing.getType() != 9) {
                        markerWidth = TypeHelper.computeValue(spacing.computeValue(styled), 14);
                    }
                }
                // An open line is closed before a non-line part, or before a child with marker
                // width, so that content starts its own line.
                if (current != null) {
                    ItemList firstPart = (ItemList) items.get_Item(0);
                    if (!firstPart.isLine() || markerWidth != -1) {
                        current.finish();
                        maxLineWidth = MathUtil.max(maxLineWidth, lineWidth);
                        lineWidth = 0;
                        StructureTagger.tag(current, "line", null);
                        current = null;
                        lastWasSpace = 0;
                    }
                    // If the previous part ended in a break point of nonzero width and the next
                    // part starts with a break point, the open line's last break is removed, so
                    // that one break stays between them.
                    if (current != null) {
                        LayoutItem firstItem = (LayoutItem) firstPart.get_Item(0);
                        if (firstItem.isBreakPoint() && !firstItem.isAfter() && lastWasSpace != 0) {
                            current.removeLastBreak();
                        }
                    }
                }
                ListEnumerator parts = new ListCursor<>(items);
                // Part widths count from startOffset, except in a shrink pass where each child
                // starts from 0.
                int partWidth = startOffset;
                if (shrinkPass) {
                    partWidth = 0;
                }
                while (parts.hasNext()) {
                    ItemList part = ((RenderItem) parts.next()).asList();
                    // Item widths come from LayoutItem width or InlineBoxItem span. Last-line mode
                    // also advances currentPosition and the current line width, which gives the
                    // widest line reported at the end.
                    if (lastLine || shrinkPass) {
                        ListEnumerator entries = new ListCursor<>(part);
                        while (entries.hasNext()) {
                            FragmentEntry entry = ((RenderItem) entries.next()).asEntry();
                            int width = 0;
                            if (TypeHelper.isInstance(entry, LayoutItem.class)) {
                                width = ((LayoutItem) entry).getWidth();
                            } else if (TypeHelper.isInstance(entry, InlineBoxItem.class)) {
                                width = ((InlineBoxItem) entry).getSize().getSpan();
                            }
                            if (lastLine) {
                                this.currentPosition += width;
                                lineWidth += width;
                            }
                            partWidth += width;
                        }
                    }
                    // Line parts go into the open LineBuilder, opening one if needed; parts that
                    // are not lines skip this block and are appended to lines unchanged.
                    if (part.isLine()) {
                        FragmentEntry last = part.getLast();
                        // Marks a part that ends in a break point of nonzero width that is not an
                        // after item; the next child's leading break is checked against it.
                        lastWasSpace = last.isBreakPoint() && !((LayoutItem) last).isAfter() && ((LayoutItem) last).getWidth() != 0 ? 1 : 0;
                        if (current == null) {
                            // Leading and trailing space are measured against this layouter and
                            // become the builder's indent and width.
                            current = new LineBuilder(this, textAlign, this.verticalAlign, leadingSpace.measure(this), trailingSpace.measure(this));
                            // A shrink pass outside inline ancestors seeds the offset with the
                            // part width and lets start add the indent to it. Otherwise the offset
                            // is the marker width, or -1 when there is none.
                            if (shrinkPass && !isInlineAncestor(this)) {
                                current.offset = partWidth;
                                current.start(true);
                            } else {
                                current.offset = markerWidth;
                                current.start(false);
                            }
                        } else if (shrinkPass) {
                            // Later parts of a shrink pass add their width to the open line's
                            // offset.
                            current.offset += partWidth;
                        }
                        current.addRange(part);
                        // A last item with penalty -STRUT_HEIGHT is the forced-break marker. The
                        // line is trimmed, given a zero-width BoxVisitor if it holds no break
                        // point, closed and tagged.
                        if (last.isPenalty() && ((SegmentRun) last).getPenalty() == -SegmentRun.STRUT_HEIGHT) {
                            // forced break: close the current line
                            current.trimTrailing();
                            if (!current.hasContent()) {
                                current.addItem(new BoxVisitor(this.currentPosition, 0, this.currentPosition, null, true));
                            }
                            current.finish();
                            maxLineWidth = MathUtil.max(maxLineWidth, lineWidth);
                            lineWidth = 0;
                            StructureTagger.tag(current, "line", null);
                            current = null;
                            lastWasSpace = 0;
                        }
                        continue;
                    }
                    // A part that is not a line becomes its own entry in lines, between the
                    // LineBuilders.
                    lines.addItem(part);
                }
                // Outside shrink and last-line mode, no width bookkeeping is needed for this
                // child.
                if (!shrinkPass && !lastLine) {
                    continue;
                }
                // A child with marker width contributes that width to maxWidth instead of its
                // content width.
                if (markerWidth != -1) {
                    maxWidth = MathUtil.max(maxWidth, markerWidth);
                    continue;
                }
                maxWidth = MathUtil.max(maxWidth, partWidth);
            }
        }
        // The final open line is closed and tagged with the source's line info, unlike lines
        // closed earlier, which get null.
        if (current != null && current.size() != 0) {
            current.finish();
            maxLineWidth = MathUtil.max(maxLineWidth, lineWidth);
            StructureTagger.tag(current, "line", layoutSource.getLineInfo());
        }
        // Both results go to the constraints' position; if both modes are on, the last-line width
        // set second is the one kept.
        if (shrinkPass) {
            constraints.setPosition(maxWidth);
        }
        if (lastLine) {
            constraints.setPosition(maxLineWidth);
        }
    }

    /**
     * Fits every line in order and notifies the block's LineLayout of each fitted line index. It
     * records each line's final segment difference, marks layout done and assembles the output
     * elements.
     */
    private List<RenderItem> collectLines(int disposition, LayoutConstraints constraints) {
        Enumerator cursor = new ListCursor<>(lines);
        lineResults = new LineResult[lines.size()];
        lastLineDifferences = new int[lines.size()];
        // beginParagraph must come before commitLine calls; float placement for each line depends
        // on the lines committed before it.
        LineLayout lineLayout = BlockBox.findContext(this).getLineLayout();
        lineLayout.beginParagraph(this);
        int index = 0;
        while (cursor.hasNext()) {
            ItemList line = (ItemList) cursor.next();
            LineResult result;
            if (!line.isLine()) {
                result = new LineResult();
            } else {
                // The last-line flag is true only for the final entry of lines, and the line's
                // stored startOffset limits the effective position.
                result = layoutLine(constraints, disposition, (LineBuilder) line, !cursor.hasNext(), line.startOffset);
                // Stores the difference of the line's final segment for the code-120 correction in
                // renderLine.
                lastLineDifferences[index] = TypeHelper.tryCast(result.getLine(result.getLineCount() - 1), LineSegment.class).difference;
                lineLayout.commitLine(index);
            }
            lineResults[index] = result;
            index++;
        }
        setLayoutDone(true);
        return assembleLines(disposition, constraints);
    }

    /**
     * Runs the same fitting pass as collectLines but passes 0 as the line offset, and it neither
     * notifies the LineLayout nor refills lastLineDifferences.
     */
    private List<RenderItem> collectLinesFromStart(int disposition, LayoutConstraints constraints) {
        Enumerator cursor = new ListCursor<>(lines);
        lineResults = new LineResult[lines.size()];
        int index = 0;
        while (cursor.hasNext()) {
            ItemList line = (ItemList) cursor.next();
            LineResult result;
            if (!line.isLine()) {
                result = new LineResult();
            } else {
                result = layoutLine(constraints, disposition, (LineBuilder) line, !cursor.hasNext(), 0);
            }
            lineResults[index] = result;
            index++;
        }
        setLayoutDone(true);
        return assembleLines(disposition, constraints);
    }

    /**
     * Fits one line into a fresh LineResult, which the fitter fills through the paragraph field.
     * If a strict fit fails, or the disposition is 70, it retries with looser settings.
     */
    private LineResult layoutLine(LayoutConstraints constraints, int disposition, LineBuilder line, boolean lastLine, int lineOffset) {
        // A new result per line; addGap and addLine write into whatever this field holds, so it
        // must be set before the fitter runs.
        lineResult = new LineResult();
        double tolerance = 1.0;
        LineFitter fitter = new LineFitter(disposition, textAlign, verticalAlign, leadingSpace.measure(this), line.span.getSpan(),
                containerLayout.measure(this), containerWidth, containerIndex, lines.indexOf(line) == 0,
                spacingInfo.getType() == 89 ? 0 : spacingInfo.getValue(), this);
        fitter.layoutContext = constraints;
        // The effective start is the smaller of the current position and the line offset, unless
        // the offset is -1. For example 500 and 300 give 300, and 500 with -1 gives 500.
        effectivePosition = lineOffset != -1 ? MathUtil.min(currentPosition, lineOffset) : currentPosition;
        fitter.setStartOffset(effectivePosition);
        // The justify strategy is chosen for every writing mode except 93; text runs are processed
        // only when the border mode value is also 149.
        int justified = writingMode != 93 ? 1 : 0;
        int hyphenate = justified != 0 && borderInfo.mode.getValue() == 149 ? 1 : 0;
        // leadingDone takes the last-line flag before processing, so text runs are processed for
        // each line up to and including the last, then no more.
        if (hyphenate != 0 && !leadingDone) {
            leadingDone = lastLine;
            processTextRuns(line);
        }
        int strategy = justified != 0 ? LineLayoutBase.STRATEGY_JUSTIFY : LineLayoutBase.STRATEGY_NONE;
        boolean relaxed = getFlowState().getSettings().isRelaxed();
        // The first attempt uses tolerance 1.0; a return of 0 counts as failure.
        int fitted = fitter.fit(line, tolerance, relaxed, strategy);
        // Disposition 70 goes through the retry path even after a success: segments restart at
        // slot 0 and the result is marked not fitted before refitting.
        if (fitted == 0 || disposition == 70) {
            if (fitted > 0) {
                fitter.resetSegments();
                lineResult.setFitted(false);
            }
            // The retry either switches to the relaxed strategy at the same tolerance or raises
            // the tolerance to 5.0; if that also fails, a last try uses 20.0 with relaxation
            // forced on.
            if (hyphenate != 0 && strategy != LineLayoutBase.STRATEGY_NONE) {
                strategy = LineLayoutBase.STRATEGY_RELAXED;
            } else {
                tolerance = 5.0;
            }
            // The results of these retries are not checked further; lineResult.close runs in all
            // cases on this path.
            if (fitter.fit(line, tolerance, relaxed, strategy) == 0) {
                fitter.fit(line, 20.0, true, strategy);
            }
            lineResult.close();
        }
        return lineResult;
    }

    /**
     * Turns fitted lines into the output element list: a BreakOpportunity between lines, wrapped
     * entries for parts that are not lines, spacing sequences for disposition 70, and otherwise a
     * LineBoxItem per segment with optional breaks between segments.
     */
    private List<RenderItem> assembleLines(int disposition, LayoutConstraints constraints) {
        List result = new List<>();
        int lastIndex = -1;
        for (int lineNo = 0; lineNo < lines.size(); lineNo++) {
            // Spacing between lines comes from the parent's createSpacing, so the parent decides
            // the penalty and flags.
            if (lineNo > 0) {
                BreakRule rule = createSpacing();
                result.addItem(new BreakOpportunity(new BlockFormatter(this), rule.getPenalty(), rule.getFlags(), constraints));
            }
            LineResult fitted = lineResults[lineNo];
            ItemList line = lines.get_Item(lineNo);
            // Entries of parts that are not lines are passed on. Those owned by another box get
            // their value wrapped in a position of this layouter, so later rendering comes back
            // through render.
            if (!line.isLine()) {
                List entries = new List<>();
                ListEnumerator cursor = new ListCursor<>(line);
                while (cursor.hasNext()) {
                    FragmentEntry entry = ((RenderItem) cursor.next()).asEntry();
                    if (entry.getOwner() != this) {
                        entry.setValue(createPosition(new LayoutContext(this, entry.getValue())));
                    }
                    entries.addItem(entry);
                }
                result.addRange(entries);
            } else if (line.isLine() && disposition == 70) {
                applyLineSpacing(result, fitted, new FlowCursor(this, lineNo));
            } else {
                int start = 0;
                for (int segNo = 0; segNo < fitted.getLineCount(); segNo++) {
                    // Breaks between segments are allowed only from index marginLeft up to count
                    // minus marginRight. With 5 segments and both margins 2, breaks are added
                    // before segments 2 and 3 only.
                    if (result.size() > 0 && segNo > 0 && segNo >= layoutSource.getMarginLeft()
                            && segNo <= fitted.getLineCount() - layoutSource.getMarginRight()) {
                        BreakRule rule = createSpacing();
                        result.addItem(new BreakOpportunity(new FlowCursor(this, lineNo, lastIndex),
                                rule.getPenalty(), rule.getFlags(), constraints));
                    }
                    // The segment's cursor index is the last item of the segment; the next segment
                    // starts one past it.
                    lastIndex = ((LineSegment) fitted.getLine(segNo)).getIndex();
                    List leading = new List<>();
                    List trailing = new List<>();
                    ListEnumerator cursor = new ListCursor<>(line, start);
                    // Collects opening and closing entries of paired markers, and the leading and
                    // trailing entries of nested line boxes, across the segment so the box can
                    // carry them.
                    while (cursor.nextIndex() <= lastIndex) {
                        LayoutItem item = (LayoutItem) cursor.next();
                        if (TypeHelper.isInstance(item, ElementMarker.class) && ((ElementMarker) item).isPaired()) {
                            if (((ElementMarker) item).isOpening()) {
                                leading.addItem(((ElementMarker) item).getOpening());
                                continue;
                            }
                            trailing.addItem(((ElementMarker) item).getClosing());
                            continue;
                        }
                        if (TypeHelper.isInstance(item, LineBoxItem.class)) {
                            leading.addRange(((LineBoxItem) item).getLeadingEntries());
                            trailing.addRange(((LineBoxItem) item).getTrailingEntries());
                        }
                    }
                    start = lastIndex + 1;
                    LineSegment segment = (LineSegment) fitted.getLine(segNo);
                    Dimension2 space;
                    // Disposition 70 gives min, opt and max widths. With available 1000,
                    // difference 100, shrink 20 and stretch 50 these are 880, 900 and 950; the
                    // other codes give a single width.
                    if (disposition == 70) {
                        space = Dimension2.of(segment.availableWidth - segment.difference - segment.shrink,
                                segment.availableWidth - segment.difference, segment.availableWidth - segment.difference + segment.stretch);
                    } else if (disposition == 23) {
                        space = Dimension2.of(segment.availableWidth - 2 * segment.startIndent);
                    } else if (disposition == 120) {
                        space = Dimension2.of(segment.availableWidth - segment.startIndent);
                    } else {
                        space = Dimension2.of(segment.availableWidth - segment.difference + segment.startIndent);
                    }
                    // The first segment of the paragraph sets the leading position to ascent plus
                    // space before; the final segment sets the trailing position to descent plus
                    // space after.
                    if (lineNo == 0 && segNo == 0) {
                        leadingPos = segment.ascent + segment.spaceBefore;
                        leadingFlag = true;
                    }
                    // Uses the same sum as the next line: height minus ascent is the segment's
                    // descent, and space after is added to it.
                    if (lineNo == lines.size() - 1 && segNo == fitted.getLineCount() - 1) {
                        trailingPos = segment.height - segment.ascent + segment.spaceAfter;
                        trailingFlag = true;
                    }
                    // The box height includes the space before and after, so stacked boxes leave
                    // that space.
                    LineBoxItem box = new LineBoxItem(segment.height + segment.spaceBefore + segment.spaceAfter, leading, trailing, segment, false);
                    box.setSpace(space);
                    result.addItem(box);
                }
            }
        }
        // Under forced new line the final element is removed, whether it is a box or a break.
        if (isForceNewLine()) {
            result.removeAt(result.size() - 1);
        }
        return result;
    }

    /**
     * Replaces a line with a sequence of break items, penalties and glue measured in pointScale
     * units. The min, opt and max line counts of the result are split against the source's left
     * and right margin counts, so the line can take a flexible number of line heights.
     */
    private void applyLineSpacing(List<RenderItem> result, LineResult fitted, BlockFormatter position) {
        int remainingLines = 0;
        int leftLine = 0;
        int multiLine = 0;
        int rightLine = 0;
        int middleLine = 0;
        int leftOffset = layoutSource.getMarginLeft();
        int rightOffset = layoutSource.getMarginRight();
        List strut = new List<>();
        // Case where the margins fit within the minimum. With min 3, opt 4, max 6 and margins 1
        // and 1, remainingLines is 1, leftLine is 2, rightLine is 1, and no multi or middle glue
        // is used.
        if (layoutSource.getMarginLeft() + layoutSource.getMarginRight() <= fitted.getMinLines()) {
            remainingLines = fitted.getMinLines() - (layoutSource.getMarginLeft() + layoutSource.getMarginRight());
            leftLine = fitted.getMaxLines() - fitted.getOptLines();
            rightLine = fitted.getOptLines() - fitted.getMinLines();
        } else if (layoutSource.getMarginLeft() + layoutSource.getMarginRight() <= fitted.getOptLines()) {
            leftLine = fitted.getMaxLines() - fitted.getOptLines();
            rightLine = fitted.getOptLines() - (layoutSource.getMarginLeft() + layoutSource.getMarginRight());
            middleLine = layoutSource.getMarginLeft() + layoutSource.getMarginRight() - fitted.getMinLines();
        } else if (layoutSource.getMarginLeft() + layoutSource.getMarginRight() <= fitted.getMaxLines()) {
            leftLine = fitted.getMaxLines() - (layoutSource.getMarginLeft() + layoutSource.getMarginRight());
            multiLine = layoutSource.getMarginLeft() + layoutSource.getMarginRight() - fitted.getOptLines();
            middleLine = fitted.getOptLines() - fitted.getMinLines();
            leftOffset -= multiLine;
        } else {
            multiLine = fitted.getMaxLines() - fitted.getOptLines();
            middleLine = fitted.getOptLines() - fitted.getMinLines();
            leftOffset = fitted.getOptLines();
            rightOffset = 0;
        }
        // With a right tail and some multi or middle glue, the strut repeated before each later
        // break has a penalty, negated glue, a run and compensating glue; with a right tail alone,
        // it is a single zero penalty.
        if (rightOffset != 0 && (multiLine > 0 || middleLine > 0)) {
            strut.addItem(new SegmentRun(0, LayoutItem.STRUT_HEIGHT, false, position, false));
            strut.addItem(new BoxVisitor(0, -multiLine * pointScale, -middleLine * pointScale, GlueKind.LEFT, position, false));
            strut.addItem(new SegmentRun(multiLine * pointScale, 0, false, position, false));
            strut.addItem(new BoxVisitor(0, multiLine * pointScale, middleLine * pointScale, GlueKind.LEFT, position, false));
        } else if (rightOffset != 0) {
            strut.addItem(new SegmentRun(0, 0, false, position, false));
        }
        // The first break spans leftOffset lines; its final flag is true only when nothing follows
        // it.
        result.addItem(new LineBreakItem(leftOffset * pointScale, position, rightOffset == 0 && multiLine == 0 && middleLine == 0));
        // Glue of multiLine and middleLine line heights sits between the leading break and a
        // second break, whose flag is true only when no right tail follows.
        if (multiLine > 0 || middleLine > 0) {
            result.addItem(new SegmentRun(0, LayoutItem.STRUT_HEIGHT, false, position, false));
            result.addItem(new BoxVisitor(0, multiLine * pointScale, middleLine * pointScale, GlueKind.LEFT, position, false));
            result.addItem(new LineBreakItem(0, position, rightOffset == 0));
        }
        // Each optional line emits the strut, a break, a penalty, glue of one line height in its
        // second value, and another break; the rightLine loop below puts that height in the third
        // value instead.
        for (int k = 0; k < leftLine; k++) {
            result.addRange(strut);
            result.addItem(new LineBreakItem(0, position, false));
            result.addItem(new SegmentRun(0, LayoutItem.STRUT_HEIGHT, false, position, false));
            result.addItem(new BoxVisitor(0, pointScale, 0, GlueKind.LEFT, position, false));
            result.addItem(new LineBreakItem(0, position, false));
        }
        for (int k = 0; k < rightLine; k++) {
            result.addRange(strut);
            result.addItem(new LineBreakItem(pointScale, position, false));
            result.addItem(new SegmentRun(0, LayoutItem.STRUT_HEIGHT, false, position, false));
            result.addItem(new BoxVisitor(0, 0, pointScale, GlueKind.LEFT, position, false));
            result.addItem(new LineBreakItem(0, position, false));
        }
        // Each remaining line adds the strut and a break of one line height.
        for (int k = 0; k < remainingLines; k++) {
            result.addRange(strut);
            result.addItem(new LineBreakItem(pointScale, position, false));
        }
        // The right tail closes the sequence with a break spanning rightOffset lines and a true
        // flag.
        if (rightOffset > 0) {
            result.addRange(strut);
            result.addItem(new LineBreakItem(rightOffset * pointScale, position, true));
        }
    }

    /**
     * The keep, spacing and unbreakability methods below all cast the parent to Positionable and
     * return its answer.
     */
    @Override
    public boolean isUnbreakable() {
        return ((Positionable) getParent()).isUnbreakable();
    }

    @Override
    public KeepRule getKeepWithPrevious() {
        return ((Positionable) getParent()).getKeepWithPrevious();
    }

    @Override
    public KeepRule getKeepWithNext() {
        return ((Positionable) getParent()).getKeepWithNext();
    }

    @Override
    public KeepRule getKeepTogether() {
        return ((Positionable) getParent()).getKeepTogether();
    }

    @Override
    public BreakRule createSpacing() {
        return ((Positionable) getParent()).createSpacing();
    }

    /**
     * getBreakBefore and getBreakAfter return NONE, so both checks are false.
     */
    @Override
    public boolean hasBreakBefore() {
        return !getBreakBefore().isNone();
    }

    @Override
    public boolean hasBreakAfter() {
        return !getBreakAfter().isNone();
    }

    /**
     * The paragraph adds no break rule of its own; breaks come from the parent's spacing.
     */
    @Override
    public BreakRule getBreakAfter() {
        return BreakRule.NONE;
    }

    @Override
    public BreakRule getBreakBefore() {
        return BreakRule.NONE;
    }

    /**
     * Snaps a vertical offset to a whole number of lines of the item's line and scales it back by
     * pointScale.
     */
    @Override
    public int snapOffset(int offset, LayoutItem item) {
        FlowCursor cursor = (FlowCursor) item.getValue();
        // The offset is biased 0.4 of a line toward zero before rounding. With pointScale 12000,
        // 30000 gives 2.5 - 0.4 = 2.1, which rounds to 2; -30000 gives -2.1, which rounds to -2.
        int lineNumber = TypeHelper.computeValue(MathUtil.round((double) offset / pointScale
                + (offset > 0 ? -0.4 : 0.4)), 14);
        return lineResults[cursor.getIndex()].getOffsetAt(lineNumber) * pointScale;
    }

    @Override
    public void applyGlue(BoxVisitor glue) {}

    /**
     * itemIndex is ignored; the two-argument form builds the same list.
     */
    @Override
    public List<RenderItem> collectLineItems(List<RenderItem> result, int disposition, int itemIndex) {
        return collectLineItems(result, disposition);
    }

    /**
     * Builds a LineBoxItem per fitted segment of every line, with optional zero penalties between
     * segments. It returns a new list and does not use the result argument.
     */
    @Override
    public List<RenderItem> collectLineItems(List<RenderItem> result, int disposition) {
        List lineItems = new List<>();
        for (int lineNo = 0; lineNo < lines.size(); lineNo++) {
            LineResult fitted = lineResults[lineNo];
            for (int segNo = 0; segNo < fitted.getLineCount(); segNo++) {
                // A penalty is added only when the output node is breakable and the segment index
                // lies between the left margin count and the segment count minus the right margin
                // count.
                if (!((Positionable) outputNode).isUnbreakable() && segNo >= layoutSource.getMarginLeft()
                        && segNo <= fitted.getLineCount() - layoutSource.getMarginRight()) {
                    lineItems.addItem(new SegmentRun(0, 0, false, new BlockFormatter(this), false));
                }
                LineSegment segment = (LineSegment) fitted.getLine(segNo);
                Dimension2 space;
                // Width rules match assembleLines, except that here codes 23 and 251 both take the
                // available width minus twice the start indent.
                if (disposition == 70) {
                    space = Dimension2.of(segment.availableWidth - segment.difference - segment.shrink, segment.availableWidth - segment.difference,
                            segment.availableWidth - segment.difference + segment.stretch);
                } else if (disposition != 23 && disposition != 251) {
                    if (disposition == 120) {
                        space = Dimension2.of(segment.availableWidth - segment.startIndent);
                    } else {
                        space = Dimension2.of(segment.availableWidth - segment.difference + segment.startIndent);
                    }
                } else {
                    space = Dimension2.of(segment.availableWidth - 2 * segment.startIndent);
                }
                // A nonzero adjustment ratio passes the available width minus the difference as
                // the third value; otherwise 0 is passed.
                lineItems.addItem(new LineBoxItem(segment.height, space, segment.ratio != 0.0 ? segment.availableWidth - segment.difference : 0, segment, false));
            }
        }
        return lineItems;
    }

    /**
     * Walks the line's items after its prefix and records a MarkerRange whenever the owning
     * renderer changes. It gathers runs of break points with their after items and their text,
     * then hands the ranges to applyMarkerRanges.
     */
    private void processTextRuns(LineBuilder line) {
        ListEnumerator cursor = new ListCursor<>(line, line.prefixCount);
        List markers = new List<>();
        ElementRenderer renderer = null;
        while (cursor.hasNext()) {
            LayoutItem item = (LayoutItem) cursor.next();
            // An item without an owner ends the walk, so items after it get no ranges.
            if (item.getOwner() != renderer) {
                renderer = (ElementRenderer) item.getOwner();
                if (renderer == null) {
                    break;
                }
                markers.addItem(new MarkerRange(renderer, cursor.currentIndex()));
            } else if (renderer == null) {
                break;
            }
            // A run starts at a break point that is not an after item and absorbs following break
            // points, which add text, and after items, which are counted; any other item ends the
            // run.
            if (item.isBreakPoint() && !item.isAfter()) {
                int textCount = 1;
                int trailingCount = 0;
                ManagedStringBuilder text = new ManagedStringBuilder();
                text.append(renderer.getText(item.getValue()));
                while (cursor.hasNext()) {
                    LayoutItem next = (LayoutItem) cursor.next();
                    if (next.isBreakPoint() && !next.isAfter()) {
                        if (renderer != next.getOwner()) {
                            renderer = (ElementRenderer) next.getOwner();
                            markers.addItem(new MarkerRange(renderer, cursor.currentIndex()));
                        }
                        textCount++;
                        text.append(renderer.getText(next.getValue()));
                        continue;
                    }
                    // An item that is neither is stepped back over so the outer loop handles it
                    // next.
                    if (!next.isAfter()) {
                        cursor.previous();
                        break;
                    }
                    if (renderer != next.getOwner()) {
                        renderer = (ElementRenderer) next.getOwner();
                        markers.addItem(new MarkerRange(renderer, cursor.currentIndex()));
                    }
                    trailingCount++;
                }
                ThresholdCursor marker = createMarker(text);
                if (marker != null) {
                    for (int k = 0; k < textCount + trailingCount; k++) {
                        cursor.previous();
                    }
                    for (int k = 0; k < textCount + trailingCount; k++) {
                        LayoutItem entry = (LayoutItem) cursor.next();
                        if (entry.isBreakPoint() && !entry.isAfter()) {
                            ((ElementRenderer) entry.getOwner()).applyMarker(entry.getValue(), marker);
                        }
                    }
                }
            }
        }
        // Ranges are applied once per line after the whole walk, so indices recorded during the
        // walk still match the line.
        applyMarkerRanges(line, markers);
    }

    /**
     * Replaces each renderer range of the line with its transformed items when the renderer
     * accepts them. It tracks how far later ranges moved and clears the marker list afterwards.
     */
    private void applyMarkerRanges(LineBuilder line, List<MarkerRange> markers) {
        ListEnumerator cursor = new ListCursor<>(markers);
        int shift = 0;
        while (cursor.hasNext()) {
            MarkerRange range = (MarkerRange) cursor.next();
            int start = range.startIndex;
            int end;
            // A range ends where the next one starts; the cursor is stepped back so the next range
            // is still read by the outer loop.
            if (cursor.hasNext()) {
                end = ((MarkerRange) cursor.next()).startIndex;
                cursor.previous();
            } else {
                // The last range ends before the suffix items. The line's size already includes
                // the growth so far, so the shift is taken off to get an unshifted index.
                end = line.size() - line.suffixCount - shift;
            }
            List content = line.getRange(start + shift, end - start);
            // Indices are shifted by earlier growth. If ranges start at 2 and 6 and the first 4
            // items become 5, shift is 1 and the second range starts at 7.
            if (range.renderer.canTransform(content)) {
                List transformed = range.renderer.transform(content, baseLine);
                line.getRange(start + shift, end + shift).clear();
                line.insertRange(start + shift, transformed);
                shift += transformed.size() - (end - start);
            }
        }
        // The caller's list is emptied.
        markers.clear();
    }

    /**
     * Breaking before or after this layouter is allowed whether or not the break is forced.
     */
    @Override
    protected boolean canBreakBefore(boolean forced) {
        return true;
    }

    @Override
    protected boolean canBreakAfter(boolean forced) {
        return true;
    }

    private ThresholdCursor createMarker(ManagedStringBuilder text) {
        return null;
    }

    /**
     * Renders positions in order. Each LineSegment is rendered as a line. Runs of other positions
     * that share a parent box are gathered and rendered as block content when the box changes, a
     * line arrives or input ends.
     */
    @Override
    public <T> void render(NodeEnumerator<T> enumerator, LayoutConstraints constraints) {
        List pending = new List<>();
        Box pendingBox = null;
        while (enumerator.hasNext()) {
            BlockFormatter position = enumerator.nextPosition();
            // Pending block content is flushed before a line, so output keeps the order of the
            // positions.
            LineSegment segment = TypeHelper.tryCast(position, LineSegment.class);
            if (segment != null) {
                if (pending.size() != 0) {
                    renderBlockContent(constraints, false, pending);
                    pending.clear();
                }
                renderLine(constraints, segment, !enumerator.hasNext());
                continue;
            }
            // Positions of other types are skipped.
            if (TypeHelper.isInstance(position, LayoutContext.class)) {
                if (pending.size() == 0) {
                    pendingBox = position.getParentPosition().getBox();
                } else if (position.getParentPosition().getBox() != pendingBox) {
                    renderBlockContent(constraints, false, pending);
                    pending.clear();
                    pendingBox = position.getParentPosition().getBox();
                }
                pending.addItem(position.getParentPosition());
            }
        }
        // Only the final pending batch is rendered with the last flag set.
        if (pending.size() != 0) {
            renderBlockContent(constraints, true, pending);
        }
        // The current area is cleared so nothing added later reaches the final line area.
        setCurrentArea((Area) null);
    }

    /**
     * Builds one LineArea for a fitted segment. It adjusts indents, skips prefix, suffix and some
     * edge items, renders the child boxes of the item range into the area, sets a baseline from
     * floats when possible and adds the area to the output.
     */
    private void renderLine(LayoutConstraints constraints, LineSegment segment, boolean last) {
        ItemList line = lines.get_Item(segment.lineIndex);
        int start = segment.startIndex;
        int end = segment.getIndex();
        // Extra room past the fitted start is split by align code: 23 and 251 give half to each
        // indent, and 120 gives all of it to the start. Position 800 against 600 gives 100 each.
        if (constraints.getPosition() > effectivePosition) {
            switch (textAlign) {
                case 23:
                case 251:
                    {
                        int half = (constraints.getPosition() - effectivePosition) / 2;
                        segment.startIndent += half;
                        segment.endIndent += half;
                        break;
                    }
                case 120:
                    segment.startIndent += constraints.getPosition() - effectivePosition;
                    break;
                default:
                    break;
            }
        }
        // For the code-120 last line, the start indent drops by the segment's difference minus the
        // recorded one. With 300 and 250, it drops by 50.
        if (textAlign == 120 && end == line.size() - 1) {
            segment.startIndent -= segment.difference - lastLineDifferences[segment.lineIndex];
        }
        // Segments that end before the line's last item use textAlign; the final segment uses
        // verticalAlign.
        LineArea area = new LineArea(segment.getIndex()
                < line.size() - 1 ? textAlign : verticalAlign, segment.difference, segment.stretch, segment.shrink);
        if (segment.startIndent != 0) {
            area.setTrait(Trait.START_INDENT, Integer.valueOf(segment.startIndent));
        }
        if (segment.endIndent != 0) {
            area.setTrait(Trait.END_INDENT, Integer.valueOf(segment.endIndent));
        }
        area.setHeight(segment.height);
        area.setWidth(segment.availableWidth);
        area.setLineIndex(lineIndex);
        area.setTrait(Trait.SPACE_BEFORE, Integer.valueOf(segment.spaceBefore));
        area.setTrait(Trait.SPACE_AFTER, Integer.valueOf(segment.spaceAfter));
        layoutResult.setLineMetrics(segment.height, segment.ascent);
        // The first segment skips the builder's prefix items, and a segment ending at the last
        // item skips the suffix items and loses the trailing space from its width. With prefix 2,
        // suffix 3 and size 20, the range becomes 2 to 16.
        if (TypeHelper.isInstance(line, LineBuilder.class)) {
            LineBuilder builder = (LineBuilder) line;
            start += start == 0 ? builder.prefixCount : 0;
            if (end == builder.size() - 1) {
                end -= builder.suffixCount;
                area.setWidth(area.getWidth() - trailingSpace.measure(this));
            }
        }
        // The segment's last item decides the last box. Under wrap modes 63, 60 and 62, trailing
        // glue is excluded and the owner of the item before it becomes the last box.
        ListEnumerator cursor = new ListCursor<>(line, end);
        LayoutItem lastItem = (LayoutItem) cursor.next();
        Box lastBox = lastItem.getOwner();
        if (lastItem.isGlue() && (wrapMode == 63 || wrapMode == 60 || wrapMode == 62)) {
            end--;
            cursor.previous();
            if (cursor.hasPrevious()) {
                lastBox = ((LayoutItem) cursor.previous()).getOwner();
            }
        }
        // Under wrap modes 63, 60 and 61, the start moves forward to the first break point item of
        // the segment.
        if (wrapMode == 63 || wrapMode == 60 || wrapMode == 61) {
            ListEnumerator scan = new ListCursor<>(line, start);
            while (scan.hasNext() && !((LayoutItem) scan.next()).isBreakPoint()) {
                start++;
            }
        }
        // The range end is exclusive, so end + 1 includes the last item.
        NodeEnumerator nodes = new RangeNodeEnumerator<>(line, start, end + 1);
        // Children render with the segment's ratios and with first and last flags that pass from
        // one child to the next; the last-box flag is set only for the matching box.
        LayoutConstraints childConstraints = new LayoutConstraints(0, constraints);
        childConstraints.setLayoutResult(layoutResult);
        childConstraints.setSpaceRatio(segment.secondaryRatio);
        childConstraints.setAdjustmentRatio(segment.ratio);
        childConstraints.setFirstFlag(new MutableBoolean(true));
        childConstraints.setLastFlag(new MutableBoolean(false));
        childConstraints.setFlag(256, true);
        setCurrentArea(area);
        attachConstraints(childConstraints);
        Box child;
        // Setting flag 128 here marks the box that owns the segment's final item.
        while ((child = nodes.nextBox()) != null) {
            childConstraints.setFlag(128, child == lastBox);
            child.render(nodes, childConstraints);
            childConstraints.setFirstFlag(childConstraints.getLastFlag());
            childConstraints.setLastFlag(new MutableBoolean(false));
        }
        List children = area.getChildren();
        LineLayout lineLayout = BlockBox.findContext(this).getLineLayout();
        // A baseline is taken from floats only when the LineLayout has no pending entries, the
        // paragraph is not inside a float and the area received children.
        if (lineLayout.getPendingCount() == 0 && !isInsideFloat(getParent())) {
            int currentIndex = lineLayout.getCurrentIndex();
            if (children.size() > 0) {
                FloatEntry[] floats = {null};
                int baseline = lineLayout.getFloatOffset(currentIndex, floats);
                FloatEntry floatEntry = floats[0];
                InlineBlockBox inlineBlock = findInlineBlock(getParent());
                // A float offset beyond the start position becomes the baseline.
                if (baseline != 0 && baseline > startPosition) {
                    area.setBaseline(baseline);
                    // The start position is taken off unless the float's box and the inline block
                    // share the same ancestor three levels up; any missing ancestor also leads to
                    // the subtraction.
                    if (inlineBlock == null || floatEntry == null || floatEntry.getBox().getParent() == null
                            || floatEntry.getBox().getParent().getParent() == null
                            || floatEntry.getBox().getParent().getParent().getParent() == null
                            || inlineBlock.getParent() == null || inlineBlock.getParent().getParent() == null
                            || inlineBlock.getParent().getParent().getParent() == null
                            || floatEntry.getBox().getParent().getParent().getParent() != inlineBlock.getParent().getParent().getParent()) {
                        area.setBaseline(area.getBaseline() - startPosition);
                    }
                }
                // An enclosing inline block takes the area's baseline, whether or not it was
                // changed above.
                if (inlineBlock != null) {
                    inlineBlock.setBaseline(area.getBaseline());
                }
            }
        }
        // Pending space lengthens every line except the last line of the last fragment.
        if (constraints.getPendingSpace() > 0 && (!constraints.isLastFragment() || !last)) {
            area.setHeight(area.getHeight() + constraints.getPendingSpace());
        }
        area.finalizeLayout();
        // Only areas with a non-negative id are registered with the tracker.
        if (area.getId() >= 0) {
            AreaTracker.register(area);
        }
        // Under forced new line, areas that received children are not added to the output.
        if (isForceNewLine()) {
            if (area.getChildren().size() == 0) {
                outputNode.addArea(area);
            }
        } else {
            outputNode.addArea(area);
        }
    }

    /**
     * Returns the box itself or its nearest TableCell ancestor, or null.
     */
    private TableCell findTableCell(Box box) {
        if (box == null) {
            return null;
        }
        TableCell cell = TypeHelper.tryCast(box, TableCell.class);
        if (cell != null) {
            return cell;
        }
        return findTableCell(box.getParent());
    }

    /**
     * Returns the box itself or its nearest InlineBlockBox ancestor, or null when none exists or
     * the box is null.
     */
    private InlineBlockBox findInlineBlock(Box box) {
        if (box == null) {
            return null;
        }
        InlineBlockBox inlineBlock = TypeHelper.tryCast(box, InlineBlockBox.class);
        if (inlineBlock != null) {
            return inlineBlock;
        }
        return findInlineBlock(box.getParent());
    }

    /**
     * Renders each child box of a batch into its own new LineArea, which is registered and added
     * to the output.
     */
    private void renderBlockContent(LayoutConstraints constraints, boolean last, List<BlockFormatter> positions) {
        Box lastBox = null;
        // The last-box flag applies only to the final batch, and only when the constraints mark
        // the last fragment.
        if (last) {
            lastBox = positions.get_Item(positions.size() - 1).getLeafBox();
        }
        NodeEnumerator nodes = new NodeEnumerator<>(new ListCursor<>(positions));
        LayoutConstraints childConstraints = new LayoutConstraints(0, constraints);
        childConstraints.setFirstFlag(new MutableBoolean(true));
        childConstraints.setLastFlag(new MutableBoolean(false));
        childConstraints.setFlag(256, true);
        Box child;
        while ((child = nodes.nextBox()) != null) {
            // Every child box gets a fresh area, which becomes the current area before the child
            // renders into it.
            LineArea area = new LineArea();
            setCurrentArea(area);
            LayoutConstraints areaConstraints = new LayoutConstraints(0, constraints);
            areaConstraints.setLayoutResult(layoutResult);
            attachConstraints(areaConstraints);
            // Flags 128 and 1024 are set on the shared child constraints; first and last flags
            // then pass to the next child, as in renderLine.
            childConstraints.setFlag(128, constraints.isLastFragment() && child == lastBox);
            childConstraints.setFlags(1024);
            childConstraints.setSpaceRatio(constraints.getSpaceRatio());
            child.render(nodes, childConstraints);
            childConstraints.setFirstFlag(childConstraints.getLastFlag());
            childConstraints.setLastFlag(new MutableBoolean(false));
            area.finalizeInline();
            if (area.getId() >= 0) {
                AreaTracker.register(area);
            }
            outputNode.addArea(area);
        }
    }

    /**
     * Index must be within the lines of the latest collectLines pass.
     */
    public int getLastLineDifference(int index) {
        return lastLineDifferences[index];
    }

    /**
     * Lowers the stored difference, which changes the correction renderLine applies to that
     * code-120 last line.
     */
    public void reduceLastLineDifference(int amount, int index) {
        lastLineDifferences[index] -= amount;
    }

    /**
     * Only InlineParentArea instances are added to the current area; other areas are dropped.
     */
    @Override
    public void addArea(Area area) {
        if (TypeHelper.isInstance(area, InlineParentArea.class)) {
            Area target = getArea();
            // When the style has a background, it is painted onto the target before each inline
            // child is added.
            if (getComputedStyle().hasBackground()) {
                paintBackground(target, getComputedStyle().getBackground().resolve(false), getComputedStyle().getBackgroundPosition());
            }
            target.addChild(area);
        }
    }

    /**
     * This method and the two below report true.
     */
    @Override
    public boolean isLineContainer() {
        return true;
    }

    @Override
    public boolean isInlineContainer() {
        return true;
    }

    @Override
    public boolean isParagraph() {
        return true;
    }

    /**
     * Line breaker for one line of the paragraph. It extends LineLayoutBase and writes segments
     * and gaps into the paragraph's current lineResult, asks the block's LineLayout for
     * float-aware breaks, and can throw RelayoutException when content overflows past a marker.
     */
    public static class LineFitter extends LineLayoutBase {
        /**
         * Demerits above this are treated as too large in selectBreak under align mode 70.
         */
        private static double infinityLimit = 1E07;
        public LayoutConstraints layoutContext;
        private ParagraphLayouter paragraph;
        private int alignMode;
        /**
         * Slot in lineResult and count of segments already placed in it; -1 means the next segment
         * starts slot 0.
         */
        private int segmentIndex;
        private int segmentCount;
        private int leadingSpace;
        private int targetWidth;
        private int paddingSpace;
        private int borderSpace;
        /**
         * Hints from the most recent ElementMarker metrics; getBreaks and onLineBuilt use them in
         * place of the target width.
         */
        private int lineIndexHint;
        private int lineWidthHint = 0;
        /**
         * Float mode code resolved from the parent; it selects the clearance rule used in
         * resolveBreak.
         */
        private int lineRule;
        private LineLayout lineStyle;
        private BlockContainerBox floatNode = null;
        private int floatIndex = 0;
        /**
         * Line start recorded by onOverflow; -1 means no overflow has occurred, and clearance
         * applies only to lines after it.
         */
        private int floatStart = -1;

        /**
         * The target width, padding and border values are used when breaking lines and sizing
         * their height. In non-standards mode, createSegment builds its fixed ascent and descent
         * from them.
         */
        public LineFitter(int alignMode, int textAlign, int lastAlign, int leadingSpace, int span, int targetWidth,
                int paddingSpace, int borderSpace, boolean firstLine, int lineHeight, ParagraphLayouter paragraph) {
            super(textAlign, lastAlign, firstLine, false, lineHeight);
            this.alignMode = alignMode;
            this.leadingSpace = leadingSpace;
            this.targetWidth = targetWidth;
            this.paddingSpace = paddingSpace;
            this.borderSpace = borderSpace;
            this.paragraph = paragraph;
            segmentIndex = -1;
            BlockContext blockContext = BlockBox.findContext(paragraph);
            // One-element arrays let resolveFloatMode return a float container and index, which
            // are read back right after.
            BlockContainerBox[] floatNodes = {floatNode};
            int[] floatIndexes = {floatIndex};
            lineRule = LineLayout.resolveFloatMode(paragraph.getParent(), blockContext, floatNodes, floatIndexes);
            floatNode = floatNodes[0];
            floatIndex = floatIndexes[0];
            lineStyle = blockContext.getLineLayout();
        }

        public int getTargetWidth() {
            return targetWidth;
        }

        public int getBorderSpace() {
            return borderSpace;
        }

        /**
         * Records the gap ratio for the given index in the line's result.
         */
        @Override
        public void addGap(int index, double ratio) {
            paragraph.lineResult.setWidthAt(index, ratio);
        }

        /**
         * Scans backward from the index for an ElementMarker and returns its index, or -1.
         */
        private int findPrevMarker(int index) {
            for (; index >= 0; index--) {
                if (TypeHelper.tryCast(items.get_Item(index), ElementMarker.class) != null) {
                    return index;
                }
            }
            return -1;
        }

        /**
         * On overflow after a marker, records the start and builds metrics that carry the needed
         * width. The width also becomes the float's minimum, and the RelayoutException aborts this
         * fit. Without a marker, it returns and fitting goes on.
         */
        @Override
        protected void onOverflow(int index, int start, int bound, boolean secondPass) {
            int markerIndex = findPrevMarker(index);
            if (markerIndex != -1) {
                floatStart = start;
                paragraph.suppressed = true;
                InlineMetrics metrics = paragraph.createLayoutResult();
                metrics.setRequiredWidth(bound);
                if (floatNode != null) {
                    floatNode.setMinWidth(bound);
                }
                throw new RelayoutException(secondPass, metrics, markerIndex);
            }
        }

        /**
         * Returns the indent a line needs to clear floats, or 0. Codes 19, 39 and 135 give full,
         * left and right clearance after the overflow line. Code 95 lets the first over-full line
         * start at the float offset when a marker allows it.
         */
        private int resolveBreak(int[] positions, LineBreaks breaks, int[] remaining, int lineNumber,
                boolean[] flags) {
            int indent = 0;
            // Inactive breaks never give an indent.
            if (!breaks.isActive()) {
                return 0;
            }
            // Clearance marks the float as cleared so it is not cleared again.
            switch (lineRule) {
                case 19:
                    if (lineNumber > floatStart) {
                        indent = breaks.getClearance();
                        if (floatNode != null) {
                            floatNode.cleared = true;
                        }
                    }
                    break;
                case 39:
                    if (lineNumber > floatStart && breaks.hasLeftFloat()) {
                        indent = breaks.getLeftClearance();
                        if (floatNode != null) {
                            floatNode.cleared = true;
                        }
                    }
                    break;
                case 135:
                    if (lineNumber > floatStart && breaks.hasRightFloat()) {
                        indent = breaks.getRightClearance();
                        if (floatNode != null) {
                            floatNode.cleared = true;
                        }
                    }
                    break;
                default:
                    break;
            }
            if (indent != 0) {
                return indent;
            }
            // Only code 95 goes on past this point.
            if (lineRule != 95) {
                return 0;
            }
            int line = paragraph.writingMode == 93 ? 1 : 0;
            // Requires a first line that is over-full, no overflow line yet, no blocked side and a
            // writing mode other than 93.
            if (paragraph.writingMode != 93 && remaining[0] < 0 && lineNumber != floatStart && !breaks.isLeftBlocked()
                    && !breaks.isRightBlocked() && floatStart == -1 && lineNumber == 0) {
                // Finds the marker at or before the current position; none found leaves the indent
                // 0.
                int itemIndex = findPrevSegment(positions[0]);
                if (itemIndex >= 0) {
                    // A marker owned by an inline block, with no BoxVisitor before the position,
                    // moves the break back one item and uses the float offset; flags[0] is cleared
                    // when that marker has zero width.
                    if (TypeHelper.isInstance(((ElementMarker) items.get_Item(itemIndex)).getOwner(),
                            InlineBlockBox.class) && !containsLeadingSpace(positions[0])) {
                        if (((ElementMarker) items.get_Item(itemIndex)).getWidth() == 0) {
                            flags[0] = false;
                        }
                        positions[0]--;
                        indent = breaks.getFloatOffset();
                    } else {
                        // Otherwise the float offset applies when a later marker index is before
                        // the position, or when no marker lies before this one.
                        if (line == 0) {
                            int marker = findNextMarker(positions[0] + 1);
                            if (marker != -1 && marker < positions[0] || findPrevSegment(itemIndex - 1) == -1) {
                                line = 1;
                            }
                        }
                        if (line != 0) {
                            indent = breaks.getFloatOffset();
                        }
                    }
                }
            }
            return indent;
        }

        /**
         * True when any of the first count items is a BoxVisitor.
         */
        private boolean containsLeadingSpace(int count) {
            for (int k = 0; k < count; k++) {
                if (TypeHelper.isInstance(items.get_Item(k), BoxVisitor.class)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The clearance is dropped when the LineLayout cannot move forward by one more than it.
         */
        @Override
        protected int adjustBreak(int[] positions, LineBreaks breaks, int[] remaining, int lineNumber,
                boolean[] flags) {
            int indent = resolveBreak(positions, breaks, remaining, lineNumber, flags);
            if (indent != 0 && !lineStyle.canAdvance(indent + 1)) {
                indent = 0;
            }
            return indent;
        }

        /**
         * Resets the block's LineLayout at the start of each fit.
         */
        @Override
        protected void resetLineStyle() {
            lineStyle.reset();
        }

        /**
         * Scans forward from the index for an ElementMarker. An index of 0 or below gives -1
         * without a scan, and so does a RuntimeException during the scan.
         */
        private int findNextMarker(int index) {
            if (index != 0 && index >= 0) {
                try {
                    for (; index < items.size(); index++) {
                        if (TypeHelper.tryCast(items.get_Item(index), ElementMarker.class) != null) {
                            return index;
                        }
                    }
                    return -1;
                } catch (RuntimeException e) {
                    return -1;
                }
            }
            return -1;
        }

        /**
         * Scans backward like findPrevMarker, but an index of 0 or below gives -1 without a scan,
         * so item 0 is only checked when the scan starts above it.
         */
        private int findPrevSegment(int index) {
            if (index != 0 && index >= 0) {
                for (; index >= 0; index--) {
                    if (TypeHelper.tryCast(items.get_Item(index), ElementMarker.class) != null) {
                        return index;
                    }
                }
                return -1;
            }
            return -1;
        }

        /**
         * An ElementMarker with metrics sets both hints; one without metrics clears only the width
         * hint, so the ascent hint stays.
         */
        @Override
        protected void onItem(LineBreakItem item) {
            super.onItem(item);
            ElementMarker marker = TypeHelper.tryCast(item, ElementMarker.class);
            if (marker != null) {
                InlineMetrics metrics = marker.getMetrics();
                if (metrics != null) {
                    lineIndexHint = metrics.getAscent();
                    lineWidthHint = metrics.getExtent();
                } else {
                    lineWidthHint = 0;
                }
            }
        }

        /**
         * Break width is the target width, or the ascent hint when the target is 0; a positive
         * width hint wins. Target 0 with hint 900 gives 900, and a width hint of 400 gives 400.
         */
        @Override
        protected LineBreaks getBreaks(int position) {
            int width = targetWidth == 0 ? lineIndexHint : targetWidth;
            if (lineWidthHint > 0) {
                width = lineWidthHint;
            }
            return lineStyle.getBreaks(position, width, lineLengths, layoutContext, floatIndex);
        }

        /**
         * Reports a built line's width to the block's LineLayout, using the same width rules as
         * getBreaks.
         */
        @Override
        protected void onLineBuilt(int lineNumber, ItemList line, int lineOffset) {
            int width = targetWidth == 0 ? lineIndexHint : targetWidth;
            if (lineWidthHint > 0) {
                width = lineWidthHint;
            }
            // Under forced new line, line numbers are shifted down by one before they are
            // reported.
            if (paragraph.isForceNewLine()) {
                lineNumber--;
            }
            LineLayout lineLayout = BlockBox.findContext(paragraph).getLineLayout();
            if (lineLayout != null) {
                if (lineLayout.getCurrentFloat() != null && lineNumber == 1 && lineLayout.getCurrentFloat().getBox().isInlineContent()) {
                    Zoom zoom = lineLayout.getCurrentFloat().getBox().getParent().getParent().getZoom();
                    Iterator iterator = line.iterator();
                    while (iterator.hasNext()) {
                        ElementMarker marker = TypeHelper.tryCast((RenderItem) iterator.next(), ElementMarker.class);
                        if (marker != null && marker.getOwner().getZoom() == zoom) {
                            lineLayout.setWidth(width);
                            return;
                        }
                    }
                }
                // Lines are recorded relative to the line offset.
                lineLayout.recordLine(lineNumber - lineOffset, width);
            }
        }

        /**
         * Turns one chosen breakpoint into a LineSegment. It splits the leftover width into
         * indents by align code and sets the adjustment ratio, then stores the segment in the next
         * free slot of lineResult.
         */
        @Override
        public void addLine(LineLayoutBase.Breakpoint breakpoint, ItemList line, int lineCount) {
            int difference = breakpoint.difference;
            int align = breakpoint.line < lineCount ? alignment : lastAlignment;
            int startIndent;
            int endIndent;
            // Codes 23 and 251 split the difference: 301 gives 150 and 150 by integer division. A
            // negative difference with justification 0 goes entirely to the end indent, so -40
            // gives 0 and -40.
            switch (align) {
                case 23:
                case 251:
                    if (difference < 0 && paragraph.layoutSource.getLineProps().justification.getValue() == 0) {
                        startIndent = 0;
                        endIndent = difference;
                        break;
                    }
                    startIndent = difference / 2;
                    endIndent = startIndent;
                    break;
                case 70:
                    startIndent = 0;
                    endIndent = 0;
                    break;
                case 73:
                    startIndent = 0;
                    endIndent = difference > 0 ? difference : 0;
                    break;
                case 120:
                    startIndent = difference > 0 ? difference : 0;
                    endIndent = 0;
                    break;
                default:
                    startIndent = 0;
                    endIndent = 0;
                    break;
            }
            int offset = startIndent + (breakpoint.line == 1 && firstLine && paragraph.isFirstLine ? leadingSpace : 0);
            // Code 70 keeps the breakpoint ratio. Other codes keep it only when the line is
            // over-full within its shrink: -30 with shrink 50 keeps it, while -60 or any
            // non-negative difference gives 0.
            double ratio = align != 70 && (difference >= 0 || -difference > breakpoint.shrink) ? 0.0 : breakpoint.ratio;
            // The first segment after creation or resetSegments starts slot 0.
            if (segmentIndex == -1) {
                segmentIndex = 0;
                segmentCount = 0;
            }
            // A slot holds countAt segments; once it is full, the next slot is used.
            if (segmentCount == paragraph.lineResult.countAt(segmentIndex)) {
                segmentIndex++;
                segmentCount = 0;
            }
            // A later line starts one item past the previous break. Only the first segment in a
            // slot subtracts the builder's span remaining from its shrink.
            LineSegment segment = createSegment(line, breakpoint.line > 1 ? breakpoint.previous.position + 1 : 0, breakpoint.position,
                    breakpoint.shrink - (segmentCount > 0 ? 0 : ((LineBuilder) line).span.getSpanRemaining()), breakpoint.stretch,
                    difference, ratio, offset, endIndent);
            paragraph.lineResult.setSegment(segment, segmentIndex);
            segmentCount++;
        }

        public void resetSegments() {
            segmentIndex = -1;
        }

        /**
         * Computes the line's ascent and descent from the metrics of its ElementMarkers, applies
         * the fixed strut in non-standards mode and the minimum height, and stores the resulting
         * height as the paragraph's pointScale.
         */
        private LineSegment createSegment(ItemList line, int start, int end, int shrink, int stretch, int difference,
                double ratio, int startIndent, int endIndent) {
            int spaceBefore = 0;
            int spaceAfter = 0;
            int maxAscent = 0;
            int maxDescent = 0;
            int minHeight = 0;
            int first = 1;
            ListEnumerator cursor = new ListCursor<>(line, start);
            for (int index = start; index <= end; index++) {
                LayoutItem item = (LayoutItem) cursor.next();
                // Only ElementMarkers that carry metrics affect the height.
                if (TypeHelper.isInstance(item, ElementMarker.class)) {
                    InlineMetrics metrics = ((ElementMarker) item).getMetrics();
                    if (metrics != null) {
                        // Markers with fixed alignment 14 or 4 only raise the minimum height.
                        if (metrics.hasFixedAlignment() && (metrics.getAlignment() == 14 || metrics.getAlignment() == 4)) {
                            minHeight = MathUtil.max(metrics.getHeight(), minHeight);
                        } else if (paragraph.layoutSource.getLineStacking() == 30 || metrics.getAlignMode() == 0) {
                            int shift = metrics.getBaselineShift();
                            int ascent = metrics.getAscent();
                            int descent = metrics.getDescent();
                            // Leading is split in two, with the odd unit going to the descent.
                            // Line height 1200, ascent 800 and descent 200 give 900 and 300;
                            // leading 201 splits into 100 and 101.
                            int halfLeading = (metrics.getLineHeight() - ascent - descent) / 2;
                            int otherHalf = metrics.getLineHeight() - ascent - descent - halfLeading;
                            int itemAscent = ascent + halfLeading;
                            int itemDescent = descent + otherHalf;
                            // A baseline shift moves height from descent to ascent, and neither
                            // may go below 0. A shift of 50 turns 900 and 300 into 950 and 250.
                            if (shift != 0) {
                                itemAscent += shift;
                                itemDescent -= shift;
                                if (itemDescent < 0) {
                                    itemDescent = 0;
                                }
                                if (itemAscent < 0) {
                                    itemAscent = 0;
                                }
                            }
                            // The first counted marker seeds the maxima, so a line with none keeps
                            // 0 and 0.
                            if (first != 0) {
                                first = 0;
                                maxAscent = itemAscent;
                                maxDescent = itemDescent;
                            } else {
                                maxAscent = MathUtil.max(maxAscent, itemAscent);
                                maxDescent = MathUtil.max(maxDescent, itemDescent);
                            }
                        }
                    }
                }
            }
            int lineAscent = maxAscent;
            int lineDescent = maxDescent;
            // Outside standards mode, half the space left after padding and border is taken as a
            // minimum ascent and descent. Target 1000 with padding and border of 100 each gives at
            // least 500 each.
            if (!paragraph.standardsMode) {
                int fixedLeading = (targetWidth - paddingSpace - borderSpace) / 2;
                int fixedTrailing = targetWidth - paddingSpace - borderSpace - fixedLeading;
                lineAscent = MathUtil.max(lineAscent, fixedLeading + paddingSpace);
                lineDescent = MathUtil.max(lineDescent, fixedTrailing + borderSpace);
            }
            // The descent grows so that ascent plus descent reaches the minimum height.
            if (lineDescent < minHeight - lineAscent) {
                lineDescent = minHeight - lineAscent;
            }
            // Side effect: the paragraph's vertical unit becomes this line's height, so the last
            // segment built sets the value used later.
            paragraph.pointScale = lineAscent + lineDescent;
            // The segment's available width is the paragraph's current position; space before,
            // space after and the second ratio are 0.
            return new LineSegment(paragraph, paragraph.lines.indexOf(line), start, end, shrink, stretch, difference, ratio, 0.0, startIndent,
                    endIndent, lineAscent + lineDescent, paragraph.currentPosition, spaceBefore, spaceAfter, lineAscent);
        }

        /**
         * Picks the best active breakpoint and deactivates others. It returns the best one's line,
         * or 0 when none is active.
         */
        @Override
        protected int selectBreak() {
            LineLayoutBase.Breakpoint best = null;
            // Align mode 70 finds the best over all active nodes first, then deactivates only
            // nodes on other lines whose demerits exceed the limit.
            if (alignMode == 70) {
                for (int line = getFirstActive(); line < activeLimit; line++) {
                    for (LineLayoutBase.Breakpoint node = getActiveNode(line); node != null; node = node.next) {
                        best = better(best, node);
                    }
                }
                for (int line = getFirstActive(); line < activeLimit; line++) {
                    for (LineLayoutBase.Breakpoint node = getActiveNode(line); node != null; node = node.next) {
                        if (best != null && node.line != best.line && node.demerits > infinityLimit) {
                            deactivate(line, node);
                        }
                    }
                }
            } else {
                // Otherwise each node is compared as it is visited and deactivated if it does not
                // win. A node that led earlier and is beaten later stays active.
                for (int line = getFirstActive(); line < activeLimit; line++) {
                    for (LineLayoutBase.Breakpoint node = getActiveNode(line); node != null; node = node.next) {
                        best = better(best, node);
                        if (node != best) {
                            deactivate(line, node);
                        }
                    }
                }
            }
            // 0 tells the base that no breakpoint was selected.
            return best == null ? 0 : best.line;
        }
    }

    /**
     * Collects the items of one line. Prefix items at the start and suffix items from buildLine
     * are counted, so renderLine and processTextRuns can skip them.
     */
    private static class LineBuilder extends LineContent {
        /**
         * prefixCount counts the items start adds; suffixCount counts what buildLine appends.
         */
        public int prefixCount = 0;
        public int suffixCount = 0;
        /**
         * Width set in start: codes 23 and 251 get a single value; other codes add the current
         * position as a third value.
         */
        public Dimension2 span;
        /**
         * Start offset stored on the built line. -1 means none, and layoutLine then uses the
         * current position alone.
         */
        public int offset = -1;
        private int align;
        private int wrapMode;
        private int indent;
        private int width;
        private ParagraphLayouter owner;

        public LineBuilder(ParagraphLayouter owner, int align, int wrapMode, int indent, int width) {
            this.owner = owner;
            this.align = align;
            this.wrapMode = wrapMode;
            this.indent = indent;
            this.width = width;
        }

        /**
         * Adds the leading glue for codes 23 and 251 when the wrap mode is not 70. It also adds
         * the first-line indent marker when this is the first line of a first-child paragraph and
         * the indent is nonzero.
         */
        @Override
        public void start(boolean addIndentToOffset) {
            span = align != 23 && align != 251 ? Dimension2.of(width, width, owner.currentPosition)
                    : Dimension2.of(width);
            if ((align == 23 || align == 251) && wrapMode != 70) {
                addItem(new BoxVisitor(0, 3 * ParagraphLayouter.spaceWidth, 0, null, false));
                prefixCount++;
            }
            // owner.lines must already exist, because its size decides whether this is the
            // paragraph's first line.
            if (owner.isFirstLine && owner.lines.size() == 0 && indent != 0) {
                addItem(new ElementMarker(indent, null, null, false));
                if (addIndentToOffset) {
                    offset += indent;
                }
                prefixCount++;
            }
        }

        /**
         * A built line keeps the offset and joins the owner's lines; a line with only prefix items
         * is cleared and left out.
         */
        public void finish() {
            ItemList line = buildLine();
            if (line != null) {
                line.startOffset = offset;
                owner.lines.addItem(line);
            }
        }

        /**
         * Appends the suffix that ends the line with the forced-break penalty -STRUT_HEIGHT, so
         * the fitter ends the line there; with only prefix items, it clears the builder and
         * returns null.
         */
        @Override
        public ItemList buildLine() {
            if (size() > prefixCount) {
                // Codes other than 23 and 251 get a penalty, stretch glue and the forced break,
                // three items in all. Wrap mode 70 uses only the forced break, one item.
                if (align != 23 && align != 251 || wrapMode == 70) {
                    if (wrapMode != 70) {
                        addItem(new SegmentRun(0, LayoutItem.STRUT_HEIGHT, false, null, false));
                        addItem(new BoxVisitor(0, span.getStretch(), span.getSpanRemaining(), null, false));
                        addItem(new SegmentRun(span.getSpan(), -LayoutItem.STRUT_HEIGHT, false, null, false));
                        suffixCount = 3;
                    } else {
                        addItem(new SegmentRun(span.getSpan(), -LayoutItem.STRUT_HEIGHT, false, null, false));
                        suffixCount = 1;
                    }
                } else {
                    // Codes 23 and 251 get trailing glue that mirrors the leading glue, then the
                    // forced break, two items in all.
                    addItem(new BoxVisitor(0, 3 * ParagraphLayouter.spaceWidth, 0, null, false));
                    addItem(new SegmentRun(span.getSpan(), -LayoutItem.STRUT_HEIGHT, false, null, false));
                    suffixCount = 2;
                }
                return this;
            }
            clear();
            return null;
        }

        /**
         * True when any item is a break point; layoutLines uses it to add a zero-width box to
         * empty forced lines.
         */
        public boolean hasContent() {
            for (int k = 0; k < size(); k++) {
                if (((LayoutItem) get_Item(k)).isBreakPoint()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A renderer and the index where its items begin in the line; the range ends where the next
     * one begins.
     */
    private static class MarkerRange {
        public ElementRenderer renderer;
        public int startIndex;

        public MarkerRange(ElementRenderer renderer, int startIndex) {
            this.renderer = renderer;
            this.startIndex = startIndex;
        }
    }

    /**
     * One fitted piece of a line, used as a flow position. The cursor index is its last item,
     * lineIndex points into lines, and the indents are changed later by renderLine.
     */
    private static class LineSegment extends FlowCursor {
        public int lineIndex;
        public int startIndex;
        public int shrink;
        public int stretch;
        public int difference;
        public double secondaryRatio;
        public double ratio;
        public int startIndent;
        public int endIndent;
        public int height;
        public int availableWidth;
        public int spaceBefore;
        public int spaceAfter;
        public int ascent;

        public LineSegment(ParagraphLayouter owner, int lineIndex, int startIndex, int endIndex, int shrink, int stretch, int difference,
                double ratio, double secondaryRatio, int startIndent, int endIndent, int height, int availableWidth, int spaceBefore,
                int spaceAfter, int ascent) {
            // The end index becomes the cursor index, which assembleLines and renderLine read
            // through getIndex.
            super(owner, endIndex);
            this.shrink = shrink;
            this.stretch = stretch;
            this.difference = difference;
            this.lineIndex = lineIndex;
            this.startIndex = startIndex;
            this.ratio = ratio;
            this.secondaryRatio = secondaryRatio;
            this.startIndent = startIndent;
            this.endIndent = endIndent;
            this.height = height;
            this.availableWidth = availableWidth;
            this.spaceBefore = spaceBefore;
            this.spaceAfter = spaceAfter;
            this.ascent = ascent;
        }
    }
}
