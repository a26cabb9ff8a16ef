/*
 * Converts chart data cells in both directions between the markup cell element and the in-memory
 * cell model. readCell copies the reference, type code, style and custom number format, then
 * parses the raw value text according to the type code. Values that cannot be parsed become null
 * and raise a warning, and the formula is read last. writeCell does the reverse: it finds or
 * appends shared strings in the workbook's shared string table and turns the cell's formula state
 * into a formula node. Shared formulas are linked through state kept by the context, and a
 * dependent cell whose master the context cannot find raises InvalidDataException.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.markup.elements.CellElement;
import com.belvovio.editor.internal.markup.elements.CellFormulaNode;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Utility class which provides reading of cell record and writing the data into target formats.
 */
class ChartCellConverter {

    /**
     * Reads a cell data.
     *
     * @param cell        Target cell data object.
     * @param cellElement Source cell element.
     * @param context     The load context.
     */
    public static void readCell(ChartDataCell cell, CellElement cellElement, ChartWorkbookContext context) {
        // A null element returns at once, so the target cell keeps all its previous data and its
        // modified flag is not set.
        if (cellElement == null) {
            return;
        }
        cell.setReference(cellElement.getRelationshipId());
        // The raw type code is stored first; the date case below overwrites it with 1, so a loaded
        // date is held as a number.
        cell.getCellData().getValueData().valueType = cellElement.getCellType();
        // The unsigned style index is narrowed to int for the lookup in the workbook's style
        // table.
        cell.setStyle(cell.getWorkbook().styles.getStyle((int) cellElement.getStyleIndex()));
        // number format ids from 164 on refer to custom formats
        if ((cell.getStyleData().getNumberFormatId() & 0xFFFFFFFFL) >= 164L) {
            NamedValue4 customFormat;
            // The name is copied only when the style applies its number format and the cell
            // resolves a custom format; otherwise the cell's custom format is left as it was.
            if (cell.getStyleData().getApplyNumberFormat() != 0 &&
                    (customFormat = cell.getCustomFormat()) != null) {
                cell.setCustomNumberFormat(customFormat.getName());
            }
        }
        // A missing value clears the stored value, but the formula is still read below.
        if (cellElement.getValue() == null) {
            cell.getCellData().getValueData().value = null;
        } else {
            switch (cellElement.getCellType()) {
                case 0: // boolean
                    // Boolean text goes through the integer parser: a parsed 1 gives true, and any
                    // other integer, such as 0 or 2, gives false.
                    Integer boolValue = DateSerialConverter.parseDateSystem(cellElement.getValue());
                    if (boolValue != null) {
                        cell.getCellData().getValueData().value = boolValue == 1;
                    } else {
                        cell.getCellData().getValueData().value = null;
                        // An unparseable value does not stop the load: it becomes null and is
                        // reported as a level 1 warning, and the number, shared string and date
                        // cases below do the same.
                        context.reportWarning(StringHelper.concat(new String[]{"Boolean value ", cellElement.getValue(), " has unknown format and is not loaded."}), 1);
                    }
                    break;
                case 1: // number
                    Double numberValue = DateSerialConverter.parseOaDate(cellElement.getValue());
                    if (numberValue != null) {
                        cell.getCellData().getValueData().value = numberValue;
                    } else {
                        cell.getCellData().getValueData().value = null;
                        context.reportWarning(StringHelper.concat(new String[]{"Number value ", cellElement.getValue(), " has unknown format and is not loaded."}), 1);
                    }
                    break;
                case 3: // shared string
                    try {
                        // The value text is decoded with HexParser.fromBase64String into the key
                        // passed to the shared string table; only NotImplementedException is
                        // turned into a warning, and any other failure propagates to the caller.
                        String string = cell.getWorkbook().sharedStrings
                                        .getString(HexParser.fromBase64String(cellElement.getValue()));
                        cell.getCellData().getValueData().value = string;
                    } catch (NotImplementedException e) {
                        cell.getCellData().getValueData().value = null;
                        context.reportWarning(StringHelper.concat(new String[]{"SharedString ", cellElement.getValue(),
                                " has unknown type and is not loaded"}), 1);
                    }
                    break;
                case 6: // date, stored as a number
                    // The date is parsed with date system argument 0, and on success the type code
                    // becomes 1, so the cell keeps the serial number as a plain number.
                    Double numberDate = DateSerialConverter.parseOaDateWithSystem(cellElement.getValue(), 0);
                    if (numberDate != null) {
                        cell.getCellData().getValueData().value = numberDate;
                        cell.getCellData().getValueData().valueType = 1;
                    } else {
                        cell.getCellData().getValueData().value = null;
                        context.reportWarning(StringHelper.concat(new String[]{"Date value ", cellElement.getValue(), " has unknown format and is not loaded."}), 1);
                    }
                    break;
                default:
                    // Any other type code, such as 2 or 4, keeps the raw text unchanged as the
                    // value.
                    cell.getCellData().getValueData().value = cellElement.getValue();
                    break;
            }
        }
        // The formula is read after the value, so a formula cell keeps both its cached value and
        // its formula.
        readFormula(cell, cellElement, context);
        // The modified flag is set for every non-null element that is read without an exception.
        cell.modified = true;
    }

