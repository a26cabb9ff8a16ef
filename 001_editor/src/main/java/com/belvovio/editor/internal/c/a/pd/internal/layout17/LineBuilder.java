/*
 * Lays out a block's line boxes in up to three groups (main content, leading part, trailing part)
 * built from the block's element list. Each group becomes render items through LineBuilderHelper,
 * and the widths of every line context met along the way are recorded on the cells. Single-cell
 * contexts are placed at once by placeItem. Contexts spanning several cells are queued in
 * deferredItems and spread over their cells by placeAdjustedItem; when placement asks for a retry
 * and the element list allows repeats, layoutContent rebuilds the groups and starts again. The
 * main group's per-line item counts in spacesByBox drive optional spacing distribution, and
 * layoutChildren separately renders rows, grouped by visitor, through a RowRenderer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout17;

import com.belvovio.editor.internal.c.a.pd.internal.border.BorderInsets;
import com.belvovio.editor.internal.c.a.pd.internal.linebreak.LineBreakUtil;
import com.belvovio.editor.internal.c.a.pd.internal.context.LayoutContext;
import com.belvovio.editor.internal.html.rendering.ListCursor;
import com.belvovio.editor.internal.html.rendering.RenderCursor;
import com.belvovio.editor.internal.html.rendering.RenderItem;
import com.belvovio.editor.internal.html.rendering.ReverseCursor;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.CellRun;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.CellSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ElementList;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.LayoutVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.LineBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.LineBoxGroup;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.LineContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxFragment;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.ChildEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.ClearMode;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.FillerItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.FlowHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.FragmentEntry;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutConstraints;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutSorter;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LineBreakItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.NodeEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.state3.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.model.Decorator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GenericComparer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.units.BorderSpec;
import com.belvovio.editor.internal.c.a.pd.internal.units.SpaceRun;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Implements LayoutContext by passing width measurement to the block box it was built for. One
 * instance keeps its groups, laid-out leading and trailing boxes and width cache across
 * layoutContent calls, so the leading and trailing parts are laid out once unless a retry clears
 * them.
 */
public class LineBuilder implements LayoutContext
{
    /**
     * Block box whose element list (newFinalBreak) supplies the cells, groups and style settings
     * read throughout.
     */
    private BlockBox layoutContext;
    /**
     * Edge widths cached per cell by placeItem and placeAdjustedItem; a missing entry means the
     * cell has not taken an edge width yet, which decides whether later placements overwrite or
     * compare.
     */
    private Dictionary2<Decorator, Integer> indexByItem = new Dictionary2<Decorator, Integer>();

    /**
     * Groups stay null when the element list lacks the matching part; layoutContent skips null
     * groups.
     */
    private LineBoxGroup mainGroup;
    private LineBoxGroup leadingGroup;
    private LineBoxGroup trailingGroup;
    /**
     * Laid-out items for the leading part; null until first laid out, and set back to null
     * whenever a retry rebuilds the group.
     */
    private GenericList<RenderItem> leadingBoxes;
    private GenericList<RenderItem> trailingBoxes;
    /**
     * Measured widths of the leading and trailing items, subtracted from the line width in
     * distributeSpacing.
     */
    private int leadingWidth = 0;
    private int trailingWidth = 0;
    /**
     * Contexts spanning more than one cell, gathered by placeItem and handled by placeDeferred
     * after the single-cell pass; cleared at the start of each placeDeferred.
     */
    private GenericList<LineContext> deferredItems = new GenericList<LineContext>();

    /**
     * Added to every offset returned by getOffsetAt; set from outside through setIndentOffset.
     */
    private int indentOffset;
    /**
     * Reset at the start of layoutChildren and increased by the row renderer's count at its end.
     */
    private int accumulatedCount;
    /**
     * Shared with every LineBuilderHelper created in layoutGroup.
     */
    private LineCache widthHelper;
    private int adjustedWidth = 0;

    /**
     * Number of laid-out items belonging to each main-group line box, filled by recordRunOffsets
     * and read by distributeSpacing to find where each box's run of items lies.
     */
    private Dictionary2<LineBox, Integer> spacesByBox = new Dictionary2<LineBox, Integer>();

    /**
     * Names the three distribution modes for EnumBase as None, Even and Proportional;
     * placeAdjustedItem uses the same numbers 0, 1 and 2 as plain ints in adjustedLimits.
     */
    private static final class JustifyMode extends EnumBase
    {
        public static final int NONE = 0;
        public static final int EVEN = 1;
        public static final int PROPORTIONAL = 2;

        static
        {
            register(new EnumRegistration(JustifyMode.class, Integer.class)
            {
                {
                    addValue("None", NONE);
                    addValue("Even", EVEN);
                    addValue("Proportional", PROPORTIONAL);
                }
            });
        }
    }

    /**
     * Builds a group only for each part the element list has, passing the group kind 0, 1 or 2;
     * the width helper is built last and receives this builder.
     */
    public LineBuilder(BlockBox layoutContext)
    {
        this.layoutContext = layoutContext;

        ElementList elements = getLayoutContext().newFinalBreak();

        // Group kinds: 0 - main content, 1 - leading part, 2 - trailing part.
        if (elements.hasMainPart())
            this.mainGroup = new LineBoxGroup(elements, 0);
        if (elements.getLeadingPart() != null)
            this.leadingGroup = new LineBoxGroup(elements, 1);
        if (elements.getTrailingPart() != null)
            this.trailingGroup = new LineBoxGroup(elements, 2);

        this.widthHelper = new LineCache(this);
    }

    public BlockBox getLayoutContext()
    {
        return layoutContext;
    }

    /**
     * Indicates whether floating boxes are present.
     *
     * @return <b>true</b> if floating; otherwise, <b>false</b>.
     */
    public boolean isFloating()
    {
        return getLayoutContext().newFinalBreak().isFloating();
    }

    /**
     * Gets the line layout.
     *
     * @return The line layout.
     */
    public LineLayout getLineLayout()
    {
        return getLayoutContext().newEmptyBreak();
    }

    /**
     * Gets leadingWidth.
     *
     * @return leadingWidth
     */
    public int getLeadingWidth()
    {
        return leadingWidth;
    }

    /**
     * Gets trailingWidth.
     *
     * @return trailingWidth
     */
    public int getTrailingWidth()
    {
        return trailingWidth;
    }

    /**
     * Gets leading boxes.
     *
     * @return Leading boxes.
     */
    public GenericList<RenderItem> getLeadingBoxes()
    {
        return leadingBoxes;
    }

    /**
     * Gets trailing boxes.
     *
     * @return Trailing boxes.
     */
    public GenericList<RenderItem> getTrailingBoxes()
    {
        return trailingBoxes;
    }

    /**
     * Gets an arbitrary value attached to the item.
     *
     * @param item An item definition.
     * @return Arbitrary value attached to item.
     */
    public Object getCachedValue(Decorator item)
    {
        // Returns null rather than a default when the cell has no entry; placeItem and
        // placeAdjustedItem treat that null as no width cached yet.
        return indexByItem.containsKey(item) ? indexByItem.get_Item(item) : null;
    }

