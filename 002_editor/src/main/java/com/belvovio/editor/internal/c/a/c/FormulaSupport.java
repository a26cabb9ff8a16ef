/*
 * Turns stored formula bytes for a cell or a chart into text, maps spreadsheet function names to
 * numeric codes, and edits the counters and entries of table data-list archives.
 * evaluateFormulaText first finds the archive whose map key contains the formatted data-list name
 * and appends a list entry to it. It then builds a FormulaStringWriter, parses the formula and
 * writes it into a StringBuilder; evaluateChartFormula runs the same parse-and-write path for a
 * chart. When a formula is one reference token, both follow it through getFormulaCell and render
 * the referenced cell's own formula instead. The evaluator field is shared state that each
 * evaluate call replaces, and both archive-editing helpers end with commitChanges.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.cells.engine.model.system.runtime.DateConverter;
import com.belvovio.editor.internal.cells.engine.model.system.runtime.collections.DictionaryEnumerator;
import com.belvovio.editor.internal.cells.engine.model.system.runtime.collections.Enumerators;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;

import java.util.ArrayList;
import java.util.HashMap;

class FormulaSupport {
    /**
     * Writer built by the most recent evaluateFormulaText or evaluateChartFormula call; each call
     * replaces it, and the single-reference path re-parses into this same writer.
     */
    FormulaStringWriter evaluator;
    /**
     * Position in this list decides the code that getFunctionCode returns, so inserting or
     * removing a name before the end shifts the code of every later name; appending keeps existing
     * codes stable.
     */
    private static final StringSwitchMap FUNCTION_NAMES = new StringSwitchMap("ABS", "ACCRINT", "ACCRINTM", "ACOS", "ACOSH", "ADDRESS", "AND", "AREAS", "ASIN", "ASINH", "ATAN", "ATAN2", "ATANH", "AVEDEV", "AVERAGE", "AVERAGEA", "CEILING", "CHAR", "CHOOSE", "CLEAN", "CODE", "COLUMN", "COLUMNS", "COMBIN", "CONCATENATE", "CONFIDENCE", "CORREL", "COS", "COSH", "COUNT", "COUNTA", "COUNTBLANK", "COUNTIF", "COUPDAYBS", "COUPDAYS", "COUPDAYSNC", "COUPNUM", "COVAR", "DATE", "DATEDIF", "DAY", "DB", "DDB", "DEGREES", "DISC", "DOLLAR", "EDATE", "EVEN", "EXACT", "EXP", "FACT", "FALSE", "FIND", "FIXED", "FLOOR", "FORECAST", "FV", "GCD", "HLOOKUP", "HOUR", "HYPERLINK", "IF", "INDEX", "INT", "INTERCEPT", "IPMT", "IRR", "ISBLANK", "ISERROR", "ISEVEN", "ISODD", "LARGE", "LCM", "LEFT", "LEN", "LN", "LOG", "LOG10", "LOOKUP", "LOWER", "MATCH", "MAX", "MAXA", "MEDIAN", "MID", "MIN", "MINA", "MINUTE", "MIRR", "MOD", "MODE", "MONTH", "MROUND", "NOT", "NOW", "NPER", "NPV", "ODD", "OFFSET", "OR", "PERCENTILE", "PI", "PMT", "POISSON", "POWER", "PPMT", "PRICE", "PRICEDISC", "PRICEMAT", "PROB", "PRODUCT", "PROPER", "PV", "QUOTIENT", "RADIANS", "RAND", "RANDBETWEEN", "RANK", "RATE", "REPLACE", "REPT", "RIGHT", "ROMAN", "ROUND", "ROUNDDOWN", "ROUNDUP", "ROW", "ROWS", "SEARCH", "SECOND", "SIGN", "SIN", "SINH", "SLN", "SLOPE", "SMALL", "SQRT", "STDEV", "STDEVA", "STDEVP", "STDEVPA", "SUBSTITUTE", "SUMIF", "SUMPRODUCT", "SUMSQ", "SYD", "T", "TAN", "TANH", "TIME", "TIMEVALUE", "TODAY", "TRIM", "TRUE", "TRUNC", "UPPER", "VALUE", "VAR", "VARA", "VARP", "VARPA", "VDB", "VLOOKUP", "WEEKDAY", "YEAR", "SUM", "EFFECT", "NOMINAL", "NORMDIST", "NORMSDIST", "NORMINV", "NORMSINV", "DURATION", "ERF", "ERFC", "CUMIPMT", "CUMPRINC", "EOMONTH", "WEEKNUM", "EXPONDIST", "SUMX2MY2", "SUMX2PY2", "SUMXMY2", "PERCENTRANK", "DATEVALUE", "COUNTIFS", "IFERROR", "BINOMDIST", "PERMUT", "MULTINOMIAL", "CONVERT", "BETADIST", "NETWORKDAYS", "DAYS360", "HARMEAN", "GEOMEAN", "DEC2HEX", "DEC2BIN", "DEC2OCT", "SUBTOTAL");

    // Increments the counter of the list entry whose id matches n.
    static void incrementEntryCount(IwaArchive archive, int n) {
        // Looks up the .TST.TableDataList message by type and scans its child messages in order;
        // field 0 of each holds the id compared with n and field 1 holds the counter.
        for (IwaMessage iwaMessage : (ArrayList<IwaMessage>) IwaArchive.findByType(archive, ".TST.TableDataList").messages) {
            // The stored id is unboxed as a long and compared with n widened to long; only the
            // first matching entry is changed because the loop breaks after it.
            if (((long) ((IwaField) iwaMessage.fields.get(0)).value) == ((long) n)) {
                IwaField iwaField = (IwaField) iwaMessage.fields.get(1);
                // Keeps only the low 32 bits before adding one, e.g. a stored 0x100000005 becomes
                // 5 and then 6, while 41 simply becomes 42.
                iwaField.value = (long) iwaField.value & 4294967295L;
                iwaField.value = (long) iwaField.value + 1L;
                // Re-serializes the message so its stored byte form carries the new count;
                // changing the field alone would leave serialized holding the old bytes.
                iwaMessage.serialized = iwaMessage.serialize();
                break;
            }
        }
        // Runs whether or not an entry matched; a missing id leaves every counter as it was and
        // raises no error.
        IwaArchive.commitChanges(archive);
    }

    static void addListEntry(IwaArchive archive, int listId) {
        // Appends a new ListEntry message built for listId and commits at once; nothing checks for
        // an existing entry, so each call adds another one.
        IwaArchive.appendMessage(archive, ".TST.TableDataList", ".TST.TableDataList", MessageFactory.create("TST.TableDataList.ListEntry", listId), -1);
        IwaArchive.commitChanges(archive);
    }

    // Maps a function name to its numeric function code.
    static long getFunctionCode(String funcName) {
        // Maps the name's position in FUNCTION_NAMES to a code: positions 0 to 62 give position
        // plus one, e.g. ABS gives 1 and INDEX gives 63, after which the codes have gaps.
        switch (FUNCTION_NAMES.indexOf(funcName)) {
            case 0:
                return 1L;
            case 1:
                return 2L;
            case 2:
                return 3L;
            case 3:
                return 4L;
            case 4:
                return 5L;
            case 5:
                return 6L;
            case 6:
                return 7L;
            case 7:
                return 8L;
            case 8:
                return 9L;
            case 9:
                return 10L;
            case 10:
                return 11L;
            case 11:
                return 12L;
            case 12:
                return 13L;
            case 13:
                return 14L;
            case 14:
                return 15L;
            case 15:
                return 16L;
            case 16:
                return 17L;
            case 17:
                return 18L;
            case 18:
                return 19L;
            case 19:
                return 20L;
            case 20:
                return 21L;
            case 21:
                return 22L;
            case 22:
                return 23L;
            case 23:
                return 24L;
            case 24:
                return 25L;
            case 25:
                return 26L;
            case 26:
                return 27L;
            case 27:
                return 28L;
            case 28:
                return 29L;
            case 29:
                return 30L;
            case 30:
                return 31L;
            case 31:
                return 32L;
            case 32:
                return 33L;
            case 33:
                return 34L;
            case 34:
                return 35L;
            case 35:
                return 36L;
            case 36:
                return 37L;
            case 37:
                return 38L;
            case 38:
                return 39L;
            case 39:
                return 40L;
            case 40:
                return 41L;
            case 41:
                return 42L;
            case 42:
                return 43L;
            case 43:
                return 44L;
            case 44:
                return 45L;
            case 45:
                return 46L;
            case 46:
                return 47L;
            case 47:
                return 48L;
            case 48:
                return 49L;
            case 49:
                return 50L;
            case 50:
                return 51L;
            case 51:
                return 52L;
            case 52:
                return 53L;
            case 53:
                return 54L;
            case 54:
                return 55L;
            case 55:
                return 56L;
            case 56:
                return 57L;
            case 57:
                return 58L;
            case 58:
                return 59L;
            case 59:
                return 60L;
            case 60:
                return 61L;
            case 61:
                return 62L;
            case 62:
                return 63L;
            // Code 64 is skipped: INT at position 63 gives 65, so from here the code is position
            // plus two until the next gap.
            case 63:
                return 65L;
            case 64:
                return 66L;
            case 65:
                return 67L;
            case 66:
                return 68L;
            case 67:
                return 69L;
            case 68:
                return 70L;
            case 69:
                return 71L;
            case 70:
                return 72L;
            // Code 73 is skipped: LARGE at position 71 gives 74.
            case 71:
                return 74L;
            case 72:
                return 75L;
            case 73:
                return 76L;
            case 74:
                return 77L;
            case 75:
                return 78L;
            case 76:
                return 79L;
            case 77:
                return 80L;
            case 78:
                return 81L;
            case 79:
                return 82L;
            case 80:
                return 83L;
            case 81:
                return 84L;
            case 82:
                return 85L;
            case 83:
                return 86L;
            case 84:
                return 87L;
            case 85:
                return 88L;
            case 86:
                return 89L;
            case 87:
                return 90L;
            case 88:
                return 91L;
            case 89:
                return 92L;
            case 90:
                return 93L;
            case 91:
                return 94L;
            case 92:
                return 95L;
            case 93:
                return 96L;
            case 94:
                return 97L;
            case 95:
                return 98L;
            case 96:
                return 99L;
            case 97:
                return 100L;
            case 98:
                return 101L;
            case 99:
                return 102L;
            case 100:
                return 103L;
            case 101:
                return 104L;
            case 102:
                return 105L;
            case 103:
                return 106L;
            case 104:
                return 107L;
            case 105:
                return 108L;
            case 106:
                return 109L;
            case 107:
                return 110L;
            case 108:
                return 111L;
            case 109:
                return 112L;
            case 110:
                return 113L;
            case 111:
                return 114L;
            case 112:
                return 115L;
            case 113:
                return 116L;
            case 114:
                return 117L;
            case 115:
                return 118L;
            case 116:
                return 119L;
            case 117:
                return 120L;
            case 118:
                return 121L;
            case 119:
                return 122L;
            case 120:
                return 123L;
            case 121:
                return 124L;
            case 122:
                return 125L;
            case 123:
                return 126L;
            case 124:
                return 127L;
            case 125:
                return 128L;
            case 126:
                return 129L;
            case 127:
                return 130L;
            case 128:
                return 131L;
            case 129:
                return 132L;
            case 130:
                return 133L;
            case 131:
                return 134L;
            case 132:
                return 135L;
            case 133:
                return 136L;
            case 134:
                return 137L;
            case 135:
                return 138L;
            case 136:
                return 139L;
            case 137:
                return 140L;
            case 138:
                return 141L;
            case 139:
                return 142L;
            case 140:
                return 143L;
            case 141:
                return 144L;
            case 142:
                return 145L;
            case 143:
                return 146L;
            case 144:
                return 147L;
            case 145:
                return 148L;
            case 146:
                return 149L;
            case 147:
                return 150L;
            case 148:
                return 151L;
            case 149:
                return 152L;
            case 150:
                return 153L;
            case 151:
                return 154L;
            case 152:
                return 155L;
            case 153:
                return 156L;
            case 154:
                return 157L;
            case 155:
                return 158L;
            case 156:
                return 159L;
            case 157:
                return 160L;
            case 158:
                return 161L;
            case 159:
                return 162L;
            case 160:
                return 163L;
            case 161:
                return 164L;
            case 162:
                return 165L;
            case 163:
                return 166L;
            case 164:
                return 167L;
            case 165:
                return 168L;
            // From EFFECT at position 166 onward the codes stop being consecutive, e.g. SUM gives
            // 168 while EFFECT gives 185, and SUBTOTAL, the last name, gives 316.
            case 166:
                return 185L;
            case 167:
                return 186L;
            case 168:
                return 187L;
            case 169:
                return 188L;
            case 170:
                return 189L;
            case 171:
                return 190L;
            case 172:
                return 194L;
            case 173:
                return 196L;
            case 174:
                return 197L;
            case 175:
                return 201L;
            case 176:
                return 202L;
            case 177:
                return 203L;
            case 178:
                return 206L;
            case 179:
                return 213L;
            case 180:
                return 216L;
            case 181:
                return 217L;
            case 182:
                return 218L;
            case 183:
                return 226L;
            case 184:
                return 228L;
            case 185:
                return 233L;
            case 186:
                return 235L;
            case 187:
                return 242L;
            case 188:
                return 245L;
            case 189:
                return 250L;
            case 190:
                return 255L;
            case 191:
                return 258L;
            case 192:
                return 260L;
            case 193:
                return 261L;
            case 194:
                return 262L;
            case 195:
                return 263L;
            case 196:
                return 264L;
            case 197:
                return 265L;
            case 198:
                return 266L;
            case 199:
                return 316L;
            // Any position without a case ends here and throws CellsException with code 18 rather
            // than returning a code.
            default:
                throw new CellsException(18, "Unsupported function!");
        }
    }

    /**
     * Bumps the counter of list entry n2 inside the data-list archive selected by n, using the
     * first map entry whose key contains the formatted name; when no key matches, nothing is
     * changed or committed.
     */
    void updateDataList(HashMap hashMap, Cell cell, int n, int n2) {
        ArchiveIds.dataListNames.format(n);
        DictionaryEnumerator iterator = Enumerators.forMap(hashMap);
        while (iterator.moveNext()) {
            // A substring test rather than equality, so any key containing the path and name
            // matches; with several matches, the one reached first in the map's iteration order is
            // used.
            if (((String) iterator.getKey()).contains("Index/Tables/DataList-" + ArchiveIds.dataListNames.format(n))) {
                incrementEntryCount((IwaArchive) iterator.getValue(), n2);
                break;
            }
        }
    }

    /**
     * Returns the cell-reference value stored at row and col, or null when the row has no data,
     * the column has no entry, the value type is not 5, or the wrapped value is not a cell
     * reference; both evaluate methods turn that null into "".
     */
    static CellReference getFormulaCell(Cells cells, int row, int col) {
        CellValueReader cellValueReader = cells.getRows().storage.getRowData(row);
        if (cellValueReader == null) {
            return null;
        }
        int n = cellValueReader.indexOfColumn(col);
        if (n < 0) {
            return null;
        }
        if (cellValueReader.getValueType(n) != 5) {
            return null;
        }
        WrappedValue wrapped = (WrappedValue) cellValueReader.getValue(n);
        if (!wrapped.isCellReference()) {
            return null;
        }
        return (CellReference) wrapped;
    }

    /**
     * Renders the cell's formula as text: "" when a single-reference formula points at a missing
     * or non-text cell, null when the output is empty or the single reference is of kind 2,
     * otherwise the written text. Before any rendering it appends list entry n2 to the data-list
     * archive selected by n, so even a call that returns "" or null has already changed and
     * committed that archive.
     */
    String evaluateFormulaText(HashMap hashMap, Cell cell, int n, int n2) {
        ArchiveIds.dataListNames.format(n);
        // Stays null when no map key contains the data-list name; the writer is then built with a
        // null archive and no list entry is added.
        IwaArchive archive = null;
        DictionaryEnumerator iterator = Enumerators.forMap(hashMap);
        while (iterator.moveNext()) {
            if (((String) iterator.getKey()).contains("Index/Tables/DataList-" + ArchiveIds.dataListNames.format(n))) {
                archive = (IwaArchive) iterator.getValue();
                addListEntry(archive, n2);
                break;
            }
        }
        // The A1 flag passed here is the inverse of isR1C1, so an R1C1 workbook gets false.
        evaluator = new FormulaStringWriter(archive, cell.getWorksheet().getWorkbook(), cell.getWorksheet(), cell, 0, false, 255, !cell.getWorksheet().getWorkbook().isR1C1(), n2);
        WrappedValue wrappedValue = (WrappedValue) cell.valueRecord.value;
        // Copies the base row and column from the cell's wrapped value into the writer before
        // parsing, so the parse and write below use this cell's base position.
        evaluator.baseRow = wrappedValue.baseRow;
        evaluator.baseColumn = wrappedValue.baseColumn;
        // Gives the writer a back reference to this instance; evaluateChartFormula does not set
        // it.
        evaluator.owner = this;
        // Parses the whole byte array from offset 0; the returned parser is used only to inspect
        // the first token, while write below takes no parser and works from the writer's own
        // state.
        FormulaParser formulaParser = evaluator.parse(wrappedValue.formulaData, 0, -1);
        byte b = formulaParser.getTokenKind();
        // The shortcut applies only to a formula made of one token of kind 1 or 2; anything else
        // falls through to the full write below.
        if (!formulaParser.hasMultipleTokens() && (b == 1 || b == 2)) {
            formulaParser.skip(1);
            int n3 = formulaParser.getRow();
            int n4 = formulaParser.getColumn();
            CellReference cellReference = getFormulaCell(evaluator.worksheet.getCells(), n3, n4);
            // A referenced position with no cell-reference value yields the empty string, not
            // null.
            if (cellReference == null) {
                return "";
            }
            // Only kind 1 goes on to the referenced cell's formula; kind 2 drops to the null
            // return below.
            if (b == 1) {
                if (!cellReference.isTextCell()) {
                    return "";
                }
                TextCell textCell = (TextCell) cellReference;
                // A text cell without formula data also yields the empty string.
                if (textCell.getFormulaData() == null) {
                    return "";
                }
                StringBuilder stringBuilder = new StringBuilder(textCell.getFormulaData().length);
                // Re-parses the referenced cell's formula into the same writer, replacing the
                // state left by the first parse, so the write calls below render that cell rather
                // than the original one.
                evaluator.parse(textCell.getFormulaData(), 0, -1);
                // With a base position, the writer takes the referenced cell's base row and
                // column; without one, raw mode is on for this write only and is turned off again,
                // so later writes through the same writer are not raw.
                if (cellReference.hasBasePosition()) {
                    evaluator.baseRow = cellReference.baseRow;
                    evaluator.baseColumn = cellReference.baseColumn;
                    evaluator.write(stringBuilder);
                } else {
                    evaluator.setRawMode(true);
                    evaluator.write(stringBuilder);
                    evaluator.setRawMode(false);
                }
                // An empty render gives null; a non-empty one loses its first character, e.g. a
                // 6-character render returns its last 5 characters.
                if (stringBuilder.length() == 0) {
                    return null;
                }
                // drop the leading character
                return stringBuilder.substring(1, 1 + (stringBuilder.length() - 1));
            }
            // Reached for a single reference of kind 2 whose target cell exists.
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(wrappedValue.formulaData.length);
        evaluator.write(stringBuilder);
        if (stringBuilder.length() == 0) {
            return null;
        }
        // The full render goes through DateConverter.asString, unlike the single-reference path,
        // which returns a plain substring.
        return DateConverter.asString(stringBuilder);
    }

    /**
     * Same rendering path as evaluateFormulaText, but for the chart formula bytes in array: the
     * writer is built from the chart and the given archive and worksheet with no cell, and no
     * data-list entry is added, no base position is set and no owner is assigned. Return values
     * follow the same rules: "" for a missing or non-text referenced cell, null for empty output
     * or a kind-2 reference.
     */
    String evaluateChartFormula(Chart chart, IwaArchive archive, Worksheet worksheet, int n, byte[] array, boolean bl) {
        // True only when the chart's plot-by value is 0; it is passed to the writer along with bl.
        boolean plotBy = chart.getPlotBy() == 0;
        evaluator = new FormulaStringWriter(archive, worksheet.getWorkbook(), worksheet, 0, false, 255, !worksheet.getWorkbook().isR1C1(), chart, plotBy, bl);
        FormulaParser formulaParser = evaluator.parse(array, 0, -1);
        byte b = formulaParser.getTokenKind();
        if (!formulaParser.hasMultipleTokens() && (b == 1 || b == 2)) {
            formulaParser.skip(1);
            int row = formulaParser.getRow();
            int col = formulaParser.getColumn();
            CellReference cellReference = getFormulaCell(evaluator.worksheet.getCells(), row, col);
            if (cellReference == null) {
                return "";
            }
            if (b == 1) {
                if (!cellReference.isTextCell()) {
                    return "";
                }
                TextCell textCell = (TextCell) cellReference;
                if (textCell.getFormulaData() == null) {
                    return "";
                }
                StringBuilder stringBuilder = new StringBuilder(textCell.getFormulaData().length);
                // As in evaluateFormulaText, this re-parse replaces the writer's state, so the
                // writes below render the referenced text cell's formula.
                evaluator.parse(textCell.getFormulaData(), 0, -1);
                if (cellReference.hasBasePosition()) {
                    evaluator.baseRow = cellReference.baseRow;
                    evaluator.baseColumn = cellReference.baseColumn;
                    evaluator.write(stringBuilder);
                } else {
                    // Raw mode is scoped to this one write and reset to false afterwards.
                    evaluator.setRawMode(true);
                    evaluator.write(stringBuilder);
                    evaluator.setRawMode(false);
                }
                if (stringBuilder.length() == 0) {
                    return null;
                }
                // drop the leading character
                return stringBuilder.substring(1, 1 + (stringBuilder.length() - 1));
            }
            // A single kind-2 reference to an existing cell gives null here.
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(array.length);
        evaluator.write(stringBuilder);
        if (stringBuilder.length() == 0) {
            return null;
        }
        // Non-empty full renders get the same DateConverter.asString step as in
        // evaluateFormulaText.
        return DateConverter.asString(stringBuilder);
    }
}
