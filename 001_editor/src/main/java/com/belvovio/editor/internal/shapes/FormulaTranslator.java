/*
 * Rewrites a formula's token bytes so the formula stays correct when it is copied between sheets
 * or workbooks. copyFormula decides whether a plain byte copy is enough; otherwise it creates a
 * FormulaTranslator and runs process. process first calls prescan to measure how far name tokens
 * will grow and whether table tokens exist, then grows the buffer and walks the tokens again,
 * remapping extern-sheet, name and table references through CopyOptions. Widening a name token
 * shifts the bytes after it, so jump lengths recorded from code-25 tokens are patched through
 * adjustLengths. Table references that now point into another workbook are written out as text
 * into extraData, which is appended after the tokens.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

/**
 * Holds one formula buffer for one translation; copyFormula creates an instance per call and runs
 * process once on it.
 */
class FormulaTranslator {
    /**
     * Working token buffer. process replaces it with a larger array when name tokens widen or
     * extraData is appended, so callers must use the returned array.
     */
    private byte[] formulaData;
    /**
     * A value of -1 means the buffer starts with its own length field, which must grow with it.
     * Any other value makes the reader end at the buffer's last byte.
     */
    private int maxOffset;
    private CopyOptions options;
    private FormulaTokenReader reader;
    /**
     * Bytes the buffer must grow by, summed by measureName during prescan: +2 for each name token
     * that will become an external-name token and -3 for each out-of-range name index. A negative
     * total makes process return null.
     */
    private int sizeDelta;
    /**
     * Created on first use by updateTableRef and appended after the tokens at the end of process.
     */
    private ByteRecordBuffer extraData;
    /**
     * Set by prescan when a code-24 token is followed by byte 25; in table-refs-only mode the
     * second pass runs only when this is true.
     */
    private boolean hasTableRefs;

    FormulaTranslator(byte[] formulaDataBytes, int maxOffset, CopyOptions copyOptions) {
        this.reader = null;
        this.sizeDelta = 0;
        this.extraData = null;
        this.hasTableRefs = false;
        this.formulaData = formulaDataBytes;
        this.maxOffset = maxOffset;
        this.options = copyOptions;
        this.hasTableRefs = false;
        this.reader = copyOptions.destWorkbook.createTokenReader();
    }