    /**
     * Attempts to place a single formatting context.
     *
     * @param ctx A formatting context.
     * @return <b>true</b> if the line should be retried; otherwise, <b>false</b>.
     */
    private boolean placeItem(LineContext ctx)
    {
        // Only single-cell contexts are placed here; wider ones are queued once (a context already
        // queued is not added again) for placeAdjustedItem and never request a retry from this
        // pass.
        if (ctx.getSpan().getLength() != 1)
        {
            if (!deferredItems.containsItem(ctx))
                deferredItems.addItem(ctx);
            return false;
        }

        ElementList elements = layoutContext.newFinalBreak();

        int index = ctx.getIndex();
        CellSpec cell = elements.getCell(index);
        // Clears the cell's pending start flag; a context on any line but the first also clears
        // the lock flag, and locked cells are treated apart when placeAdjustedItem distributes a
        // span.
        cell.startPending = false;

        if (!ctx.getLineBox().isFirstLine())
            cell.markedLocked = false;

        // Width resolved from the cell's size spec; end is index + 1 because the span has one
        // cell.
        int width = cell.getSizeSpec().resolve(layoutContext);

        int end = index + ctx.getSpan().getLength();

        for (int i = index + 1; i < end; i++)
            width += elements.getCell(i).getSizeSpec().resolve(layoutContext);

        Object cached = getCachedValue(cell);
        // Edge width of the line box, taken instead of the resolved width when that width is zero
        // or too small, see the width bookkeeping at the end.
        int edgeWidth = ctx.getLineBox().getEdgeSpec();
        ctx.getLineBox().getOuterWidth();

        // For the last cell, maxWidth is raised to the line box's second layout limit, keeping the
        // largest seen over all contexts that start there.
        if (index == elements.getCells().size() - 1)
            cell.maxWidth = MathUtil.max(cell.maxWidth, ctx.getLineBox().layoutInfo.getLimits()[1]);

        // A SpaceRun spec on the cell is replaced by the span's first item when that item is a
        // BorderSpec; the cell is then marked fixed and the element list's leadingEdge flag set.
        if (TypeHelper.isInstance(cell.getSizeSpec(), SpaceRun.class) && ctx.getSpan().getFirstItem().getKind() != 9)
        {
            BorderSpec spec = TypeHelper.cast(ctx.getSpan().getFirstItem(), BorderSpec.class);
            if (spec != null)
            {
                elements.leadingEdge = true;

                // When the first run resolves to a value that is not kind 9 and not a BorderSpec,
                // the line box's inner preferred size becomes that resolved value times the
                // BorderSpec width, rounded through TypeHelper.round.
                if (elements.getFirstRun().resolveBox(layoutContext).getValue().getKind() != 9
                    && !TypeHelper.isInstance(elements.getFirstRun().resolveBox(layoutContext).getValue(), BorderSpec.class)
                    && ctx.getSpan().getLength() == 1)
                {
                    ctx.getLineBox().innerLayout = ctx.getLineBox().getSize()
                        .withPreferred(TypeHelper.round(elements.getFirstRun().resolveBox(layoutContext).getValue().resolve(layoutContext)
                            * spec.getWidth(), 14));
                }
                cell.setSizeSpec(ctx.getSpan().getFirstItem());
                cell.markFixed(true);
            }
        }

        // Turns the line box's size into limits for the cell: a percentage item sets the preferred
        // value and fixes the cell, and the span's start and end markers, when present, adjust
        // min, preferred and max.
        if (ctx.getSpan().getLength() == 1)
        {
            Dimension2 layoutLimits = ctx.getLineBox().getSize();

            if (ctx.getSpan().getFirstItem().isPercentage())
            {
                layoutLimits = layoutLimits.withPreferred(ctx.getSpan().getFirstItem().resolve(layoutContext));
                cell.markFixed(true);
            }

            if (ctx.getSpan().getMarkers().getStart(ctx.getLineBox()).getKind() != 9)
            {
                // Start marker: an advance above the preferred value raises the minimum (preferred
                // 50, advance 80 gives min 80); otherwise the preferred field itself is set to the
                // advance (advance 30 gives preferred 30).
                int advance = ctx.getSpan().getMarkers().getStart(ctx.getLineBox()).getValue().resolve(ctx.getLineBox());

                if (advance > layoutLimits.getPreferred())
                    layoutLimits = layoutLimits.withMin(advance);
                else
                    layoutLimits.preferred = advance;
            }

            if (ctx.getSpan().getMarkers().getEnd(ctx.getLineBox()).getKind() != 9)
            {
                // End marker: an advance below the preferred value rebuilds the size from the old
                // preferred value with the advance in the other two slots; otherwise the advance
                // becomes the new maximum.
                int advance = ctx.getSpan().getMarkers().getEnd(ctx.getLineBox()).getValue().resolve(ctx.getLineBox());
                if (advance < layoutLimits.getPreferred())
                    layoutLimits = Dimension2.of(layoutLimits.preferred, advance, advance);
                else
                    layoutLimits = layoutLimits.withMax(advance);
            }

            // A size already on the cell keeps its preferred value but takes the new min and max;
            // a cell without one takes the limits as they are.
            Dimension2 layoutSize = cell.getSizeValue();
            if (layoutSize != null)
            {
                if (layoutLimits != null)
                    layoutSize = layoutSize.withMin(layoutLimits.getMin()).withMax(layoutLimits.getMax());
            }
            else
                layoutSize = layoutLimits;

            cell.setSizeValue(layoutSize);
        }

        // Width bookkeeping: a zero width takes the edge width, caching it only if nothing was
        // cached. A width below the edge width with a cached entry also takes the edge width and
        // returns true when the cached value equals it, the only retry signal of this method.
        // Otherwise the resolved width goes on the cell only if nothing was cached, and the cache
        // is left untouched.
        if (width == 0)
        {
            if (cached == null)
            {
                indexByItem.set_Item(cell, edgeWidth);
                cell.lineWidth = edgeWidth;
                cell.offsetsByItem.set_Item(ctx.getOwner(), edgeWidth);
            }
        }
        else if (width < edgeWidth && index == (end - 1) && cached != null)
        {
            indexByItem.set_Item(cell, edgeWidth);
            cell.lineWidth = edgeWidth;
            cell.offsetsByItem.set_Item(ctx.getOwner(), edgeWidth);
            // Example: cached 12, edge 12, width 8 gives true; cached 10 with the same edge gives
            // false after the cache is updated to 12.
            return TypeHelper.unbox(cached, int.class).intValue() == edgeWidth;
        }
        else
        {
            if (cached == null)
            {
                cell.lineWidth = width;
                cell.offsetsByItem.set_Item(ctx.getOwner(), width);
            }
        }
        return false;
    }

