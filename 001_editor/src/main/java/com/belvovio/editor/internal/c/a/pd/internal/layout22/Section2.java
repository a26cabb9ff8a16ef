/*
 * Represents a layout section as a grid of table rows and column boundaries, linked to its page
 * layout and to neighbouring sections above and below. Columns are added either by index on demand
 * or by insertion at a position, which pads every row with a fake empty cell. Column widths are
 * then widened from measured cell widths, and column vertical extents are narrowed from non-empty
 * cells. mergeTo moves this section's rows into another section, shifting cell coordinates, and
 * removes this section from its layout. The remaining members expose fields and methods by string
 * name, falling back to the base class for any other name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout22;

import com.belvovio.editor.internal.c.a.pd.internal.dynamic.Context;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.HorizontalAlignment2;
import com.belvovio.editor.internal.pdf.internal.layout.IntersectingBox;
import com.belvovio.editor.internal.pdf.internal.layout.Page2;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.pdf.internal.layout.SectionInfo;
import com.belvovio.editor.internal.c.a.pd.internal.util.BooleanFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * The top, bottom, left and right coordinates used throughout come from IntersectingBox.
 */
public class Section2 extends IntersectingBox
{
    // Parent container
    public PageLayout parent;
    public double marginLeft;
    /**
     * mergeTo copies this value into the target section, so a merged section ends up with the
     * bottom margin of the section merged into it.
     */
    public double marginBottom;
    // Table rows
    public ObjectList<TableRow> rows;
    // Columns
    public ObjectList<ColumnBoundary> columns;
    /**
     * A null lower container is what makes isLast return true; initialize starts both links as
     * null.
     */
    public Section2 lowerContainer;
    public Section2 upperContainer;
    /**
     * initialize sets 1, and isColumnText is true only above 1; the double setProperty overload
     * truncates with an int cast, so 2.9 becomes 2.
     */
    public int textColumnCount;
    public double spaceBetweenColumns;
    public boolean hasVerticalBorders;
    /**
     * Any non-null value makes isSectionMark return true.
     */
    public SectionInfo sectionMark;

    public boolean isSectionMark()
    {
        return (this.sectionMark != null);
    }

    /**
     * True only for exactly one column, so a freshly initialized section with no columns is not a
     * paragraph.
     */
    public boolean isParagraph()
    {
        return (this.columns.count == 1);
    }

    /**
     * Needs at least one column; with an empty list the index asked for is -1.
     */
    public ColumnBoundary getLastColumn()
    {
        return this.columns.get_Item(this.columns.count - 1);
    }

    public TableRow getFirstRow()
    {
        return this.rows.get_Item(0);
    }

    /**
     * Needs at least one row; with none the index asked for is -1.
     */
    public TableRow getLastRow()
    {
        return this.rows.get_Item(this.rows.count - 1);
    }

    /**
     * The new column spans this section's own top and bottom, and later columns shift one place
     * right; dynamic callers reach this method under the name addEmptyColumn.
     */
    public void insertColumnBoundary(int index, double left, double right)
    {
        // Column boundary
        ColumnBoundary column = new ColumnBoundary(left, right, this.top, this.bottom);

        // Add column boundary to the array
        this.columns.insert(index, column);

        // Create new fake cells
        ObjectList<TableRow> rows = this.rows;
        // Every row gets a cell for the new column; marking it empty keeps it out of
        // recalculateColumnHeights, which skips empty cells.
        for (int i = 0; i < rows.count; i++)
        {
            TableRow row = rows.get_Item(i);
            // Create new cell
            TableCell cell = row.getOrCreateCell(column, index);
            // Update properties
            cell.cellIndex = index;
            cell.isFakeCell = true;
            cell.isEmpty = true;
        }
    }

    /**
     * Returns the column at the given index, adding columns until it exists
     * 
     * @param x1 X1 coordinate of column
     * @param x2 X2 coordinate of column
     * @param y1 Y1 coordinate of table
     * @param y2 Y2 coordinate of table
     */
    public ColumnBoundary getOrCreateColumn(int columnIndex, double x1, double x2, double width, double y1, double y2)
    {
        // Search for already exists column boundary
        if (this.columns.count <= columnIndex)
        {
            // Column boundary
            ColumnBoundary column = new ColumnBoundary(x1, x2, y1, y2);

            // Every column appended here gets the same x1, x2, width, y1 and y2; each recursive
            // call adds one, so with 2 columns and index 4 three columns are added (indices 2, 3,
            // 4) before index 4 is returned.
            column.width = width;

            // Add column boundary to collection
            this.columns.add(column);

            // Search again
            return this.getOrCreateColumn(columnIndex, x1, x2, width, y1, y2);
        }
        else
        {
            return this.columns.get_Item(columnIndex);
        }
    }

