/*
 * A block-level box that lays out an element list's lines as columns and later turns that layout
 * into a LayoutBox render node. layoutLines measures and sizes the box, may call
 * distributeColumnWidths to assign column width styles, runs a new LineBuilder over the content,
 * and returns render items framed by edges, borders and break fragments. renderContent reuses that
 * LineBuilder, so it must run after layoutLines. It builds or reuses the render node, positions
 * and indents it, lays out the children, replays queued draws and applies borders, breaks, size
 * and alignment, then drops the node. Edge flags and lengths set through the LayoutHook callbacks
 * are read in between and cleared at the end of both passes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout17;

import com.belvovio.editor.internal.html.rendering.RenderItem;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator;
import com.belvovio.editor.internal.html.rendering.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ElementList;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.RowBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.CellSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.LineContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.CellRun;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.CellGrid;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.values.BorderSpec;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthSpec;
import com.belvovio.editor.internal.c.a.pd.internal.values.Measure;
import com.belvovio.editor.internal.c.a.pd.internal.values.GlueRun;
import com.belvovio.editor.internal.c.a.pd.internal.values.AutoLength;
import com.belvovio.editor.internal.c.a.pd.internal.values.StyleLength;
import com.belvovio.editor.internal.c.a.pd.internal.border.BorderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.FlowHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxFragment;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockFragment;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.Box;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.ContainingBlock;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutHook;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutConstraints;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LineMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.FloatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LineBreakItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.AtomicBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.FlowCursor;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.FragmentEntry;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.InlineBoxItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.EdgeKind;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.NodeEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxAdjuster;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.NodeLayouter;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsContentNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsFrameNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsElement;
import com.belvovio.editor.internal.c.a.pd.internal.tree.LayoutBox;
import com.belvovio.editor.internal.c.a.pd.internal.tree.BoxParent;
import com.belvovio.editor.internal.c.a.pd.internal.measure.MeasureContext;
import com.belvovio.editor.internal.c.a.pd.internal.measure.ContextProxy;
import com.belvovio.editor.internal.c.a.pd.internal.measure.Offset;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.Decorator;
import com.belvovio.editor.internal.c.a.pd.internal.flow.FlowState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.state3.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.units.Lengths;
import com.belvovio.editor.internal.c.a.pd.internal.linebreak.LineBreakUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.Iterator;

/**
 * Subclasses the layout14 BlockBox and implements LayoutHook. Most hook answers come straight from
 * the element list returned by newFinalBreak.
 */
public class BlockBox extends com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockBox implements LayoutHook {
    /**
     * Render node for the current pass. getOrCreateRenderNode creates it lazily, and renderContent
     * and reset set it back to null, so every render pass gets a fresh LayoutBox.
     */
    public ApsContentNode renderBox;
    /**
     * Replaced by layoutLines and distributeColumnWidths on every pass. renderContent and
     * adjustWidth read the last one, so renderContent depends on a prior layoutLines call.
     */
    private LineBuilder lineBuilder;
    /**
     * Measured only while it is still 0.0 and the list is not locked, so the first value sticks
     * until reset clears it. adjustWidth reports it for property 11.
     */
    private double naturalWidth;
    /**
     * Starts true and is refreshed from the list's isLocked in resolveBoxEdges. While true,
     * layoutLines never widens the content width to the measured line width.
     */
    private boolean sizeLocked = true;
    /**
     * Set only when a layoutLines pass produces no boxes; getLineWidth exposes it.
     */
    private boolean empty;
    /**
     * These four flags are raised by markEdgeAuto and markEdgeNone and handed to BoxAdjuster in
     * renderContent. resetBorderFlags lowers them again.
     */
    private boolean leftUnset;
    private boolean rightUnset;
    private boolean topUnset;
    private boolean bottomUnset;
    /**
     * Stored by setLeftEdge. renderContent adds lineHeight to startLength, or creates a fixed
     * length from it if unset, before both are passed to applySize.
     */
    private Dimension2 startLength;
    private Dimension2 endLength;
    /**
     * Half of the evaluated top and bottom border lengths, using integer division, so a border of
     * 5 gives 2. Both are zero when the list has no borders.
     */
    private int topHalfBorder;
    private int bottomHalfBorder;
    /**
     * Created on the first addPendingDraw call and emptied after renderContent replays it.
     */
    private GenericList<BlockBox.PendingDraw> pendingDraws;
    private BlockFormatter lineFormatter;
    private LineLayout childBoxes;
    /**
     * Measured from the resolved style value in layoutLines. It drives the flow penalty there and
     * the start length in renderContent.
     */
    private int lineHeight;
    /**
     * Taken from measureFloatSpan(0, 3) in layoutLines. It is the lower bound for the indent span
     * in renderContent and for the render node width.
     */
    private int minWidth = 0;
    /**
     * Written by setLineWidth and read by getColumnIndex; lineIndex is paired with newSpacer and
     * getLineIndex the same way.
     */
    private int columnIndex;
    private int lineIndex;

    /**
     * Builds the LineLayout from the same flow box, so newEmptyBreak returns a layout before any
     * pass runs.
     */
    public BlockBox(ElementList flowBox) {
        super(flowBox);
        this.setChildBoxes(new LineLayout(flowBox));
    }

    /**
     * Despite its name, this returns the empty flag. It is true only once a layout pass has
     * produced no content boxes.
     */
    public boolean getLineWidth() {
        return this.empty;
    }

    private void setEmpty(boolean value) {
        this.empty = value;
    }

    /**
     * Returns the current LineLayout. Its lines are indexed from 1, and distributeColumnWidths and
     * applyMarkerWidths replace it whenever column widths change.
     */
    public LineLayout newEmptyBreak() {
        return this.childBoxes;
    }

    private void setChildBoxes(LineLayout value) {
        this.childBoxes = value;
    }

    /**
     * Every style lookup in this class goes through this cast of the inherited elementList, so
     * that list must actually be an ElementList.
     */
    public ElementList newFinalBreak() {
        return (ElementList) this.elementList;
    }

    /**
     * Starts from the list's kind. Only kind 95 is resolved further, through
     * FlowState.resolveFloatHeight, which can fill the one-element arrays with a container and an
     * offset for the caller to read back.
     */
    public int resolveStyleValue(Box context, BlockContainerBox[] resolvedBox, int[] resolvedOffset) {
        int styleValue = this.newFinalBreak().getKind();
        if (styleValue == 95) {
            styleValue = FlowState.resolveFloatHeight(this.getContainer(), context, resolvedBox, resolvedOffset);
        }

        return styleValue;
    }

