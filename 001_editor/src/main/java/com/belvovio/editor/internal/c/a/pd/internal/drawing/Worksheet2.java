/*
 * Produces the SpreadsheetML text of one worksheet from rows and columns collected beforehand.
 * Columns are set with setColumns and rows are appended with addRow. addImage routes images into a
 * WorksheetDrawing that is created on first use and registered with the parent workbook. refresh
 * turns this state into column widths, sheetData rows, merge ranges and an optional drawing
 * reference, and stores the finished XML in content. Cell text without a format goes to the
 * parent's shared strings. The name-based getters, setters and invoke expose fields and methods to
 * the dynamic runtime and pass unknown names to the superclass.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.collections.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.collections.XmlBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.lines.ImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.PropertyBag;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.settings.ConversionFlags;
import com.belvovio.editor.internal.c.a.pd.internal.table.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.table.TableColumn;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.text2.NumberUtils;
import com.belvovio.editor.internal.c.a.pd.internal.docprops.XmlNamespaces;

public class Worksheet2 extends XmlContentPart {

    /**
     * The static block below fills this with nested PropertyBags, nested as fields, then refresh,
     * then override with a null leaf.
     */
    public static Object memberTable;

    public ObjectList<TableRow> rows;
    public ObjectList<TableColumn> columns;
    /**
     * Starts at 1 in init and grows by one per addRow, so after three rows it holds 4; refresh
     * ignores it and counts from 0 on its own.
     */
    int rowIndex;
    public boolean isNewEngine;
    String dimension;
    public boolean isInsertBlankColumnAtFirst;
    public WorksheetDrawing drawingDocument;
    public XlsxWorkbook parent;
    public String sheetXmlRelsDocument;
    /**
     * Multiplier from column widths to sheet width units, 0.1519 by default; it can be changed
     * through the ExcelCoeff number or property.
     */
    public double excelCoeff;

    /**
     * parent must be non-null, because init reads isInsertBlankColumnAtFirst from it.
     */
    public Worksheet2(boolean b, XlsxWorkbook parent) {
        super(Context.EMPTY);
        Worksheet2.init(this, b, parent);
    }

    /**
     * The context argument is not passed on; rows, columns and parent stay null until they are set
     * through setProperty.
     */
    public Worksheet2(Context context) {
        super(Context.EMPTY);
    }

    /**
     * excelCoeff and rows are set before XmlContentPart.initialize runs and the rest after it;
     * isNewEngine is cleared and then set to b. columns is not assigned here, so setColumns must
     * run before refresh or addImage, since both read it.
     */
    protected static void init(Worksheet2 Worksheet2, boolean b, XlsxWorkbook parent) {
        Worksheet2.excelCoeff = 0.1519;
        Worksheet2.isNewEngine = false;
        Worksheet2.rows = new ObjectList<TableRow>();
        XmlContentPart.initialize(Worksheet2);
        Worksheet2.rowIndex = 1;
        Worksheet2.isNewEngine = b;
        Worksheet2.isInsertBlankColumnAtFirst = parent.isInsertBlankColumnAtFirst();
        Worksheet2.drawingDocument = null;
        Worksheet2.parent = parent;
        Worksheet2.sheetXmlRelsDocument = null;
    }

    /**
     * Takes zero-based columns and row and writes a one-based row, so start 0, stop 2, row 4 gives
     * the letters for column 0 with 5, a colon, then the letters for column 2 with 5.
     */
    public static String buildMergeCell(int start, int stop, int rowIndex) {
        return "<mergeCell ref=\"" + TableCell.columnLetters(start) + (rowIndex + 1) + ":" + TableCell.columnLetters(stop) + (rowIndex + 1) + "\"/>";
    }

    /**
     * The result depends only on number: it is rounded up and cast through int, so 12.3 gives 13.0
     * and -0.5 gives 0.0.
     */
    public static double roundUpWidth(double number, Object numberFormatInfo) {
        Object format = ValueConverter.areEqual(numberFormatInfo, (Object) null) ? Integer.valueOf(0) : numberFormatInfo;
        return (int) Math.ceil(number);
    }

    /**
     * Adds two points per line plus one to the whole height; height 14.7 with maxLineCount 3 gives
     * 14 + 6 + 1 = 21.
     */
    public static int rowHeight(TableRow row) {
        return (int) Math.floor(row.getHeight()) + (row.maxLineCount * 2) + 1;
    }

    /**
     * With useCustomHeight the row gets ht from rowHeight and customHeight="1"; the same flag goes
     * on to buildCell as its new-engine switch. Each cell's positional index is its place in the
     * list, not its span.
     */
    public static String buildRow(TableRow row, int rowIndex, XlsxWorkbook parent, boolean useCustomHeight) {
        String str = null;
        if (useCustomHeight) {
            str = "<row r=\"" + (rowIndex + 1) + "\" spans=\"1:2\" x14ac:dyDescent=\"0.25\" " + "ht=\"" + rowHeight(row) + "\" customHeight=\"1\">";
        } else {
            str = "<row r=\"" + (rowIndex + 1) + "\" spans=\"1:2\" x14ac:dyDescent=\"0.25\">";
        }
        int columnIndex = 0;
        ObjectList<TableCell> cells = row.getCells();
        for (int i = 0; i < cells.count; i++) {
            TableCell cell = cells.get(i);
            str += Worksheet2.buildCell(cell, parent, columnIndex, rowIndex, useCustomHeight);
            columnIndex = columnIndex + 1;
        }
        str += "</row>";
        return str;
    }

    /**
     * In new-engine mode, when strictMode is off, the reference uses the cell's own cellIndex and
     * adds a style, with -1 mapped to s="0"; otherwise it uses the positional columnIndex and has
     * no style. A formatted cell writes textLines inline, and any other cell writes t="s" with the
     * index returned by addSharedString.
     */
    public static String buildCell(TableCell tableCell, XlsxWorkbook parent, int columnIndex, int rowIndex, boolean isNewEngine) {
        String str = null;
        if (isNewEngine && !ConversionFlags.strictMode) {
            str = "<c r=\"" + TableCell.columnLetters(tableCell.cellIndex) + (rowIndex + 1) + "\"";
            if (tableCell.styleIndex == -1) {
                str += " s=\"0\"";
            } else {
                str += " s=\"" + tableCell.styleIndex + "\"";
            }
        } else {
            str = "<c r=\"" + TableCell.columnLetters(columnIndex) + (rowIndex + 1) + "\"";
        }
        if (tableCell.format != null) {
            str += "><v>" + tableCell.format.textLines + "</v></c>";
        } else {
            str += " t=\"s\"><v>" + parent.addSharedString(tableCell) + "</v></c>";
        }
        return str;
    }

    /**
     * Returns its argument so that invoke("set_Columns") has a result.
     */
    public ObjectList<TableColumn> setColumns(ObjectList<TableColumn> columns) {
        this.columns = columns;
        return columns;
    }

    /**
     * Only the first call builds the relationships document from pageNumber and creates a drawing
     * over the current columns, so pageNumber on later calls has no effect. When the workbook
     * minimises worksheets, the image's page number is replaced by its global number.
     */
    public void addImage(int pageNumber, ImageElement image) {
        if (this.drawingDocument == null) {
            this.sheetXmlRelsDocument = SheetRelationships.build(pageNumber);
            this.drawingDocument = new WorksheetDrawing(this.columns);
            this.parent.drawings.add(this.drawingDocument);
        }
        if (this.parent.isMinimizeTheNumberOfWorksheets()) {
            image.pageImageNumber = image.globalImageNumber;
        }
        this.drawingDocument.addImage(image);
    }

    public void addRow(TableRow row) {
        this.rows.add(row);
        this.rowIndex++;
    }

    public ObjectList<TableRow> getRows() {
        return this.rows;
    }

    public int getRowIndex() {
        return this.rowIndex;
    }

    @Override
    public void refresh(XlsxWorkbook parent) {
        XmlBuffer sheetData = new XmlBuffer();
        XmlBuffer mergeCells = new XmlBuffer();
        // Counts the merge ranges written so far; it becomes the count attribute of mergeCells.
        int ur = 0;
        String str = "";
        if (this.columns.count > 0) {
            String columnsData = str + "<cols>";
            for (int i = 0; i < this.columns.count; i++) {
                double preferredWidth = this.columns.get(i).preferredWidth * this.excelCoeff * NumberUtils.columnWidthFactor;
                // Each col covers one column, with min and max both the one-based index. Its width
                // is the ceiling of width × excelCoeff × columnWidthFactor, so a width of 100 with
                // a factor of 1 gives 15.19 and then 16.
                columnsData += "<col min=\"" + (i + 1) + "\" max=\"" + (i + 1) + "\" " + "width=\"" + ValueConverter.asString(Worksheet2.roundUpWidth(((this.columns.get(i).width * this.excelCoeff) * NumberUtils.columnWidthFactor), (Object) null)) + "\"/>";
            }
            str = columnsData + "</cols>";
        }
        // Zero-based row counter for this pass, independent of the rowIndex field.
        int rowIndex = 0;
        ObjectList<TableRow> rowList = this.getRows();
        for (int r = 0; r < rowList.count; r++) {
            TableRow row = rowList.get(r);
            sheetData.append(ValueConverter.asString(Worksheet2.buildRow(row, rowIndex, parent, this.isNewEngine)));
            // Image rows, and any row while tracing is on, get no merge ranges.
            if (!row.isImage && !ConversionFlags.enableTracing) {
                // a paragraph row is merged across the whole sheet width
                if (row.isPartOfParagraph && (!((TableCell) row.getCells().get(0)).isEmpty && !((TableCell) row.getCells().get(0)).isEmulation() && this.columns.count > 2 && !this.isInsertBlankColumnAtFirst || this.isInsertBlankColumnAtFirst && row.getCells().count > 1 && !((TableCell) row.getCells().get(1)).isEmpty && this.columns.count != 3)) {
                    // Merging starts at column 1 when a blank column is inserted, so that column
                    // stays unmerged; it always ends at the last column.
                    if (!this.isInsertBlankColumnAtFirst) {
                        mergeCells.append(ValueConverter.asString(Worksheet2.buildMergeCell(0, this.columns.count - 1, rowIndex)));
                    } else {
                        mergeCells.append(ValueConverter.asString(Worksheet2.buildMergeCell(1, this.columns.count - 1, rowIndex)));
                    }
                    ur = ur + 1;
                } else {
                    // columnIndex advances by one per cell, not by span, so a cell in position 1
                    // with span 3 merges columns 1 to 3.
                    int columnIndex = 0;
                    ObjectList<TableCell> cells = row.getCells();
                    for (int c = 0; c < cells.count; c++) {
                        TableCell cell = cells.get(c);
                        if (!cell.isEmpty && !cell.isEmulation() && cell.getHorizontalSpan() > 1) {
                            mergeCells.append(ValueConverter.asString(Worksheet2.buildMergeCell(columnIndex, (columnIndex + cell.getHorizontalSpan()) - 1, rowIndex)));
                            ur = ur + 1;
                        }
                        columnIndex++;
                    }
                }
            }
            rowIndex++;
        }
        XmlBuffer mergeCellsXml = new XmlBuffer();
        // With no merges the mergeCells element is left out, because mergeCellsXml stays empty.
        if (ur > 0) {
            mergeCellsXml.append(ValueConverter.asString("<mergeCells count=\""));
            mergeCellsXml.append(Integer.valueOf(ur));
            mergeCellsXml.append(ValueConverter.asString("\">"));
            mergeCellsXml.append((Object) mergeCells);
            mergeCellsXml.append(ValueConverter.asString("</mergeCells>"));
        }
        // After the loop, the local rowIndex equals the number of rows, which is the last
        // one-based row number; the column part is always columnLetters(1), whatever the column
        // count.
        this.dimension = "A1";
        if (this.rows.count > 0) {
            this.dimension += ":" + TableCell.columnLetters(1) + rowIndex;
        }
        // The elements follow the order the SpreadsheetML worksheet schema requires: dimension,
        // views, format, cols, sheetData, mergeCells, pageMargins, and then drawing.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n<worksheet xmlns=\"" + XmlNamespaces.main + "\" xmlns:r=\"" + XmlNamespaces.relationships + "\" xmlns:mc=\"" + XmlNamespaces.markupCompatibility + "\" mc:Ignorable=\"x14ac\" xmlns:x14ac=\"http://schemas.microsoft.com/office/spreadsheetml/2009/9/ac\"><dimension ref=\"" + this.dimension + "\"/><sheetViews><sheetView tabSelected=\"1\" workbookViewId=\"0\"/></sheetViews><sheetFormatPr defaultRowHeight=\"15\" x14ac:dyDescent=\"0.25\"/>" + str + "<sheetData>" + BufferUtils.asString(sheetData) + "</sheetData>" + BufferUtils.asString(mergeCellsXml) + "<pageMargins left=\"0.75\" right=\"0.75\" top=\"1\" bottom=\"1\" header=\"0.5\" footer=\"0.5\"/>";
        // rId1 refers to the relationships document built in addImage when the drawing was
        // created.
        if (this.drawingDocument != null) {
            xml += "<drawing r:id=\"rId1\"/>";
        }
        xml += "</worksheet>";
        // Replaces the inherited content on each call, so refresh can run again after more rows
        // are added.
        this.content = xml;
    }

    @Override
    public double setNumber(String name, double Value, boolean noCase) {
        if (name != null) {
            switch (name) {
                case "rowIndex":
                    this.rowIndex = (int) Value;
                    return Value;
                case "ExcelCoeff":
                    this.excelCoeff = Value;
                    return Value;
            }
        }
        return super.setNumber(name, Value, noCase);
    }

    @Override
    public Object setProperty(String name, Object Value, boolean noCase) {
        if (name != null) {
            switch (name) {
                case "Parent":
                    this.parent = (XlsxWorkbook) Value;
                    return Value;
                case "Columns":
                    this.setColumns((ObjectList<TableColumn>) Value);
                    return Value;
                case "dimension":
                    this.dimension = ValueConverter.asString(Value);
                    return Value;
                case "rows":
                    this.rows = (ObjectList<TableRow>) Value;
                    return Value;
                case "rowIndex":
                    this.rowIndex = ValueConverter.asInt(Value);
                    return Value;
                case "SheetXmlRelsDocument":
                    this.sheetXmlRelsDocument = ValueConverter.asString(Value);
                    return Value;
                case "isInsertBlankColumnAtFirst":
                    this.isInsertBlankColumnAtFirst = ValueConverter.asBoolean((Boolean) Value);
                    return Value;
                case "isNewEngine":
                    this.isNewEngine = ValueConverter.asBoolean((Boolean) Value);
                    return Value;
                case "ExcelCoeff":
                    this.excelCoeff = ValueConverter.asDouble(Value);
                    return Value;
                case "columns":
                    this.columns = (ObjectList<TableColumn>) Value;
                    return Value;
                case "DrawingDocument":
                    this.drawingDocument = (WorksheetDrawing) Value;
                    return Value;
            }
        }
        return super.setProperty(name, Value, noCase);
    }

    @Override
    public Object getProperty(String name, boolean noCase, boolean suggest, boolean shouldThrow) {
        if (name != null) {
            switch (name) {
                case "Parent":
                    return this.parent;
                case "get_rowIndex":
                    return new DynamicInvoker(this, "get_rowIndex");
                case "set_Columns":
                    return new DynamicInvoker(this, "set_Columns");
                case "addRow":
                    return new DynamicInvoker(this, "addRow");
                case "addImage":
                    return new DynamicInvoker(this, "addImage");
                case "dimension":
                    return this.dimension;
                case "rows":
                    return this.rows;
                case "rowIndex":
                    return this.rowIndex;
                case "SheetXmlRelsDocument":
                    return this.sheetXmlRelsDocument;
                case "isInsertBlankColumnAtFirst":
                    return this.isInsertBlankColumnAtFirst;
                case "isNewEngine":
                    return this.isNewEngine;
                case "ExcelCoeff":
                    return this.excelCoeff;
                case "columns":
                    return this.columns;
                case "refresh":
                    return new DynamicInvoker(this, "refresh");
                case "DrawingDocument":
                    return this.drawingDocument;
                case "get_rows":
                    return new DynamicInvoker(this, "get_rows");
            }
        }
        return super.getProperty(name, noCase, suggest, shouldThrow);
    }

    @Override
    public double getNumber(String name, boolean noCase, boolean shouldThrow) {
        if (name != null) {
            switch (name) {
                case "rowIndex":
                    return this.rowIndex;
                case "ExcelCoeff":
                    return this.excelCoeff;
            }
        }
        return super.getNumber(name, noCase, shouldThrow);
    }

    @Override
    public Object invoke(String name, Object[] args) {
        if (name != null) {
            switch (name) {
                case "get_rowIndex":
                    return this.getRowIndex();
                case "set_Columns":
                    return this.setColumns((ObjectList<TableColumn>) args[0]);
                case "addRow":
                    this.addRow((TableRow) args[0]);
                    // void members yield no result
                    return null;
                case "addImage":
                    this.addImage(ValueConverter.asInt(args[0]), (ImageElement) args[1]);
                    return null;
                case "refresh":
                    return ValueConverter.invokeMethod(this, name, args);
                case "get_rows":
                    return this.getRows();
            }
        }
        return super.invoke(name, args);
    }

    @Override
    public void collectPropertyNames(ObjectList<String> list) {
        list.add("ExcelCoeff");
        list.add("SheetXmlRelsDocument");
        list.add("Parent");
        list.add("DrawingDocument");
        list.add("Columns");
        list.add("isInsertBlankColumnAtFirst");
        list.add("dimension");
        list.add("isNewEngine");
        list.add("rowIndex");
        list.add("columns");
        list.add("rows");
        super.collectPropertyNames(list);
    }

    static {
        // Each bag wraps the previous one, so the innermost bag holds override with a null value.
        PropertyBag bag = null;
        bag = new PropertyBag(new String[]{"override"}, new Object[]{null}, new String[0], new double[0]);
        bag = new PropertyBag(new String[]{"refresh"}, new Object[]{bag}, new String[0], new double[0]);
        bag = new PropertyBag(new String[]{"fields"}, new Object[]{bag}, new String[0], new double[0]);
        memberTable = bag;
    }
}