    /**
     * Unlike the other constructor this one ignores its argument and skips initialize, so rows and
     * columns stay null, textColumnCount is 0 and no parent is set until properties are assigned.
     */
    public Section2(Context context)
    {
        super(Context.EMPTY);
    }

    public Section2(PageLayout document)
    {
        super(Context.EMPTY);
        // Runs the shared field setup with the given layout as parent.
        initialize(this, document);
    }

    /**
     * Recalculate column widths
     */
    public void recalculateColumnWidths()
    {
        double widthSum = 0;
        // Recalculate column width by cells
        ObjectList<TableRow> rows = this.rows;
        // Widths only ever grow here; only cells spanning a single column contribute, each
        // compared against the column at its columnIndex.
        for (int i = 0; i < rows.count; i++)
        {
            TableRow row = rows.get_Item(i);
            // Recalculate cell widths
            ObjectList<TableCell> cells = row.getCells();
            for (int j = 0; j < cells.count; j++)
            {
                TableCell cell = cells.get_Item(j);
                int columnIndex = cell.columnIndex;
                // Do such things only for non-merged cells
                if (cell.getHorizontalSpan() == 1)
                {
                    // The starting width is the cell's calculated box width, before any margin or
                    // padding allowance.
                    double columnWidth = cell.getCalculatedBox().getWidth();
                    // If cell doesn't have borders
                    if (!cell.hasBorders() && cell.cellOnRight != null && !cell.cellOnRight.hasLeftBorder() && cell.columnIndex == (cell.cellOnRight.columnIndex - 1) && cell.cellOnRight.paragraphs.count > 0 && cell.cellOnRight.getHorizontalSpan() == 1 && cell.cellOnRight.horizontalAlignment != HorizontalAlignment2.Right && cell.cellOnRight.horizontalAlignment != HorizontalAlignment2.Center)
                    {
                        // For a borderless cell whose direct right neighbour is single-span,
                        // non-empty, without a left border and neither right nor centre aligned,
                        // the spare right margin is added: width 100, max right margin 30, min
                        // right margin 10, neighbour min left margin 5 gives 100 + 30 - 10 - 5 =
                        // 115.
                        columnWidth += cell.getMaxRightMargin() - cell.getMinRightMargin() - cell.cellOnRight.getMinLeftMargin();
                    }
                    // If last non-empty cell doesn't have borders
                    if (!cell.hasBorders() && cell.cellOnRight == null && cell.paragraphs.count > 0)
                    {
                        // A borderless cell with paragraphs and no cell on its right gets 5 extra
                        // units, so 80 becomes 85.
                        columnWidth += 5;
                    }
                    // If cell is wider than the column
                    if (this.columns.get_Item(columnIndex).totalWidth < columnWidth)
                    {
                        // Updated column width
                        this.columns.get_Item(columnIndex).width = columnWidth;
                        // Update total column width
                        this.columns.get_Item(columnIndex).totalWidth = columnWidth;
                    }
                }
            }
        }
    }

    /**
     * Needs this section's parent layout and its page; rows are appended after the target's
     * existing rows and this section is then dropped from the layout's container list.
     */
    public void mergeTo(Section2 parentContainer)
    {
        // Get the parent page
        Page2 page = this.parent.getParentPage();
        // If parent container has fewer columns then give it the columns of this container
        if (this.columns.count > parentContainer.columns.count)
        {
            // Update container columns
            parentContainer.columns = this.columns;
            // Update COLSPAN cells
            ObjectList<TableRow> parentRows = parentContainer.rows;
            for (int i = 0; i < parentRows.count; i++)
            {
                TableRow row = parentRows.get_Item(i);
                if (row.getCells().count == 1)
                {
                    // For example, a target with 1 column merging a 3-column section makes each
                    // single-cell row span 3.
                    row.getFirstCell().setHorizontalSpan(parentContainer.columns.count);
                }
            }
        }
        // The offset uses the value returned by page.layout(), called once per merge: target
        // bottom 500, offsetTop 100 and a result of 40 give dy = 500 - 20 - 100 + 40 = 420, so a
        // cell top of 10 becomes 430.
        double dy = parentContainer.bottom - 20 - page.offsetTop + page.layout();
        // Fix cell and row parents
        ObjectList<TableRow> rows = this.rows;
        for (int i = 0; i < rows.count; i++)
        {
            TableRow row = rows.get_Item(i);
            row.parentContainer = parentContainer;
            ObjectList<TableCell> cells = row.getCells();
            for (int j = 0; j < cells.count; j++)
            {
                TableCell cell = cells.get_Item(j);
                // Only cell top and bottom shift; left and right coordinates are left unchanged.
                cell.top = dy + cell.top;
                cell.bottom = dy + cell.bottom;
            }
            row.parentContainer = parentContainer;
            parentContainer.rows.add(row);
        }
        // Update bottom margin
        parentContainer.marginBottom = this.marginBottom;
        // Remove section from the parent container
        this.parent.containers.remove(this);
    }

