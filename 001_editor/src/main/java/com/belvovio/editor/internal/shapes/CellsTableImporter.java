/*
 * Copies the rows of an ICellsDataTable into a Cells block, starting at a given row and column.
 * importTable clones the options and lets prepareColumns fix the column count and the column index
 * list. It then takes one of two paths. It can build new rows in a separate RowCollection and
 * insert them below the target row, carrying over the existing row's settings, styles, side cells
 * and single-row merged areas. Or it can write straight into the rows at the target position,
 * routing rows that match row-tree nodes through those nodes. Each value goes through
 * putCellValue, which writes a value, formula, parsed HTML or default and then a number or date
 * format; links found in HTML are added to the worksheet at the end.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.bytestreams.util.DateFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Helper class for importing a table to worksheet cells.
 * 
 */
class CellsTableImporter {

    /**
     * Helper method for checking table columns. It completes the column
     * settings of the options.
     * 
     * @param table
     *            DataTable
     * @param firstColumn
     *            First column index.
     * @param options
     *            Import options.
     * @return true - action is possible. false - table is empty. Throws
     *         CellsException if columns are not defined in the table.
     */
    public static boolean prepareColumns(ICellsDataTable table,
            int firstColumn, ImportTableOptions options) {
        // A null column array is an error, but an empty one only means there is nothing to import,
        // so false is returned.
        String[] dataTableCols = table.getColumns();
        if (dataTableCols == null)
            throw new CellsException(6,
                    "Columns must be defined for ICellsDataTable");

        if (dataTableCols.length == 0)
            return false;
        // The column count comes from the length of explicit column indexes if they exist, else
        // the requested total, falling back to the table width when the request is negative or
        // wider than the table. Example: 5 table columns, total 8 and no indexes gives 5.
        int col_totalColumns = options.getTotalColumns();

        if (options.getColumnIndexes() != null) {
            col_totalColumns = options.getColumnIndexes().length;
        } else if (col_totalColumns < 0
                || col_totalColumns > dataTableCols.length) {
            col_totalColumns = dataTableCols.length;
        }
        // A total of zero returns false before the options are changed.
        if (col_totalColumns == 0)
            return false;
        /** ### CHECK COLUMN RANGE EXCEED ### **/
        if (firstColumn + col_totalColumns > 16383) {
            // Clips so the last target column index stays at most 16383; e.g. firstColumn 16380
            // with 10 columns gives 16383 - 16380 + 1 = 4 columns.
            col_totalColumns = 16383 - firstColumn + 1;
        }
        // The options object is written back, so callers must pass their own copy; importTable
        // passes a clone.
        options.setTotalColumns(col_totalColumns);

        /** ### UPDATE TABLE COLUMNS INDEXES ### **/
        if (options.getColumnIndexes() == null) {
            // Without explicit indexes, table columns map one to one in order: target column k
            // reads table column k.
            options.setColumnIndexes(new int[col_totalColumns]);
            for (int i = 0; i < col_totalColumns; i++) {
                options.getColumnIndexes()[i] = i;
            }
        } else if (col_totalColumns < options.getColumnIndexes().length) {
            // Explicit indexes longer than the clipped count are cut to their first entries, so
            // the index array length always matches the stored total.
            int[] newInd = new int[col_totalColumns];
            for (int i = 0; i < col_totalColumns; i++)
                newInd[i] = options.getColumnIndexes()[i];

            options.setColumnIndexes(newInd);
        }
        return true;
    }

    /**
     * Gets a hashmap of the single-row merged areas of the specified row that
     * start at or after the start column. The key of each element is the start
     * column of the CellArea.
     * 
     */
    static HashMap mergedAreasByColumn(Cells cells, int row,
            int totalRows, int startColumn, int endColumn) {

        // Only areas exactly one row high lying on the given row are kept. An area that starts at
        // the same column as an earlier one replaces it in the map.
        HashMap result = new HashMap();

        MergedAreaCollection col = cells.mergedAreas;
        // Linear scan over every merged area of the sheet; keys are boxed Integer start columns,
        // looked up by importTable with the target column index.
        for (int i = 0; i < col.getCount(); i++) {
            CellArea area = col.get(i);
            if (area.StartRow == area.EndRow && area.StartRow == row
                    && area.StartColumn >= startColumn) {
                result.put(area.StartColumn, area);
            }
        }

        return result;
    }