    /**
     * Distributes the size of a context spanning several cells over those cells.
     *
     * @param ctx A formatting context.
     * @return <b>true</b> if the line should be retried; otherwise, <b>false</b>.
     */
    private boolean placeAdjustedItem(LineContext ctx)
    {
        ElementList elements = layoutContext.newFinalBreak();

        int index = ctx.getIndex();
        CellSpec cell = elements.getCell(index);
        // Sum of resolved size specs over every cell of the span, e.g. three cells of 40, 0 and 60
        // give 100; used only for the width bookkeeping at the end.
        int w = cell.getSizeSpec().resolve(layoutContext);
        int end = index + ctx.getSpan().getLength();

        for (int i = index + 1; i < end; i++)
            w += elements.getCell(i).getSizeSpec().resolve(layoutContext);

        Object cached = getCachedValue(cell);
        int edgeWidth = ctx.getLineBox().getEdgeSpec();

        // As in placeItem, the last cell's maxWidth keeps the largest second layout limit seen.
        if (index == elements.getCells().size() - 1)
            cell.maxWidth = MathUtil.max(cell.maxWidth, ctx.getLineBox().layoutInfo.getLimits()[1]);

        // As in placeItem a SpaceRun spec is swapped for a BorderSpec first item, but here the
        // cell is not marked fixed.
        if (TypeHelper.isInstance(cell.getSizeSpec(), SpaceRun.class) && ctx.getSpan().getFirstItem().getKind() != 9)
        {
            BorderSpec spec = TypeHelper.cast(ctx.getSpan().getFirstItem(), BorderSpec.class);
            if (spec != null)
                cell.setSizeSpec(ctx.getSpan().getFirstItem());

        }

        // Target size for the whole span; an empty line box size ends the method here with no
        // width recorded and no retry.
        Dimension2 layoutSize = ctx.getLineBox().getSize();

        if (layoutSize.equals(Dimension2.EMPTY))
            return false;

        // A percentage item rebuilds the target from its resolved value, keeping the line box's
        // minimum; otherwise a BorderSpec item may scale the preferred size from the first run as
        // in placeItem.
        if (ctx.getSpan().getFirstItem().isPercentage())
        {
            int advance = ctx.getSpan().getFirstItem().resolve(layoutContext);
            layoutSize = Dimension2.of(0, advance, advance).withMin(layoutSize.getMin());

        }
        else
        {
            if (elements.getFirstRun().resolveBox(layoutContext).getValue().getKind() != 9
                && !TypeHelper.isInstance(elements.getFirstRun().resolveBox(layoutContext).getValue(), BorderSpec.class))
            {
                BorderSpec spec = TypeHelper.cast(ctx.getSpan().getFirstItem(), BorderSpec.class);
                if (spec != null)
                    layoutSize = layoutSize.withPreferred(TypeHelper
                        .round(elements.getFirstRun().resolveBox(layoutContext).getValue().resolve(layoutContext)
                            * spec.getWidth(), 14));

            }
        }

        // Per-limit totals over the span, indexed min 0, preferred 1, max 2: for all cells with a
        // size value, for locked cells and for fixed cells. flowableCount counts only cells that
        // have a size value, while the locked and fixed counts also include cells without one.
        double[] lLimits = new double[3];
        double[] lockedChunks = new double[3];
        double[] fixedChunks = new double[3];
        int minIndex = 0;
        int preferredIndex = 1;
        int maxIndex = 2;
        // Distribution mode per limit: 0 - none, 1 - even, 2 - proportional.
        int[] adjustedLimits = {2, 2, 2};
        int flowableCount = 0;
        int lockedCount = 0;
        int fixedCount = 0;

        for (int i7 = index; i7 < end; i7++)
        {
            Dimension2 layoutMax = elements.getCell(i7).getSizeValue();
            if (layoutMax != null)
            {
                lLimits[minIndex] += layoutMax.getMin();
                lLimits[preferredIndex] += layoutMax.getPreferred();
                lLimits[maxIndex] += layoutMax.getMax();
                flowableCount++;
            }
            if (elements.getCell(i7).markedLocked)
            {
                lockedCount++;
                if (layoutMax != null)
                {
                    lockedChunks[minIndex] += layoutMax.getMin();
                    lockedChunks[preferredIndex] += layoutMax.getPreferred();
                    lockedChunks[maxIndex] += layoutMax.getMax();
                }
            }
            if (elements.getCell(i7).isFixed())
            {
                fixedCount++;
                if (layoutMax != null)
                {
                    fixedChunks[minIndex] += layoutMax.getMin();
                    fixedChunks[preferredIndex] += layoutMax.getPreferred();
                    fixedChunks[maxIndex] += layoutMax.getMax();
                }
            }
        }

        // Spread between the summed preferred and minimum sizes; zero forces even sharing below.
        double range = lLimits[preferredIndex] - lLimits[minIndex];

        // Each entry holds the target's own value, not the shortfall, when the target exceeds the
        // total and 0 otherwise: totals min 100 with target min 150 give diffs[0] = 150.
        double[] diffs = new double[]{0.0, 0.0, 0.0};

        if (layoutSize.getMin() > lLimits[minIndex])
            diffs[minIndex] = layoutSize.getMin();

        if (layoutSize.getPreferred() > lLimits[preferredIndex])
            diffs[preferredIndex] = layoutSize.getPreferred();

        if (layoutSize.getMax() > lLimits[maxIndex])
            diffs[maxIndex] = layoutSize.getMax();

        // Nothing is redistributed when the span's target fits within the cells' totals for all
        // three limits.
        if (diffs[preferredIndex] != 0 || diffs[maxIndex] != 0 || diffs[minIndex] != 0)
        {
            double spanCount = ctx.getSpan().getLength();
            // Fixed cells need resizing when the fixed and locked counts together differ from the
            // span length and at least one cell is fixed, or, as set next, when they equal it with
            // at least one of each.
            boolean refixRequired = spanCount != fixedCount + lockedCount && fixedCount != 0;

            if (spanCount == lockedCount + fixedCount && lockedCount != 0 && fixedCount != 0)
            {
                refixRequired = true;
                // With a single fixed cell whose minimum is below its preferred size, its minimum
                // becomes the min target capped at the fixed preferred total: target 150 with
                // fixed preferred 120 gives 120, target 90 gives 90, and a zero target gives 0.
                if (fixedChunks[minIndex] < fixedChunks[preferredIndex]
                    && fixedCount == 1)
                {

                    if (diffs[minIndex]
                        > fixedChunks[preferredIndex])
                    {
                        fixedChunks[minIndex] = fixedChunks[preferredIndex];
                    }
                    else
                    {
                        fixedChunks[minIndex] = diffs[minIndex];
                    }

                    for (int i8 = index; i8 < end; i8++)
                    {
                        if (elements.getCell(i8).isFixed())
                        {
                            CellSpec fixedCell = elements.getCell(i8);
                            fixedCell.setSizeValue(
                                fixedCell.getSizeValue()
                                    .withMin(
                                        TypeHelper.round(Double.valueOf(fixedChunks[minIndex]), 14)
                                    )
                            );
                        }
                    }
                }
            }
            if (refixRequired)
            {
                // One fixed cell takes the capped min target directly, as above.
                if (fixedCount == 1)
                {
                    if (diffs[minIndex]
                        > fixedChunks[preferredIndex])
                        fixedChunks[minIndex] = fixedChunks[preferredIndex];
                    else
                        fixedChunks[minIndex] = diffs[minIndex];

                    for (int i8 = index; i8 < end; i8++)
                    {
                        if (elements.getCell(i8).isFixed())
                        {
                            CellSpec fixedCell = elements.getCell(i8);
                            fixedCell.setSizeValue(
                                fixedCell.getSizeValue()
                                    .withMin(
                                        TypeHelper.round(Double.valueOf(fixedChunks[minIndex]), 14)
                                    )
                            );
                        }
                    }
                }
                // Two fixed cells share the capped min target in proportion to their preferred
                // sizes: target 60 over a fixed preferred total of 120 gives a cell with preferred
                // 40 a minimum of 20.
                if (fixedCount == 2)
                {
                    if (diffs[minIndex]
                        > fixedChunks[preferredIndex])
                        fixedChunks[minIndex] = fixedChunks[preferredIndex];
                    else
                        fixedChunks[minIndex] = diffs[minIndex];

                    for (int i8 = index; i8 < end; i8++)
                    {
                        if (elements.getCell(i8).isFixed())
                        {
                            CellSpec fixedCell = elements.getCell(i8);
                            Dimension2 size = fixedCell.getSizeValue();
                            int preferred = fixedCell.getSizeValue().getPreferred();

                            fixedCell.setSizeValue(
                                size.withMin(
                                    TypeHelper.round(
                                        Double.valueOf(fixedChunks[minIndex]
                                            / fixedChunks[preferredIndex]
                                            * preferred),
                                        14
                                    )
                                )
                            );
                        }
                    }
                }
                // Removes the fixed cells from the problem: their totals come off both the cell
                // totals and the targets, targets are floored at 0, and the remaining count
                // excludes them. For one or two fixed cells fixedChunks[0] now holds the assigned
                // minimum, so that is what is subtracted.
                for (int i8 = 0; i8 < 3; i8++)
                {
                    lLimits[i8] -= fixedChunks[i8];
                    diffs[i8] -= fixedChunks[i8];
                    if (diffs[i8] < 0)
                        diffs[i8] = 0;
                }

                range = lLimits[preferredIndex] - lLimits[minIndex];
                spanCount -= fixedCount;

                // Keeps the min target from exceeding a positive preferred target, e.g. min 80
                // with preferred 50 gives min 50.
                if (diffs[minIndex] > diffs[preferredIndex]
                    && diffs[preferredIndex]
                    > 0)
                {
                    diffs[minIndex] = diffs[preferredIndex];
                }
            }

            boolean lockedAdjusted = false;

            // When locked cells exist and their count differs from the remaining span count, their
            // totals leave the cell totals (not the targets) and they are excluded from the count;
            // locked cells then copy their own limits in the loop below.
            if (spanCount != lockedCount && lockedCount != 0)
            {
                lockedAdjusted = true;
                for (int i9 = 0; i9 < 3; i9++)
                    lLimits[i9] -= lockedChunks[i9];

                range = lLimits[preferredIndex] - lLimits[minIndex];
                spanCount -= lockedCount;
            }

            // Proportional ratio per limit: target over the remaining cell total.
            double[] ratios = new double[3];
            for (int i9 = 0; i9 < 3; i9++)
                ratios[i9] = diffs[i9] / lLimits[i9];

            // With no spread between min and preferred, or fewer than two sized cells, every limit
            // switches to even sharing: target 300 over 3 cells gives 100 each, rounded.
            if (range == 0 || flowableCount < 2)
            {
                for (int i9 = 0; i9 < 3; i9++)
                {
                    ratios[i9] =
                        TypeHelper.round(MathUtil.round(diffs[i9] / spanCount), 14);
                    adjustedLimits[i9] = 1;
                }
            }
            // A limit whose ratio is zero, as with a zero target, copies each cell's own value
            // unless even sharing was chosen.
            for (int i9 = 0; i9 < 3; i9++)
            {
                if (adjustedLimits[i9] != 1 && ratios[i9] == 0)
                    adjustedLimits[i9] = 0;

            }

            // Writes new sizes to every cell of the span except fixed cells already resized above;
            // a cell with no size value starts from EMPTY.
            for (int i9 = index; i9 < end; i9++)
            {
                CellSpec current = elements.getCell(i9);
                Dimension2 size = current.getSizeValue();
                if (size == null)
                    size = Dimension2.EMPTY;
                // Cell's share of the summed preferred size, used by proportional mode: preferred
                // 40 of 120 gives a third.
                double scale = size.getPreferred() / lLimits[preferredIndex];
                double[] values = new double[3];
                int[] limits = new int[]{size.getMin(), size.getPreferred(), size.getMax()};

                if (!elements.getCell(i9).isFixed() || !refixRequired)
                {
                    int k;

                    for (k = 0; k < 3; k++)
                    {
                        // For a locked cell, when locked cells were set apart above, the limit
                        // switches to mode 0 so its own value is copied.
                        if (lockedAdjusted && current.markedLocked)
                            adjustedLimits[k] = 0;

                        switch (adjustedLimits[k])
                        {
                            case 0:
                                values[k] = limits[k];
                                break;
                            // Even mode: when the share is below the cell's own value, the share
                            // is recomputed and, since ratios[k] persists, carries to later cells:
                            // share 100, cell value 130 and target 300 over 3 cells give
                            // round((300 - 30) / 3) = 90.
                            case 1:
                                if (ratios[k] < limits[k])
                                    ratios[k] = MathUtil.round((diffs[k] - (limits[k] - ratios[k])) / spanCount);

                                values[k] = MathUtil.clamp(ratios[k], limits[k]);
                                break;
                            case 2:
                                // Proportional mode: target times the cell's preferred-size share,
                                // e.g. target 300 with a third gives 100, then clamped against the
                                // cell's own value.
                                values[k] = MathUtil.clamp(MathUtil.round(diffs[k] * scale), limits[k]);
                                break;
                        }
                    }
                    // The new size is built from EMPTY, so all three limits are replaced; each
                    // value is rounded through TypeHelper.round.
                    current.setSizeValue(
                        Dimension2.EMPTY
                            .withMin(
                                TypeHelper.round(Double.valueOf(values[minIndex]), 14)
                            )
                            .withPreferred(
                                TypeHelper.round(Double.valueOf(values[preferredIndex]), 14)
                            )
                            .withMax(
                                TypeHelper.round(Double.valueOf(values[maxIndex]), 14)
                            )
                    );
                }
            }
        }

        // Same width bookkeeping and retry signal as the end of placeItem, using the summed width
        // of the span; placeDeferred ignores the returned value.
        if (w == 0)
        {
            if (cached == null)
            {
                indexByItem.set_Item(cell, edgeWidth);
                cell.lineWidth = edgeWidth;
                cell.offsetsByItem.set_Item(ctx.getOwner(), edgeWidth);
            }
        }
        else
        {
            if (w < edgeWidth && index == (end - 1) && cached != null)
            {
                indexByItem.set_Item(cell, edgeWidth);
                cell.lineWidth = edgeWidth;
                cell.offsetsByItem.set_Item(ctx.getOwner(), edgeWidth);
                return TypeHelper.unbox(cached, int.class).intValue() == edgeWidth;
            }
            if (cached == null)
            {
                cell.lineWidth = w;
                cell.offsetsByItem.set_Item(ctx.getOwner(), w);
            }
        }
        return false;
    }