    @Override
    public void resolveBoxEdges() {
        // Both spaces are evaluated against this box as the measure context, and both are
        // evaluated again in renderContent if centering rewrites the glue.
        this.leadingSpace = this.newFinalBreak().getSpacing().leadingSide.evaluate(this);
        this.trailingSpace = this.newFinalBreak().getSpacing().trailingSide.evaluate(this);
        if (this.newFinalBreak().hasBorders()) {
            this.topHalfBorder = this.newFinalBreak().getBorders().getTop().getLength().evaluate(this) / 2;
            this.bottomHalfBorder = this.newFinalBreak().getBorders().getBottom().getLength().evaluate(this) / 2;
        } else {
            this.topHalfBorder = 0;
            this.bottomHalfBorder = 0;
        }

        // layoutLines checks this flag when deciding whether the measured width may grow the box,
        // so resolveBoxEdges must run before it.
        this.sizeLocked = this.newFinalBreak().isLocked();
    }

    /**
     * Called at the end of both layoutLines and renderContent, so edge flags and lengths collected
     * for one pass do not carry into the next.
     */
    private void resetBorderFlags() {
        this.leftUnset = false;
        this.rightUnset = false;
        this.topUnset = false;
        this.bottomUnset = false;
        this.startLength = null;
        this.endLength = null;
    }

    /**
     * START maps to the margin rule and END to the secondary margin rule. Any other kind yields
     * null.
     */
    public LengthSpec getEdgeValue(EdgeKind type) {
        if (type == EdgeKind.START) {
            return this.getMarginRule();
        } else {
            return type == EdgeKind.END ? this.getSecondaryMarginRule() : null;
        }
    }

    /**
     * Returns the halved top border, not a spacing value; getEdgeSpec returns the halved bottom
     * border.
     */
    public int getBorderSpacing() {
        return this.topHalfBorder;
    }

    public int getEdgeSpec() {
        return this.bottomHalfBorder;
    }

    public int getMinWidth() {
        return this.minWidth;
    }

    public int getColumnIndex() {
        return this.columnIndex;
    }

    /**
     * Writes columnIndex, and getColumnIndex reads it back.
     */
    public void setLineWidth(int value) {
        this.columnIndex = value;
    }

    public int getLineIndex() {
        return this.lineIndex;
    }

    /**
     * Writes lineIndex, and getLineIndex reads it back.
     */
    public void newSpacer(int value) {
        this.lineIndex = value;
    }

    @Override
    public GenericList<RenderItem> layoutLines(LayoutConstraints context, int y) {
        // The owning layout's FlowState collects the penalty, float span, index and repeated
        // widths that this pass reports.
        FlowState flowState = findLayoutOwner(this).getFlowState();
        GenericList<RenderItem> boxPositions = new GenericList<RenderItem>();
        BlockContainerBox flexItem = null;
        int nonZeroDimension = 0;
        // The one-element arrays act as out parameters for resolveStyleValue. Their contents are
        // copied back into flexItem and nonZeroDimension right after the call.
        BlockContainerBox[] resolvedAncestor = {flexItem};
        int[] noWidth = {nonZeroDimension};
        this.lineHeight = flowState.measureByKind(this.resolveStyleValue(flowState.getOwner(), resolvedAncestor, noWidth), noWidth[0]);
        flexItem = resolvedAncestor[0];
        nonZeroDimension = noWidth[0];
        // Only a positive line height marks the resolved container for relayout, adds a flow
        // penalty and can emit a leading LineBreakItem.
        if (this.lineHeight > 0) {
            if (flexItem != null) {
                flexItem.needsRelayout = true;
            }

            flowState.addPenalty(this.lineHeight);
            LengthValue length = ((BlockContainerBox) ((Box) this.getParentBox()).getContainer().getContainer()).getLineWidth().resolveRule(this);
            // The leading break is emitted when the grandparent container's line width resolves to
            // a BorderSpec of exactly 100 percent. It is also emitted when the element tag of that
            // container's node is UL or OL, whatever the width.
            if (TypeHelper.isInstance(length, BorderSpec.class) && ((BorderSpec) length).getPercent() == 100.0 || "UL".equals(this.parentNode.getContainer().getContainer().getNode().getElement().getTagName()) || "OL".equals(this.parentNode.getContainer().getContainer().getNode().getElement().getTagName())) {
                boxPositions.addItem(new LineBreakItem(this.lineHeight, this.getOwnerContext(), true));
            }
        }

        this.minWidth = flowState.measureFloatSpan(0, 3);
        this.setAvailableWidth(context.getMaxWidth());
        // A width rule whose unit is not 9 gives the content width directly. Otherwise the node
        // layouter runs first, for unlocked lists only, and computeContentWidth derives the width.
        if (this.newFinalBreak().getWidthRule().resolveRule(this).getUnit() != 9) {
            this.setContentWidth(this.newFinalBreak().getWidthRule().resolveRule(this).getLength().evaluate(this));
        } else {
            if (!this.newFinalBreak().isLocked()) {
                NodeLayouter.forNode(this.newFinalBreak().getContext().getNode()).layout(this, this.newFinalBreak().getFloatContext());
            }

            this.computeContentWidth();
        }

        int measuredWidth = this.newEmptyBreak().measureWidth((MeasureContext) this);
        // The measured line width can only enlarge the content width, and only when the size is
        // not locked.
        if (!this.sizeLocked && measuredWidth > this.getContentWidth()) {
            this.setContentWidth(measuredWidth);
        }

        // The limit is the limit width minus the outer width. For example, 500 minus 40 leaves
        // 460, so a content width of 480 is sent to layoutOverflow.
        int widthLimit = this.getLimitWidth() - this.getOuterWidth();
        if (this.getContentWidth() > widthLimit) {
            NodeLayouter.forNode(this.newFinalBreak().getContext().getNode())
                    .layoutOverflow(this, this.newFinalBreak().getRootBox(), this.getContentWidth(), context.getMaxWidth(), this.newFinalBreak().getFloatContext());
        }

        ElementList container = this.newFinalBreak();
        if (!container.isLocked()) {
            // Column width styles from the first grid row are applied before natural width is
            // measured, so the measurement sees them.
            this.applyMarkerWidths();
        }

        if (!container.isLocked() && this.naturalWidth == 0.0) {
            this.naturalWidth = this.newEmptyBreak().measureNaturalWidth(this);
        }

        // The leading edge is added only once. A box with borders marks itself positioned here,
        // and that flag also controls the argument passed to addLeadingBorder.
        if (!this.positioned) {
            this.addLeadingEdge(boxPositions, y);
        }

        if (this.newFinalBreak().hasBorders()) {
            this.addLeadingBorder(boxPositions, !this.positioned);
            this.positioned = true;
            this.addEdgeItems(context);
        }

        // Columns are distributed for locked lists. They are also distributed when the height rule
        // resolves to a BorderSpec and at least one column node is a BorderSpec.
        if (container.isLocked() || TypeHelper.isInstance(this.newFinalBreak().getHeightRule().resolveRule(this), BorderSpec.class) && this.hasPercentChild()) {
            this.distributeColumnWidths(context, y);
        }

        // The child constraints start at 0 under the caller's context and copy its max width
        // before inheriting, so lines wrap at the same width as the box.
        this.lineBuilder = new LineBuilder(this);
        LayoutConstraints boxContext = new LayoutConstraints(0, context);
        boxContext.setMaxWidth(context.getMaxWidth());
        boxContext.inheritFrom(context);
        GenericList boxes = this.lineBuilder.layoutContent(boxContext, y);
        Enumerator cursor = new ListCursor<>(boxes);

        // Each fragment's box receives this box's style before the fragments are appended as
        // leaves.
        while (cursor.hasNext()) {
            this.setStyle(((FragmentEntry) cursor.next()).getBox());
        }

        this.appendLeaves(boxes, boxPositions);
        // With no boxes, a zero-height break stands in for the content and both offsets are
        // zeroed. Otherwise the height is the total fragment height less padding, so 120 with
        // padding 10 gives 110.
        if (boxes.size() == 0) {
            this.setEmpty(true);
            boxPositions.addItem(new LineBreakItem(0, this.getNodeBox(new BlockFormatter(this)), false));
            this.setLeftOffset(0);
            this.setBottomOffset(0);
        } else {
            this.hasContent = true;
            this.hasOverflow = true;
            this.contentHeight = FlowHelper.totalHeight(boxes) - this.paddingHeight;
        }

        // The box width follows the measured line width when the width rule's unit is 9 or when
        // the content width is narrower than the lines.
        if (this.newFinalBreak().getWidthRule().resolveRule(this).getUnit() == 9 || this.getContentWidth() < this.newEmptyBreak().measureWidth((MeasureContext) this)) {
            this.setWidth(this.newEmptyBreak().measureWidth((MeasureContext) this));
        }

        // The caller's context receives flags and bottom constraints first from this box, then
        // from the child context, in that order.
        context.setFlags(this.getHeightConstraint());
        context.setFlags(boxContext.getFlags());
        context.setBottomConstraint(this.getBottomConstraint());
        context.setBottomConstraint(boxContext.getBottomLimit());
        if (this.newFinalBreak().hasBorders()) {
            this.addTrailingBorder(boxPositions, true);
        }

        this.addTrailingEdge(boxPositions, y);
        // A break-before fragment is placed first, but only when the caller is not at a line
        // start. higherBreakClass merges the list's break class with the one collected by the
        // children, and a result of 9 adds nothing.
        if (!context.isLineStart()) {
            int breakType = LineBreakUtil.higherBreakClass(this.newFinalBreak().getBreakBefore(), boxContext.getBreakBefore());
            if (breakType != 9) {
                boxPositions.insertItem(0, new BoxFragment(new LayoutContext(this, null), 0, -LineMetrics.defaultOffset, breakType, context));
            }
        }

        // The break-after fragment is considered whatever the line position, using the same merge
        // and the same exclusion of 9.
        int breakType = LineBreakUtil.higherBreakClass(this.newFinalBreak().getBreakAfter(), boxContext.getBreakAfter());
        if (breakType != 9) {
            boxPositions.addItem(new BoxFragment(new LayoutContext(this, null), 0, -LineMetrics.defaultOffset, breakType, context));
        }

        this.markLaidOut(true);
        this.resetBorderFlags();
        // The summed widths of all items produced in this pass are recorded on the flow state.
        flowState.addRepeated(1, this.sumItemWidths(boxPositions));
        // The height is set from the content width, or from the evaluated width rule when its unit
        // is not 9 and it is not a BorderSpec.
        int generator = this.getContentWidth();
        if (this.newFinalBreak().getWidthRule().resolveRule(this).getUnit() != 9 && !TypeHelper.isInstance(this.newFinalBreak().getWidthRule().resolveRule(this), BorderSpec.class)) {
            generator = this.newFinalBreak().getWidthRule().resolveRule(this).getLength().evaluate(this);
        }

        this.setHeight(generator);
        this.completeLayout();
        return boxPositions;
    }