    /**
     * Helper function for importing dataTable. It is main function of import
     * data table for all overloads.
     * 
     * @param table
     *            DataTable.
     * @param row
     *            First row Index.
     * @param column
     *            First column index.
     * @param options
     *            Import options.
     * @return Returns count of imported rows.
     * @throws Exception
     */
    static int importTable(ICellsDataTable table, Cells cells,
            int row, int column, ImportTableOptions options) throws Exception {
        // The row cache and workbook cache are reset before any argument check, so they are
        // cleared even when the import later returns 0.
        cells.getRows().cache.invalidate();
        cells.prepareForUpdate();
        cells.getWorkbookContext().getCache().reset();

        // The starting cell is validated before the options are read or copied.
        ArgumentChecker.checkCellIndex(row, column);

        /*
         * Create a default options for empty options argument and clone
         * options, for forbidding changes in argument.
         */
        ImportTableOptions importOptions = new ImportTableOptions();
        // A null argument leaves the default options; otherwise the copy keeps the changes made by
        // prepareColumns away from the caller's object.
        if (options != null) {
            importOptions.copy(options);
        }
        /** ### PREPARE COLUMNS ### **/
        if (!prepareColumns(table, column, importOptions))
            return 0;

        /** ### PREPARE VARIABLES ### **/
        int[] tableColIndex = importOptions.getColumnIndexes();
        // A negative request takes every table row. A request larger than the table is clipped
        // only when the table has more than one row. Example: 3 table rows and a request of 10
        // gives 3, while 1 table row and a request of 10 stays 10.
        int totalRows = importOptions.getTotalRows();
        int dataViewRowsCount = table.getCount();
        if (totalRows < 0) {
            totalRows = dataViewRowsCount;
        } else if (dataViewRowsCount > 1 && dataViewRowsCount < totalRows) {
            totalRows = dataViewRowsCount;
        }

        // Chooses between the two main paths: build new rows and insert them, or write directly
        // into the rows at the target position.
        boolean insertRows = importOptions.getInsertRows();
        // Counts written rows including the header. It caps both data loops against totalRows and
        // is the return value.
        int num_SettedRows = 0;
        RowCollection rowCollection;

        String[] styles = null;
        // Maps style id to whether that style already carries a number format. It is shared by
        // every putCellValue call of this import, so each style is looked up once.
        HashMap styleCache = new HashMap();

        /** ### CHECK ROW ARGUMENTS RANGE EXCEED BEFORE ANY ACTION ### **/
        /** ### OWN ROW COLLECTION WILL BE USED FOR UPDATING CELLS DATA ### **/
        /**
         * ### TotalRows could be negative. In this case need create maximum
         * rowCollection ### **/
        if (totalRows > -1) {
            // The header uses one of the totalRows slots, so the count grows by one before it is
            // clipped to row index 1048575. For example, row 1048570 with 10 rows gives 1048575 -
            // 1048570 + 1 = 6.
            if (importOptions.isFieldNameShown()) {
                totalRows = totalRows + 1;
            }
            if (row + totalRows > 1048575) {
                totalRows = 1048575 - row + 1;
            }
            // Rows are first built in this separate collection and merged into the sheet at the
            // end; its storage is created from totalRows and the column total.
            rowCollection = new RowCollection(cells, cells.createRowStorage(totalRows,
                    10, importOptions.getTotalColumns(), 5));
        } else {
            // A negative count instead allows every row up to index 1048575, with storage created
            // from fixed sizes.
            totalRows = 1048575 - row + 1;
            rowCollection = new RowCollection(cells, cells.createRowStorage(64, 32, 20,
                    5));
        }

        /** ### FIND MERGED CELLS PER ROW (If need) ###: **/
        HashMap mergedColumns = null; // It will contain column => merged area object
        Object tableValue;
        int totalColumns = importOptions.getTotalColumns();
        // Collects links met while parsing HTML strings. The key is the link target and the value
        // is the display text; they are added to the worksheet after all rows are written.
        HashMap hyperlinks = new HashMap();

        if (insertRows) {
            // The existing target row, if there is one, supplies row settings, per-column styles
            // and the cells left and right of the imported range.
            Row rowThatExists = cells.getRows().getRow(row, true,
                    false, false);
            Cell[] leftCells = null;
            Cell[] rightCells = null;
            int totalCount = 0;

            // Style index per column of the existing row
            HashMap newColStyles = new HashMap();
            // Last column covered by the import. For example, column 2 with 3 columns gives 4, so
            // cells in columns 2 to 4 are neither left nor right cells.
            int cellColumnIndex = column + totalColumns - 1;

            if (rowThatExists != null) {
                ArrayList leftCellsList = new ArrayList();
                ArrayList rightCellsList = new ArrayList();
                for (Cell cell : (Iterable<Cell>) rowThatExists) {
                    // Cells before the imported columns
                    if (cell.getColumn() < column)
                        ListUtil.add(leftCellsList, cell);
                    // Cells after the imported columns
                    else if (cell.getColumn() > cellColumnIndex)
                        ListUtil.add(rightCellsList, cell);

                    // Styles of all existing cells, including those inside the imported range, are
                    // kept per column so new cells in the same column reuse them.
                    int style = cell.getStyleIndex();
                    newColStyles.put(cell.getColumn(), style);
                }

                // Side cells are moved into arrays; totalCount adds their number to the cell
                // capacity passed to createRow for each new row.
                if (leftCellsList.size() > 0) {
                    leftCells = new Cell[leftCellsList.size()];
                    for (int j = 0; j < leftCellsList.size(); j++)
                        leftCells[j] = (Cell) leftCellsList.get(j);

                    totalCount += leftCellsList.size();
                }
                if (rightCellsList.size() > 0) {
                    rightCells = new Cell[rightCellsList.size()];
                    for (int j = 0; j < rightCellsList.size(); j++)
                        rightCells[j] = (Cell) rightCellsList.get(j);
                    totalCount += rightCellsList.size();
                }
            }

            // Merged areas to add for the new rows
            ArrayList movedMergecCellsList = null;

            // Picks up single-row merged areas on the target row starting at or after the first
            // imported column; each new data row may get its own copy of them.
            if (importOptions.copyMergedAreas) {
                movedMergecCellsList = new ArrayList();

                mergedColumns = mergedAreasByColumn(
                        cells,
                        row,
                        totalRows
                                + (importOptions.isFieldNameShown() == true ? 1 : 0),
                        column, column + tableColIndex.length);
            }

            Row headerRow = null;
            Row dataRow = rowThatExists;
            int currentRow = row;

            // The header takes the target row index, and the data rows follow it through
            // currentRow.
            if (importOptions.isFieldNameShown()) {
                headerRow = rowCollection.createRow(row, totalColumns
                        + totalCount);
                if (dataRow != null) {
                    headerRow.copySettings(dataRow);
                }
                // Left cells pass only their style to the header; their full contents are copied
                // into the first built row later, and only when the first row is not shifted down.
                if (leftCells != null) {
                    for (int j = 0; j < leftCells.length; j++) {
                        Cell sourceCell = leftCells[j];
                        Cell desCell = headerRow.getOrCreateCell(sourceCell.getColumn());
                        desCell.setStyleIndex(sourceCell.getStyleIndex());
                    }
                }

                String[] captions = table.getColumns();
                /** ### SET CAPTIONS ### **/
                for (int k = 0; k < tableColIndex.length; k++) {
                    // Captions go to consecutive columns, without the merged-area shift that data
                    // rows use.
                    Cell setcell = headerRow.getCell(column + k, false, false);

                    Object style = newColStyles.get(column + k);
                    if (style != null) {
                        setcell.setStyleIndex((Integer) style);
                    }

                    // Custom captions replace table column names only when the flag is on and the
                    // array exists; both arrays are indexed by table column index, not by k.
                    if (importOptions.getExportCaptionAsFieldName()
                            && importOptions.columnCaptions != null) {

                        setcell.putValue(importOptions.columnCaptions[tableColIndex[k]]);
                    } else {
                        setcell.putValue(captions[tableColIndex[k]]);
                    }
                }
                if (rightCells != null) {
                    for (int j = 0; j < rightCells.length; j++) {
                        Cell sourceCell = rightCells[j];
                        Cell desCell = headerRow.getOrCreateCell(sourceCell.getColumn());
                        desCell.setStyleIndex(sourceCell.getStyleIndex());
                    }
                }
                num_SettedRows++; // First row is header => +1 to counter
                currentRow++;
            }

            /** ### CREATE ROWS FROM DATATABLE ROWS ### **/
            while (table.next() == true) {
                // Stops once totalRows rows, header included, have been written, even if the table
                // has more rows.
                if (totalRows != -1) {
                    if (num_SettedRows >= totalRows)
                        break;
                } else if (currentRow > 1048575) {
                    break;
                }
                /** ### STORE VALUES TO COLLECTION ROW (row increase is
                 * here)### **/

                num_SettedRows++;
                // Each data row gets room for the imported columns plus the side cells, and copies
                // the existing row's settings and left-cell styles.
                dataRow = rowCollection.createRow(currentRow, totalColumns + totalCount);
                if (rowThatExists != null) {
                    dataRow.copySettings(rowThatExists);
                }

                if (leftCells != null) {
                    for (int j = 0; j < leftCells.length; j++) {
                        Cell sourceCell = leftCells[j];
                        Cell desCell = dataRow.getOrCreateCell(sourceCell.getColumn());
                        desCell.setStyleIndex(sourceCell.getStyleIndex());
                    }
                }

                /** ### SKIP/UN-SKIP columns and step by step write the values ### **/
                // Write data in columns.
                int sum_Skipped = 0;
                // The target column is column + k + sum_Skipped, so columns covered by a merged
                // area are stepped over. Example: column 0 and an area from 1 to 3 hit at k = 1
                // adds 2, so k = 2 writes to column 4.
                for (int k = 0; k < totalColumns; k++) {
                    tableValue = table.get(tableColIndex[k]);

                    // A simple value still creates a cell when its column has an existing style or
                    // a default value; otherwise no cell is made.
                    boolean isSkipped = isSimpleValue(tableValue);
                    int f_colIndex = column + k + sum_Skipped;

                    Object style = newColStyles.get(f_colIndex);
                    Object defaultValue = importOptions.getDefaultValue(k);

                    if (!isSkipped || style != null || defaultValue != null) {
                        Cell setcell = dataRow.getOrCreateCell(f_colIndex);
                        if (style != null) {
                            setcell.setStyleIndex((Integer) style);
                        }

                        putCellValue(setcell, tableValue, isSkipped,
                                defaultValue, importOptions, k, styleCache,
                                hyperlinks);

                    }
                    /*
                     * #region Copy merged (If need)
                     */
                    if (importOptions.copyMergedAreas) {
                        // A hit means the current target column starts a single-row merged area of
                        // the original row.
                        Object area1 = mergedColumns.get(f_colIndex);
                        if (area1 != null) {
                            CellArea area = (CellArea) area1;
                            // Columns covered by the merged area shift the next columns
                            sum_Skipped += area.EndColumn
                                    - area.StartColumn;

                            // The area is recorded for this row only when its start cell is not
                            // already merged. It is added to the sheet after the rows are
                            // inserted.
                            if (!cells.mergedAreas.isMerged(currentRow,
                                    area.StartColumn)) {
                                CellArea curCellArea = new CellArea();
                                curCellArea.StartRow = currentRow;
                                curCellArea.EndRow = currentRow;
                                curCellArea.StartColumn = area.StartColumn;
                                curCellArea.EndColumn = area.EndColumn;

                                movedMergecCellsList.add(curCellArea);

                                // Keep the styles of the cells covered by the merged area
                                for (int b = f_colIndex + 1; b <= area.EndColumn; b++) {
                                    // Cells covered by the merged area get only their original
                                    // style and no value.
                                    Object style1 = newColStyles.get(b);

                                    if (style1 != null) {
                                        Cell setcell = dataRow.getOrCreateCell(b);
                                        if (style1 != null) {
                                            setcell.setStyleIndex((Integer) style1);
                                        }
                                    }
                                }

                            }
                        }
                    }
                    /*
                     * #endregion
                     */
                }
                currentRow++;
            }

            /** ### INSERT OR ADD NEW ROWS ### **/
            if (rowCollection.getCount() > 0) {
                // Insertion options shared by the insertRowRange calls below.
                InsertOptions insertOpts = new InsertOptions();
                insertOpts.setCopyFormatType(2);
                insertOpts.preserveLayout = false;

                // When row is index 1048575, no rows are inserted and no merged areas are added.
                // The built rows are still passed to addRows at the end.
                if (row < 1048575)// Handle case if Excel range exceeded
                {
                    /** ### INSERT/ADD ROWS (SHIFTDOWN = full empty row COPY)! ### **/
                    Row setRow = rowCollection.getRowByIndex(0);

                    // Without a shift, the first built row takes the target row's place, so the
                    // left cells' full contents, not only their styles, are copied into it.
                    if (!importOptions.getShiftFirstRowDown() && leftCells != null) {
                        for (int j = 0; j < leftCells.length; j++) {
                            Cell sourceCell = leftCells[j];
                            Cell desCell = setRow
                                    .getCell(sourceCell.getColumn(),
                                            false, false);
                            desCell.copyFrom(sourceCell, null);
                        }
                    }

                    // With a shift, every built row is inserted below the target row; without it,
                    // one fewer is inserted because the first built row replaces the target row.
                    // Example: header plus 3 rows inserts 4 or 3.
                    if (importOptions.getShiftFirstRowDown()) {
                        cells.insertRowRange(row + 1, rowCollection.getCount(),
                                insertOpts);
                    } else {
                        cells.insertRowRange(row + 1, rowCollection.getCount() - 1,
                                insertOpts);
                    }

                    // Restore merged columns to rows
                    if (importOptions.copyMergedAreas) {
                        for (int k = 0; k < movedMergecCellsList.size(); k++) {
                            cells.mergedAreas.add((CellArea) movedMergecCellsList.get(k));
                        }
                    }

                    // The original target row is copied to just below the imported block and its
                    // imported range is then cleared. Example: row 5 with 4 built rows copies row
                    // 5 to row 9.
                    if (importOptions.getShiftFirstRowDown()) {
                        int rc = rowCollection.getCount();
                        int rowIndex = row;
                        if (row + rc <= 1048575) {
                            cells.copyRow(cells, row, rowIndex + rc);
                        }

                        cells.clearContents(row, column, rowIndex,
                                column + totalColumns - 1);
                    }

                }

                // Right cells are repeated on every built row. A formula whose cell is on the same
                // row keeps its formula data and style. A formula from another row goes through
                // copy. Other cells pass only their style.
                for (int k = 0; k < rowCollection.getCount(); k++) {
                    Row desRow = rowCollection.getRowByIndex(k);

                    if (rightCells != null) {
                        for (int j = 0; j < rightCells.length; j++) {
                            Cell sourceCell = rightCells[j];
                            Cell desCell = desRow.getCell(sourceCell.getColumn(),
                                    false, false);
                            if (sourceCell.isFormula()) {
                                if (sourceCell.getRow() == desCell.getRow()) {
                                    CellLocation loc = sourceCell.getLocation();
                                    desCell.setFormulaData(loc.value, null, loc.getFlags());
                                    desCell.setStyleIndex(sourceCell.getStyleIndex());
                                } else {
                                    desCell.copy(sourceCell);
                                }
                            } else {
                                desCell.setStyleIndex(sourceCell.getStyleIndex());
                            }
                        }
                    }

                }

                // The original side cells are removed only after all built rows have been filled
                // from them.
                if (leftCells != null) {
                    for (int k = 0; k < leftCells.length; k++) {
                        leftCells[k].remove();
                    }

                }
                if (rightCells != null) {
                    for (int k = 0; k < rightCells.length; k++) {
                        rightCells[k].remove();
                    }
                }

                // Add to calculation chain if it is enabled
                if (cells.worksheet.getWorkbook().internals.settings.getEnableCalculationChain()) {
                    if (cells.calculationContext.chain != null) {
                        // maxCol is the largest table column index in tableColIndex. It is
                        // registered with the row count currentRow - row, which includes the
                        // header.
                        int maxCol = tableColIndex[0];
                        for (int i = tableColIndex.length - 1; i > 0; i--) {
                            if (maxCol < tableColIndex[i]) {
                                maxCol = tableColIndex[i];
                            }
                        }

                        cells.calculationContext.chain.addRowRange(row, (currentRow - row), column, maxCol);

                    }
                }

                /** ### ADD TO ROWS COLLECTION ### **/
                cells.getRows().addRows(-1, -1, 0, rowCollection);
            }
        } else {
            // Add rows if need
            int sum_Skipped = 0;
            // The header is written straight into the existing sheet row, and row then moves down
            // one so the later ranges start at the first data row.
            if (importOptions.isFieldNameShown()) {
                String[] captions1 = table.getColumns();
                Row headerRow = cells.getRows().getRow(row, false, false,
                        false);

                for (int k = 0; k < tableColIndex.length; k++) {
                    Cell setcell = headerRow.getCell(column + k, false, true);
                    if (importOptions.getExportCaptionAsFieldName()
                            && importOptions.columnCaptions != null) {

                        setcell.putValue(importOptions.columnCaptions[tableColIndex[k]]);
                    } else {
                        setcell.putValue(captions1[tableColIndex[k]]);
                    }

                }
                num_SettedRows++; // First row is header => +1 to
                                  // counter
                row++;
            }

            // This is needed for scanning merged cells
            int currentRowIndex = row;
            int nextMergedRowIndex = -1;
            // Searches the row tree for the first data row. A negative result is turned back into
            // the position -result - 1. A position beyond the last node becomes -1, meaning no
            // node follows.
            nextMergedRowIndex = cells
                    .getRowTree().search(currentRowIndex);

            if (nextMergedRowIndex < 0) {
                nextMergedRowIndex = -nextMergedRowIndex - 1;

                if (nextMergedRowIndex > cells
                        .getRowTree()
                        .adjacentIndex(-1, true)) // last
                    nextMergedRowIndex = -1;
            }
            // Kept as the starting tree position passed to addRows at the end.
            int firstMergedRowIndex = nextMergedRowIndex;
            AbstractTreeMap mergedRowsCollection = null;

            if (nextMergedRowIndex > -1) {
                mergedRowsCollection = cells
                        .getRowTree()
                        .getNode(nextMergedRowIndex);
            }

            /** ### CREATE ROWS FROM DATATABLE ROWS ### **/
            while (table.next() == true) {
                if (totalRows != -1) {
                    if (num_SettedRows >= totalRows)
                        break;
                } else if (currentRowIndex > 1048575) {
                    break;
                }
                /** ### STORE VALUES TO COLLECTION ROW (row increase is here)### **/

                Row dataRow = null;
                boolean useExistingRow = true; // False for merged columns

                num_SettedRows++;

                // Handle merged cells
                if (nextMergedRowIndex > -1 && mergedRowsCollection.getIndex() == currentRowIndex) {
                    // When the current row matches the next tree node, that node is inserted into
                    // rowCollection's storage and wrapped as a Row. sum_Skipped then grows by its
                    // span, and the scan moves to the following node.
                    useExistingRow = false;
                    // Add sum skipped = sum rows merged
                    sum_Skipped += mergedRowsCollection
                            .getSpan();

                    dataRow = new Row(
                            cells,
                            rowCollection,
                            rowCollection.storage
                                    .get(rowCollection.storage
                                            .insert(-1,
                                                    mergedRowsCollection, 2)),
                            false);

                    nextMergedRowIndex = cells.getRowTree().adjacentIndex(
                            nextMergedRowIndex, false);

                    if (nextMergedRowIndex > -1) {
                        mergedRowsCollection = cells
                                .getRowTree()
                                .getNode(nextMergedRowIndex);
                    }
                } else {

                    // Other rows are new rows in rowCollection sized for the imported columns.
                    dataRow = rowCollection.createRow(currentRowIndex,
                            totalColumns);
                }

                if (useExistingRow) {
                    // Will use only if merged cells not exists
                    for (int k = 0; k < totalColumns; k++) {
                        tableValue = table.get(tableColIndex[k]);
                        boolean isSkipped = isSimpleValue(tableValue);

                        Object defaultValue = importOptions.getDefaultValue(k);

                        // A simple value without a default creates no cell.
                        if (!isSkipped || defaultValue != null)
                            putCellValue(dataRow.getOrCreateCell(column + k),
                                    tableValue, isSkipped,
                                    defaultValue, importOptions, k, styleCache,
                                    hyperlinks);
                    }
                } else {
                    // Copy only value to serial column indexes
                    for (int k = 0; k < totalColumns; k++) {
                        tableValue = table.get(tableColIndex[k]);
                        boolean isSkipped = isSimpleValue(tableValue);
                        Object defaultValue = importOptions.getDefaultValue(k);
                        // The first getCell flag is true only for a simple value without a
                        // default; putCellValue returns at once if no cell comes back.
                        Cell cell = dataRow.getCell(column + k,
                                (isSkipped && defaultValue == null), false);
                        putCellValue(cell, tableValue,
                                isSkipped, defaultValue, importOptions, k, styleCache,
                                hyperlinks);
                    }
                }
                currentRowIndex++;
            }

            // Add to calculation chain if it is enabled
            if (cells.worksheet.getWorkbook().internals.settings.getEnableCalculationChain()) {
                if (cells.calculationContext.chain != null) {
                    int maxCol = tableColIndex[0];
                    for (int i = tableColIndex.length - 1; i > 0; i--) {
                        if (maxCol < tableColIndex[i]) {
                            maxCol = tableColIndex[i];
                        }
                    }

                    // The area runs from the first data row to currentRowIndex, which is one past
                    // the last written row, and from column to maxCol.
                    CellArea knownArea = CellArea.createCellArea(row,
                            column, currentRowIndex, maxCol);
                    cells.calculationContext.chain.addArea(knownArea);

                }
            }

            /** ### INSERT OR ADD NEW ROWS ### **/
            if (rowCollection.getCount() > 0) {
                // The tree position after the last visited node is passed to addRows, together
                // with the first position and the total span.
                int pct1 = cells.getRowTree().adjacentIndex(
                        nextMergedRowIndex, true);

                cells.getRows().addRows(firstMergedRowIndex, pct1, sum_Skipped,
                        rowCollection);
            }
        }
        // Each collected link target is added once, with its display text, after every row has
        // been written.
        if (hyperlinks != null) {
            Iterator<String> keys = hyperlinks.keySet().iterator();
            while (keys.hasNext()) {
                String refers = keys.next();
                String display = (String) hyperlinks.get(refers);
                cells.worksheet.getHyperlinks().add(refers, 1, 1, display);
            }
        }
        // The count includes the header row when captions are shown.
        return num_SettedRows;
    }

