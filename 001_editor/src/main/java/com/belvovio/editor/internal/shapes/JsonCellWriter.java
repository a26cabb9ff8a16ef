/*
 * Writes a tree of indexed JSON-like values into worksheet cells from a starting row and column.
 * Two layouts share the leaf handling. In the first, writeNode, writeTable and writeList put each
 * object key, when layoutOptions.a is set, one cell left of its value and stack members down rows.
 * In the second, writeValue, writeTableRows and writeListRows put keys as titles above their
 * values, spread object members across columns and stack list items down rows. Each writer returns
 * an int pair whose first element is the last row it used, and the caller places the next item
 * from that row. Numbers and dates pass through setCellValue to get an optional custom format, and
 * strings may first be parsed into booleans, dates or numbers.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import java.util.ArrayList;

class JsonCellWriter {
    private Cells cells;
    private JsonLayoutOptions layoutOptions;
    private int rowOffset;
    private int columnOffset;
    
    JsonCellWriter(Cells cells, int rowOffset, int columnOffset, JsonLayoutOptions layoutOptions) {
        this.cells = cells;
        this.rowOffset = rowOffset;
        this.columnOffset = columnOffset;
        this.layoutOptions = layoutOptions;
    }
    
    /**
     * Dispatches on the value's index: 2 is a number and 4 a date, and each keeps its own format
     * text when set, else uses the layout default. Index 5 (object) and 6 (array) recurse, 3
     * (string) may be converted, and 0 or 1 are stored as they are. Leaves return {row, column},
     * and containers return their writer's bounds.
     */
    private int[] writeNode(final IndexedValue2 value, final int row, final int column) {
        int[] area = {row, column};
        String format;
        switch (value.getIndex()) {
        case 2: {
            JsonNumber jsonNumber = (JsonNumber)value;
            format = StringHelper.isNullOrEmpty(((JsonNumber)value).format) ? layoutOptions.getNumberFormat() : jsonNumber.format;
            this.setCellValue(Double.valueOf(jsonNumber.value), format, row, column);
            break;
        }
        case 4: {
            JsonDate jsonDate = (JsonDate)value;
            format = StringHelper.isNullOrEmpty(jsonDate.text) ? layoutOptions.getDateFormat() : jsonDate.text;
            this.setCellValue(jsonDate.value, format, row, column);
            break;
        }
        case 5: {
            area = this.writeTable((JsonObject)value, row, column);
            break;
        }
        case 0:
        case 1: {
            this.cells.get(row, column).putValue(value.getValue());
            break;
        }
        case 6: {
            area = this.writeList((JsonArray)value, row, column);
            break;
        }
        case 3: {
            this.writeString(value, row, column);
            break;
        }
        }
        return area;
    }
    
    /**
     * True when any item is an object (5) or an array (6). writeList then stacks the items down
     * rows instead of across columns.
     */
    static boolean containsContainer(final JsonArray array) {
        for (final IndexedValue2 jsonValue : (ArrayList<IndexedValue2>) array.items) {
            if (jsonValue.getIndex() == 5 || jsonValue.getIndex() == 6) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Each member starts on the row after the previous member's last row, so a three-row nested
     * table pushes the next key three rows down. keyColumn undoes the one-column shift made for
     * the key. An object with no members returns row - 1, so it takes up no rows.
     */
    int[] writeTable(final JsonObject object, final int row, final int column) {
        int[] bounds = { row, column };
        int r = row;
        int maxColumn = column;
        for (final JsonMember jsonMember : (ArrayList<JsonMember>) object.entries) {
            final String key = jsonMember.name;
            final IndexedValue2 value = jsonMember.value;
            final int keyColumn = maxColumn;
            if (this.layoutOptions.a) {
                this.cells.get(r, maxColumn).putValue(key);
                ++maxColumn;
            }
            final int[] valueBounds = this.writeNode(value, r, maxColumn);
            r = valueBounds[0] + 1;
            maxColumn = keyColumn;
        }
        bounds[0] = r - 1;
        return bounds;
    }
    
    /**
     * A list of only scalars runs across one row and reports its start row, so [1,2,3] at (5,0)
     * fills (5,0) to (5,2) and returns {5,0}. A list that holds containers stacks each item below
     * the last row the previous item used.
     */
    int[] writeList(final JsonArray array, final int row, final int column) {
        final boolean inline = containsContainer(array);
        int[] bounds = { row, column };
        int r = row;
        int c = column;
        for (final IndexedValue2 jsonValue : (ArrayList<IndexedValue2>) array.items) {
            final int[] itemSize = this.writeNode(jsonValue, r, c);
            if (inline) {
                r = itemSize[0] + 1;
            }
            else {
                ++c;
            }
        }
        if (inline) {
            bounds[0] = r - 1;
        }
        return bounds;
    }
    
    /**
     * Uses the same leaf dispatch as writeNode, except that the layout's number or date format
     * wins here and the value's own format is used only when the layout has none.
     */
    int[] writeValue(final IndexedValue2 value, final int row, final int column) {
        int[] bounds = { row, column };
        String format;
        switch (value.getIndex()) {
        case 2: {
            JsonNumber jsonNumber = (JsonNumber)value;
            format = StringHelper.isNullOrEmpty(this.layoutOptions.getNumberFormat()) ? jsonNumber.format : this.layoutOptions.getNumberFormat();
            this.setCellValue(Double.valueOf(jsonNumber.value), format, row, column);
            break;
        }
        case 4: {
            final JsonDate jsonDate = (JsonDate)value;
            format = (StringHelper.isNullOrEmpty(this.layoutOptions.getDateFormat()) ? jsonDate.text : this.layoutOptions.getDateFormat());
            this.setCellValue(jsonDate.value, format, row, column);
            break;
        }
        case 5: {
            bounds = this.writeTableRows((JsonObject)value, row, column);
            break;
        }
        case 0:
        case 1: {
            this.cells.get(row, column).putValue(value.getValue());
            break;
        }
        case 6: {
            bounds = this.writeListRows((JsonArray)value, row, column);
            break;
        }
        case 3: {
            this.writeString(value, row, column);
            break;
        }
        }
        return bounds;
    }
    
    private void setCellValue(final Object value, final String format, final int row, final int column) {
        // cells beyond the last worksheet row or column are skipped
        if (row <= 1048575 && column <= 16383) {
            final Cell cell = this.cells.get(row, column);
            cell.putValue(value);
            // A null or empty format leaves the style alone. Otherwise the style is fetched, given
            // the custom format and set back on the cell.
            if (!StringHelper.isNullOrEmpty(format)) {
                final Style style = cell.getStyle();
                style.setCustom(format);
                cell.setStyle(style);
            }
        }
    }
    
    private void writeString(final IndexedValue2 value, final int row, final int column) {
        final String text = (String)value.getValue();
        // With conversion on, the text is parsed using the workbook settings. Kind 0 is stored as
        // a Boolean. Kinds 1 and 4 go through setCellValue with the layout's date or number
        // format, or with the parsed value's name when the layout has none. Any other kind, or a
        // null parse, falls through to storing the raw text.
        if (this.layoutOptions.getConvertNumericOrDate()) {
            final ShapeNamedValue namedValue = CellValueParser.parse(text, this.cells.n().o().getSettings().e());
            if (namedValue != null) {
                switch (namedValue.getKind()) {
                case 0: {
                    this.cells.get(row, column).putValue((Boolean)namedValue.getValue());
                    return;
                }
                case 1: {
                    this.setCellValue(namedValue.getValue(), StringHelper.isNullOrEmpty(this.layoutOptions.getDateFormat()) ? namedValue.getName() : this.layoutOptions.getDateFormat(), row, column);
                    return;
                }
                case 4: {
                    this.setCellValue(namedValue.getValue(), StringHelper.isNullOrEmpty(this.layoutOptions.getNumberFormat()) ? namedValue.getName() : this.layoutOptions.getNumberFormat(), row, column);
                    return;
                }
                }
            }
        }
        this.cells.get(row, column).putValue(value.getValue());
    }
    
    /**
     * Items stack down one column. area[0] starts one row above row, so the first item lands on
     * row and each later item starts below the previous item's last row, while area[1] keeps the
     * widest column. With getIgnoreNull, index-0 items and all-blank objects are skipped and take
     * no row. An empty list returns row - 1.
     */
    private int[] writeListRows(final JsonArray array, final int row, final int column) {
        final int[] area = { row - 1, column };
        for (final IndexedValue2 value : (ArrayList<IndexedValue2>) array.items) {
            if (this.layoutOptions.getIgnoreNull() && (value.getIndex() == 0 || (value.getIndex() == 5 && ((JsonObject)value).allBlank()))) {
                continue;
            }
            final int[] result = this.writeValue(value, area[0] + 1, column);
            area[0] = result[0];
            if (result[1] > area[1]) {
                area[1] = result[1];
            }
        }
        return area;
    }
    
    /**
     * Members sit side by side on the same starting row, and each one begins one column right of
     * the widest column used so far. area[1] starts at column - 1, so the first member lands on
     * column. Two scalar members at (0,0) with titles put the keys in (0,0) and (0,1), the values
     * in (1,0) and (1,1), and return {1,1}.
     */
    private int[] writeTableRows(final JsonObject object, final int row, final int column) {
        final int[] area = { row, column - 1 };
        for (final JsonMember jsonMember : (ArrayList<JsonMember>) object.entries) {
            final String key = jsonMember.name;
            final IndexedValue2 value = jsonMember.value;
            final int valueColumn = area[1] + 1;
            int valueRow = row;
            final boolean title = !this.layoutOptions.getIgnoreTitle();
            if (title) {
                final Cell cell = this.cells.get(valueRow, valueColumn);
                cell.putValue(key);
                if (this.layoutOptions.getTitleStyle() != null) {
                    cell.setStyle(this.layoutOptions.getTitleStyle());
                }
                ++valueRow;
            }
            final int[] valueBounds = this.writeValue(value, valueRow, valueColumn);
            // the title spans all columns used by its value
            if (valueBounds[1] > valueColumn && title) {
                // The merge covers one row and valueBounds[1] - valueColumn + 1 columns. A value
                // running from column 2 to column 4 therefore merges three title cells.
                this.cells.merge(row, valueColumn, 1, valueBounds[1] - valueColumn + 1);
            }
            // The object's last row is the last row of its deepest member, so whatever comes next
            // goes below the tallest member.
            if (valueBounds[0] > area[0]) {
                area[0] = valueBounds[0];
            }
            if (valueBounds[1] > area[1]) {
                area[1] = valueBounds[1];
            }
        }
        return area;
    }
}
