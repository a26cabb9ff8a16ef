/*
 * Writes every worksheet's pivot tables as one ODF table:data-pilot-tables element through an
 * XmlWriter. writePivotTables drives the walk. writePivotTable emits each table's target range,
 * buttons, source range and fields. writeField nests the level element and, for ordinary fields,
 * the subtotal, sort and layout elements. writePivotTable stores the table in currentTable before
 * writing fields, because writeSortInfo resolves a sort index against that table's data fields.
 */
package com.belvovio.editor.internal.shapes;

import java.util.Iterator;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;

/**
 * Pivot writer for ODF.
 */
class PivotTableWriter2
{
    /**
     * The holder's inner workbook supplies the worksheets and the defined names used for source
     * ranges.
     */
    private WorkbookHolder workbook;
    /**
     * Set at the start of writePivotTable and read by writeSortInfo.
     */
    private PivotTable currentTable;

    PivotTableWriter2(WorkbookHolder workbook)
    {
        this.workbook = workbook;
    }

    void writePivotTables(XmlWriter xmlWriter2) throws Exception
    {
        // A first pass checks whether any sheet has pivots, so a workbook without them produces no
        // wrapper element at all.
        boolean pivotsExist = false;
        for (Worksheet worksheet : (Iterable<Worksheet>) this.workbook.workbook.getWorksheets())
        {
            if (worksheet.pivotTables != null && worksheet.pivotTables.getCount() != 0)
            {
                pivotsExist = true;
                break;
            }
        }
        if (!pivotsExist)
        {
            return;
        }
        xmlWriter2.writeStartElement("table:data-pilot-tables");

        // The second pass writes tables in worksheet order, and within a sheet in the order its
        // iterator gives.
        for (Worksheet worksheet : (Iterable<Worksheet>) this.workbook.workbook.getWorksheets())
        {
            if (worksheet.pivotTables != null && worksheet.pivotTables.getCount() != 0)
            {

                for (Iterator t = worksheet.pivotTables.iterator(); t.hasNext();)
                {
                    PivotTable table = (PivotTable) (t.next());
                    writePivotTable(xmlWriter2, worksheet, table);

                }

            }
        }

        xmlWriter2.writeEndElement();
    }

    private void writePivotTable(XmlWriter xmlWriter, Worksheet sheet, PivotTable table) throws Exception
    {
        currentTable = table;

        xmlWriter.writeStartElement("table:data-pilot-table");
        xmlWriter.writeAttribute("table:name", table.getName());
        // Both grand totals off gives "none", only row on gives "column", only column on gives
        // "row", and both on leave grand null.
        String grand = null;
        if (!table.getColumnGrand())
        {
            grand = !table.getRowGrand() ? "none" : "column";
        }
        else if (!table.getRowGrand())
        {
            grand = "row";
        }
        xmlWriter.writeAttribute("table:grand-total", grand);
        CellArea tableArea = table.getTableRange1();
        StringBuilder addressBuilder = new StringBuilder();
        CellAddressFormatter.appendAreaAddress(addressBuilder, tableArea, sheet.getName(), true, true);
        xmlWriter.writeAttribute("table:target-range-address", HexParser.asString(addressBuilder));
        // Table buttons - collect the button cell addresses for the column and row fields
        StringBuilder buttonsBuilder = new StringBuilder();
        // The column-field button sits one column right of the area's top-left cell and the
        // row-field button one row below it; e.g. an area starting at row 2, column 1 gives
        // buttons at (2,2) and (3,1), joined by a space.
        if (table.getColumnFields().getCount() >= 1)
        {
            buttonsBuilder.append(CellAddressFormatter.formatCellAddress(tableArea.StartRow,
                    tableArea.StartColumn + 1, sheet.getName(), true));
        }
        if (table.getRowFields().getCount() >= 1)
        {
            if (buttonsBuilder.length() != 0)
            {
                buttonsBuilder.append(" ");
            }
            buttonsBuilder
                    .append(CellAddressFormatter.formatCellAddress(tableArea.StartRow + 1,
                            tableArea.StartColumn, sheet.getName(), true));
        }
        // The buttons attribute is omitted when the table has neither column nor row fields.
        if (buttonsBuilder.length() != 0)
        {
            xmlWriter.writeAttribute("table:buttons", HexParser.asString(buttonsBuilder));
        }
        xmlWriter.writeAttribute("table:show-filter-button", "false");
        writeSourceRange(xmlWriter, table);
        // Write the fields
        for (int i = 0; i < table.getPageFields().getCount(); ++i)
        {
            writeField(xmlWriter, table.getPageFields().get(i), "page");
        }
        for (int i = 0; i < table.getColumnFields().getCount(); ++i)
        {
            writeField(xmlWriter, table.getColumnFields().get(i), "column");
        }
        for (int i = 0; i < table.getRowFields().getCount(); ++i)
        {
            writeField(xmlWriter, table.getRowFields().get(i), "row");
        }
        for (int i = 0; i < table.getDataFields().getCount(); ++i)
        {
            writeField(xmlWriter, table.getDataFields().get(i), "data");
        }
        // Base fields that are not excluded and have fieldType 0 come last with orientation
        // "hidden", after the page, column, row and data fields.
        for (int i = 0; i < table.getBaseFields().getCount(); ++i)
        {
            PivotField field = table.getBaseFields().get(i);
            if (!field.isExcluded() && field.fieldType == 0)
            {
                writeField(xmlWriter, field, "hidden");
            }
        }
        xmlWriter.writeEndElement();
    }

