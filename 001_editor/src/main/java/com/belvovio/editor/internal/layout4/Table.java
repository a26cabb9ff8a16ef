/*
 * Represents a table node whose children are rows, with table-level formatting kept as the same
 * attribute copied onto every row. Getters read the first row and fall back to TableProperties
 * defaults when there are no rows. Setters go through setRowAttribute or removeRowAttribute, which
 * walk all rows. Separate passes normalise the cell structure: convertToHorizontallyMergedCells
 * expands grid spans into merge stubs, mergeHorizontalCells folds merged ranges back into single
 * cells, normalizeVerticalMerges repairs vertical merge flags row by row, and updateGridColumns
 * writes grid column data back onto table, rows and cells. The autoFit modes combine these steps
 * with width recalculation.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.CharRankTable;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Table node in the document tree; valid children are rows and structured document tags, and
 * visitors see it through visitTableStart and visitTableEnd.
 */
public class Table extends CompositeNode<Row>
{
    /**
     * Lazily built by getRows and reset to null in cloneInternal so that a clone never reuses the
     * original's collection.
     */
    private RowCollection rowCollection;
    /**
     * Table-level attribute store, separate from the per-row attributes that the public properties
     * use; created on first use by getTableAttributes and deep-cloned with the node.
     */
    private TableProperties tableAttributes;

    public Table(DocumentBase document)
    {
        super(document);
    }

    /**
     * Turns grid column spans into explicit merge markers. A cell spanning N grid columns keeps
     * its place, gets 3040 set to 1, and is followed by N-1 stub cells marked 2. For example, a
     * span of 3 yields the cell plus two stubs, each with 3010 set to 0, a zero preferred width
     * and one empty paragraph. Tables whose grid has no columns are left as they are.
     */
    public void convertToHorizontallyMergedCells()
    {
        // The grid is walked in step with the row loop: resetCurrentRow here and nextRow at the
        // end of each row keep its current row matching the table row being processed.
        TableGrid3 grid = new TableGrid3(this, 2);
        if (grid.getColumnCount() == 0)
            return;
        grid.resetCurrentRow();
        getTableAttributes().remove(5106);
        getTableAttributes().remove(5107);
        for (Row row : getRows())
        {
            // Spans are collected in a first pass and stubs inserted in a second pass. This keeps
            // the newly inserted stubs out of the scan over the row's cells.
            ArrayList<Integer> spanLengths = new ArrayList<Integer>();
            ArrayList<Cell> horizontallyMergedCells = new ArrayList<Cell>();
            for (Cell cell : row.getCells())
            {
                // A cell that is not found among the grid's cells for this row keeps a span of 1
                // and is therefore never expanded.
                int spanLength = 1;
                // Each lookup restarts at the grid row's first cell and checks at most
                // getColumnCount grid cells.
                grid.resetCurrentCell();
                for (int i = 0; i < grid.getColumnCount(); i++)
                {
                    if (MapUtil.areEqual(cell, grid.getCurrentCell().getCell()))
                    {
                        spanLength = grid.getCurrentCell().getColumnSpan();
                        break;
                    }
                    grid.nextCell();
                }

                ListUtil.addItem(horizontallyMergedCells, cell);
                ListUtil.addItem(spanLengths, spanLength);
            }

            for (int i = 0; i < horizontallyMergedCells.size(); i++)
            {
                Cell cell = horizontallyMergedCells.get(i);
                int spanLength = spanLengths.get(i);

                // Drops the per-cell grid width (3900) that updateGridColumns writes, whether or
                // not the cell is expanded.
                cell.getAttrs().remove(3900);
                // Skips cells with a span of 1 and cells whose next cell already carries 3040 = 2,
                // so a range that is already expanded does not gain a second set of stubs.
                if (spanLength != 1 && (cell.getNextCell() == null || (Integer) cell.getNextCell().getAttrs().getAttr(3040) != 2))
                {
                    cell.getAttrs().setAttr(3040, 1);
                    for (int j = 0; j < spanLength - 1; j++)
                    {
                        // Every stub is inserted directly after the original cell, so later stubs
                        // push earlier ones to the right; this does not matter because all stubs
                        // of one cell are identical.
                        Cell stub = (Cell) cell.deepClone(false);
                        stub.getAttrs().setAttr(3010, 0);
                        stub.getAttrs().setAttr(3020, PreferredWidth.fromPoints(0));
                        stub.getAttrs().setAttr(3040, 2);
                        stub.appendChild(new Paragraph(stub.getDocument()));
                        cell.getParentNode().insertAfter(stub, cell);
                    }
                }
            }
            grid.nextRow();
        }
    }

    @Override
    public int getNodeType()
    {
        return NodeType.TABLE;
    }

    public Row getFirstRow()
    {
        return (Row) getFirstChild();
    }

    public Row getLastRow()
    {
        return (Row) getLastChild();
    }

    /**
     * Creates the row collection on first call and returns the cached instance afterwards.
     */
    public RowCollection getRows()
    {
        return (rowCollection != null) ? rowCollection : (rowCollection = new RowCollection(this));
    }

    /**
     * Returns true as soon as any row yields a cell; rows without cells are skipped, and an empty
     * table or one with only empty rows gives false.
     */
    final boolean hasAnyCell()
    {
        for (Row row : getRows())
        {
            Iterator<Cell> cellEnumerator = row.getCells().iterator();
            if (cellEnumerator.hasNext())
            {
                cellEnumerator.next();
                return true;
            }
        }
        return false;
    }