    /**
     * Rewrites a table-reference token in place: the extern-sheet index is at offset+2, the table
     * id at offset+6 and flag bits at offset+5. The extern sheet is mapped first, then the table
     * id. If the id has no mapping and the workbooks differ, the source table is resolved through
     * the extern-sheet entries. It is then either re-pointed to the destination table at the same
     * list position or, when the destination entry is in another book, serialized as text into
     * extraData.
     */
    private void updateTableRef(byte[] data, int offset, CopyOptions copyOptions) {
        int newExternSheet;
        WorksheetCollection worksheets = copyOptions.sourceWorkbook.getWorksheets();
        WorksheetCollection worksheets2 = copyOptions.destWorkbook.getWorksheets();
        short externSheet = ByteConverter2.toInt16(data, offset + 2);
        int tableId = ByteConverter2.toInt32(data, offset + 6);
        // In copy mode 2 with a known extern sheet, the mapping depends on the cell area the table
        // covers in the source sheet.
        if (copyOptions.copyMode == 2 && copyOptions.containsExternSheet(externSheet) && externSheet != 65535) {
            CellArea area = worksheets.get(worksheets.getExternSheets().getEntry(externSheet).firstIndex & 0xffff).getListObjects().getById(tableId).getDataArea();
            newExternSheet = copyOptions.mapExternSheetArea(externSheet, area.StartRow, area.StartColumn, area.EndRow, area.EndColumn);
        } else {
            newExternSheet = copyOptions.mapExternSheet(externSheet);
        }
        // An unmappable sheet falls back to the default extern sheet instead of invalidating the
        // formula, unlike updateRef3d.
        if (newExternSheet < 0) {
            newExternSheet = copyOptions.getDefaultExternSheet();
        }
        if (newExternSheet != externSheet) {
            System.arraycopy(ByteConverter2.getBytes(newExternSheet), 0, data, offset + 2, 2);
        }
        // A mapped table id ends the work here; -1 means no mapping exists.
        int mappedTableId = copyOptions.mapTableIndex(tableId);
        if (mappedTableId != -1) {
            if (mappedTableId != tableId) {
                System.arraycopy(ByteConverter2.getBytes(mappedTableId), 0, data, offset + 6, 2);
            }
            return;
        }
        if (copyOptions.isSameWorkbook()) {
            return;
        }
        Ref3D sourceRef = worksheets.getExternSheets().getEntry(externSheet);
        Ref3D destRef = worksheets2.getExternSheets().getEntry(newExternSheet);
        // Only references whose source entry is this workbook and has a valid sheet index are
        // resolved; others are left as they are.
        if ((sourceRef.sheetIndex & 0xffff) == worksheets.getSelfBookIndex() && (sourceRef.firstIndex & 0xffff) >= 0 && (sourceRef.firstIndex & 0xffff) < worksheets.getCount()) {
            if ((destRef.sheetIndex & 0xffff) != worksheets2.getSelfBookIndex()) {
                // The table lives in another workbook now, so its name and columns are written out as text
                ListObject listObject = worksheets.get(sourceRef.firstIndex & 0xffff).getListObjects().getById(tableId);
                if (listObject == null) {
                    // Bit 0x10 marks a table that could not be found. process skips tokens that
                    // have this bit or 0x20 set, so a marked token is not translated twice.
                    data[offset + 5] = (byte) ((data[offset + 5] & 255) | 0x10);
                    return;
                }
                data[offset + 5] = (byte) ((data[offset + 5] & 255) | 0x20);
                // Byte offset+4 packs the column count into its low two bits and the item flags
                // above them; for example, 0x0D gives 1 column and item flags 3.
                int flags = data[offset + 4] & 255;
                int columnCount = flags & 3;
                int itemFlags = flags >> 2;
                int firstColumn = ByteConverter2.toUInt16(data, offset + 10) & 0xffff;
                int lastColumn = ByteConverter2.toUInt16(data, offset + 12) & 0xffff;
                if (this.extraData == null) {
                    this.extraData = new ByteRecordBuffer(16);
                }
                // Text layout: a has-columns byte, the item flags, a zero byte, then the table
                // name as a 2-byte character count followed by its text at two bytes per character
                // (length << 1).
                this.extraData.writeByte((byte) (columnCount != 0 ? 1 : 0));
                this.extraData.writeByte((byte) itemFlags);
                this.extraData.writeByte((byte) 0);
                this.extraData.writeBytes(ByteConverter2.getBytes(listObject.getDisplayName().length()), 0, 2);
                this.extraData.writeBytes(Encoding.getUnicode().getBytes(listObject.getDisplayName()), 0, listObject.getDisplayName().length() << 1);
                // Column part: two skipped bytes, the column count, a byte that is 1 for a single
                // column and 0 for a range, then the first column's name in the same
                // count-plus-text form. A second name follows only for ranges.
                if (columnCount > 0) {
                    this.extraData.skipBytes(2);
                    this.extraData.writeByte((byte) columnCount);
                    this.extraData.writeByte((byte) (columnCount > 1 ? 0 : 1));
                    this.extraData.writeByte((byte) 2);
                    this.extraData.skipBytes(1);
                    String name = listObject.getListColumns().get(firstColumn).getName();
                    this.extraData.writeBytes(ByteConverter2.getBytes(name.length()), 0, 2);
                    this.extraData.writeBytes(Encoding.getUnicode().getBytes(name), 0, name.length() << 1);
                    if (columnCount > 1) {
                        this.extraData.writeByte((byte) 0);
                        this.extraData.writeByte((byte) 2);
                        this.extraData.skipBytes(1);
                        String name2 = listObject.getListColumns().get(lastColumn).getName();
                        this.extraData.writeBytes(ByteConverter2.getBytes(name2.length()), 0, 2);
                        this.extraData.writeBytes(Encoding.getUnicode().getBytes(name2), 0, name2.length() << 1);
                    }
                }
            } else if ((destRef.firstIndex & 0xffff) >= 0 && (destRef.firstIndex & 0xffff) < worksheets2.getCount()) {
                // Same-book destination: find the source table, then take the destination sheet's
                // table at the same position in its list and write that table's id.
                ListObject sourceTable = worksheets.get(sourceRef.firstIndex & 0xffff).getListObjects().getById(tableId);
                if (sourceTable == null) {
                    data[offset + 5] = (byte) ((data[offset + 5] & 255) | 0x10);
                    return;
                }
                ListObject listObject = worksheets2.get(destRef.firstIndex & 0xffff).getListObjects().get(sourceTable.getIndex());
                if (listObject == null) {
                    data[offset + 5] = (byte) ((data[offset + 5] & 255) | 0x10);
                    return;
                }
                System.arraycopy(ByteConverter2.getBytes(listObject.getId()), 0, data, offset + 6, 2);
            }
        }
    }