    /**
     * Writes a cell parameters.
     *
     * @param intermediate Source cell.
     * @param cell         Target cell element.
     * @param context      The save context.
     */
    public static void writeCell(ChartDataCell intermediate, CellElement cell, ChartDataContext context) {
        // The reference, type code and style are written before the value because the custom
        // format step below can change the style's number format id.
        cell.setRelationshipIdFromParse(intermediate.getReference());
        cell.setCellType(intermediate.getCellData().getValueData().valueType);
        // A non-empty custom format name gets or creates a custom format entry, and that entry's
        // value becomes the style's number format id.
        if (!"".equals(StringHelper.nullToEmpty(intermediate.getCustomNumberFormat()))) {
            NamedValue4 customFormat = intermediate.getOrCreateCustomFormat();
            intermediate.getStyleData().setNumberFormatId(customFormat.getValue());
        }
        // The style index is masked to its unsigned 32-bit range before it is stored on the
        // element.
        cell.setStyleIndex(intermediate.getStyleIndex() & 0xFFFFFFFFL);
        if (intermediate.getCellData().getValueData().value == null) {
            cell.setValue(null);
        } else {
            // For a shared string, a linear search returns the first equal entry. Example: in
            // table ["a","b"], the value "b" writes index 1 and leaves uniqueCount unchanged,
            // while "c" is appended and uniqueCount grows by one.
            if (intermediate.getCellData().getValueData().valueType == 3) {
                int shareStringElementId = -1;
                SharedStringTable table = intermediate.getWorkbook().sharedStrings;
                for (int i = 0; i < table.getCount(); i++) {
                    try {
                        if (StringHelper.equals(table.getString(i), (String)intermediate.getValue())) {
                            shareStringElementId = i;
                            break;
                        }
                    } catch (RuntimeException ex) {
                        context.reportWarning(StringHelper.concat(new String[]{"SharedString ", cell.getValue(),
                                " has unknown type and is not read"}), 1);
                    }
                }
                if (shareStringElementId == -1) {
                    shareStringElementId = table.addString((String)intermediate.getValue());
                    table.uniqueCount += 1;
                }
                // The index is formatted with the invariant culture, and count grows by one for
                // every shared-string cell that is written, whether the string was found or
                // appended.
                cell.setValue(HexParser.formatNumber(shareStringElementId, BindingContext.getInvariant()));
                table.count += 1;
            } else if (intermediate.getCellData().getValueData().valueType == 0) {
                // A boolean cell without a boolean value writes nothing, so the element keeps any
                // value it already had, and only a warning is raised.
                if (intermediate.getCellData().getBooleanValue() != null) {
                    cell.setValue(HexParser.formatNumber(intermediate.getCellData().getBooleanValue(), BindingContext.getInvariant()));
                } else {
                    context.reportWarning(
                            StringHelper.concat(new String[]{"Boolean value is lost for cell ", intermediate.getReference(), "."})
                            , 1);
                }
            } else {
                // Every other type code is written as its value formatted with the invariant
                // culture.
                cell.setValue(HexParser.formatNumber(intermediate.getCellData().getValueData().value, BindingContext.getInvariant()));
            }
        }

        // The formula is written after the value, on every path, including the one where the value
        // is null.
        writeFormula(intermediate, cell, context);
    }