    /**
     * Recalculate column coordinates
     */
    public void recalculateColumnHeights()
    {
        // Runs in step with i, so each column is matched with the cell at the same position in
        // each row, not with a cell's columnIndex.
        int columnIndex = 0;
        // Recalculate column coordinates
        ObjectList<ColumnBoundary> columns = this.columns;
        for (int i = 0; i < columns.count; i++)
        {
            ColumnBoundary column = columns.get_Item(i);
            ObjectList<TableRow> rows = this.rows;
            for (int j = 0; j < rows.count; j++)
            {
                TableRow row = rows.get_Item(j);
                // Rows too short to have a cell at this position, and cells marked empty, leave
                // the column unchanged.
                if (row.getCells().count > columnIndex && !row.getCells().get_Item(columnIndex).isEmpty)
                {
                    // Calculate maximal column coordinates
                    column.top = Math.max(column.top, row.getCells().get_Item(columnIndex).top);
                    // Top only rises and bottom only falls numerically: a column from 0 to 100
                    // with a cell from 10 to 90 becomes 10 to 90.
                    column.bottom = Math.min(column.bottom, row.getCells().get_Item(columnIndex).bottom);
                }
            }
            columnIndex++;
        }
    }

    /**
     * Calculate maximal cell count of a row
     */
    public int calculateMaxCellCount()
    {
        // Maximal cell count
        int count = 0;
        // Returns 0 when there are no rows.
        ObjectList<TableRow> rows = this.rows;
        for (int i = 0; i < rows.count; i++)
        {
            TableRow row = rows.get_Item(i);
            if (count < row.getCells().count)
            {
                count = row.getCells().count;
            }
        }
        return count;
    }

    /**
     * To string
     */
    @Override
    public String toString()
    {
        // The result starts with a carriage return, newline and tab, and each row adds its
        // formatted text plus a newline and tab, so a section without rows yields only that
        // leading separator.
        String s = "\r\n\t";
        ObjectList<TableRow> rows = this.rows;
        for (int i = 0; i < rows.count; i++)
        {
            TableRow row = rows.get_Item(i);
            s += BooleanFormatter.toString(row) + "\n\t";
        }
        return s;
    }

    /**
     * Builds a new list on each call, flattening cells row by row in each row's own cell order.
     */
    public ObjectList<TableCell> getCellArray()
    {
        ObjectList<TableCell> cells = new ObjectList<TableCell>();
        // Get cells of the table
        ObjectList<TableRow> rows = this.rows;
        for (int i = 0; i < rows.count; i++)
        {
            TableRow row = rows.get_Item(i);
            // Table cells
            ObjectList<TableCell> rowCells = row.getCells();
            for (int j = 0; j < rowCells.count; j++)
            {
                TableCell cell = rowCells.get_Item(j);
                // Add cell to collection
                cells.add(cell);
            }
        }
        return cells;
    }

    public boolean isLast()
    {
        return this.lowerContainer == null;
    }

    public boolean isColumnText()
    {
        return this.textColumnCount > 1;
    }

    /**
     * Handles the four numeric fields by name; any other name, including null, goes to the base
     * class.
     */
    @Override
    public double setProperty(String propertyName, double value, boolean raiseOnError)
    {
        if (propertyName != null)
        {
            switch (propertyName)
            {
                case "MarginLeft":
                    this.marginLeft = value;
                    return value;

                case "MarginBottom":
                    this.marginBottom = value;
                    return value;

                case "TextColumnCount":
                    // The cast truncates toward zero rather than rounding.
                    this.textColumnCount = (int)value;
                    return value;

                case "SpaceBetweenColumns":
                    this.spaceBetweenColumns = value;
                    return value;

                default:
                    break;
            }
        }
        return super.setProperty(propertyName, value, raiseOnError);
    }