    /**
     * Remaps the extern-sheet index stored at offset+1 of a 3-D reference or area token. In copy
     * mode 2 the reader steps forward to parse the coordinates so the mapping can depend on them.
     * It is then moved back to offset so the caller's moveNext steps over the whole token. A -1
     * mapping clears formulaValid, and process then returns null right after the call.
     */
    private static void updateRef3d(FormulaTokenReader tokenReader, byte[] data, int offset, boolean isArea, CopyOptions copyOptions) {
        int newExternSheet;
        FormulaPart2 part;
        int externSheet = ByteConverter2.toInt16(data, offset + 1);
        if (copyOptions.copyMode == 2 && copyOptions.containsExternSheet(externSheet) && externSheet != 65535) {
            tokenReader.setPosition(tokenReader.getPosition() + 2);
            if (isArea) {
                part = tokenReader.readArea();
            } else {
                part = tokenReader.readRef();
            }
            newExternSheet = copyOptions.mapExternSheetArea(externSheet, part.getFirstRow(), part.getFirstColumn(), part.getLastRow(), part.getLastColumn());
            tokenReader.setPosition(offset);
        } else {
            newExternSheet = copyOptions.mapExternSheet(externSheet);
        }
        if (newExternSheet == -1) {
            copyOptions.formulaValid = false;
        } else {
            System.arraycopy(ByteConverter2.getBytes(newExternSheet), 0, data, offset + 1, 2);
        }
    }

    /**
     * Does the same remapping as updateRef3d without the area case, and returns the original index
     * read from the token, not the mapped one.
     */
    private static int updateExternSheet(byte[] data, int offset, CopyOptions copyOptions) {
        short externSheet = ByteConverter2.toInt16(data, offset + 1);
        int newExternSheet = copyOptions.mapExternSheet(externSheet);
        if (newExternSheet == -1) {
            copyOptions.formulaValid = false;
        } else {
            System.arraycopy(ByteConverter2.getBytes(newExternSheet), 0, data, offset + 1, 2);
        }
        return externSheet;
    }

    // Entries are {start, end, length field offset, accumulated growth}
    private static void adjustLengths(ArrayList lengthEntries, int position, int delta, byte[] data) {
        // Called before the token at position grows by delta. Entries whose span has ended at
        // position get their length field rewritten as span plus growth and are dropped; open
        // entries that started at or before position absorb delta. For example, {10, 30, 8, 0}
        // with a widening at 20 gets growth 2, and once position reaches 30 the field at 8 is set
        // to 22.
        if (lengthEntries.size() != 0) {
            for (int index = 0; index < lengthEntries.size(); index++) {
                int[] entry = (int[]) lengthEntries.get(index);
                if (position >= entry[0]) {
                    if (position >= entry[1]) {
                        if (entry[3] != 0) {
                            System.arraycopy(ByteConverter2.getBytes((entry[1] - entry[0]) + entry[3]), 0, data, entry[2], 2);
                        }
                        // index-- keeps the entry after the removed one from being skipped.
                        lengthEntries.remove(index--);
                    } else {
                        entry[3] = entry[3] + delta;
                    }
                }
            }
        }
    }