    /**
     * Places every LineContext among the row's cells; the call comes before the OR, so each
     * context is placed even after one has requested a retry.
     */
    private boolean placeLineItems(TableContentPosition line)
    {
        boolean flag = false;
        LineBox lineBox = line.getRow();

        RenderCursor enumerator = new ListCursor<>(lineBox.getCells());

        while (enumerator.hasNext())
        {
            CellRun box = (CellRun) enumerator.next();
            if (TypeHelper.isInstance(box, LineContext.class))
                flag = placeItem((LineContext) box) || flag;
        }
        return flag;
    }

    /**
     * Visits the row positions in a laid-out item list and reports whether any of their contexts
     * asked for a retry; items of other kinds are passed over, and every position is visited
     * regardless of earlier results.
     */
    private boolean layoutItems(RenderCursor<RenderItem> items)
    {
        boolean flag = false;
        while (items.hasNext())
        {
            BlockFormatter box = ((FragmentEntry) items.next()).getItem();
            if (TypeHelper.isInstance(box, TableContentPosition.class))
                flag = placeLineItems((TableContentPosition) box) || flag;
        }
        return flag;
    }

    /**
     * Attempts to place categorized layout item sequence.
     *
     * @param items Layout result items sequence.
     * @return <b>true</b> if the line should be retried; otherwise, <b>false</b>.
     */
    private boolean placeDeferred(GenericList<RenderItem> items)
    {
        // Clears the queue so only multi-cell contexts from this item list are distributed; the
        // single-cell pass below refills it.
        deferredItems.clear();

        ElementList elements = layoutContext.newFinalBreak();

        // A retry needs both a request from some context and hasRepeat on the element list;
        // otherwise the placements stand.
        boolean retry = layoutItems(new ListCursor(items)) && elements.hasRepeat();

        // Spans are distributed in ascending order of their line box minimum size, so later spans
        // start from the cell sizes that smaller ones leave.
        deferredItems.sort(new GenericComparer<LineContext>()
        {
            @Override
            public int compare(LineContext first, LineContext second)
            {
                return first.getLineBox().getSize().getMin() - second.getLineBox().getSize().getMin();
            }
        });

        Iterator it = deferredItems.iterator();

        try
        {
            while (it.hasNext())
            {
                placeAdjustedItem((LineContext) it.next());
            }
        }
        finally
        {
            if (TypeHelper.isInstance(it, Disposable.class))
            {
                ((Disposable) it).dispose();
            }
        }

        return retry;
    }

