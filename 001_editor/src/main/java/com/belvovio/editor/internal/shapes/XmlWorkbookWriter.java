/*
 * Writes a workbook's cell data as an XML document. writeTo hands off to XmlMapWriter when a map
 * name is set; otherwise it opens a root element and calls exportSheet for each selected sheet.
 * exportSheet clamps the export area to the sheet's data bounds in the shared start/end fields.
 * Then writeRows emits one element per stored row, or writeSheetTree builds nested elements from
 * header rows using headerStack and the NamedNode helpers. flush and dispose drop the workbook and
 * options, so writeTo must run before either.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.shapes.platform.system.Canvas;
import com.belvovio.editor.internal.shapes.platform.system.ObjectCasts;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

class XmlWorkbookWriter implements ObjectWriter {
    private Workbook workbook;
    private XmlSaveOptions options;
    private XmlWriter writer;
    /**
     * Holds the open tree node at each nesting depth; writeSheetTree sizes it per sheet.
     */
    private NamedNode[] headerStack;
    private Cells cells;
    private int startRow;
    private int startColumn;
    private int endRow;
    private int endColumn;
    private String rowName;
    XmlWorkbookWriter(Workbook workbook, SaveOptions saveOptions) {
        this.workbook = workbook;
        this.options = toXmlOptions(saveOptions);
    }

    /**
     * Options that are not XmlSaveOptions get wrapped: a new XmlSaveOptions is created and handed
     * the given options through its a method.
     */
    private XmlSaveOptions toXmlOptions(SaveOptions saveOptions) {
        XmlSaveOptions xmlSaveOptions  = ObjectCasts.tryCast(saveOptions, XmlSaveOptions.class);
        if (xmlSaveOptions  == null) {
            xmlSaveOptions  = new XmlSaveOptions();
            xmlSaveOptions .a(saveOptions);
        }
        return xmlSaveOptions ;
    }

    @Override
    public void flush() {
        this.workbook = null;
        this.options = null;
    }

    @Override
    public void dispose() {
        this.workbook = null;
        this.options = null;
    }

    @Override
    public void writeTo(InputStreamSource inputStreamSource) throws Exception {
        if (this.options.getXmlMapName() != null) {
            new XmlMapWriter(this.workbook, this.options.getXmlMapName(), inputStreamSource).write();
            return;
        }
        // Null sheet indexes mean every sheet, in workbook order.
        int[] sheetIndexes = this.options.getSheetIndexes();
        if (sheetIndexes == null) {
            sheetIndexes = new int[this.workbook.getWorksheets().getCount()];
            for (int i = 0; i < sheetIndexes.length; i++) {
                sheetIndexes[i] = i;
            }
        }
        // A new UTF-8 writer is created per call, and all selected sheets share its single root
        // element.
        this.writer = new XmlWriter(inputStreamSource, Encoding.getUTF8());
        this.writer.writeStartDocument();
        this.writer.writeStartElement("root");
        for (int i = 0; i < sheetIndexes.length; i++) {
            this.workbook.getWorksheets().get(i).getCells();
            exportSheet(sheetIndexes[i]);
        }
        this.writer.writeEndElement();
        this.writer.writeEndDocument();
        this.writer.close();
    }

    private void exportSheet(int index) throws Exception  {
        Worksheet worksheet = this.workbook.getWorksheets().get(index);
        // When options.f is set, no worksheet wrapper is written and rows are named after the
        // sheet instead.
        if (!this.options.f) {
            this.writer.writeStartElement("worksheet");
            this.writer.writeAttribute("name", worksheet.getName());
        }
        this.cells = worksheet.getCells();
        this.endColumn = -1;
        this.endRow = -1;
        int minDataColumn = this.cells.getMinDataColumn();
        int minDataRow = this.cells.getMinDataRow();
        int maxDataRow = this.cells.getMaxDataRow();
        int maxDataColumn = this.cells.getMaxDataColumn();
        // If getExportArea().b() holds, the data bounds are used as they are. Otherwise the
        // requested area is intersected with them: requesting rows 0 to 100 on a sheet with data
        // in rows 2 to 10 exports rows 2 to 10.
        if (this.options.getExportArea().b()) {
            this.startColumn = minDataColumn;
            this.startRow = minDataRow;
            this.endRow = maxDataRow;
            this.endColumn = maxDataColumn;
        } else {
            this.startColumn = this.options.getExportArea().StartColumn;
            if (this.startColumn < minDataColumn) {
                this.startColumn = minDataColumn;
            }
            this.startRow = this.options.getExportArea().StartRow;
            if (this.startRow < minDataRow) {
                this.startRow = minDataRow;
            }
            this.endRow = this.options.getExportArea().EndRow;
            if (this.endRow > maxDataRow) {
                this.endRow = maxDataRow;
            }
            this.endColumn = this.options.getExportArea().EndColumn;
            if (this.endColumn > maxDataColumn) {
                this.endColumn = maxDataColumn;
            }
        }
        // A negative end bound leaves no rows or columns to export, so the sheet body is skipped.
        if (this.endRow < 0 || this.endColumn < 0) {
            return;
        }
        this.rowName = "Row ";
        if (this.options.f) {
            this.rowName = toSafeName(this.workbook.getWorksheets().get(index).getName());
        }
        if (this.options.e) {
            writeSheetTree(index);
        } else {
            writeRows();
        }
        if (!this.options.f) {
            this.writer.writeEndElement();
        }
    }

    /**
     * Keeps letters, digits, '-', '.', '_' and any character above 256, drops the rest, then
     * prefixes '_' if the result starts with a digit: "1st Q-Sales" becomes "_1stQ-Sales". The
     * result can be empty; the header-naming callers replace that with ColumnN.
     */
    private static String toSafeName(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        char[] charArray = str.toCharArray();
        for (char c : charArray) {
            if (c > 256) {
                stringBuilder.append(c);
            } else if (Character.isLetterOrDigit(c)) {
                stringBuilder.append(c);
            } else {
                switch (c) {
                    case '-':
                    case '.':
                    case '_':
                        stringBuilder.append(c);
                        break;
                }
            }
        }
        if (stringBuilder.length() > 0 && Character.isDigit(stringBuilder.charAt(0))) {
            stringBuilder.insert(0, '_');
        }
        return Canvas.builderToString(stringBuilder);
    }

    /**
     * Names each column in the export range, then writes one rowName element per stored row from
     * firstRow to endRow. Each row element holds one child element per stored cell in the column
     * range, or one attribute when options.g is set. Columns are named ColumnN, numbered from 1
     * within the range, unless a header row supplies type-5 cells.
     */
    private void writeRows() throws Exception {
        Cell cellOrNull;
        String str;
        String[] strArr = new String[((this.endColumn - this.startColumn) + 1)];
        int firstRow = this.startRow;
        if (this.options.hasHeaderRow()) {
            Row headerRow = this.cells.getRows().a(firstRow, true, false, false);
            if (headerRow != null) {
                for (int column = 1; column <= strArr.length; column++) {
                    // Only cells of type 5 name a column; a name that sanitizes to empty falls
                    // back to ColumnN.
                    if (!(headerRow == null || (cellOrNull = headerRow.getCellOrNull((this.startColumn + column) - 1)) == null || cellOrNull.getType() != 5)) {
                        str = toSafeName(cellOrNull.getStringValue());
                    } else {
                        str = "Column" + column;
                    }
                    strArr[column - 1] = str;
                    if (StringHelper.isNullOrEmpty(strArr[column - 1])) {
                        strArr[column - 1] = "Column" + column;
                    }
                }
            } else {
                for (int column = 1; column <= strArr.length; column++) {
                    strArr[column - 1] = "Column" + column;
                }
            }
            // The header row is consumed. If it was the last row in range, one empty element per
            // column name is written directly and no row elements follow.
            firstRow++;
            if (firstRow > this.endRow) {
                for (int column = 1; column <= strArr.length; column++) {
                    this.writer.writeElement(strArr[column - 1], null);
                }
                return;
            }
        } else {
            for (int column = 1; column <= strArr.length; column++) {
                strArr[column - 1] = "Column" + column;
            }
        }
        RowCollection rows = this.cells.getRows();
        // Rows are taken in collection order, and the loop stops at the first one past endRow.
        // Only stored rows and cells appear, so gaps produce no elements.
        for (int i = 0; i < rows.getCount(); i++) {
            Row rowByIndex = rows.getRowByIndex(i);
            if (rowByIndex.getIndex() > this.endRow) {
                break;
            } else if (rowByIndex.getIndex() >= firstRow) {
                this.writer.writeStartElement(this.rowName);
                if (!this.options.f) {
                    this.writer.writeAttribute("index", NumberFormatter.format(rowByIndex.getIndex()));
                }
                for (Cell cell : (Iterable<Cell>) rowByIndex) {
                    if (cell.getColumn() >= this.startColumn) {
                        if (cell.getColumn() > this.endColumn) {
                            break;
                        } else if (this.options.g) {
                            this.writer.writeAttribute(strArr[cell.getColumn() - this.startColumn], cell.getStringValue());
                        } else {
                            this.writer.writeElement(strArr[cell.getColumn() - this.startColumn], cell.getStringValue());
                        }
                    }
                }
                this.writer.writeEndElement();
            }
        }
    }

    /**
     * Opens the node's ancestors first by recursing through next, so elements nest from outermost
     * to innermost; any ancestor already marked deleted is skipped. Each opened node is marked and
     * stored in headerStack at index, which drops by one per ancestor level.
     */
    private void writeNodeOpen(NamedNode namedNode, XmlWriter xmlWriter, int index) throws Exception {
        if (namedNode.next != null && !namedNode.next.deleted) {
            writeNodeOpen(namedNode.next, xmlWriter, index - 1);
        }
        xmlWriter.writeStartElement(namedNode.name);
        namedNode.deleted = true;
        this.headerStack[index] = namedNode;
    }

    /**
     * Recurses to the parent first, then writes one end element per level. It stops when index
     * goes negative, the node is null, the slot is empty or the slot already holds this node.
     */
    private void writeNodeClose(NamedNode namedNode, XmlWriter xmlWriter, int index) throws Exception {
        if (index >= 0 && namedNode != null && this.headerStack[index] != null && this.headerStack[index] != namedNode) {
            writeNodeClose(namedNode.next, xmlWriter, index - 1);
            xmlWriter.writeEndElement();
        }
    }

    /**
     * Writes one end element per headerStack slot.
     */
    private void closeAllNodes(XmlWriter xmlWriter) throws Exception {
        for (int length = this.headerStack.length - 1; length >= 0; length--) {
            xmlWriter.writeEndElement();
        }
    }

    /**
     * Turns header rows into a tree of NamedNode column names rooted at the sheet name. Then, for
     * each data row, it opens the path to each cell's column node, writes the cell text and closes
     * the elements. Cells of type 3 are skipped.
     */
    private void writeSheetTree(int index) throws Exception {
        Worksheet worksheet = this.workbook.getWorksheets().get(index);
        RowCollection rows = worksheet.getCells().getRows();
        NamedNode[] namedNodeArr = new NamedNode[((this.endColumn - this.startColumn) + 1)];
        namedNodeArr[0] = new NamedNode(toSafeName(worksheet.getName()), null);
        int firstRow = this.startRow;
        // Header rows are consumed until every column has a node name.
        while (hasEmptySlot(namedNodeArr)) {
            assignNodeNames(namedNodeArr, rows.a(firstRow, true, false, false));
            firstRow++;
        }
        // headerStack gets one slot per consumed header row plus one. With three columns and a
        // first header row of type-5 cells A, B and C under sheet node S, one row is consumed, the
        // columns map to A, B and C as children of S, and the stack has two slots.
        this.headerStack = new NamedNode[((firstRow - this.startRow) + 1)];
        for (int i = 0; i < rows.getCount(); i++) {
            Row rowByIndex = rows.getRowByIndex(i);
            if (rowByIndex.getIndex() > this.endRow) {
                break;
            } else if (rowByIndex.getIndex() >= firstRow) {
                for (Cell cell : (Iterable<Cell>) rowByIndex) {
                    if (cell.getColumn() >= this.startColumn) {
                        if (cell.getColumn() > this.endColumn) {
                            break;
                        } else if (cell.getType() != 3) {
                            writeNodeClose(namedNodeArr[cell.getColumn() - this.startColumn].next, this.writer, this.headerStack.length - 2);
                            writeNodeOpen(namedNodeArr[cell.getColumn() - this.startColumn], this.writer, this.headerStack.length - 1);
                            this.writer.writeText(cell.getStringValue());
                            this.writer.writeEndElement();
                        }
                    }
                }
                closeAllNodes(this.writer);
            }
        }
    }

    private boolean hasEmptySlot(NamedNode[] namedNodeArr) {
        for (int i = 0; i < namedNodeArr.length; i++) {
            if (namedNodeArr[i] == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * For each named slot followed by empty slots, names that whole run from this row, the named
     * slot included, with the slot's old node as parent. Slots named earlier in the same pass can
     * start a deeper run.
     */
    private void assignNodeNames(NamedNode[] namedNodeArr, Row row) {
        for (int i = 0; i < namedNodeArr.length; i++) {
            if (namedNodeArr[i] != null && i + 1 < namedNodeArr.length && namedNodeArr[i + 1] == null) {
                int groupEnd = i + 2;
                while (groupEnd < namedNodeArr.length && namedNodeArr[groupEnd] == null) {
                    groupEnd++;
                }
                nameColumnGroup(row, namedNodeArr, i, groupEnd - 1);
            }
        }
    }

    /**
     * Names columns startIndex to endIndex as children of the node at startIndex. If no cell in
     * the range has type 5, including when the row is null, every slot gets ColumnN (N = position
     * + 1), which fills the whole run at once. Otherwise type-5 cells get sanitized names, the
     * start slot always gets a name, and the other slots stay empty for the next header row.
     */
    private void nameColumnGroup(Row row, NamedNode[] namedNodeArr, int startIndex, int endIndex) {
        NamedNode namedNode = namedNodeArr[startIndex];
        Cell[] cellArr = new Cell[((endIndex - startIndex) + 1)];
        int count = 0;
        for (int i = startIndex; i <= endIndex; i++) {
            Cell cellOrNull = row == null ? null : row.getCellOrNull(this.startColumn + i);
            if (cellOrNull != null && cellOrNull.getType() == 5) {
                count++;
            }
            cellArr[i - startIndex] = cellOrNull;
        }
        if (count == 0) {
            for (int i = startIndex; i <= endIndex; i++) {
                namedNodeArr[i] = new NamedNode("Column" + (i + 1), namedNode);
            }
            return;
        }
        for (int i = startIndex; i <= endIndex; i++) {
            Cell cell = cellArr[i - startIndex];
            if (cell == null || cell.getType() != 5) {
                if (i == startIndex) {
                    namedNodeArr[i] = new NamedNode("Column" + (i + 1), namedNode);
                }
            } else {
                namedNodeArr[i] = new NamedNode(toSafeName(cell.getStringValue()), namedNode);
                if (StringHelper.isNullOrEmpty(namedNodeArr[i].name)) {
                    namedNodeArr[i].name = "Column" + (i + 1);
                }
            }
        }
    }
}