    private void writeSourceRange(XmlWriter xmlWriter, PivotTable table) throws Exception
    {
        xmlWriter.writeStartElement("table:source-cell-range");
        // Only the first data source entry is used, so the array must hold at least one element.
        String[] ds = table.getDataSource();
        Name sheetName = this.workbook.workbook.getWorksheets()
                .getNames().get(ds[0]);
        // When the entry is a defined name, the name is written, plus the address of its range
        // with that range's own sheet if it has one; otherwise "=" is prepended and FormulaWrapper
        // turns the entry into a range address.
        if (sheetName != null)
        {
            xmlWriter.writeAttribute("table:name", ds[0]);
            Range range = sheetName.getRange();
            if (range != null)
            {
                xmlWriter
                        .writeAttribute("table:cell-range-address", CellAddressFormatter.formatAreaAddress(
                                range.area, range.getWorksheet().getName(), true, true));
            }
        }
        else
        {
            xmlWriter.writeAttribute("table:cell-range-address",
                    FormulaWrapper.toRangeAddress("=" + ds[0]));
        }
        xmlWriter.writeEndElement();
    }

    private void writeField(XmlWriter xmlWriter, PivotField field, String orientation) throws Exception
    {
        xmlWriter.writeStartElement("table:data-pilot-field");
        // The data layout field is identified by its display name and other fields by their name.
        xmlWriter.writeAttribute("table:source-field-name", field.isDataLayoutField() ? field.getDisplayName()
                : field.getName());
        xmlWriter.writeAttribute("table:orientation", orientation);
        // The data layout field gets a marker attribute instead of a function; fields of fieldType
        // 8 get their consolidation code mapped through functionName.
        if (field.isDataLayoutField())
        {
            xmlWriter.writeAttribute("table:is-data-layout-field", "true");
        }
        else if (field.fieldType == 8)
        {
            xmlWriter.writeAttribute("table:function", functionName(field.getFunction()));
        }
        xmlWriter.writeStartElement("table:data-pilot-level");
        xmlWriter.writeAttribute("table:show-empty", field.getShowAllItems() ? "true"
                : "false");
        // The data layout field's level carries only show-empty.
        if (!field.isDataLayoutField())
        {
            writeSubtotals(xmlWriter, field);
            writeSortInfo(xmlWriter, field);
            writeLayoutInfo(xmlWriter, field);
        }
        xmlWriter.writeEndElement(); // /level
        xmlWriter.writeEndElement(); // /field
    }