    /**
     * Lays out the leading, trailing and main groups in that order, restarting from scratch
     * whenever placement asks for a retry, then inserts edge items for the leading and trailing
     * parts into the main items, which are returned.
     */
    public GenericList<RenderItem> layoutContent(LayoutConstraints constraints, int fragBase1)
    {
        LineBreakItem leadingEdge = null;
        LineBreakItem trailingEdge = null;

        // The leading part is laid out once per builder; when its boxes are already held from an
        // earlier call, no leading edge is built and none is inserted below.
        if (this.leadingGroup != null && this.leadingBoxes == null)
        {
            leadingBoxes = layoutGroup(leadingGroup, constraints, fragBase1, 1);

            // A retry rebuilds the leading group from the element list as it is now and calls this
            // method again, which lays out every part once more.
            if (placeDeferred(this.leadingBoxes))
            {
                ElementList elements = layoutContext.newFinalBreak();
                leadingGroup = new LineBoxGroup(elements, 1);
                leadingBoxes = null;
                return layoutContent(constraints, fragBase1);
            }

            // The measured width becomes the edge item's width, and the boxes go into a
            // GroupMarker flagged as leading, the kind of marker layoutChildren reads leadingBoxes
            // from.
            this.leadingWidth = FlowHelper.measure(leadingBoxes);

            GroupMarker edge = new GroupMarker(getLayoutContext(), true, leadingBoxes);
            leadingEdge = new LineBreakItem(leadingWidth, edge, false);
        }

        if (this.trailingGroup != null && this.trailingBoxes == null)
        {
            trailingBoxes = layoutGroup(trailingGroup, constraints, fragBase1, 2);

            // A retry here also rebuilds the leading group when there is one, since the recursive
            // call lays out both parts again.
            if (placeDeferred(this.trailingBoxes))
            {
                ElementList elements = layoutContext.newFinalBreak();

                if (leadingGroup != null)
                {
                    leadingGroup = new LineBoxGroup(elements, 1);
                    leadingBoxes = null;
                }

                trailingGroup = new LineBoxGroup(elements, 2);
                trailingBoxes = null;
                return layoutContent(constraints, fragBase1);
            }

            this.trailingWidth = FlowHelper.measure(trailingBoxes);

            GroupMarker margin = new GroupMarker(getLayoutContext(), false, trailingBoxes);
            trailingEdge = new LineBreakItem(trailingWidth, margin, false);
        }

        GenericList<RenderItem> boxItems;

        // Without a main group the constraints get the same reset values layoutGroup sets, and the
        // main item list is empty.
        if (this.mainGroup != null)
            boxItems = layoutGroup(mainGroup, constraints, fragBase1, 0);
        else
        {
            constraints.reset();
            constraints.setBreakRank(9);
            constraints.setClearLevel(9);
            boxItems = new GenericList<RenderItem>();
        }

        // A retry after the main pass rebuilds every group that exists and clears the matching
        // part lists before restarting.
        if (placeDeferred(boxItems))
        {
            ElementList elements = layoutContext.newFinalBreak();

            if (leadingGroup != null)
            {
                leadingGroup = new LineBoxGroup(elements, 1);
                leadingBoxes = null;
            }

            if (trailingGroup != null)
            {
                trailingGroup = new LineBoxGroup(elements, 2);
                trailingBoxes = null;
            }

            if (mainGroup != null)
                mainGroup = new LineBoxGroup(elements, 0);

            return layoutContent(constraints, fragBase1);
        }

        // Spacing is distributed only when the margin check resolves to something other than kind
        // 9 and there are main items.
        boolean justify = getLayoutContext().newFinalBreak().getMarginCheck().resolveFor(this).getKind() != 9
            && boxItems.size() != 0;

        if (justify)
            distributeSpacing(boxItems);

        // In block layout the leading edge goes first, after an opening break if there is one;
        // otherwise it goes last, before a closing break. Example: items [break, A, B] in block
        // layout give [break, edge, A, B].
        if (leadingEdge != null)
        {
            if (getLayoutContext().newFinalBreak().isBlockLayout())
            {
                int countToIssue3 = 0;
                if (boxItems.size() > 0 && ((FragmentEntry) boxItems.get_Item(0)).isBreak())
                    countToIssue3++;
                boxItems.insertItem(countToIssue3, leadingEdge);
            }
            else
            {
                int countToIssue3 = boxItems.size();
                if (boxItems.size() > 0 && ((FragmentEntry) boxItems.get_Item(boxItems.size() - 1)).isBreak())
                    countToIssue3--;

                boxItems.insertItem(countToIssue3, leadingEdge);
            }
        }

        // The trailing edge goes at the end, before a closing break: [A, B, break] becomes [A, B,
        // edge, break].
        if (trailingEdge != null)
        {
            int countToIssue2 = boxItems.size();
            if (boxItems.size() > 0 && ((FragmentEntry) boxItems.get_Item(boxItems.size() - 1)).isBreak())
                countToIssue2--;
            boxItems.insertItem(countToIssue2, trailingEdge);
        }

        return boxItems;
    }

