package com.belvovio.editor.htmlcss.tablemodel;

import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.htmlcss.tables.TableBody;
import com.belvovio.editor.htmlcss.tables.TableElement2;
import com.belvovio.editor.htmlcss.tables.TdElement;
import com.belvovio.editor.htmlcss.tables.TheadElement;
import com.belvovio.editor.htmlcss.tables.TrElement;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Grid of rows of equal width. Each slot holds either a MergedCell, which renders a td, or a
 * CoveredCell, which stands for a slot spanned by another cell.
 */
public class TableModel implements IEquatable<TableModel> {
    /**
     * Initializes a new instance of the <see cref="TableModel"/> class.
     *
     * @param rows    The number of rows of the table.
     * @param columns The number of columns of the table.
     */
    public TableModel(int rows, int columns) {
        if (rows < 1)
            throw new IllegalArgumentException("Row and column numbers are 1-based (start from 1) and thus cannot be 0");

        if (columns < 1)
            throw new IllegalArgumentException("Row and column numbers are 1-based (start from 1) and thus cannot be 0");

        // Every row gets the same column count. Rows are never added or resized afterwards, so row
        // 1 stands for the width of all.
        this.rows = new List<TableRow>(rows);
        for (int rowNum = 1; rowNum <= rows; rowNum++) {
            TableRow row = TableRow.create(this, rowNum, columns);
            this.rows.addItem(row);
        }
    }

    /**
     * Initializes a new instance of the <see cref="TableModel"/> class.
     *
     * @param rows     The number of rows of the table.
     * @param columns  The number of columns of the table.
     * @param document Reference to the DOM document.
     */
    public TableModel(int rows, int columns, HtmlDom document) {
        this(rows, columns);
        // The document is set after the rows are built. Builders read it only when they are first
        // created.
        this.document = document;
    }

    private final List<TableRow> rows;

    /**
     * Gets the number of rows of the table.
     *
     * @return The rows count.
     */
    public final int getRowCount() {
        return this.rows.size();
    }

    /**
     * Gets the number of columns of the table.
     *
     * @return The columns count.
     */
    public final int getColumnsCount() {
        // rows is never empty because the constructor requires at least one row.
        return this.rows.get_Item(0).getCellCount();
    }

    /**
     * Gets the row of the table.
     *
     * @param rowNumber The row number to get cell from.
     * @return The row of the table.
     */
    public final TableRow getRow(int rowNumber) {
        // Accepts negative numbers counted from the bottom, like TableRow.getCell, so -1 is the
        // last row.
        if (rowNumber == 0)
            throw new IllegalArgumentException("Row and column numbers are 1-based (start from 1) and thus cannot be 0");

        if (msMath.abs(rowNumber) > this.rows.size())
            throw new IllegalArgumentException(StringExtensions.format(
                    "Specified row number '{0}' exceeds the number of rows in this table ('{1}')", rowNumber,
                    this.rows.size()));

        if (rowNumber > 0)
            return this.rows.get_Item(rowNumber - 1);
        else
            return this.rows.get_Item(this.rows.size() + rowNumber);
    }

    /**
     * Gets position of the cell with the specified row and column numbers.
     *
     * @param rowNumber    The row number of the cell.
     * @param columnNumber The column number of the cell.
     * @return Position of the requested cell.
     */
    public final CellPosition getCellPosition(int rowNumber, int columnNumber) {
        // Only positive numbers are accepted here, unlike getRow. The result is a new position,
        // not one stored in a cell.
        if (rowNumber < 1)
            throw new IllegalArgumentException("Specified row number cannot be lesser then 1");

        if (columnNumber < 1)
            throw new IllegalArgumentException("Specified column number cannot be lesser then 1");

        if (rowNumber > this.rows.size())
            throw new IllegalArgumentException(StringExtensions.format(
                    "Specified row number '{0}' exceeds the number of rows in this table ('{1}')", rowNumber,
                    this.rows.size()));

        if (columnNumber > this.rows.get_Item(0).getCellCount())
            throw new IllegalArgumentException(StringExtensions.format(
                    "Specified column number '{0}' exceeds the number of columns in this table ('{1}')", columnNumber,
                    this.rows.get_Item(0).getCellCount()));

        return new CellPosition(rowNumber, columnNumber, this);
    }

    /**
     * Gets the cell of the table with the specified row and column numbers.
     *
     * @param rowNumber    The row number of the cell.
     * @param columnNumber The column number of the cell.
     * @return The requested cell.
     */
    public final Cell2 getCell(int rowNumber, int columnNumber) {
        if (rowNumber < 1)
            throw new IllegalArgumentException("Specified row number cannot be lesser then 1");

        if (columnNumber < 1)
            throw new IllegalArgumentException("Specified column number cannot be lesser then 1");

        if (rowNumber > this.rows.size())
            throw new IllegalArgumentException(StringExtensions.format(
                    "Specified row number '{0}' exceeds the number of rows in this table ('{1}')", rowNumber,
                    this.rows.size()));

        if (columnNumber > this.rows.get_Item(0).getCellCount())
            throw new IllegalArgumentException(StringExtensions.format(
                    "Specified column number '{0}' exceeds the number of columns in this table ('{1}')", columnNumber,
                    this.rows.get_Item(0).getCellCount()));

        // Delegates to the row after the checks. The cell returned may be a CoveredCell.
        return this.rows.get_Item(rowNumber - 1).getCell(columnNumber);
    }