    /**
     * Deep-clones the table attribute store so the clone and the original never share it. A null
     * store stays null in the clone and is created on demand there.
     */
    @Override
    final Node cloneInternal(boolean isCloneChildren, NodePairComparer nodePairComparer)
    {
        Table cloned = (Table) super.cloneInternal(isCloneChildren, nodePairComparer);

        if (tableAttributes != null)
            cloned.tableAttributes = (TableProperties) tableAttributes.deepClone();

        // Clears the cached collection so that the clone's getRows builds one over the clone's own
        // rows.
        cloned.rowCollection = null;
        return cloned;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception
    {
        return acceptCore(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception
    {
        return visitor.visitTableStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception
    {
        return visitor.visitTableEnd(this);
    }

    /**
     * Guarantees at least one row by appending a new Row when the table is empty, then lets that
     * first row apply its own minimum rule.
     */
    public void ensureMinimum()
    {
        Row firstRow = getFirstRow();
        if (firstRow == null)
            firstRow = (Row) appendChild(new Row(getDocument()));
        firstRow.ensureMinimum();
    }

    /**
     * Takes the column index first and the row index second. Either index out of range returns
     * null instead of throwing. Any exception from the collections is rethrown wrapped in a
     * RuntimeException.
     */
    final Cell getCell(int columnIndex, int rowIndex)
    {
        try
        {
            if (rowIndex < 0 || rowIndex >= getRows().getCount())
                return null;
            Row row = getRows().get(rowIndex);
            CellCollection cells = row.getCells();
            if (columnIndex < 0 || columnIndex >= cells.getCount())
            return null;
            return cells.get(columnIndex) ;
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Returns the widest row in grid units, where each cell contributes its getFlowDirection
     * value. Rows whose cells give 1+2 and 1+1+1+1 yield max(3, 4) = 4. An empty table yields 0.
     */
    final int getGridColumnCount()
    {
        int result = 0;
        for (Row row = getFirstRow(); row != null; row = (Row) row.getNextSibling())
            result = Math.max(result, getRowWidthUnits(row));
        return result;
    }

    /**
     * Sums getFlowDirection over the row's cells; this class uses that value as the number of grid
     * columns a cell covers (see computeCellWidths and updateVerticalBorders).
     */
    private static int getRowWidthUnits(Row row)
    {
        int result = 0;
        for (Cell cell = row.getFirstCell(); cell != null; cell = (Cell) cell.getNextSibling())
            result += cell.getAttrs().getFlowDirection();
        return result;
    }

    /**
     * Runs a fresh ColumnWidthCalculator over this table and returns its result.
     */
    final ExtentPair createColumnWidthInfo()
    {
        ColumnWidthCalculator columnWidthCalculator = new ColumnWidthCalculator(this);
        return columnWidthCalculator.calculate();
    }

    /**
     * Folds each horizontally merged range into its first cell. The first cell (merge value 1)
     * absorbs the width value and grid span of each following cell marked 2, and those cells are
     * removed. A 2 with no open range is reset to 0. Afterwards every remaining cell has merge
     * value 0. Example: A(1, width 1000, span 1) followed by B(2, width 500, span 1) leaves only A
     * with width 1500 and span 2.
     */
    final void mergeHorizontalCells()
    {
        Cell prevCell;
        int totalWidth;
        for (Row row = getFirstRow(); row != null; row = row.getNextRow())
        {
            prevCell = null;
            for (Cell cell = row.getFirstCell(); cell != null; cell = cell.getNextCell())
            {
                switch (cell.getAttrs().getHorizontalMerge())
                {
                    case 0:
                        // A plain cell closes any open range, so a later 2 in the same row cannot
                        // join an earlier range.
                        prevCell = null;
                        break;
                    case 1:
                        {
                            prevCell = cell;
                            // The first cell of a range is reset to 0 at once; its role as range
                            // start is carried by prevCell from here on.
                            cell.getAttrs().setHorizontalMerge(0);
                            break;
                        }
                    case 2:
                        {
                            if (prevCell == null)
                            {
                                cell.getAttrs().setHorizontalMerge(0);
                                break;
                            }
                            prevCell.getAttrs().setWidthValue(prevCell.getAttrs().getWidthValue() + cell.getAttrs().getWidthValue());
                            prevCell.getAttrs().setFlowDirection(prevCell.getAttrs().getFlowDirection() + cell.getAttrs().getFlowDirection());
                            // Preferred widths are summed only when both are in points and the
                            // continuation cell has a non-zero width value; otherwise the first
                            // cell keeps its own preferred width.
                            if (cell.getAttrs().getWidthValue() != 0 &&
                                    prevCell.getAttrs().getPreferredWidth().isPoints() &&
                                    cell.getAttrs().getPreferredWidth().isPoints())
                            {
                                totalWidth = prevCell.getAttrs().getPreferredWidth().getPointsValue() +
                                        cell.getAttrs().getPreferredWidth().getPointsValue();
                                prevCell.getAttrs().setPreferredWidth(PreferredWidth.fromTwips(totalWidth));

                                // Autofit is switched on when the absorbed cell had a positive
                                // preferred width and the table shading attribute is absent or its
                                // mode is not 1.
                                if (cell.getAttrs().getPreferredWidth().getPointsValue() > 0 &&
                                        (this.getTableAttributes().getShadingAttr() == null ||
                                                this.getTableAttributes().getShadingAttr().getMode() != 1))
                                {
                                    TableAutofit.enableAutofit(this);
                                }
                            }

                            // The last cell of a merged range passes its attribute 3140 on to the first cell.
                            if ((Cell) cell.getNextSibling() == null ||
                                    ((Cell) cell.getNextSibling()).getAttrs().getHorizontalMerge() != 2)
                            {
                                // A null direct value means the last cell had no own setting, so
                                // the first cell's 3140 is removed rather than kept.
                                Object attrValue = cell.getAttrs().getDirectCellAttr(3140);
                                if (attrValue != null)
                                    prevCell.getAttrs().setAttr(3140, attrValue);
                                else
                                    prevCell.getAttrs().remove(3140);
                            }

                            // Continuing from prevCell makes getNextCell return the cell after the
                            // removed one. Because prevCell stays set, a run of consecutive cells
                            // marked 2 all fold into the same first cell.
                            cell.remove();
                            cell = (Cell) prevCell;
                            break;
                        }
                    default:
                        throw new IllegalStateException("Unknown cell merge type.");
                }
            }
        }
    }

    /**
     * The base layer (mode 0) is always normalised; the revision layer (mode 1) is handled only
     * when a row or cell carries revisions.
     */
    final void normalizeVerticalMerges()
    {
        updateVerticalBorders(0);
        if (hasAnyRevision())
            updateVerticalBorders(1);
    }

    /**
     * Walks the rows top to bottom and carries two maps from the row above, keyed by grid column:
     * the width of each vertically merged cell and the cell itself. From these it sets or clears
     * the merge start flag (value 1) of 3030 in the given layer. Mode 1 builds the grid for the
     * revision layer. Tables with no rows or no grid columns are left as they are.
     */
    private void updateVerticalBorders(int mode)
    {
        if (getFirstRow() == null)
            return;
        TableGrid grid = new TableGrid(this, mode == 1);
        if (grid.getColumnWidths().length == 0)
            return;
        CharRankTable verticalEdges = new CharRankTable();
        IntKeyMap verticalCells = new IntKeyMap();
        for (Row currentRow = getFirstRow(); currentRow != null; currentRow = (Row) currentRow.getNextSibling())
        {
            grid.updateForRow(currentRow);
            CharRankTable newEdges = new CharRankTable();
            IntKeyMap newVerticalCells = new IntKeyMap();
            Cell currentCell;
            // Column keys start at the grid's first column for this row and advance by each cell's
            // span, so cells in the same grid column share a key even when rows begin at different
            // columns.
            int columnNumber = grid.getFirstColumn();
            for (currentCell = currentRow.getFirstCell(); currentCell != null; currentCell = (Cell) currentCell.getNextSibling())
            {
                // Called for every cell, merged or not, so the grid's cell cursor stays aligned
                // with the cell loop.
                int currentWidth = grid.nextCellWidth();
                if (getVerticalMerge(currentCell, mode) != 0)
                {
                    int edge = verticalEdges.get(columnNumber);
                    // With no merged cell above in this column, the cell's own span stands in for
                    // the edge.
                    if (CharRankTable.isMissing(edge))
                        edge = currentCell.getAttrs().getFlowDirection();
                    int verticalCellEdge = verticalCells.containsKey(columnNumber) ? ((Cell) verticalCells
                            .get(columnNumber)).getAttrs().getFlowDirection() : edge;
                    // Marks the cell as a range start when the value carried from above is
                    // narrower than this cell's grid width and the span of the cell above is
                    // smaller than this cell's span.
                    if (edge < currentWidth && verticalCellEdge < currentCell.getAttrs().getFlowDirection())
                        currentCell.getAttrs().setVerticalMergeAt(3030, 1, mode);

                    // A merged cell that is the only cell in a row with no explicit height (4120)
                    // gets the default height from setDefaultRowHeight.
                    boolean allowMinimize = !currentRow.getRowAttrs().hasAttr(4120) &&
                            currentRow.getCells().getCount() == 1;
                    if (allowMinimize)
                        setDefaultRowHeight(currentRow);

                    newEdges.set(columnNumber, currentWidth);
                    newVerticalCells.set(columnNumber, currentCell);
                }
                columnNumber += currentCell.getAttrs().getFlowDirection();
            }

            // A continuation (2) with no merged cell above it in the same column becomes a range
            // start (1).
            IntKeyMap.EntryIterator k = newVerticalCells.entries();
            while (k.moveNext())
            {
                currentCell = (Cell) k.currentValue();
                if (getVerticalMerge(currentCell, mode) == 2 &&
                        verticalCells.get(k.currentKey()) == null)
                    currentCell.getAttrs().setVerticalMergeAt(3030, 1, mode);
            }

            // A range start (1) in the previous row with no merged cell below it is reset to 0,
            // since its range has no continuation.
            k = verticalCells.entries();
            while (k.moveNext())
            {
                currentCell = (Cell) k.currentValue();
                if (getVerticalMerge(currentCell, mode) == 1 &&
                        newVerticalCells.get(k.currentKey()) == null)
                    currentCell.getAttrs().setVerticalMergeAt(3030, 0, mode);
            }
            // The maps are replaced and not merged, so only the immediately preceding row is
            // compared.
            verticalEdges = newEdges;
            verticalCells = newVerticalCells;
        }

        // No row follows the last row, so any range start there is reset to 0.
        for (Cell currentCell = getLastRow().getFirstCell(); currentCell != null; currentCell = (Cell) currentCell.getNextSibling())
            if (getVerticalMerge(currentCell, mode) == 1)
                currentCell.getAttrs().setVerticalMergeAt(3030, 0, mode);
    }

    /**
     * Applies only to tables whose parent is a cell (see isInsideShape) and that have rows. The
     * allow-autofit flag is copied from the enclosing table before a negative left indent is
     * removed.
     */
    final void updateAutoFit() throws Exception
    {
        if (!isInsideShape() || getFirstRow() == null)
            return;
        // The flag is written only when it differs, because setAllowAutoFit clears column
        // revisions on a change.
        syncAllowAutoFitWithAncestor();
        clearNegativeIndent();
    }

    private void syncAllowAutoFitWithAncestor() throws Exception
    {
        Table parentTable = (Table) getAncestor(NodeType.TABLE);
        boolean autofitState = parentTable.getAllowAutoFit();
        if (autofitState != getAllowAutoFit())
            setAllowAutoFit(autofitState);
    }

    /**
     * Removes the left indent (4340) from the table store and from every row when the indent read
     * from the first row is negative; zero or positive indents stay.
     */
    private void clearNegativeIndent()
    {
        if (getLeftIndent() >= 0)
            return;
        getTableAttributes().remove(4340);
        for (Row row : getRows())
            row.getRowAttrs().remove(4340);
    }

    /**
     * Reads 3030 for the given layer (0 base, 1 revision); the cast assumes the attribute always
     * resolves to an Integer.
     */
    private static int getVerticalMerge(Cell cell, int mode)
    {
        return (Integer) cell.getAttrs().getAttribute(3030, mode);
    }

    /**
     * Default is 276. When the first cell has a last paragraph, the height becomes 23 times its
     * paragraph break font size, truncated; a 12-point font gives 23 * 12 = 276 and a 10-point
     * font gives 230. Callers use this only for rows without 4120, so an explicit height is never
     * overwritten.
     */
    private static void setDefaultRowHeight(Row row)
    {
        int minRowHeight = 276;
        if (row.getFirstCell().getLastParagraph() != null)
        {
            double fontSize = row.getFirstCell().getLastParagraph().getParagraphBreakFont().getSize();
            minRowHeight = (int) (23 * fontSize);
        }
        row.getRowAttrs().setAttr(4120, new LengthValue2(0, minRowHeight));
    }

    /**
     * Counts only the unbroken run of heading rows at the top. Heading, heading, normal, heading
     * gives 2. An empty table gives 0.
     */
    final int getHeadingRowCount()
    {
        int headingRowCount = 0;
        for (Row row = getFirstRow(); row != null; row = (Row) row.getNextSibling())
        {
            if (!row.getRowAttrs().getHeadingFormat())
                break;
            headingRowCount++;
        }
        return headingRowCount;
    }

    /**
     * Returns 0 for an empty table; otherwise asks the first row for its offset using the first
     * cell's attributes and whether the table is nested.
     */
    final int getHeaderRowWidth()
    {
        Row firstRow = getFirstRow();
        if (firstRow == null)
            return 0;
        CellAttrCollection cellAttrs = firstRow.getFirstCell().getAttrs();
        return firstRow.getRowAttrs().getOffsetFromEdge(cellAttrs, isInsideShape());
    }

    @Override
    final boolean isValidChild(Node node)
    {
        // Rows, and row-level structured document tags that hold rows.
        return node.getNodeType() == NodeType.ROW || node.getNodeType() == NodeType.STRUCTURED_DOCUMENT_TAG;
    }

    /**
     * Returns true only when the direct parent is a cell, i.e. the table is nested in another
     * table's cell; detached tables return false.
     */
    final boolean isInsideShape()
    {
        if (getParentNode() == null)
        return false;

        if (getParentNode().getNodeType() == NodeType.CELL)
            return true;

        return false;
    }

    /**
     * Returns the first row whose style id or format differs from the row before it, or null when
     * all rows match or the table has an ancestor of node type 18. The first row is never
     * returned.
     */
    final Row findSplitRow()
    {
        getParentNode();
        if (getAncestor(18) != null)
            return null;

        Row prevRow = null;
        for (Row row = getFirstRow(); row != null; row = (Row) row.getNextSibling())
        {
            if (prevRow != null)
            {
                if (prevRow.getRowAttrs().getStyleId() != row.getRowAttrs().getStyleId() ||
                        !prevRow.hasSameFormat(row))
                    return row;
            }
            prevRow = row;
        }
        return null;
    }

    /**
     * Applies only to tables that are not positioned. Setting vertical anchor 2 also fills in any
     * missing 4190, 4210 and 4270 defaults (see setVerticalAnchor), and the absolute vertical
     * distance is then set to 0.
     */
    private void resetDistanceAnchor() throws Exception
    {
        if (isPositioned())
            return;
        setVerticalAnchor(2);
        setAbsoluteVerticalDistance(0);
    }

    /**
     * Like the other public getters, this reads the first row's value, or the TableProperties
     * default when the table has no rows.
     */
    public int getAlignment()
    {
        return (Integer) getAttributeValue(4010);
    }

    public void setAlignment(int value) throws Exception
    {
        setRowAttribute(4010, value);
    }

    public boolean getAllowAutoFit()
    {
        return (Boolean) getAttributeValue(4240);
    }

    /**
     * Column revisions are cleared only when the value actually changes; the new value is then
     * written to every row.
     */
    public void setAllowAutoFit(boolean value) throws Exception
    {
        if (value != getAllowAutoFit())
            clearColumnRevisions();
        setRowAttribute(4240, value);
    }

    public PreferredWidth getPreferredWidth()
    {
        return (PreferredWidth) getAttributeValue(4230);
    }

    public void setPreferredWidth(PreferredWidth value) throws Exception
    {
        setRowAttribute(4230, value);
    }

    public boolean getBidi()
    {
        return (Boolean) getAttributeValue(4380);
    }

    public void setBidi(boolean value) throws Exception
    {
        setRowAttribute(4380, value);
    }

    /**
     * Padding is stored in twips and returned in points: a stored 108 gives 108 / 20 = 5.4. The
     * setter converts back with MapUtil.toTwips.
     */
    public double getLeftPadding()
    {
        return ((Integer) getAttributeValue(4020)) / 20.0;
    }

    public void setLeftPadding(double value) throws Exception
    {
        setRowAttribute(4020, MapUtil.toTwips(value));
    }

    public double getRightPadding()
    {
        return ((Integer) getAttributeValue(4320)) / 20.0;
    }

    public void setRightPadding(double value) throws Exception
    {
        setRowAttribute(4320, MapUtil.toTwips(value));
    }

    public double getTopPadding()
    {
        return ((Integer) getAttributeValue(4300)) / 20.0;
    }

    public void setTopPadding(double value) throws Exception
    {
        setRowAttribute(4300, MapUtil.toTwips(value));
    }

    public double getBottomPadding()
    {
        return ((Integer) getAttributeValue(4310)) / 20.0;
    }

    public void setBottomPadding(double value) throws Exception
    {
        setRowAttribute(4310, MapUtil.toTwips(value));
    }

    /**
     * Returns the value of the stored PreferredWidth; the setter stores the points value through
     * PreferredWidth.fromPointValue.
     */
    public double getCellSpacing()
    {
        return ((PreferredWidth) getAttributeValue(4290)).getValue();
    }

    public void setCellSpacing(double value) throws Exception
    {
        setRowAttribute(4290, PreferredWidth.fromPointValue(value));
    }

    /**
     * Decided by the first row alone.
     */
    public boolean getAllowCellSpacing()
    {
        Row firstRow = getFirstRow();
        return firstRow.hasCellSpacing();
    }

    /**
     * Enabling writes a spacing of 7 twips only when spacing is not already on, so an existing
     * spacing value is kept. Disabling removes the spacing from every row.
     */
    public void setAllowCellSpacing(boolean value) throws Exception
    {
        if (value)
        {
            if (getAllowCellSpacing() != true)
                setRowAttribute(4290, PreferredWidth.fromTwips(7));
        }
        else
            removeRowAttribute(4290);
    }

    public double getLeftIndent()
    {
        return ((Integer) getAttributeValue(4340)) / 20.0;
    }

    /**
     * For a table nested in a cell, a negative indent is ignored without error; updateAutoFit
     * removes one that is already present.
     */
    public void setLeftIndent(double value) throws Exception
    {
        if (isInsideShape() && value < 0)
            return;
        setRowAttribute(4340, MapUtil.toTwips(value));
    }

    public int getStyleOptions()
    {
        return (Integer) getAttributeValue(4140);
    }

    public void setStyleOptions(int value) throws Exception
    {
        setRowAttribute(4140, value);
    }

    /**
     * Resolves the first row's style id (4005) through the document's style collection.
     */
    public Style getStyle()
    {
        return getDocument().getStyles().getStyleById(getStyleId(), 11);
    }

    /**
     * Requires a non-null table style from the same document. The id is written through
     * setRowAttribute, which resets each row's direct formatting before storing it (see
     * resetRowFormatting).
     */
    public void setStyle(Style value) throws Exception
    {
        if (value == null)
            throw new NullPointerException("Value cannot be null.\r\nParameter name: value");
        if (value.getDocument() != getDocument())
            throw new IllegalArgumentException("This style belongs to a different document.");
        if (value.getType() != 3)
            throw new IllegalArgumentException("This style is not a table style.");

        setStyleId(value.getStyleId());
    }

    public String getStyleName()
    {
        return getStyle().getName();
    }

    /**
     * Looks the style up by name; if the lookup yields null, setStyle throws NullPointerException.
     */
    public void setStyleName(String value) throws Exception
    {
        setStyle(getDocument().getStyles().get(value));
    }

    public int getStyleIdentifier()
    {
        return getStyle().getStyleIdentifier();
    }

    public void setStyleIdentifier(int value) throws Exception
    {
        setStyle(getDocument().getStyles().getByStyleIdentifier(value));
    }

    /**
     * Reports 1 when the first row is floating and 0 otherwise; it holds no separate stored value.
     */
    public int getTextWrapping()
    {
        return isPositioned() ? 1 : 0;
    }

    /**
     * A value of 1 converts the table to a floating one; any other value removes floating
     * positioning.
     */
    public void setTextWrapping(int value) throws Exception
    {
        if (value == 1)
            applyFloatingPosition();
        else
            resetTextWrapping();
    }

    public String getTitle()
    {
        return (String) getAttributeValue(5000);
    }

    public void setTitle(String value) throws Exception
    {
        MapUtil.requireValue(value, "value");
        setRowAttribute(5000, value);
    }

    public String getDescription()
    {
        return (String) getAttributeValue(5010);
    }

    public void setDescription(String value) throws Exception
    {
        MapUtil.requireValue(value, "value");
        setRowAttribute(5010, value);
    }

    public double getDistanceLeft()
    {
        return ((Integer) getAttributeValue(4210)) / 20.0;
    }

    public void setDistanceLeft(double value) throws Exception
    {
        // Each distance setter stores twips on all rows and then anchors non-positioned tables
        // through resetDistanceAnchor.
        MapUtil.requireValue(value, "value");
        setRowAttribute(4210, MapUtil.toTwips(value));
        resetDistanceAnchor();
    }

    public double getDistanceRight()
    {
        return ((Integer) getAttributeValue(4270)) / 20.0;
    }

    public void setDistanceRight(double value) throws Exception
    {
        MapUtil.requireValue(value, "value");
        setRowAttribute(4270, MapUtil.toTwips(value));
        resetDistanceAnchor();
    }

    public double getDistanceTop()
    {
        return ((Integer) getAttributeValue(4220)) / 20.0;
    }

    public void setDistanceTop(double value) throws Exception
    {
        MapUtil.requireValue(value, "value");
        setRowAttribute(4220, MapUtil.toTwips(value));
        resetDistanceAnchor();
    }

    public double getDistanceBottom()
    {
        return ((Integer) getAttributeValue(4280)) / 20.0;
    }

    public void setDistanceBottom(double value) throws Exception
    {
        MapUtil.requireValue(value, "value");
        setRowAttribute(4280, MapUtil.toTwips(value));
        resetDistanceAnchor();
    }

    public int getRelativeHorizontalAlignment()
    {
        return (Integer) getAttributeValue(4180);
    }

    /**
     * Relative (4180) and absolute (4170) horizontal positions are exclusive: setting one removes
     * the other from every row, and setAbsoluteHorizontalDistance does the reverse.
     */
    public void setRelativeHorizontalAlignment(int value) throws Exception
    {
        removeRowAttribute(4170);
        setRowAttribute(4180, value);
    }

    public int getRelativeVerticalAlignment()
    {
        return (Integer) getAttributeValue(4200);
    }

    /**
     * Same exclusive pairing as the horizontal case, between 4200 and 4190.
     */
    public void setRelativeVerticalAlignment(int value) throws Exception
    {
        removeRowAttribute(4190);
        setRowAttribute(4200, value);
    }

    public int getHorizontalAnchor()
    {
        return (Integer) getAttributeValue(4150);
    }

    /**
     * Only 0, 1 and 2 are accepted; anything else throws. Besides the anchor, rows lacking them
     * receive 4190 = 0, 4160 = 2, and 4210 and 4270 = 180 twips (9.0 points through
     * getDistanceLeft and getDistanceRight). Values already present are kept.
     */
    public void setHorizontalAnchor(int value) throws Exception
    {
        switch (value)
        {
            case 0:
            case 1:
            case 2:
                setRowAttribute(4150, value);
                setRowAttributeIfAbsent(4190, 0);
                setRowAttributeIfAbsent(4160, 2);
                setRowAttributeIfAbsent(4210, 180);
                setRowAttributeIfAbsent(4270, 180);
                return;
            default:
                throw new IllegalArgumentException("Parameter value outside of acceptable range." +
                        "\r\nParameter name: HorizontalAnchor");

        }
    }

    public int getVerticalAnchor()
    {
        return (Integer) getAttributeValue(4160);
    }

    /**
     * Accepts 0 to 2 like setHorizontalAnchor; it fills the same missing defaults except 4160,
     * which it sets itself.
     */
    public void setVerticalAnchor(int value) throws Exception
    {
        switch (value)
        {
            case 0:
            case 1:
            case 2:
                setRowAttribute(4160, value);
                setRowAttributeIfAbsent(4190, 0);
                setRowAttributeIfAbsent(4210, 180);
                setRowAttributeIfAbsent(4270, 180);
                return;
            default:
                throw new IllegalArgumentException(
                        "Parameter value outside of acceptable range.\r\nParameter name: VerticalAnchor");
        }
    }

    public double getAbsoluteHorizontalDistance()
    {
        return ((Integer) getAttributeValue(4170)) / 20.0;
    }

    public void setAbsoluteHorizontalDistance(double value) throws Exception
    {
        removeRowAttribute(4180);
        setRowAttribute(4170, MapUtil.toTwips(value));
    }

    public double getAbsoluteVerticalDistance()
    {
        return ((Integer) getAttributeValue(4190)) / 20.0;
    }

    public void setAbsoluteVerticalDistance(double value) throws Exception
    {
        removeRowAttribute(4200);
        setRowAttribute(4190, MapUtil.toTwips(value));
    }

    public boolean getAllowOverlap()
    {
        return (Boolean) getAttributeValue(4350);
    }

    final int getStyleId()
    {
        return (Integer) getAttributeValue(4005);
    }

    private void setStyleId(int value) throws Exception
    {
        setRowAttribute(4005, value);
    }

    /**
     * Decided by whether the first row is floating; an empty table is never positioned.
     */
    final boolean isPositioned()
    {
        if (getRows().getCount() > 0 && getRows().get(0).getRowAttrs().isFloating())
            return true;

        return false;
    }

    /**
     * Creates the store on first access, so callers never receive null.
     */
    final TableProperties getTableAttributes()
    {
        if (tableAttributes == null)
            tableAttributes = new TableProperties();
        return tableAttributes;
    }

    /**
     * Applies the same border to every side key in TableProperties.sideKeyMap, each time first
     * clearing the matching cell-level border attributes.
     */
    public void setBorders(int lineStyle, double lineWidth, Color color) throws Exception
    {
        for (Object sideType : TableProperties.sideKeyMap.getKeys())
        {
            setBorder((Integer) sideType, lineStyle, lineWidth, color, true);
        }
    }

    /**
     * With clearAttributes, the matching per-cell border attributes are removed first (see
     * clearBorderAttributes); the border is then written into each row's format. An empty table is
     * left unchanged.
     */
    public void setBorder(int type, int lineStyle, double lineWidth, Color color, boolean clearAttributes)
            throws Exception
    {
        if (clearAttributes)
            clearBorderAttributes(type);

        Row currentRow = getFirstRow();
        while (currentRow != null)
        {
            Border border = currentRow.getRowFormat().getBorders().getByBorderType(type);
            border.setLineStyle(lineStyle);
            border.setLineWidth(lineWidth);
            border.setColor(color);
            currentRow = (Row) currentRow.getNextSibling();
        }
    }

    public void clearBorders()
    {
        Row currentRow = getFirstRow();
        while (currentRow != null)
        {
            currentRow.getRowAttrs().clearBorders();

            Cell currentCell = currentRow.getFirstCell();
            while (currentCell != null)
            {
                currentCell.getAttrs().clearBorders();
                currentCell = (Cell) currentCell.getNextSibling();
            }
            currentRow = (Row) currentRow.getNextSibling();
        }
    }

    /**
     * Reverse of applyFloatingPosition. A 4180 of 3 becomes alignment 2 and 2 becomes alignment 1,
     * and other values leave the alignment as it is. All floating-position attributes are then
     * removed from every row.
     */
    private void resetTextWrapping() throws Exception
    {
        TableProperties rowAttrs = getFirstRow().getRowAttrs();
        int horizontalAnchor = (Integer) rowAttrs.getAttr(4180);
        if (horizontalAnchor == 3)
            setRowAttribute(4010, 2);
        else if (horizontalAnchor == 2)
            setRowAttribute(4010, 1);

        removeRowAttribute(4170);
        removeRowAttribute(4160);
        removeRowAttribute(4150);
        removeRowAttribute(4190);
        removeRowAttribute(4210);
        removeRowAttribute(4270);
        removeRowAttribute(4350);
        removeRowAttribute(4180);
        removeRowAttribute(4200);
    }

    /**
     * The first row's attributes are read after the floating defaults are written. Alignment 2
     * maps to 4180 = 3 and 1 maps to 2. A direct left indent on the first row moves to the
     * absolute horizontal distance less one twip (360 becomes 359). Alignment and indent are both
     * read before they are removed.
     */
    private void applyFloatingPosition() throws Exception
    {
        TableProperties rowAttrs = getFirstRow().getRowAttrs();

        setRowAttribute(4160, 2);
        setRowAttribute(4190, 0);
        setRowAttribute(4210, 180);
        setRowAttribute(4270, 180);
        setRowAttribute(4350, Boolean.FALSE);
        int alignment = (Integer) rowAttrs.getAttr(4010);
        if (alignment == 2)
            setRowAttribute(4180, 3);
        else if (alignment == 1)
            setRowAttribute(4180, 2);

        removeRowAttribute(4010);
        if (rowAttrs.hasAttr(4340))
            setRowAttribute(4170, (Integer) rowAttrs.getDirectAttr(4340) - 1);

        removeRowAttribute(4340);
    }

    /**
     * Removes one side's cell border attribute where that side lies on the table edge or between
     * cells. 0: 3130 on the last row's cells. 1: 3120 on each row's first cell. 2: 3140 on each
     * row's last cell. 3: 3110 on the first row's cells. 4: 3110 off the first row and 3130 off
     * the last row. 5: 3120 off first cells and 3140 off last cells. Other types throw.
     */
    private void clearBorderAttributes(int borderType)
    {
        Row row;
        Cell cell;
        switch (borderType)
        {
            case 0:
                row = getLastRow();
                if (row != null)
                {
                    for (cell = row.getFirstCell(); cell != null; cell = (Cell) cell.getNextSibling())
                        cell.getAttrs().remove(3130);
                }
                return;
            case 1:
                for (row = getFirstRow(); row != null; row = (Row) row.getNextSibling())
                {
                    cell = row.getFirstCell();
                    if (cell != null)
                        cell.getAttrs().remove(3120);
                }
                return;
            case 2:
                for (row = getFirstRow(); row != null; row = (Row) row.getNextSibling())
                {
                    cell = row.getLastCell();
                    if (cell != null)
                        cell.getAttrs().remove(3140);
                }
                return;
            case 3:
                row = getFirstRow();
                if (row != null)
                {
                    for (cell = row.getFirstCell(); cell != null; cell = (Cell) cell.getNextSibling())
                        cell.getAttrs().remove(3110);
                }
                return;
            case 4:
                for (row = getFirstRow(); row != null; row = (Row) row.getNextSibling())
                {
                    boolean removeFirstRowAttrs = !row.isFirstRow();
                    boolean removeLastRowAttrs = !row.isLastRow();
                    for (cell = row.getFirstCell(); cell != null; cell = (Cell) cell.getNextSibling())
                    {
                        if (removeFirstRowAttrs)
                            cell.getAttrs().remove(3110);
                        if (removeLastRowAttrs)
                            cell.getAttrs().remove(3130);
                    }
                }
                return;
            case 5:
                for (row = getFirstRow(); row != null; row = (Row) row.getNextSibling())
                {
                    for (cell = row.getFirstCell(); cell != null; cell = (Cell) cell.getNextSibling())
                    {
                        boolean removeFirstCellAttrs = !cell.isFirstCell();
                        boolean removeLastCellAttrs = !cell.isLastCell();
                        if (removeFirstCellAttrs)
                            cell.getAttrs().remove(3120);
                        if (removeLastCellAttrs)
                            cell.getAttrs().remove(3140);
                    }
                }
                return;
        }

        throw new IllegalArgumentException("Unexpected border type.");
    }

    /**
     * Rows without shading get a new Shading object; cells use whatever
     * getCellFormat().getShading() returns. Texture and both colours are then set on row and cell
     * shading alike.
     */
    public void setShading(int texture, Color foregroundColor, Color backgroundColor)
    {
        Row currentRow = getFirstRow();
        Shading shading;
        while (currentRow != null)
        {
            shading = currentRow.getRowAttrs().getShading();
            if (shading == null)
            {
                shading = new Shading();
                currentRow.getRowAttrs().setShading(shading);
            }
            shading.setTexture(texture);
            shading.setForegroundPatternColor(foregroundColor);
            shading.setBackgroundPatternColor(backgroundColor);

            Cell currentCell = currentRow.getFirstCell();
            while (currentCell != null)
            {
                shading = currentCell.getCellFormat().getShading();
                shading.setTexture(texture);
                shading.setForegroundPatternColor(foregroundColor);
                shading.setBackgroundPatternColor(backgroundColor);
                currentCell = (Cell) currentCell.getNextSibling();
            }

            currentRow = (Row) currentRow.getNextSibling();
        }
    }

    /**
     * Removes row shading (4330) and cell shading (3170) throughout, so values defined elsewhere
     * can apply again.
     */
    public void clearShading()
    {
        Row currentRow = getFirstRow();
        while (currentRow != null)
        {
            TableProperties rowAttrs = currentRow.getRowAttrs();
            rowAttrs.remove(4330);
            CellAttrCollection cellAttrs;
            Cell currentCell = currentRow.getFirstCell();
            while (currentCell != null)
            {
                cellAttrs = currentCell.getAttrs();
                cellAttrs.remove(3170);
                currentCell = (Cell) currentCell.getNextSibling();
            }
            currentRow = (Row) currentRow.getNextSibling();
        }
    }

    /**
     * Dispatches 0 to contents, 1 to window and 2 to fixed width; any other value throws.
     */
    public void autoFit(int behavior) throws Exception
    {
        switch (behavior)
        {
            case 0:
                autoFitToContents();
                return;
            case 1:
                autoFitToWindow();
                return;
            case 2:
                autoFitToFixedWidth();
                return;
            default:
                throw new IllegalArgumentException("Unknown auto fit behavior.");
        }
    }

    /**
     * Returns the largest sum of cell width values over all rows. Rows summing to 3000 and 4500
     * give 4500. An empty table gives 0.
     */
    final int getMaxRowWidth()
    {
        if (getRows().getCount() == 0)
            return 0;
        int maxWidth = 0;
        for (Row row : getRows())
        {
            int width = 0;
            for (Cell cell : row.getCells())
            {
                width += cell.getAttrs().getWidthValue();
            }
            maxWidth = Math.max(maxWidth, width);
        }
        return maxWidth;
    }

    /**
     * True if any row or any cell in the table carries revisions.
     */
    final boolean hasAnyRevision()
    {
        for (Row row : getRows())
        {
            if (row.getRowAttrs().hasRevisions())
                return true;

            for (Cell cell : row.getCells())
            if (cell.getAttrs().hasRevisions())
                return true;
        }
        return false;
    }

    /**
     * Does nothing on an empty table, unlike setRowAttribute, which throws.
     */
    final void removeRowAttribute(int attrName)
    {
        Row currentRow = getFirstRow();
        while (currentRow != null)
        {
            currentRow.getRowAttrs().remove(attrName);
            currentRow = (Row) currentRow.getNextSibling();
        }
    }

    /**
     * Throws on an empty table, since the first row is where getters read table-level values.
     * Setting the style id (4005) first resets each row's direct formatting.
     */
    final void setRowAttribute(int attrName, Object value) throws Exception
    {
        if (getFirstRow() == null)
            throw new IllegalStateException("Formatting cannot be applied because the table is empty. " +
                    "Add at least one row to the table first.");

        Row currentRow = getFirstRow();
        while (currentRow != null)
        {
            if (attrName == 4005)
                resetRowFormatting(currentRow);
            currentRow.getRowAttrs().setAttr(attrName, value);
            currentRow = currentRow.getNextRow();
        }
    }

    /**
     * Writes the value only to rows that lack the attribute, and keeps existing values; an empty
     * table throws as in setRowAttribute.
     */
    private void setRowAttributeIfAbsent(int attrName, Object value) throws Exception
    {
        if (getFirstRow() == null)
            throw new IllegalStateException("Formatting cannot be applied because the table is empty. " +
                    "Add at least one row to the table first.");

        Row currentRow = getFirstRow();
        while (currentRow != null)
        {
            if (attrName == 4005)
                resetRowFormatting(currentRow);
            if (!currentRow.getRowAttrs().hasAttr(attrName))
                currentRow.getRowAttrs().setAttr(attrName, value);
            currentRow = currentRow.getNextRow();
        }
    }

    /**
     * Enables autofit, removes the table preferred width (4230) and every cell's 3020, then runs
     * the column width calculation.
     */
    private void autoFitToContents() throws Exception
    {
        setAllowAutoFit(true);
        removeRowAttribute(4230);
        removeCellAttribute(3020);

        createColumnWidthInfo();
    }

    /**
     * Same as fitting to contents, except that the table's preferred width is set to 100 percent
     * and the left indent is removed.
     */
    private void autoFitToWindow() throws Exception
    {
        setAllowAutoFit(true);
        setRowAttribute(4230, PreferredWidth.fromPercent(100));
        removeCellAttribute(3020);
        removeRowAttribute(4340);

        createColumnWidthInfo();
    }

    private void removeCellAttribute(int attrName)
    {
        Row currentRow = getFirstRow();
        while (currentRow != null)
        {
            Cell currentCell = currentRow.getFirstCell();
            while (currentCell != null)
            {
                currentCell.getAttrs().remove(attrName);
                currentCell = (Cell) currentCell.getNextSibling();
            }

            currentRow = (Row) currentRow.getNextSibling();
        }
    }

    /**
     * Disables autofit, resets the preferred width to auto, fixes every cell's width with
     * computeCellWidths, and then lets updateGridColumns record grid data from the table as it
     * stands afterwards.
     */
    private void autoFitToFixedWidth() throws Exception
    {
        setAllowAutoFit(false);
        setPreferredWidth(PreferredWidth.AUTO);

        clearColumnRevisions();
        computeCellWidths();
        updateGridColumns();
    }

    /**
     * Builds grids for the current layout and for the revision layer (TableGrid with true). Stores
     * the current column widths as 5103, per-row grid attributes, and each cell's grid width as
     * 3900. When both grids match, 10010 is removed and the work ends. Otherwise the
     * revision-layer grid is written into the outermost tables and merge targets. Nothing is done
     * when the shading attribute is mode two and 5103 is already set directly.
     */
    final void updateGridColumns()
    {
        ComplexAttrList shadingAttr = getTableAttributes().getShadingAttr();
        if (ComplexAttrList.isModeTwo(shadingAttr) && getTableAttributes().getDirectAttr(5103) != null)
            return;
        TableGrid grid = new TableGrid(this, false);
        TableGrid deletedGrid = new TableGrid(this, true);
        getTableAttributes().setAttr(5103, new EdgeList(grid.getColumnWidths()));
        for (Row row : getRows())
        {
            grid.updateForRow(row);
            applyGridColumnAttrs(row.getRowAttrs(), grid);

            for (Cell cell : row.getCells())
                cell.getAttrs().setAttr(3900, grid.nextCellWidth());
        }

        if (ArrayUtil.arraysEqual(grid.getColumnWidths(), deletedGrid.getColumnWidths()))
        {
            getTableAttributes().remove(10010);
            return;
        }

        // Ensures a revision context exists before the outermost table attributes are written to.
        if (getTableAttributes().getRevisionContext() == null)
        {
            getTableAttributes().setRevisionContext(
                    new RevisionProperties(new TableProperties(), "", DateValue.DEFAULT));
        }

        getTableAttributes().getOutermostTable().setAttr(5103, new EdgeList(deletedGrid.getColumnWidths()));

        for (Row row : getRows())
        {
            TableProperties outermostAttrs = row.getRowAttrs().getOutermostTable();

            deletedGrid.updateForRow(row);
            applyGridColumnAttrs(outermostAttrs, deletedGrid);

            for (Cell cell : row.getCells())
                cell.getAttrs().getMergeTarget().setAttr(3900, deletedGrid.nextCellWidth());
        }
    }

    /**
     * Copies a row's grid placement into row attributes: first column (5104), remaining columns
     * (5105), and the row width and row indent through the two padding setters.
     */
    private static void applyGridColumnAttrs(TableProperties rowProps, TableGrid grid)
    {
        rowProps.setAttr(5104, grid.getFirstColumn());
        rowProps.setAttr(5105, grid.getRemainingColumns());
        rowProps.setLeftPaddingAttr(grid.getRowWidth());
        rowProps.setRightPaddingValue(grid.getRowIndent());
    }

    /**
     * Removes 5106 only when the table has a shading attribute.
     */
    private void clearColumnRevisions()
    {
        if (getTableAttributes().getShadingAttr() != null)
            getTableAttributes().remove(5106);
    }

    /**
     * Gives every cell a fixed width in three steps. First a positive direct 3010 is used.
     * Otherwise a points preferred width from the cell format is used. Otherwise the width is 360
     * times the cell's span, so a span of 2 gives 720. Within a merged range, the first cell's
     * preferred width accumulates each continuation's width and the continuations become auto:
     * 1000 then 500 leaves 1500 on the first cell.
     */
    private void computeCellWidths()
    {
        Cell prevCell;
        for (Row row = getFirstRow(); row != null; row = row.getNextRow())
        {
            prevCell = null;
            for (Cell cell = row.getFirstCell(); cell != null; cell = cell.getNextCell())
            {
                int cellWidth = 0;
                Object preferredWidth = cell.getAttrs().getDirectCellAttr(3010);
                if (preferredWidth != null)
                    cellWidth = (Integer) preferredWidth;

                if (cellWidth <= 0)
                {
                    PreferredWidth cellFormatPreferredWidth = cell.getCellFormat().getPreferredWidth();
                    if (cellFormatPreferredWidth.isPoints())
                    {
                        cellWidth = cellFormatPreferredWidth.getPointsValue();
                        cell.getAttrs().setWidthValue(cellWidth);
                    }
                }

                if (cellWidth <= 0)
                {
                    int columnCount = cell.getAttrs().getFlowDirection();
                    cellWidth = 360 * columnCount;
                    cell.getAttrs().setWidthValue(cellWidth);
                }

                switch (cell.getAttrs().getHorizontalMerge())
                {
                    case 0:
                        cell.getAttrs().setPreferredWidth(PreferredWidth.fromTwips(cellWidth));
                        prevCell = null;
                        break;
                    case 1:
                        prevCell = cell;
                        cell.getAttrs().setPreferredWidth(PreferredWidth.fromTwips(cellWidth));
                        break;
                    case 2:
                        // A continuation with no open range is treated as a standalone cell and
                        // keeps its own width.
                        if (prevCell == null)
                        {
                            cell.getAttrs().setPreferredWidth(PreferredWidth.fromTwips(cellWidth));
                            prevCell = null;
                            break;
                        }
                        cellWidth = prevCell.getAttrs().getPreferredWidth().getPointsValue() + cellWidth;
                        prevCell.getAttrs().setPreferredWidth(PreferredWidth.fromTwips(cellWidth));
                        cell.getAttrs().setPreferredWidth(PreferredWidth.AUTO);
                        break;
                    default:
                        throw new IllegalStateException("Unknown cell merge type.");
                }
            }
        }
    }

    /**
     * Clears the row's direct formatting but keeps its height (4120), allow-autofit (4240) and
     * preferred width (4230), which are restored afterwards when they were set. Attribute 3060 is
     * removed from the cells of every row, not only this one.
     */
    private void resetRowFormatting(Row row) throws Exception
    {
        Object height = row.getRowAttrs().get(4120);
        Object allowAutoFit = row.getRowAttrs().get(4240);
        Object preferredWidth = row.getRowAttrs().get(4230);

        row.getRowFormat().clearFormatting();
        removeCellAttribute(3060);

        if (height != null)
            row.getRowAttrs().setAttr(4120, height);
        if (allowAutoFit != null)
            row.getRowAttrs().setAttr(4240, allowAutoFit);
        if (preferredWidth != null)
            row.getRowAttrs().setAttr(4230, preferredWidth);
    }

    /**
     * Empty tables report TableProperties defaults. The style id (4005) is read through getStyleId
     * on the first row's attributes. Every other attribute is resolved by the first row's
     * fetchRowAttr.
     */
    private Object getAttributeValue(int attrName)
    {
        Row firstRow = getFirstRow();
        if (firstRow == null)
            return TableProperties.getDefaultAttr(attrName);

        if (attrName == 4005)
        {
            if (firstRow.getRowAttrs() != null)
                return firstRow.getRowAttrs().getStyleId();
            return TableProperties.getDefaultAttr(4005);
        }

        return firstRow.fetchRowAttr(attrName);
    }
}
