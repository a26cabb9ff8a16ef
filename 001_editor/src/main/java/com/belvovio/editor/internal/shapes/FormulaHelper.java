/*
 * Static helpers for the formula and table code. They test for empty values, split argument text,
 * find strings ignoring case and strip brackets. They also convert lengths with units, count
 * values over table rows, build a method-backed table, and rewrite row and column markers in
 * formula text. The only static field is a fixed unit list, so no call order matters between
 * methods. The two table methods move the table's cursor with beforeFirst and next, so they leave
 * it past the last row.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.MatchCollector;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.cells.core.shapes.system.lang.DoubleComparer;
import com.belvovio.editor.internal.cells.core.shapes.system.lang.ObjectCasts;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cells.core.shapes.system.lang.ValueConverter;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.collections.StringIndexMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

class FormulaHelper {
    /**
     * The order sets the indexes toPoints switches on: px is 0, in is 1 and cm is 2; pt or any
     * other unit gives -1 and takes the default branch.
     */
    private static final StringIndexMap units = new StringIndexMap("px", "in", "cm");

    /// Determines whether tested object empty or not
    static boolean isEmpty(Object data) {
        if (data == null)
            return true;
        // Only a String can be empty here; any other non-null object counts as not empty.
        String strData = ObjectCasts.tryCast(data, String.class);
        if (strData != null)
            return "".equals(strData);
        return false;
    }

    /// Splits arguments (characters inside brackets) to array
    /// {@param args}input argument string
    /// array of arguments strings
    static String[] splitArguments(String args) {
        // One builder collects the current argument, and each delimiter pushes it to the list. For
        // "SUM(a,b)" the first '(' pushes "SUM", ',' pushes "a", ')' pushes "b", and the empty
        // tail is skipped, giving ["SUM","a","b"].
        ArrayList argList = new ArrayList();
        char[] argChars = args.toCharArray();
        // br counts every '(' seen and is never decreased; brackets is only used by the inner
        // nested scans.
        int i = 0, brackets = 0, br = 0;
        StringBuilder arg = new StringBuilder(argChars.length);
        for (i = 0; i < argChars.length; i++) {
            switch (argChars[i]) {
                case '(':
                    br++;
                    // Text before the first '(' (typically a function name) becomes its own
                    // element.
                    if (br == 1) {
                        ListUtil.add(argList, HexParser.asString(arg));
                        arg = new StringBuilder(argChars.length);
                    } else {
                        arg.append(argChars[i]);
                        i++;
                        while (i < argChars.length) {
                            arg.append(argChars[i]);
                            if (argChars[i] == ')') {
                                brackets--;
                                if (brackets == 1) {
                                    break;
                                }
                            } else if (argChars[i] == '(') {
                                brackets++;
                            }
                            i++;
                        }
                    }
                    break;
                case ')':
                    // A delimiter right after another one pushes an empty builder, so "f(a),b"
                    // gives "f", "a", "" and "b".
                    ListUtil.add(argList, HexParser.asString(arg));
                    arg = new StringBuilder(argChars.length);
                    break;
                case ',':
                    ListUtil.add(argList, HexParser.asString(arg));
                    arg = new StringBuilder(argChars.length);
                    break;
                // Quoted text is copied whole, so delimiters inside it do not split. Both quotes
                // of a doubled pair are kept and the scan goes on; a lone quote ends it with i on
                // that quote, and the for loop steps past it.
                case '"':
                    arg.append(argChars[i]);
                    i++;
                    while (i < argChars.length) {
                        if (argChars[i] == '"') {
                            arg.append(argChars[i]);
                            if (i + 1 < argChars.length && argChars[i + 1] == '"') {
                                arg.append(argChars[i++]);
                                i++;
                            } else {
                                break;
                            }
                        } else {
                            arg.append(argChars[i++]);
                        }
                    }
                    break;
                // Square-bracket text is copied whole, counting nested '[' and ']', so commas and
                // parentheses inside a reference do not split. The scan stops on the matching ']';
                // if none comes, the rest of the input goes into this argument.
                case '[':
                    arg.append(argChars[i]);
                    brackets = 1;
                    i++;
                    while (i < argChars.length) {
                        arg.append(argChars[i]);
                        if (argChars[i] == ']') {
                            brackets--;
                            if (brackets == 0) break;
                        } else if (argChars[i] == '[') {
                            brackets++;
                        }
                        i++;
                    }
                    break;
                default:
                    arg.append(argChars[i]);
                    break;
            }
        }
        // Text after the last delimiter is added only when non-empty.
        if (arg.length() != 0) ListUtil.add(argList, HexParser.asString(arg));
        String[] result = new String[argList.size()];
        for (i = 0; i < result.length; i++) {
            result[i] = (String)argList.get(i);
        }
        return result;
    }

    /// Gets the index of passed string ignoring case.
    /// {@param array}Array to search.
    /// {@param value}String to search.
    /// The index of value in array or -1.
    static int indexOfIgnoreCase(String[] array, String value) {
        // Linear scan that returns the first match, so duplicates after it are never reported.
        int index = 0;
        while (index < array.length) {
            if (StringHelper.compare(array[index], value, /*IgnoreCase:*/true) == 0)
                return index;
            else
                index++;
        }
        return -1;
    }

    static String stripBrackets(String value) {
        // Values of two characters or fewer, such as "[]", come back unchanged. Otherwise only the
        // outer pair is removed, so "[A1]" gives "A1".
        if (value == null || value.length() <= 2)
            return value;
        if (value.charAt(0) != '[')
            return value;
        if (value.charAt(value.length() - 1) != ']')
            return value;
        value = value.substring(1, 1 + (value.length() - 2));
        if (value == null || "".equals(value))
            return null;
        return value;
    }

    /// Converts a length with a px, in, cm or pt unit (pt by default) using the given units per inch.
    static int toPoints(String val, int defaultScale) {
        int idx = -1;
        // Walks back from the end to find the trailing run of letters, which is the unit. idx is
        // the position just after the last non-letter.
        for (int i = val.length() - 1; i >= 0; i--)
            if (!Character.isLetter(val.charAt(i))) {
                idx = i + 1;
                break;
            }
        // A string that is empty or all letters has no number and yields 0.
        if (idx == -1) return 0;
        double n = 0;
        String units0 = "pt";
        // No letters after the number means no unit was given, so pt applies.
        if (idx == val.length())
            n = DoubleComparer.parse(val);
        else {
            n = DoubleComparer.parse(val.substring(0, 0 + idx));
            units0 = val.substring(idx);
        }
        // The result is rounded half up with +0.5 and then truncated. With defaultScale 96: "2in"
        // gives 2*96+0.5=192.5, which becomes 192. "2.54cm" gives 96.5, which becomes 96. "72" in
        // pt gives 72*96/72+0.5, which becomes 96. "10px" is only truncated, giving 10.
        switch (FormulaHelper.units.indexOf(units0.trim().toLowerCase())) {
            case 0:
                return (int)n;
            case 1:
                return (int)(n * defaultScale + 0.5);
            case 2:
                return (int)(n * defaultScale / 2.54 + 0.5);
            default:
                return (int)(n * defaultScale / 72 + 0.5);
        }
    }

    /// Counts the values of the column over all rows; never less than 1.
    static int countValues(ICellsDataTable dtt, DataColumn col, String[] reduce) {
        int retval = 0;
        // With a single reduce entry, each Collection cell adds its size; other cell values add
        // nothing. Otherwise each row adds the size of the list MatchCollector.collect returns for
        // that cell.
        if (reduce.length == 1) {
            dtt.beforeFirst();
            while (dtt.next()) {
                Object obj2 = dtt.get(col.index);
                if (obj2 instanceof Collection)
                    retval += ((Collection)obj2).size();
            }
        } else {
            dtt.beforeFirst();
            while (dtt.next()) {
                ArrayList lst = MatchCollector.collect(reduce, dtt.get(col.index));
                retval += lst.size();
            }
        }
        // A total of 0 is reported as 1.
        return retval == 0 ? 1 : retval;
    }

    /// Builds a table over the collection from the methods of its first element's class.
    static ICellsDataTable createDataTable(Collection arr, ArrayList cols, boolean inner, String[] labels) {
        Iterator en = arr.iterator();
        // Only the first element's class supplies the methods, including inherited public ones
        // from getMethods. An empty collection yields null.
        if (en.hasNext()) {
            Class type = en.next().getClass();
            return new MethodDataTable(arr, type.getMethods());
        }
        return null;
    }

    /// Replaces cell placeholders like {r}, {c} and {n} with the row number or the column name.
    static String replaceCellPlaceholders(String formula, int row, int column) {
        StringBuilder sb = new StringBuilder(formula);
        for (int i = 0; i < sb.length(); i++) {
            if (sb.charAt(i) != '{') continue;
            // {r} or {R} becomes the 1-based row, so row 4 gives "5". {c} or {C} becomes the name
            // of the current column.
            if ((sb.charAt(i + 1) == 'R' || sb.charAt(i + 1) == 'r') && sb.charAt(i + 2) == '}') {
                sb.delete(i, i + 3);
                sb.insert(i, ValueConverter.format(row + 1));
            } else if ((sb.charAt(i + 1) == 'C' || sb.charAt(i + 1) == 'c') && sb.charAt(i + 2) == '}') {
                sb.delete(i, i + 3);
                sb.insert(i, CellsHelper.columnIndexToName(column));
            } else {
                // Any other marker must hold only digits and signs, such as "{-1}", and is read as
                // an offset.
                int idx = i + 1;
                while (idx < sb.length()) {
                    if (sb.charAt(idx) >= '0' && sb.charAt(idx) <= '9' || sb.charAt(idx) == '+' || sb.charAt(idx) == '-') {
                        idx++;
                    } else if (sb.charAt(idx) == '}') {
                        int val = 0;
                        try {
                            val = ValueConverter.parseInt(sb.substring(i + 1, i + 1+ (idx - i - 1)));
                        } catch (Exception e) {
                            // If the text between the braces fails to parse, for example "{}", the
                            // marker is left unchanged.
                            break;
                        }
                        // An offset marker followed by '{', '$' or a digit is read as a column
                        // offset; otherwise it is a row offset.
                        boolean sumCol = false;
                        if (idx + 1 < sb.length()) {
                            switch (sb.charAt(idx + 1)) {
                                case '{':
                                case '$':
                                case '0':
                                case '1':
                                case '2':
                                case '3':
                                case '4':
                                case '5':
                                case '6':
                                case '7':
                                case '8':
                                case '9':
                                    sumCol = true;
                                    break;
                            }
                        }
                        if (sumCol) {
                            // Column offset: "{1}$5" at column 2 is replaced by the name of column
                            // 3.
                            String colName = CellsHelper.columnIndexToName(column + val);
                            sb.delete(i, i + (idx - i + 1));
                            sb.insert(i, colName);
                        } else {
                            // Row offset: "A{1}" at row 4 gives "A" followed by 4+1+1, which is
                            // "A6".
                            String rowNum = ValueConverter.format(row + 1 + val);
                            sb.delete(i, i + (idx - i + 1));
                            sb.insert(i, rowNum);
                        }
                        // After a replacement the loop carries on from i; the inserted text has no
                        // '{', so it is not scanned as a marker again.
                        break;
                    } else {
                        break;
                    }
                }
            }
        }
        return HexParser.asString(sb);
    }

    /// Expands {col} and {col:col} markers into ranges from minRow to maxRow; returns null on an unclosed marker.
    static String expandRanges(String formula, boolean isRowInc, int minRow, int minCol, int maxRow, int maxCol) {
        char[] chars = formula.toCharArray();
        int i = 0, start = -1, end = 0;
        boolean hasLit = false;
        // Makes the rows 1-based for the output, so minRow 0 and maxRow 9 are written as 1 and 10.
        if (isRowInc) {
            minRow++;
            maxRow++;
        }
        StringBuilder res = new StringBuilder(chars.length);
        while (i < chars.length) {
            if (chars[i] == '{') {
                start = i;
                end = -1;
                hasLit = false;
                i++;
                // Scans to the closing '}', noting the last ':' and whether any digit appears in
                // the marker.
                while (i < chars.length) {
                    if (chars[i] == '}')
                        break;
                    else if (chars[i] == ':')
                        end = i;
                    else if (Character.isDigit(chars[i]))
                        hasLit = true;
                    i++;
                }
                // An unclosed '{' makes the whole result null.
                if (i == chars.length) return null;
                if (isRowInc) {
                    // A marker with a digit holds column offsets from minCol. Each offset is
                    // passed to CellsHelper.a before its row is appended: with minCol 3, "{0:2}"
                    // uses columns 3 and 5.
                    if (hasLit) {
                        if (end != -1) {
                            int minC = minCol + ValueConverter.parseInt(formula.substring(start + 1, start + 1+ (end - start - 1)));
                            int maxC = minCol + ValueConverter.parseInt(formula.substring(end + 1, end + 1+ (i - end - 1)));
                            CellsHelper.a(res, minC);
                            res.append(minRow);
                            res.append(':');
                            CellsHelper.a(res, maxC);
                            res.append(maxRow);
                        } else {
                            int minC = minCol + ValueConverter.parseInt(formula.substring(start + 1, start + 1+ (i - start - 1)));
                            CellsHelper.a(res, minC);
                            res.append(minRow);
                            res.append(':');
                            CellsHelper.a(res, minC);
                            res.append(maxRow);
                        }
                    } else {
                        // A marker without digits holds column text used literally. With rows 1
                        // and 10, "{B}" becomes "B1:B10" and "{A:C}" becomes "A1:C10".
                        if (end != -1) {
                            res.append(chars, start + 1, end - start - 1);
                            res.append(minRow);
                            res.append(':');
                            res.append(chars, end + 1, i - end - 1);
                            res.append(maxRow);
                        } else {
                            res.append(chars, start + 1, i - start - 1);
                            res.append(minRow);
                            res.append(':');
                            res.append(chars, start + 1, i - start - 1);
                            res.append(maxRow);
                        }
                    }
                }
            } else
                res.append(chars[i]);
            // Also steps past the closing '}' of a marker.
            i++;
        }
        return HexParser.asString(res);
    }
}