    private void writeSubtotals(XmlWriter xmlWriter, PivotField field) throws Exception
    {
        // fieldType 4 writes no subtotals element at all; fieldType 8 and 0 always get a single
        // "auto" entry.
        if (field.fieldType == 4)
        {
            return;
        }
        xmlWriter.writeStartElement("table:data-pilot-subtotals");
        if (field.fieldType == 8 || field.fieldType == 0)
        {
            // Treat these fields as auto subtotal fields.
            writeSubtotal(xmlWriter, "auto");
        }
        else
        {
            // Otherwise one subtotal is written per set bit, in this alphabetical order rather
            // than by bit value; e.g. bits 2 and 4 yield "count" then "sum". With no bit set, the
            // element is empty.
            if (field.getSubtotals(1))
            {
                writeSubtotal(xmlWriter, "auto");
            }
            if (field.getSubtotals(8))
            {
                writeSubtotal(xmlWriter, "average");
            }
            if (field.getSubtotals(4))
            {
                writeSubtotal(xmlWriter, "count");
            }
            if (field.getSubtotals(128))
            {
                writeSubtotal(xmlWriter, "countnums");
            }
            if (field.getSubtotals(16))
            {
                writeSubtotal(xmlWriter, "max");
            }
            if (field.getSubtotals(32))
            {
                writeSubtotal(xmlWriter, "min");
            }
            if (field.getSubtotals(64))
            {
                writeSubtotal(xmlWriter, "product");
            }
            if (field.getSubtotals(256))
            {
                writeSubtotal(xmlWriter, "stdev");
            }
            if (field.getSubtotals(512))
            {
                writeSubtotal(xmlWriter, "stdevp");
            }
            if (field.getSubtotals(2))
            {
                writeSubtotal(xmlWriter, "sum");
            }
            if (field.getSubtotals(1024))
            {
                writeSubtotal(xmlWriter, "var");
            }
            if (field.getSubtotals(2048))
            {
                writeSubtotal(xmlWriter, "varp");
            }
        }
        xmlWriter.writeEndElement();
    }

    private void writeSubtotal(XmlWriter xmlWriter, String function) throws Exception
    {
        xmlWriter.writeStartElement("table:data-pilot-subtotal");
        xmlWriter.writeAttribute("table:function", function);
        xmlWriter.writeEndElement();
    }

    private void writeSortInfo(XmlWriter xmlWriter, PivotField field) throws Exception
    {
        xmlWriter.writeStartElement("table:data-pilot-sort-info");
        // Sort mode is manual when auto sort is off, by name when the auto sort field is -1, and
        // otherwise by the data field at that index.
        if (!field.isAutoSort())
        {
            xmlWriter.writeAttribute("table:sort-mode", "manual");
        }
        else if (field.getAutoSortField() == -1)
        {
            xmlWriter.writeAttribute("table:sort-mode", "name");
        }
        else
        {
            xmlWriter.writeAttribute("table:sort-mode", "data");
            // The index must be valid for currentTable's data fields, which is why writePivotTable
            // sets currentTable first.
            xmlWriter.writeAttribute("table:data-field", currentTable.getDataFields()
                    .get(field.getAutoSortField()).getName());
        }
        xmlWriter.writeAttribute("table:order", field.isAscendSort() ? "ascending"
                : "descending");
        xmlWriter.writeEndElement();
    }

    private void writeLayoutInfo(XmlWriter xmlWriter, PivotField field) throws Exception
    {
        xmlWriter.writeStartElement("table:data-pilot-layout-info");
        String mode = "tabular-layout";
        // fieldType 8 always gets tabular layout and no empty lines; other fields use outline form
        // with subtotals at top or bottom when it is enabled.
        if (field.fieldType != 8 && field.getShowInOutlineForm())
        {
            mode = field.getShowSubtotalAtTop() ? "outline-subtotals-top"
                    : "outline-subtotals-bottom";
        }
        xmlWriter.writeAttribute("table:layout-mode", mode);
        xmlWriter.writeAttribute("table:add-empty-lines", field.fieldType == 8
                || !field.getInsertBlankRow() ? "false" : "true");
        xmlWriter.writeEndElement();
    }

    private static String functionName(int consolidationFunction)
    {
        // Codes 0 to 10 map to ODF function names; any other code falls back to "sum", the same as
        // 0.
        switch (consolidationFunction)
        {
            case 0:
                return "sum";
            case 1:
                return "count";
            case 2:
                return "average";
            case 3:
                return "max";
            case 4:
                return "min";
            case 5:
                return "product";
            case 6:
                return "countnums";
            case 7:
                return "stdev";
            case 8:
                return "stdevp";
            case 9:
                return "var";
            case 10:
                return "varp";
            default:
                return "sum";
        }
    }
}