    /**
     * Remaps an external-name token: the extern-sheet index is at offset+1 and a 1-based name
     * index at offset+3. Within one workbook, the token is rewritten only for a copy-mode-1
     * reference to the source sheet with a mapped name. Across workbooks, references into the
     * source book itself are tried by mode and sheet. Anything not handled there falls through to
     * mapping both the extern sheet and the external name.
     */
    private static void updateNameX(byte[] data, int offset, CopyOptions copyOptions) {
        WorksheetCollection worksheets = copyOptions.sourceWorkbook.getWorksheets();
        WorksheetCollection worksheets2 = copyOptions.destWorkbook.getWorksheets();
        // The stored index is 1-based; it is converted here, and every write adds 1 back.
        int nameIndex = ByteConverter2.toInt32(data, offset + 3) - 1;
        int externSheet = ByteConverter2.toUInt16(data, offset + 1) & 0xffff;
        Ref3D ref = worksheets.getExternSheets().getEntry(externSheet);
        if (copyOptions.isSameWorkbook()) {
            if (copyOptions.copyMode == 1 && (ref.firstIndex & 0xffff) == copyOptions.sourceSheetIndex) {
                int mapped = copyOptions.mapNameIndex(nameIndex);
                if (mapped >= 0) {
                    System.arraycopy(ByteConverter2.getBytes(mapped + 1), 0, data, offset + 3, 4);
                    System.arraycopy(ByteConverter2.getBytes(copyOptions.mapExternSheet(externSheet)), 0, data, offset + 1, 2);
                    return;
                }
            }
            return;
        }
        if (worksheets.getExternSheets().getBookIndex(externSheet) == worksheets.getSelfBookIndex()) {
            if (copyOptions.copyMode == 1 && (ref.firstIndex & 0xffff) == copyOptions.sourceSheetIndex) {
                int mapped = copyOptions.mapNameIndex(nameIndex);
                if (mapped >= 0) {
                    System.arraycopy(ByteConverter2.getBytes(mapped + 1), 0, data, offset + 3, 4);
                    System.arraycopy(ByteConverter2.getBytes(copyOptions.mapExternSheet(externSheet)), 0, data, offset + 1, 2);
                    return;
                }
            }
            // In mode 3 an unmapped name either invalidates the formula, when invalid formulas are
            // copied as values, or falls through to the external-name mapping below.
            if (copyOptions.copyMode == 3) {
                int mapped = copyOptions.mapNameIndex(nameIndex);
                if (mapped >= 0) {
                    System.arraycopy(ByteConverter2.getBytes(mapped + 1), 0, data, offset + 3, 4);
                    System.arraycopy(ByteConverter2.getBytes(copyOptions.mapExternSheet(externSheet)), 0, data, offset + 1, 2);
                    return;
                }
                if (copyOptions.getCopyInvalidFormulasAsValues()) {
                    copyOptions.formulaValid = false;
                    return;
                }
            } else if ((ref.firstIndex & 0xffff) == 65534) {
                int mapped = copyOptions.mapNameIndex(nameIndex);
                if (mapped >= 0) {
                    System.arraycopy(ByteConverter2.getBytes(mapped + 1), 0, data, offset + 3, 4);
                    System.arraycopy(ByteConverter2.getBytes(worksheets2.getExternSheets().getIndex(worksheets2.getSelfBookIndex(), true)), 0, data, offset + 1, 2);
                    return;
                }
                if (copyOptions.getCopyInvalidFormulasAsValues()) {
                    copyOptions.formulaValid = false;
                    return;
                }
            }
        }
        // Fallback: remap the extern sheet, then store the external name index that CopyOptions
        // assigns.
        updateExternSheet(data, offset, copyOptions);
        System.arraycopy(ByteConverter2.getBytes(copyOptions.mapExternName(externSheet, nameIndex) + 1), 0, data, offset + 3, 4);
    }

    /**
     * Prescan counterpart of updateName: it changes no bytes, only sizeDelta, and must stay in
     * step with updateName's choices. An index outside the name table subtracts 3, which later
     * makes process return null. A name that will become an external-name token adds the 2 bytes
     * updateName inserts.
     */
    private void measureName(int offset) {
        int nameIndex = ByteConverter2.toInt32(this.formulaData, offset + 1) - 1;
        if (nameIndex < 0 || nameIndex > this.options.sourceWorkbook.getWorksheets().getNames().getCount()) {
            this.sizeDelta -= 3;
            return;
        }
        int mapped = this.options.mapNameIndex(nameIndex);
        if (mapped < 0) {
            if (this.options.getCopyInvalidFormulasAsValues()) {
                this.options.formulaValid = true;
            } else if (this.options.getExternNameRef(nameIndex) != null) {
                this.sizeDelta += 2;
            }
        }
    }

