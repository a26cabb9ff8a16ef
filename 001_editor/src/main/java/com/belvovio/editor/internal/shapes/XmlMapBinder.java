/*
 * Binds XML data, read through an XmlMapLookup built from a schema source, to a workbook's XML
 * maps, tables and mapped cells. bind looks for maps whose qualified root name equals the lookup's
 * root name. With none, it creates a new map and fills a new table at the given row and column
 * through writeTable. With one, or with the one findMatchingMap finds at that location, it
 * connects the map to a data connection and refreshes every sheet through syncAll. loadMappings
 * must run first, because the writing, counting and update methods all read the field groups and
 * positions it fills.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.c.CellsHelper;
import com.belvovio.editor.internal.shapes.common.dates.DateTimeParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.compat.system.ValueConverter;
import com.belvovio.editor.internal.shapes.compat.system.collections.EntryIterator;
import com.belvovio.editor.internal.shapes.compat.system.collections.ListIterators;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.shapes.compat.system.globalization.CollationSettings;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

@SuppressWarnings("unchecked")
class XmlMapBinder {

    private Workbook workbook;
    private Worksheet worksheet;
    private int rowIndex;
    private int columnIndex;
    private XmlMapCollection xmlMaps;
    private XmlMapLookup lookup;
    /**
     * Maps a group path to its list of DrawingRecord fields; each field holds a label, a visible
     * flag, a type text and its items. It stays null until loadMappings runs.
     */
    private HashMap groupedColumns = null;
    /**
     * Maps a group path to an Integer display position; groups are written in ascending position
     * order.
     */
    private HashMap positions = null;
    private static final String defaultAttribute = XmlMapLookup.DEFAULT_ATTRIBUTE;

    XmlMapBinder(InputStreamSource schema, Workbook workbook, Worksheet worksheet, int rowIndex, int columnIndex) {
        this.workbook = workbook;
        this.worksheet = worksheet;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.xmlMaps = workbook.getWorksheets().getXmlMaps();
        // The lookup is built from the given schema source together with the schemas the workbook
        // already holds.
        this.lookup = new XmlMapLookup(schema, xmlMaps.getSchemas());
    }

    /**
     * Does nothing when the lookup reports that it did not load. With several candidate maps and
     * no match at the anchor location, nothing is bound.
     */
    public void bind(String name) throws Exception {
        if (!lookup.isLoaded()) {
            return;
        }
        String rootName = lookup.getRootName();

        ArrayList matches = new ArrayList();

        for (XmlMap matchMap : (Iterable<XmlMap>) xmlMaps) {
            if (matchMap.getQualifiedRootName().equals(rootName)) {
                ListUtil.add(matches, matchMap);
            }
        }

        // Runs before the branch because each of the three outcomes reads groupedColumns and
        // positions.
        this.loadMappings();

        if (matches.size() == 0) {
            //no mapping found: create new list object
            this.createListObject(name);
        }
        else if (matches.size() == 1) {
            //one mapping found: add connection to that one
            this.bindConnection((XmlMap)matches.get(0), name);
        }
        else {
            //multiple mappings would match: look for one with list object or mapped cell at the location
            XmlMap bestMatch = findMatchingMap(matches, worksheet, rowIndex, columnIndex);
            if (bestMatch != null) {
                this.bindConnection(bestMatch, name);
            }
        }
    }

    private void loadMappings() throws Exception {
        groupedColumns = lookup.getFieldGroups();
        positions = lookup.getPositions();
    }

    /**
     * A map that already has a binding keeps its connection id and only has that connection
     * updated with the name. Otherwise a new connection is added, and the binding takes that
     * connection's id field rather than the index that add returned.
     */
    private void bindConnection(XmlMap map, String name) throws Exception {
        int connID;
        if (map.getDataBinding() != null) {
            connID = map.getDataBinding().getConnectionId();
            workbook.getDataConnections().update(connID, name);
        }
        else {
            connID = workbook.getDataConnections().add(name);
            int id = workbook.getDataConnections().get(connID).id;
            map.setDataBinding(new XmlDataBinding(workbook.getWorksheets(), map));
            map.getDataBinding().setConnectionId(id);
            map.getDataBinding().setConnected(true);
        }
        syncAll(map, workbook.getWorksheets());
    }

    /**
     * Reads the new map's data binding without a null check, so it relies on xmlMaps.add giving
     * the map one. The new table is anchored at rowIndex and columnIndex.
     */
    private void createListObject(String name) throws Exception {
        //creates new map and corresponding list object
        int idx;
        idx = xmlMaps.add(name, lookup);
        XmlMap map = xmlMaps.get(idx);

        //add a list object to the target worksheet
        idx = worksheet.getListObjects().addBlank();
        ListObject list = worksheet.getListObjects().get(idx);

        //link list object to map
        list.linkConnection(map.getDataBinding().getConnectionId());

        //write values
        this.writeTable(map, list);
    }

    /**
     * Lays out the header at rowIndex and the data from the row below, one column per field, with
     * groups in position order. A field with several items fills consecutive rows from a block
     * offset: hidden fields start at startedRows and visible ones at lastStartedRows. After a
     * group whose longest hidden field has more than one item, startedRows advances by that
     * length. Example: group A has a hidden field of 3 items and group B a hidden field of 2. A
     * writes at offsets 0 to 2, then startedRows becomes 3, so B writes at offsets 3 to 4.
     */
    void writeTable(XmlMap map, ListObject list) throws Exception {
        // write headings and data
        Object value = null;
        // Passing null counts every group and field, since a new table has no bindings yet.
        int rowCount = this.countRows(null);
        int startRow = rowIndex + 1;
        int columnCount = 0;
        int colIdx = columnIndex;

        ArrayList positionValues = new ArrayList(positions.values());
        ArrayList displayOrder = new ArrayList();
        // Sorting the values and then scanning every entry for each value turns the map into a key
        // list ordered by position. A position shared by n paths occurs n times in the sorted
        // list, so each of those paths is appended n times.
        Collections.sort(positionValues);

        // match paths to column positions
        for (Object position : positionValues) {
            EntryIterator paths = ListIterators.mapEntries(positions);
            while (paths.moveNext()) {
                // The right operand is a primitive int, so the Integer is unboxed and compared by
                // value, not by reference.
                if ((Integer)position == ((Integer) paths.getValue()).intValue()) {
                    ListUtil.add(displayOrder, paths.getKey());
                }
            }
        }

        int maxExtraItems = 0, startedRows = 0, lastStartedRows = 0;

        for (int i = 0; i < displayOrder.size(); i++) {
            String group = (String)displayOrder.get(i);
            ArrayList columns = (ArrayList)groupedColumns.get(group);
            // A group with no fields still gets one empty column, named after the last segment of
            // its path.
            if (columns.size() == 0) {
                // empty group
                createColumn(map, list, group, columnCount, null);
                ++columnCount;
                ++colIdx;
            }

            // create all columns in group
            maxExtraItems = 0;
            for (int j = 0; j < columns.size(); j++) {
                DrawingRecord col = (DrawingRecord)columns.get(j);
                createColumn(map, list, group, columnCount, col);

                // write data
                ArrayList items = col.items;

                // Only hidden fields set the group's block height; visible fields never move
                // startedRows.
                if (maxExtraItems < items.size() && !col.visible) {
                    maxExtraItems = items.size();
                }

                if (items.size() > 1) {
                    // write each item from field to its own row
                    int startFromExtras = col.visible ? lastStartedRows : startedRows;
                    for (int q = 0; q < items.size(); q++) {
                        value = items.get(q);
                        worksheet.getCells().get(startRow + startFromExtras + q, colIdx).putValue(value);
                    }
                } else {
                    // write same single item to each row
                    for (int q = 0; q < rowCount; q++) {
                        worksheet.getCells().get(startRow + q, colIdx).putValue(items.get(0));
                    }
                }
                ++columnCount;
                ++colIdx;
            }

            if (maxExtraItems > 1) {
                lastStartedRows = startedRows;
                startedRows += maxExtraItems;
            }
        }
        // add header row
        for (int i = 0; i < list.getListColumns().getCount(); i++) {
            worksheet.getCells().get(rowIndex, i + columnIndex).putValue(list.getListColumns().get(i).getName());
        }

        list.setStartRowIndex(rowIndex);
        list.setStartColumnIndex(columnIndex);
        // The header sits at rowIndex, so rowCount data rows end at rowIndex + rowCount. With
        // rowCount 0, toRangeAddress still adds one row.
        list.setEndRowIndex(rowIndex + rowCount); //don't count header
        list.setEndColumnIndex(columnIndex + list.getListColumns().getCount() - 1);

        list.getRangeInfo().setAddress(toRangeAddress(list), false);

        list.setTableStyleType(23);
        list.sourceType = 2;

        // auto fit columns
        worksheet.autoFitColumns(list.getStartRow(), list.getStartColumn(), list.getEndRow(), list.getEndColumn());
    }

    /**
     * Returns the number of data rows as the larger of two figures: the most items in any counted
     * field, and the sum of each group's longest hidden field where that length exceeds 1.
     * Example: group A has a hidden field of 3 and a visible field of 1, and group B a hidden
     * field of 2; count is 3, extras is 5, so 5 is returned. With bindings set, only groups
     * present as keys and fields whose label matches a ColumnBinding name are counted.
     */
    private int countRows(HashMap bindings) {
        int count = 0;
        int extras = 0;
        // sort groups lexicographically
        ArrayList names = new ArrayList(groupedColumns.keySet());
        Collections.sort(names);

        for (int g = 0; g < names.size(); g++) {
            String groupName = (String)names.get(g);

            // ignore unmapped groups
            if (bindings != null && !bindings.containsKey(groupName)) {
                continue;
            }

            ArrayList items = (ArrayList)groupedColumns.get(groupName);

            // get maximum number of items in column group
            int maxItems = 0;
            for (int i = 0; i < items.size(); i++) {
                DrawingRecord col = (DrawingRecord)items.get(i);
                // count is never below maxItems, so a field no longer than the group's current
                // hidden maximum cannot raise either value and is skipped.
                if (maxItems < col.items.size()) {
                    // ignore unmapped columns
                    boolean found = false;
                    if (bindings != null) {
                        ArrayList mappedCols = (ArrayList)bindings.get(groupName);
                        for (ColumnBinding mc : (ArrayList<ColumnBinding>)mappedCols) {
                            if (col.label.equals(mc.name)) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            continue;
                        }
                    }
                    if (!col.visible) {
                        maxItems = col.items.size(); // column with longest items determines additional row count
                    }
                    if (count < col.items.size()) {
                        count = col.items.size(); // single column will determine minimum row count
                    }
                }
            }

            // Groups whose longest hidden field has one item or none add no extra rows.
            if (maxItems > 1) {
                extras += maxItems;
            }
        }
        return Math.max(extras, count);
    }

    /**
     * Appends the new column after the table's existing columns.
     */
    static ListColumn createColumn(XmlMap map, ListObject list, String name, int index, DrawingRecord col) {
        return createColumn(map, list, name, index, col, list.getListColumns().getCount());
    }

    /**
     * Here max is the group path and col is the column's index. A hidden field with a non-empty
     * label names the column after that label and maps it to path + "/@" + label. Any other case
     * uses the last path segment and the path itself. A taken name gets a numeric suffix starting
     * at 2: with "id" and "id2" present, the loop produces "id3". The mapped name keeps the name
     * without the suffix.
     */
    static ListColumn createColumn(XmlMap map, ListObject list, String max, int col, DrawingRecord field, int insertAt) {
        String min = null, name = null;
        //table/column names must be unique
        if (field != null && field.label.length() > 0 && !field.visible) {
            name = field.label;
            min = field.label;
            max += "/@" + field.label;
        } else {
            name = max.substring(max.lastIndexOf("/") + 1);
            min = name;
        }
        int x = 0;
        String templ = min;
        while (list.getListColumns().get(min) != null) {
            x++;
            min = templ + (x + 1);
        }
        ListColumn listCol = new ListColumn(list.getListColumns(), min, col);
        listCol.setMappedName(name);

        listCol.setXmlColumnProperty(new XmlColumnProperty());
        listCol.getXmlColumnProperty().setMapId(map.getId());

        // Only the exact type text "xsd:integer" gets type 8, which convertValue parses as an int;
        // everything else gets 1 and stays text.
        if (field != null && field.text != null && "xsd:integer".equals(field.text)) {
            listCol.getXmlColumnProperty().setDataType(8);
        } else {
            listCol.getXmlColumnProperty().setDataType(1);
        }

        listCol.getXmlColumnProperty().setXPath(max);
        list.getListColumns().insert(insertAt, listCol);
        return listCol;
    }

    /**
     * Builds the table's address from its bounds. A table whose start and end rows are equal is
     * widened by one row: start row 4 and end row 4 give an area ending at row 5, so the header
     * has a data row under it.
     */
    static String toRangeAddress(ListObject list) {
        CellArea sizes = new CellArea();
        sizes.StartRow = list.getStartRow();
        sizes.StartColumn = list.getStartColumn();
        sizes.EndRow = list.getEndRow();

        // a range with a single row is extended by one row
        if (list.getEndRow() - list.getStartRow() == 0) {
            ++sizes.EndRow;
        }
        sizes.EndColumn = list.getEndColumn();
        return sizes.toAddress();
    }

    /**
     * Tables are refreshed before single mapped cells; both passes read the field groups loaded by
     * bind.
     */
    private void syncAll(XmlMap map, WorksheetCollection sheets) throws Exception {
        updateTables(map, sheets);
        updateMappedCells(map, sheets);
    }

    private void updateMappedCells(XmlMap map, WorksheetCollection worksheets) throws Exception {
        XmlColumnProperty mapData;
        String path;
        String attribute;
        int backslash;
        Cell cell;
        ArrayList<DrawingRecord> values;

        for (Worksheet sh : (Iterable<Worksheet>) worksheets) {
            for (CellRangeReference cellMap : (Iterable<CellRangeReference>) sh.getCellReferences()) {
                if (cellMap.getShared() == null || cellMap.getShared().getXmlColumnProperty() == null) {
                    // skip cells with missing data
                    continue;
                }
                mapData = cellMap.getShared().getXmlColumnProperty();
                if (mapData.getMapId() != map.getId()) {
                    // skip if mapped to different map
                    continue;
                }
                backslash = mapData.getXPath().lastIndexOf("/@");
                if (backslash >= 0) {
                    path = mapData.getXPath().substring(0, backslash);
                    attribute = mapData.getXPath().substring(backslash + 2);
                } else {
                    path = mapData.getXPath();
                    attribute = defaultAttribute;
                }

                cell = sh.getCells().get(cellMap.getAreaName());
                // ensure XML value replaces cell value
                cell.putValue((String)null);
                cellMap.setColumn(map.getDataBinding().getConnectionId());

                // find cell content
                values = (ArrayList<DrawingRecord>)groupedColumns.get(path);
                if (values == null || values.size() <= 0) {
                    continue;
                }

                // Every field whose label matches writes to the same cell, so the last match wins.
                for (DrawingRecord field : values) {
                    if (StringHelper.areEqual(field.label, attribute)) {
                        if (field.items.size() > 0) {
                            cell.putValue(convertValue((String) field.items.get(0), mapData.getDataType()));
                            applyNumberFormat(cell, mapData.getDataType());

                            // Only maps flagged hidden trigger the single-cell autofit.
                            if (map.isHidden()) {
                                AutoFitterOptions opts = new AutoFitterOptions();
                                opts.forSingleCell = true;
                                opts.setIgnoreHidden(true);
                                //auto fit single cell
                                sh.autoFitColumns(cell.getRow(), cell.getColumn(), cell.getRow(), cell.getColumn(), opts);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshes each table on every sheet whose XML-mapped columns all belong to this map, with at
     * least one such column; columns without an XML property are ignored. The first column mapped
     * elsewhere stops the scan and skips the table. Data rows are cleared, rows are counted from
     * the bound fields only, and rows are inserted if the new data would run into occupied cells.
     * Then the table is resized and refilled with the same block layout as writeTable.
     */
    private void updateTables(XmlMap map, WorksheetCollection sources) throws Exception {
        XmlColumnProperty mapData;
        String path;
        String attribute;
        boolean unique;
        int backslash;
        AbstractGridCursor rows;
        IntStack cols;
        CellCoordinates coords;
        int firstColumn;
        CellRow row;

        for (Worksheet wksheet : (Iterable<Worksheet>) sources) {
            for (ListObject list : (Iterable<ListObject>) wksheet.getListObjects()) {
                unique = false;
                for (ListColumn col : (Iterable<ListColumn>) list.getListColumns()) {
                    if (col.getXmlColumnProperty() == null) {
                        continue;
                    }
                    if (col.getXmlColumnProperty().getMapId() != map.getId()) {
                        unique = false;
                        break;
                    } else {
                        unique = true;
                    }
                }
                if (unique) {
                    // match field names to list columns
                    HashMap map2 = new HashMap();
                    for (int i = 0; i < list.getListColumns().getCount(); i++) {
                        ListColumn col = list.getListColumns().get(i);
                        if (col.getXmlColumnProperty() == null) {
                            continue;
                        }
                        mapData = col.getXmlColumnProperty();
                        backslash  = mapData.getXPath().lastIndexOf("/@");
                        if (backslash >= 0) {
                            path = mapData.getXPath().substring(0, backslash);
                            attribute = mapData.getXPath().substring(backslash + 2);
                        } else {
                            path = mapData.getXPath();
                            attribute = defaultAttribute;
                        }

                        if (map2.get(path) == null) {
                            map2.put(path, new ArrayList());
                        }

                        ListUtil.add((ArrayList)map2.get(path), new ColumnBinding(col, attribute, i));
                    }

                    int linkedRows = countRows(map2);

                    //clear existing data rows
                    wksheet.getCells().clearContents(list.getStartRow() + 1, list.getStartColumn(), list.getEndRow(), list.getEndColumn());

                    // check for cell collisions and insert as much rows as needed
                    int collisionIndex = -1;
                    // Only runs when the data would extend past the current end row. It scans the
                    // rows from just after the end down to the last needed row, within the table's
                    // columns. The first cell whose type code is not 3 marks the collision row.
                    if (list.getStartRow() + linkedRows > list.getEndRow()) {
                        rows = wksheet.getCells().getRows().rowData.iterate((list.getEndRow() + 1), list.getStartRow() + linkedRows, false);
                        coords = new CellCoordinates();
                        outerLoop:
                        while(rows.moveNext()) {
                            row = rows.current();
                            cols = row.getColumns(list.getStartColumn(), list.getEndColumn(), false);
                            if (cols != null) {
                                while(true) {
                                    firstColumn = cols.pop();
                                    if (firstColumn < 0) {
                                        break;
                                    }
                                    if (row.getCell(firstColumn, coords, 7).getType() != 3) {
                                        collisionIndex = row.getRowIndex();
                                        break outerLoop;
                                    }
                                }
                            }
                        }
                    }

                    // collisionIndex is -1 if there is no collision
                    if (collisionIndex > -1) {
                        // Inserts enough rows at the collision to push the occupied content past
                        // the new data. Example: start row 0 and 5 linked rows with a collision at
                        // row 4 give 0 + 5 - 4 + 1 = 2 rows.
                        wksheet.getCells().insertRows(collisionIndex, (list.getStartRow() + linkedRows - collisionIndex) + 1, true);
                    }

                    // link list object to map
                    list.linkConnection(map.getDataBinding().getConnectionId());

                    TableOptions options = new TableOptions();
                    options.hasHeaderRow = list.getShowHeaderRow();
                    options.preserveColumns = true;

                    // With nothing linked, the table still keeps one data row below its start row.
                    list.resize(list.getStartRow(), list.getStartColumn(),
                                 list.getStartRow() + (linkedRows > 0 ? linkedRows : 1),
                                 list.getEndColumn(), options);

                    list.getRangeInfo().setAddress(toRangeAddress(list), false);

                    // insert data
                    if (linkedRows > 0) {
                        Object value = null;
                        int startRow = list.getStartRow() + 1;
                        int startColumn = list.getStartColumn();
                        ArrayList displayOrder = new ArrayList();
                        ArrayList positionValues = new ArrayList(positions.values());
                        Collections.sort(positionValues);

                        // match paths to column positions
                        for (Object position : positionValues) {
                            EntryIterator paths = ListIterators.mapEntries(positions);
                            while (paths.moveNext()) {
                                if ((Integer)position == ((Integer)paths.getValue()).intValue()) {
                                    ListUtil.add(displayOrder, paths.getKey());
                                }
                            }
                        }

                        int maxItems = 0, startedRows = 0, lastStartedRows = 0;

                        for (int g = 0; g < displayOrder.size(); g++) {
                            String groupKey = (String)displayOrder.get(g);
                            ArrayList fields = (ArrayList)map2.get(groupKey);
                            if (fields == null) {
                                // skip groups without list columns
                                continue;
                            }

                            ArrayList cols2 = (ArrayList)groupedColumns.get(groupKey);
                            maxItems = 0;

                            for (int j = 0; j < cols2.size(); j++) {
                                DrawingRecord field = (DrawingRecord)cols2.get(j);

                                // find the list column bound to this field
                                ColumnBinding columnData = null;
                                for (ColumnBinding fieldData : (ArrayList<ColumnBinding>)fields) {
                                    if (field.label.equals(fieldData.name)) {
                                        columnData = fieldData;
                                        break;
                                    }
                                }

                                if (columnData == null) {
                                    continue;
                                }
                                // get all mapped values
                                ArrayList items = field.items;

                                if (maxItems < items.size() && !field.visible) {
                                    maxItems = items.size();
                                }

                                ListColumn listCol = (ListColumn)columnData.column;
                                int listCol2 = startColumn + columnData.index;

                                if (items.size() > 1) {
                                    // write each item from field to its own row
                                    int startFrom1Extras = field.visible ? lastStartedRows : startedRows;
                                    for (int q = 0; q < items.size(); q++) {
                                        Cell cell = (Cell)wksheet.getCells().get(startRow + startFrom1Extras + q, listCol2);
                                        cell.putValue(convertValue((String) items.get(q), listCol.getXmlColumnProperty().getDataType()));
                                        applyNumberFormat(cell, listCol.getXmlColumnProperty().getDataType());
                                    }
                                } else if (items.size() == 1) { 
                                    // write single item to each row
                                    value = convertValue((String) items.get(0), listCol.getXmlColumnProperty().getDataType());
                                    for (int q = 0; q < linkedRows; q++) {
                                        Cell cell = (Cell)wksheet.getCells().get(startRow + q, listCol2);
                                        cell.putValue(value);
                                        applyNumberFormat(cell, listCol.getXmlColumnProperty().getDataType());
                                    }
                                }
                            }
                            if (maxItems > 1) {
                                lastStartedRows = startedRows;
                                startedRows += maxItems;
                            }
                        }
                    }
                    // autofit the table columns
                    if (map.isHidden()) {
                        AutoFitterOptions opts = new AutoFitterOptions();
                        opts.setIgnoreHidden(true);
                        wksheet.autoFitColumns(list.getStartRow(), list.getStartColumn(), list.getEndRow(), list.getEndColumn(), opts);
                    }
                }
            }
        }
    }

    /**
     * Converts by data type code: 8 to 14 through parseInt, 19 to 21 through parseNumber, 22
     * through parseDecimal, and 24 and 26 through DateTimeParser. Other codes keep the string. A
     * parse that throws also keeps the string, so "12a" in an integer column is written as text. A
     * null item returns null.
     */
    private static Object convertValue(String item, int type) {
        if (item == null) {
            return null;
        }
        Object val = null;

        try {
            switch (type) {
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    val = parseInt(item);
                    break;
                case 19:
                case 20:
                case 21:
                    val = NumberFormatter2.parseNumber(item);
                    break;
                case 22:
                    val = NumberFormatter2.parseDecimal(item);
                    break;
                case 24:
                case 26:
                    val = DateTimeParser.parse(item);
                    break;
                default:
                    val = item;
                    break;
            }
        } catch (Exception ex) {
            val = item;
        }

        return val;
    }

    /**
     * Leaves the style alone when it already has a number format id above 0 or a custom format
     * string. Otherwise type 24 sets format id 22 and type 26 sets id 14.
     */
    private static void applyNumberFormat(Cell cell, int type) {
        Style style = cell.getStyle();
        // only apply number format if no number format and no custom format string is set
        if (style.getNumber() > 0 || !StringHelper.isNullOrEmpty(style.getLocalCustom())) {
            return;
        }
        boolean formatChanged = false;
        switch (type) {
            case 24:
                style.setNumber(22);
                formatChanged = true;
                break;
            case 26:
                style.setNumber(14);
                formatChanged = true;
                break;
        }

        if (formatChanged) {
            // re-apply style to force number format
            StyleFlag opts = new StyleFlag();
            opts.setNumberFormat(true);
            cell.setStyle(style, opts);
        }
    }


    /**
     * Checks candidate maps in order and returns the first that owns something at the location. A
     * table counts when every one of its columns maps to the candidate; a table with no columns
     * qualifies trivially. A mapped cell counts when its area name equals the name CellsHelper
     * gives the row and column. Tables are checked before mapped cells for each candidate.
     */
    private static XmlMap findMatchingMap(ArrayList values, Worksheet sh, int rowIndex, int columnIndex) {
        boolean allMatch;
        for (XmlMap comp : (ArrayList<XmlMap>)values) {
            for (ListObject list : (Iterable<ListObject>) sh.getListObjects()) {
                allMatch = true;
                for (ListColumn col : (Iterable<ListColumn>) list.getListColumns()) {
                    if (col.getXmlColumnProperty().getMapId() != comp.getId()) {
                        // skip when one is mapped to different XML
                        allMatch = false;
                        break;
                    }
                }
                if (allMatch) {
                    // check if location is same
                    if (list.getArea().contains(rowIndex, columnIndex)) {
                        return comp;
                    }
                }
            }
            for (CellRangeReference cellMap : (Iterable<CellRangeReference>) sh.getCellReferences()) {
                if (cellMap.getShared() != null && cellMap.getShared().getXmlColumnProperty() != null &&
                    cellMap.getShared().getXmlColumnProperty().getMapId() == comp.getId() &&
                    cellMap.getAreaName().equals(CellsHelper.cellIndexToName(rowIndex, columnIndex))) {
                    return comp;
                }
            }
        }
        return null;
    }

    /// <summary>
    /// Attempts to convert a number from string to int
    /// </summary>
    private static int parseInt(String num) {
        if (num.length() < 10) {
            return ValueConverter.parseInt(num, CollationSettings.getInvariant());
        }
        int boundary = Integer.MAX_VALUE;
        int index = 0;
        if (num.charAt(index) == '-') {
            boundary = Integer.MIN_VALUE;

            if (num.length() == 10) {
                return ValueConverter.parseInt(num, CollationSettings.getInvariant());
            }

            index++;
        }

        if (num.charAt(index) == '0') {
            while (++index < num.length() && num.charAt(index) == '0') {
                // Skip zeros
            }
        }

        if (num.length() - index >= 10) {
            // Fail-fast
            String limitDigits = ValueConverter.format(boundary);
            if (num.substring(index).compareTo(limitDigits) > 0) {
                throw new CellsException(6, "String is not parsed");
            }
        }

        return ValueConverter.parseInt(num, CollationSettings.getInvariant());
    }
}