    /**
     * Arranges fragments of the specified group.
     *
     * @param group       Group of boxes.
     * @param constraints Layout constraints.
     * @param fragBase1   Fragment index.
     * @param groupFlags  Group kind: 0 - main content, 1 - leading part, 2 - trailing part.
     * @return Laid out items.
     */
    private GenericList<RenderItem> layoutGroup(LineBoxGroup group, LayoutConstraints constraints, int fragBase1, int groupFlags)
    {
        // Lays the group out one batch of lines at a time through LineBuilderHelper, joining the
        // batches into one list and storing on the last fragment of each batch the offsets that
        // separate it from the next.
        GenericList<RenderItem> groupItems = new GenericList<RenderItem>();

        LineBox[] aLines = group.getLines();

        // Constraints start from the reset state with break rank and clear level 9; laying out
        // each batch then updates them.
        constraints.reset();
        constraints.setBreakRank(9);
        constraints.setClearLevel(9);

        ClearMode clearMode = ClearMode.NONE;
        int breakRank = 9;

        if (aLines != null)
        {
            // For non-floating layout the block's line width and spacer start at half the start
            // border thickness of the first cell and half the end border thickness of the last
            // cell of the first line; for the main group the line width is replaced below.
            if (!isFloating())
            {
                GenericList cells = aLines[0].getCells();

                if (cells.size() != 0)
                {
                    layoutContext.setLineWidth(((CellRun) cells.get_Item(0)).startEdge.getBorder().getThickness() / 2);
                    layoutContext.newSpacer(((CellRun) cells.get_Item(cells.size() - 1)).endEdge.getBorder().getThickness() / 2);
                }
            }

            GenericList<RenderItem> boxItems = new LineBuilderHelper(this.getLayoutContext(), aLines, widthHelper).layout(constraints, fragBase1, groupFlags);

            // Main group only: spacesByBox restarts with the first batch's run counts, and the
            // block takes the first line's width, and its bottom (plus border spacing when
            // floating) as top offset.
            if (groupFlags == 0)
            {
                spacesByBox.clear();
                recordRunOffsets(aLines, boxItems);
                layoutContext.setLineWidth(aLines[0].getWidth());

                if (isFloating())
                    layoutContext.setTopOffset(aLines[0].getBottom() + layoutContext.getBorderSpacing());
                else
                    layoutContext.setTopOffset(aLines[0].getBottom());
            }

            // The first batch's clear mode and break rank are kept and restored at the end, so
            // later batches do not change what the caller sees.
            clearMode = clearMode.merge(constraints.getClearLevel());
            breakRank = constraints.getBreakRank();
            // Pending break after a batch, compared with the next batch's break rank to choose the
            // separating offsets.
            int tag = constraints.getPendingBreak();

            groupItems.addRange(boxItems);

            // getLines is asked again until it returns null; each further batch is laid out with a
            // new helper sharing the same width helper.
            while ((aLines = group.getLines()) != null)
            {
                LineBuilderHelper helper = new LineBuilderHelper(this.getLayoutContext(), aLines, widthHelper);

                // The clear mode left by the previous batch is read before its pending clear is
                // consumed, then merged with the new batch's clear level and the block's margin
                // constraint.
                ClearMode accumulated = constraints.getClearMode();
                constraints.consumePendingClear();

                GenericList<RenderItem> nextLine = helper.layout(constraints, fragBase1, groupFlags);

                if (groupFlags == 0)
                    recordRunOffsets(aLines, nextLine);

                accumulated = accumulated.merge(constraints.getClearLevel());
                constraints.consumeBreak();

                ClearMode margin = accumulated.merge(this.getLayoutContext().getMarginConstraint());

                // Separating offsets come from the merged clear mode's top and bottom, unless the
                // higher of the pending and new break classes is not 9, in which case the left
                // offset becomes -DEFAULT_OFFSET and the top offset that break class.
                int clearLeft = margin.getTop();
                int clearTop = margin.getBottom();

                int residue = LineBreakUtil.higherBreakClass(tag, constraints.getBreakRank());

                if (residue != 9)
                {
                    clearLeft = -LayoutItem.DEFAULT_OFFSET;
                    clearTop = residue;
                }

                // The offsets go on the last fragment so far, stepping back over one trailing
                // BoxVisitor item.
                ReverseCursor delta = new ListCursor<>(groupItems, groupItems.size());

                FragmentEntry box2 = (FragmentEntry) delta.previous();
                BoxFragment frag0;

                if (TypeHelper.isInstance(box2, BoxVisitor.class))
                {
                    frag0 = (BoxFragment) delta.previous();
                }
                else
                    frag0 = (BoxFragment) box2;

                frag0.setLeftOffset(clearLeft);
                frag0.setTopOffset(clearTop);

                groupItems.addRange(nextLine);

                tag = constraints.getPendingBreak();
            }
        }

        // After the last batch: if the list ends in a BoxVisitor, the fragment before it gets
        // DEFAULT_OFFSET as left offset; otherwise the final item is removed. An empty list is
        // left as it is.
        ReverseCursor cursor = new ListCursor<>(groupItems, groupItems.size());
        FragmentEntry entry2 = cursor.hasPrevious() ? (FragmentEntry) cursor.previous() : null;

        if (entry2 != null)
        {
            if (TypeHelper.isInstance(entry2, BoxVisitor.class))
                ((BoxFragment) cursor.previous()).setLeftOffset(LayoutItem.DEFAULT_OFFSET);
            else
                cursor.remove();
        }

        constraints.setClearMode(clearMode);
        constraints.setBreakRank(breakRank);

        // Leading and trailing indents from the element list are added around the items of the
        // main group only.
        int leadingEdge = getLayoutContext().newFinalBreak().getLeadingIndent().getAmount();
        if (leadingEdge != 0 && groupFlags == 0)
            FlowHelper.addLeadingEdge(groupItems, leadingEdge);

        int trailingEdge = getLayoutContext().newFinalBreak().getTrailingIndent().getAmount();
        if (trailingEdge != 0 && groupFlags == 0)
            FlowHelper.addTrailingEdge(groupItems, trailingEdge);

        return groupItems;
    }