    /**
     * Reference-typed values are cast directly, so a value of the wrong type throws
     * ClassCastException, while numeric names go through ValueConverter and accept other value
     * types.
     */
    @Override
    public Object setProperty(String propertyName, Object value, boolean raiseOnError)
    {
        if (propertyName != null)
        {
            switch (propertyName)
            {
                case "SectionMark":
                    this.sectionMark = (SectionInfo)value;
                    return value;

                case "Parent":
                    this.parent = (PageLayout)value;
                    return value;

                case "UpperContainer":
                    this.upperContainer = (Section2)value;
                    return value;

                case "Columns":
                    // The list passed in is stored as given, so the caller and this section share
                    // it afterwards.
                    this.columns = (ObjectList<ColumnBoundary>)value;
                    return value;

                case "MarginLeft":
                    this.marginLeft = ValueConverter.toDouble(value);
                    return value;

                case "LowerContainer":
                    this.lowerContainer = (Section2)value;
                    return value;

                case "MarginBottom":
                    this.marginBottom = ValueConverter.toDouble(value);
                    return value;

                case "Rows":
                    this.rows = (ObjectList<TableRow>)value;
                    return value;

                case "TextColumnCount":
                    this.textColumnCount = ValueConverter.toInt32(value);
                    return value;

                case "SpaceBetweenColumns":
                    this.spaceBetweenColumns = ValueConverter.toDouble(value);
                    return value;

                case "HasVerticalBorders":
                    // The value is cast to Boolean before conversion, so a non-Boolean value
                    // throws ClassCastException here instead of being converted.
                    this.hasVerticalBorders = ValueConverter.toBoolean((Boolean)value);
                    return value;

                default:
                    break;
            }
        }
        return super.setProperty(propertyName, value, raiseOnError);
    }

    /**
     * Plain names return values immediately, including LastColumn, FirstRow and LastRow, which hit
     * the same empty-list limits as their getters; get_ names and method names instead return a
     * DynamicInvoker bound to this section and that name, and each such name has a matching case
     * in invokeMethod.
     */
    @Override
    public Object getProperty(String propertyName, boolean suppressExceptions, boolean raiseOnError, boolean noToString)
    {
        if (propertyName != null)
        {
            switch (propertyName)
            {
                case "IsLast":
                    return this.isLast();

                case "SectionMark":
                    return this.sectionMark;

                case "get_LastColumn":
                    return new DynamicInvoker(this, "get_LastColumn");

                case "Parent":
                    return this.parent;

                case "toString":
                    return new DynamicInvoker(this, "toString");

                case "UpperContainer":
                    return this.upperContainer;

                case "Columns":
                    return this.columns;

                case "LastColumn":
                    return this.getLastColumn();

                case "FirstRow":
                    return this.getFirstRow();

                case "MarginLeft":
                    return this.marginLeft;

                case "LowerContainer":
                    return this.lowerContainer;

                case "MarginBottom":
                    return this.marginBottom;

                case "get_IsSectionMark":
                    return new DynamicInvoker(this, "get_IsSectionMark");

                case "IsSectionMark":
                    return this.isSectionMark();

                case "get_IsLast":
                    return new DynamicInvoker(this, "get_IsLast");

                case "Rows":
                    return this.rows;

                case "recalculateColumnWidths":
                    return new DynamicInvoker(this, "recalculateColumnWidths");

                case "calculateMaxCellCount":
                    return new DynamicInvoker(this, "calculateMaxCellCount");

                case "IsColumnText":
                    return this.isColumnText();

                case "TextColumnCount":
                    return this.textColumnCount;

                case "SpaceBetweenColumns":
                    return this.spaceBetweenColumns;

                case "IsParagraph":
                    return this.isParagraph();

                case "get_IsColumnText":
                    return new DynamicInvoker(this, "get_IsColumnText");

                case "HasVerticalBorders":
                    return this.hasVerticalBorders;

                case "mergeTo":
                    return new DynamicInvoker(this, "mergeTo");

                case "recalculateColumnHeights":
                    return new DynamicInvoker(this, "recalculateColumnHeights");

                case "get_IsParagraph":
                    return new DynamicInvoker(this, "get_IsParagraph");

                // The dynamic name addEmptyColumn is dispatched by invokeMethod to
                // insertColumnBoundary.
                case "addEmptyColumn":
                    return new DynamicInvoker(this, "addEmptyColumn");

                case "getOrCreateColumn":
                    return new DynamicInvoker(this, "getOrCreateColumn");

                case "getCellArray":
                    return new DynamicInvoker(this, "getCellArray");

                case "LastRow":
                    return this.getLastRow();

                case "get_LastRow":
                    return new DynamicInvoker(this, "get_LastRow");

                case "get_FirstRow":
                    return new DynamicInvoker(this, "get_FirstRow");

                default:
                    break;
            }
        }
        return super.getProperty(propertyName, suppressExceptions, raiseOnError, noToString);
    }