    /**
     * Reads a cell formula.
     *
     * @param intermediate Target cell.
     * @param cell         Formula cell.
     * @param context      The load context.
     */
    private static void readFormula(ChartDataCell intermediate, CellElement cell, ChartWorkbookContext context) {
        // Types 0 and 1 are parsed and stored as plain formulas, and type 3 is a shared formula;
        // any other type, or text that fails to parse, throws UnsupportedFormulaException.
        if (cell != null && cell.getFormula() != null) {
            switch (cell.getFormula().getFormulaType()) {
                case 0:
                case 1:
                    if (tryParseFormula(intermediate, cell.getFormula().getText())) {
                        intermediate.getCellData().getValueData().formulaText = cell.getFormula().getText();
                        intermediate.getCellData().getValueData().setFormulaKind(0);
                    } else {
                        throw new UnsupportedFormulaException(
                                StringHelper.format("Formula {0} is not supported.", new Object[]{cell.getFormula()}));
                    }
                    break;
                case 3: {
                    // a shared formula without a range refers to its master cell
                    if (StringHelper.isNullOrEmpty(cell.getFormula().getRef())) {
                        // The dependent points to the master's value data, and the master adds the
                        // dependent to its dependents list, which is created on first use, so the
                        // two are linked both ways.
                        ChartDataCell master = context.getState().findMasterCell(intermediate, cell.getFormula().getSharedIndex());
                        if (master != null) {
                            intermediate.getCellData().getValueData().sharedFormulaMaster = master.getCellData().getValueData();
                            if (master.getCellData().getValueData().dependents == null) {
                                master.getCellData().getValueData().dependents = new List<>();
                            }
                            master.getCellData().getValueData().dependents.addItem(intermediate.getCellData().getValueData());
                        } else {
                            throw new InvalidDataException(StringHelper.format(
                                            "A master formula cell is not found for the cell {0}.",
                                            new Object[]{cell.getRelationshipId()}));
                        }
                    } else if (tryParseFormula(intermediate, cell.getFormula().getText())) {
                        intermediate.getCellData().getValueData().formulaText = cell.getFormula().getText();
                        intermediate.getCellData().getValueData().setFormulaKind(0);
                        // A shared formula that has a range is parsed like a plain formula and is
                        // then registered under its shared index and range, so that cells without
                        // a range can find it as their master.
                        context.getState().registerSharedFormula(intermediate, cell.getFormula().getSharedIndex(),
                                cell.getFormula().getRef());
                    } else {
                        throw new UnsupportedFormulaException(
                                StringHelper.format("Formula {0} is not supported.", new Object[]{cell.getFormula()}));
                    }
                    break;
                }

                default:
                    throw new UnsupportedFormulaException(
                            StringHelper.format("Formula {0} is not supported.", new Object[]{cell.getFormula()}));
            }
            // calculateCell is copied from the formula node only after one of the switch branches
            // has succeeded.
            intermediate.getCellData().getValueData().calculateCell = cell.getFormula().isCalculateCell();
        }
    }