    /**
     * Save fragment counts for the specified lines.
     *
     * @param lines The lines.
     * @param frags The fragments.
     */
    private void recordRunOffsets(LineBox[] lines, GenericList<RenderItem> frags)
    {
        // Counts, for each line in order, the items from the current position up to the first row
        // position belonging to another row; a line with no such item takes the rest. Example:
        // items on rows [L1, L1, L1, L2, L2] with lines [L1, L2] give L1 = 3 and L2 = 2. Items
        // that are not row positions count toward the run they sit in.
        int index = 0;

        for (LineBox group : lines)
        {
            boolean match = false;

            for (int i = index; i < frags.size(); i++)
            {
                TableContentPosition line = TypeHelper.cast(frags.get_Item(i).getEntry().getItem(), TableContentPosition.class);

                if (line != null && line.getRow() != group)
                {
                    this.spacesByBox.addItem(group, i - index);
                    index = i;
                    match = true;
                    break;
                }
            }

            if (!match)
            {
                this.spacesByBox.addItem(group, frags.size() - index);
            }
        }
    }

    /**
     * Spreads the free width of the line over the line boxes.
     *
     * @param lineItems The laid out items.
     */
    private void distributeSpacing(GenericList<RenderItem> lineItems)
    {
        // Available width is the resolved margin check minus the insets (their spacing when
        // floating, start plus end otherwise) and minus the leading and trailing widths.
        BorderInsets insets = this.getLayoutContext().newFinalBreak().getBorderInsets();
        int lineWidth = this.getLayoutContext().newFinalBreak().getMarginCheck().resolveBox(this.getLayoutContext()).getValue().resolve(this.getLayoutContext());

        if (this.getLayoutContext().newFinalBreak().isFloating())
        {
            lineWidth -= insets.getSpacing(false, this.getLayoutContext());
        }
        else
        {
            lineWidth -=
                insets.getStart(false, this.getLayoutContext()) +
                    insets.getEnd(false, this.getLayoutContext());
        }

        int targetWidth = lineWidth - (trailingWidth + leadingWidth);
        int minLength = 0;
        int tbodys = 0;

        // Sums the minimum widths of the recorded boxes and counts those whose column width spec
        // is kind 9; when any exist, only they receive extra width.
        Iterator it = this.spacesByBox.getKeys().iterator();
        try
        {
            while (it.hasNext())
            {
                LineBox currentBox = (LineBox) it.next();
                minLength += currentBox.getSize().getMin();
                if (currentBox.getColumnStyle().getWidthSpec().getKind() == 9)
                    tbodys++;
            }
        }
        finally
        {
            if (TypeHelper.isInstance(it, Disposable.class))
            {
                ((Disposable) it).dispose();
            }
        }

        boolean evenTbodysJustify;
        int remaining;
        int extraLength;


        // Nothing changes when the available width does not exceed the summed minimums.
        if (targetWidth > minLength)
        {
            extraLength = targetWidth - minLength;
            evenTbodysJustify = tbodys != 0;

            // Each receiving box gets an equal share, integer division dropping remainders, and
            // half the share goes on each side as a filler. Example: target 500, minimums 300, two
            // boxes and none of kind 9 give extra 200, share 100 and 50 per side.
            if (evenTbodysJustify)
                remaining = extraLength / tbodys;
            else
                remaining = extraLength / spacesByBox.size();

            int increment = remaining / 2;

            int index = 0, interval;
            interval = 0;

            Iterator it2 = this.spacesByBox.getKeys().iterator();
            try
            {
                while (it2.hasNext())
                {
                    LineBox currentBox = (LineBox) it2.next();

                    if ((!evenTbodysJustify) || ((currentBox.getColumnStyle().getWidthSpec().getKind() == 9)))
                    {
                        // The box's minimum grows by the whole share, while two half-share fillers
                        // are inserted: one at FlowHelper.indexOfItem for the run start and one
                        // after FlowHelper.lastIndex for the run end, using the list's last
                        // position when the run would pass the end.
                        currentBox.setSize(currentBox.getSize().withMin(currentBox.getSize().getMin() + remaining));

                        lineItems.insertItem(FlowHelper.indexOfItem(lineItems, index), new LineBreakItem(increment, new FillerItem(getLayoutContext(), null), true));

                        int outIndex;
                        if (index + spacesByBox.get_Item(currentBox) >= lineItems.size())
                            outIndex = FlowHelper.lastIndex(lineItems, lineItems.size() - 1);
                        else
                            outIndex = FlowHelper.lastIndex(lineItems, index + spacesByBox.get_Item(currentBox));

                        lineItems.insertItem(outIndex + 1, new LineBreakItem(increment, new FillerItem(getLayoutContext(), null), true));

                        // index follows each box's run in lineItems: it advances by the run length
                        // from spacesByBox, plus 2 for each pair of fillers inserted.
                        index += 2;
                    }
                    index += spacesByBox.get_Item(currentBox);
                }
            }
            finally
            {
                if (TypeHelper.isInstance(it2, Disposable.class))
                {
                    ((Disposable) it2).dispose();
                }
            }
        }
    }

    /**
     * Measures the positioned offset of the specified item.
     *
     * @param ctx The context item.
     * @return Offset value.
     */
    public int getOffsetOf(LineContext ctx)
    {
        return getOffsetAt(ctx.getIndex(), ctx.getSpan().getLength());
    }

    /**
     * Measures the offset at the specified position.
     *
     * @param index The zero-based index.
     * @param count Number of items.
     * @return Offset value.
     */
    public int getOffsetAt(int index, int count)
    {
        // The offset is indentOffset plus the empty-break layout measured from index + 1 over
        // count items, e.g. indentOffset 10 with a measured 50 gives 60.
        return indentOffset + getLayoutContext().newEmptyBreak().measureFrom(index + 1, count, getLayoutContext());
    }