    private boolean hasPercentChild() {
        LineLayout line = this.newEmptyBreak();

        for (int index = 1; index <= line.getLineCount(); ++index) {
            if (TypeHelper.isInstance(line.getLine(index).getNode(), BorderSpec.class)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Adds layout box widths for block fragments, atomic boxes and inline items, and the spacing
     * of line breaks. Any other item counts as zero. For example, fragments of 100 and 50 plus a
     * break spacing of 12 give 162.
     */
    private int sumItemWidths(GenericList<RenderItem> boxes) {
        int lastPosition = 0;
        Iterator iterator = boxes.iterator();

        try {
            while (iterator.hasNext()) {
                RenderItem box = (RenderItem) iterator.next();
                BlockFragment fragmentBox = TypeHelper.cast(box, BlockFragment.class);
                if (fragmentBox != null) {
                    lastPosition += fragmentBox.getLayoutBox().getWidth();
                } else {
                    AtomicBox tableBox = TypeHelper.cast(box, AtomicBox.class);
                    if (tableBox != null) {
                        lastPosition += tableBox.getLayoutBox().getWidth();
                    } else {
                        InlineBoxItem textBox = TypeHelper.cast(box, InlineBoxItem.class);
                        if (textBox != null) {
                            lastPosition += textBox.getLayoutBox().getWidth();
                        } else {
                            LineBreakItem boxFragment = TypeHelper.cast(box, LineBreakItem.class);
                            if (boxFragment != null) {
                                lastPosition += boxFragment.getSpacing();
                            }
                        }
                    }
                }
            }
        } finally {
            // The iterator is disposed only if it implements Disposable. The same finally pattern
            // recurs after every iterator loop below.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        return lastPosition;
    }

    // Shares the available width among the columns; only the outermost box on the thread distributes.
    private void distributeColumnWidths(LayoutConstraints contextWidth, int currentY) {
        // The scope claims the thread's slot if no other box holds it. Every early return below
        // still reaches the finally block that disposes the scope.
        BlockBox.LayoutScope scope = this.createScope();

        try {
            // A layout without lines leaves all widths untouched.
            int numericBox = this.newEmptyBreak().getLineCount();
            if (numericBox == 0) {
                return;
            }

            // tableBox is true when the width rule's unit is not 9. The total width then comes
            // from that rule instead of the caller's max width.
            boolean tableBox = this.newFinalBreak().getWidthRule().resolveRule(this).getUnit() != 9;
            int totalWidth;
            if (tableBox) {
                totalWidth = this.newFinalBreak().getWidthRule().resolveRule(this).getLength().evaluate(this);
            } else {
                totalWidth = contextWidth.getMaxWidth();
            }

            // A preliminary content layout runs with flag 2048 at the target width. Its returned
            // list is not kept, and the line queries below run after it.
            this.lineBuilder = new LineBuilder(this);
            LayoutConstraints boxContext = new LayoutConstraints(0, contextWidth);
            boxContext.setFlags(2048);
            boxContext.setMaxWidth(totalWidth);
            boxContext.inheritFrom(contextWidth);
            this.lineBuilder.layoutContent(boxContext, currentY);
            // textBox collects the columns that share width in the final loop, and availableWidth
            // sums their maximum sizes.
            GenericList textBox = new GenericList<>();
            int availableWidth = 0;
            boolean boxFragment = this.newEmptyBreak().hasFlexibleLine(this);
            boolean wronglySized = this.newEmptyBreak().getTextWidth(this) < 100;
            // Only the scope owner assigns column widths. A nested box on the same thread takes
            // the else branch, which only reports its min and max totals to the caller.
            if (scope.isOwned()) {
                if (!this.newFinalBreak().positionedFlag) {
                    this.newEmptyBreak().setWidth(this, totalWidth, tableBox);
                }

                int fixedWidth = this.newEmptyBreak().getFixedWidth(this);
                // When there is an explicit width, no unsized non-text column, and a fixed width
                // different from the target, the lines are shrunk to the target and the method
                // stops after rebuilding the layout.
                if (tableBox && !this.newEmptyBreak().hasUnsizedNonText(this) && totalWidth != fixedWidth) {
                    this.newEmptyBreak().shrinkLines(this, totalWidth);
                    this.setChildBoxes(new LineLayout(this.newFinalBreak()));
                    return;
                }

                int fitsWidth = this.newEmptyBreak().computeFitWidth(this, totalWidth);
                boolean hasNonPercent = this.newEmptyBreak().hasNonPercentLine(this);
                // Lines are fitted to the width only when it exceeds fixed plus fitting width and
                // at least one line is not percent based.
                if (totalWidth > fixedWidth + fitsWidth && hasNonPercent) {
                    this.newEmptyBreak().fitLinesToWidth(this, totalWidth);
                }

                // The fixed width is read again here, after any fitting, and removed from the
                // width left to share.
                totalWidth -= this.newEmptyBreak().getFixedWidth(this);
                // This percent path runs when the fitting width exactly equals the remaining width
                // and a flexible line exists. Its first pass pins columns whose minimum exceeds
                // their percent share and collects the rest with their percent sum.
                if (fitsWidth == totalWidth && this.newEmptyBreak().hasFlexibleLine(this)) {
                    GenericList percentColumns = new GenericList<>();
                    double percentSum = 0.0;
                    int clampedWidth = 0;

                    for (int index = 1; index <= numericBox; ++index) {
                        CellSpec column = this.newEmptyBreak().getLine(index);
                        BorderSpec percent = TypeHelper.cast(column.getNode(), BorderSpec.class);
                        int newPosition = TypeHelper.toInt(percent.getPercent() / 100.0 * totalWidth, 14);
                        if (column.getSize().getMin() > newPosition) {
                            column.setWidthStyle(Measure.ofPoints((double) column.getSize().getMin()));
                            clampedWidth += column.getSize().getMin();
                        } else {
                            percentColumns.addItem(column);
                            percentSum += percent.getPercent();
                        }
                    }

                    // The factor rescales the unpinned percents to fill what remains. For example,
                    // with 600 wide and columns of 20, 30 and 50 percent, a 150 minimum pins the
                    // first. That leaves 450 at factor 1.25, giving 168.75 and 281.25 before
                    // toInt.
                    totalWidth -= clampedWidth;
                    double adjustedWidth = 100.0 / percentSum;
                    Iterator iterator = percentColumns.iterator();

                    try {
                        while (iterator.hasNext()) {
                            CellSpec column = (CellSpec) iterator.next();
                            BorderSpec percent = TypeHelper.cast(column.getNode(), BorderSpec.class);
                            int newPosition = TypeHelper.toInt(percent.getPercent() * adjustedWidth / 100.0 * totalWidth, 14);
                            // A column still under its minimum is pinned at that minimum, which is
                            // taken from the remaining width. Its percent is then added to
                            // percentSum and the factor is recomputed for the columns after it.
                            if (column.getSize().getMin() > newPosition) {
                                column.setWidthStyle(Measure.ofPoints((double) column.getSize().getMin()));
                                totalWidth -= column.getSize().getMin();
                                percentSum += percent.getPercent();
                                adjustedWidth = 100.0 / percentSum;
                                continue;
                            }

                            column.setWidthStyle(Measure.ofPoints((double) newPosition));
                        }
                    } finally {
                        if (TypeHelper.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }

                    }
                } else {
                    // Only columns that are not percent based, or whose node evaluates to 0, are
                    // handled here. Percent columns get a size range first, then sized columns
                    // join the shared pool and sizeless zero-minimum columns get 0 points.
                    for (int index = 1; index <= numericBox; ++index) {
                        CellSpec column = this.newEmptyBreak().getLine(index);
                        if (!column.getNode().isPercentBased() || column.getNode().evaluate(this) == 0) {
                            BorderSpec percent = TypeHelper.cast(column.getNode(), BorderSpec.class);
                            if (percent != null) {
                                int preferredWidth;
                                int targetWidth = preferredWidth = TypeHelper.toInt(percent.getPercent() / 100.0 * totalWidth, 14);
                                Dimension2 size = column.getSize();
                                int minimumWidth = 0;
                                if (size != null) {
                                    // When the minimum beats the percent target, the column is
                                    // pinned at its minimum if the fitting width covers the total.
                                    // Otherwise the target becomes the size's maximum. With 10
                                    // percent of 800, a minimum of 120 and a maximum of 200, the
                                    // range is (120, 200, 200).
                                    if (size.getMin() > targetWidth) {
                                        if (fitsWidth >= totalWidth && hasNonPercent) {
                                            column.setWidthStyle(Measure.ofPoints((double) size.getMin()));
                                            totalWidth -= size.getMin();
                                            continue;
                                        }

                                        targetWidth = size.getMax();
                                    }

                                    preferredWidth = size.getPreferred() > targetWidth ? size.getPreferred() : targetWidth;
                                    minimumWidth = size.getMin();
                                }

                                column.setSize(Dimension2.ofRange(minimumWidth, targetWidth, preferredWidth));
                            }

                            Dimension2 size = column.getSize();
                            if (size != null) {
                                // A size that is not fixed and has a maximum of -1 gets an equal
                                // fixed share of the child max width, so four columns of 800 get
                                // 200 each.
                                if (!size.isFixed() && size.getMax() == -1) {
                                    column.setSize(Dimension2.fixed(TypeHelper.convertToInt(Float.valueOf(1.0F / numericBox * boxContext.getMaxWidth()), 13)));
                                }

                                textBox.addItem(column);
                                availableWidth += column.getSize().getMax();
                            } else if (column.minimum == 0) {
                                column.setWidthStyle(Measure.ofPoints(0.0));
                            }
                        }
                    }
                }
            } else {
                // Non-owners only total their columns. A sizeless cell becomes fixed at its
                // minimum, and extraSpace is added when the list has no borders. A fixed-size cell
                // counts its max as its min, so min 50, max 120 and extra 4 give 124 for both.
                int minTotal = 0;
                int maxTotal = 0;

                for (int index = 1; index <= numericBox; ++index) {
                    CellSpec cellBox = this.newEmptyBreak().getLine(index);
                    if (cellBox.getSize() == null) {
                        cellBox.setSize(Dimension2.fixed(cellBox.minimum));
                    }

                    int minWidth = cellBox.getSize().getMin();
                    int maxWidth = cellBox.getSize().getMax();
                    if (!this.newFinalBreak().hasBorders()) {
                        minWidth += cellBox.extraSpace;
                        maxWidth += cellBox.extraSpace;
                    }

                    if (cellBox.isFixedSize()) {
                        minWidth = maxWidth;
                    }

                    minTotal += minWidth;
                    maxTotal += maxWidth;
                }

                // An explicit non-percent width is raised to at least minTotal, and maxTotal to at
                // least that width, before both are reported as the width dimension. Otherwise the
                // total grows to the measured and maximum widths, plus border widths.
                if (this.newFinalBreak().getWidthRule().resolveRule(this).getUnit() != 9 && !TypeHelper.isInstance(this.newFinalBreak().getWidthRule().resolveRule(this), BorderSpec.class)) {
                    int width = MathUtil.max(this.newFinalBreak().getWidthRule().resolveRule(this).getLength().evaluate(this), minTotal);
                    if (maxTotal < width) {
                        maxTotal = width;
                    }

                    this.setWidth(width);
                    contextWidth.setWidthDimension(Dimension2.ofRange(width, maxTotal, maxTotal));
                } else {
                    if (totalWidth == 0 || this.newEmptyBreak().measureWidth((MeasureContext) this) > totalWidth) {
                        totalWidth = this.newEmptyBreak().measureWidth((MeasureContext) this);
                    }

                    if (maxTotal > totalWidth) {
                        totalWidth = maxTotal;
                    }

                    if (this.newFinalBreak().hasBorders()) {
                        totalWidth = totalWidth + this.newFinalBreak().getBorderBox().getLeftWidth(false) + this.newFinalBreak().getBorderBox().getRightWidth(false);
                    }

                    contextWidth.setWidthDimension(Dimension2.ofRange(minTotal, totalWidth, totalWidth));
                }
            }

            if (scope.isOwned()) {
                // Distribution math runs only for a positive total width. With zero, every pooled
                // column simply keeps its maximum.
                int canDistribute = totalWidth > 0 ? 1 : 0;
                double adjustedWidth = 0.0;
                if (canDistribute != 0) {
                    // An explicit width with pooled columns but no maximum to scale by is split
                    // evenly. For example, 600 over three columns gives 200 mpt each, and the
                    // method returns after rebuilding.
                    if (availableWidth == 0 && textBox.size() != 0 && tableBox) {
                        double share = (double) totalWidth / textBox.size();
                        Iterator iterator = textBox.iterator();

                        try {
                            while (iterator.hasNext()) {
                                ((CellSpec) iterator.next()).setWidthStyle(Measure.ofUnit(share, "mpt"));
                            }
                        } finally {
                            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                                ((Disposable) iterator).dispose();
                            }

                        }

                        this.setChildBoxes(new LineLayout(this.newFinalBreak()));
                        return;
                    }

                    // The factor is total over available, so 300 over 400 gives 0.75. Below 1,
                    // columns whose minimum equals their preferred size take that minimum and
                    // leave the pool. The index is stepped back after removeAt so the next column
                    // is not skipped, and the factor is recomputed.
                    adjustedWidth = availableWidth == 0 ? 0.0 : (double) totalWidth / availableWidth;
                    if (adjustedWidth < 1.0) {
                        for (int index = 0; index < textBox.size(); ++index) {
                            CellSpec column = (CellSpec) textBox.get_Item(index);
                            Dimension2 size = column.getSize();
                            if (size.getMin() == size.getPreferred()) {
                                int width = size.getMin();
                                column.setWidthStyle(Measure.ofUnit(width, "mpt"));
                                totalWidth -= width;
                                availableWidth -= width;
                                textBox.removeAt(index);
                                --index;
                            }
                        }

                        adjustedWidth = availableWidth == 0 ? 0.0 : (double) totalWidth / availableWidth;
                    }
                }

                // Each pooled column scales its maximum by the factor. When the factor exceeds 1
                // with an explicit width, BorderSpec columns keep their maximum unless both
                // boxFragment and wronglySized hold. When shrinking, a result below the minimum is
                // raised to it, so max 200 at 0.75 gives 150, or 170 with a minimum of 170.
                Iterator iterator = textBox.iterator();

                try {
                    while (iterator.hasNext()) {
                        CellSpec column = (CellSpec) iterator.next();
                        boolean hasMin = false;
                        Dimension2 size = column.getSize();
                        int width;
                        if (canDistribute != 0) {
                            if (adjustedWidth > 1.0 && tableBox) {
                                width = TypeHelper.toInt(size.getMax() * adjustedWidth, 14);
                                if (TypeHelper.isInstance(column.getNode(), BorderSpec.class) && (!boxFragment || !wronglySized)) {
                                    width = size.getMax();
                                    hasMin = true;
                                }
                            } else if (totalWidth < availableWidth) {
                                width = TypeHelper.toInt(size.getMax() * adjustedWidth, 14);
                                if (width < size.getMin()) {
                                    width = size.getMin();
                                    hasMin = true;
                                }
                            } else {
                                width = size.getMax();
                            }
                        } else {
                            width = size.getMax();
                        }

                        // Both running totals fall per column, so a factor recomputed after a
                        // clamp spreads only what is left over the columns still to come.
                        totalWidth -= width;
                        availableWidth -= size.getMax();
                        if (hasMin) {
                            adjustedWidth = availableWidth == 0 ? 0.0 : (double) totalWidth / availableWidth;
                        }

                        // With a negative outer width, a width that is not explicit is capped at
                        // the caller's max width. Both paths set the same width style.
                        if (this.getOuterWidth() < 0) {
                            int maxWidth = contextWidth.getMaxWidth();
                            if (width > maxWidth && !tableBox) {
                                width = maxWidth;
                            }

                            column.setWidthStyle(Measure.ofUnit(width, "mpt"));
                            continue;
                        }

                        column.setWidthStyle(Measure.ofUnit(width, "mpt"));
                    }
                } finally {
                    if (TypeHelper.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }

                }
            }

            // The layout is rebuilt so that later measurements see the new width styles.
            this.setChildBoxes(new LineLayout(this.newFinalBreak()));
        } finally {
            if (scope != null) {
                scope.dispose();
            }

        }

    }

    @Override
    protected BlockFormatter getOwnerContext() {
        // A single FlowCursor starting at 0 is created on first use and returned on every later
        // call.
        if (this.lineFormatter == null) {
            this.lineFormatter = new FlowCursor(this, 0);
        }

        return this.lineFormatter;
    }

    /**
     * The node goes into the render node at once, so a render node must already exist. The draw
     * itself waits in pendingDraws until renderContent knows the content height.
     */
    public void addPendingDraw(CellSpec owner, ApsContentNode node, int index) {
        this.addChild(node);
        if (this.pendingDraws == null) {
            this.pendingDraws = new GenericList<BlockBox.PendingDraw>();
        }

        this.pendingDraws.addItem(new BlockBox.PendingDraw(owner, node, index));
    }

    @Override
    public <T> void renderContent(NodeEnumerator<T> iterator, LayoutConstraints context) {
        // Ensures the render node exists before any pending state is cleared or children are
        // placed.
        this.getOrCreateRenderNode((ApsFrameNode) null);
        this.clearPending();
        if (context.getInlineOffset() != 0) {
            this.addSpacing(0.0, Dimension2.fixed(context.getInlineOffset()));
        }

        // When both spacing lengths are AutoLength, the box is centered. Each side gets half the
        // free width, floored at 0, so 600 available minus a 400 box gives 100 per side. The glue
        // is rewritten and both spaces are evaluated again.
        if (TypeHelper.isInstance(this.newFinalBreak().getSpacing().leadingLength, AutoLength.class) && TypeHelper.isInstance(this.newFinalBreak().getSpacing().trailingLength, AutoLength.class)) {
            int boxWidth;
            if (this.newFinalBreak().getWidthRule().resolveRule(this).getUnit() == 9) {
                boxWidth = this.newEmptyBreak().measureWidth((MeasureContext) this) + this.newFinalBreak().getBorderBox().getLeftWidth(false) + this.newFinalBreak().getBorderBox().getRightWidth(false);
            } else {
                boxWidth = this.getContentWidth();
            }

            int sideSpace = (this.getAvailableWidth() - boxWidth) / 2;
            if (sideSpace < 0) {
                sideSpace = 0;
            }

            Measure glueA = Measure.ofPoints((double) sideSpace);
            ((GlueRun) this.newFinalBreak().getSpacing().leadingSide).setValue(this.newFinalBreak().getSpacing().leadingLength, glueA);
            ((GlueRun) this.newFinalBreak().getSpacing().trailingSide).setValue(this.newFinalBreak().getSpacing().trailingLength, glueA);
            this.leadingSpace = this.newFinalBreak().getSpacing().leadingSide.evaluate(this);
            this.trailingSpace = this.newFinalBreak().getSpacing().trailingSide.evaluate(this);
        }

        // The position is taken before the children are laid out, so it uses the render node's
        // width and content height as they stand at this point.
        Point2 lineBoxGroup = this.getLineBoxGroup().rounded();
        int span;
        // The indent span is 0 for border styles 1 and 215. For display 122 it is the space right
        // of the content less trailing spacing, and otherwise the leading spacing. The left border
        // width is then subtracted when the list has no borders, and the result is raised to
        // minWidth.
        if (this.newFinalBreak().getBorderSettings().style != 1 && this.newFinalBreak().getBorderSettings().style != 215) {
            if (this.getContainer().getNode().getDisplay() == 122) {
                span = this.getAvailableWidth() - this.getContentWidth() - this.newFinalBreak().getSpacing().trailingSide.evaluate(this);
            } else {
                span = this.newFinalBreak().getSpacing().leadingSide.evaluate(this);
            }
        } else {
            span = 0;
        }

        if (!this.newFinalBreak().hasBorders()) {
            span -= this.newFinalBreak().getBorderBox().getLeftWidth(false);
        }

        if (this.minWidth > span) {
            span = this.minWidth;
        }

        int heightBase = 0;
        LayoutConstraints lineContext = new LayoutConstraints(0, context);
        lineContext.setMaxWidth(this.getContentWidth());
        this.lineBuilder.setIndentOffset(span);
        // The children are laid out at the content width, starting at the span computed above.
        this.lineBuilder.layoutChildren(iterator, lineContext);
        // heightBase is 0, so the content height is exactly the line builder's accumulated count.
        int contentHeight = heightBase + this.lineBuilder.getAccumulatedCount();
        this.renderBox.setContentHeight(contentHeight);
        BoxAdjuster.applyInsets(this.renderBox, this.newFinalBreak().getInsets());
        this.renderBox.setWidthValue(this.newFinalBreak().getWidthRule().resolveRule(this).getLength());
        // Only the left edge of this rectangle is used, as the parent offset for the render node.
        Rectangle2 bounds = new Rectangle2(0.0F, 0.0F, this.getContentWidth(), this.lineBuilder.getAccumulatedCount());
        Offset origin = new Offset(0, 0);
        ((LayoutBox) this.renderBox).setParent(BoxParent.create(this.newFinalBreak().getParentTransform(), bounds.getLeft(), origin));
        // Each queued draw is applied with the final content height. The list is then cleared so a
        // later render does not replay it.
        if (this.pendingDraws != null) {
            Enumerator cursor = new ListCursor<>(this.pendingDraws);
            while (cursor.hasNext()) {
                BlockBox.PendingDraw draw = (BlockBox.PendingDraw) cursor.next();
                BoxAdjuster.applyDraw(draw.node, draw.box.getBorderBox(), this, draw.index, -draw.node.getPosition(), draw.box.getNode().evaluate(this), contentHeight);
            }

            this.pendingDraws.clear();
        }

        if (this.newFinalBreak().hasBorders()) {
            BoxAdjuster.applyBorderEdge(this.renderBox, this.newFinalBreak().getBorderBox(), this.leftUnset, this.rightUnset, false, false, this);
            BoxAdjuster.applyBorderSide(this.renderBox, this.newFinalBreak().getBorderBox(), this.topUnset, this.bottomUnset, false, false, this);
        }

        BoxAdjuster.applyBorder(this.renderBox, this.newFinalBreak().getBorderBox(), this);
        BoxAdjuster.applyBorderSpan(this.renderBox, this.newFinalBreak().getBorderBox(), this.leadingSpace, this.trailingSpace, this);
        BoxAdjuster.applyBreaks(this.renderBox, this.newFinalBreak().getBreakBefore(), this.newFinalBreak().getBreakAfter());
        // The line height is added to the start length, or becomes it when no start length was
        // set.
        this.startLength = this.startLength == null ? Dimension2.fixed(this.lineHeight) : this.startLength.add(this.lineHeight);
        BoxAdjuster.applySize(this.renderBox, context.getContentSize(), this.startLength, this.endLength);
        BorderSettings settings2 = this.newFinalBreak().getBorderSettings();
        // Border styles 1, 215, 51 and 110 map to alignments 2, 5, 3 and 1. Any other style leaves
        // the alignment unchanged.
        if (settings2.style == 1) {
            this.renderBox.setAlignment(2);
        } else if (settings2.style == 215) {
            this.renderBox.setAlignment(5);
        } else if (settings2.style == 51) {
            this.renderBox.setAlignment(3);
        } else if (settings2.style == 110) {
            this.renderBox.setAlignment(1);
        }

        // Besides the position, each side passes whether its setting's unit is 9.
        this.renderBox.setStartState(lineBoxGroup.getLeft(), settings2.left.getUnit() == 9, settings2.right.getUnit() == 9);
        this.renderBox.setEndState(lineBoxGroup.getRight(), settings2.top.getUnit() == 9, settings2.bottom.getUnit() == 9);
        this.emitStyle();
        this.resetBorderFlags();
        // Dropping the node here forces getOrCreateRenderNode to build a new one on the next pass.
        this.renderBox = null;
        this.finishLayout();
    }

    /**
     * With a containing block that has a rect, offsets are evaluated through proxies built from
     * that rect. Otherwise this box is the context. A set left wins over right. For styles 1 and
     * 215, right 20, box width 100 and rect left 500 give 380.
     */
    private Point2 getLineBoxGroup() {
        ContainingBlock screen = this.getLayoutForStart(false);
        MeasureContext lineContext;
        MeasureContext elementContext;
        if (screen != null && screen.getRect() != null) {
            lineContext = new ContextProxy(null, 5, screen.getRect().left);
            elementContext = new ContextProxy(null, 6, screen.getRect().right);
        } else {
            lineContext = this;
            elementContext = this;
        }

        int left = 0;
        int top = 0;
        if (this.newFinalBreak().getBorderSettings().left.getUnit() != 9) {
            left = this.newFinalBreak().getBorderSettings().left.evaluate(lineContext);
        } else if (this.newFinalBreak().getBorderSettings().right.getUnit() != 9) {
            int box = this.renderBox.getWidth();
            if (screen != null) {
                if (this.newFinalBreak().getBorderSettings().style == 1 || this.newFinalBreak().getBorderSettings().style == 215) {
                    left = screen.getRect().left - this.newFinalBreak().getBorderSettings().right.evaluate(lineContext) - box;
                }
            } else {
                left = this.getContainer().getContentWidth() - this.newFinalBreak().getBorderSettings().right.evaluate(lineContext) - box;
            }
        }

        // A set top wins. A bottom setting is used only with a containing block, subtracting the
        // bottom and the content height from the rect's right value.
        if (this.newFinalBreak().getBorderSettings().top.getUnit() != 9) {
            top = this.newFinalBreak().getBorderSettings().top.evaluate(elementContext);
        } else if (this.newFinalBreak().getBorderSettings().bottom.getUnit() != 9 && screen != null) {
            top = screen.getRect().right - this.newFinalBreak().getBorderSettings().bottom.evaluate(elementContext) - this.renderBox.getContentHeight();
        }

        return new Point2(left, top);
    }

    @Override
    public ApsFrameNode getOrCreateRenderNode(ApsFrameNode root) {
        // Creation happens once per pass and advances the flow state's index each time. Attaching
        // to the style owner happens on every call made with a null root.
        if (this.renderBox == null) {
            this.renderBox = new LayoutBox();
            if (this.getContainer().getNode().getDisplay() == 122) {
                this.renderBox.setWidth(this.getAvailableWidth() - this.getContentWidth() - this.newFinalBreak().getSpacing().trailingSide.evaluate(this) - this.newFinalBreak().getSpacing().leadingSide.evaluate(this));
            }

            // The render node is never narrower than minWidth.
            if (this.renderBox.getMinimumWidth() < this.minWidth) {
                this.renderBox.setWidth(this.minWidth);
            }

            this.parentNode.addChild(this.renderBox);
            BoxAdjuster.applyMargin(this.renderBox, this.newFinalBreak().getMarginLeft());
            BoxAdjuster.applyMargin(this.renderBox, this.newFinalBreak().getMarginTop());
            // The node's height is set from the content width.
            this.renderBox.setHeight(this.getContentWidth());
            this.setNodeContainer((ApsElement) this.renderBox);
            findLayoutOwner(this).getFlowState().advanceIndex();
        }

        if (this.getStyleOwner() != null && root == null) {
            this.attachNode(this.renderBox, this.getStyleOwner(), this.getOffset());
        }

        return this.renderBox;
    }

    @Override
    public void applyStyle(ApsFrameNode node) {
        // A node arriving while there is no render node is ignored.
        if (this.renderBox != null) {
            this.renderBox.attachChild((ApsContentNode) node);
        }

    }

    /**
     * Delegates to the render node, so it must only be called while one exists.
     */
    public void addChild(ApsContentNode node) {
        this.renderBox.addChild(node);
    }

    /**
     * These hooks are neutral for this box: every property value is 0, floats are left unchanged,
     * and it is never absolutely positioned.
     */
    @Override
    public int getPropertyValue(int styleCode, LineMetrics value) {
        return 0;
    }

    @Override
    public void adjustFloat(FloatInfo floatInfo) {
    }

    /**
     * The width, height and bottom hooks return the element list's specs unchanged.
     */
    @Override
    public StyleLength getWidthValue() {
        return this.newFinalBreak().getWidthSpec();
    }

    @Override
    public StyleLength getHeightValue() {
        return this.newFinalBreak().getHeightSpec();
    }

    @Override
    public StyleLength getBottomValue() {
        return this.newFinalBreak().getBottomSpec();
    }

    @Override
    public boolean isLayoutLocked() {
        return this.newFinalBreak().isLocked();
    }

    @Override
    public boolean isAbsolutelyPositioned() {
        return false;
    }

    /**
     * The node is matched by type and by how far up its owner chain this box's node sits. Cells
     * answer properties 5 and 11, rows answer 6 and containers answer 5. For 11, a locked, visible
     * cell returns the line builder's cached value, with null meaning 0.
     */
    @Override
    public int adjustWidth(int property, Decorator node) {
        if (TypeHelper.isInstance(node, CellSpec.class) && node.getOwner() == this.getBoxNode()) {
            switch (property) {
                case 5:
                    return this.getContentWidth();
                case 11:
                    if (this.lineBuilder != null && this.isLayoutLocked() && ((CellSpec) node).isVisible()) {
                        Object cached = this.lineBuilder.getCachedValue(node);
                        return cached == null ? 0 : TypeHelper.convert(cached, int.class).intValue();
                    }

                    return TypeHelper.toInt(this.naturalWidth, 14);
                default:
                    return 0;
            }
        }

        if (TypeHelper.isInstance(node, RowBox.class) && node.getOwner().getOwner() == this.getBoxNode()) {
            switch (property) {
                case 6:
                    return this.newFinalBreak().getLeftRule().resolveRule(this).getLength().evaluate(this);
                default:
                    return 0;
            }
        }

        if (TypeHelper.isInstance(node, ContainerBox.class) && node.getOwner().getOwner().getOwner() == this.getBoxNode() && !TypeHelper.isInstance(this.newFinalBreak().getWidthRule().resolveRule(this), BorderSpec.class)) {
            switch (property) {
                case 5:
                    return this.getContentWidth();
                default:
                    return 0;
            }
        }

        // Nodes that match none of the cases above still get the natural width for property 11.
        // Anything else is left to the base class.
        switch (property) {
            case 11:
                return TypeHelper.toInt(this.naturalWidth, 14);
            default:
                return super.adjustWidth(property, node);
        }
    }

    @Override
    public void setLeftEdge(EdgeKind type, Dimension2 length) {
        // START stores the start length. Every other kind stores the end length.
        if (EdgeKind.START == type) {
            this.startLength = length;
        } else {
            this.endLength = length;
        }

    }

    @Override
    public void markEdgeAuto(EdgeKind type, Dimension2 length) {
        // Only a null length sets a flag, with START choosing left or top and any other kind
        // choosing right or bottom. A non-null length leaves the flags as they are.
        if (length == null) {
            if (EdgeKind.START == type) {
                this.leftUnset = true;
            } else {
                this.rightUnset = true;
            }
        }

    }

    @Override
    public void markEdgeNone(EdgeKind type, Dimension2 length) {
        if (length == null) {
            if (EdgeKind.START == type) {
                this.topUnset = true;
            } else {
                this.bottomUnset = true;
            }
        }

    }

    @Override
    public void reset() {
        // The natural width is zeroed so the next layoutLines pass measures it again.
        super.reset();
        this.renderBox = null;
        this.naturalWidth = 0.0;
    }

    private BlockBox.LayoutScope createScope() {
        return new BlockBox.LayoutScope(this);
    }

    /**
     * The two side widths are summed and halved when the list has no borders, then the box's
     * border widths are added. Sides of 4 and 6 with borders of 1 and 1 give 7.
     */
    private int computeBorderSpace(LineContext layout) {
        int[] widths = layout.getSides();
        int sum = widths[0] + widths[1];
        if (!this.newFinalBreak().hasBorders()) {
            sum /= 2;
        }

        return sum + (layout.getBox().getBorderBox().getLeftWidthFor(false, this) + layout.getBox().getBorderBox().getRightWidthFor(false, this));
    }

    /**
     * The grid mode is 1 with a head, 0 when floating and 2 with a float list. With none of these
     * the method returns without rebuilding.
     */
    private void applyMarkerWidths() {
        ElementList elements = this.newFinalBreak();
        CellGrid cellGrid;
        if (elements.getHead() != null) {
            cellGrid = new CellGrid(elements, 1);
        } else if (elements.isFloating()) {
            cellGrid = new CellGrid(elements, 0);
        } else {
            if (elements.getFloatList() == null) {
                return;
            }

            cellGrid = new CellGrid(elements, 2);
        }

        // Only the first grid row is scanned. Cells that start a run, have a specified width whose
        // unit is not 9 and span one column set the width style of line index plus 1, because the
        // LineLayout is 1-based.
        Iterator iterator = cellGrid.getLines()[0].getCells().iterator();

        try {
            while (iterator.hasNext()) {
                CellRun cellRun = (CellRun) iterator.next();
                if (cellRun.isFirst()) {
                    LineContext layout = cellRun.getLine();
                    if (layout.getBox().getSpecifiedWidth().getUnit() != 9 && layout.getBox().getSpan() == 1) {
                        CellSpec box = this.newEmptyBreak().getLine(layout.getIndex() + 1);
                        // Display type 220 takes the specified width as is. Other boxes merge it
                        // with their computed border space in points.
                        if (layout.getBox().getDisplayType() == 220) {
                            box.setWidthStyle(layout.getBox().getSpecifiedWidth());
                            continue;
                        }

                        box.setWidthStyle(Lengths.merge(layout.getBox().getSpecifiedWidth(), Measure.ofPoints((double) this.computeBorderSpace(layout))));
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        // The layout is rebuilt so later measurements see the new width styles.
        this.setChildBoxes(new LineLayout(this.newFinalBreak()));
    }

    // Remembers, per thread, the outermost box that is currently distributing column widths.
    private static class LayoutScope implements Disposable {
        /**
         * A null value means no box on this thread is distributing. The stored box is the one
         * whose scope reported ownership.
         */
        @ThreadStatic
        private static ThreadLocal<BlockBox> activeLayout = new ThreadLocal<>();
        private BlockBox owner;
        private boolean owned;

        public LayoutScope(BlockBox box) {
            this.owner = box;
            this.owned = this.tryEnter(box);
        }

        /**
         * An empty slot is claimed and returns true. A different box in the slot returns false.
         * The same box returns true again.
         */
        public boolean tryEnter(BlockBox table) {
            if (activeLayout.get() == null) {
                activeLayout.set(table);
                return true;
            } else if (!RuntimeTypes.referenceEquals(activeLayout.get(), table)) {
                return false;
            } else {
                activeLayout.set(table);
                return true;
            }
        }

        public void exit() {
            // Only the box held in the slot clears it, so a scope that never owned the slot leaves
            // the outer owner in place.
            if (RuntimeTypes.referenceEquals(this.owner, activeLayout.get())) {
                activeLayout.remove();
            }

        }

        public boolean isOwned() {
            return this.owned;
        }

        @Override
        public void dispose() {
            if (activeLayout.get() != null) {
                this.exit();
            }

        }
    }

    /**
     * Holds what renderContent needs to replay a draw: the column whose border box and node width
     * are used, the render node, and its index.
     */
    public static class PendingDraw {
        public CellSpec box;
        public ApsContentNode node;
        public int index;

        public PendingDraw(CellSpec box, ApsContentNode node, int index) {
            this.box = box;
            this.node = node;
            this.index = index;
        }
    }
}
