package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.collections.StringIndexMap;
import java.util.HashMap;

/**
 * Reads pivot tables in the OpenDocument structure from the XML reader to the workbook.
 */
class PivotTableReader {
    /**
     * Import context whose workbook will be filled with data from the XML reader.
     */
    private OdsImportContext workbook;

    /**
     * This is the table being filled from the current data-pilot-table. It is null when the source
     * was rejected, and then the table's fields are skipped.
     */
    private PivotTable pivotTable;
    /**
     * This maps each auto-sorted field to the name of its sort data field. Names are resolved to
     * indexes in applyAutoSort.
     */
    private HashMap autoSortKeys;
    /**
     * This is the data-layout field of the current table. Its area and settings are copied onto
     * the table's data field once all fields are read.
     */
    private PivotField currentField;

    /**
     * Defines keywords used in this reader in the order used in XML.
     */
    private static final StringIndexMap KEYWORDS = new StringIndexMap(
            // Pivot table
            "name", "target-range-address", "show-filter-button", "buttons", "grand-total", "source-cell-range",
            "data-pilot-field", "none", "row", "column", "source-field-name", "orientation",
            // Field
            "function", "is-data-layout-field", "data-pilot-level",
            // Field sub nodes
            "show-empty", "data-pilot-subtotals", "data-pilot-sort-info",
            "data-pilot-layout-info", "sort-mode", "order", "data-field",
            "layout-mode", "add-empty-lines", "outline-subtotals-top", "outline-subtotals-bottom", "tabular-layout",
            // Extended functions and subtotals
            "data-pilot-subtotal", "average", "sum", "count", "countnums", "max", "min", "product", "stdev", "stdevp", "var", "varp",
            "data", "page");

    PivotTableReader(OdsImportContext workbook) {
        this.workbook = workbook;
        autoSortKeys = new HashMap();
    }

    /**
     * Assigns auto sort keys to corresponding data fields.
     */
    private void applyAutoSort() {
        // A key that matches no data field name leaves the field's auto-sort field unchanged. When
        // several names match, the first one wins.
        for (Object sortedFieldAsObject : autoSortKeys.keySet()) {
            PivotField sortedField = (PivotField) sortedFieldAsObject;

            // get sort key
            String key = (String) autoSortKeys.get(sortedField);

            // find the data field with this name
            for (int i = 0; i < this.pivotTable.getDataFields().getCount(); i++) {
                String fieldId = this.pivotTable.getDataFields().get(i).getName();
                if (StringHelper.areEqual(fieldId, key)) {
                    // This stores the position among the data fields, not the field itself.
                    sortedField.setAutoSortField(i);
                    break;
                }
            }
        }
    }

    /**
     * Reads pivot tables.
     *
     * @param reader Input XML reader, the current node should be {@code <table:data-pilots>}.
     */
    void readPivotTables(XmlReader2 reader) throws Exception {
        //in empty tag
        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }

        //read contents
        reader.readStartElement();

        while (XmlReaderHelper.moveToNextElement(reader)) {
            if ("data-pilot-table".equals(reader.getLocalName())) {
                // Sort keys name data fields that may be declared later in the table, so they are
                // resolved only after the whole table is read.
                readPivotTable(reader);
                applyAutoSort();
                continue;
            }
            reader.skip();
        }