    /**
     * Collects row positions and leading and trailing boxes from the children, then renders
     * leading boxes, rows and trailing boxes in that order through one RowRenderer, with font map
     * styles applied before and after; accumulatedCount ends as the renderer's count.
     */
    public <T> void layoutChildren(NodeEnumerator<T> children, LayoutConstraints constraints)
    {
        this.accumulatedCount = 0;

        RowRenderer params = new RowRenderer(this, constraints);

        GenericList<TableContentPosition> sortedItems = new GenericList<TableContentPosition>();
        GenericList<RenderItem> leadingBoxes = null;
        GenericList<RenderItem> trailingBoxes = null;
        BlockFormatter firstBox = null;
        BlockFormatter lastBox = null;
        BlockFormatter lastTreeNode = null;

        while (children.hasNext())
        {
            BlockFormatter box = children.next();

            // Sorter items are unwrapped to the formatter they hold; a null formatter is skipped
            // and not tracked as first or last.
            if (TypeHelper.isInstance(box, LayoutSorter.Item.class))
            {
                box = ((LayoutSorter.Item) box).getItem();
            }

            if (box == null) continue;

            if (firstBox == null)
                firstBox = box;

            lastBox = box;
            // Only boxes with a non-negative depth count as the last tree node passed to
            // getTrailing.
            if (box.getDepth() >= 0)
                lastTreeNode = box;

            // Group markers hand over the boxes of a leading or trailing part; a later marker of
            // the same kind replaces an earlier one.
            if (TypeHelper.isInstance(box, GroupMarker.class))
            {
                GroupMarker marker = (GroupMarker) box;
                if (marker.leading)
                {
                    leadingBoxes = marker.boxes;
                    continue;
                }
                trailingBoxes = marker.boxes;
                continue;
            }

            if (TypeHelper.isInstance(box, ContextMarker.class)) continue;

            if (TypeHelper.isInstance(box, TableContentPosition.class))
            {
                sortedItems.addItem(TypeHelper.cast(box, TableContentPosition.class));
            }
        }

        // When the last box is a context marker, its non-null leading and trailing lists override
        // those from group markers.
        if (TypeHelper.isInstance(lastBox, ContextMarker.class))
        {
            ContextMarker marker2 = (ContextMarker) lastBox;

            if (marker2 != null && marker2.leadingBoxes != null)
            {
                leadingBoxes = marker2.leadingBoxes;
            }

            if (marker2 != null && marker2.trailingBoxes != null)
            {
                trailingBoxes = marker2.trailingBoxes;
            }
        }

        // Styles from the font map are applied with true before rendering and again with false
        // after, using the same first and last boxes both times.
        Dictionary2 fontMap = getLayoutContext().newFinalBreak().getFontMap();

        if (fontMap != null)
        {
            getLayoutContext().getFormatter().applyStyles(
                fontMap, true,
                getLayoutContext().getLeading(firstBox),
                getLayoutContext().getTrailing(lastTreeNode)
            );
        }

        if (leadingBoxes != null)
        {
            layoutGroupItems(leadingBoxes,
                layoutContext.newFinalBreak().getLeadingPart(),
                params, false);
        }
        // The flag passed is true only when no trailing part follows, and it becomes the trailing
        // argument of the last row group.
        if (sortedItems.size() != 0)
            layoutRows(new ListCursor(sortedItems), params, trailingBoxes == null);

        if (trailingBoxes != null)
            layoutGroupItems(trailingBoxes,
                layoutContext.newFinalBreak().getTrailingPart(),
                params,
                true);

        this.accumulatedCount += params.getCount();

        if (fontMap != null)
            getLayoutContext().getFormatter()
                .applyStyles(fontMap, false,
                    getLayoutContext().getLeading(firstBox),
                    getLayoutContext().getTrailing(lastTreeNode));
    }

    /**
     * Renders a leading or trailing part as a single row group using the part's visitor, marked
     * first, last and deep; non-row items in the source are ignored.
     */
    private void layoutGroupItems(GenericList<RenderItem> source, LayoutVisitor visitor, RowRenderer params, boolean trailing)
    {
        GenericList<TableContentPosition> rows = new GenericList<TableContentPosition>(source.size());
        RenderCursor enumerator = new ChildEnumerator<>(source);
        while (enumerator.hasNext())
        {
            BlockFormatter cur = (BlockFormatter) enumerator.next();
            if (TypeHelper.isInstance(cur, TableContentPosition.class))
                rows.addItem((TableContentPosition) cur);
        }
        if (rows.size() != 0)
            layoutRowGroup(rows, params, visitor, true, true, true, trailing);
    }

    /**
     * Requires at least one row, which layoutChildren ensures by checking the size. Consecutive
     * rows with the same visitor form one group; a visitor change closes the current group as last
     * but not deep or trailing, and the next group opens as first.
     */
    private void layoutRows(RenderCursor<TableContentPosition> enumerator, RowRenderer params, boolean first)
    {
        params.reset();

        GenericList<TableContentPosition> rows = new GenericList<TableContentPosition>();

        TableContentPosition line = (TableContentPosition) enumerator.next();

        // The opening group counts as first only when both the first position and its row carry
        // the first flag.
        boolean firstPart = line.hasFlag(TableContentPosition.FLAG_FIRST) && line.getRow().hasFlag(LineBox.FLAG_FIRST);
        LayoutVisitor visitor = line.getVisitor();

        rows.addItem(line);

        while (enumerator.hasNext())
        {
            line = (TableContentPosition) enumerator.next();

            if (line.getVisitor() != visitor)
            {
                layoutRowGroup(rows, params, visitor, firstPart, true, false, false);
                firstPart = true;
                rows.clear();
                visitor = line.getVisitor();
            }
            rows.addItem(line);
        }

        // The closing group counts as last only when both the final position and its row carry the
        // last flag; it is rendered deep, with the caller's flag as trailing argument.
        boolean lastPart = line.hasFlag(TableContentPosition.FLAG_LAST) && line.getRow().hasFlag(LineBox.FLAG_LAST);

        layoutRowGroup(rows, params, visitor, firstPart, lastPart, true, first);

        params.finish();
    }

    /**
     * Wraps one visitor's rows: styles for the visitor's box go on, the renderer starts the
     * visitor, each row is added in order, styles go off, and the renderer closes the visitor with
     * the deep and trailing flags.
     */
    private void layoutRowGroup(GenericList<TableContentPosition> rows, RowRenderer params, LayoutVisitor visitor, boolean firstPart, boolean lastPart, boolean deep, boolean trailing)
    {
        getLayoutContext().getFormatter().applyStyles(visitor.getBox(), true, firstPart, lastPart);
        params.startVisitor(visitor);

        RenderCursor enumerator = new ListCursor<>(rows);
        while (enumerator.hasNext())
            params.addPosition((TableContentPosition) enumerator.next());

        getLayoutContext().getFormatter().applyStyles(visitor.getBox(), false, firstPart, lastPart);

        params.endVisitor(deep, trailing);
    }

    /**
     * Sets indentOffset.
     *
     * @param indentOffset Indentation offset.
     */
    public void setIndentOffset(int indentOffset)
    {
        this.indentOffset = indentOffset;
    }

    /**
     * Gets accumulatedCount.
     *
     * @return accumulatedCount.
     */
    public int getAccumulatedCount()
    {
        return accumulatedCount;
    }

    /**
     * Delegates the width measurement to the block box.
     *
     * @param start   Zero-based start index.
     * @param context The item.
     * @return Width reported by the block box.
     */
    @Override
    public int getWidthOf(int start, Decorator context)
    {
        return layoutContext.getWidthOf(start, context);
    }
}