    /**
     * Mirrors the double setProperty overload for the same four numeric fields.
     */
    @Override
    public double getProperty(String propertyName, boolean suppressExceptions, boolean raiseOnError)
    {
        if (propertyName != null)
        {
            switch (propertyName)
            {
                case "MarginLeft":
                    return this.marginLeft;

                case "MarginBottom":
                    return this.marginBottom;

                case "TextColumnCount":
                    return this.textColumnCount;

                case "SpaceBetweenColumns":
                    return this.spaceBetweenColumns;

                default:
                    break;
            }
        }
        return super.getProperty(propertyName, suppressExceptions, raiseOnError);
    }

    /**
     * Arguments are read by position and converted with ValueConverter; methods without a result
     * return null.
     */
    @Override
    public Object invokeMethod(String propertyName, Object[] args)
    {
        if (propertyName != null)
        {
            switch (propertyName)
            {
                case "get_LastColumn":
                    return this.getLastColumn();

                case "toString":
                    return this.toString();

                case "get_IsSectionMark":
                    return this.isSectionMark();

                case "get_IsLast":
                    return this.isLast();

                case "recalculateColumnWidths":
                    this.recalculateColumnWidths();
                    return null;

                case "calculateMaxCellCount":
                    return this.calculateMaxCellCount();

                case "get_IsColumnText":
                    return this.isColumnText();

                case "mergeTo":
                    // args[0] must be the target section and is cast without a check.
                    this.mergeTo((Section2)args[0]);
                    return null;

                case "recalculateColumnHeights":
                    this.recalculateColumnHeights();
                    return null;

                case "get_IsParagraph":
                    return this.isParagraph();

                case "addEmptyColumn":
                    this.insertColumnBoundary(ValueConverter.toInt32(args[0]), ValueConverter.toDouble(args[1]), ValueConverter.toDouble(args[2]));
                    return null;

                case "getOrCreateColumn":
                    // Argument order is index, x1, x2, width, y1, y2, matching getOrCreateColumn.
                    return this.getOrCreateColumn(ValueConverter.toInt32(args[0]), ValueConverter.toDouble(args[1]), ValueConverter.toDouble(args[2]), ValueConverter.toDouble(args[3]), ValueConverter.toDouble(args[4]), ValueConverter.toDouble(args[5]));

                case "getCellArray":
                    return this.getCellArray();

                case "get_LastRow":
                    return this.getLastRow();

                case "get_FirstRow":
                    return this.getFirstRow();

                default:
                    break;
            }
        }
        return super.invokeMethod(propertyName, args);
    }

    /**
     * Adds eighteen value-style names before the base class names; get_ and method names are not
     * listed, although getProperty and invokeMethod accept them.
     */
    @Override
    public void collectPropertyNames(ObjectList<String> result)
    {
        result.add("SectionMark");
        result.add("IsSectionMark");
        result.add("MarginLeft");
        result.add("MarginBottom");
        result.add("IsParagraph");
        result.add("HasVerticalBorders");
        result.add("IsLast");
        result.add("SpaceBetweenColumns");
        result.add("TextColumnCount");
        result.add("IsColumnText");
        result.add("UpperContainer");
        result.add("LowerContainer");
        result.add("Parent");
        result.add("LastColumn");
        result.add("LastRow");
        result.add("FirstRow");
        result.add("Rows");
        result.add("Columns");
        super.collectPropertyNames(result);
    }

    /**
     * Static and protected so constructors share it; the base init runs first, then each field
     * gets its starting value, and rows and columns become new empty lists.
     */
    protected static void initialize(Section2 target, PageLayout document)
    {
        IntersectingBox.init(target);
        // Parent layout
        target.parent = document;
        // left and right start at -1 rather than 0.
        target.left = -1;
        target.right = -1;
        target.rows = new ObjectList<TableRow>();
        target.columns = new ObjectList<ColumnBoundary>();
        target.marginBottom = 0;
        target.marginLeft = 0;
        target.hasVerticalBorders = false;
        target.sectionMark = null;
        // Containers chain
        target.lowerContainer = null;
        target.upperContainer = null;
        target.textColumnCount = 1;
        // Default gap used between text columns.
        target.spaceBetweenColumns = 36;
    }
}
