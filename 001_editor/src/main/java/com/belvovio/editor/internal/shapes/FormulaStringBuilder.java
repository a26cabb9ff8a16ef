/*
 * Converts a formula stored as RPN token bytes into infix formula text. It acts as the visitor
 * that the chosen token reader calls back for each token during traverse. Operand visitors push
 * the output index of a placeholder character they write in front of their text onto operandStack.
 * Operator and function visitors later pop those indexes and overwrite or insert around them, so
 * the text is built in place in one shared buffer without an expression tree. renderFormula must
 * run after the reader is loaded, and it finally turns the first operand's placeholder into '='.
 * Sheet, book and name prefixes are built by helper methods and cached per instance, while
 * inherited localized, R1C1, excelMode and version settings choose among output variants.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusCompressedStringRecord;
import com.belvovio.editor.internal.bytestreams.util.CharUtil;
import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.bytestreams.util.NumberFormatter;
import com.belvovio.editor.internal.bytestreams.util.PathUtil;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.spreadsheet.core.model.system.lang.text.ByteFormat;

import java.util.HashMap;
import java.util.Stack;

/**
 * Builds formula string.
 */
class FormulaStringBuilder extends BaseFormulaRenderer implements TokenHandler {
    /**
     * Caches rendered name text for this instance. visitName keys it by the Integer name index and
     * visitRef3d by a Long that packs the extern sheet and name index, so the two kinds of key
     * never compare equal even when their numeric values match.
     */
    private HashMap nameCache;
    /**
     * Caches sheet prefixes. Keys below externNameCount are extern sheet indexes, keys from
     * externNameCount upward are externNameCount plus a worksheet index, and currentSheetKey holds
     * the file name prefix. Example: with 3 extern sheets and 5 worksheets, the key ranges 0–2,
     * 3–7 and 8 never overlap.
     */
    private HashMap sheetNameCache;
    /**
     * For each operand still waiting for its operator or function, holds the output index of the
     * placeholder written in front of it. After a well-formed formula, one entry remains: the one
     * at the start of the whole formula.
     */
    private final Stack operandStack = new Stack<>();
    /**
     * True only for owner kind 2 with file format 6, 7, 8, 9 or 10. In that case R1C1 book numbers
     * and appendSheetIndex come from sheetIndexMap instead of index plus one, and formatRangeRef
     * writes sheet names even for books that omit them.
     */
    private final boolean useIndexMap;
    /**
     * Maps an external reference index to the book number written in brackets. Entries for
     * internal references and skipped blank-location references stay 0.
     */
    private int[] sheetIndexMap;
    /**
     * Extern sheet count taken at construction. It shifts worksheet keys in sheetNameCache past
     * every extern sheet key.
     */
    private final int externNameCount;
    /**
     * One past the highest worksheet key in sheetNameCache, so the file name prefix cached under
     * it cannot collide with a sheet entry.
     */
    private final int currentSheetKey;
    /**
     * Buffer of the render in progress. renderFormula assigns it, and every visitor and writer
     * method appends to or edits it.
     */
    private StringBuilder output;
    /**
     * File name prefix computed once on first use and then reused for this instance. It holds the
     * workbook file's base name plus '!', quoted when SheetNameRules requires.
     */
    private String fileSheetName = null;
    /**
     * Set only for file formats 6 and 8 when the owner kind is 2. Together with sheetKind and the
     * restriction setting, it gates the branches in visitFunction and visitFunctionVar that drop
     * some functions.
     */
    private final boolean isBiff8;
    /**
     * A Biff8TokenReader when the base biff8 flag is set, otherwise a Biff5TokenReader. It owns
     * the token bytes and the read position that every visitor advances.
     */
    private final TokenReader tokenReader;

    /**
     * Initializes new instance of this class.
     *
     * @param workbook Workbook object.
     * @param sheetKind Kind of owner object.
     */
    public FormulaStringBuilder(Workbook workbook, int sheetKind) {
        // Binary defaults to false, and file format 0xFF means the main constructor later takes
        // the workbook's own format.
        this(workbook, sheetKind, false, 0xFF);
    }

    /**
     * Initializes new instance of this class.
     * @param workbook Workbook object.
     * @param sheetKind Kind of owner object.
     */
    public FormulaStringBuilder(Workbook workbook, int sheetKind,
                                boolean binary) {
        // The BIFF8 flag passed on is the opposite of the workbook's new-format flag.
        this(workbook, sheetKind, binary, 0xFF, !workbook.isNewFormat());
    }

    /**
     * Initializes new instance of this class.
     * @param workBook Workbook object.
     * @param sheetKind Kind of owner object.
     * @param fileFormat A spreadsheet format in which to persist a given worksheet.
     */
    public FormulaStringBuilder(Workbook workBook, int sheetKind, boolean binary, int fileFormat) {
        // Same BIFF8 derivation as above, with an explicit file format.
        this(workBook, sheetKind, binary, fileFormat, !workBook.isNewFormat());
    }

    /**
     * Initializes new instance of this class.
     * @param workSheet Work sheet owner of the formula.
     * @param sheetKind Kind of owner object.
     */
    public FormulaStringBuilder(Worksheet workSheet, int sheetKind) {
        // Delegates with binary set to false.
        this(workSheet, sheetKind, false);
    }

    /**
     * Initializes new instance of this class.
     * @param workSheet Work sheet owner of the formula.
     * @param sheetKind Kind of owner object.
     */
    public FormulaStringBuilder(Worksheet workSheet, int sheetKind,
                                boolean binary) {
        // The worksheet is attached only after delegation, because a this(...) call must be the
        // first statement of a constructor.
        this(workSheet.getWorkbook(), sheetKind, binary, 0xFF);
        setWorksheet(workSheet);
    }

    /**
     * Main constructor that every other constructor reaches. After the base renderer stores the
     * settings, it picks the token reader from the base biff8 flag. For owner kind 2 it also
     * resolves the file format and decides whether external book numbers need remapping.
     */
    public FormulaStringBuilder(Workbook workBook, int sheetKind, boolean binary, int fileFormat,
                                boolean biff8) {
        super(workBook, sheetKind, binary, fileFormat, biff8);
        // Both counts are fixed here, so sheets or extern entries added later do not move the
        // cache key layout.
        externNameCount = worksheets.getExternSheets().getCount();
        currentSheetKey = externNameCount + worksheets.getCount();
        if (this.biff8) {
            tokenReader = new Biff8TokenReader();
        } else {
            tokenReader = new Biff5TokenReader();
        }
        // Only owner kind 2 gets the index map and format flags; every other kind leaves
        // useIndexMap and isBiff8 false.
        if (sheetKind == 2) {
            boolean indexing = false;
            boolean fixExternSheet = false;
            // A 0xFF file format is replaced by the workbook's format before the switch.
            fileFormat = fileFormat == 0xFF ? workBook.getFileFormat() : fileFormat;
            switch (fileFormat) {
                case 6:
                case 8:
                    indexing = true;
                    fixExternSheet = true;
                    break;
                case 7:
                case 9:
                case 10:
                    indexing = true;
                    break;
                case 15:
                    // Format 15 sets only the inherited xlsmFormat flag and builds no index map.
                    xlsmFormat = true;
                    break;
            }
            if (indexing) {
                // offset starts at -1 and grows by one for each skipped reference, so kept books
                // are numbered from 1. Example: references [internal, type-0 blank location, book
                // A] raise offset to 0, then 1, and book A at index 2 maps to 2 - 1 = 1.
                int offset = -1;
                ExternalReferenceCollection externalReferences =
                        worksheets.getExternalReferences();
                if (externalReferences.getCount() > 0) {
                    this.sheetIndexMap = new int[externalReferences.getCount()];
                    for (int i = 0; i < sheetIndexMap.length; ++i) {
                        RecordContext record = externalReferences.getReference(i);
                        if (record.isInternal()) {
                            ++offset; // same workbook
                            continue;
                        }
                        // A blank or whitespace-only location causes a skip only for type-0
                        // references, or for any reference when the base biff8 flag is off.
                        if (record.getType() == 0 || !this.biff8) {
                            if (record.getLocation() == null || "".equals(record.getLocation().trim())) {
                                ++offset;
                                continue;
                            }
                        }
                        sheetIndexMap[i] = i - offset;
                    }
                }
            }
            this.useIndexMap = indexing;
            this.isBiff8 = fixExternSheet;
        } else {
            this.useIndexMap = false;
            this.isBiff8 = false;
        }
    }

    @Override
    public void dispose() {
        // The base class is disposed first, then the caches are emptied and released along with
        // the output buffer.
        super.dispose();
        this.sheetIndexMap = null;
        if (this.nameCache != null) {
            this.nameCache.clear();
            this.nameCache = null;
        }
        if (this.sheetNameCache != null) {
            this.sheetNameCache.clear();
            this.sheetNameCache = null;
        }
        output = null;
    }

    @Override
    public int getSheetKind() {
        // Returns 2 whatever kind was passed to the constructor.
        return 2;
    }

    public boolean isPartialReference() {
        // True when the loaded token reader is in partial mode, in which the reference and name
        // visitors delegate prefix writing to the reader.
        return tokenReader.isPartial();
    }

    public void setTokenFlag(boolean value) {
        tokenReader.setTokenFlag(value);
    }

    /**
     * Loads the bytes into the reader and returns it, so a caller can inspect tokens without
     * rendering.
     */
    public TokenReader loadTokens(byte[] rpn, int offset, int length) {
        tokenReader.load(rpn, offset, length);
        return tokenReader;
    }

    public String parseToString(byte[] rpn, int offset, int length) {
        // Null bytes give an empty result, and the reader is left untouched.
        if (rpn == null) {
            return "";
        }
        tokenReader.load(rpn, offset, length);
        // Renders into a new builder sized to the byte count. The output field keeps that builder,
        // which is then read back.
        renderFormula(new StringBuilder(rpn.length));
        return HexParser.asString(output);
    }

    public void parseInto(byte[] rpn, int offset, int length, StringBuilder output) {
        if (rpn == null) {
            return;
        }
        tokenReader.load(rpn, offset, length);
        // Appends after any text the caller's builder already holds. The '=' then replaces the
        // first character written at the old end.
        renderFormula(output);
    }

