/*
 * Sizes and lays out tables. tableWrapperWidth chooses fixed or automatic sizing. Both store
 * column widths on the table, and the automatic path also stores row heights from a second,
 * vertical pass through tableSize. tableLayout reads those stored widths and heights, so sizing
 * must run before it. It positions the columns, places the header, body and footer row groups
 * within the available height, and returns a table fragment with an IndexSelector remainder that
 * tells the next fragment where to resume. Inside tableLayout, nested functions share captured
 * one-element arrays (break status, content bottom, row left edge) so that the per-row and
 * per-group steps can update them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layouts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function4;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function6;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple4;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableCellBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableColumnBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ITableRowBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ITableRowGroupBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.InlineTableBox;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ArrayConversion;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.Types;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Linq;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholder;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.Box.ChildBoxList;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.IndexSelector;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.sequences.Sequences;

import java.util.Iterator;
import java.util.function.BiFunction;

/**
 * Static table routines with no fields: every method works on the boxes and arrays passed in and
 * writes its results back onto them.
 */
@ApiType
@ApiStatic
@DocReference(name = "T:Aspose.Web.Sandbox.Rendering.Layouts.Tables")
public class Tables {

    /**
     * Adds paddingTop to the top padding and moves every child down by the same amount, so the
     * content shifts while the box's own top edge stays where it is. tableLayout uses it to push
     * cell content down for baseline alignment and to absorb part of a row's extra height.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Layouts.Tables.AddTopPadding(IBox,float)")
    public static void addTopPadding(IBox box, float paddingTop) {
        box.setPaddingTop(LayoutUnit.add(box.getPaddingTop(), LayoutUnit.fromFloat(paddingTop)).copy());
        for (IBox child : box.getChildren()) {
            child.translate(0, paddingTop);
        }
    }

    /**
     * Automatic sizing in two passes over the same cell grid. The horizontal pass gives tableSize
     * the transposed grid (one slot array per column) and sets the column widths. The vertical
     * pass gives tableSize the untransposed grid and sets the row heights, using computeAxisWidths
     * with its last flag set.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Layouts.Tables.AutoTableLayout(LayoutContext,IParentBox,Tuple2<LayoutUnit, LayoutUnit>)")
    public static void autoTableLayout(LayoutContext layoutContext, ParentBox owner, Tuple2<LayoutUnit, LayoutUnit> constraints) {
        TableBox table = owner.getWrappedTable();
        TableCellBox[][] grid = PreferredWidths.buildGrid(table);
        TableCellBox[][] rotated = PreferredWidths.transpose(grid);
        // Column widths are stored by this call before the row-height pass below runs.
        tableSize(layoutContext, PreferredWidths.computeWidths(layoutContext, owner, false, grid, rotated).getResult(),
                table, owner, constraints, rotated, false);
        tableSize(layoutContext, PreferredWidths.computeAxisWidths(layoutContext, owner, false, rotated, grid, true).getResult(),
                table, owner, constraints, grid, true);
    }

    /**
     * Returns the cell's baseline measured from the cell's top. findInFlowBaseline searches the
     * cell and its in-flow descendants for a box of either listed type and returns an absolute y,
     * and the cell's Y is then subtracted from it. Example: a baseline found at 140 in a cell
     * positioned at 120 gives 20.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Layouts.Tables.CellBaseline(ITableCellBox)")
    public static Float cellBaseline(TableCellBox cell) {
        Float baseline = findInFlowBaseline(cell,
                ArrayHelper.toEnumerable(ArrayHelper.fromJava((Object) new BoxType[]{BoxType.TABLE_CELL_BOX_ID,
                        BoxType.TABLE_ROW_BOX})));
        if (baseline != null) {
            float relativeBaseline = baseline - LayoutUnit.toFloat(cell.getPositionY());
            return baseline != null ? relativeBaseline : 0.0F;
        }
        // Without a baseline the bottom of the content box is used.
        return LayoutUnit.add(LayoutUnit.add(cell.getBorderTopWidth(), cell.getPaddingTop()), cell.getHeight()).getValue2();
    }

    /**
     * Adds excessWidth into columnSizes, in place, for the columns covered by
     * spanningCellAndColumnIndex (its first item is the first column index). It tries four groups
     * of candidate columns in order and gives the whole excess to the first group that has any
     * member, then returns 0. If no group has a member, columnSizes is untouched and the full
     * excess is returned for the caller to handle.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Layouts.Tables.DistributeExcessWidth(LayoutContext,ITableCellBox[][],float,float[],bool[],float[],float[],Tuple<int, int>)")
    public static float distributeExcessWidth(LayoutContext layoutContext, TableCellBox[][] slots, float excessWidth,
                                              float[] columnSizes, boolean[] columnConstrainedness, float[] columnIntrinsicPercentages,
                                              float[] columnMaxContentWidths, Tuple2<Integer, Integer> spanningCellAndColumnIndex) {
        // Column indices in the range are the position within the slice plus the start index; for
        // example, start 2 yields 2, 3, 4 and so on.
        Enumerable columnSpans = Linq.selectWithIndex(TableCellBox[].class,
                Integer.class,
                Sequences.slice(TableCellBox[].class, ArrayHelper.fromJava(slots), spanningCellAndColumnIndex),
                (cells, index) -> index.intValue() + spanningCellAndColumnIndex.getItem1().intValue());

        // A one-element holder, so the lambda below reads whichever candidate set the current step
        // has stored.
        Integer[][] acceptingCellIndexes = new Integer[1][];
        acceptingCellIndexes[0] = new Integer[0];
        // Spreads excessWidth over the current candidates in proportion to a per-column weight:
        // share is the excess divided by the total weight, and each column gains weight × share.
        // Example: excess 30 with weights 10 and 20 gives share 1, so the columns gain 10 and 20.
        // Each step that calls it only admits columns whose weight is positive, so the total is
        // above zero.
        Action1 distributeByWeight = (Action1<AsyncFunc1>) weightAccessor -> {
            float share = excessWidth
                    / Linq.total(Linq.select(Integer.class, Float.class,
                    ArrayHelper.fromJava(acceptingCellIndexes[0]),
                    acceptedColumn -> (Float) weightAccessor.invoke(acceptedColumn)));
            Integer[] accepted = acceptingCellIndexes[0];
            for (Integer column : accepted) {
                int index = column;
                columnSizes[index] += (Float) weightAccessor.invoke(Integer.valueOf(index)) * share;
            }
        };

        // 1 - unconstrained columns without percentage but with content
        acceptingCellIndexes[0] = Linq.toArray(Integer.class, Linq.where(Integer.class, columnSpans,
                column -> !columnConstrainedness[column.intValue()] && columnIntrinsicPercentages[column.intValue()] == 0.0F
                        && columnMaxContentWidths[column.intValue()] > 0.0F));
        // The weight is the column's max-content width, so columns with wider content absorb more.
        if (Linq.any(ArrayHelper.fromJava(acceptingCellIndexes[0]))) {
            distributeByWeight.invoke(new AsyncFunc1<Integer, Float>() {
                @Override
                public Float invoke(Integer column) {
                    return columnMaxContentWidths[column.intValue()];
                }
            });
            return 0.0F;
        }

        // 2 - unconstrained columns without percentage that hold cells, evenly
        acceptingCellIndexes[0] = Linq.toArray(Integer.class,
                Linq.where(Integer.class,
                        Linq.selectWithIndex(TableCellBox[].class,
                                Integer.class,
                                Linq.where(TableCellBox[].class,
                                        Sequences.slice(TableCellBox[].class, ArrayHelper.fromJava(slots), spanningCellAndColumnIndex),
                                        cells -> Linq.exists(ArrayHelper.fromJava(cells),
                                                (Function1<TableCellBox, Boolean>) cell -> cell != null)),
                                new AsyncFunc2<TableCellBox[], Integer, Integer>() {
                                    @Override
                                    public Integer invoke(TableCellBox[] cells, Integer index) {
                                        return index.intValue() + ((Integer) spanningCellAndColumnIndex.getItem1()).intValue();
                                    }
                                }),
                        column -> !columnConstrainedness[column.intValue()] && columnIntrinsicPercentages[column.intValue()] == 0.0F));
        // An even split that ignores content width: for example, an excess of 90 over three
        // candidates adds 30 to each.
        if (Linq.any(ArrayHelper.fromJava(acceptingCellIndexes[0]))) {
            float share = excessWidth / acceptingCellIndexes[0].length;
            Integer[] accepted = acceptingCellIndexes[0];
            int length = accepted.length;
            for (int i = 0; i < length; i++) {
                columnSizes[accepted[i].intValue()] += share;
            }
            return 0.0F;
        }

        // 3 - constrained columns without percentage but with content
        acceptingCellIndexes[0] = Linq.toArray(Integer.class, Linq.where(Integer.class, columnSpans,
                column -> columnConstrainedness[column.intValue()] && columnIntrinsicPercentages[column.intValue()] == 0.0F
                        && columnMaxContentWidths[column.intValue()] > 0.0F));
        // Same max-content weighting as step 1, now applied to constrained columns.
        if (Linq.any(ArrayHelper.fromJava(acceptingCellIndexes[0]))) {
            distributeByWeight.invoke(new AsyncFunc1<Integer, Float>() {
                @Override
                public Float invoke(Integer column) {
                    return columnMaxContentWidths[column.intValue()];
                }
            });
            return 0.0F;
        }

        // 4 - columns with percentage
        acceptingCellIndexes[0] = Linq.toArray(Integer.class, Linq.where(Integer.class, columnSpans,
                column -> columnIntrinsicPercentages[column.intValue()] > 0.0F));
        // The weight is the intrinsic percentage: columns at 20 and 30 take 2/5 and 3/5 of the
        // excess.
        if (Linq.any(ArrayHelper.fromJava(acceptingCellIndexes[0]))) {
            distributeByWeight.invoke(new AsyncFunc1<Integer, Float>() {
                @Override
                public Float invoke(Integer column) {
                    return columnIntrinsicPercentages[column.intValue()];
                }
            });
            return 0.0F;
        }

        // No step found a candidate; the caller decides what to do with the leftover.
        return excessWidth;
    }

    /**
     * Forward search starting at the first child; see the three-argument overload.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Layouts.Tables.FindInFlowBaseline(IBox,IEnumerable<BoxType>,bool)")
    public static Float findInFlowBaseline(IBox box, Enumerable<BoxType> boxTypes) {
        return findInFlowBaseline(box, boxTypes, false);
    }

    /**
     * Depth-first baseline search. A box whose type is in boxTypes answers with its Y plus its own
     * baseline, or 0 when it has no baseline. Otherwise, for a parent box that is not an inline
     * table, its in-flow children are searched in order, or from the last child when reversed is
     * set. Each call ends with a non-null value, so the first in-flow child searched decides the
     * result; a box with no such child gives 0.
     */
    public static Float findInFlowBaseline(IBox box, Enumerable<BoxType> boxTypes, boolean reversed) {
        if (Linq.any(Linq.where(BoxType.class, boxTypes, type -> box.getBoxType().equals(type)))) {
            return box.getBaseline() != null ? LayoutUnit.toFloat(box.getPositionY()) + box.getBaseline().floatValue() : new Float(0.0F).floatValue();
        }
        // Inline tables are not entered, so their rows do not lend a baseline to the box around
        // them.
        if (Operators.is(box, ParentBox.class) && !Operators.is(box, InlineTableBox.class)) {
            Iterator iterator = (reversed ? Linq.reverse(IBox.class, box.getChildren()) : box.getChildren()).iterator();
            try {
                while (iterator.hasNext()) {
                    IBox child = (IBox) iterator.next();
                    if (child.isInNormalFlow()) {
                        Float result = findInFlowBaseline(child, boxTypes, reversed);
                        if (result != null) {
                            return result;
                        }
                    }
                }
            } finally {
                // The iterator is disposed in finally when it implements Disposable, including
                // when the loop returns early with a result.
                if (Operators.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        return new Float(0.0F);
    }

    /**
     * Fixed layout: column widths come only from column boxes and the cells of the first row. The
     * column count is the smaller of the number of column boxes and the first row's total colspan;
     * for example, 4 column boxes and first-row colspans 1 + 2 give 3. Unknown widths are filled
     * first from sized first-row cells, then from leftover table width. Any remaining slack is
     * added to the columns, or any shortfall is added to the table width.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Layouts.Tables.FixedTableLayout(IParentBox)")
    public static void fixedTableLayout(ParentBox owner) {
        TableBox table = owner.getWrappedTable();
        // Flattens the column groups into their column boxes, in document order.
        Enumerable columns = Linq.selectMany(IBox.class,
                table.getColumnGroups(),
                (Function1) ((Function1<IBox, Enumerable>) group -> group.getChildren()));

        IGenericList cells;
        // The first row is the first child of the first row group. An empty table or an empty
        // first group leaves the cell list empty, so no cell contributes.
        if (table.getChildren().size() != 0 && table.getChildren().get(0).getChildren().size() != 0) {
            cells = table.getChildren().get(0).getChildren().get(0).getChildren();
        } else {
            cells = new List2<>();
        }

        int columnCount = MathHelper.min(Sequences.count(columns),
                Linq.sumIntegers(Linq.select(IBox.class, Integer.class, cells,
                        firstRowCell -> ((TableCellBox) firstRowCell).getColspan())));

        // null marks a width not yet known; the later steps fill only the null entries.
        Float[] columnWidths = new Float[columnCount];
        for (int i = 0; i < columnCount; i++) {
            columnWidths[i] = null;
        }

        int columnIndex = 0;
        // A column box whose width, resolved against the table's width, is not auto takes the next
        // slot in columnWidths.
        for (IBox column : (Enumerable<IBox>) columns) {
            column.setWidth(BoxSizeHelper.resolveLength(column, "width", column.getStyle().getWidth().copy(), table.getWidth().copy()).copy());
            if (!column.getWidth().isAuto()) {
                columnWidths[columnIndex++] = column.getWidth().getValue2();
            }
        }

        // Horizontal spacing counts only when getBorderCollapse() is 0. Otherwise no spacing is
        // used.
        LayoutUnit spacing = new LayoutUnit();
        if (table.getStyle().getBorderCollapse() == 0) {
            table.getStyle().getHorizontalSpacing().copyTo(spacing);
        } else {
            LayoutUnit.fromInt(0).copyTo(spacing);
        }

        // offset is the grid column where the current first-row cell starts; it advances by each
        // cell's colspan whether or not the cell is sized.
        int offset = 0;
        Iterator iterator = cells.iterator();
        try {
            while (iterator.hasNext()) {
                TableCellBox cell = (TableCellBox) iterator.next();
                // Resolving against the table gives the cell its width, and only a non-auto width
                // lets the cell contribute.
                BoxSizeHelper.resolveSizes(cell, table);
                if (!cell.getWidth().isAuto()) {
                    // A sized cell spends its border-box width on the columns it spans. The
                    // spacing between those columns is removed first, then the widths already
                    // known; the rest is shared equally among the columns still unknown. Example:
                    // border box 300, colspan 3 and spacing 10 leave 280; one column already at
                    // 100 leaves 180, so each of the other two gets 90.
                    LayoutUnit width = cell.getBorderBoxWidth().copy();
                    LayoutUnit.subtract(width, LayoutUnit.multiply(spacing, LayoutUnit.fromInt(cell.getColspan() - 1))).copyTo(width);

                    List2 autoWidthColumns = new List2<>();
                    // Visits the indices the cell spans, starting at offset.
                    Iterator spanIterator = Sequences.range(offset, cell.getColspan()).iterator();
                    while (spanIterator.hasNext()) {
                        int index = (Integer) spanIterator.next();
                        if (columnWidths[index] == null) {
                            ((List2) autoWidthColumns).addItem(index);
                            continue;
                        }
                        LayoutUnit.subtract(width, LayoutUnit.fromFloat(columnWidths[index].floatValue())).copyTo(width);
                    }

                    if (Linq.any(autoWidthColumns)) {
                        LayoutUnit equalWidth = LayoutUnit.divide(width,
                                LayoutUnit.fromInt(Sequences.count(autoWidthColumns))).copy();
                        Iterator autoIterator = autoWidthColumns.iterator();
                        while (autoIterator.hasNext()) {
                            columnWidths[((Integer) autoIterator.next()).intValue()] = LayoutUnit.toFloat(equalWidth);
                        }
                    }
                }
                offset += cell.getColspan();
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Spacing sits before the first column, between columns and after the last, so there are
        // columnCount + 1 gaps; for example, 3 columns with spacing 10 take 40.
        LayoutUnit totalSpacing = LayoutUnit.multiply(spacing, LayoutUnit.fromInt(columnCount + 1)).copy();
        // Widths still unknown count as 0 in this total.
        LayoutUnit totalKnownWidth = LayoutUnit.add(LayoutUnit.fromFloat(Linq.sum(Linq.select(Float.class,
                Float.class, ArrayHelper.fromJava(columnWidths),
                value -> value != null ? value.floatValue() : 0.0F))), totalSpacing);

        // Indices whose width is still null after the first-row pass.
        Enumerable autoColumnWidthIndices = Linq.select(Types.tuple2(),
                Integer.class,
                Linq.where(Types.tuple2(),
                        Linq.selectWithIndex(Float.class, Types.tuple2(), ArrayHelper.fromJava(columnWidths),
                                (value, index) -> Tuple.of(value, index)),
                        pair -> pair.getItem1() == null),
                pair -> pair.getItem2());

        // Columns still unknown share what is left of the table width equally. Example: table 500
        // minus 380 of known widths and spacing leaves 120, so two such columns get 60 each. When
        // the known total already exceeds the table width, they get 0.
        if (Linq.any(autoColumnWidthIndices) && LayoutUnit.greaterThanOrEqualTo(table.getWidth(), totalKnownWidth)) {
            LayoutUnit autoColumnsWidth = LayoutUnit.divide(LayoutUnit.subtract(table.getWidth(), totalKnownWidth).copy(),
                    LayoutUnit.fromInt(Sequences.count(autoColumnWidthIndices))).copy();
            Iterator autoIterator = autoColumnWidthIndices.iterator();
            try {
                while (autoIterator.hasNext()) {
                    columnWidths[Operators.unbox(autoIterator.next(), int.class).intValue()] = autoColumnsWidth.getValue2();
                }
            } finally {
                if (Operators.is(autoIterator, Disposable.class)) {
                    ((Disposable) autoIterator).dispose();
                }
            }
        } else {
            Iterator autoIterator = autoColumnWidthIndices.iterator();
            try {
                while (autoIterator.hasNext()) {
                    columnWidths[Operators.unbox(autoIterator.next(), int.class).intValue()] = 0.0F;
                }
            } finally {
                if (Operators.is(autoIterator, Disposable.class)) {
                    ((Disposable) autoIterator).dispose();
                }
            }
        }

        // Slack (positive) or shortfall (negative) after every column has a width.
        LayoutUnit totalRemainingUnits = LayoutUnit.subtract(LayoutUnit.subtract(table.getWidth(),
                LayoutUnit.fromFloat(Linq.sum(ArrayHelper.fromJava(columnWidths)))),
                totalSpacing).copy();

        // Zero or negative slack makes the table wider by the shortfall, because subtracting a
        // negative adds; for example, width 500 with −20 remaining becomes 520. Positive slack is
        // split evenly over all columns; for example, 80 over 4 columns adds 20 to each. With no
        // columns at all, positive slack changes nothing.
        if (LayoutUnit.lessThanOrEqualTo(totalRemainingUnits, LayoutUnit.fromInt(0))) {
            table.setWidth(LayoutUnit.subtract(table.getWidth(), totalRemainingUnits).copy());
        } else if (columnCount != 0) {
            LayoutUnit equalExcessColumnWidth = LayoutUnit.divide(totalRemainingUnits, LayoutUnit.fromInt(columnCount)).copy();
            columnWidths = Linq.toArray(Float.class,
                    Linq.select(Float.class, Float.class,
                            ArrayHelper.fromJava(columnWidths),
                            value -> LayoutUnit.add(LayoutUnit.fromFloat(value.floatValue()), equalExcessColumnWidth).getValue2()));
        }

        // Converted to the primitive array stored on the table.
        Enumerable widths = Linq.select(Float.class,
                Float.class, ArrayHelper.fromJava(columnWidths), value -> value.floatValue());
        Float[] boxedWidths = Linq.toArray(Float.class, widths);
        float[] floatArray = new float[boxedWidths.length];
        for (int i = 0; i < boxedWidths.length; i++) {
            floatArray[i] = boxedWidths[i];
        }
        table.setColumnWidths(floatArray);
    }

    /**
     * Lays out one fragment of the table within availableHeight, starting where selector points
     * (null means from the start). Column positions come from the stored column widths. Rows are
     * placed through nested functions: layoutRowGroup for one group's rows, layoutBody for the
     * body groups, and layoutTable for header, footer and body together. Returns a LayoutResult
     * with the table fragment and an IndexSelector remainder for the next fragment, or with
     * neither when the table is not placed here. The first row that overflowed is recorded on the
     * fragment as break info.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Layouts.Tables.TableLayout(LayoutContext,ITableBox,LayoutUnit,IndexSelector,IBox,DeviceSize,bool,List<AbsolutePlaceholder>,List<AbsolutePlaceholder>,List<AbsolutePlaceholder>)")
    public static LayoutResult tableLayout(LayoutContext context, TableBox table, LayoutUnit availableHeight, IndexSelector selector,
            IBox containingBox, DeviceSize deviceSize, boolean topOfPage,
            List2<AbsolutePlaceholder> externalPlaceholders,
            List2<AbsolutePlaceholder> internalPlaceholders,
            List2<AbsolutePlaceholder> fixedPlaceholders) {
        // A one-element holder for the selector used as parent of a split header's remainder;
        // layoutTable may replace it.
        IndexSelector[] outerSelector = {selector};
        float[] columnWidths = table.getColumnWidths();
        table.getRowHeights();
        float horizontalSpacing;
        float verticalSpacing;
        // As in fixedTableLayout, spacing applies only when getBorderCollapse() is 0; otherwise
        // both spacings are zero.
        if (table.getStyle().getBorderCollapse() == 0) {
            horizontalSpacing = LayoutUnit.toFloat(table.getStyle().getHorizontalSpacing());
            verticalSpacing = LayoutUnit.toFloat(table.getStyle().getVerticalSpacing());
        } else {
            horizontalSpacing = 0.0F;
            verticalSpacing = 0.0F;
        }
        // The transposed grid is indexed by column first: grid[c] holds the slots of column c, as
        // the column loop below reads it.
        TableCellBox[][] grid = PreferredWidths.transpose(PreferredWidths.buildGrid(table));
        // True when any row group is a footer. A body row that must resume then waits for the next
        // fragment once other rows are placed.
        boolean[] hasFooter = {Linq.exists(Linq.where(IBox.class,
                table.getChildren(),
                child -> Operators.is(child, ITableRowGroupBox.class)),
                (Function1<IBox, Boolean>) child -> ((ITableRowGroupBox) child).isFooter())};

        // Column x positions: spacing is added before each column that has at least one cell, then
        // the column's left edge is recorded and its width added. Example: widths 100 and 50,
        // spacing 10 and content left 0 give positions 10 and 120, ending at 170.
        float[] columnPositions = new float[columnWidths.length];
        table.setColumnPositions(columnPositions);
        float[] positions = columnPositions;
        LayoutUnit columnX = table.getContentLeft().copy();
        // Rows start one horizontal spacing in from the content left.
        LayoutUnit[] rowLeft = {LayoutUnit.add(columnX, LayoutUnit.fromFloat(horizontalSpacing)).copy()};
        int columnIndex = 0;
        float[] orderedWidths = columnWidths;
        // When rightToLeft is set (getDirection() == 1), widths are walked in reverse order, so
        // the last logical column is placed leftmost.
        boolean[] rightToLeft = {table.getStyle().getDirection() == 1};
        if (rightToLeft[0]) {
            orderedWidths = ArrayConversion.unbox(Linq.toArray(Float.class,
                    Linq.reverse(Float.class, ArrayHelper.fromJava(ArrayConversion.box(columnWidths)))));
        }
        for (float width : orderedWidths) {
            if (grid.length > 0
                    && Linq.exists(ArrayHelper.fromJava(grid[columnIndex]),
                    (Function1<TableCellBox, Boolean>) slot -> slot != null)) {
                LayoutUnit.add(columnX, LayoutUnit.fromFloat(horizontalSpacing)).copyTo(columnX);
            }
            positions[columnIndex++] = LayoutUnit.toFloat(columnX);
            LayoutUnit.add(columnX, LayoutUnit.fromFloat(width)).copyTo(columnX);
        }
        // Reversing back makes positions[c] the left edge of logical column c. Example: widths 100
        // and 50 walked in reverse are placed at 10 and 70; after the reversal, column 0 (width
        // 100) sits at 70 and column 1 (width 50) at 10.
        if (rightToLeft[0]) {
            float[] reversedPositions = new float[positions.length];
            for (int i = 0; i < positions.length; i++) {
                reversedPositions[positions.length - 1 - i] = positions[i];
            }
            positions = reversedPositions;
        }
        // Row width runs from the first leading spacing to the right edge of the last column: 170
        // − 10 = 160 in the example above.
        LayoutUnit[] rowWidth = {LayoutUnit.subtract(columnX, rowLeft[0]).copy()};

        // These counts are set only under getBorderCollapse() == 1 and are stored on the fragment
        // at the end; rowsToSkip also picks the row of collapsed borders used for the border
        // offset.
        int rowsToSkip = 0;
        int headerRowsToSkip = 0;
        // When getBorderCollapse() is 1, rowsToSkip counts the rows placed in earlier fragments:
        // the largest row index resumed in the first group plus all rows of earlier groups.
        if (table.getStyle().getBorderCollapse() == 1) {
            if (selector != null) {
                if (!selector.isGroupHeader()) {
                    // When resuming a body, the first child selector that is not a page break
                    // names the row group where layout continues.
                    IndexSelector firstGroupSelector = selector.isStart() && !selector.isPageBreak()
                            ? Linq.firstOrDefault(Linq.where(IndexSelector.class,
                            selector.getChildren(), childSelector -> !childSelector.isPageBreak())) : null;
                    if (firstGroupSelector != null) {
                        int firstGroupIndex = firstGroupSelector.getIndex();
                        Enumerable rowSelectors = firstGroupSelector.isStart()
                                && !firstGroupSelector.isPageBreak() ? firstGroupSelector.getChildren() : null;
                        if (rowSelectors != null) {
                            rowsToSkip = (Integer) Linq.max(IndexSelector.class,
                                    Integer.class, rowSelectors, childSelector -> childSelector.getIndex());
                        } else {
                            rowsToSkip = 0;
                        }
                        // Rows of all earlier groups are added. Example: resuming group 2 at row
                        // 3, after groups of 4 and 2 rows, gives 3 + 6 = 9.
                        Iterator groupIterator = Linq.take(table.getChildren(), firstGroupIndex).iterator();
                        while (groupIterator.hasNext()) {
                            rowsToSkip += ((IBox) groupIterator.next()).getChildren().size();
                        }
                    }
                } else if (selector.isStart()) {
                    // When the selector points into the header group, the index of its first child
                    // selector that is not a page break becomes the number of header rows to skip.
                    headerRowsToSkip = ((IndexSelector) Linq.firstOrDefault(Linq.where(IndexSelector.class,
                            selector.getChildren(), childSelector -> !childSelector.isPageBreak()))).getIndex();
                }
            }
            // The border offset is half the widest collapsed border in row rowsToSkip; for
            // example, border widths 2 and 6 give 3.
            Tuple2[][] collapsedBorders = (Tuple2[][]) table.getCollapsedBorders().getValue();
            if (collapsedBorders != null) {
                table.setBorderOffset(LayoutUnit.fromFloat(((Float) Sequences.max(Float.class,
                        Linq.select(Types.tuple2(),
                                Float.class, ArrayHelper.fromJava(collapsedBorders[rowsToSkip]),
                                border -> border.getItem2().getWidth()))).floatValue() / 2.0F).copy());
            }
        }

        // firstBreakRow holds the table-wide index of the first row that overflows, and
        // breakStatus its kind; breakStatus 0 means no row has overflowed yet.
        int[] firstBreakRow = {-1};
        int[] breakStatus = {0};
        // A final copy for capture by the nested functions, because positions may have been
        // reassigned above.
        final float[] finalPositions = positions;

        // Lays out the rows of one row group and returns the placed fragment and the selector of what is left.
        Function6 layoutRowGroup = new Function6<ParentBox, LayoutUnit, LayoutUnit, Boolean, IndexSelector, Boolean, Tuple2<ParentBox, IndexSelector>>() {
            // top is the running y where the next row starts and is advanced in place; bottom is
            // the y the rows must not pass. isFirst says whether nothing precedes this group in
            // the fragment, and groupSelector is where to resume inside the group (null for all
            // rows). limitHeight caps each cell's layout at bottom minus vertical spacing. Returns
            // (fragment, remainder), or (null, null) when the group is not placed here.
            @Override
            public Tuple2<ParentBox, IndexSelector> invoke(ParentBox group,
                    LayoutUnit top, LayoutUnit bottom, Boolean isFirst, IndexSelector groupSelector, Boolean limitHeight) {
                Boolean[] first = {isFirst};
                BoxSizeHelper.resolveSizes(group, table);
                // Counts the row boxes in earlier groups, which turns a row's index within this
                // group into a table-wide index for getRowHeights(). Example: earlier groups of 3
                // and 2 rows give 5, so local row 1 is table row 6.
                int[] rowsBefore = {0};
                Iterator groupIterator = table.getChildren().iterator();
                try {
                    while (groupIterator.hasNext()) {
                        IBox previousGroup = (IBox) groupIterator.next();
                        if (previousGroup == group) {
                            break;
                        }
                        rowsBefore[0] += Sequences.count(Linq.where(IBox.class,
                                previousGroup.getChildren(),
                                previousRow -> Operators.is(previousRow, ITableRowBox.class)));
                    }
                } finally {
                    if (Operators.is(groupIterator, Disposable.class)) {
                        ((Disposable) groupIterator).dispose();
                    }
                }
                // The group and every row share the left edge and width computed for rows above.
                group.setPositionX(rowLeft[0].copy());
                group.setPositionY(top.copy());
                group.setWidth(rowWidth[0].copy());
                ChildBoxList placedRows = new ChildBoxList();
                // One bucket per row of the group: bucket k holds cells that end k rows below the
                // current row. Each row takes bucket 0 and shifts the rest down by one, so a
                // rowspan-2 cell placed in bucket 1 is finished by the next row.
                List2 rowBuckets = new List2<>();
                for (int i = 0; i < group.getChildren().size(); i++) {
                    rowBuckets.addItem(new List2<>());
                }
                boolean isLast = groupSelector == null;
                // remainingRows collects the selectors of rows left for the next fragment;
                // independentRows collects break selectors that are marked independent once the
                // walk is over.
                List2 remainingRows = new List2<>();
                List2 independentRows = new List2<>();
                // Set when a cell is skipped or resumes from a start selector, so the row counts
                // as broken even if every cell finished; it is cleared after each row.
                boolean[] forceBreak = {false};
                // Visits (selector, row) pairs from groupSelector onward and stops when the
                // callback returns false; each false return below leaves the rest of the group to
                // later fragments.
                Sequences.forEachWhile(group.enumerateChildren(groupSelector), entry -> {
                    IndexSelector[] rowSelector = {entry.getItem1()};
                    IBox rowBox = entry.getItem2();
                    // rowIndex is table-wide, while the selector's index is local to the group.
                    int rowIndex = rowSelector[0].getIndex() + rowsBefore[0];
                    ParentBox[] row = {(ParentBox) rowBox};
                    BoxSizeHelper.resolveSizes(row[0], table);
                    row[0].setPositionX(rowLeft[0].copy());
                    row[0].setPositionY(top.copy());
                    row[0].setWidth(rowWidth[0].copy());
                    ChildBoxList placedCells = new ChildBoxList();
                    Boolean[] skippedCells;
                    // When a row resumes, cells that have no child selector were finished in an
                    // earlier fragment and are marked skipped; on a fresh row no cell is skipped.
                    if (rowSelector[0].isStart()) {
                        skippedCells = Linq.toArray(Boolean.class,
                                Linq.selectWithIndex(IBox.class,
                                        Boolean.class, row[0].getChildren(),
                                        (rowCell, index) -> !Linq.exists(rowSelector[0].getChildren(),
                                                (Function1<IndexSelector, Boolean>) cellSelector -> cellSelector.getIndex() == index.intValue())));
                    } else {
                        skippedCells = new Boolean[row[0].getChildren().size()];
                        for (int i = 0; i < skippedCells.length; i++) {
                            skippedCells[i] = false;
                        }
                    }
                    List2 clippedCells = new List2<>();
                    List2 resumeSelectors = new List2<>();
                    int[] cellIndex = {0};
                    int gridColumn = 0;
                    int restoreLayoutPass = 0;
                    // With unlimited height and layout pass 0, cells are laid out in pass 1 if
                    // this is the first row at the top of a page, otherwise in pass 2. After the
                    // row, the pass is set to 2, not back to 0.
                    if (!Float.isFinite(LayoutUnit.toFloat(availableHeight)) && context.getLayoutPass() == 0) {
                        restoreLayoutPass = 1;
                        context.setLayoutPass(topOfPage && placedRows.size() == 0 ? 1 : 2);
                    }
                    Iterator cellIterator = row[0].getChildren().iterator();
                    try {
                        while (cellIterator.hasNext()) {
                            TableCellBox cell = (TableCellBox) cellIterator.next();
                            // Widths of the columns the cell spans, starting at its grid column;
                            // their count becomes the cell's column count.
                            Enumerable spannedWidths = Sequences.slice(Float.class,
                                    ArrayHelper.toEnumerable(ArrayHelper.fromJava(columnWidths)),
                                    Tuple.of(Integer.valueOf(cell.getGridX()), Integer.valueOf(cell.getColspan())));
                            cell.setColumnCount(Sequences.count(spannedWidths));
                            // A zero colspan ends the row, and later cells in it are not laid out.
                            if (cell.getColspan() == 0) {
                                break;
                            }
                            BoxSizeHelper.resolveSizes(cell, table);
                            // In right-to-left layout a cell is placed at its last spanned column,
                            // which is the leftmost one; for example, gridX 1 with colspan 2 uses
                            // position 2.
                            int positionIndex = cell.getGridX();
                            if (rightToLeft[0]) {
                                positionIndex += cell.getColspan() - 1;
                            }
                            cell.setPositionX(LayoutUnit.fromFloat(finalPositions[positionIndex]).copy());
                            cell.setY(row[0].getPositionY().copy());
                            // Margins and width are zeroed before getBorderBoxWidth is read, so
                            // horizontalExtras holds only what surrounds the content width.
                            cell.setMarginTop(LayoutUnit.fromInt(0).copy());
                            cell.setMarginBottom(LayoutUnit.fromInt(0).copy());
                            cell.setWidth(LayoutUnit.fromInt(0).copy());
                            LayoutUnit horizontalExtras = cell.getBorderBoxWidth().copy();
                            // Counts the spanned grid columns that contain any cell, and spacing
                            // is added only between those. gridColumn follows the running colspan
                            // sum, separately from the cell's gridX.
                            int spannedColumns = Sequences.count(Linq.where(TableCellBox[].class,
                                    Sequences.slice(TableCellBox[].class,
                                            ArrayHelper.fromJava(grid),
                                            Tuple.of(Integer.valueOf(gridColumn), Integer.valueOf(cell.getColspan()))),
                                    columnSlots -> Linq.exists(ArrayHelper.fromJava(columnSlots),
                                            (Function1<TableCellBox, Boolean>) slot -> slot != null)));
                            gridColumn += cell.getColspan();
                            // Content width is the spanned widths plus the inner spacing minus the
                            // extras. Example: widths 100 and 80, spacing 10, both columns
                            // occupied and extras of 12 give 100 + 80 + 10 − 12 = 178.
                            cell.setWidth(LayoutUnit.subtract(LayoutUnit.fromFloat(Linq.sum(spannedWidths)
                                    + horizontalSpacing * (spannedColumns - 1)), horizontalExtras).copy());
                            LayoutResult cellResult;
                            if (skippedCells[cellIndex[0]]) {
                                // Content already placed earlier: lay out an empty copy of the cell.
                                cellResult = BlockLayout.layout(context,
                                        cell.copyWithChildren(new ChildBoxList()),
                                        LayoutUnit.fromFloat(Float.POSITIVE_INFINITY).copy(), null, deviceSize, true,
                                        externalPlaceholders, internalPlaceholders, fixedPlaceholders);
                                // The row counts as broken because part of it was placed earlier.
                                // The empty copy goes into clippedCells, so alignment leaves it as
                                // it is.
                                forceBreak[0] = true;
                                if (cellResult.getBox() != null) {
                                    clippedCells.addItem((TableCellBox) cellResult.getBox());
                                }
                            } else {
                                // Uses the cell's own resume selector from the row selector when
                                // there is one, otherwise a fresh selector for this cell index.
                                IndexSelector cellSelector = Linq.exists(rowSelector[0].getChildren(),
                                        (Function1<IndexSelector, Boolean>) childSelector -> childSelector.getIndex() == cellIndex[0])
                                        ? Linq.first(rowSelector[0].getChildren(),
                                        childSelector -> childSelector.getIndex() == cellIndex[0]) : new IndexSelector(cellIndex[0]);
                                LayoutUnit savedHeight = null;
                                // A start selector means the cell resumes partway, which forces
                                // the row to count as broken. Otherwise, an auto-height cell in a
                                // row covered by precomputed heights has its style height saved
                                // and put back after layout.
                                if (cellSelector != null && cellSelector.isStart()) {
                                    forceBreak[0] = true;
                                } else if (cell.getStyle().getHeight().isAuto() && table.getRowHeights() != null
                                        && rowIndex < table.getRowHeights().length) {
                                    savedHeight = cell.getStyle().getHeight();
                                }
                                // The height cap is bottom minus vertical spacing when limitHeight
                                // is set, otherwise unlimited.
                                cellResult = BlockLayout.layout(context, cell,
                                        (limitHeight.booleanValue() ? LayoutUnit.subtract(bottom, LayoutUnit.fromFloat(verticalSpacing))
                                                : LayoutUnit.fromFloat(Float.POSITIVE_INFINITY)).copy(), cellSelector, deviceSize, true,
                                        externalPlaceholders, internalPlaceholders, fixedPlaceholders);
                                if (savedHeight != null) {
                                    cell.getStyle().setHeight(savedHeight);
                                }
                                // A cell that returns a resume point did not finish and is
                                // recorded as clipped.
                                if (cellResult.getBox() != null && cellResult.getResumeAt() != null) {
                                    clippedCells.addItem((TableCellBox) cellResult.getBox());
                                }
                            }
                            // With getPageBreakInside() == 1 on the row, a clipped cell in a group
                            // that is not first stops the group here and records rowIndex − 1 as
                            // remaining.
                            if (row[0].getStyle().getPageBreakInside() == 1 && clippedCells.size() > 0 && !isFirst) {
                                remainingRows.addItem(new IndexSelector(rowIndex - 1));
                                return false;
                            }
                            TableCellBox laidOutCell = (TableCellBox) cellResult.getBox();
                            if (laidOutCell != null) {
                                // A cell is empty when none of its children is floated or in
                                // normal flow; its height after layout is kept as its intrinsic
                                // height.
                                laidOutCell.setEmpty(!Linq.exists(laidOutCell.getChildren(),
                                        (Function1<IBox, Boolean>) content -> content.isFloated()
                                                || content.isInNormalFlow()));
                                laidOutCell.setIntrinsicHeight(laidOutCell.getHeight().copy());
                                if (cellResult.getResumeAt() != null) {
                                    resumeSelectors.addItem(cellResult.getResumeAt());
                                }
                                placedCells.add(laidOutCell);
                            }
                            cellIndex[0]++;
                        }
                    } finally {
                        if (Operators.is(cellIterator, Disposable.class)) {
                            ((Disposable) cellIterator).dispose();
                        }
                    }
                    if (restoreLayoutPass != 0) {
                        context.setLayoutPass(2);
                    }
                    // overflowed is 1 when any cell was skipped, any cell must resume, or a break
                    // was forced.
                    int overflowed = !Linq.exists(ArrayHelper.fromJava(skippedCells),
                            (Function1<Boolean, Boolean>) skipped -> skipped) && resumeSelectors.size() == 0 && !forceBreak[0] ? 0 : 1;
                    forceBreak[0] = false;
                    // Only the first overflowing row is recorded: status 3 when cells both resume
                    // and were skipped, 2 when cells only resume, and 1 otherwise (skipped cells
                    // or a forced break without any resume).
                    if (overflowed != 0 && breakStatus[0] == 0) {
                        firstBreakRow[0] = rowIndex;
                        if (resumeSelectors.size() != 0
                                && Linq.exists(ArrayHelper.fromJava(skippedCells),
                                (Function1<Boolean, Boolean>) skipped -> skipped)) {
                            breakStatus[0] = 3;
                        } else if (resumeSelectors.size() != 0) {
                            breakStatus[0] = 2;
                        } else {
                            breakStatus[0] = 1;
                        }
                    }
                    // The row is rebuilt holding only the cells that were actually laid out.
                    row[0] = row[0].copyWithChildren(placedCells);
                    // When heights come from the vertical sizing pass, a row past the end of the
                    // array gets height 0. A precomputed height greater than bottom marks the row
                    // as overflowed. Otherwise the height is applied, and if the row plus spacing
                    // would pass bottom, the row is left for the next fragment.
                    if (table.getRowHeights() != null && overflowed == 0) {
                        if (rowIndex >= table.getRowHeights().length) {
                            row[0].setHeight(LayoutUnit.fromFloat(0.0F).copy());
                        } else if (LayoutUnit.greaterThan(LayoutUnit.fromFloat(table.getRowHeights()[rowIndex]), bottom)) {
                            overflowed = 1;
                        } else {
                            row[0].setHeight(LayoutUnit.fromFloat(table.getRowHeights()[rowIndex]).copy());
                            if (LayoutUnit.greaterThan(LayoutUnit.add(LayoutUnit.add(row[0].getPositionY(), row[0].getHeight()),
                                    LayoutUnit.fromFloat(verticalSpacing)), bottom)) {
                                first[0] = placedRows.size() > 0;
                                remainingRows.addItem(new IndexSelector(rowIndex - rowsBefore[0]));
                                return false;
                            }
                        }
                    }
                    // A row that must resume goes whole to the next fragment, with height 0 here,
                    // when all its placed cells are empty. The same happens when it is outside the
                    // footer group of a table that has a footer and rows are already placed.
                    if (resumeSelectors.size() != 0 && (Linq.all(placedCells,
                            (Function1<IBox, Boolean>) placed -> ((TableCellBox) placed).isEmpty())
                            || !((ITableRowGroupBox) group).isFooter() && hasFooter[0] && placedRows.size() > 0)) {
                        row[0].setHeight(LayoutUnit.fromFloat(0.0F).copy());
                        remainingRows.addItem(new IndexSelector(rowIndex - rowsBefore[0]));
                        return false;
                    }

                    // Vertical alignment
                    List2 baselineCells = new List2<>();
                    // Clipped cells keep their alignment. Any other cell whose vertical-align is
                    // not identifier 6, 1 or 7 is switched to identifier 0 and takes part in
                    // baseline alignment; cells with 6, 1 or 7 keep their own value.
                    Iterator alignIterator = row[0].getChildren().iterator();
                    try {
                        while (alignIterator.hasNext()) {
                            TableCellBox cell = (TableCellBox) alignIterator.next();
                            LayoutUnit verticalAlign = cell.getStyle().getVerticalAlign().copy();
                            if (clippedCells.containsItem(cell)) {
                                LayoutUnit.fromInt(6);
                                continue;
                            }
                            if (!verticalAlign.isIdentifier(6) && !verticalAlign.isIdentifier(1) && !verticalAlign.isIdentifier(7)) {
                                cell.setVerticalAlign(LayoutUnit.fromIdentifier(0).copy());
                                cell.setBaseline(Tables.cellBaseline(cell));
                                baselineCells.addItem(cell);
                                continue;
                            }
                            cell.setVerticalAlign(verticalAlign.copy());
                        }
                    } finally {
                        if (Operators.is(alignIterator, Disposable.class)) {
                            ((Disposable) alignIterator).dispose();
                        }
                    }
                    if (baselineCells.size() > 0) {
                        // The row baseline is the largest cell baseline, with null counting as 0.
                        // Each baseline cell is pushed down by the difference through extra top
                        // padding. Example: baselines 12 and 20 give a row baseline of 20, and the
                        // first cell gains 8 of top padding.
                        Float rowBaseline = Sequences.max(Float.class,
                                Linq.select(TableCellBox.class,
                                        Float.class, baselineCells,
                                        baselineCell -> (Float) Operators.coalesce(baselineCell.getBaseline(),
                                                Float.valueOf(0.0F))));
                        row[0].setBaseline(rowBaseline);
                        Iterator baselineIterator = baselineCells.iterator();
                        while (baselineIterator.hasNext()) {
                            TableCellBox cell = (TableCellBox) baselineIterator.next();
                            float shift = row[0].getBaseline() - cell.getBaseline();
                            if (cell.getBaseline() != row[0].getBaseline() && shift != 0.0F) {
                                Tables.addTopPadding(cell, shift);
                            }
                        }
                    } else {
                        // With no baseline-aligned cell the row baseline stays null; it is filled
                        // in when the fragment is built.
                        row[0].setBaseline((Float) null);
                    }

                    // Cells ending in this row go to the first bucket, row-spanning ones wait for their last row.
                    Iterator bucketIterator = row[0].getChildren().iterator();
                    try {
                        while (bucketIterator.hasNext()) {
                            TableCellBox cell = (TableCellBox) bucketIterator.next();
                            // A broken row with no cell to resume finishes all its cells now,
                            // whatever their rowspan.
                            if (overflowed != 0 && resumeSelectors.size() == 0) {
                                ((List2) rowBuckets.get_Item(0)).addItem(cell);
                                continue;
                            }
                            ((List2) rowBuckets.get_Item(cell.getRowspan() - 1)).addItem(cell);
                        }
                    } finally {
                        if (Operators.is(bucketIterator, Disposable.class)) {
                            ((Disposable) bucketIterator).dispose();
                        }
                    }
                    // Takes this row's bucket and shifts the others down by one.
                    List2[] finishedCells = {(List2) rowBuckets.get_Item(0)};
                    rowBuckets.removeAt(0);
                    LayoutUnit rowBottom = new LayoutUnit();
                    // The row bottom is found in one of three ways. With precomputed heights it is
                    // the row top plus the height. With a specified height, the height first grows
                    // to the tallest finishing cell's outer height, and the bottom is the lowest
                    // cell top plus that height. Otherwise it is the lowest finishing cell's
                    // bottom, and the height follows from it. With no finishing cells the bottom
                    // is the row top.
                    if (finishedCells[0].size() != 0) {
                        if (table.getRowHeights() != null && overflowed == 0) {
                            LayoutUnit.add(row[0].getPositionY(), row[0].getHeight()).copyTo(rowBottom);
                        } else if (!row[0].getHeight().isAuto() && overflowed == 0) {
                            row[0].setHeight(LayoutUnit.fromFloat(MathHelper.max(LayoutUnit.toFloat(row[0].getHeight()),
                                    LayoutUnit.toFloat(Sequences.maxOrSeed(LayoutUnit.class,
                                            new LayoutUnit(),
                                            Linq.select(IBox.class,
                                                    LayoutUnit.class, finishedCells[0], finished -> finished.getOuterHeight()))))).copy());
                            LayoutUnit.fromFloat(((Float) Sequences.max(Float.class,
                                    Linq.select(IBox.class,
                                            Float.class, finishedCells[0],
                                            finished -> LayoutUnit.add(finished.getY(), row[0].getHeight()).getValue2())))
                                    .floatValue()).copyTo(rowBottom);
                        } else {
                            ((LayoutUnit) Sequences.maxOrSeed(LayoutUnit.class, new LayoutUnit(),
                                    Linq.select(IBox.class,
                                            LayoutUnit.class, finishedCells[0],
                                            finished -> LayoutUnit.add(finished.getY(), finished.getOuterHeight())))).copyTo(rowBottom);
                            row[0].setHeight(LayoutUnit.subtract(rowBottom, row[0].getPositionY()).copy());
                        }
                    } else {
                        row[0].getPositionY().copyTo(rowBottom);
                        // With no finishing cells and no precomputed height, the row's height is
                        // 0.
                        if (table.getRowHeights() == null || row[0].getHeight().isAuto()) {
                            row[0].setHeight(LayoutUnit.fromInt(0).copy());
                        }
                    }
                    // Finishing cells are stretched to the row bottom. For identifier 7 the gap
                    // goes to top padding; for identifier 1 it is split in half between top and
                    // bottom padding; otherwise it goes to bottom padding. Example: a gap of 20
                    // with identifier 1 adds 10 above and 10 below.
                    Iterator finishedIterator = finishedCells[0].iterator();
                    try {
                        while (finishedIterator.hasNext()) {
                            TableCellBox cell = (TableCellBox) finishedIterator.next();
                            LayoutUnit gap = LayoutUnit.subtract(rowBottom,
                                    LayoutUnit.add(cell.getPositionY(), cell.getOuterHeight()).copy()).copy();
                            if (LayoutUnit.greaterThan(gap, LayoutUnit.fromInt(0))) {
                                if (cell.getVerticalAlign().isIdentifier(7)) {
                                    Tables.addTopPadding(cell, LayoutUnit.toFloat(gap));
                                } else if (cell.getVerticalAlign().isIdentifier(1)) {
                                    LayoutUnit.divide(gap, LayoutUnit.fromFloat(2.0F)).copyTo(gap);
                                    Tables.addTopPadding(cell, LayoutUnit.toFloat(gap));
                                    cell.setPaddingBottom(LayoutUnit.add(cell.getPaddingBottom(), gap).copy());
                                } else {
                                    cell.setPaddingBottom(LayoutUnit.add(cell.getPaddingBottom(), gap).copy());
                                }
                            }
                            // Children are then moved down by the cell's height minus its content
                            // height, halved for identifier 1 and in full for identifier 7;
                            // nothing moves when that difference is not positive.
                            float contentShift = 0.0F;
                            if (cell.getVerticalAlign().isIdentifier(1)) {
                                contentShift = LayoutUnit.toFloat(LayoutUnit.subtract(cell.getHeight(), cell.getContentHeight())) / 2.0F;
                            } else if (cell.getVerticalAlign().isIdentifier(7)) {
                                contentShift = LayoutUnit.toFloat(LayoutUnit.subtract(cell.getHeight(), cell.getContentHeight()));
                            }
                            if (contentShift > 0.0F) {
                                Iterator contentIterator = cell.getChildren().iterator();
                                while (contentIterator.hasNext()) {
                                    ((IBox) contentIterator.next()).translate(0.0F, contentShift);
                                }
                            }
                        }
                    } finally {
                        if (Operators.is(finishedIterator, Disposable.class)) {
                            ((Disposable) finishedIterator).dispose();
                        }
                    }
                    // rowEnd is where the next row would start.
                    LayoutUnit rowEnd = LayoutUnit.add(LayoutUnit.add(row[0].getPositionY(), row[0].getHeight()),
                            LayoutUnit.fromFloat(verticalSpacing)).copy();
                    // The row must resume or passes bottom. If it passes bottom and rows are
                    // already placed, its resume selectors are dropped and the whole row waits.
                    // Otherwise (it fits, or nothing is placed yet) it is placed and top advances,
                    // and every unbroken resume selector except the last in original order is
                    // marked independent.
                    if (resumeSelectors.size() != 0 || LayoutUnit.greaterThan(rowEnd, bottom)) {
                        Boolean fits = false;
                        if (!LayoutUnit.lessThanOrEqualTo(rowEnd, bottom) && placedRows.size() != 0) {
                            resumeSelectors = null;
                        } else {
                            fits = true;
                            placedRows.add(row[0]);
                            first[0] = false;
                            Enumerable unbrokenSelectors = Linq.where(IndexSelector.class,
                                    resumeSelectors, resume -> !resume.isPageBreak());
                            if (Sequences.count(unbrokenSelectors) > 1) {
                                IndexSelector[] laterSelectors = Linq.toArray(IndexSelector.class,
                                        Linq.skip(Linq.reverse(IndexSelector.class, unbrokenSelectors), 1));
                                for (IndexSelector laterSelector : laterSelectors) {
                                    laterSelector.setIndependent(true);
                                }
                            }
                            LayoutUnit.fromFloat(LayoutUnit.toFloat(rowEnd)).copyTo(top);
                        }
                        // Selector for resuming this row: the local row index plus the cells'
                        // resume selectors, which are null when dropped. A page-break selector on
                        // a row with no skipped cells is not independent.
                        IndexSelector breakSelector = new IndexSelector(rowIndex - rowsBefore[0], resumeSelectors);
                        if (breakSelector.isPageBreak()
                                && !Linq.exists(ArrayHelper.fromJava(skippedCells),
                                (Function1<Boolean, Boolean>) skipped -> skipped)) {
                            breakSelector.setIndependent(false);
                        }
                        remainingRows.addItem(breakSelector);
                        // Stops the group unless the selector starts partway and none of its
                        // resumed cells finishes in this row. In that case the selector is kept as
                        // independent, and a placed row lets the walk continue.
                        if (!breakSelector.isStart() || Linq.exists(breakSelector.getChildren(),
                                (Function1<IndexSelector, Boolean>) resume -> finishedCells[0].containsItem(row[0].getChildren().get(resume.getIndex())))) {
                            return false;
                        }
                        independentRows.addItem(breakSelector);
                        if (fits) {
                            return true;
                        }
                    }
                    // Normal case: the row fits, so top advances and the row is placed.
                    LayoutUnit.fromFloat(LayoutUnit.toFloat(rowEnd)).copyTo(top);
                    placedRows.add(row[0]);
                    first[0] = false;
                    return true;
                }, unused -> {});
                // The group remainder is null when no row is left. Otherwise it holds the
                // remaining row selectors under the group's index, or is a bare selector 0
                // (dropping those rows' selectors) when the group had no selector.
                IndexSelector groupRemainder = Sequences.count(Linq.where(IndexSelector.class,
                        remainingRows, remaining -> remaining != null)) == 0 ? null
                        : groupSelector != null
                        ? new IndexSelector(groupSelector.getIndex(),
                        Linq.where(IndexSelector.class, remainingRows, remaining -> remaining != null))
                        : new IndexSelector(0);
                Iterator independentIterator = independentRows.iterator();
                while (independentIterator.hasNext()) {
                    ((IndexSelector) independentIterator.next()).setIndependent(true);
                }
                // The group is not placed, giving (null, null), in two cases. One is when it would
                // split without a page break, away from the top of a page, with
                // getPageBreakInside() 1 or 3 on the group. The other is when it has rows and none
                // could be placed.
                if (groupRemainder != null && !groupRemainder.isPageBreak() && !topOfPage
                        && (group.getStyle().getPageBreakInside() == 1 || group.getStyle().getPageBreakInside() == 3)
                        || placedRows.size() == 0 && group.getChildren().size() != 0) {
                    return new Tuple2<>(null, null);
                }
                // createFragment receives whether no resume selector was given and whether no row
                // is left.
                ParentBox fragment = group.createFragment(placedRows, isLast, groupRemainder == null);
                Iterator fragmentIterator = fragment.getChildren().iterator();
                while (fragmentIterator.hasNext()) {
                    IBox fragmentRow = (IBox) fragmentIterator.next();
                    // A row without a baseline takes the lowest child content top plus height,
                    // measured from the row's Y, or 0 when it has no children. Example: a row at
                    // 100 with children ending at 130 and 124 gets 30.
                    if (fragmentRow.getBaseline() == null) {
                        if (fragmentRow.getChildren().size() > 0) {
                            fragmentRow.setBaseline(Float.valueOf(LayoutUnit.subtract(Sequences.maxOrSeed(LayoutUnit.class,
                                    new LayoutUnit(),
                                    Linq.select(IBox.class,
                                            LayoutUnit.class, fragmentRow.getChildren(),
                                            rowContent -> LayoutUnit.add(rowContent.getContentTop(), rowContent.getHeight()))),
                                    fragmentRow.getPositionY()).getValue2()));
                            continue;
                        }
                        fragmentRow.setBaseline(Float.valueOf(0.0F));
                    }
                }
                // Fragment height runs from its Y to the advanced top, minus the spacing added
                // after the last row.
                fragment.setHeight(LayoutUnit.subtract(top, LayoutUnit.fromFloat(LayoutUnit.toFloat(fragment.getPositionY()))).copy());
                if (fragment.getChildren().size() != 0) {
                    fragment.setHeight(LayoutUnit.subtract(fragment.getHeight(), LayoutUnit.fromFloat(verticalSpacing)).copy());
                }
                return new Tuple2<>(fragment, groupRemainder);
            }
        };

        // Lays out the body row groups (headers and footers are skipped) one after another.
        Function4 layoutBody = (Function4<IndexSelector, LayoutUnit, LayoutUnit, Boolean, Tuple3>) (bodySelector, bodyTop, bodyBottom, bodyIsFirst) -> {
            // Returns (placed body group fragments, remainder selector or null, y after the last
            // group). Header and footer groups are passed over, and each body group is laid out
            // with the height limit on.
            List2[] groups = {new List2<>()};
            List2[] remainders = {new List2<>()};
            Boolean[] firstGroup = {bodyIsFirst};
            Function1 layoutGroup = (Function1<Tuple2, Boolean>) groupEntry -> {
                IndexSelector entrySelector = (IndexSelector) groupEntry.getItem1();
                IBox groupBox = (IBox) groupEntry.getItem2();
                int groupIndex = entrySelector.getIndex();
                if (!((ITableRowGroupBox) groupBox).isHeader()
                        && !((ITableRowGroupBox) groupBox).isFooter()) {
                    Tuple2 groupResult = (Tuple2) layoutRowGroup.invoke((ParentBox) groupBox, bodyTop.copy(),
                            bodyBottom.copy(), firstGroup[0], entrySelector, Boolean.valueOf(true));
                    ParentBox groupFragment = (ParentBox) groupResult.getItem1();
                    IndexSelector groupRemainder = (IndexSelector) groupResult.getItem2();
                    // A group that cannot be placed is left whole for the next fragment and stops
                    // the body.
                    if (groupFragment == null) {
                        remainders[0].addItem(new IndexSelector(groupIndex));
                        return false;
                    }
                    groups[0].addItem(groupFragment);
                    // The next group starts below this one, one vertical spacing lower.
                    LayoutUnit.add(bodyTop, LayoutUnit.fromFloat(LayoutUnit.toFloat(groupFragment.getHeight()) + verticalSpacing)).copyTo(bodyTop);
                    firstGroup[0] = false;
                    // A partial group stops the body unless its remainder is a page break, in
                    // which case later groups are still tried.
                    if (groupRemainder != null) {
                        remainders[0].addItem(groupRemainder);
                        if (!groupRemainder.isPageBreak()) {
                            return false;
                        }
                    }
                    return true;
                }
                return true;
            };
            Action1 ignore = unused -> {};
            Sequences.forEachWhile(table.enumerateChildren(bodySelector), layoutGroup, ignore);
            // The remainder gathers the per-group selectors under the body selector's index, or
            // under 0 when there was no selector.
            return new Tuple3<>(groups[0], remainders[0].size() == 0 ? null
                    : new IndexSelector(bodySelector != null ? bodySelector.getIndex() : 0, remainders[0]), bodyTop.copy());
        };

        // The content bottom starts one vertical spacing below the content top and later becomes
        // the end of the last placed part; contentStart keeps the starting value for column
        // heights.
        float[] contentBottom = {LayoutUnit.toFloat(table.getContentTop()) + verticalSpacing};
        float contentStart = contentBottom[0];

        // Places the header, the footer and the body, dropping header or footer when nothing else fits.
        Function0 layoutTable = () -> {
            // Returns (header, footer), the body fragments, the end y and the remainder. The
            // header is used only when it is the first child, and the footer only when it is the
            // last. The combinations are tried in order: both, header only, footer only, then
            // neither.
            float headerHeight = 0.0F;
            IBox headerBox;
            if (table.getChildren().size() != 0 && ((ITableRowGroupBox) table.getChildren().get(0)).isHeader()) {
                IBox headerGroup = table.getChildren().get(0);
                // A selector marked as group header means this fragment resumes inside the header,
                // so the header gets that selector and the height limit.
                Boolean repeatHeader = selector != null && selector.isGroupHeader();
                Tuple2 headerResult = (Tuple2) layoutRowGroup.invoke((ParentBox) headerGroup,
                        LayoutUnit.fromFloat(contentBottom[0]).copy(), availableHeight.copy(), Boolean.valueOf(false),
                        repeatHeader.booleanValue() ? selector : null, repeatHeader);
                headerBox = (IBox) headerResult.getItem1();
                // The header produced nothing and left nothing: returns no header and no body,
                // with remainder IndexSelector(0).
                if (headerBox == null && headerResult.getItem2() == null) {
                    return Tuple.of(new Tuple2(headerBox, null),
                            new List2(),
                            LayoutUnit.fromFloat(contentBottom[0]).copy(),
                            new IndexSelector(0, (Enumerable) null));
                }
                IndexSelector headerRemainder = (IndexSelector) headerResult.getItem2();
                if (headerBox != null) {
                    headerHeight = LayoutUnit.toFloat(headerBox.getHeight()) + verticalSpacing;
                    // The header itself split: the fragment holds only the header, and its
                    // remainder gets the outer selector as parent.
                    if (headerRemainder != null) {
                        headerRemainder.setParentSelector(outerSelector[0]);
                        float headerEnd = contentBottom[0] + headerHeight;
                        return Tuple.of(Tuple.of(headerBox, (IBox) null),
                                new List2(),
                                LayoutUnit.fromFloat(headerEnd), headerRemainder);
                    }
                }
                if (repeatHeader) {
                    outerSelector[0] = new IndexSelector(0);
                }
            } else {
                headerBox = null;
            }
            float footerHeight = 0.0F;
            IBox footerBox;
            if (table.getChildren().size() != 0
                    && ((ITableRowGroupBox) table.getChildren().get(table.getChildren().size() - 1)).isFooter()) {
                // The footer is laid out at the current content bottom without a height limit and
                // moved below the body later. It is kept only if it finished or stopped at a page
                // break.
                Tuple2 footerResult = (Tuple2) layoutRowGroup.invoke((ParentBox) table.getChildren()
                        .get(table.getChildren().size() - 1), LayoutUnit.fromFloat(contentBottom[0]).copy(), availableHeight.copy(),
                        Boolean.valueOf(false), null, Boolean.valueOf(false));
                footerBox = (IBox) footerResult.getItem1();
                IndexSelector footerRemainder = (IndexSelector) footerResult.getItem2();
                if (footerBox != null && (footerRemainder == null || footerRemainder.isPageBreak())) {
                    footerHeight = LayoutUnit.toFloat(footerBox.getHeight()) + verticalSpacing;
                } else {
                    footerBox = null;
                }
            } else {
                footerBox = null;
            }
            if (headerBox != null && footerBox != null) {
                LayoutUnit bodyEnd = new LayoutUnit();
                // The body fits between the header's end and the available height minus the footer
                // height; the footer is then moved to start at the body's end.
                Tuple3 bodyResult = (Tuple3) layoutBody.invoke(selector, LayoutUnit.fromFloat(contentBottom[0] + headerHeight).copy(),
                        LayoutUnit.subtract(availableHeight, LayoutUnit.fromFloat(footerHeight)).copy(), false);
                List2 bodyRows = (List2) bodyResult.getItem1();
                IndexSelector bodyRemainder = (IndexSelector) bodyResult.getItem2();
                ((LayoutUnit) bodyResult.getItem3()).copyTo(bodyEnd);
                if (bodyRows != null || !topOfPage) {
                    footerBox.translate(0.0F, LayoutUnit.toFloat(LayoutUnit.subtract(bodyEnd, footerBox.getPositionY())));
                    LayoutUnit.add(bodyEnd, LayoutUnit.fromFloat(footerHeight)).copyTo(bodyEnd);
                    return Tuple.of(Tuple.of(headerBox, footerBox), bodyRows, bodyEnd.copy(), bodyRemainder);
                }
                footerBox = null;
            }
            // Header only: kept if the body placed a group, the header has rows, or this is not
            // the top of a page; otherwise the header is dropped as well.
            if (headerBox != null && footerBox == null) {
                Tuple3 bodyResult = (Tuple3) layoutBody.invoke(selector, LayoutUnit.fromFloat(contentBottom[0] + headerHeight).copy(),
                        availableHeight.copy(), false);
                List2 bodyRows = (List2) bodyResult.getItem1();
                IndexSelector bodyRemainder = (IndexSelector) bodyResult.getItem2();
                LayoutUnit bodyEnd = ((LayoutUnit) bodyResult.getItem3()).copy();
                if (bodyRows.size() != 0 || headerBox.getChildren().size() != 0 || !topOfPage) {
                    return Tuple.of(Tuple.of(headerBox, footerBox), bodyRows, bodyEnd.copy(), bodyRemainder);
                }
                headerBox = null;
            }
            // Footer only: kept unless, at the top of a page, the body placed no group.
            if (footerBox != null && headerBox == null) {
                Tuple3 bodyResult = (Tuple3) layoutBody.invoke(selector, LayoutUnit.fromFloat(contentBottom[0]).copy(),
                        LayoutUnit.subtract(availableHeight, LayoutUnit.fromFloat(footerHeight)).copy(), false);
                List2 bodyRows = (List2) bodyResult.getItem1();
                IndexSelector bodyRemainder = (IndexSelector) bodyResult.getItem2();
                LayoutUnit bodyEnd = ((LayoutUnit) bodyResult.getItem3()).copy();
                if (bodyRows.size() != 0 || !topOfPage) {
                    footerBox.translate(0.0F, LayoutUnit.toFloat(LayoutUnit.subtract(bodyEnd, footerBox.getPositionY())));
                    LayoutUnit.add(bodyEnd, LayoutUnit.fromFloat(footerHeight)).copyTo(bodyEnd);
                    return Tuple.of(Tuple.of(headerBox, footerBox), bodyRows, bodyEnd.copy(), bodyRemainder);
                }
                footerBox = null;
            }
            // Neither: the body gets the whole available height and counts as first only at the
            // top of a page.
            Tuple3 bodyResult = (Tuple3) layoutBody.invoke(selector, LayoutUnit.fromFloat(contentBottom[0]).copy(),
                    availableHeight.copy(), topOfPage);
            IndexSelector bodyRemainder = (IndexSelector) bodyResult.getItem2();
            return Tuple.of(Tuple.of(headerBox, footerBox), bodyResult.getItem1(),
                    ((LayoutUnit) bodyResult.getItem3()).copy(), bodyRemainder);
        };

        // Cells of the table fragment that start in the given column.
        Function2 columnCells = (Function2<IBox, TableColumnBox, Enumerable>) (fragmentBox, columnBox) -> Linq.flatMap(IBox.class,
                fragmentBox.getChildren(),
                new AsyncFunc1<IBox, Enumerable<TableCellBox>>() {
                    @Override
                    public Enumerable<TableCellBox> invoke(IBox rowGroup) {
                        return Linq.selectMany(IBox.class,
                                rowGroup.getChildren(),
                                (Function1<IBox, Enumerable<TableCellBox>>) tableRow -> Linq.where(TableCellBox.class,
                                        Linq.select(IBox.class,
                                                TableCellBox.class, tableRow.getChildren(),
                                                cellItem -> (TableCellBox) cellItem),
                                        slotCell -> slotCell.getColumnIndex() == columnBox.getColumnIndex()));
                    }
                });

        // Runs the layout, then assembles the fragment's children in order: header, body groups,
        // footer.
        Tuple4 layout = (Tuple4) layoutTable.invoke();
        IBox header = (IBox) ((Tuple2) layout.getItem1()).getItem1();
        IBox footer = (IBox) ((Tuple2) layout.getItem1()).getItem2();
        List2 bodyGroups = (List2) layout.getItem2();
        contentBottom[0] = LayoutUnit.toFloat((LayoutUnit) layout.getItem3());
        IndexSelector remainder = (IndexSelector) layout.getItem4();
        List2 fragments = Linq.toList(Linq.concat(Linq.concat(ArrayHelper.fromJava(header
                        != null ? new IBox[]{header} : new IBox[0]), bodyGroups),
                ArrayHelper.fromJava(footer != null ? new IBox[]{footer} : new IBox[0])));
        // createFragment receives whether there is no selector or the selector is not a start, and
        // whether nothing remains.
        TableBox tableFragment = (TableBox) table.createFragment(new ChildBoxList(fragments),
                selector == null || !selector.isStart(), remainder == null);
        // Under getBorderCollapse() == 1 the fragment records how many header rows, or else how
        // many earlier rows, to skip; header rows take precedence.
        if (tableFragment.getStyle().getBorderCollapse() == 1) {
            if (headerRowsToSkip != 0) {
                tableFragment.setHeaderRowsToSkip(headerRowsToSkip);
            } else {
                tableFragment.setRowsToSkip(rowsToSkip);
            }
        }
        // The height is the larger of two values: the rows' extent below the content top, and the
        // current height. The current height counts only when it comes from a non-auto style
        // height, nothing remains, and the selector is not a non-page-break start. Example: a
        // current height of 300 with rows ending 220 below the content top gives 300.
        tableFragment.setHeight(LayoutUnit.fromFloat(MathHelper.max(!tableFragment.getStyle().getHeight().isAuto() && remainder == null
                && (selector == null || !selector.isStart() || selector.isPageBreak())
                ? LayoutUnit.toFloat(tableFragment.getHeight()) : 0.0F,
                LayoutUnit.toFloat(LayoutUnit.subtract(LayoutUnit.fromFloat(contentBottom[0]), tableFragment.getContentTop())))).copy());
        // The rows' extent from contentStart, minus the trailing vertical spacing when any part
        // was placed.
        float rowsHeight = contentBottom[0] - contentStart;
        if (tableFragment.getChildren().size() != 0) {
            rowsHeight -= verticalSpacing;
        }
        // Each column gets its computed x and width and spans the rows vertically; a column whose
        // index is beyond the positions gets zero geometry. Each column also receives the
        // fragment's cells whose column index matches its own.
        Iterator groupIterator = tableFragment.getColumnGroups().iterator();
        try {
            while (groupIterator.hasNext()) {
                IBox columnGroup = (IBox) groupIterator.next();
                Iterator columnIterator = columnGroup.getChildren().iterator();
                try {
                    while (columnIterator.hasNext()) {
                        TableColumnBox column = (TableColumnBox) columnIterator.next();
                        BoxSizeHelper.resolveSizes(column, tableFragment);
                        if (column.getColumnIndex() < positions.length) {
                            column.setPositionX(LayoutUnit.fromFloat(positions[column.getColumnIndex()]).copy());
                            column.setPositionY(LayoutUnit.fromFloat(contentStart).copy());
                            column.setWidth(LayoutUnit.fromFloat(columnWidths[column.getColumnIndex()]).copy());
                            column.setHeight(LayoutUnit.fromFloat(rowsHeight).copy());
                        } else {
                            column.setPositionX(LayoutUnit.fromInt(0).copy());
                            column.setPositionY(LayoutUnit.fromInt(0).copy());
                            column.setWidth(LayoutUnit.fromInt(0).copy());
                            column.setHeight(LayoutUnit.fromInt(0).copy());
                        }
                        BoxSizeHelper.resolveSizes(columnGroup, tableFragment);
                        column.setCells((Enumerable) columnCells.invoke(tableFragment, column));
                    }
                } finally {
                    if (Operators.is(columnIterator, Disposable.class)) {
                        ((Disposable) columnIterator).dispose();
                    }
                }
                // A column group spans from its first column to its last. Example: columns at 10
                // (width 100) and 120 (width 50) give x 10 and width 160.
                IBox firstColumn = columnGroup.getChildren().get(0);
                IBox lastColumn = columnGroup.getChildren().get(columnGroup.getChildren().size() - 1);
                columnGroup.setX(firstColumn.getPositionX().copy());
                columnGroup.setPositionY(LayoutUnit.fromFloat(contentStart).copy());
                columnGroup.setWidth(LayoutUnit.subtract(LayoutUnit.add(lastColumn.getPositionX(), lastColumn.getWidth()), firstColumn.getPositionX()).copy());
                columnGroup.setHeight(LayoutUnit.fromFloat(rowsHeight).copy());
            }
        } finally {
            if (Operators.is(groupIterator, Disposable.class)) {
                ((Disposable) groupIterator).dispose();
            }
        }
        // Break info is (first broken row, status), as recorded during row layout.
        if (breakStatus[0] != 0) {
            tableFragment.setBreakInfo(Tuple.of(Integer.valueOf(firstBreakRow[0]), Integer.valueOf(breakStatus[0])));
        }
        NextPage nextPage = new NextPage(CSSKeywords.FLAGS, tableFragment.getStyle().getFlags());
        // The fragment is dropped together with its remainder when more is left, this is not the
        // top of a page, and either getPageBreakInside() is 1 or 3 or nothing besides a footer was
        // placed; the result then carries no box.
        if (remainder != null && !topOfPage && (tableFragment.getStyle().getPageBreakInside() == 1
                || tableFragment.getStyle().getPageBreakInside() == 3 || bodyGroups.size() == 0 && header == null)) {
            tableFragment = null;
            remainder = null;
        }
        return new LayoutResult(tableFragment, remainder, nextPage,
                new List2<>(), false);
    }

    /**
     * Chooses the table's width (vertical false) or height (vertical true), and the per-column
     * widths or per-row heights, from the preferred sizes. The table size is clamped between
     * min-content and the available space. The per-entry sizes are interpolated between candidate
     * guesses when the content fits within max-content; otherwise max-content sizes are used and
     * the excess is distributed.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Layouts.Tables.TableSize(LayoutContext,TableAndColumnsPreferredWidths,ITableBox,IParentBox,Tuple<LayoutUnit, LayoutUnit>,ITableCellBox[][],bool)")
    public static void tableSize(LayoutContext layoutContext, TableAndColumnsPreferredWidths preferredWidths, TableBox table,
                                 ParentBox owner, Tuple2<LayoutUnit, LayoutUnit> constraints, TableCellBox[][] grid, boolean vertical) {
        float tableMinWidth = preferredWidths.getTableMinContentWidth();
        float tableMaxWidth = preferredWidths.getTableMaxContentWidth();
        float[] minWidths = preferredWidths.getColumnMinContentWidths();
        float[] maxWidths = preferredWidths.getColumnMaxContentWidths();
        float[] percentages = preferredWidths.getColumnIntrinsicPercentages();
        boolean[] constrained = preferredWidths.getConstrainedness();
        float borderSpacing = preferredWidths.getTotalHorizontalBorderSpacing();

        // Non-auto margins and the table's paddings reduce the available space; the vertical pass
        // uses the top and bottom values instead of left and right.
        float margins = 0.0F;
        if (!owner.getMarginLeft().isAuto()) {
            margins += LayoutUnit.toFloat(vertical ? owner.getMarginBottom() : owner.getMarginLeft());
        }
        if (!owner.getMarginRight().isAuto()) {
            margins += LayoutUnit.toFloat(vertical ? owner.getMarginTop() : owner.getMarginRight());
        }
        LayoutUnit paddings = (vertical ? LayoutUnit.add(table.getPaddingTop(), table.getPaddingBottom())
                : LayoutUnit.add(table.getPaddingLeft(), table.getPaddingRight())).copy();
        // The horizontal pass takes the width constraint. The vertical pass takes the height
        // constraint only when it is definite and not a percentage, otherwise 0. Example: width
        // 800, margins 20 and paddings 10 leave 770.
        float available = LayoutUnit.toFloat(LayoutUnit.subtract(LayoutUnit.subtract((vertical
                ? !constraints.getItem2().isAuto() && !constraints.getItem2().isPercent() ? (LayoutUnit) constraints.getItem2() : LayoutUnit.fromInt(0)
                : (LayoutUnit) constraints.getItem1()).copy(), LayoutUnit.fromFloat(margins)), paddings));

        // Axis-neutral accessors, so the steps below work for widths and heights alike.
        Action1 setSize = (Action1<Float>) size -> {
            if (vertical) {
                table.setHeight(LayoutUnit.fromFloat(size.floatValue()).copy());
            } else {
                table.setWidth(LayoutUnit.fromFloat(size.floatValue()).copy());
            }
        };
        Function0 getSize = () -> {
            if (vertical) {
                return table.getHeight();
            }
            return table.getWidth();
        };
        Action1 setSizes = (Action1<float[]>) sizes -> {
            if (vertical) {
                table.setRowHeights(sizes);
            } else {
                table.setColumnWidths(sizes);
            }
        };

        // When getBorderCollapse() is 1, the table's own borders also come out of the available
        // space.
        if (table.getStyle().getBorderCollapse() == 1) {
            available -= LayoutUnit.toFloat(vertical ? LayoutUnit.add(table.getBorderTopWidth(), table.getBorderBottomWidth())
                    : LayoutUnit.add(table.getBorderLeftWidth(), table.getBorderRightWidth()));
        }
        LayoutUnit currentSize = ((LayoutUnit) getSize.invoke()).copy();
        // An auto size is max-content clamped to the available space but never below min-content.
        // Example: min 100, max 400 and available 300 give 300, while available 50 gives 100. A
        // specified size is only raised to min-content.
        if (((LayoutUnit) getSize.invoke()).isAuto()) {
            setSize.invoke(MathHelper.max(MathHelper.min(tableMaxWidth, available), tableMinWidth));
        } else {
            setSize.invoke(MathHelper.max(LayoutUnit.toFloat(currentSize), tableMinWidth));
        }
        // With no grid entries the table gets an empty size array and sizing stops.
        if (grid.length == 0) {
            setSizes.invoke(new float[0]);
            return;
        }

        // The space left for the columns themselves after border spacing.
        float contentSize = LayoutUnit.toFloat(LayoutUnit.subtract((LayoutUnit) getSize.invoke(), LayoutUnit.fromFloat(borderSpacing)));
        // Candidate sizings from the smallest to the largest.
        float[] minGuess = Operators.cast(minWidths, float[].class);
        // The guesses are built as follows: min-content first. The second adds percentage columns
        // at their percentage of contentSize, but at least min-content. The third also puts
        // constrained columns at max-content. The last is max-content with percentage columns
        // taken from the percentage guess. Example: 25% of 400 with min-content 80 gives 100.
        float[] percentageGuess = Operators.cast(ArrayHelper.fromJava(minWidths).deepClone(), float[].class);
        float[] specifiedGuess = Operators.cast(ArrayHelper.fromJava(minWidths).deepClone(), float[].class);
        float[] maxGuess = Operators.cast(ArrayHelper.fromJava(maxWidths).deepClone(), float[].class);
        float[][] guesses = {minGuess, percentageGuess, specifiedGuess, maxGuess};
        // grid.length is the number of entries along the sized axis, which means columns in the
        // horizontal pass.
        Iterator iterator = Sequences.indices(grid.length).iterator();
        while (iterator.hasNext()) {
            int column = (Integer) iterator.next();
            if (percentages[column] != 0.0F) {
                percentageGuess[column] = MathHelper.max(percentages[column] * contentSize / 100.0F, minWidths[column]);
                specifiedGuess[column] = percentageGuess[column];
                maxGuess[column] = percentageGuess[column];
                continue;
            }
            if (constrained[column]) {
                specifiedGuess[column] = maxWidths[column];
            }
        }
        // The content fits within max-content. Scanning from each end, lowerGuess is the largest
        // guess whose total does not exceed contentSize, and upperGuess is the smallest whose
        // total reaches it. Both comparisons allow a relative tolerance of 1e-9.
        if (contentSize <= Linq.sum(ArrayHelper.toEnumerable(ArrayHelper.fromJava(maxGuess)))) {
            float[] lowerGuess = guesses[0];
            float[] upperGuess = guesses[guesses.length - 1];
            for (float[] guess : guesses) {
                if (!(Linq.sum(ArrayHelper.toEnumerable(ArrayHelper.fromJava(guess))) <= contentSize * 1.000000001)) {
                    break;
                }
                lowerGuess = guess;
            }
            for (int i = guesses.length - 1; i >= 0; i--) {
                float[] guess = guesses[i];
                if (!(Linq.sum(ArrayHelper.toEnumerable(ArrayHelper.fromJava(guess))) >= contentSize * 0.999999999)) {
                    break;
                }
                upperGuess = guess;
            }
            // When both ends land on the same guess, it is used directly.
            if (Linq.sequenceEqual(ArrayHelper.toEnumerable(ArrayHelper.fromJava(upperGuess)),
                    ArrayHelper.toEnumerable(ArrayHelper.fromJava(lowerGuess)))) {
                setSizes.invoke(upperGuess);
                return;
            }
            // Interpolate linearly between the two guesses that enclose the content size.
            BiFunction subtraction = (BiFunction<Float, Float, Float>) (minuend, subtrahend) -> minuend - subtrahend;
            Float[] differences = Linq.toArray(Float.class,
                    Linq.zip(ArrayHelper.toEnumerable(ArrayHelper.fromJava(upperGuess)),
                            ArrayHelper.toEnumerable(ArrayHelper.fromJava(lowerGuess)),
                            (Function2<Object, Object, Float>) (upperValue, lowerValue) -> (Float) subtraction.apply((Float) upperValue, (Float) lowerValue)));
            BiFunction addition = (BiFunction<Float, Float, Float>) Float::sum;
            // ratio is how far contentSize lies between the two totals, and each entry becomes
            // lower + difference × ratio. Example: lower [100, 200], upper [150, 250] and content
            // 350 give ratio 0.5 and [125, 225].
            float[] ratio = {(contentSize - Linq.sumArray(lowerGuess))
                    / Linq.total(ArrayHelper.fromJava(differences))};
            setSizes.invoke(ArrayConversion.unbox(Linq.toArray(Float.class,
                    Linq.zip(ArrayHelper.toEnumerable(ArrayHelper.fromJava(lowerGuess)),
                            ArrayHelper.fromJava(differences),
                            (Function2<Object, Float, Float>) (lowerValue, difference) -> (Float) addition.apply((Float) lowerValue, difference * ratio[0])))));
            return;
        }
        // The content exceeds max-content, so sizing starts from max-content and passes the excess
        // to distributeExcessWidth, along with the array returned by the table's getter for this
        // axis.
        setSizes.invoke(maxGuess);
        float excess = distributeExcessWidth(layoutContext, grid, contentSize - Linq.sumArray(maxGuess),
                vertical ? table.getRowHeights() : table.getColumnWidths(), constrained, percentages, maxWidths,
                Tuple.of(Integer.valueOf(0), Integer.valueOf(grid.length)));
        // If excess is left, the table size shrinks by it when the result stays above min-content.
        // Otherwise it is split evenly over the indices whose grid slot array Linq.any accepts;
        // for example, an excess of 60 over 3 such entries adds 20 to each.
        if (excess != 0.0F) {
            if (LayoutUnit.lessThan(LayoutUnit.fromFloat(tableMinWidth), LayoutUnit.subtract(table.getWidth(), LayoutUnit.fromFloat(excess)))) {
                setSize.invoke(LayoutUnit.toFloat(LayoutUnit.subtract(vertical ? table.getHeight() : table.getWidth(), LayoutUnit.fromFloat(excess))));
            } else {
                Integer[] expandableColumns = Linq.toArray(Integer.class,
                        Linq.select(Types.tuple2(),
                                Types.integerType,
                                Linq.where(Types.tuple2(),
                                        Linq.selectIndexed(Types.tuple2(),
                                                ArrayHelper.fromJava(grid),
                                                (Function2<TableCellBox[], Integer, Tuple2>) (cellSlice, index) -> Tuple.of(index,
                                                        Boolean.valueOf(Linq.any(ArrayHelper.fromJava(cellSlice))))),
                                        pair -> pair.getItem2()), pair -> pair.getItem1()));
                for (Integer expandableColumn : expandableColumns) {
                    int index = expandableColumn;
                    if (vertical) {
                        table.getRowHeights()[index] += excess / expandableColumns.length;
                    } else {
                        table.getColumnWidths()[index] += excess / expandableColumns.length;
                    }
                }
            }
        }
    }

    /**
     * Fixed layout is used only when getTableLayout() is 1 (fixed) and the width is not auto. The wrapper
     * then takes the table's border-box width.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Layouts.Tables.TableWrapperWidth(LayoutContext,IParentBox,Tuple2<LayoutUnit, LayoutUnit>)")
    public static void tableWrapperWidth(LayoutContext layoutContext, ParentBox owner, Tuple2<LayoutUnit, LayoutUnit> constraints) {
        TableBox table = owner.getWrappedTable();
        // Resolves the table's sizes against the constraints first, because the fixed-layout test
        // reads the resolved width.
        BoxSizeHelper.resolveConstraints(table, constraints);
        if (table.getStyle().getTableLayout() == 1 && !table.getWidth().isAuto()) {
            fixedTableLayout(owner);
        } else {
            autoTableLayout(layoutContext, owner, constraints);
        }
        // The wrapper takes the table's border-box width after either kind of layout.
        owner.setWidth(table.getBorderBoxWidth().copy());
    }
}