    /**
     * Writes a cell formula.
     *
     * @param intermediate Source cell.
     * @param cell         Target cell.
     * @param context      The save context.
     */
    private static void writeFormula(ChartDataCell intermediate, CellElement cell, ChartDataContext context) {
        // The node is chosen in this order: a stored formula node, then a data table formula, an
        // array formula, no formula, and finally plain formula text written as type 0.
        CellFormulaNode formulaRecord = intermediate.getCellData().getValueData().dataTableRow;
        if (formulaRecord != null) {
            cell.setFormula(formulaRecord);
            // A stored node is registered as a shared formula only when it is a type 3 node with a
            // non-empty range.
            if (isFormulaValid(formulaRecord)) {
                context.getDataCache().registerSharedFormula(intermediate, formulaRecord.getSharedIndex(),
                        formulaRecord.getRef());
            }
        } else if (intermediate.getCellData().isDataTableFormula()) {
            // A data table formula is written as a type 3 node that carries the cell's formula
            // text and, as its final shared index, the cell's data table index; the node is then
            // registered with its range.
            CellFormulaNode dtf = new CellFormulaNode();
            dtf.setText(intermediate.getFormula());
            dtf.setFormulaType(3);
            dtf.setSharedIndex(context.getDataCache().getSheetId(intermediate.getChartDataWorksheet().getIndex()) & 0xffFFffFFL);
            dtf.setSharedIndex(intermediate.getCellData().getDataTableIndex());
            dtf.setCalculateCell(intermediate.getCellData().getValueData().calculateCell);
            cell.setFormula(dtf);
            context.getDataCache().registerSharedFormula(intermediate, dtf.getSharedIndex(),
                    dtf.getRef());
        } else if (intermediate.getCellData().isArrayFormula()) {
            // An array formula becomes a type 3 node without text, whose shared index is the cell
            // id from the data cache; it is not registered.
            CellFormulaNode af = new CellFormulaNode();
            af.setFormulaType(3);
            af.setSharedIndex(context.getDataCache().getCellId(intermediate));
            af.setCalculateCell(intermediate.getCellData().getValueData().calculateCell);
            cell.setFormula(af);
        } else if (StringHelper.isNullOrEmpty(intermediate.getFormula())) {
            // A null or empty formula removes any formula from the element.
            cell.setFormula((CellFormulaNode) null);
        } else {
            CellFormulaNode normal = new CellFormulaNode();
            normal.setText(intermediate.getFormula());
            normal.setFormulaType(0);
            normal.setCalculateCell(intermediate.getCellData().getValueData().calculateCell);
            cell.setFormula(normal);
        }

    }

    /**
     * The formula is tokenized with the range, sheet reference and token patterns, added in that
     * order, and parsed against the cell's 1-based position; for example, row 0 and column 2 are
     * passed as 1 and 3. A null parse result means failure.
     */
    private static boolean tryParseFormula(ChartDataCell intermediate, String formula) {

        List patterns = new List<>();
        patterns.addRange(FormulaPatterns.getRangePatterns());
        patterns.addRange(FormulaPatterns.getSheetRefPatterns());
        patterns.addRange(FormulaPatterns.getTokenPatterns());

        FormulaTokenizer tokenizer = new FormulaTokenizer(patterns, formula);
        FormulaParser parser =
                new FormulaParser(tokenizer, intermediate.getRow() + 1, intermediate.getColumn() + 1, 0);

        if (parser.parse() == null) {
            return false;
        } else {
            // References are recorded in the workbook's formula tracker under the cell's address
            // name only when the parser found any, so a formula with no references leaves the
            // tracker unchanged.
            if (parser.getReferences().size() > 0) {
                CellAddress address = intermediate.getCellData().getAddress();
                intermediate
                        .getCellData()
                        .getContext()
                        .getWorkbook()
                        .getFormulaTracker()
                        .addReference(address.getName(), address, parser.getReferences());
            }
        }

        return true;
    }

    /**
     * True only for a type 3 node with a non-empty range, which is the form readFormula registers
     * as a shared formula master.
     */
    private static boolean isFormulaValid(CellFormulaNode formulaRecord) {
        return formulaRecord.getFormulaType() == 3 && !
                StringHelper.isNullOrEmpty(formulaRecord.getRef());
    }
}