    /**
     * Checks value is simple data (null or an empty value type).
     */
    static boolean isSimpleValue(Object value) {
        // Null and values whose type code is 0 or 2 count as simple. The import writes them only
        // as a default value.
        if (value == null)
            return true;

        switch (CellValueTypes.getTypeCode(value.getClass())) {
        case 0:
        case 2:
            return true;
        default:
            return false;
        }

    }

    /**
     * Puts a table value, or the default value for a simple value, into the
     * cell and applies the number or date format of the column.
     */
    static void putCellValue(Cell cell, Object tableValue,
            boolean isSimpleValue, Object defaultValue,
            ImportTableOptions importOptions, int bindIndex, HashMap styleCache, HashMap hyperlinks) {
        // A null cell means the caller chose not to create one, so nothing is written or
        // formatted.
        if (cell == null)
            return;

        // A simple value is replaced by the column default, which may itself be null.
        if (isSimpleValue) {

            cell.putValue(defaultValue);
        } else {
            // A string becomes a formula only when isFormulas has an entry for this column index
            // and that entry is true.
            boolean valueIsString = tableValue instanceof String;
            // Handling Formulas
            if (valueIsString && importOptions.isFormulas() != null
                    && bindIndex < importOptions.isFormulas().length
                    && importOptions.isFormulas()[bindIndex]) {
                cell.setFormula((String) tableValue);
            } else {
                // With numeric conversion on, strings go through putValue with conversion; HTML
                // parsing then runs only when the resulting cell type is 5.
                if (importOptions.getConvertNumericData()) {
                    if (valueIsString) {
                        cell.putValue((String) tableValue, true);

                        //Parse html string for hyperlinks
                        if (cell.getType() == 5
                                && importOptions.isHtmlString()) {
                            HtmlStringParser.parse(cell, (String) tableValue,
                                    hyperlinks);
                        }

                    } else {
                        cell.putValue(tableValue);
                    }

                } else {
                    // Without conversion, HTML strings are parsed instead of put, and the parser
                    // may add entries to hyperlinks.
                    if (valueIsString && importOptions.isHtmlString()) {

                        HtmlStringParser.parse(cell, (String) tableValue,
                                hyperlinks);
                    } else {
                        cell.putValue(tableValue);
                    }
                }
            }
        }
        
        // A non-empty number format for this column takes priority over any date format, and is
        // applied through a cloned style.
        if(importOptions.getNumberFormats() != null && bindIndex < importOptions.getNumberFormats().length
        		&& !StringHelper.isNullOrEmpty(importOptions.getNumberFormats()[bindIndex])){
        	Style st = cell.cloneStyle();
        	st.setCustomFormat(importOptions.getNumberFormats()[bindIndex]);
        	cell.applyStyle(st);
        }
        // Date values get a date format
        else if (DateFormatter.isDate(tableValue)) {
            // An explicit date format from the options is always applied to date values.
            if (!StringHelper.isNullOrEmpty(importOptions.getDateFormat())) {
                Style st = cell.cloneStyle();
                st.setCustomFormat(importOptions.getDateFormat());
                cell.applyStyle(st);
            } else {
                // Apply the default date format unless the cell style already has a format
                int sid = cell.getStyleId();

                boolean isExist = false;

                if (styleCache.get(sid) != null) {
                    isExist = (Boolean) styleCache.get(sid);
                } else {
                    Style cellStyle = null;

                    cellStyle = cell.owner.getWorkbookContext()
                            .getStyles().get(sid);
                    isExist = (cellStyle.getNumber() != 0 || !StringHelper
                            .isNullOrEmpty(cellStyle.getCustomFormat()));

                    styleCache.put(sid, isExist);
                }

                if (!isExist) {
                    Style st = cell.cloneStyle();
                    st.setNumber(14);
                    cell.applyStyle(st);
                }

            }
        }

    }

}