    /**
     * Places the specified cell in the table.
     *
     * @param cell The cell to place in the table.
     */
    final void placeCell(Cell2 cell) {
        // Package-private and used by MergedCell to stamp covered cells over the grid. The cell
        // replaces whatever stood at its position.
        if (InputValidator.isNull(cell))
            throw new NullPointerException("cell");

        if (TableModel.isDifferentInstance(cell.getTable(), this))
            throw new ArgumentException("Table model of the specified cell doesn't match with this table model");

        // Lower bounds are not repeated here, since a row or column of 0 is rejected by getRow or
        // setCell.
        if (cell.getPosition() == null)
            throw new ArgumentException("Specified cell is disconnected from the table and has no position", "cell");

        if (cell.getPosition().getRowNumber() > this.rows.size())
            throw new IllegalArgumentException(StringExtensions.format(
                    "Specified row number '{0}' exceeds the number of rows in this table ('{1}')",
                    cell.getPosition().getRowNumber(), this.rows.size()));

        if (cell.getPosition().getColumnNumber() > this.rows.get_Item(0).getCellCount())
            throw new IllegalArgumentException(StringExtensions.format(
                    "Specified column number '{0}' exceeds the number of columns in this table ('{1}')",
                    cell.getPosition().getColumnNumber(), this.rows.get_Item(0).getCellCount()));

        this.getRow(cell.getPosition().getRowNumber()).setCell(cell.getPosition().getColumnNumber(), cell);
    }

    /*
     * Reference to the DOM document.
     */
    private HtmlDom document;

    /**
     * Gets the DOM document of this table.
     *
     * @return The DOM document of this table.
     */
    public final HtmlDom getDocument() {
        return document;
    }

    private TableElement2 sectionsBuilder;

    /**
     * Gets the sections builder.
     *
     * @return The sections builder.
     */
    public final TableElement2 getSectionsBuilder() {
        // Created once, so later calls return the same element and buildSections adds to it each
        // time it runs.
        if (sectionsBuilder == null) {
            sectionsBuilder = new TableElement2();
            if (document != null)
                sectionsBuilder.setDocument(document);
        }

        return sectionsBuilder;
    }

    /**
     * Ensures that sections are built and up-to-date with the cells of this table.
     *
     * @param headRowsCount The number of rows to place in the THEAD tag. If this is 0 then no THEAD will be created but all
     *                      rows will be placed under TBODY
     * @return The element with sections.
     */
    public final TableElement2 buildSections(byte headRowsCount) {
        TableElement2 sections = this.getSectionsBuilder();

        // The byte is read as unsigned: (byte) 200 is -56 but masks to 200. It indexes rows
        // directly, so it must not exceed getRowCount().
        if ((headRowsCount & 0xff) > 0) {
            TheadElement thead = sections.prependElement(new TheadElement());
            for (int i = 0; i < (headRowsCount & 0xff); i++) {
                TableRow row = this.rows.get_Item(i);

                // Row builders are cached, so the same tr object is appended again on each call.
                TrElement tr = row.getRowBuilder();
                buildRow(row, thead.prependElement(tr));
            }
        }

        // TBODY is always created, even when every row went to THEAD.
        TableBody tbody = sections.prependElement(new TableBody());
        for (int i = headRowsCount & 0xff; i < this.rows.size(); i++) {
            TableRow row = this.rows.get_Item(i);

            TrElement tr = row.getRowBuilder();

            buildRow(row, tbody.prependElement(tr));
        }

        return sections;
    }

    /**
     * Walks every column. Only MergedCells produce a td, and covered slots are skipped because the
     * spans of their merged cell already account for them.
     */
    private static void buildRow(TableRow row, TrElement tr) {
        for (int i = 1; i <= row.getCellCount(); i++) {
            Cell2 item = row.getCell(i);
            MergedCell mergedCell = Operators.as(item, MergedCell.class);
            if (mergedCell != null) {
                TdElement td = mergedCell.getCellBuilder();

                // colspan and rowspan are set only for spanning cells. A single cell keeps the
                // builder's own values.
                if (mergedCell.isMerged()) {
                    td.setColSpan(mergedCell.getColumnSpan());
                    td.setRowSpan(mergedCell.getRowSpan());
                }

                tr.prependElement(td);
            } else {
                CoveredCell coveredCell = Operators.as(item, CoveredCell.class);
                if (coveredCell != null) {
                    // covered cell - ignore it, it is represented by the merged cell that covers it
                }
                else
                {
                    // Only the two known cell kinds can be rendered.
                    throw new InvalidOperationException(StringExtensions.concat(new String[]{"Type of the cell '", ObjectExtensions.getType(item).getFullName(), "' is not supported"}));
                }
            }
        }
    }

    private static boolean isSameInstance(TableModel a, TableModel b) {
        return ObjectExtensions.referenceEquals(a, b);
    }

    /**
     * Equality is identity, so two tables with the same contents are not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj)) return false;

        if (ObjectExtensions.referenceEquals(this, obj)) return true;

        if (ObjectExtensions.getType(obj) != ObjectExtensions.getType(this)) return false;

        return TableModel.isSameInstance(this, (TableModel) obj);
    }

    /**
     * Determines whether the two specified objects are different instances.
     *
     * @param value1 The first object.
     * @param value2 The second object.
     * @return <c>true</c> if the <paramref name="value1" /> instance is different from the <paramref name="value2" />
     * instance and <c>false</c> otherwise.
     */
    public static boolean isDifferentInstance(TableModel value1, TableModel value2) {
        return !TableModel.isSameInstance(value1, value2);
    }

    @Override
    public int hashCode() {
        return rows != null ? rows.hashCode() : 0;
    }

}
