/*
 * Static helpers that turn chart series values into cell records and text. appendCellsWithFlags
 * wraps each raw value in a CellValue4 and sets its kind and blank state. buildGrid splits
 * multi-line values into a bottom-aligned grid of such records, or falls back to appendCells when
 * no value has more than one line. isSimpleValue and containsNewline test a series' formula and
 * values, while toArrayString and parseList convert between value lists and brace- or
 * comma-separated text; no state is kept.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.bytestreams.util.NumberFormatter;
import com.belvovio.editor.internal.shapes.platform.system.Canvas;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

class CellValueUtils {
    /**
     * Returns true as soon as any String element holds a line feed (char 10); a null list, null
     * elements and non-String elements never count.
     */
    static boolean containsNewline(ArrayList arrayList) {
        if (arrayList != null){
            for (Object current :
                    arrayList) {
                if (current != null){
                    if (current instanceof String){
                        if (((String) current).indexOf(10) != -1){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * When the formula parses to a non-null value, the result is true only if it resolves to a
     * reference whose area is neither a row range nor a column range and every non-null value is a
     * String; an empty or null value list passes. Any other parsed result gives false. Without a
     * formula, or when parsing yields null, the answer falls back to containsNewline on the
     * values.
     */
    static boolean isSimpleValue(SeriesData seriesData, Area2 area2) {
        if (seriesData.formula != null){
            CellValue cellValue = FormulaParser.parse(area2, seriesData.formula, 0, -1);
            if (cellValue != null){
                CellValue resolved = ChunkFactory.resolve(cellValue, area2);
                if (resolved.isReference()){
                    ReferenceArea referenceArea = ((CellRefImpl) resolved).getArea();
                    if (!referenceArea.isRowRange() && !referenceArea.isColumnRange()){
                        if (seriesData.getValues() != null && seriesData.getValues().size() > 0){
                            for (Object obj : seriesData.getValues()){
                                if (obj != null && !(obj instanceof String)){
                                    return false;
                                }
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        }
        return containsNewline(seriesData.getValues());
    }

    /**
     * Same as appendCellsWithFlags with markNotAvailable off, so "#N/A" strings keep their text.
     */
    static void appendCells(ArrayList arrayList, String str, ArrayList arrayList2, boolean parseNumbers) {
        appendCellsWithFlags(arrayList, str, arrayList2, parseNumbers, false);
    }

    /**
     * Each element becomes a CellValue4 added to arrayList2 and is then classified. Double or
     * Integer gets kind 4; a null or empty string gets kind 3 and blank; an error string per
     * ReferenceComparer gets kind 2; a numeric string gets kind 4 with its value replaced by the
     * parsed number when parseNumbers is set; anything else gets kind 5. DateTime values are
     * tested through their formatted text, and any other non-String type fails the cast. A null
     * input list adds nothing.
     */
    static void appendCellsWithFlags(ArrayList arrayList, String str, ArrayList arrayList2, boolean parseNumbers, boolean markNotAvailable) {
        if (arrayList != null){
            for (Object obj : arrayList){
                CellValue4 cellValue4 = new CellValue4(obj, 0, str);
                ListUtil.add(arrayList2, cellValue4);
                if (obj instanceof Double || obj instanceof Integer){
                    cellValue4.kind = 4;
                }
                else {
                    String str2 = null;
                    if (obj instanceof DateTime){
                        str2 = Canvas.dateToString((DateTime) obj);
                    }
                    else {
                        str2 = (String)obj;
                    }
                    if (str2 == null || str2.length() == 0){
                        cellValue4.kind = 3;
                        cellValue4.blank = true;
                    }
                    else if (ReferenceComparer.isErrorValue(str2)){
                        cellValue4.kind = 2;
                        // Only a literal String "#N/A" qualifies; its value becomes 0.0 when
                        // numbers are parsed, else an empty string.
                        if (markNotAvailable && (obj instanceof String) && "#N/A".equals((String)obj)){
                            cellValue4.blank = true;
                            cellValue4.value =  parseNumbers ? Double.valueOf(0.0) : "";
                        }
                    }
                    else if (parseNumbers && NumberUtils.isNumber(str2)){
                        cellValue4.value = NumberFormatter.parse(str2);
                        cellValue4.kind = 4;
                    }
                    else{
                        cellValue4.kind = 5;
                    }
                }

            }
        }
    }

    /**
     * Renders the list as a brace-wrapped, comma-separated literal. Null becomes "#N/A", a whole
     * Double prints through an int cast, other Doubles go through NumberUtils.formatDouble, and
     * anything else is cast to String. For [3.0, null, "x"] the result is "{3,#N/A,x}".
     */
    static String toArrayString(ArrayList arrayList) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append('{');
        for (int i = 0; i < arrayList.size(); i++) {
            Object obj = arrayList.get(i);
            if (obj == null) {
                stringBuilder.append("#N/A");
            } else if (obj instanceof Double) {
                double dbl = (Double)obj;
                if (dbl == Math.floor(dbl)) {
                    stringBuilder.append((int) dbl);
                } else {
                    stringBuilder.append(NumberUtils.formatDouble(dbl));
                }
            } else {
                stringBuilder.append((String)obj);
            }
            stringBuilder.append(',');
        }
        // Drops the trailing comma left by the loop before closing the brace.
        return stringBuilder.substring(0, 0 + (stringBuilder.length() - 1)) + "}";
    }

    /**
     * iArr[0] is an output holding the largest line count among the elements, at least 1. When no
     * element spans more than one line, the result is the flat list from appendCells with numbers
     * parsed. Otherwise it is a list of iArr[0] row lists, each receiving one cell per input
     * element so columns stay aligned. Grid cells are never number-parsed: text lines get kind 2
     * for error values, else kind 5.
     */
    static ArrayList buildGrid(ArrayList arrayList, String str, boolean parseNumbers, boolean markNotAvailable, int[] iArr) {
        ArrayList arrayList2;
        CellValue4 cellValue4;
        iArr[0] = 1;
        String[][] strArr = new String[arrayList.size()][];
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) != null) {
                strArr[i] = StringHelper.split(Canvas.objectToString(arrayList.get(i)), '\n');
                if (strArr[i] != null && iArr[0] < strArr[i].length) {
                    iArr[0] = strArr[i].length;
                }
            }
        }
        if (iArr[0] == 1) {
            arrayList2 = new ArrayList();
            appendCells(arrayList, str, arrayList2, true);
        } else {
            arrayList2 = new ArrayList();
            for (int row = 0; row < iArr[0]; row++) {
                ListUtil.add(arrayList2, (Object) new ArrayList());
            }
            for (int column = 0; column < strArr.length; column++) {
                // A null element, or one whose split returned null, fills its column with empty
                // CellValue4 records in every row.
                if (strArr[column] == null) {
                    for (int row = 0; row < iArr[0]; row++) {
                        cellValue4 = new CellValue4(null, 0, null);
                        ListUtil.add((ArrayList) arrayList2.get(row), cellValue4);
                    }
                } else {
                    // Lines are placed bottom-up: the last grid row gets the first line.
                    for (int row = iArr[0] - 1; row >= 0; row--) {
                        // With iArr[0] = 3 and an element "a\nb", row 2 gets "a", row 1 gets "b"
                        // and row 0 gets null, so shorter entries leave the top rows empty.
                        int line = (iArr[0] - 1) - row;
                        ArrayList arrayList3 = (ArrayList) arrayList2.get(row);
                        String str2 = line < strArr[column].length ? strArr[column][line] : null;
                        cellValue4 = new CellValue4(str2, 0, null);
                        ListUtil.add((ArrayList) arrayList2.get(row), cellValue4);
                        if (str2 != null) {
                            if (ReferenceComparer.isErrorValue(str2)) {
                                cellValue4.kind = 2;
                            } else {
                                cellValue4.kind = 5;
                            }
                        }
                    }
                }
            }
        }
        return arrayList2;
    }

    /**
     * Splits a comma-separated list into trimmed strings, reading a double-quoted item as literal
     * text up to its closing quote and skipping leading spaces. Empty items, empty quotes and a
     * trailing comma each yield "0". For 1, 2,,3 the result is ["1","2","0","3"]; for 1, it is
     * ["1","0"].
     */
    static ArrayList parseList(String str) {
        String substring;
        ArrayList arrayList = new ArrayList();
        outer:
        for (int i = 0; i < str.length(); i++) {
            // After the closing quote, anything up to the next comma is skipped; a quote that
            // never closes adds nothing for that item.
            if (str.charAt(i) == '\"') {
                i++;
                int start = i;
                for (; i < str.length(); i++) {
                    if (str.charAt(i) == '\"') {
                        substring = str.substring(start, start + (i - start));
                        if ("".equals(substring)) {
                            ListUtil.add(arrayList, "0");
                        } else {
                            ListUtil.add(arrayList, substring.trim());
                        }
                        i++;
                        while (i < str.length() && str.charAt(i) != ',') {
                            i++;
                        }
                        break;
                    }
                }
            } else if (str.charAt(i) != ' ') {
                int start = i;
                // An item that starts with a comma is empty and becomes "0" through the
                // fall-through below.
                if (str.charAt(i) != ',') {
                    i++;
                    if (i == str.length()) {
                        substring = str.substring(start, start + (i - start));
                        ListUtil.add(arrayList, substring.trim());
                        return arrayList;
                    }
                    while (true) {
                        if (i >= str.length()) {
                            continue outer;
                        }
                        // The comma is left at i, so the outer loop's increment steps past it; a
                        // comma that is the final character also adds "0" for the empty trailing
                        // item.
                        if (str.charAt(i) == ',') {
                            ListUtil.add(arrayList, str.substring(start, start + (i - start)).trim());
                            if (i == str.length() - 1) {
                                ListUtil.add(arrayList, "0");
                            }
                            continue outer;
                        }
                        if (i == str.length() - 1) {
                            substring = str.substring(start, start + (i - start + 1));
                            ListUtil.add(arrayList, substring.trim());
                        }
                        i++;
                    }
                }
                ListUtil.add(arrayList, "0");
                if (i == str.length() - 1) {
                    ListUtil.add(arrayList, "0");
                }
            }
        }
        return arrayList;
    }
}