    /**
     * Renders the loaded tokens onto the end of output. The stack is cleared first so positions
     * left over from an earlier call cannot be popped. When a visitor returns true, traverse
     * returns true; the failure is reported with the reader's current byte, and the text still
     * gets its '=' if anything was written.
     */
    public void renderFormula(StringBuilder output) {
        operandStack.clear();
        this.output = output;
        // Example: if output already holds "abc", the first operand's placeholder lands at index
        // 3, and that character becomes '='.
        int prefixLength = output.length();
        if (tokenReader.traverse((TokenHandler) this)) {
            StringBuilder prefix = new StringBuilder();
            prefix.append(EmfPlusCompressedStringRecord.decompress(new byte[]{}));
            ByteFormat.append(prefix, tokenReader.getCurrentByte());
            prefix.append("]");
            reportIssue(prefix);
            if (this.output.length() > prefixLength) {
                this.output.setCharAt(prefixLength, '=');
            }
        } else {
            // On an abort, the partly written formula is cut off so the caller's buffer is
            // restored to its starting length.
            if (tokenReader.isAborted()) {
                output.setLength(prefixLength);
                return;
            }
            // Exactly one operand should remain. With none, nothing was written, so the method
            // only logs (when logging is enabled) and returns without an '='. With more than one,
            // it reports a message and still marks the start.
            if (operandStack.size() != 1) {
                if (operandStack.size() < 1) {
                    if (ExceptionLogger.isEnabled()) {
                        StringBuilder error = new StringBuilder();
                        error.append(EmfPlusCompressedStringRecord.decompress(new byte[]{}));
                        appendDiagnostics(error);
                        ExceptionLogger.log(HexParser.asString(error));
                    }
                    return;
                }
                reportMessage(EmfPlusCompressedStringRecord.decompress(new byte[]{}));
            }
            this.output.setCharAt(prefixLength, '=');
        }
    }

    /**
     * Opens a new operand slot and lets the reference or area object write its own text, passing
     * this renderer so that it can format sheet names and numbers.
     */
    private void renderNested(FormulaPart2 nestedFormula) {
        operandStack.push(this.output.length());
        this.output.append(placeholder);
        nestedFormula.appendTo(this.output, this);
    }

    /**
     * Binary operator: the right operand's placeholder is overwritten by the operator, and the
     * left operand's entry stays on the stack as the result. Example: "pApB" with '+' becomes
     * "pA+B", where p is the placeholder. The one-byte opcode is then skipped.
     */
    private void replaceOperatorChar(char operator) {
        int index = (Integer) operandStack.pop();
        this.output.setCharAt(index, operator);
        tokenReader.skip(1);
    }

    /**
     * Two-character operator: the second character overwrites the right operand's placeholder, and
     * the first is inserted in front of it, so "pApB" becomes "pA<=B". Only text after the popped
     * index shifts, so the indexes left on the stack stay valid.
     */
    private void wrapOperatorPair(char first, char second) {
        int index = (Integer) operandStack.pop();
        this.output.setCharAt(index, second);
        this.output.insert(index, first);
        tokenReader.skip(1);
    }

    /**
     * Translates the function name that occupies output[offset, offset+length) to its localized
     * form. A leading "_xlfn." or "_xll." prefix, matched case-insensitively through ASCII |0x20
     * folding, is kept untranslated. Example: "_xlfn.CONCAT" (length 12) sends only "CONCAT" to
     * getLocalFunctionName.
     */
    private void applyLocalFunctionName(int offset, int length) {
        if (length > 5 && this.output.charAt(offset) == '_' &&
                (this.output.charAt(offset + 1) | 0x20) == 'x' &&
                (this.output.charAt(offset + 2) | 0x20) == 'l') {
            // The "_xlfn." form needs at least one character after the six-character prefix, hence
            // length > 6.
            if (length > 6 && this.output.charAt(offset + 5) == '.' &&
                    (this.output.charAt(offset + 3) | 0x20) == 'f' &&
                    (this.output.charAt(offset + 4) | 0x20) == 'n') {
                String name = this.output.substring(offset + 6, offset + 6 + (length - 6));
                String localName =
                        workbook.getSettings().getGlobalizationSettings().getLocalFunctionName(name);
                if (!StringHelper.areEqual(name, localName)) {
                    CharUtil.replace(this.output, offset + 6, name.length(), localName);
                }
                return;
            }
            // The "_xll." form is checked only after the "_xlfn." test fails; its name starts at
            // offset + 5.
            if (this.output.charAt(offset + 4) == '.' &&
                    (this.output.charAt(offset + 3) | 0x20) == 'l') {
                String name = this.output.substring(offset + 5, offset + 5 + (length - 5));
                String localName = workbook.getSettings().getGlobalizationSettings()
                        .getLocalFunctionName(name);
                if (!StringHelper.areEqual(name, localName)) {
                    CharUtil.replace(this.output, offset + 5, name.length(), localName);
                }
                return;
            }
        }
        // Without a recognized prefix the whole text is translated. The buffer is edited only when
        // the translation differs, so its length changes only in that case.
        String name = this.output.substring(offset, offset + length);
        String localName = workbook.getSettings().getGlobalizationSettings()
                .getLocalFunctionName(name);
        if (!StringHelper.areEqual(name, localName)) {
            CharUtil.replace(this.output, offset, name.length(), localName);
        }
    }

    /**
     * Removes a function call and its arguments but leaves a single operand slot, so the stack
     * depth matches a call that produced a value. With zero arguments, a new empty operand is
     * pushed.
     */
    private void trimOperands(int count) {
        if (count == 0) {
            operandStack.push(this.output.length());
            this.output.append(placeholder);
        } else {
            // count - 1 argument entries are popped. The first argument's entry remains, and
            // everything written after its placeholder is deleted. Example: "pApB" with count 2
            // becomes "p".
            if (count > 1) {
                while (count > 1) {
                    operandStack.pop();
                    count--;
                }
            }
            int start = (Integer) operandStack.peek() + 1;
            this.output.delete(start, start + (this.output.length() - start));
        }
        this.output.append("");
    }

    /**
     * Writes a call that consumes operandCount operands. The name is localized when the localized
     * flag is set.
     */
    private void writeFunctionCall(String functionName, int operandCount) {
        functionName = this.localized
                ? workbook.getSettings().getGlobalizationSettings().getLocalFunctionName(functionName)
                : functionName;
        // With no arguments the call is a new operand of its own, such as "pNOW()".
        if (operandCount == 0) {
            operandStack.push(this.output.length());
            this.output.append(placeholder);
            this.output.append(functionName);
            this.output.append("()");
        } else {
            // The argument placeholders left in the buffer separate the arguments. "NAME(" is
            // inserted after the first argument's placeholder, whose entry becomes the call's
            // position. Example: "pApB" with SUM and 2 operands becomes "pSUM(ApB)".
            if (operandCount > 1) {
                while (operandCount > 1) {
                    operandStack.pop();
                    operandCount--;
                }
            }
            this.output.insert((Integer) operandStack.peek() + 1, functionName + "(");
            this.output.append(')');
        }
    }