    /**
     * Rewrites a name token whose 1-based name index sits in the four bytes after the code. A
     * mapped name gets its new index. An unmapped name is either copied into the destination with
     * copyName or, when an external reference exists for it, widened into an external-name token.
     */
    private void updateName(int offset, ArrayList lengthEntries) {
        int nameIndex = ByteConverter2.toInt32(this.formulaData, offset + 1) - 1;
        if (nameIndex < 0 || nameIndex > this.options.sourceWorkbook.getWorksheets().getNames().getCount()) {
            // Out-of-range indexes overwrite the first two token bytes with 28 and 29.
            this.formulaData[offset] = (byte) 28;
            this.formulaData[offset + 1] = (byte) 29;
            return;
        }
        int mapped = this.options.mapNameIndex(nameIndex);
        if (mapped < 0) {
            // Copying invalid formulas as values leaves the token unchanged.
            if (this.options.getCopyInvalidFormulasAsValues()) {
                this.options.formulaValid = true;
                return;
            }
            int[] externRef = this.options.getExternNameRef(nameIndex);
            if (externRef == null) {
                System.arraycopy(ByteConverter2.getBytes(this.options.copyName(nameIndex) + 1), 0, this.formulaData, offset + 1, 4);
                return;
            }
            // Widen the name token into an external name token (two more bytes)
            adjustLengths(lengthEntries, offset, 2, this.formulaData);
            // Shifts everything after the code two bytes to the right. The last two bytes fall
            // off, which relies on process having grown the buffer by the sizeDelta that
            // measureName counted.
            System.arraycopy(this.formulaData, offset + 1, this.formulaData, offset + 3, this.formulaData.length - (offset + 3));
            byte[] data = this.formulaData;
            // Adding 22 turns codes 35, 67 and 99 into 57, 89 and 121, the codes that process
            // sends to updateNameX.
            data[offset] = (byte) (data[offset] + 22);
            // New layout after the code: a 2-byte extern-sheet index, then a 4-byte 1-based name
            // index.
            System.arraycopy(ByteConverter2.getBytes(externRef[0]), 0, this.formulaData, offset + 1, 2);
            System.arraycopy(ByteConverter2.getBytes(externRef[1] + 1), 0, this.formulaData, offset + 3, 4);
            return;
        }
        // A sheet-level name copied within one workbook in mode 2 may collide with a same-text
        // name on the destination sheet; in that case the warning callback may supply a different
        // index to use.
        if (mapped == nameIndex && this.options.isSameWorkbook() && this.options.copyMode == 2) {
            Name name = this.options.sourceWorkbook.getWorksheets().getNames().get(mapped);
            if (name.getSheetIndex() != 0 && this.options.sourceWorkbook.getWorksheets().getNames().indexOf(name.getText(), this.options.destSheetIndex, false) != -1) {
                WarningInfo warningInfo = new WarningInfo(1, name.getFullText());
                warningInfo.errorObject = mapped;
                this.options.sourceWorkbook.getSettings().getWarningCallback().warning(warningInfo);
                // An Integer corrected object replaces mapped; the mapping is recorded only when
                // it differs from the original index.
                if (!(warningInfo.getCorrectedObject() == null || !(warningInfo.getCorrectedObject() instanceof Integer) || (mapped = ((Integer) warningInfo.getCorrectedObject()).intValue()) == nameIndex)) {
                    this.options.setNameMapping(nameIndex, mapped);
                }
            }
        }
        System.arraycopy(ByteConverter2.getBytes(mapped + 1), 0, this.formulaData, offset + 1, 4);
    }

    /**
     * First pass: walks the tokens without changing them, setting hasTableRefs and accumulating
     * sizeDelta from name tokens. Name tokens are skipped as 5 bytes, table tokens as 14 and other
     * code-24 tokens as 6. A failed moveNext ends the scan, and the return value is always 0.
     */
    private int prescan() {
        // With maxOffset -1 the reader gets -1 as its end; otherwise it gets the last byte index.
        this.reader.init(this.formulaData, 0, this.maxOffset == -1 ? -1 : this.formulaData.length - 1);
        while (this.reader.hasMore()) {
            switch (this.reader.peekToken()) {
                case 24:
                    if (this.formulaData[this.reader.getPosition() + 1] == 25) {
                        this.hasTableRefs = true;
                        this.reader.skip(14);
                        continue;
                    }
                    this.reader.skip(6);
                    continue;
                case 35:
                case 67:
                case 99:
                    if (!this.options.isTableRefsOnly()) {
                        measureName(this.reader.getPosition());
                    }
                    this.reader.skip(5);
                    continue;
                default:
                    if (!this.reader.moveNext()) {
                        return 0;
                    }
                    continue;
            }
        }
        return 0;
    }