        //if loadOptions is set, need refresh pivot table
        if (workbook.loadOptions.getRefreshPivotTables()) {
            // The refresh runs once, after every table is read, and covers all worksheets.
            workbook.workbook.getWorksheets().refreshPivotTables();
        }
    }

    /**
     * Reads a pivot table.
     *
     * @param reader Input XML reader, the current node should be {@code <table:data-pilot-table>}.
     */
    private void readPivotTable(XmlReader2 reader) throws Exception {
        // initialize default settings
        this.pivotTable = null;
        // This is reset so that a data-layout field from the previous table cannot be copied onto
        // this one at the end.
        this.currentField = null;
        String name = null;
        String targetAddress = null;
        String grandTotal = null;

        //in empty tag
        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }

        //read attributes
        if (reader.hasAttributes()) {
            while (reader.moveToNextAttribute()) {
                // Case numbers are positions in KEYWORDS, so reordering or inserting into that
                // list changes the meaning of every switch in this class.
                switch (KEYWORDS.indexOf(reader.getLocalName())) {
                    case 0: // name
                        name = reader.readValue();
                        break;
                    case 1: // target-range-address
                        targetAddress = reader.readValue();
                        break;
                    case 2: // show-filter-button
                        // show-filter-button and buttons are read only to move past them; their
                        // values are not used.
                        reader.readBoolean(false);
                        break;
                    case 3: // buttons
                        reader.readValue();
                        break;
                    case 4: // grand-total
                        grandTotal = reader.readValue();
                        break;
                }
            }

            // This returns from the attributes to the element, so that isEmptyElement and
            // readStartElement apply to the element itself.
            reader.moveToElement();
        }

        //in empty tag
        if (reader.isEmptyElement()) {
            // A table with attributes but no child elements creates no pivot table.
            reader.skip();
            return;
        }

        //read contents
        reader.readStartElement();

        while (XmlReaderHelper.moveToNextElement(reader)) {
            switch (KEYWORDS.indexOf(reader.getLocalName())) {
                case 5: // source-cell-range
                    String cellRange = reader.getAttribute("cell-range-address", null);
                    reader.skip();

                    //source range address not specified
                    if (StringHelper.isNullOrEmpty(cellRange)) {
                        pivotTable = null;
                        break;
                    }

                    //parse source range address and target range address
                    Range[] ranges = CellAddressFormatter.parseRanges(cellRange, workbook, null, null);
                    Range[] targetRanges = CellAddressFormatter.parseRanges(targetAddress, workbook, null, null);

                    //the address not contain any ranges
                    if (ranges == null || targetRanges == null) {
                        pivotTable = null;
                        break;
                    }

                    // Only the first parsed range of each address is used.
                    CellArea area = ranges[0].cellArea;

                    Worksheet targetWorksheet = targetRanges[0].getWorksheet();

                    // the source range must lie within the data and have more than one row
                    if (area.EndColumn > ranges[0].cells.getMaxDataColumn() || area.StartRow == area.EndRow) {
                        pivotTable = null;
                        break;
                    }

                    //the header of the pivot table is read from the first row of the range
                    boolean legalHeader = true;
                    // Every header cell from StartColumn to EndColumn must exist and have
                    // non-empty text, otherwise the table is rejected.
                    Row headerRow = ranges[0].cells.getRows().get(area.StartRow);

                    //an empty header cell makes the header illegal
                    for (int i = area.StartColumn; i <= area.EndColumn; i++) {
                        Cell headerCell = headerRow.getCellOrNull(i);
                        if (headerCell == null) {
                            legalHeader = false;
                            break;
                        }

                        if (StringHelper.isNullOrEmpty(headerCell.getStringValue())) {
                            legalHeader = false;
                            break;
                        }
                    }

                    //header not found, such pivot table should not be created
                    if (!legalHeader) {
                        pivotTable = null;
                        break;
                    }

                    // The table is placed at the first row and column of the target range and
                    // named from the name attribute.
                    int tableIndex = targetWorksheet.getPivotTables().add(ranges[0].getRefersTo(),
                            targetRanges[0].getFirstRow(),
                            targetRanges[0].getFirstColumn(),
                            name);
                    pivotTable = targetWorksheet.pivotTables.get(tableIndex);

                    // Grand total settings
                    if (grandTotal != null) {
                        // A value of row turns off only the row grand total, and column turns off
                        // only the column one. None turns off both. Any other value keeps both
                        // totals as created.
                        switch (KEYWORDS.indexOf(grandTotal)) {
                            case 8: // row
                                pivotTable.setRowGrand(false);
                                break;
                            case 9: // column
                                pivotTable.setColumnGrand(false);
                                break;
                            case 7: // none
                                pivotTable.setRowGrand(false);
                                pivotTable.setColumnGrand(false);
                                break;
                        }
                    }
                    break;
                // Fields are read only for a table that was created; the fields of a rejected
                // table are skipped.
                case 6: // data-pilot-field
                    if (pivotTable != null) {
                        readDataField(reader);
                    } else {
                        reader.skip();
                    }
                    break;
                default:
                    reader.skip();
                    break;
            }
        }

        // if there is only data field and not other fields, add data field to collection, add for mixed name
        if (pivotTable != null && this.currentField != null && pivotTable.getDataField() != null) {
            // This runs after all fields are read, so the data-layout field's area, name and
            // show-empty setting apply wherever it appears among the fields. It is skipped when
            // the table has no data field.
            pivotTable.addFieldToArea(currentField.fieldArea, pivotTable.getDataField());
            pivotTable.getDataField().setDisplayName(currentField.getName());
            pivotTable.getDataField().setShowAllItems(currentField.getShowAllItems());
        }
    }

    /**
     * Reads a pivot table field.
     *
     * @param reader Input XML reader, the current node should be {@code <table:data-pilot-field>}.
     */
    private void readDataField(XmlReader2 reader) throws Exception {
        // invalidate field options of the ignored pivot table
        if (this.pivotTable == null) {
            reader.skip();
            return;
        }

        // 0 means no area. An unrecognised orientation also yields 0, so such a field is never
        // added to an area.
        int axis = 0;
        PivotField field = null;
        String function = null;
        String sourceFieldName = null;
        boolean isDataLayoutField = false;

        // read attributes
        if (reader.hasAttributes()) {
            while (reader.moveToNextAttribute()) {
                switch (KEYWORDS.indexOf(reader.getLocalName())) {
                    case 10: // source-field-name
                        sourceFieldName = reader.readValue();
                        // The field is looked up by name among the base fields. An unknown name
                        // leaves it null, and the element is then skipped.
                        field = this.pivotTable.getBaseFields().get(sourceFieldName);
                        break;
                    case 11: // orientation
                        axis = parseAxis(reader.getValue());
                        break;
                    case 12: // function
                        function = reader.readValue();
                        break;
                    case 13: // is-data-layout-field
                        isDataLayoutField = reader.readBoolean(false);
                        break;
                }
            }

            reader.moveToElement();
        }

        // read field data options for the summary data field
        if (isDataLayoutField) {
            // The data-layout field is created rather than looked up, and it replaces any base
            // field found by name. A second data-layout field in the same table replaces
            // currentField.
            field = this.currentField = new PivotField(this.pivotTable, this.pivotTable.getDataFields());
            field.baseIndex = -2;
            field.setDisplayName(sourceFieldName);
        }

        // skip not found fields
        if (field == null) {
            reader.skip();
            return;
        }

        // add the field to the selected axis
        if (field == this.currentField) {
            // The data-layout field only records its area here; it is added to that area at the
            // end of readPivotTable.
            this.currentField.fieldArea = axis;
        } else if (axis != 0) {
            this.pivotTable.addFieldToArea(axis, field);
        }

        // extended function
        if (function != null && !"auto".equals(function) && !"none".equals(function)) {
            field.setFunction(parseFunction(function));
        }

        // in empty tag
        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }

        // read contents
        reader.readStartElement();

        while (XmlReaderHelper.moveToNextElement(reader)) {
            switch (KEYWORDS.indexOf(reader.getLocalName())) {
                case 14: // data-pilot-level
                    // Only data-pilot-level children carry settings; any other child is skipped.
                    readFieldSettings(reader, field);
                    break;
                default:
                    reader.skip();
                    break;
            }
        }
    }

    /**
     * Reads field settings.
     *
     * @param reader Input XML reader, the current node should be {@code <table:data-pilot-level>}.
     */
    private void readFieldSettings(XmlReader2 reader, PivotField field) throws Exception {
        // read attributes
        if (reader.hasAttributes()) {
            while (reader.moveToNextAttribute()) {
                switch (KEYWORDS.indexOf(reader.getLocalName())) {
                    case 15: // show-empty
                        // Only show-empty is read here; other attributes of the level are ignored.
                        field.setShowAllItems(reader.readBoolean(true));
                        break;
                }
            }

            reader.moveToElement();
        }

        // in empty tag
        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }

        // Subtotals, sort info and layout info are each applied to the same field as they are met.
        reader.readStartElement();

        while (XmlReaderHelper.moveToNextElement(reader)) {
            switch (KEYWORDS.indexOf(reader.getLocalName())) {
                case 16: // data-pilot-subtotals
                    readFieldSubtotals(reader, field);
                    break;
                case 17: // data-pilot-sort-info
                    readFieldAutoSort(reader, field);
                    break;
                case 18: // data-pilot-layout-info
                    readFieldOutline(reader, field);
                    break;
                default:
                    reader.skip();
                    break;
            }
        }
    }

    /**
     * Reads information about field subtotals.
     *
     * @param reader Input XML reader, the current node should be {@code <table:data-pilot-subtotals>}.
     */
    private void readFieldSubtotals(XmlReader2 reader, PivotField field) throws Exception {
        // in empty tag
        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }

        reader.readStartElement();

        while (XmlReaderHelper.moveToNextElement(reader)) {
            switch (KEYWORDS.indexOf(reader.getLocalName())) {
                // Each listed subtotal function switches on its own flag. The reader.skip after
                // the switch consumes every child, whether matched or not, so the loop always
                // advances.
                case 27: // data-pilot-subtotal
                    String function = reader.getAttribute("function", null);
                    if (function != null && !"auto".equals(function)) {
                        // skip none subtotal
                        int subtotalFlag = parseSubtotalFlag(function);
                        // none and unrecognised names map to 1, which is never set.
                        if (subtotalFlag != 1) {
                            field.setSubtotals(subtotalFlag, true);
                        }
                    }
                    break;
            }

            // skip to end of node
            reader.skip();
        }
    }

    /**
     * Parses a data field function.
     *
     * @param function Function name
     * @return Function code in the pivot table model
     */
    private static int parseFunction(String function) {
        // These are ordinal function codes, with sum at 0, average at 2 and varp at 10. They
        // differ from the subtotal bit flags, and unknown names fall back to sum.
        switch (KEYWORDS.indexOf(function)) {
            case 28: // average
                return 2;
            case 29: // sum
                return 0;
            case 30: // count
                return 1;
            case 31: // countnums
                return 6;
            case 32: // max
                return 3;
            case 33: // min
                return 4;
            case 34: // product
                return 5;
            case 35: // stdev
                return 7;
            case 36: // stdevp
                return 8;
            case 37: // var
                return 9;
            case 38: // varp
                return 10;
            default:
                return 0;
        }
    }

    /**
     * Parses a subtotal function to a subtotal flag.
     *
     * @param function Subtotal function name
     * @return Subtotal function code in the pivot table model
     */
    private static int parseSubtotalFlag(String function) {
        // Each subtotal is a separate bit, from sum at 2 through average at 8 up to varp at 2048.
        // The value 1 is returned for anything else and is treated by the caller as no subtotal.
        switch (KEYWORDS.indexOf(function)) {
            case 28: // average
                return 8;
            case 29: // sum
                return 2;
            case 30: // count
                return 4;
            case 31: // countnums
                return 128;
            case 32: // max
                return 16;
            case 33: // min
                return 32;
            case 34: // product
                return 64;
            case 35: // stdev
                return 256;
            case 36: // stdevp
                return 512;
            case 37: // var
                return 1024;
            case 38: // varp
                return 2048;
            default:
                return 1;
        }
    }

    /**
     * Parses a field orientation to an area code of the pivot table model.
     *
     * @param orientation Orientation name
     * @return Area code, 0 if the orientation is not recognized
     */
    private static int parseAxis(String orientation) {
        // Area codes are bit values: row 1, column 2, page 4 and data 8.
        switch (KEYWORDS.indexOf(orientation)) {
            case 8: // row
                return 1;
            case 9: // column
                return 2;
            case 39: // data
                return 8;
            case 40: // page
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Reads an auto sort setting.
     *
     * @param reader Input XML reader, the current node should be {@code <table:data-pilot-sort-info>}.
     */
    private void readFieldAutoSort(XmlReader2 reader, PivotField field) throws Exception {
        // auto sort key
        String sortMode = null;
        String order = null;
        String dataField = null;

        // read attributes
        if (reader.hasAttributes()) {
            while (reader.moveToNextAttribute()) {
                switch (KEYWORDS.indexOf(reader.getLocalName())) {
                    case 19: // sort-mode
                        sortMode = reader.readValue();
                        break;
                    case 20: // order
                        order = reader.readValue();
                        break;
                    case 21: // data-field
                        dataField = reader.readValue();
                        break;
                }
            }

            reader.moveToElement();
        }

        // apply to field
        if ("manual".equals(sortMode)) {
            field.setAutoSort(false);
        } else {
            // The data-field name is stored even when it is null. A later sort-info for the same
            // field replaces the stored name.
            field.setAutoSort(true);
            // Without an order attribute, the field keeps its current ascending setting.
            if (order != null) {
                field.setAscendSort("ascending".equals(order));
            }

            // auto sort key
            this.autoSortKeys.put(field, dataField);
        }

        // skip rest of node
        reader.skip();
    }

    /**
     * Reads settings of the field outline.
     *
     * @param reader Input XML reader, the current node should be {@code <table:data-pilot-layout-info>}.
     */
    private void readFieldOutline(XmlReader2 reader, PivotField field) throws Exception {
        // read attributes
        if (reader.hasAttributes()) {
            while (reader.moveToNextAttribute()) {
                switch (KEYWORDS.indexOf(reader.getLocalName())) {
                    case 22: // layout-mode
                        // An unrecognised layout mode changes nothing. Tabular layout leaves the
                        // subtotal position as it was.
                        switch (KEYWORDS.indexOf(reader.getValue())) {
                            case 24: // outline-subtotals-top
                                field.setShowInOutlineForm(true);
                                field.setShowSubtotalAtTop(true);
                                break;

                            case 25: // outline-subtotals-bottom
                                field.setShowInOutlineForm(true);
                                field.setShowSubtotalAtTop(false);
                                break;

                            case 26: // tabular-layout
                                field.setShowInOutlineForm(false);
                                break;
                        }
                        break;
                    case 23: // add-empty-lines
                        field.setInsertBlankRow(reader.readBoolean(true));
                        break;
                }
            }

            // This goes back to the element so that the following skip consumes it together with
            // any children.
            reader.moveToElement();
        }

        // skip the rest of the node
        reader.skip();
    }
}