    /**
     * Writes a table (structured) reference. Offsets from the token start: +2 is the extern sheet
     * index (u16), +4 packs the column count in bits 0–1 and the item type in bits 2–6, +5 holds
     * flags, +6 is the table id (int32), and +10/+12 hold column indexes. Each error writes #REF!
     * and stops; the caller still skips the fixed 14 bytes.
     */
    private void writeStructuredReference() {
        byte[] rpn = tokenReader.getData();
        int offset = tokenReader.getPosition();
        // Flag 0x10 at +5 always yields #REF!.
        if ((rpn[offset + 5] & 0xFF & 0x10) != 0) {
            this.output.append(toErrorValue("#REF!"));
            return;
        }
        // An index beyond the extern sheet list, or an entry that is null, also gives #REF!.
        int externSheetIndex = ByteConverter2.toInt16(rpn, offset + 2) & 0xFFFF;
        if (externSheetIndex >= worksheets.getExternSheets().getCount()) {
            this.output.append(toErrorValue("#REF!"));
            return;
        }
        Ref3D eptg = worksheets.getExternSheets().getRef(externSheetIndex);
        if (eptg == null) {
            this.output.append(toErrorValue("#REF!"));
            return;
        }
        // The extern sheet entry's sheetIndex field is read here as a book index, and its
        // firstIndex field as a worksheet index.
        int bookIndex = eptg.sheetIndex & 0xFFFF;
        int parts = 0;
        String firstColumn = null;
        String lastColumn = null;
        boolean byLocation = true;
        byte type;
        String referenceName;
        // A table in another book is described by name in the token's extra data. This path is
        // taken when the flags at +5 masked with 0x30 equal 0x20, or when that book is linked by
        // name.
        if (bookIndex != worksheets.getInternalBookIndex() &&
                ((rpn[offset + 5] & 0xFF & 0x30) == 0x20 ||
                        worksheets.getExternalReferences().getReference(bookIndex).isLinkedByName())) {
            byLocation = false;
            // Passing 0xFFFE for both sheet indexes makes formatRangeRef write a book-only prefix
            // with no sheet name.
            this.output.append(formatRangeRef(bookIndex, 0xFFFE, 0xFFFE));
            // Extra data layout: a permutation flag byte, then a byte whose low 5 bits give the
            // item type, then a third byte that is skipped. A u16 character count follows, doubled
            // into a byte count because the name is stored as two-byte Unicode characters.
            int nameTokenOffset = tokenReader.getExtraPosition();
            boolean byPermutation = rpn[nameTokenOffset] != 0x00;
            type = (byte) (rpn[nameTokenOffset + 1] & 0xFF & 0x1F);
            nameTokenOffset += 3;
            int charactersCount = (ByteConverter2.toInt16(rpn, nameTokenOffset) & 0xFFFF) << 1;
            nameTokenOffset += 2;
            referenceName =
                    Encoding.getUnicode().getString(rpn, nameTokenOffset, charactersCount);
            nameTokenOffset += charactersCount;
            // With the permutation flag set, the layout continues: 2 skipped bytes, a parts byte,
            // 4 more bytes up to a counted first column name, and, only when parts is 2, 3 skipped
            // bytes and a counted last column name.
            if (byPermutation) {
                nameTokenOffset += 2;
                parts = rpn[nameTokenOffset] & 0xFF;
                nameTokenOffset += 4;
                charactersCount = (ByteConverter2.toInt16(rpn, nameTokenOffset) & 0xFFFF) << 1;
                nameTokenOffset += 2;
                firstColumn =
                        Encoding.getUnicode().getString(rpn, nameTokenOffset, charactersCount);
                nameTokenOffset += charactersCount;
                if (parts == 2) {
                    nameTokenOffset += 3;
                    charactersCount = (ByteConverter2.toInt16(rpn, nameTokenOffset) & 0xFFFF) << 1;
                    nameTokenOffset += 2;
                    lastColumn = Encoding.getUnicode().getString(rpn, nameTokenOffset, charactersCount);
                    nameTokenOffset += charactersCount;
                }
            }
            // The reader's extra position is moved past everything consumed here, so the next
            // token's extra data starts in the right place.
            tokenReader.setExtraPosition(nameTokenOffset);
        } else {
            int namedSheetIndex = eptg.firstIndex & 0xFFFF;
            // A worksheet index outside the loaded sheets gives #REF!.
            if (namedSheetIndex < 0 || namedSheetIndex >= worksheets.getCount()) {
                this.output.append(toErrorValue("#REF!"));
                return;
            }
            ListObject list = worksheets.get(namedSheetIndex).getListObjects()
                    .findById(ByteConverter2.toInt32(rpn, offset + 6));
            // Unlike the external path, flag 0x20 here means #REF!, as does a table id that no
            // list object on that sheet matches.
            if (list == null || (rpn[offset + 5] & 0xFF & 0x20) != 0) {
                this.output.append(toErrorValue("#REF!"));
                return;
            }
            referenceName = list.getDisplayName();
            // Example: a byte of 0x41 gives parts 0x41 & 3 = 1 and type (0x41 >> 2) & 0x1F = 16,
            // which is a single-column This Row reference.
            int columnRange = rpn[offset + 4] & 0xFF;
            parts = columnRange & 0x03;
            type = (byte) (columnRange >> 2 & 0x1F);
            // True when the formula cell lies inside the table on the same sheet. In that case
            // single-column references may omit the table name. A null current sheet makes it
            // false.
            byLocation = currentSheet != null &&
                    currentSheet.getIndex() == namedSheetIndex &&
                    row >= list.getStartRow() && row <= list.getEndRow() &&
                    column >= list.getStartColumn() && column <= list.getEndColumn();
            if (parts == 1) {
                // For a single column the first and last names are the same.
                int listColumnNameIndex = ByteConverter2.toInt16(rpn, offset + 10) & 0xFFFF;
                if (listColumnNameIndex >= list.getListColumns().getCount()) {
                    this.output.append(toErrorValue("#REF!"));
                    return;
                }
                lastColumn =
                        firstColumn = list.getListColumns().get(listColumnNameIndex).getName();
            } else if (parts == 2) {
                // A bad start column gives #REF!, but a bad end column falls back to the start
                // column, so the range shrinks to one column.
                int startColumnNameIndex = ByteConverter2.toInt16(rpn, offset + 10) & 0xFFFF;
                int endColumnNameIndex = ByteConverter2.toInt16(rpn, offset + 12) & 0xFFFF;
                if (startColumnNameIndex >= list.getListColumns().getCount()) {
                    this.output.append(toErrorValue("#REF!"));
                    return;
                }
                if (endColumnNameIndex >= list.getListColumns().getCount()) {
                    endColumnNameIndex = startColumnNameIndex;
                }
                firstColumn = list.getListColumns().get(startColumnNameIndex).getName();
                lastColumn = list.getListColumns().get(endColumnNameIndex).getName();
            }
        }
        // Types 6 and 12 are the combined item values 2+4 and 4+8. Any type not listed, including
        // 0, falls through to the plain column form after the switch.
        switch (type) {
            case 1: // #All
                // For owner kind 12 the #All item is dropped, and the reference is written in the
                // plain form below.
                if (sheetKind == 12) {
                    break;
                }
                this.output.append(referenceName);
                // With no columns only the row item is written in brackets. Otherwise the row item
                // and the column list each get inner brackets inside an outer pair. Localized mode
                // takes the item name from the globalization settings.
                if (parts == 0) {
                    if (localized) {
                        this.output.append("[#");
                        this.output.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfAll());
                        this.output.append(']');
                    } else {
                        this.output.append(EmfPlusCompressedStringRecord.decompress(new byte[]{}));
                    }
                } else {
                    if (localized) {
                        this.output.append("[[#");
                        this.output.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfAll());
                        this.output.append("],[");
                    } else {
                        this.output.append(EmfPlusCompressedStringRecord.decompress(new byte[]{}));
                    }
                    // Mode 0 escapes special characters but never adds brackets, since the
                    // surrounding brackets are already written.
                    writeEscapedName(firstColumn, 0);
                    if (parts > 1) {
                        this.output.append("]:[");
                        writeEscapedName(lastColumn, 0);
                    }
                    this.output.append("]]");
                }
                return;
            case 2: // #Headers
                this.output.append(referenceName);
                if (parts == 0) {
                    if (localized) {
                        this.output.append("[#");
                        this.output.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfHeaders());
                        this.output.append(']');
                    } else {
                        this.output.append(EmfPlusCompressedStringRecord.decompress(new byte[]{}));
                    }
                } else {
                    if (localized) {
                        this.output.append("[[#");
                        this.output.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfHeaders());
                        this.output.append("],[");
                    } else {
                        this.output.append(EmfPlusCompressedStringRecord.decompress(new byte[]{}));
                    }
                    writeEscapedName(firstColumn, 0);
                    if (parts > 1) {
                        this.output.append("]:[");
                        writeEscapedName(lastColumn, 0);
                    }
                    this.output.append("]]");
                }
                return;
            case 4: // #Data
                this.output.append(referenceName);
                if (parts == 0) {
                    if (localized) {
                        this.output.append("[#");
                        this.output.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfData());
                        this.output.append(']');
                    } else {
                        this.output.append(EmfPlusCompressedStringRecord.decompress(new byte[]{}));
                    }
                } else {
                    if (localized) {
                        this.output.append("[[#");
                        this.output.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfData());
                        this.output.append("],[");
                    } else {
                        this.output.append(EmfPlusCompressedStringRecord.decompress(new byte[]{}));
                    }
                    writeEscapedName(firstColumn, 0);
                    if (parts > 1) {
                        this.output.append("]:[");
                        writeEscapedName(lastColumn, 0);
                    }
                    this.output.append("]]");
                }
                return;
            case 6: // #Headers and #Data
                // Combined items write both row item names. The column list is added only when
                // parts > 0, and the closing "]]" is written in both cases.
                this.output.append(referenceName);
                if (localized) {
                    this.output.append("[[#");
                    this.output.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfHeaders());
                    this.output.append("");
                    this.output.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfData());
                } else {
                    this.output.append(EmfPlusCompressedStringRecord.decompress(new byte[]{}));
                }
                if (parts > 0) {
                    this.output.append("],[");
                    writeEscapedName(firstColumn, 0);
                    if (parts > 1) {
                        this.output.append("]:[");
                        writeEscapedName(lastColumn, 0);
                    }
                }
                this.output.append("]]");
                return;
            case 8: // #Totals
                this.output.append(referenceName);
                if (parts == 0) {
                    if (localized) {
                        this.output.append("[#");
                        this.output.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfTotals());
                        this.output.append(']');
                    } else {
                        this.output.append(EmfPlusCompressedStringRecord.decompress(new byte[]{}));
                    }
                } else {
                    if (localized) {
                        this.output.append("[[#");
                        this.output.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfTotals());
                        this.output.append("],[");
                    } else {
                        this.output.append(EmfPlusCompressedStringRecord.decompress(new byte[]{}));
                    }
                    writeEscapedName(firstColumn, 0);
                    if (parts > 1) {
                        this.output.append("]:[");
                        writeEscapedName(lastColumn, 0);
                    }
                    this.output.append("]]");
                }
                return;
            case 12: // #Data and #Totals
                this.output.append(referenceName);
                if (localized) {
                    this.output.append("[[#");
                    this.output.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfData());
                    this.output.append("");
                    this.output.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfTotals());
                } else {
                    this.output.append(EmfPlusCompressedStringRecord.decompress(new byte[]{}));
                }
                if (parts > 0) {
                    this.output.append("],[");
                    writeEscapedName(firstColumn, 0);
                    if (parts > 1) {
                        this.output.append("]:[");
                        writeEscapedName(lastColumn, 0);
                    }
                }
                this.output.append("]]");
                return;
            case 16: // #This Row
                // Version 2 uses its own form, which writes the table name and no '@' marker.
                if (version == 2) {
                    this.output.append(referenceName);
                    if (parts == 0) {
                        this.output.append(EmfPlusCompressedStringRecord.decompress(new byte[]{}));
                    } else {
                        this.output.append(EmfPlusCompressedStringRecord.decompress(new byte[]{}));
                        writeEscapedName(firstColumn, 0);
                        if (parts != 1) {
                            this.output.append("]:[");
                            writeEscapedName(lastColumn, 0);
                        }
                        this.output.append("]]");
                    }
                    return;
                }
                // Outside version 2 the row is marked with '@'. The table name is dropped only for
                // a single column referenced from inside the table. Example: "[@Price]" inside the
                // table, "Table1[@Price]" outside, and "[@[Unit Price]]" because mode 2 brackets a
                // name with a space.
                if (!byLocation || parts != 1) {
                    this.output.append(referenceName);
                }
                this.output.append('[');
                this.output.append('@');
                if (parts == 1) {
                    writeEscapedName(firstColumn, 2);
                } else if (parts > 1) {
                    // A column range always gets inner brackets, as in "[@[A]:[B]]".
                    this.output.append('[');
                    writeEscapedName(firstColumn, 0);
                    this.output.append(']');
                    this.output.append(':');
                    this.output.append('[');
                    writeEscapedName(lastColumn, 0);
                    this.output.append(']');
                }
                this.output.append(']');
                return;
        }
        // Plain form: with no columns, only the table name, plus "[]" in version 2. One column
        // gives "Table1[Price]", bracketed again by mode 1 only for leading or trailing spaces. A
        // range gives "Table1[[A]:[B]]".
        if (parts == 0) {
            this.output.append(referenceName);
            if (version == 2) {
                this.output.append("[]");
            }
        } else {
            if (!byLocation || parts != 1) {
                this.output.append(referenceName);
            }
            this.output.append('[');
            if (parts == 1) {
                writeEscapedName(firstColumn, 1);
            } else {
                this.output.append('[');
                writeEscapedName(firstColumn, 0);
                this.output.append("]:[");
                writeEscapedName(lastColumn, 0);
                this.output.append(']');
            }
            this.output.append(']');
        }
    }

    /**
     * Copies a column name into the output, escaping '#', apostrophe, '@', '[' and ']' with a
     * leading apostrophe. Mode 1 wraps the name in brackets only when it has no special character
     * but starts or ends with a space. Mode 2 wraps it when any space-like or special character
     * occurs. Mode 1 reads the first and last characters, so it needs a non-empty name.
     */
    private void writeEscapedName(String name, int nameMode) {
        char[] nameChars = name.toCharArray();
        int startPosition = this.output.length();
        boolean delim = false;
        boolean space = false;
        for (int i = 0; i < nameChars.length; ++i) {
            switch (nameChars[i]) {
                // Space, colon and ideographic space count only as spacing, not as delimiters.
                case ' ':
                case ':':
                case '\u3000':
                    space = true;
                    this.output.append(nameChars[i]);
                    break;
                case '!':
                case '"':
                case '$':
                case '%':
                case '&':
                case '(':
                case ')':
                case '+':
                case ',':
                case '-':
                case '.':
                case '/':
                case ';':
                case '<':
                case '=':
                case '>':
                case '\\':
                case '{':
                case '|':
                case '}':
                case '~':
                    delim = true;
                    space = true;
                    this.output.append(nameChars[i]);
                    break;
                // Example: "a#b" is written as "a'#b".
                case '#':
                case '\'':
                case '@':
                case '[':
                case ']':
                    delim = true;
                    space = true;
                    this.output.append('\'').append(nameChars[i]);
                    break;
                default:
                    this.output.append(nameChars[i]);
                    break;
            }
        }
        if (nameMode == 1) {
            if (!delim &&
                    (nameChars[0] == ' ' || nameChars[nameChars.length - 1] == ' ')) {
                this.output.insert(startPosition, '[');
                this.output.append(']');
            }
        } else if (nameMode == 2) {
            // Example: "Unit Price" in mode 2 becomes "[Unit Price]", while in mode 1 it stays as
            // it is because no space is at either end.
            if (space) {
                this.output.insert(startPosition, '[');
                this.output.append(']');
            }
        }
    }

    /**
     * Build a string representation of the number value.
     *
     * @param value A double-precision floating-point value.
     * @return The string representation of a number value, for example
     * formula operand.
     */
    public static String formatNumber(double value, char delim) {
        // Formatting is delegated to NumberUtils with the caller's decimal separator.
        return NumberUtils.format(value, delim, 21);
    }

    public void appendNumber(double value, StringBuilder output2) {
        // Uses the renderer's own decimal separator.
        output2.append(formatNumber(value, decimalSeparator));
    }

    public String booleanToString(boolean value) {
        // Localized mode asks the globalization settings for the word; otherwise TRUE or FALSE is
        // written.
        if (localized) {
            return workbook.getSettings().getGlobalizationSettings().getBooleanValueString(value);
        }
        return value ? "TRUE" : "FALSE";
    }

    public String toErrorValue(String errorCode) {
        // Localized mode maps the invariant error text, such as "#REF!", through the globalization
        // settings.
        if (localized) {
            return workbook.getSettings().getGlobalizationSettings().getErrorValueString(errorCode);
        }
        return errorCode;
    }

    public String errorCodeToString(byte value) {
        if (localized) {
            // The byte code is turned into its invariant text first, and only that text is
            // localized.
            return workbook.getSettings().getGlobalizationSettings()
                    .getErrorValueString(ErrorValue.codeToText(value));
        }
        return ErrorValue.codeToText(value);
    }

    /**
     * Builds the text for a name reached through an extern sheet entry. Names of the workbook
     * itself get a sheet or file prefix, while names in another book are handed to
     * formatReferenceByKind with that book's type.
     */
    public String buildNameReference(int externSheetIndex, int nameIndex) {
        Ref3D eptg = worksheets.getExternSheets().getRef(externSheetIndex);
        // The error here is the literal "#REF!" text, not passed through toErrorValue. Version 2
        // also rejects entries whose first sheet index is 0xFFFF.
        if (eptg == null || (this.version == 2 && (eptg.firstIndex & 0xFFFF) == 0xFFFF)) {
            return "#REF!";
        }
        RecordContext externSheet = null;
        // An out-of-range book index, or a book marked internal, leaves externSheet null, so the
        // name is read from this workbook's name list.
        if ((eptg.sheetIndex & 0xFFFF) < worksheets.getExternalReferences().getCount()) {
            externSheet = worksheets.getExternalReferences().getReference(eptg.sheetIndex & 0xFFFF);
            if (externSheet.isInternal()) {
                externSheet = null;
            }
        }
        if (externSheet == null) {
            if (nameIndex < 0 || nameIndex >= worksheets.getNames().getCount()) {
                return "#REF!";
            }
            Name record = worksheets.getNames().get(nameIndex);
            String sheetPrefix;
            // Sheet index 0 marks a workbook-level name. Any other value is a one-based worksheet
            // index, hence the - 1 below.
            if (record.getSheetIndex() == 0) {
                // Owner kind 3 in A1 notation gets no prefix for workbook-level names.
                if (!useR1C1 && sheetKind == 3) {
                    sheetPrefix = "";
                } else if ((eptg.firstIndex & 0xFFFF) == 0xFFFE) {
                    // First index 0xFFFE means the file itself: in R1C1 it is written as "[0]!",
                    // otherwise as the file name prefix.
                    sheetPrefix = this.useR1C1 ? "[0]!" : getFileNamePrefix();
                } else {
                    sheetPrefix = getSheetNameOf(externSheetIndex);
                }
            } else {
                if ((eptg.firstIndex & 0xFFFF) == 0xFFFE) {
                    sheetPrefix = sheetPrefix(record.getSheetIndex() - 1);
                } else {
                    sheetPrefix = getSheetNameOf(externSheetIndex);
                }
            }
            // Localized built-in names are returned right after the prefix, without quoting.
            if (localized && record.getNameType() == 0) {
                return sheetPrefix + workbook.getSettings().getGlobalizationSettings()
                        .getLocalBuiltInName(record.info.text);
            }
            // Example: with quoting on and a name that needs quotes, "it's" is written as 'it''s'
            // after the prefix.
            if (this.quoteSheetNames && SheetNameRules.needsNameQuotes(record.info.text, this)) {
                StringBuilder buffer =
                        new StringBuilder(sheetPrefix.length() + record.info.text.length() + 8);
                buffer.append(sheetPrefix);
                buffer.append('\'');
                buffer.append(StringHelper.replace(record.info.text, "'", "''"));
                buffer.append('\'');
                return HexParser.asString(buffer);
            } else {
                return sheetPrefix + record.info.text;
            }
        }
        // An index past the external book's name list gives #REF!.
        if (nameIndex >= externSheet.getNames().size()) {
            return "#REF!";
        }
        if (localized) {
            // In localized mode, names flagged as shared are translated as built-in names; other
            // names keep their stored text.
            BinaryBlock binaryRecord = (BinaryBlock) externSheet.getNames().get(nameIndex);
            return formatReferenceByKind(externSheetIndex, externSheet.getType(),
                    !binaryRecord.isShared()
                            ? binaryRecord.data.text
                            : workbook.getSettings().getGlobalizationSettings()
                            .getLocalBuiltInName(binaryRecord.data.text));
        } else {
            return formatReferenceByKind(externSheetIndex, externSheet.getType(),
                    ((BinaryBlock) externSheet.getNames().get(nameIndex)).data.text);
        }
    }

    /**
     * No null check is made, so the extern sheet index must resolve to an entry whose book index
     * exists.
     */
    public String buildSheetQualifiedName(int externSheetIndex, String name) {
        Ref3D eptg = worksheets.getExternSheets().getRef(externSheetIndex);
        int bookIndex = eptg.sheetIndex & 0xFFFF;
        RecordContext externSheet = worksheets.getExternalReferences().getReference(bookIndex);
        return formatReferenceByKind(externSheetIndex, externSheet.getType(), name);
    }

    /**
     * Formats a name according to the external reference type. Types 0, 3 and 4 get the extern
     * sheet prefix. Type 2 names are function names without a prefix. Other types get no prefix
     * but are still quoted when needed.
     */
    private String formatReferenceByKind(int externSheetIndex, int referenceType, String name) {
        switch (referenceType) {
            case 0:
                String sheetPrefix = getSheetNameOf(externSheetIndex);
                if (this.version != 2 && name.startsWith("")) {
                    return sheetPrefix + name.substring(6);
                } else if (!SheetNameRules.needsNameQuotes(name, this)) {
                    return sheetPrefix + name;
                } else {
                    StringBuilder buf = new StringBuilder(sheetPrefix.length() + name.length() + 8);
                    buf.append(sheetPrefix);
                    buf.append('\'');
                    buf.append(StringHelper.replace(name, "'", "''"));
                    buf.append('\'');
                    return HexParser.asString(buf);
                }
            // Type 2 drops a leading "_xlfn." or "_xll." prefix, except in version 2, where the
            // name is returned as it is.
            case 2:
                if (name.length() > 5 && name.charAt(0) == '_' &&
                        (name.charAt(1) | 0x20) == 'x' &&
                        (name.charAt(2) | 0x20) == 'l') {
                    if (name.length() > 6 && name.charAt(5) == '.' &&
                            (name.charAt(3) | 0x20) == 'f' &&
                            (name.charAt(4) | 0x20) == 'n') {
                        if (version != 2) {
                            return name.substring(6);
                        } else {
                            return name;
                        }
                    } else if (name.charAt(4) == '.' &&
                            (name.charAt(3) | 0x20) == 'l') {
                        if (version != 2) {
                            return name.substring(5);
                        } else {
                            return name;
                        }
                    }
                }
                if (version == 2) {
                    FunctionInfo info = FunctionInfo.fromName(name);
                    if (info == null || info.getId() >= 485) {
                        return "" + name;
                    }
                    return name;
                }
                return name;
            case 3:
                // Type 3 always quotes the name, doubling any apostrophes.
                sheetPrefix = getSheetNameOf(externSheetIndex);
                StringBuilder buf = new StringBuilder(sheetPrefix.length() + name.length() + 8);
                buf.append(sheetPrefix);
                buf.append('\'');
                buf.append(StringHelper.replace(name, "'", "''"));
                buf.append('\'');
                return HexParser.asString(buf);
            case 4:
                // Type 4 quotes only when SheetNameRules requires it.
                sheetPrefix = getSheetNameOf(externSheetIndex);
                if (!SheetNameRules.needsNameQuotes(name, this)) {
                    return sheetPrefix + name;
                } else {
                    buf = new StringBuilder(sheetPrefix.length() + name.length() + 8);
                    buf.append(sheetPrefix);
                    buf.append('\'');
                    buf.append(StringHelper.replace(name, "'", "''"));
                    buf.append('\'');
                    return HexParser.asString(buf);
                }
            default:
                // Any other type writes the name with no sheet prefix.
                if (!SheetNameRules.needsNameQuotes(name, this)) {
                    return name;
                } else {
                    buf = new StringBuilder(name.length() + 8);
                    buf.append('\'');
                    buf.append(StringHelper.replace(name, "'", "''"));
                    buf.append('\'');
                    return HexParser.asString(buf);
                }
        }
    }

    /**
     * Returns the workbook's file name prefix, computing it once and caching it under
     * currentSheetKey.
     */
    private String getFileNamePrefix() {
        if (sheetNameCache == null) {
            sheetNameCache = new HashMap<>();
        } else {
            Object cachedValue = sheetNameCache.get(currentSheetKey);
            if (cachedValue != null) {
                return (String) cachedValue;
            }
        }
        if (fileSheetName == null) {
            fileSheetName = PathUtil.getBaseName(workbook.getFileName());
            if (StringHelper.isNullOrEmpty(fileSheetName)) {
                fileSheetName = "";
            } else if (SheetNameRules.needsNameQuotes(fileSheetName, this)) {
                StringBuilder builder = new StringBuilder(fileSheetName.length() + 8);
                builder.append('\'');
                builder.append(StringHelper.replace(fileSheetName, "'", "''"));
                builder.append("'!");
                fileSheetName = HexParser.asString(builder);
            } else {
                fileSheetName += '!';
            }
        }
        sheetNameCache.put(currentSheetKey, fileSheetName);
        return fileSheetName;
    }

    /**
     * Prefix for one worksheet by position. It shares the externNameCount + index cache slot with
     * formatArea, so both return the same cached text.
     */
    public String sheetPrefix(int worksheetIndex) {
        if (sheetNameCache == null) {
            sheetNameCache = new HashMap<>();
        } else {
            Object cachedValue = sheetNameCache.get(externNameCount + worksheetIndex);
            if (cachedValue != null) {
                return (String) cachedValue;
            }
        }
        String sheetPrefix = formatSheetRange(worksheetIndex, worksheetIndex);
        sheetNameCache.put(externNameCount + worksheetIndex, sheetPrefix);
        return sheetPrefix;
    }

    /**
     * Prefix for an extern sheet entry, cached under the entry index. The result from formatArea,
     * which may be "#REF!", is cached as well.
     */
    public String getSheetNameOf(int externSheetIndex) {
        if (sheetNameCache == null) {
            sheetNameCache = new HashMap<>();
        } else {
            Object cachedValue = sheetNameCache.get(externSheetIndex);
            if (cachedValue != null) {
                return (String) cachedValue;
            }
        }
        String sheetName = formatArea(worksheets.getExternSheets().getRef(externSheetIndex));
        sheetNameCache.put(externSheetIndex, sheetName);
        return sheetName;
    }

    /**
     * Formats the sheet part of an extern sheet entry. Entries pointing at another book go to
     * formatRangeRef, unless that book's reference type is 1, in which case local sheet names are
     * used as for this workbook.
     */
    public String formatArea(Ref3D area) {
        if (area == null) {
            return "#REF!";
        }
        Object cachedValue;
        int bookIndex = area.sheetIndex & 0xFFFF;
        if (bookIndex != worksheets.getInternalBookIndex()) {
            // A book index past the external reference list gives "#REF!".
            if (bookIndex >= worksheets.getExternalReferences().getCount()) {
                return "#REF!";
            }
            if (worksheets.getExternalReferences().getReference(bookIndex).getType() != 1) {
                return formatRangeRef(bookIndex, area.firstIndex & 0xFFFF, area.lastIndex & 0xFFFF);
            }
        }
        int firstIndex = area.firstIndex & 0xFFFF;
        // A span of several sheets is formatted directly and not cached.
        if (firstIndex != (area.lastIndex & 0xFFFF)) {
            return formatSheetRange(firstIndex, area.lastIndex & 0xFFFF);
        }
        // Single-sheet prefixes are cached under externNameCount + index, the same key sheetPrefix
        // uses.
        cachedValue = sheetNameCache != null ? sheetNameCache.get(externNameCount + firstIndex) : null;
        if (cachedValue != null) {
            return (String) cachedValue;
        }
        String prefix = formatSheetRange(firstIndex, firstIndex);
        if (sheetNameCache == null) {
            sheetNameCache = new HashMap<>();
        }
        sheetNameCache.put(externNameCount + firstIndex, prefix);
        return prefix;
    }

    /**
     * Builds the prefix for a local sheet or sheet span. 0xFFFF gives "#REF!", 0xFFFE gives the
     * file name prefix, and a first index past the sheet count gives "#REF!".
     */
    private String formatSheetRange(int firstSheetIndex, int lastSheetIndex) {
        if (firstSheetIndex == 0xFFFF) {
            return "#REF!";
        }
        if (firstSheetIndex == 0xFFFE) {
            return getFileNamePrefix();
        }
        if (firstSheetIndex >= worksheets.getCount()) {
            return "#REF!";
        }
        StringBuilder buf = new StringBuilder();
        String sheetName = worksheets.get(firstSheetIndex).getName();
        boolean quote;
        // With excelMode on, owner kind 2 prefixes the result with '$', and quoting follows
        // isQuotedSheetName instead of needsSheetQuotes.
        if (excelMode) {
            if (this.sheetKind == 2) {
                buf.append('$');
            }
            quote = SheetNameRules.isQuotedSheetName(sheetName);
        } else {
            quote = SheetNameRules.needsSheetQuotes(sheetName, this);
        }
        // A last index at or beyond the sheet count is ignored, leaving only the first sheet. If
        // either name needs quotes, the whole span is quoted.
        if (firstSheetIndex != lastSheetIndex && lastSheetIndex < worksheets.getCount()) {
            String lastSheetName = worksheets.get(lastSheetIndex).getName();
            if (!quote) {
                if (excelMode) {
                    quote = SheetNameRules.isQuotedSheetName(lastSheetName);
                } else {
                    quote = SheetNameRules.needsSheetQuotes(lastSheetName, this);
                }
            }
            sheetName += ":" + lastSheetName;
        }
        // Example: sheets "My Sheet" to "Data" give 'My Sheet:Data'!, and "Bob's" alone gives
        // 'Bob''s'!.
        if (quote) {
            buf.append('\'');
            buf.append(StringHelper.replace(sheetName, "'", "''"));
            buf.append('\'');
        } else {
            buf.append(sheetName);
        }
        buf.append('!');
        return HexParser.asString(buf);
    }

    /**
     * Builds the prefix for a sheet or sheet span in another book, including the book part. 0xFFFE
     * as the first index asks for the book part alone, and 0xFFFF writes "#REF" as the sheet name.
     */
    private String formatRangeRef(int bookIndex, int firstSheetIndex, int lastSheetIndex) {
        RecordContext externalBook = worksheets.getExternalReferences().getReference(bookIndex);
        String sheetName = "";
        boolean quote = false;
        StringBuilder buf = new StringBuilder();
        if (firstSheetIndex == 0xFFFF) {
            sheetName = "#REF";
        } else if (firstSheetIndex != 0xFFFE) {
            // Missing sheet names or an index outside the book's sheet list also give "#REF"; the
            // '!' is added at the end.
            if (externalBook.getSheetNames() == null || firstSheetIndex < 0 ||
                    firstSheetIndex >= externalBook.getSheetNames().length) {
                sheetName = "#REF";
            } else if (this.useIndexMap || !externalBook.omitsSheetNames()) {
                sheetName = externalBook.getSheetNames()[firstSheetIndex];
                if (sheetName == null) {
                    sheetName = "";
                } else {
                    if (firstSheetIndex != lastSheetIndex && lastSheetIndex > -1 &&
                            lastSheetIndex < externalBook.getSheetNames().length) {
                        StringBuilder builder = new StringBuilder(sheetName.length() << 1);
                        builder.append(sheetName);
                        builder.append(':');
                        builder.append(externalBook.getSheetNames()[lastSheetIndex]);
                        sheetName = HexParser.asString(builder);
                    }
                    // With the index map on and owner kind 2, the owner is cast to ParseContext,
                    // so it must be one. Its quoting requirement then forces quotes.
                    if (useIndexMap && sheetKind == 2 && ((ParseContext) owner).isQuotingRequired()) {
                        quote = true;
                    } else if (excelMode) {
                        quote = SheetNameRules.isQuotedSheetName(sheetName);
                    } else {
                        quote = SheetNameRules.needsSheetQuotes(sheetName, this);
                    }
                    // The opening apostrophe is written before any book part, so the book and
                    // sheet share one pair of quotes.
                    if (quote) {
                        buf.append('\'');
                        sheetName = StringHelper.replace(sheetName, "'", "''");
                    }
                }
            }
        }
        // In R1C1 the book is written as its number in brackets, for example "[2]", taken from
        // sheetIndexMap or from the index plus one. Type 5 books get no book part.
        if (useR1C1) {
            if (externalBook.getType() != 5) {
                buf.append('[');
                if (this.useIndexMap) {
                    buf.append(sheetIndexMap[bookIndex]);
                } else {
                    buf.append(bookIndex + 1);
                }
                buf.append(']');
            }
        } else if (externalBook.getType() == 3 ||
                externalBook.getType() == 4) {
            // Types 3 and 4 write their two link parts joined by '|', quoting the second part when
            // needed. getLinkParts must return at least two parts.
            String[] names = externalBook.getLinkParts();
            buf.append(names[0]);
            buf.append("|");
            if (SheetNameRules.needsNameQuotes(names[1], this)) {
                buf.append('\'');
                buf.append(StringHelper.replace(names[1], "'", "''"));
                buf.append('\'');
            } else {
                buf.append(names[1]);
            }
        } else if (externalBook.getType() != 5) {
            // add workbook path/name
            String bookName = externalBook.getBookName(workbook);
            // An empty book name with no sheet name returns immediately; an empty book name with a
            // sheet name writes only the sheet part.
            if (StringHelper.isNullOrEmpty(bookName)) {
                if ("".equals(sheetName)) {
                    return "";
                }
            } else {
                // When the sheet name already opened the quotes, apostrophes in the book name are
                // only doubled.
                if (quote) {
                    bookName = StringHelper.replace(bookName, "'", "''");
                } else {
                    // Books with a simple name are quoted only when needBookQuotes says so; any
                    // other book name is always quoted.
                    if (externalBook.hasSimpleName()) {
                        quote = SheetNameRules.needsBookQuotes(bookName, this);
                        if (quote) {
                            buf.append('\'');
                            bookName = StringHelper.replace(bookName, "'", "''");
                        }
                    } else {
                        quote = true;
                        buf.append('\'');
                        bookName = StringHelper.replace(bookName, "'", "''");
                    }
                }
                // Forward slashes become backslashes unless RecordContext says the name keeps
                // them.
                if (!RecordContext.keepsForwardSlashes(bookName)) {
                    bookName = bookName.replace('/', '\\');
                }
                // A book-only prefix writes the whole path without brackets.
                if (firstSheetIndex == 0xFFFE) {
                    buf.append(bookName);
                } else {
                    // 92, 58 and 47 are the character codes of '\', ':' and '/'. Example:
                    // "C:\Docs\Book.xlsx" with sheet "S1", quoted because the name is not simple,
                    // yields 'C:\Docs\[Book.xlsx]S1'!.
                    int pathStartIndex = Math.max(bookName.lastIndexOf(92), bookName.lastIndexOf(58));
                    pathStartIndex = Math.max(bookName.lastIndexOf(47), pathStartIndex);
                    if (pathStartIndex > -1) {
                        buf.append(bookName, 0, pathStartIndex + 1);
                        String shortName = bookName.substring(pathStartIndex + 1);
                        buf.append('[');
                        buf.append(shortName);
                        buf.append(']');
                    } else if (StringHelper.isNullOrEmpty(sheetName)) {
                        // With no path and no sheet name, the opening apostrophe at index 0 is
                        // removed again when quoting was on, the book keeps its sheet names, and
                        // the bare book name does not need quotes.
                        buf.append(bookName);
                        if (quote && !externalBook.omitsSheetNames()) {
                            quote = SheetNameRules.needsNameQuotes(bookName, this);
                            if (!quote) {
                                buf.delete(0, 1);
                            }
                        }
                    } else {
                        // With no path but a sheet name, the book is bracketed, as in
                        // [Book.xlsx]Sheet1!.
                        buf.append('[');
                        buf.append(bookName);
                        buf.append(']');
                    }
                }
            }
        }
        buf.append(sheetName);
        if (quote) {
            buf.append('\'');
        }
        buf.append('!');
        return HexParser.asString(buf);
    }

    public void appendSheetIndex(StringBuilder output, int sheetIndex) {
        // With the index map on, the mapped book number is written; otherwise the index plus one.
        if (this.useIndexMap) {
            output.append(sheetIndexMap[sheetIndex]);
        } else {
            output.append(sheetIndex + 1);
        }
    }

    /**
     * Appends an external prefix from a book and sheet name given as text. A non-empty book name
     * always turns on quoting, and its last backslash separates the path from the bracketed file
     * name. Example: "C:/Dir/B.xlsx" with sheet "S" becomes 'C:\Dir\[B.xlsx]S'!.
     */
    public void appendExternalSheetPrefix(String bookName, String sheetName, StringBuilder output) {
        boolean quote = false;
        if (!StringHelper.isNullOrEmpty(bookName)) {
            quote = true;
            output.append('\'');
            bookName = StringHelper.replace(bookName, "'", "''").replace('/', '\\');
            // A book without a sheet is written whole, as 'book'!.
            if (StringHelper.isNullOrEmpty(sheetName)) {
                output.append(bookName);
                output.append("'!");
                return;
            }
            int pathEndIndex = bookName.lastIndexOf(92);
            if (pathEndIndex < 0) {
                // With no backslash, a leading drive such as "C:" is kept in front of the
                // brackets.
                if (bookName.length() > 2 && bookName.charAt(1) == ':') {
                    output.append(bookName, 0, 2);
                    bookName = bookName.substring(2);
                }
            } else {
                output.append(bookName, 0, pathEndIndex + 1);
                bookName = bookName.substring(pathEndIndex + 1);
            }
            output.append('[').append(bookName).append(']');
        } else if (StringHelper.isNullOrEmpty(sheetName)) {
            // With neither a book nor a sheet, nothing is written.
            return;
        }
        // Without a book, quoting follows the sheet name rules, chosen by excelMode.
        if (!quote) {
            if (excelMode) {
                quote = SheetNameRules.isQuotedSheetName(sheetName);
            } else {
                quote = SheetNameRules.needsSheetQuotes(sheetName, this);
            }
            if (quote) {
                output.append('\'');
            }
        }
        if (quote) {
            sheetName = StringHelper.replace(sheetName, "'", "''");
        }
        output.append(sheetName);
        if (quote) {
            output.append('\'');
        }
        output.append('!');
    }

    /**
     * HeaderExp tokens are not written to formula strings.
     */
    @Override
    public boolean visitHeaderExp() {
        // Returning true stops traversal, so renderFormula reports the current byte as a failure.
        if (ExceptionLogger.isEnabled()) {
            ExceptionLogger.log("HeaderExp should not be used directly to build formula string");
        }
        return true;
    }

    /**
     * HeaderTbl tokens are not written to formula strings.
     */
    @Override
    public boolean visitHeaderTbl() {
        if (ExceptionLogger.isEnabled()) {
            ExceptionLogger.log("HeaderTbl should not be used directly to build formula string");
        }
        return true;
    }

    /**
     * Writes a scalar <i>Add</i> operator.
     */
    @Override
    public boolean visitAdd() {
        // Returning false tells traverse to continue with the next token. Every operator below
        // follows the same convention.
        replaceOperatorChar('+');
        return false;
    }

    /**
     * Writes a scalar <i>Sub</i> operator.
     */
    @Override
    public boolean visitSubtract() {
        replaceOperatorChar('-');
        return false;
    }

    /**
     * Writes a scalar <i>Mul</i> operator.
     */
    @Override
    public boolean visitMultiply() {
        replaceOperatorChar('*');
        return false;
    }

    /**
     * Writes a scalar <i>Div</i> operator.
     */
    @Override
    public boolean visitDivide() {
        replaceOperatorChar('/');
        return false;
    }

    /**
     * Writes a scalar <i>Power</i> operator.
     */
    @Override
    public boolean visitPower() {
        replaceOperatorChar('^');
        return false;
    }

    /**
     * Writes a scalar <i>Concat</i> operator.
     */
    @Override
    public boolean visitConcat() {
        replaceOperatorChar('&');
        return false;
    }

    /**
     * Writes a scalar <i>LT</i> operator.
     */
    @Override
    public boolean visitLessThan() {
        replaceOperatorChar('<');
        return false;
    }

    /**
     * Writes a scalar <i>LE</i> operator.
     */
    @Override
    public boolean visitLessEqual() {
        wrapOperatorPair('<', '=');
        return false;
    }

    /**
     * Writes a scalar <i>EQ</i> operator.
     */
    @Override
    public boolean visitEqual() {
        replaceOperatorChar('=');
        return false;
    }

    /**
     * Writes a scalar <i>GE</i> operator.
     */
    @Override
    public boolean visitGreaterEqual() {
        wrapOperatorPair('>', '=');
        return false;
    }

    /**
     * Writes a scalar <i>GT</i> operator.
     */
    @Override
    public boolean visitGreaterThan() {
        replaceOperatorChar('>');
        return false;
    }

    /**
     * Writes a scalar <i>NE</i> operator.
     */
    @Override
    public boolean visitNotEqual() {
        wrapOperatorPair('<', '>');
        return false;
    }

    /**
     * Writes an <i>Intersection</i> operator.
     */
    @Override
    public boolean visitIntersect() {
        // Intersection overwrites the right operand's placeholder with a space, as in "A1:B5
        // B2:C9".
        replaceOperatorChar(' ');
        return false;
    }

    /**
     * Writes a <i>Union</i> operator.
     */
    @Override
    public boolean visitSpaceSeparator() {
        // With excelMode on and owner kind 3, union is written as a space. Otherwise the
        // placeholder character is written back, so it stands as the union operator between the
        // operands.
        if (excelMode && sheetKind == 3) {
            replaceOperatorChar(' ');
        } else {
            replaceOperatorChar(placeholder);
        }
        return false;
    }

    /**
     * Writes a <i>Range</i> operator.
     */
    @Override
    public boolean visitColon() {
        replaceOperatorChar(':');
        return false;
    }

    /**
     * Writes a <i>+</i> operator.
     */
    @Override
    public boolean visitUnaryPlus() {
        // Unary operators insert their sign right after the top operand's placeholder without
        // popping it, so "p5" becomes "p-5".
        this.output.insert((Integer) operandStack.peek() + 1, '+');
        tokenReader.skip(1);
        return false;
    }

    /**
     * Writes a <i>-</i> operator.
     */
    @Override
    public boolean visitUnaryMinus() {
        this.output.insert((Integer) operandStack.peek() + 1, '-');
        tokenReader.skip(1);
        return false;
    }

    /**
     * Writes a <i>(</i><i>)</i> operator.
     */
    @Override
    public boolean visitParen() {
        // Wraps the top operand in parentheses, so "pA+B" becomes "p(A+B)"; the stack is left
        // unchanged.
        this.output.insert((Integer) operandStack.peek() + 1, '(');
        this.output.append(')');
        tokenReader.skip(1);
        return false;
    }

    /**
     * Writes a <i>Percent</i> operator.
     */
    @Override
    public boolean visitPercent() {
        // Percent is postfix, so it is appended to whatever text currently ends the buffer.
        this.output.append('%');
        tokenReader.skip(1);
        return false;
    }

    /**
     * Writes a <b>Missing argument</b> operator.
     */
    @Override
    public boolean visitMissingArg() {
        // A missing argument is an empty operand slot, so the function arity still lines up and
        // the call reads like "IF(A,,C)".
        operandStack.push(this.output.length());
        this.output.append(placeholder);
        tokenReader.skip(1);
        return false;
    }

    /**
     * Writes a <b>String</b> operand.
     */
    @Override
    public boolean visitString() {
        // The opcode byte is skipped before the string is read. Embedded double quotes are
        // doubled, so He said "hi" is written as "He said ""hi""".
        operandStack.push(this.output.length());
        this.output.append(placeholder);
        this.output.append('"');
        tokenReader.skip(1);
        String value = StringHelper.replace(tokenReader.readString(false), "\"", "\"\"");
        this.output.append(value);
        this.output.append('"');
        return false;
    }

    /**
     * Writes an extended operand token.
     */
    @Override
    public boolean visitOperandToken() {
        // The subtype byte follows the opcode. Each subtype writes into a new operand slot, and
        // the token takes 6 bytes, except for structured references.
        int index = tokenReader.getPosition();
        operandStack.push(this.output.length());
        this.output.append(placeholder);
        switch (tokenReader.getData()[index + 1]) {
            case 0x06: // whole-column reference
                // The stored column is zero-based and is converted to a one-based number for
                // toColumnName; the name is written twice as a whole-column range.
                int columnIndex = ByteConverter2.toInt16(tokenReader.getData(), index + 2) & 0xFFFF;
                String columnName = NumberFormatter.toColumnName(columnIndex + 1);
                this.output.append(columnName);
                this.output.append(':');
                this.output.append(columnName);
                tokenReader.skip(6);
                break;
            case 0x07: // named token
                // The column byte at +4 and the row u16 at +2 locate the entry. Text is written
                // only for entry type 4, or type 5 whose inner value has type 4; otherwise the
                // slot stays empty.
                CellCoordinates location =
                        new CellCoordinates(tokenReader.getData()[index + 4] & 0xFF & 0xFF);
                CellCoordinates referenceEntry =
                        currentSheet.getCells().getRows().rowStore.find(
                                ByteConverter2.toInt16(tokenReader.getData(), index + 2) & 0xFFFF, location,
                                4);
                if (referenceEntry != null) {
                    if (referenceEntry.type == 4) {
                        this.output.append(((NamedToken) referenceEntry.value).text);
                    } else {
                        if (referenceEntry.type == 5 &&
                                ((CellLocation) referenceEntry.value).type == 4) {
                            this.output.append((String) ((CellLocation) referenceEntry.value).value);
                        }
                    }
                }
                tokenReader.skip(6);
                break;
            case 0x19: // structured reference
                writeStructuredReference();
                // The 14-byte skip also runs after writeStructuredReference has written #REF!, so
                // the reader stays in step.
                tokenReader.skip(14);
                break;
            case 0x1D:
                // Owner kind 11 or 10 writes the item identified by the int32 at +2. Any other
                // kind leaves an empty slot.
                if (this.sheetKind == 11) {
                    int itemIndex = ByteConverter2.toInt32(tokenReader.getData(), index + 2);
                    ((PivotFieldItem) owner).appendItem(this.output, itemIndex, false);
                } else if (this.sheetKind == 10) {
                    int itemIndex = ByteConverter2.toInt32(tokenReader.getData(), index + 2);
                    ((CellFormat2) owner).appendItem(this.output, itemIndex);
                }
                tokenReader.skip(6);
                break;
            default:
                tokenReader.skip(6); // skip
                break;
        }
        return false;
    }

    /**
     * Writes an attribute token; a SUM attribute is written as a SUM call.
     */
    @Override
    public boolean visitAttrSum() {
        // Skips the opcode and inspects the attribute byte. 0x10 wraps the top operand in SUM, for
        // example "pA1:A3" becomes "pSUM(A1:A3)", and then the remaining 3 bytes are skipped.
        tokenReader.skip(1);
        if (tokenReader.getCurrentByte() == 0x10) { // SUM
            writeFunctionCall("SUM", 1);
            tokenReader.skip(3);
        } else {
            // step back and let the reader handle the attribute
            tokenReader.skip(-1);
            tokenReader.handleAttribute();
        }
        return false;
    }

    /**
     * Writes a <b>Scalar error</b> operand.
     */
    @Override
    public boolean visitErrorValue() {
        // Layout: opcode, then one error code byte.
        operandStack.push(this.output.length());
        this.output.append(placeholder);
        tokenReader.skip(1);
        output.append(errorCodeToString(tokenReader.getCurrentByte()));
        tokenReader.skip(1);
        return false;
    }

    /**
     * Writes a <b>Scalar Bool</b> operand.
     */
    @Override
    public boolean visitBoolean() {
        operandStack.push(this.output.length());
        this.output.append(placeholder);
        tokenReader.skip(1);
        // Any non-zero byte counts as TRUE.
        this.output.append(booleanToString(tokenReader.getCurrentByte() != 0));
        tokenReader.skip(1);
        return false;
    }

    /**
     * Writes a <b>Scalar integer</b> operand.
     */
    @Override
    public boolean visitInteger() {
        operandStack.push(this.output.length());
        this.output.append(placeholder);
        // The 16-bit value follows the opcode, 3 bytes in all.
        this.output.append(ByteConverter2.toInt16(tokenReader.getData(), tokenReader.getPosition() + 1));
        tokenReader.skip(3);
        return false;
    }

    /**
     * Writes a <b>Scalar Float</b> operand.
     */
    @Override
    public boolean visitFloat() {
        operandStack.push(this.output.length());
        this.output.append(placeholder);
        // An 8-byte double follows the opcode, 9 bytes in all.
        appendNumber(ByteConverter2.toDouble(tokenReader.getData(), tokenReader.getPosition() + 1), this.output);
        tokenReader.skip(9);
        return false;
    }

    /**
     * Writes an <b>Array</b> operand.
     */
    @Override
    public boolean visitArray() {
        operandStack.push(this.output.length());
        this.output.append(placeholder);
        tokenReader.readArrayHeader();
        // The reader packs the array size into one long: rows in the high 32 bits and columns in
        // the low 32.
        long header = tokenReader.getArrayDimensions();
        int rowCount = (int) ((header >> 32) & 0xFFFFFFFFL);
        int columnCount = (int) (header & 0xFFFFFFFFL);
        // With zero rows no braces are written, and the operand slot holds only its placeholder.
        if (rowCount == 0) {
            this.output.append("");
            return false;
        }
        this.output.append('{');
        // Each item is followed by the column separator. The last one in a row is overwritten with
        // the row separator, and the very last with '}'. Example with ',' and ';' as separators: a
        // 2×2 array renders as {1,2;3,4}.
        for (; rowCount > 0; rowCount--) {
            for (int i = columnCount; i > 0; i--) {
                CellValue data = tokenReader.readArrayItem();
                switch (data.getType()) {
                    case 0x01: // number (double)
                        appendNumber(((NumberValue2) data).getValue(), this.output);
                        break;
                    case 0x02: // string
                        this.output.append('"');
                        this.output.append(StringHelper.replace(((CellRef) data).getValue(), "\"", "\"\""));
                        this.output.append('"');
                        break;
                    case 0x04: // error
                        this.output.append(toErrorValue(((ErrorValue) data).getValue()));
                        break;
                    case 0x03: // boolean
                        this.output.append(booleanToString(((BoolArrayItem) data).getValue()));
                        break;
                    // Missing items write nothing but still get a separator, as in {1,,3}.
                    case 0x05: // missing argument
                        break;
                    default:
                        // Unknown item types are reported and produce an empty item.
                        StringBuilder message = new StringBuilder();
                        message.append("Invalid item of array[");
                        data.appendTo(message, this);
                        message.append(']');
                        reportInvalidItem(message);
                        break;
                }
                this.output.append(columnSeparator);
            }
            this.output.setCharAt(this.output.length() - 1, rowSeparator);
        }
        this.output.setCharAt(this.output.length() - 1, '}');
        return false;
    }

    /**
     * Writes a fixed-parameters function call.
     */
    @Override
    public boolean visitFunction() {
        // An unknown function id returns true, which makes renderFormula report a failure.
        FunctionInfo info =
                FunctionInfo.fromId(ByteConverter2.toInt16(tokenReader.getData(), tokenReader.getPosition() + 1) & 0xFFFF);
        if (info == null) {
            return true;
        }
        if (info.getId() == 0xd7) {
            // Function 0xD7 is written as a one-argument call whose name depends on excelMode,
            // version and whether the file format is 5.
            String functionName =
                    excelMode && version == 2 ? "" :
                            (workbook.getFileFormat() == 5 ? "WIDECHAR" : "");
            writeFunctionCall(functionName, 1);
            tokenReader.skip(3);
            return false;
        }
        int parameters = info.getSignature().getArgumentCount();
        // When fewer operands exist than the signature needs, the problem is reported and the
        // count is clamped, so the later pops cannot empty the stack.
        if (operandStack.size() < parameters) {
            StringBuilder message = new StringBuilder();
            message.append(EmfPlusCompressedStringRecord.decompress(new byte[]{})).append(info.getName())
                    .append(" function: expected ").append(parameters).append(" but was ")
                    .append(operandStack.size());
            reportIssue(message);
            parameters = operandStack.size();
        }
        // In this restricted mode, ids with bit 0x8000 set and the ids listed below are removed by
        // trimOperands instead of being written.
        if (this.isBiff8 && sheetKind == 1 &&
                workbook.getSettings().getCheckExcelRestriction()) {
            if ((info.getId() & 0x8000) != 0) {
                trimOperands(parameters);
            } else {
                switch (info.getId()) {
                    case 0x0035:
                    case 0x00BA:
                    case 0x00DF:
                    case 0x00E1:
                    case 0x00FE:
                    case 0x0100:
                    case 0x0101:
                    case 0x0109:
                    case 0x010A:
                        trimOperands(parameters);
                        break;
                    default:
                        writeFunctionCall(info.getName(), parameters);
                        break;
                }
            }
        } else {
            writeFunctionCall(info.getName(), parameters);
        }
        // The fixed-argument token is 3 bytes: opcode plus a u16 id.
        tokenReader.skip(3);
        return false;
    }

    /**
     * Writes a variable-parameters function call.
     */
    @Override
    public boolean visitFunctionVar() {
        int index = tokenReader.getPosition();
        // The argument count byte follows the opcode, then the u16 function id; the token is 4
        // bytes in all.
        int paramsCount = tokenReader.getData()[index + 1] & 0xFF;
        int functionId = ByteConverter2.toInt16(tokenReader.getData(), index + 2) & 0xFFFF;
        if (operandStack.size() < paramsCount) {
            StringBuilder message = new StringBuilder();
            message.append(EmfPlusCompressedStringRecord.decompress(new byte[]{})).append(functionId)
                    .append("]: expected ").append(paramsCount).append(" but was ")
                    .append(operandStack.size());
            reportIssue(message);
            paramsCount = operandStack.size();
        }
        // Id 0xFF means the function name was written as the first operand, and the count includes
        // it.
        if (functionId == 0xFF) {
            // A name with no arguments just gets "()" appended, giving "MYFUNC()".
            if (paramsCount == 1) {
                if (this.localized) {
                    int funcStart = (Integer) operandStack.peek() + 1;
                    applyLocalFunctionName(funcStart, this.output.length() - funcStart);
                }
                this.output.append("()");
            } else if (paramsCount == 2) {
                // The single argument's placeholder sits right after the name text, so lastChar -
                // funcStart is the name's length.
                int lastChar = (Integer) operandStack.pop();
                if (version != 2) {
                    int funcStart = (Integer) operandStack.peek() + 1;
                    // A name of exactly 6 characters, or a longer one with '.' six characters
                    // before the placeholder, is checked against SINGLE. On a match, the name and
                    // placeholder become "@", so "p_xlfn.SINGLEpA1" turns into "p@A1".
                    if ((lastChar - funcStart != 6 &&
                            (lastChar - funcStart <= 6 || this.output.charAt(lastChar - 6) != '.'))
                            || !CharUtil.matches(
                            FunctionInfo.extractName(this.output, funcStart, lastChar - funcStart),
                            "SINGLE")) {
                        // The same test with 11 characters matches ANCHORARRAY. The name and
                        // placeholder are replaced, and '#' is appended after the argument, as in
                        // "A1#".
                        if ((lastChar - funcStart != 11 &&
                                (lastChar - funcStart <= 11 || this.output.charAt(lastChar - 11) != '.'))
                                || !CharUtil.matches(
                                FunctionInfo.extractName(this.output, funcStart, lastChar - funcStart),
                                "ANCHORARRAY")) {
                            // A '?' just before the placeholder returns true and stops rendering.
                            if (lastChar > 0 && this.output.charAt(lastChar - 1) == '?') {
                                return true;
                            }
                            // The placeholder after the name becomes '(', so "pNAMEpA1" turns into
                            // "pNAME(A1)".
                            this.output.setCharAt(lastChar, '(');
                            if (localized) {
                                applyLocalFunctionName(funcStart, lastChar - funcStart);
                            }
                            this.output.append(')');
                        } else {
                            CharUtil.replace(this.output, funcStart, lastChar - funcStart + 1, "");
                            this.output.append('#');
                        }
                    } else {
                        CharUtil.replace(this.output, funcStart, lastChar - funcStart + 1, "@");
                    }
                } else {
                    if (lastChar > 0 && this.output.charAt(lastChar - 1) == '?') {
                        return true;
                    }
                    this.output.setCharAt(lastChar, '(');
                    if (localized) {
                        int funcStart = (Integer) operandStack.peek() + 1;
                        applyLocalFunctionName(funcStart, lastChar - funcStart);
                    }
                    this.output.append(')');
                }
            } else {
                // The loop pops count - 2 entries, and the next pop takes the first argument's
                // placeholder, which sits right after the name. Example: a name plus 3 arguments
                // pops the entries of arguments 3 and 2, then argument 1's. The placeholders left
                // between the arguments separate them.
                int lastChar;
                do {
                    lastChar = (Integer) operandStack.pop();
                } while (--paramsCount != 2);
                lastChar = (Integer) operandStack.pop();
                // Only version 2 in R1C1 notation, with tokenFlags other than 0x10, stops on a '?'
                // before the first argument.
                if (lastChar > 0 && version == 2 &&
                        this.output.charAt(lastChar - 1) == '?' &&
                        this.useR1C1 && tokenFlags != 0x10) {
                    return true;
                }
                this.output.setCharAt(lastChar, '(');
                if (localized) {
                    int funcStart = (Integer) operandStack.peek() + 1;
                    applyLocalFunctionName(funcStart, lastChar - funcStart);
                }
                this.output.append(')');
            }
        } else if (this.isBiff8 && sheetKind == 1 &&
                workbook.getSettings().getCheckExcelRestriction()) {
            // Ids with bit 0x8000 set, the listed ids and unknown ids are dropped through
            // trimOperands.
            if ((functionId & 0x8000) != 0) {
                trimOperands(paramsCount);
            } else {
                switch (functionId) {
                    case 0x0036:
                    case 0x0037:
                    case 0x0054:
                    case 0x0091:
                    case 0x0092:
                    case 0x0093:
                    case 0x0095:
                    case 0x0096:
                    case 0x0097:
                    case 0x0098:
                    case 0x0099:
                    case 0x009A:
                    case 0x009B:
                    case 0x009C:
                    case 0x009D:
                    case 0x009E:
                    case 0x009F:
                    case 0x00A1:
                    case 0x00B9:
                    case 0x00BB:
                    case 0x00BC:
                    case 0x00E0:
                    case 0x00E2:
                    case 0x00F8:
                    case 0x00FB:
                    case 0x00FD:
                    case 0x0102:
                    case 0x0103:
                    case 0x0104:
                    case 0x0106:
                    case 0x0107:
                    case 0x0108:
                    case 0x010B:
                        trimOperands(paramsCount);
                        break;
                    default:
                        FunctionInfo info = FunctionInfo.fromId(functionId);
                        if (info == null) {
                            trimOperands(paramsCount);
                        } else {
                            writeFunctionCall(info.getName(), paramsCount);
                        }
                        break;
                }
            }
        } else {
            FunctionInfo info = FunctionInfo.fromId(functionId);
            // Unknown ids are dropped in version 2. Otherwise ids with bit 0x8000 set are written
            // as MACRO(...) calls and all others as UNKNOWN(...) calls.
            if (info == null) {
                if (version == 2) {
                    trimOperands(paramsCount);
                } else if ((functionId & 0x8000) != 0) {
                    writeFunctionCall("MACRO", paramsCount);
                } else {
                    writeFunctionCall("UNKNOWN", paramsCount);
                }
            } else {
                writeFunctionCall(info.getName(), paramsCount);
            }
        }
        tokenReader.skip(4);
        return false;
    }

    /**
     * Writes a <b>Name</b> (named range, built-in name, Add-Ins function etc.) operand.
     */
    @Override
    public boolean visitName() {
        // A name is one operand. In partial mode the reader writes the text itself and the cache
        // is bypassed.
        operandStack.push(this.output.length());
        this.output.append(placeholder);
        if (tokenReader.isPartial()) {
            tokenReader.appendPartialName(output, this);
            return false;
        }
        tokenReader.readName();
        String name;
        int nameIndex = tokenReader.getNameIndex();
        // Cache hits reuse text built for the same name index earlier in this instance, including
        // error text.
        if (nameCache == null) {
            nameCache = new HashMap<>();
        } else {
            Object cached = nameCache.get(nameIndex);
            if (cached != null) {
                this.output.append(cached);
                return false;
            }
        }
        // Indexes outside the defined names give the #NAME? error value.
        if (nameIndex >= 0 && nameIndex < worksheets.getNames().getCount()) {
            Name definedName = worksheets.getNames().get(nameIndex);
            name = definedName.info.text;
            // Name type 0 marks built-in names, which are localized when the localized flag is set
            // and are not quoted.
            if (definedName.getNameType() == 0) {
                // built-in name
                if (this.localized) {
                    name = workbook.getSettings().getGlobalizationSettings()
                            .getLocalBuiltInName(name);
                } else {
                    if (version == 2) {
                        name = "" + name;
                    }
                }
            } else {
                if (version != 2) {
                    if (name.startsWith("")) {
                        name = name.substring(6);
                        if (name.startsWith("")) {
                            name = name.substring(6);
                        }
                    } else {
                        if (name.startsWith("")) {
                            name = name.substring(6);
                        }
                    }
                }
                // Names are quoted with doubled apostrophes only when quoteSheetNames is on and
                // SheetNameRules asks for it.
                if (this.quoteSheetNames && SheetNameRules.needsNameQuotes(name, this)) {
                    StringBuilder buf = new StringBuilder(name.length() + 8);
                    buf.append('\'');
                    buf.append(StringHelper.replace(name, "'", "''"));
                    buf.append('\'');
                    name = HexParser.asString(buf);
                }
            }
        } else {
            name = toErrorValue("#NAME?");
        }
        nameCache.put(nameIndex, name);
        this.output.append((Object) name);
        return false;
    }

    /**
     * Writes a <b>Reference</b> operand.
     */
    @Override
    public boolean visitRef() {
        // Reference and area operands format themselves through renderNested.
        renderNested(tokenReader.readRef());
        return false;
    }

    /**
     * Writes an <b>Area</b> operand.
     */
    @Override
    public boolean visitArea() {
        renderNested(tokenReader.readArea());
        return false;
    }

    /**
     * Ignores a <b>MemArea</b> operator.
     */
    @Override
    public boolean visitMemArea() {
        tokenReader.skipMemArea();
        return false;
    }

    /**
     * Ignores a <b>MemErr</b> operator.
     */
    @Override
    public boolean visitMemErr() {
        tokenReader.skipMemErr();
        return false;
    }

    /**
     * Ignores a <b>MemNoMem</b> operator.
     */
    @Override
    public boolean visitMemNoMem() {
        tokenReader.skipMemNoMem();
        return false;
    }

    /**
     * Ignores a <b>MemFunc</b> operator.
     */
    @Override
    public boolean visitMemFunc() {
        tokenReader.skipMemFunc();
        return false;
    }

    /**
     * Writes a <b>RefErr</b> operand.
     */
    @Override
    public boolean visitRefErr() {
        operandStack.push(this.output.length());
        this.output.append(placeholder);
        this.output.append(toErrorValue("#REF!"));
        tokenReader.skipRefErr();
        return false;
    }

    /**
     * Writes an <b>AreaErr</b> operand.
     */
    @Override
    public boolean visitAreaErr() {
        operandStack.push(this.output.length());
        this.output.append(placeholder);
        this.output.append(toErrorValue("#REF!"));
        tokenReader.skipAreaErr();
        return false;
    }

    /**
     * Writes a reference operand relative to the current cell.
     */
    @Override
    public boolean visitRelativeRef() {
        // Relative references are resolved against the formula cell's row and column.
        renderNested(tokenReader.readRelativeRef(row, column));
        return false;
    }

    /**
     * Writes an area operand relative to the current cell.
     */
    @Override
    public boolean visitRelativeRefErr() {
        // Reads a relative area, also resolved against the formula cell's row and column.
        renderNested(tokenReader.readRelativeArea(row, column));
        return false;
    }

    @Override
    public boolean visitRelativeMemArea() {
        // These tokens write nothing; the reader only skips their bytes.
        tokenReader.skipRelativeMemArea();
        return false;
    }

    @Override
    public boolean visitRelativeAreaErr() {
        tokenReader.skipRelativeAreaErr();
        return false;
    }

    /**
     * Writes a name operand qualified by an external sheet.
     */
    @Override
    public boolean visitRef3d() {
        // Partial mode delegates the whole text to the reader, bypassing the cache.
        operandStack.push(this.output.length());
        this.output.append(placeholder);
        if (tokenReader.isPartial()) {
            tokenReader.appendPartialExternName(output, this);
            return false;
        }
        tokenReader.readName();
        int externSheetIndex = tokenReader.getExternSheetIndex();
        int nameIndex = tokenReader.getNameIndex();
        // The extern sheet index fills the high 32 bits and the name index the low 32. Example:
        // extern 2 and name 5 give 0x0000000200000005.
        long cacheKey = (((long) externSheetIndex) << 32) | nameIndex;
        if (this.nameCache == null) {
            this.nameCache = new HashMap<>();
        } else {
            Object cached = nameCache.get(cacheKey);
            if (cached != null) {
                this.output.append(cached);
                return false;
            }
        }
        String name = buildNameReference(externSheetIndex, nameIndex); // name will never be null
        nameCache.put(cacheKey, name);
        this.output.append((Object) name);
        return false;
    }

    /**
     * Writes an <b>ExternRef</b> operand.
     */
    @Override
    public boolean visitExternRef() {
        if (tokenReader.isPartial()) { // partial reference
            // In partial mode the slot is opened here, the reader writes the sheet prefix, 2 bytes
            // are skipped, and a plain reference is appended directly.
            operandStack.push(this.output.length());
            this.output.append(placeholder);
            tokenReader.appendPartialSheet(output, this);
            tokenReader.skip(2);
            tokenReader.readRef().appendTo(output, this);
            return false;
        }
        // Otherwise the reader resolves the sheet itself, using this renderer as its
        // ReferenceVisitor.
        renderNested(tokenReader.readExternRef((ReferenceVisitor) this));
        return false;
    }

    /**
     * Writes an <b>ExternArea</b> operand.
     */
    @Override
    public boolean visitExternArea() {
        if (tokenReader.isPartial()) { // partial reference
            operandStack.push(this.output.length());
            this.output.append(placeholder);
            tokenReader.appendPartialSheet(output, this);
            tokenReader.skip(2);
            tokenReader.readArea().appendTo(output, this);
            return false;
        }
        renderNested(tokenReader.readExternArea(this));
        return false;
    }

    /**
     * Writes a <b>Ref3dErr</b> operand.
     */
    @Override
    public boolean visitRef3dErr() {
        if (tokenReader.isPartial()) {
            operandStack.push(this.output.length());
            this.output.append(placeholder);
            // The token flag is turned off for the skip and then set to true before the partial
            // sheet prefix is written.
            tokenReader.setTokenFlag(false);
            tokenReader.skipRef3dErr();
            tokenReader.setTokenFlag(true);
            tokenReader.appendPartialSheet(output, this);
            output.append(toErrorValue("#REF!"));
            return false;
        }
        operandStack.push(this.output.length());
        this.output.append(placeholder);
        // The extern sheet index follows the opcode and is read before the skip moves the
        // position.
        int externSheetIndex = ByteConverter2.toInt16(tokenReader.getData(), tokenReader.getPosition() + 1) & 0xFFFF;
        tokenReader.skipRef3dErr();
        Ref3D eptg;
        // In version 2, an entry that is missing or invalid gives a bare #REF!. Otherwise the
        // sheet prefix is kept, as in "Sheet1!#REF!".
        if (version == 2 &&
                ((eptg = worksheets.getExternSheets().getRef(externSheetIndex)) == null ||
                        eptg.isInvalid(worksheets))) {
            this.output.append(toErrorValue("#REF!"));
            return false;
        }
        this.output.append(getSheetNameOf(externSheetIndex));
        this.output.append(toErrorValue("#REF!"));
        return false;
    }

    /**
     * Writes an <b>Area3dErr</b> operand.
     */
    @Override
    public boolean visitArea3dErr() {
        if (tokenReader.isPartial()) {
            operandStack.push(this.output.length());
            this.output.append(placeholder);
            tokenReader.skipArea3dErr();
            tokenReader.appendPartialSheet(output, this);
            output.append(toErrorValue("#REF!"));
            return false;
        }
        operandStack.push(this.output.length());
        this.output.append(placeholder);
        int externSheetIndex = ByteConverter2.toInt16(tokenReader.getData(), tokenReader.getPosition() + 1) & 0xFFFF;
        tokenReader.skipArea3dErr();
        Ref3D eptg;
        // Here, in version 2, a missing entry or a first sheet index of 0xFFFF gives a bare #REF!.
        if (version == 2 &&
                ((eptg = worksheets.getExternSheets().getRef(externSheetIndex)) == null ||
                        (eptg.firstIndex & 0xFFFF) == 0xFFFF)) {
            output.append(toErrorValue("#REF!"));
            return false;
        }
        this.output.append(getSheetNameOf(externSheetIndex));
        this.output.append(toErrorValue("#REF!"));
        return false;
    }

    @Override
    public boolean isFinished() {
        // Returns true unconditionally.
        return true;
    }
}