    /**
     * Drives the translation: prescan, an early exit, buffer growth, then a second pass that
     * rewrites tokens in place by code, followed by patching jump lengths and appending extraData.
     * Returns null when formulaValid is cleared, sizeDelta is negative, or the reader cannot step
     * past a token.
     */
    private byte[] process() {
        prescan();
        if (!this.options.formulaValid || this.sizeDelta < 0) {
            return null;
        }
        // Table-refs-only mode rewrites table tokens and nothing else, so the buffer size never
        // changes.
        if (this.options.isTableRefsOnly()) {
            if (this.hasTableRefs) {
                this.reader.init(this.formulaData, 0, this.maxOffset == -1 ? -1 : this.formulaData.length - 1);
                while (this.reader.hasMore()) {
                    if (this.reader.peekToken() == 24) {
                        if (this.formulaData[this.reader.getPosition() + 1] == 25) {
                            updateTableRef(this.formulaData, this.reader.getPosition(), this.options);
                            this.reader.skip(14);
                            continue;
                        }
                        this.reader.skip(6);
                        continue;
                    }
                    if (!this.reader.moveNext()) {
                        break;
                    }
                }
            }
            return this.formulaData;
        }
        if (this.sizeDelta > 0) {
            // The extra bytes sit as zeros at the end and are consumed as name tokens widen.
            byte[] grown = new byte[this.formulaData.length + this.sizeDelta];
            System.arraycopy(this.formulaData, 0, grown, 0, this.formulaData.length);
            if (this.maxOffset == -1) {
                // The data starts with its own length, which grows as well
                if (this.options.destWorkbook.usesLongLengths()) {
                    // In the long-length layout the prefix is 4 bytes, so a prefix of 20 with
                    // sizeDelta 4 becomes 24; the else branch does the same on a 2-byte prefix.
                    System.arraycopy(ByteConverter2.getBytes(ByteConverter2.toInt32(this.formulaData, 0) + this.sizeDelta), 0, grown, 0, 4);
                } else {
                    System.arraycopy(ByteConverter2.getBytes(ByteConverter2.toInt16(this.formulaData, 0) + this.sizeDelta), 0, grown, 0, 2);
                }
            }
            this.formulaData = grown;
        }
        // Jump-length entries {start, end, field offset, growth} collected from code-25 tokens.
        // They are only filled when sizeDelta > 0, since without growth no length changes.
        ArrayList lengthEntries = new ArrayList();
        this.reader.init(this.formulaData, 0, this.maxOffset == -1 ? -1 : this.formulaData.length - 1);
        while (this.reader.hasMore()) {
            int position = this.reader.getPosition();
            switch (this.formulaData[position]) {
                case 24:
                    if (this.formulaData[position + 1] == 25) {
                        // Tokens already marked with bit 0x10 or 0x20 are not translated again.
                        if ((this.formulaData[position + 5] & 0xff & 0x30) == 0) {
                            updateTableRef(this.formulaData, position, this.options);
                            if (!this.options.formulaValid) {
                                return null;
                            }
                        }
                        // Table tokens skip 14 bytes and continue, bypassing the validity check
                        // and moveNext at the end of the loop.
                        this.reader.skip(14);
                        continue;
                    }
                    break;
                case 25:
                    if (this.sizeDelta > 0) {
                        // Remember jump lengths that must grow when tokens behind them are widened
                        int attrStart = position;
                        switch (this.formulaData[attrStart + 1]) {
                            case 2:
                            case 8: {
                                int jumpLength = ByteConverter2.toUInt16(this.formulaData, attrStart + 2) & 0xffff;
                                this.maxOffset += 4;
                                int[] lengthEntry = new int[4];
                                lengthEntry[0] = attrStart;
                                // The entry spans from the token to jumpLength bytes further on,
                                // and its field lies two bytes before the token.
                                lengthEntry[1] = attrStart + jumpLength;
                                lengthEntry[2] = attrStart - 2;
                                ListUtil.add(lengthEntries, lengthEntry);
                                break;
                            }
                            case 4: {
                                // Subtype 4 holds choiceCount 2-byte offsets, and each becomes an
                                // entry starting at attrStart+4. tableSize is the stored value
                                // plus 4, and the field offsets count back from
                                // attrStart+tableSize, two bytes per remaining choice. For
                                // example, 3 choices with a stored 6 give tableSize 10 and fields
                                // at +4, +6 and +8.
                                int tableSize = (ByteConverter2.toUInt16(this.formulaData, attrStart + 4) & 0xffff) + 4;
                                int choiceCount = ByteConverter2.toUInt16(this.formulaData, attrStart + 2) & 0xffff;
                                int choiceStart = attrStart + 4;
                                for (int choice = 0; choice < choiceCount; choice++) {
                                    int choiceOffset = attrStart + 6 + choice * 2;
                                    int[] lengthEntry = new int[4];
                                    lengthEntry[0] = choiceStart;
                                    lengthEntry[1] = choiceStart + (ByteConverter2.toUInt16(this.formulaData, choiceOffset) & 0xffff);
                                    lengthEntry[2] = attrStart + tableSize - (choiceCount - choice) * 2;
                                    ListUtil.add(lengthEntries, lengthEntry);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    break;
                case 35:
                case 67:
                case 99:
                    updateName(position, lengthEntries);
                    break;
                case 57:
                case 89:
                case 121:
                    updateNameX(this.formulaData, position, this.options);
                    break;
                case 58:
                case 90:
                case 122:
                    updateRef3d(this.reader, this.formulaData, position, false, this.options);
                    break;
                case 59:
                case 91:
                case 123:
                    updateRef3d(this.reader, this.formulaData, position, true, this.options);
                    break;
                case 60:
                case 61:
                case 92:
                case 93:
                case 124:
                case 125:
                    // These six codes get the default extern sheet index without a lookup.
                    System.arraycopy(ByteConverter2.getBytes(this.options.getDefaultExternSheet()), 0, this.formulaData, position + 1, 2);
                    break;
                default:
                    break;
            }
            if (!this.options.formulaValid) {
                return null;
            }
            // Unlike in prescan, a failed step here discards the result.
            if (!this.reader.moveNext()) {
                return null;
            }
        }
        // Entries still open at the end of the tokens get their final lengths here.
        if (this.sizeDelta > 0 && lengthEntries.size() != 0) {
            for (int index = 0; index < lengthEntries.size(); index++) {
                int[] entry = (int[]) lengthEntries.get(index);
                if (entry[3] != 0) {
                    System.arraycopy(ByteConverter2.getBytes((entry[1] - entry[0]) + entry[3]), 0, this.formulaData, entry[2], 2);
                }
            }
        }
        // The table text is placed after all tokens. In the long-length layout with a length
        // prefix, the 4-byte count stored at tokensLength+4 grows by the text's size; for example,
        // tokensLength 30 and 12 extra bytes add 12 to the value at offset 34.
        if (this.extraData != null && this.extraData.size() > 0) {
            byte[] data = new byte[(this.formulaData.length + this.extraData.size())];
            System.arraycopy(this.formulaData, 0, data, 0, this.formulaData.length);
            System.arraycopy(this.extraData.buffer, 0, data, this.formulaData.length, this.extraData.size());
            this.formulaData = data;
            if (this.options.destWorkbook.usesLongLengths() && this.maxOffset == -1) {
                int tokensLength = ByteConverter2.toInt32(this.formulaData, 0);
                System.arraycopy(ByteConverter2.getBytes(ByteConverter2.toInt32(this.formulaData, tokensLength + 4) + this.extraData.size()), 0, this.formulaData, tokensLength + 4, 4);
            }
        }
        return this.formulaData;
    }

    /**
     * Entry point. Null data gives null, and with no options, or a plain copy without a source
     * workbook, a fresh copy of the bytes is returned. Otherwise the bytes come from the options'
     * token handler when it matches, or from a copy when there is no handler, and they are
     * translated unless the copy is plain.
     */
    static byte[] copyFormula(byte[] data, int maxOffset, CopyOptions copyOptions) {
        if (data == null) {
            return null;
        }
        if (copyOptions == null || (copyOptions.isPlainCopy() && copyOptions.sourceWorkbook == null)) {
            byte[] copy = new byte[data.length];
            System.arraycopy(data, 0, copy, 0, data.length);
            return copy;
        }
        FormulaTokenHandler handler = copyOptions.getFormulaTokenHandler();
        if (handler == null) {
            byte[] copy = new byte[data.length];
            ArrayHelper2.copy(data, 0, copy, 0, data.length);
            data = copy;
        } else if (handler.matches(data, 0, maxOffset < 0 ? -1 : data.length)) {
            data = handler.getData();
            // A matching handler that yields no data aborts the copy.
            if (data == null) {
                return null;
            }
        }
        return copyOptions.isPlainCopy() ? data : new FormulaTranslator(data, maxOffset, copyOptions).process();
    }
}
