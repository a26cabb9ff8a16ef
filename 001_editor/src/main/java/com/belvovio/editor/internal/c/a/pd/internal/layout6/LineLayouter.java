/*
 * Lays out a table area's rows as a list of layout elements and sizes its columns from cell
 * content. layoutLines builds the first-rows part (1), the last-rows part (2) and the body (0)
 * through layoutRuns, which passes each run of rows to TableGridLayout and joins the line boxes
 * between runs. layoutElements then measures cells into the table's columns; if it reports a
 * change, the row providers are rebuilt and layoutLines calls itself again. The first-rows and
 * last-rows elements are kept in floatsBefore/floatsAfter and inserted into the body list.
 * layoutContent later walks positioned nodes and feeds row groups to a LookupTable to total the
 * height.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout6;

import com.belvovio.editor.internal.c.a.pd.internal.layout4.ListChecks;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LineBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ListEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.BlockPosition;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Gap;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.BoxNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutElement3;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Position2;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContainerAnchor;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutIterator;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.NodeWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.tables.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.tables.FontResource;
import com.belvovio.editor.internal.c.a.pd.internal.tablemodel.RowGroup;
import com.belvovio.editor.internal.c.a.pd.internal.tablemodel.RowRunProvider;
import com.belvovio.editor.internal.c.a.pd.internal.tables.TableBlock;
import com.belvovio.editor.internal.c.a.pd.internal.tablemodel.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.tables.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.css2.PageSection;
import com.belvovio.editor.internal.c.a.pd.internal.css2.BorderElement;
import com.belvovio.editor.internal.c.a.pd.internal.css2.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.EdgeMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.borders.BorderCalculator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.text.FoObject;
import com.belvovio.editor.internal.c.a.pd.internal.lengths.LengthContext;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.BidirectionalEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GenericComparer;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class LineLayouter implements LengthContext {
    private TableArea layoutContext;
    /**
     * Maps a column (the ColorSpace2 taken from the table) to a row height written by the line
     * methods. Whether a key is present decides whether a later cell may overwrite that column's
     * spanHeight and rowHeights.
     */
    private Dictionary2<FoObject, Integer> elementWidths = new Dictionary2<>();
    /**
     * Providers are built with part 0 for the body, 1 for first rows and 2 for last rows; the
     * first and last ones stay null when the table has no such rows.
     */
    private RowRunProvider bodyRuns;
    private RowRunProvider firstRuns;
    private RowRunProvider lastRuns;
    /**
     * Cached first-rows layout; it is built only while null, so it is laid out once unless a
     * relayout resets it.
     */
    private GenericList<LayoutElement> floatsBefore;
    private GenericList<LayoutElement> floatsAfter;
    /**
     * Set through setIndent and added to every offset getOffset returns.
     */
    private int offset;
    private int accumulatedHeight;
    private int firstHeight = 0;
    private int lastHeight = 0;
    private RowSplitter lineBuilder;
    /**
     * Cells spanning more than one column, collected by layoutSingleLine and handled after all
     * single-column cells.
     */
    private GenericList<TableCell> deferredLines = new GenericList<>();
    private int lineIndex = 0;
    /**
     * Maps the first row of each run to the number of layout elements that run produced;
     * insertSpacers uses these counts to find each run's span in the element list.
     */
    private Dictionary2<TableRow, Integer> lineCounts = new Dictionary2<>();

    /**
     * Providers for optional parts are created only when the table reports those rows. lineBuilder
     * receives this instance, so it is created last, after the fields it may read are set.
     */
    LineLayouter(TableArea containingBlock) {
        this.layoutContext = containingBlock;
        FontResource table = getContext().getTableContext();
        bodyRuns = new RowRunProvider(table, 0);
        if (table.getFirstRows() != null) {
            firstRuns = new RowRunProvider(table, 1);
        }
        if (table.getLastRows() != null) {
            lastRuns = new RowRunProvider(table, 2);
        }
        lineBuilder = new RowSplitter(this);
    }

    TableArea getContext() {
        return layoutContext;
    }

    boolean isVertical() {
        return getContext().getTableContext().isVertical();
    }

    Measurer getBounds() {
        return getContext().getMeasurer();
    }

    int getFirstHeight() {
        return firstHeight;
    }

    int getLastHeight() {
        return lastHeight;
    }

    GenericList<LayoutElement> getFloatsBefore() {
        return floatsBefore;
    }

    GenericList<LayoutElement> getFloatsAfter() {
        return floatsAfter;
    }

    /**
     * Returns the recorded height boxed, or null when nothing has been recorded for the node; the
     * line methods use null to tell a column's first measurement from a later one.
     */
    public Object getWidth(FoObject node) {
        if (elementWidths.containsKey(node)) {
            return TypeHelper.box(elementWidths.get_Item(node));
        }
        return null;
    }

    /**
     * Measures one cell into its column and returns true only when a recorded column value equals
     * the cell's row height. Cells with a span other than 1 are deferred to layoutJustifiedLine
     * and return false.
     */
    private boolean layoutSingleLine(TableCell box) {
        if (box.getBlock().getSpan() != 1) {
            deferredLines.addItem(box);
            return false;
        }

        FontResource table = layoutContext.getTableContext();
        int top = box.getColIndex();
        ColorSpace2 div = table.getColumn(top);
        // The column is marked as no longer pending; a cell in a non-auto row also makes the
        // column non-flexible, which later decides how layoutJustifiedLine spreads edges.
        div.pending = false;
        if (!box.getRow().isAuto()) {
            div.flexible = false;
        }

        int len = div.getElement().measureWidth(layoutContext);

        int bottom = top + box.getBlock().getSpan();
        // With the span fixed at 1 by the check above, bottom is top + 1 and this loop runs no
        // iterations.
        for (int i = top + 1; i < bottom; i++) {
            len += table.getColumn(i).getElement().measureWidth(layoutContext);
        }

        Object priorLen = getWidth(div);
        // The height is read before refresh(), so the comparisons below use the row's height as it
        // was before refreshing.
        int height = box.getRow().getHeight();
        box.getRow().refresh();
        if (top == table.getRows().size() - 1) {
            div.width = MathUtil.limit(div.width, box.getRow().definition.getSizes()[1]);
        }

        // The cell's border is copied to the column only for a BorderElement column, a border
        // value other than 9, and a border that casts to PageSection.
        if (TypeHelper.isInstance(div.getElement(), BorderElement.class)) {
            if (box.getBlock().getBorder().getValue() != 9) {
                if (TypeHelper.cast(box.getBlock().getBorder(), PageSection.class) != null) {
                    div.setBorder(box.getBlock().getBorder());
                }
            }
        }

        if (box.getBlock().getSpan() == 1) {
            // Row edges, with the second value replaced by the measured border when there is one.
            // If the column already has edges, only the first and third come from the row and the
            // column keeps its second; otherwise the row edges are used whole.
            EdgeMetrics edges = box.getRow().getEdges();
            if (box.getBlock().getBorder().isPresent()) {
                edges = edges.withSecond(box.getBlock().getBorder().measure(layoutContext));
            }

            EdgeMetrics d = div.getEdges();
            if (d != null) {
                if (edges != null) {
                    d = d.withFirst(edges.getFirst()).withThird(edges.getThird());
                }
            } else {
                d = edges;
            }

            div.setEdges(d);
        }

        // A cell with zero measured width records the row height as the column value, but only the
        // first time; afterwards the column is left alone.
        if (len == 0) {
            if (priorLen == null) {
                elementWidths.set_Item(div, height);
                div.spanHeight = height;
                div.rowHeights.set_Item(box.getRowIndex(), height);
            }
            return false;
        }

        // Only single-column cells narrower than their row and with a recorded value reach here.
        // Example: recorded 20, height 20, len 12 gives true; recorded 18 gives false, with 20
        // stored in both cases.
        if (len < height && top == bottom - 1) {
            if (priorLen != null) {
                elementWidths.set_Item(div, height);
                div.spanHeight = height;
                div.rowHeights.set_Item(box.getRowIndex(), height);
                return TypeHelper.castValue(priorLen, int.class) == height;
            }
        }

        // First measurement of a column with some width stores the measured width as span and row
        // height; elementWidths is not written, so getWidth still returns null for it.
        if (priorLen == null) {
            div.spanHeight = len;
            div.rowHeights.set_Item(box.getRowIndex(), len);
        }
        return false;
    }

    /**
     * Handles a cell spanning several columns by spreading the row's edge values over the spanned
     * columns' edges, then records widths the same way as layoutSingleLine. Its return value is
     * ignored by layoutElements.
     */
    private boolean layoutJustifiedLine(TableCell box) {
        FontResource table = layoutContext.getTableContext();
        int top = box.getColIndex();
        ColorSpace2 div = table.getColumn(top);
        int len = div.getElement().measureWidth(layoutContext);

        int bottom = top + box.getBlock().getSpan();
        for (int i = top + 1; i < bottom; i++) {
            len += table.getColumn(i).getElement().measureWidth(layoutContext);
        }

        Object priorLen = getWidth(div);
        int height = box.getRow().getHeight();
        if (top == table.getRows().size() - 1) {
            div.width = MathUtil.limit(div.width, box.getRow().definition.getSizes()[1]);
        }

        if (TypeHelper.isInstance(div.getElement(), BorderElement.class)) {
            if (box.getBlock().getBorder().getValue() != 9) {
                if (TypeHelper.cast(box.getBlock().getBorder(), PageSection.class) != null) {
                    div.setBorder(box.getBlock().getBorder());
                }
            }
        }

        EdgeMetrics edges = box.getRow().getEdges();
        // A row with zero edges returns here, before the width bookkeeping at the end, so such a
        // cell changes no spanHeight or rowHeights.
        if (edges.equals(EdgeMetrics.ZERO)) {
            return false;
        }

        // With a border, the second and third values both become the border width while the first
        // value stays that of the row.
        if (box.getBlock().getBorder().isPresent()) {
            int w = box.getBlock().getBorder().measure(layoutContext);
            edges = EdgeMetrics.of(0, w, w).withFirst(edges.getFirst());
        }

        // Index 0, 1 and 2 stand for the first, second and third edge values. The mode numbers in
        // justChoice match JustificationMode: 0 NONE, 1 EVEN, 2 PROPORTIONAL, 3
        // PROPORTIONAL_BY_OPT; all start as PROPORTIONAL.
        double[] totalEdges = new double[3];
        double[] flexEdges = new double[3];
        int automatic = 0;
        int second = 1;
        int third = 2;
        int[] justChoice = { third, third, third };

        int edgeCount = 0;
        int unequals = 0;
        int flexibles = 0;

        // Sums the spanned columns' edges, counts columns that have edges and those whose first
        // and second differ, and separately sums the edges of flexible columns.
        for (int i = top; i < bottom; i++) {
            EdgeMetrics e = table.getColumn(i).getEdges();
            if (e != null) {
                totalEdges[TypeHelper.toInt((byte) 0, 6)] += e.getFirst();
                totalEdges[TypeHelper.toInt((byte) 1, 6)] += e.getSecond();
                totalEdges[TypeHelper.toInt((byte) 2, 6)] += e.getThird();
                if (e.getFirst() != e.getSecond()) {
                    unequals += 1;
                }
                edgeCount += 1;
            }
            if (table.getColumn(i).flexible) {
                flexibles += 1;
                if (e != null) {
                    flexEdges[TypeHelper.toInt((byte) 0, 6)] += e.getFirst();
                    flexEdges[TypeHelper.toInt((byte) 1, 6)] += e.getSecond();
                    flexEdges[TypeHelper.toInt((byte) 2, 6)] += e.getThird();
                }
            }
        }

        double totalWidth = totalEdges[TypeHelper.toInt((byte) 1, 6)] - totalEdges[TypeHelper.toInt((byte) 0, 6)];
        double[] sizes = { 0, 0, 0 };

        // A value is only set where the cell needs more than the spanned columns already give;
        // otherwise it stays 0 and the block below is skipped if all three stay 0.
        if (edges.getFirst() > totalEdges[TypeHelper.toInt((byte) 0, 6)]) {
            sizes[TypeHelper.toInt((byte) 0, 6)] = edges.getFirst();
        }

        if (edges.getSecond() > totalEdges[TypeHelper.toInt((byte) 1, 6)]) {
            sizes[TypeHelper.toInt((byte) 1, 6)] = edges.getSecond();
        }

        if (edges.getThird() > totalEdges[TypeHelper.toInt((byte) 2, 6)]) {
            sizes[TypeHelper.toInt((byte) 2, 6)] = edges.getThird();
        }

        if ((sizes[TypeHelper.toInt(Byte.valueOf((byte) 1), 6)] != 0) || (sizes[TypeHelper.toInt(Byte.valueOf((byte) 2), 6)] != 0) || (sizes[TypeHelper.toInt(Byte.valueOf((byte) 0), 6)] != 0)) {
            double span = box.getBlock().getSpan();
            // When only some spanned columns are flexible, the flexible ones keep their edges
            boolean adjust = false;
            // When only part of the spanned columns are flexible, their edges are removed from the
            // totals so the shares below are computed over the non-flexible columns.
            if (span != flexibles && flexibles != 0) {
                adjust = true;
                for (int i = 0; i < 3; i += 1) {
                    totalEdges[i] -= flexEdges[i];
                }
                totalWidth = totalEdges[TypeHelper.toInt((byte) 1, 6)] - totalEdges[TypeHelper.toInt((byte) 0, 6)];
            }

            // Each budget is the needed value as a fraction of the current total for that
            // component.
            double[] budgets = new double[3];
            for (int i = 0; i < 3; i += 1) {
                budgets[i] = sizes[i] / totalEdges[i];
            }

            // If fewer columns have unequal first and second values than the cell spans, every
            // component switches to PROPORTIONAL_BY_OPT.
            if (unequals < span) {
                for (int i = 0; i < 3; i += 1) {
                    justChoice[i] = 3;
                }
            }

            // A zero total width or fewer than two columns with edges falls back to EVEN: each
            // component gets the needed value divided by the span.
            if (totalWidth == 0 || edgeCount < 2) {
                for (int i = 0; i < 3; i += 1) {
                    budgets[i] = TypeHelper.convert(MathUtil.limit(sizes[i] / span), 14);
                    justChoice[i] = 1;
                }
            }

            // Modes other than EVEN with a zero budget become NONE, so those columns keep their
            // edges.
            for (int i = 0; i < 3; i += 1) {
                if ((justChoice[i] != 1) && (budgets[i] == 0.0)) {
                    justChoice[i] = automatic;
                }
            }

            for (int i = top; i < bottom; i += 1) {
                ColorSpace2 cls = table.getColumn(i);
                EdgeMetrics innerEdges = cls.getEdges();
                if (innerEdges == null) {
                    innerEdges = EdgeMetrics.ZERO;
                }

                // realAdjust is the column's share of the total width and leftAdjust its share of
                // the summed second values. Example: columns with edges (0,40) and (0,60) give
                // totalWidth 100; the first column has realAdjust 0.4, leftAdjust 0.4, and with
                // span 2 rightAdjust 0.6.
                double realAdjust = (innerEdges.getSecond() - innerEdges.getFirst()) / totalWidth;
                double rightAdjust = realAdjust;
                double leftAdjust = innerEdges.getSecond() / totalEdges[TypeHelper.toInt((byte) 1, 6)];
                // For a span of two, components other than the first use the complement of the
                // column's share.
                if (span == 2) {
                    rightAdjust = 1 - realAdjust;
                }

                double[] newEdges = new double[3];
                int[] oldEdges = { innerEdges.getFirst(), innerEdges.getSecond(), innerEdges.getThird() };
                boolean first = true;

                for (int j = 0; j < 3; j += 1) {
                    if (adjust) {
                        // Flexible columns keep their old values when the totals were reduced by
                        // the flexible edges above.
                        if (cls.flexible) {
                            justChoice[j] = 0;
                        }
                    }

                    switch (justChoice[j]) {
                        case 0:
                        newEdges[j] = oldEdges[j];
                        break;

                        case 1:
                        // EVEN: when the even share is below the column's current value, the share
                        // is recomputed from what remains after this column. Example: sizes 90,
                        // span 3, old 40, budget 30 gives (90 - 10) / 3.
                        if (budgets[j] < oldEdges[j]) {
                            budgets[j] = TypeHelper.convert(MathUtil.limit((sizes[j] - (oldEdges[j] - budgets[j])) / span), 14);
                        }
                        newEdges[j] = MathUtil.limit(TypeHelper.convert(Double.valueOf(budgets[j]), 14), oldEdges[j]);
                        break;

                        case 2:
                        // PROPORTIONAL: the first component uses realAdjust, the others
                        // rightAdjust. Example with sizes 150 and rightAdjust 0.6: budget 90; if
                        // the column already had 100, it keeps 100 and 100 is taken off the
                        // remaining size.
                        double d = realAdjust;
                        if (j != TypeHelper.toInt(Byte.valueOf((byte) 0), 6)) {
                            d = rightAdjust;
                        }
                        double budget = sizes[j] * d;

                        if (budget < oldEdges[j]) {
                            if (first) {
                                // The column's width leaves totalWidth once per column, at its
                                // first kept component; the current column's ratios are already
                                // fixed, so only the following columns see the new total.
                                totalWidth -= innerEdges.getSecond() - innerEdges.getFirst();
                                first = false;
                            }
                            sizes[j] -= oldEdges[j];
                            newEdges[j] = oldEdges[j];
                        } else {
                            newEdges[j] = MathUtil.limit(TypeHelper.convert(Double.valueOf(budget), 14), oldEdges[j]);
                        }
                        break;

                        case 3:
                        // PROPORTIONAL_BY_OPT scales the needed value by the column's share of the
                        // summed second values.
                        newEdges[j] = MathUtil.limit(TypeHelper.convert(Double.valueOf(sizes[j] * leftAdjust), 14), oldEdges[j]);
                        break;
                    }
                }

                // The three new values are converted to int and replace the column's edges.
                cls.setEdges(EdgeMetrics.ZERO.withFirst(TypeHelper.toInt(Double.valueOf(newEdges[TypeHelper.toInt(Byte.valueOf((byte) 0), 6)]), 14))
                    .withSecond(TypeHelper.toInt(Double.valueOf(newEdges[TypeHelper.toInt(Byte.valueOf((byte) 1), 6)]), 14))
                    .withThird(TypeHelper.toInt(Double.valueOf(newEdges[TypeHelper.toInt(Byte.valueOf((byte) 2), 6)]), 14)));
            }
        }

        if (len == 0) {
            if (priorLen == null) {
                elementWidths.set_Item(div, height);
                div.spanHeight = height;
                div.rowHeights.set_Item(box.getRowIndex(), height);
            }
            return false;
        }

        if (len < height && top == bottom - 1) {
            if (priorLen != null) {
                elementWidths.set_Item(div, height);
                div.spanHeight = height;
                div.rowHeights.set_Item(box.getRowIndex(), height);
                return TypeHelper.castValue(priorLen, int.class) == height;
            }
        }

        if (priorLen == null) {
            div.spanHeight = len;
            div.rowHeights.set_Item(box.getRowIndex(), len);
        }
        return false;
    }

    /**
     * Runs layoutSingleLine on each TableCell child of the row. The call is placed before || flag
     * so every cell is measured even after one returns true.
     */
    private boolean layoutNode(RowBox box) {
        boolean flag = false;

        TableRow row = box.getRow();
        Enumerator<TableBlock> i = new ListCursor<>(row.getChildren());
        while (i.hasNext()) {
            TableBlock tcb = (TableBlock) i.next();
            if (tcb instanceof TableCell) {
                flag = layoutSingleLine((TableCell) tcb) || flag;
            }
        }

        return flag;
    }

    /**
     * Every element must be a LayoutNode; only those positioned by a RowBox are measured. The same
     * || order keeps all rows measured.
     */
    private boolean layoutNodes(Enumerator<LayoutElement> i) {
        boolean flag = false;

        while (i.hasNext()) {
            LayoutNode node2 = (LayoutNode) i.next();
            Position2 box = node2.getPosition();
            if (box instanceof RowBox) {
                flag = layoutNode((RowBox) box) || flag;
            }
        }

        return flag;
    }

    /**
     * Measures all rows, then the deferred spanning cells; returns true only when some
     * single-column cell reported a match and the table can split, which tells layoutLines to lay
     * out again.
     */
    private boolean layoutElements(GenericList<LayoutElement> nodes) {
        deferredLines.clear();
        FontResource table = layoutContext.getTableContext();
        boolean result = layoutNodes(new ListCursor<>(nodes)) && table.canSplit();

        // Spanning cells are handled in ascending order of their row's first edge value.
        deferredLines.sort(new GenericComparer<TableCell>() {
            @Override
            public int compare(TableCell first, TableCell second) {
                return first.getRow().getEdges().getFirst() - second.getRow().getEdges().getFirst();
            }
        });

        for (Object obj : deferredLines) {
            TableCell box = (TableCell) obj;
            layoutJustifiedLine(box);
        }

        return result;
    }

    /**
     * Builds the element list for the whole table. Each part that reports a change from
     * layoutElements resets the providers and restarts through recursion, which ends only when a
     * pass reports no change.
     */
    public GenericList<LayoutElement> layoutLines(LayoutState state, int availableWidth) {
        BoxNode leadingFloatElement = null;
        BoxNode trailingFloatElement = null;
        BoxNode header = null;

        if (firstRuns != null) {
            if (floatsBefore == null) {
                floatsBefore = layoutRuns(firstRuns, state, availableWidth, 1);
                // A change in the first rows rebuilds only their provider; the body has not been
                // laid out yet.
                if (layoutElements(floatsBefore)) {
                    FontResource table = layoutContext.getTableContext();
                    firstRuns = new RowRunProvider(table, 1);
                    floatsBefore = null;
                    return layoutLines(state, availableWidth);
                }
                // Whether the first-rows block goes before or after the body depends on the
                // table's leading-float setting. It is only inserted on the call that builds
                // floatsBefore; with a cached list neither float element is set.
                firstHeight = ListChecks.measureHeight(floatsBefore);
                BoxNode node = new BoxNode(firstHeight, new RepeatedRowsBox(getContext(), true, floatsBefore), false);
                if (getContext().getTableContext().isLeadingFloat()) {
                    leadingFloatElement = node;
                } else {
                    trailingFloatElement = node;
                }
            }
        }

        if (lastRuns != null) {
            if (floatsAfter == null) {
                floatsAfter = layoutRuns(lastRuns, state, availableWidth, 2);
                // A change in the last rows also resets the first rows, since they were laid out
                // with the old column sizes.
                if (layoutElements(floatsAfter)) {
                    FontResource table = layoutContext.getTableContext();
                    if (firstRuns != null) {
                        firstRuns = new RowRunProvider(table, 1);
                        floatsBefore = null;
                    }
                    lastRuns = new RowRunProvider(table, 2);
                    floatsAfter = null;
                    return layoutLines(state, availableWidth);
                }
                lastHeight = ListChecks.measureHeight(floatsAfter);
                BoxNode node = new BoxNode(lastHeight, new RepeatedRowsBox(getContext(), false, floatsAfter), false);
                header = node;
            }
        }

        GenericList<LayoutElement> bodyLayout = layoutRuns(bodyRuns, state, availableWidth, 0);
        if (layoutElements(bodyLayout)) {
            // Column sizes changed, so every part is laid out again
            FontResource table = layoutContext.getTableContext();
            if (firstRuns != null) {
                firstRuns = new RowRunProvider(table, 1);
                floatsBefore = null;
            }
            if (lastRuns != null) {
                lastRuns = new RowRunProvider(table, 2);
                floatsAfter = null;
            }
            bodyRuns = new RowRunProvider(table, 0);
            return layoutLines(state, availableWidth);
        }

        // The leading block goes at index 0, or at 1 when the body starts with glue, so that glue
        // stays first.
        if (leadingFloatElement != null) {
            int idx = 0;
            if (bodyLayout.size() > 0) {
                LayoutNode node2 = (LayoutNode) bodyLayout.get_Item(0);
                if (node2.isGlue()) {
                    idx += 1;
                }
            }
            bodyLayout.insertItem(idx, leadingFloatElement);
        } else if (trailingFloatElement != null) {
            // The trailing block goes at the end, or before a final glue element.
            int idx = bodyLayout.size();
            if (bodyLayout.size() > 0) {
                LayoutNode node2 = (LayoutNode) bodyLayout.get_Item(bodyLayout.size() - 1);
                if (node2.isGlue()) {
                    idx -= 1;
                }
            }
            bodyLayout.insertItem(idx, trailingFloatElement);
        }

        // The last-rows block is inserted after any trailing first-rows block, also ahead of a
        // final glue element.
        if (header != null) {
            int idx = bodyLayout.size();
            if (bodyLayout.size() > 0) {
                LayoutNode node2 = (LayoutNode) bodyLayout.get_Item(bodyLayout.size() - 1);
                if (node2.isGlue()) {
                    idx -= 1;
                }
            }
            bodyLayout.insertItem(idx, header);
        }

        return bodyLayout;
    }

    /**
     * Lays out every run from the provider into one element list for the given part, saving and
     * restoring the layout state's wrap, break and indent settings around the work.
     */
    private GenericList<LayoutElement> layoutRuns(RowRunProvider runs, LayoutState state, int availableWidth, int part) {
        GenericList<LayoutElement> elements = new GenericList<>();

        TableRow[] entry = runs.nextRun();
        // The state is pushed and both modes set to 9, so the runs are laid out under these
        // settings; the caller's wrap mode is put back from pendingBorder at the end.
        state.pushState();
        state.setWrapMode(9);
        state.setBreakMode(9);

        BlockPosition startIndent = BlockPosition.ORIGIN;
        int pendingBorder = 9;
        if (entry != null) {
            if (!isVertical()) {
                GenericList<TableBlock> row = entry[0].getChildren();
                if (row.size() != 0) {
                    // For horizontal tables the start X and Y come from half the bounds width of
                    // the first child's start box and the last child's end box.
                    layoutContext.setStartX(row.get_Item(0).startBox.getBounds().getWidth() / 2);
                    layoutContext.setStartY(row.get_Item(row.size() - 1).endBox.getBounds().getWidth() / 2);
                }
            }

            // The first run's element count is stored under its first row and its wrap and break
            // modes are kept for the links below.
            GenericList<LayoutElement> layout = new TableGridLayout(getContext(), entry, lineBuilder).layout(state, availableWidth, part);
            lineCounts.addItem(entry[0], layout.size());
            startIndent = startIndent.plus(state.getIndentX());
            pendingBorder = state.getWrapMode();
            int detectedBorder = state.getBreakMode();

            elements.addRange(layout);

            // Each further run is laid out from a fresh break state; its indent, shifted by the
            // context origin, sets the left and right of the previous run's last line box.
            while ((entry = runs.nextRun()) != null) {
                TableGridLayout algorithm = new TableGridLayout(getContext(), entry, lineBuilder);

                BlockPosition oldOffset = state.snapshot();
                state.clearBreak();
                layout = algorithm.layout(state, availableWidth, part);
                lineCounts.addItem(entry[0], layout.size());
                BlockPosition extraIndent = oldOffset.plus(state.getIndentX());

                state.popState();
                BlockPosition indent = extraIndent.plus(getContext().getOrigin());
                int indentStart = indent.getLeft();
                int indentEnd = indent.getRight();
                // When the combined border value of the previous break mode and current wrap mode
                // is not 9, the left becomes minus infinity and the right becomes that value.
                int savedBorder = BorderCalculator.compute(detectedBorder, state.getWrapMode());
                if (savedBorder != 9) {
                    indentStart = -LayoutElement3.INFINITY;
                    indentEnd = savedBorder;
                }

                // The last line box before this run, skipping a trailing gap
                BidirectionalEnumerator<LayoutElement> i = new ListCursor<>(elements, elements.size());
                LayoutNode element = (LayoutNode) i.previous();
                LineBox box;
                if (element instanceof Gap) {
                    box = (LineBox) i.previous();
                } else {
                    box = (LineBox) element;
                }
                box.setLeft(indentStart);
                box.setRight(indentEnd);

                elements.addRange(layout);
                detectedBorder = state.getBreakMode();
            }
        }

        // The span width is set to the number of rows recorded in lineCounts.
        getContext().setSpanWidth(lineCounts.size());
        BidirectionalEnumerator<LayoutElement> i = new ListCursor<>(elements, elements.size());

        // A trailing Gap stays and the line box before it gets an infinite left; any other last
        // element is removed from the list.
        LayoutNode gap = i.hasPrevious()? (LayoutNode) i.previous(): null;
        if (gap != null) {
            if (gap instanceof Gap) {
                LineBox box = (LineBox) i.previous();
                box.setLeft(LayoutElement3.INFINITY);
            } else {
                i.remove();
            }
        }

        // Spacers are added only when the resolved width policy value is not 9.
        if (getContext().getTableContext().getWidthPolicy().resolveFor(this).getValue() != 9) {
            insertSpacers(elements);
        }

        state.restoreBreak(startIndent);
        state.setWrapMode(pendingBorder);
        int n = getContext().getTableContext().getLeftInset().getIntValue();
        // The left and right insets are applied only to the body part, not to the first or last
        // rows.
        if ((n != 0) && (part == 0)) {
            ListChecks.applyLeading(elements, n);
        }

        n = getContext().getTableContext().getRightInset().getIntValue();
        if ((n != 0) && (part == 0)) {
            ListChecks.applyTrailing(elements, n);
        }

        return elements;
    }

    /**
     * Spreads the width the table needs beyond the rows' span widths over the rows, widening each
     * span and placing a spacer on each side of its elements.
     */
    private void insertSpacers(GenericList<LayoutElement> elements) {
        Border2 border = getContext().getTableContext().getBorder();
        // The needed width is the policy size less the border: the vertical border for vertical
        // tables, left plus right otherwise.
        int total = getContext().getTableContext().getWidthPolicy().resolve(getContext()).getSize().measure(getContext());
        int required = 0;
        if (getContext().getTableContext().isVertical()) {
            required = total - border.measureVertical(false, getContext());
        } else {
            required = total - (border.measureLeft(false, getContext()) + border.measureRight(false, getContext()));
        }

        int width = 0;
        int drawn = 0;

        // Rows whose table shading value is 9 are counted; when there are any, only they receive
        // extra width.
        for (Object obj : lineCounts.getKeys()) {
            TableRow key = (TableRow) obj;
            width += key.getSpan().getWidth();
            if (key.getTable().getShading().getValue() == 9) {
                drawn += 1;
            }
        }

        // Integer division drops remainders. Example: needed 1000, spans 900, no counted rows, 3
        // rows: each span grows by 33 and gets two spacers of 16.
        if (required > width) {
            int extra = required - width;
            boolean use = drawn != 0;
            int spacerWidth = 0;
            if (use) {
                spacerWidth = extra / drawn;
            } else {
                spacerWidth = extra / lineCounts.size();
            }

            int space = spacerWidth / 2;
            int pos = 0;
            int idx = 0;
            // idx follows the position of each row's first element in the list, moving over that
            // row's counted elements and the two spacers just inserted.
            for (Object itemObj : lineCounts.getKeys()) {
                TableRow key = (TableRow) itemObj;

                if ((!use) || (key.getTable().getShading().getValue() == 9)) {
                    key.setSpan(key.getSpan().withWidth(key.getSpan().getWidth() + spacerWidth));

                    pos = ListChecks.indexBefore(elements, idx);
                    BoxNode spacer1 = new BoxNode(space, new ContainerAnchor(getContext(), null), true);
                    elements.insertItem(pos, spacer1);

                    // The closing spacer goes after the row's last element, or after the list's
                    // last element when the count reaches past the end.
                    if (idx + lineCounts.get_Item(key) >= elements.size()) {
                        pos = ListChecks.indexAfter(elements, elements.size() - 1);
                    } else {
                        pos = ListChecks.indexAfter(elements, idx + lineCounts.get_Item(key));
                    }
                    BoxNode spacer2 = new BoxNode(space, new ContainerAnchor(getContext(), null), true);
                    elements.insertItem(pos + 1, spacer2);

                    idx += 2;
                }

                idx += lineCounts.get_Item(key);
            }
        }
    }

    int getLineOffset(TableCell box) {
        return getOffset(box.getColIndex());
    }

    /**
     * Adds the indent from setIndent to the measurer's position for the grid line after gridIndex.
     */
    protected int getOffset(int gridIndex) {
        return offset + getContext().getMeasurer().measureAt(gridIndex + 1, getContext());
    }

    <T> void layoutContent(LayoutIterator<T> iterator, LayoutState state) {
        // Resets the height, then splits the positioned nodes into first-rows lists, last-rows
        // lists and body row boxes, and lays each out in that order through one LookupTable,
        // adding its height at the end.
        accumulatedHeight = 0;
        LookupTable table = new LookupTable(this, state);
        GenericList<RowBox> boxes = new GenericList<>();
        GenericList<LayoutElement> leftNodes = null;
        GenericList<LayoutElement> rightNodes = null;
        Position2 startNode = null;
        Position2 endNode = null;

        Position2 lastBox = null;
        // Wrapped nodes are unwrapped and null ones skipped; startNode is the first node kept,
        // endNode the last, and lastBox the last with a non-negative index.
        while (iterator.hasNext()) {
            Position2 node = iterator.next();
            if (TypeHelper.isInstance(node, NodeWrapper.Wrapper.class)) {
                node = ((NodeWrapper.Wrapper) node).unwrap();
            }
            if (node == null) {
                continue;
            }
            if (startNode == null) {
                startNode = node;
            }
            endNode = node;
            if (node.getIndex() >= 0) {
                lastBox = node;
            }
            if (node instanceof RepeatedRowsBox) {
                RepeatedRowsBox lfb = (RepeatedRowsBox) node;
                if (lfb.leading) {
                    leftNodes = lfb.nodes;
                } else {
                    rightNodes = lfb.nodes;
                }
            } else if (!(node instanceof RepeatedRowsMarker)) {
                if (node instanceof RowBox) {
                    boxes.addItem((RowBox) TypeHelper.cast(node, RowBox.class));
                }
            }
        }

        // A marker ending the sequence supplies its own first- and last-rows lists, overriding
        // those collected above wherever its lists are non-null.
        if (endNode instanceof RepeatedRowsMarker) {
            RepeatedRowsMarker fbb = (RepeatedRowsMarker) endNode;
            if (fbb.leftNodes != null) {
                leftNodes = fbb.leftNodes;
            }
            if (fbb.rightNodes != null) {
                rightNodes = fbb.rightNodes;
            }
        }

        // With a tracker, the recorder marks the start before the rows are laid out and the end
        // after the height is added.
        Dictionary2 tracker = getContext().getTableContext().getTracker();
        if (tracker != null) {
            getContext().getRecorder().record(tracker, true, getContext().startOf(startNode), getContext().endOf(lastBox));
        }

        if (leftNodes != null) {
            layoutRowGroup(leftNodes, layoutContext.getTableContext().getFirstRows(), table, false);
        }

        // The body's last group gets vary only when there are no last rows after it.
        if (boxes.size() != 0) {
            ListCursor<RowBox> i = new ListCursor<>(boxes);
            layoutGroups(i, table, rightNodes == null);
        }

        if (rightNodes != null) {
            layoutRowGroup(rightNodes, layoutContext.getTableContext().getLastRows(), table, true);
        }

        accumulatedHeight += table.getHeight();
        if (tracker != null) {
            getContext().getRecorder().record(tracker, false, getContext().startOf(startNode), getContext().endOf(lastBox));
        }
    }

    /**
     * Lays out one repeated-rows list as a single group, always flagged first, last and drawn.
     */
    private void layoutRowGroup(GenericList<LayoutElement> nodes, RowGroup group, LookupTable table, boolean vary) {
        GenericList<RowBox> childList = new GenericList<>(nodes.size());
        Enumerator i = new ListEnumerator<>(nodes);
        while (i.hasNext()) {
            Position2 node2 = (Position2) i.next();
            if (node2 instanceof RowBox) {
                childList.addItem((RowBox) node2);
            }
        }

        layoutGroup(childList, table, group, true, true, true, vary);
    }

    /**
     * Consecutive boxes with the same RowGroup (same object) form one group; a group met again
     * later is laid out again. The caller must pass at least one box, since the first next() is
     * not checked.
     */
    private void layoutGroups(Enumerator<RowBox> i, LookupTable table, boolean vary) {
        table.begin();
        GenericList<RowBox> group = new GenericList<>();

        RowBox b = (RowBox) i.next();
        // Only the first group looks at the box's FIRST flag and the row's FIRST_ROW_KIND; each
        // later group is treated as first.
        boolean first = b.hasFlag(RowBox.FIRST) && b.getRow().hasKind(TableRow.FIRST_ROW_KIND);

        RowGroup g = b.getGroup();
        group.addItem(b);
        while (i.hasNext()) {
            b = (RowBox) i.next();
            if (b.getGroup() != g) {
                // A group that ends before the last box is passed as last but not drawn and not
                // varied.
                layoutGroup(group, table, g, first, true, false, false);

                first = true;
                group.clear();
                g = b.getGroup();
            }
            group.addItem(b);
        }

        // The final group's last flag comes from the box's LAST flag and the row's LAST_ROW_KIND.
        boolean last = b.hasFlag(RowBox.LAST) && b.getRow().hasKind(TableRow.LAST_ROW_KIND);
        layoutGroup(group, table, g, first, last, true, vary);
        table.end();
    }

    /**
     * The recorder's end mark is written before finishGroup, so it comes before the group is
     * closed in the table.
     */
    private void layoutGroup(GenericList<RowBox> groups, LookupTable table, RowGroup g, boolean first, boolean last, boolean drawn, boolean vary) {
        getContext().getRecorder().record(g.getElement(), true, first, last);
        table.enterGroup(g);

        Enumerator<RowBox> i = new ListCursor<>(groups);
        while (i.hasNext()) {
            RowBox b = (RowBox) i.next();
            table.addNode(b);
        }

        getContext().getRecorder().record(g.getElement(), false, first, last);
        table.finishGroup(drawn, vary);
    }

    void setIndent(int val) {
        offset = val;
    }

    int getAccumulatedHeight() {
        return accumulatedHeight;
    }

    /**
     * Delegates position lookup to the table area's attribute for the coordinate and element.
     */
    @Override
    public int getPosition(int coordinate, FoObject element) {
        return layoutContext.getAttribute(coordinate, element);
    }

    /**
     * Names the mode numbers that layoutJustifiedLine stores in justChoice and switches on.
     */
    private static final class JustificationMode extends EnumBase {
        public static final int NONE = 0;
        public static final int EVEN = 1;
        public static final int PROPORTIONAL = 2;
        public static final int PROPORTIONAL_BY_OPT = 3;

        static {
            register(new EnumBase.EnumRegistration(JustificationMode.class, Integer.class) {{
                addValue("None", 0L);
                addValue("Even", 1L);
                addValue("Proportional", 2L);
                addValue("ProportionalByOpt", 3L);
            }});
        }
    }
}
