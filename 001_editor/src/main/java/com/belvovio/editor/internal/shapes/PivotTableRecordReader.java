/*
 * Reads one pivot table's binary record stream into a PivotTable that it appends to the
 * worksheet's pivot table list. readPivotTable reads record type codes in a loop and hands each
 * known code to a reader method. Each reader fetches the length-prefixed payload and decodes fixed
 * offsets and bit masks into the table and its base, row, column, page and data fields, items,
 * formats, filters and conditional formats. Unknown records are skipped by their length, and some
 * known ones are kept as raw BaseRecord payloads. Nested readers run their own loops on the same
 * stream until a matching end record, sharing the scratch fields recordType, recordData and
 * skipCount. Records that refer to base fields by index need those field records first, except
 * area filters, which are deferred and resolved later.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

/**
 * Each readPivotTable call replaces the per-table fields (stream, pivotTable, worksheet,
 * worksheets), so one instance reads tables one at a time and calls must not overlap.
 */
class PivotTableRecordReader {
    private DocumentModel documentModel;
    private Workbook workbook;
    private WorkbookLoader5 styleTable;
    private WorksheetCollection worksheets;
    /**
     * Set by readPivotTable and read by every reader method, so all of them advance this one
     * stream position.
     */
    private RecordReader2 stream;
    private PivotTable pivotTable;
    /**
     * Scratch values for the current record: its type code, its payload and the length of a
     * skipped payload. Every reader overwrites them, so a method must finish with recordData
     * before calling another reader.
     */
    private int recordType;
    private byte[] recordData;
    private int skipCount;
    private ArrayList items;
    private PivotCacheContext pivotContext;
    private Worksheet worksheet;

    /**
     * Caches the workbook and its style table from the model; the per-table fields stay null until
     * readPivotTable runs.
     */
    PivotTableRecordReader(DocumentModel documentModel) {
        this.documentModel = documentModel;
        workbook = documentModel.workbook;
        styleTable = documentModel.styleTable;
        items = new ArrayList();
    }

    /**
     * Builds a PivotTable, appends it to the worksheet at once, then fills it from records until
     * end record 315 arrives. Because the table is appended first, it is already in the
     * worksheet's list if a reader throws midway. cacheContext supplies the worksheet, and
     * recordReader must be positioned at the table's first record.
     */
    void readPivotTable(PivotCacheContext cacheContext, RecordReader2 recordReader) throws Exception {
        // When pivot table loading is turned off in the workbook settings, the method returns
        // before reading anything, so no table is added and none of the stream is consumed.
        if (workbook.settings.isPivotTableLoadingDisabled()) {
            return;
        }

        stream = recordReader;
        pivotContext = cacheContext;
        worksheet = cacheContext.worksheet;
        worksheets = cacheContext.worksheet.worksheets;
        pivotTable = new PivotTable(worksheet.getPivotTables());
        // hasRowItems stays false unless a row items record (299) is read later.
        pivotTable.hasRowItems = false;
        worksheet.getPivotTables().append(pivotTable);

        while (true) {
            // Each pass reads one type code; the payload after it is consumed either by the chosen
            // reader or by the skip in the default branch, which keeps the stream aligned on the
            // next code.
            recordType = stream.readCompressedInt();

            switch (recordType) {
                case 285: {
                    readPivotField();

                    break;
                }
                case 288: {
                    // Record 288 first resolves area filters that readArea deferred because they
                    // named a base field not yet read, then skips its own payload by its length.
                    resolveAllFilters();
                    skipCount = stream.readVarInt();
                    stream.skip(skipCount);
                    break;
                }
                case 289: {
                    readPageField();

                    break;
                }
                case 293: {
                    readDataField();

                    break;
                }
                case 314: {
                    readPivotRange();

                    break;
                }
                case 315: {
                    // The end record is followed by a single byte, which is skipped rather than
                    // read as a length; returning here leaves the stream just after this table.
                    stream.skip(1);
                    return;
                }
                case 316:
                case 317:
                case 318:
                case 319:
                case 328:
                case 329:
                case 330:
                case 331: {
                    // These view records are not decoded: each payload is kept as a BaseRecord
                    // tagged with its type, in stream order, in a list created on first use.
                    if (pivotTable.viewRecords == null) {
                        pivotTable.viewRecords = new ArrayList();
                    }

                    recordData = stream.readLengthPrefixedBytes();
                    BaseRecord baseRecord = new BaseRecord(recordType);
                    baseRecord.data = recordData;
                    ListUtil.add(pivotTable.viewRecords, baseRecord);
                    break;
                }
                case 320:
                case 321: {
                    // Row axis records are stored raw the same way, in their own list.
                    if (pivotTable.rowAxisRecords == null) {
                        pivotTable.rowAxisRecords = new ArrayList();
                    }

                    recordData = stream.readLengthPrefixedBytes();
                    BaseRecord baseRecord = new BaseRecord(recordType);
                    baseRecord.data = recordData;
                    ListUtil.add(pivotTable.rowAxisRecords, baseRecord);
                    break;
                }
                case 322:
                case 323: {
                    if (pivotTable.columnAxisRecords == null) {
                        pivotTable.columnAxisRecords = new ArrayList();
                    }

                    recordData = stream.readLengthPrefixedBytes();
                    BaseRecord baseRecord = new BaseRecord(recordType);
                    baseRecord.data = recordData;
                    ListUtil.add(pivotTable.columnAxisRecords, baseRecord);
                    break;
                }
                case 280: {
                    readViewFlags();

                    break;
                }
                case 303: {
                    readFormat();

                    break;
                }
                case 299: {
                    readRowItems();

                    break;
                }
                case 301: {
                    readColumnItems();

                    break;
                }
                case 309: {
                    readRowFields();

                    break;
                }
                case 311: {
                    readColumnFields();

                    break;
                }
                case 513: {
                    readStyleFlags();

                    break;
                }
                case 558: {
                    // Both condition records add to the same collection: 558 uses the layout of
                    // readFormatCondition and 1147 the shifted layout of readNewFormatCondition.
                    readFormatCondition(pivotTable.getPivotFormatConditions());

                    break;
                }
                case 1147: {
                    readNewFormatCondition(pivotTable.getPivotFormatConditions());

                    break;
                }
                case 601: {
                    readPivotFilter();

                    break;
                }
                case 1062: {
                    readAltText();

                    break;
                }
                case 3072:
                case 38:
                case 37: {
                    // These three types go to contentRecords; 5000 and 5001 go to extensionRecords
                    // and 2072, 2073 and 2134 to extraRecords, each list created on first use.
                    if (pivotTable.contentRecords == null) {
                        pivotTable.contentRecords = new ArrayList();
                    }

                    recordData = stream.readLengthPrefixedBytes();
                    BaseRecord baseRecord = new BaseRecord(recordType);
                    baseRecord.data = recordData;
                    ListUtil.add(pivotTable.contentRecords, baseRecord);
                    break;
                }
                case 5000:
                case 5001: {
                    if (pivotTable.extensionRecords == null) {
                        pivotTable.extensionRecords = new ArrayList();
                    }

                    recordData = stream.readLengthPrefixedBytes();
                    BaseRecord baseRecord = new BaseRecord(recordType);
                    baseRecord.data = recordData;
                    ListUtil.add(pivotTable.extensionRecords, baseRecord);
                    break;
                }
                case 2072:
                case 2073:
                case 2134: {
                    if (pivotTable.extraRecords == null) {
                        pivotTable.extraRecords = new ArrayList();
                    }

                    recordData = stream.readLengthPrefixedBytes();
                    BaseRecord baseRecord = new BaseRecord(recordType);
                    baseRecord.data = recordData;
                    ListUtil.add(pivotTable.extraRecords, baseRecord);
                    break;
                }
                default: {
                    // Unknown records carry a variable-length integer before the payload; reading
                    // it and skipping that many bytes moves to the next type code.
                    skipCount = stream.readVarInt();
                    stream.skip(skipCount);
                    break;
                }
            }
        }
    }

    /**
     * Decodes the table's main settings record: three 32-bit flag words at offsets 0, 4 and 8,
     * single bytes at 13 and 14, a 16-bit auto format type at 20, the cache id at 28, then a run
     * of optional strings from offset 32 whose presence is set by flag bits. It returns true on
     * every path.
     */
    private boolean readViewFlags() throws Exception {
        recordData = stream.readLengthPrefixedBytes();
        // versionFlags keeps the raw first byte, which is also the low byte of flags0.
        pivotTable.versionFlags = recordData[0];
        int flags0 = ByteConverter2.readInt32(recordData, 0);
        int flags1 = ByteConverter2.readInt32(recordData, 4);
        int flags2 = ByteConverter2.readInt32(recordData, 8);

        // Bits 8 to 11 of flags0 are masked and shifted down before testing; for example flags0 =
        // 768 gives (768 & 3840) >> 8 = 3, so immediate items and calculated members are both on.
        // Some settings are stored inverted and are true when their bit is clear, such as the
        // field list here and drill, data tips and row header caption below.
        pivotTable.setDisplayImmediateItems((((flags0 & 3840) >> 8) & 1) != 0);
        pivotTable.showCalculatedMembers = (((flags0 & 3840) >> 8) & 2) != 0;
        pivotTable.setEnableFieldList((((flags0 & 3840) >> 8) & 4) == 0);
        pivotTable.setShowDrill((((flags0 & 15728640) >> 20) & 1) == 0);
        pivotTable.setPrintDrill((((flags0 & 15728640) >> 20) & 2) != 0);
        pivotTable.hideValuesRow = (((flags0 & 15728640) >> 20) & 4) != 0;
        pivotTable.setShowDataTips((((flags0 & 15728640) >> 20) & 8) == 0);
        // indent is bits 24 to 30 of flags0, so it ranges from 0 to 127; bit 31 is excluded by the
        // mask and tested on the next line.
        pivotTable.indent = (flags0 & 2130706432) >> 24;
        // The long mask promotes flags0 to a sign-extended long, so after the shift and the & 1L
        // the result is 1 exactly when bit 31 is set, that is when flags0 is negative.
        pivotTable.setShowRowHeaderCaption(((flags0 & -2147483648L) >> 31 & 1L) == 0);
        pivotTable.setShowEmptyRow(((flags1 & 15) & 4) != 0);
        pivotTable.setShowEmptyCol(((flags1 & 15) & 8) != 0);
        pivotTable.setEnableWizard((((flags1 & 240) >> 4) & 1) != 0);
        pivotTable.setEnableDrilldown((((flags1 & 240) >> 4) & 2) != 0);
        pivotTable.setEnableFieldDialog((((flags1 & 240) >> 4) & 4) != 0);
        pivotTable.setPreserveFormatting((((flags1 & 240) >> 4) & 8) != 0);
        pivotTable.setAutoFormat((((flags1 & 3840) >> 8) & 1) != 0);
        pivotTable.setDisplayErrorString((((flags1 & 3840) >> 8) & 2) != 0);
        pivotTable.setDisplayNullString((((flags1 & 3840) >> 8) & 4) != 0);
        // Page field order becomes 1 when bit 11 of flags1 is set, otherwise 0.
        pivotTable.setPageFieldOrder((((flags1 & 3840) >> 8) & 8) != 0
                ? 1
                : 0);
        pivotTable.setSubtotalHiddenPageItems((((flags1 & 61440) >> 12) & 1) != 0);
        pivotTable.setColumnGrand((((flags1 & 61440) >> 12) & 2) != 0);
        pivotTable.setRowGrand((((flags1 & 61440) >> 12) & 4) != 0);
        pivotTable.setGridDropZones((((flags1 & 61440) >> 12) & 8) != 0);
        pivotTable.setItemPrintTitles((((flags1 & 983040) >> 16) & 2) != 0);
        pivotTable.setMergeLabels((((flags1 & 983040) >> 16) & 4) != 0);
        // flag to flag6 only say which optional strings follow at offset 32: flag is bit 19 of
        // flags1, flag2 to flag5 are bits 20 to 23, and flag6 is bit 30.
        boolean flag = (((flags1 & 983040) >> 16) & 8) != 0;
        boolean flag2 = (((flags1 & 15728640) >> 20) & 1) != 0;
        boolean flag3 = (((flags1 & 15728640) >> 20) & 2) != 0;
        boolean flag4 = (((flags1 & 15728640) >> 20) & 4) != 0;
        pivotTable.hasStyleName = flag4;
        boolean flag5 = (((flags1 & 15728640) >> 20) & 8) != 0;
        boolean flag6 = (((flags1 & 4026531840L) >> 28) & 4) != 0;
        pivotTable.compactData = (flags2 & 15 & 1) != 0;
        pivotTable.outlineData = (flags2 & 15 & 2) != 0;
        pivotTable.visualTotals = (flags2 & 15 & 4) != 0;
        pivotTable.applyWidthHeightFormats = (flags2 & 15 & 8) != 0;
        pivotTable.showHeaders = ((flags2 & 240) >> 4 & 1) == 0;
        // flag7 and flag8 are inverted, so the error and null strings are present when bits 6 and
        // 7 of flags2 are clear; flag9 and flag10 are bits 10 and 11.
        boolean flag7 = ((flags2 & 240) >> 4 & 4) == 0;
        boolean flag8 = ((flags2 & 240) >> 4 & 8) == 0;
        boolean flag9 = ((flags2 & 3840) >> 8 & 4) != 0;
        boolean flag10 = ((flags2 & 3840) >> 8 & 8) != 0;
        // Multiple field filters are on when bit 9 of flags2 is clear; field list ascending sort
        // is bit 12.
        pivotTable.setMultipleFieldFilters(((flags2 & 3840) >> 8 & 2) == 0);
        pivotTable.setFieldListSortAscending(((flags2 & 4096) >> 12 & 1) != 0);
        // (flags2 & 16384) >> 12 is either 0 or 4, so custom list sort is on exactly when bit 14
        // is clear.
        pivotTable.setCustomListSort((flags2 & 16384) >> 12 == 0);
        pivotTable.setPageFieldWrapCount(recordData[13]);
        pivotTable.hasCreatedVersion = true;
        pivotTable.hasUpdatedVersion = true;
        // Byte 14 supplies both versions, masked to 0 to 255; both presence flags are set so the
        // versions count as read.
        pivotTable.createdVersion = recordData[14] & 255;
        pivotTable.updatedVersion = recordData[14] & 255;
        short autoType = ByteConverter2.readInt16(recordData, 20);
        pivotTable.setAutoFormatType(CellRangeFormatter.toAutoFormatType(autoType));
        pivotTable.cacheId = ByteConverter2.readInt32(recordData, 28);
        int[] offs = new int[] {32};
        // offs holds the read position and each readString advances it, so the strings must be
        // read in this exact order: name, data caption, an unkept string, error string, null
        // string, an unkept string, style name, an unkept string, tag, column header caption, then
        // row header caption. Reordering any read shifts every later string.
        pivotTable.captions.name = BinaryRecordIO.readString(recordData, offs);

        if (flag) {
            pivotTable.captions.dataCaption = BinaryRecordIO.readString(recordData, offs);
        }

        // Strings that are present in the record but not kept are still read to advance the offset.
        if (flag2) {
            BinaryRecordIO.readString(recordData, offs);
        }

        if (flag7) {
            pivotTable.setErrorString(BinaryRecordIO.readString(recordData, offs));
        }

        if (flag8) {
            pivotTable.setNullString(BinaryRecordIO.readString(recordData, offs));
        }

        if (flag3) {
            BinaryRecordIO.readString(recordData, offs);
        }

        if (flag4) {
            pivotTable.setPivotTableStyleName(BinaryRecordIO.readString(recordData, offs));
        }

        if (flag5) {
            BinaryRecordIO.readString(recordData, offs);
        }

        if (flag6) {
            pivotTable.setTag(BinaryRecordIO.readString(recordData, offs));
        }

        if (flag10) {
            pivotTable.setColumnHeaderCaption(BinaryRecordIO.readString(recordData, offs));
        }

        if (flag9) {
            pivotTable.setRowHeaderCaption(BinaryRecordIO.readString(recordData, offs));
        }

        return true;
    }

    /**
     * Reads nine 32-bit integers at offsets 0 to 32 in steps of four, so the payload must hold at
     * least 36 bytes.
     */
    private void readPivotRange() throws Exception {
        recordData = stream.readLengthPrefixedBytes();
        pivotTable.firstRow = ByteConverter2.readInt32(recordData, 0);
        pivotTable.lastRow = ByteConverter2.readInt32(recordData, 4);
        pivotTable.firstColumn = ByteConverter2.readInt32(recordData, 8);
        pivotTable.lastColumn = ByteConverter2.readInt32(recordData, 12);
        pivotTable.firstHeaderRow = ByteConverter2.readInt32(recordData, 16);
        pivotTable.firstDataRow = ByteConverter2.readInt32(recordData, 20);
        pivotTable.firstDataColumn = ByteConverter2.readInt32(recordData, 24);
        pivotTable.pageRowCount = ByteConverter2.readInt32(recordData, 28);
        pivotTable.pageColumnCount = ByteConverter2.readInt32(recordData, 32);
    }

    /**
     * Resolves area filters that readArea marked pending because their field index was at or past
     * the base field count at that time. The table flag is cleared before the loop, so a second
     * 288 record does nothing unless new filters were deferred in between.
     */
    private void resolveAllFilters() {
        if (!pivotTable.hasUnresolvedFilters) {
            return;
        }

        pivotTable.hasUnresolvedFilters = false;
        PivotFieldCollection pivotFields = pivotTable.getBaseFields();

        int count = (int) pivotFields.getCount();
        for (int i = 0; i < count; i++) {
            PivotField field = pivotFields.get(i);
            resolveFieldFilters(field);
        }
    }

    /**
     * Only filters in the field's auto sort area are visited here.
     */
    private void resolveFieldFilters(PivotField pivotField) {
        if (pivotField.autoSortArea == null) {
            return;
        }

        PivotAreaFilterCollection pivotAreaFilters = pivotField.autoSortArea.filters;
        int count2 = (int) pivotAreaFilters.getCount();
        for (int j = 0; j < count2; j++) {
            PivotAreaFilter pivotAreaFilter = pivotAreaFilters.get(j);
            // enabled serves as a pending marker: set when a filter is deferred and cleared once
            // its field type and position are filled in, so each filter is resolved once.
            if (pivotAreaFilter.enabled) {
                resolveFilterField(pivotAreaFilter);
                pivotAreaFilter.enabled = false;
            }
        }
    }

    /**
     * Appends a new base field, decodes its record, then reads nested records until end record
     * 286. Its index equals the number of base fields before it, which is how row, column, page
     * and data field records later refer to it.
     */
    private void readPivotField() throws Exception {
        PivotField f = new PivotField(pivotTable.getBaseFields());
        f.pivotTable = pivotTable;
        f.fieldIndex = (int) pivotTable.getBaseFields().getCount();
        // The matching cache field is taken by the same index, only when the table has a cache
        // with more fields than that index; otherwise cacheField is left unset.
        if (pivotTable.pivotCache != null && pivotTable.pivotCache.cacheFields != null) {
            if (f.fieldIndex < pivotTable.pivotCache.cacheFields.size()) {
                f.cacheField = (PivotCacheField) pivotTable.pivotCache.cacheFields.get((int) pivotTable.getBaseFields().getCount());
            }
        }

        // All four defaults are replaced by flag bits from the record a few lines below.
        f.setShowInOutlineForm(true);
        f.setShowCompact(true);
        f.setShowSubtotalAtTop(true);
        f.setShowAllItems(true);
        pivotTable.getBaseFields().append(f);
        recordData = stream.readLengthPrefixedBytes();

        // The low four bits of byte 0 hold the axis, and bit 3 also marks a data field. When
        // several axis bits are set the lowest wins: for example 6 (bits 1 and 2) gives axis 2;
        // with none set, axis keeps its initial value.
        byte axis = (byte) (recordData[0] & 255 & 15);
        f.setIsDataField((recordData[0] & 255 & 8) != 0);
        if ((axis & 1) != 0) {
            f.axis = 1;
        } else if ((axis & 2) != 0) {
            f.axis = 2;
        } else if ((axis & 4) != 0) {
            f.axis = 4;
        } else if ((axis & 8) != 0) {
            f.axis = 8;
        }

        // The 32-bit value at offset 4 is a number format index, truncated to short and used to
        // look up the format string in the worksheets.
        int itemIndex = ByteConverter2.readInt32(recordData, 4);
        f.numberFormat.formatIndex = (short) itemIndex;
        f.numberFormat.formatString = worksheets.lookupFormat(f.numberFormat.formatIndex);

        // When bit 0 of the 16-bit value at offset 1 is clear, subtotal 0 is turned on, except for
        // a data field on axis 8.
        short baseItemInt = ByteConverter2.readInt16(recordData, 1);
        if ((baseItemInt & 1) == 0 && !(f.isDataField() && f.axis == 8)) {
            f.setSubtotals(0, true);
        }

        // In byte 3, bit 4 is compact form and bit 7 server based, while bits 5 and 6 say whether
        // a display name and a subtotal caption follow at offset 20.
        byte flags = recordData[3];
        f.setShowCompact((flags & 255 & 16) != 0);
        f.serverBased = (flags & 255 & 128) != 0;
        // The 16-bit word at offset 8 maps bits 0 to 8 and 11 to 15 to drag, layout, sort and show
        // settings; bits 9 and 10 are not read.
        short flags2 = ByteConverter2.readInt16(recordData, 8);
        f.setDragToRow((flags2 & 1) != 0);
        f.setDragToColumn((flags2 & 2) != 0);
        f.setDragToPage((flags2 & 4) != 0);
        f.setDragToHide((flags2 & 8) != 0);
        f.setDragToData((flags2 & 16) != 0);
        f.setShowAllItems((flags2 & 32) != 0);
        f.setShowInOutlineForm((flags2 & 64) != 0);
        f.setInsertBlankRow((flags2 & 128) != 0);
        f.setShowSubtotalAtTop((flags2 & 256) != 0);
        f.setInsertPageBreaksBetweenItems((flags2 & 2048) != 0);
        f.setAutoSort((flags2 & 4096) != 0);
        f.setAscendSort((flags2 & 8192) != 0);
        f.setAutoShow((flags2 & 16384) != 0);
        f.setAscendShow((flags2 & 32768) != 0);
        short flags3 = ByteConverter2.readInt16(recordData, 10);
        // New items are included in the filter when bit 2 of the word at offset 10 is clear.
        f.setIncludeNewItemsInFilter((flags3 & 4) == 0);
        f.setMultipleItemSelectionAllowed((flags3 & 8) != 0);
        f.topAutoShow = (flags3 & 16) != 0;
        boolean readDisplayName = (flags & 255 & 32) != 0;
        boolean readName = (flags & 255 & 64) != 0;

        // Display name comes first, then subtotal caption; where the second string starts depends
        // on whether the first was present.
        int[] offs = new int[] {20};
        if (readDisplayName) {
            f.setDisplayName(BinaryRecordIO.readString(recordData, offs));
        }

        if (readName) {
            f.subtotalCaption = BinaryRecordIO.readString(recordData, offs);
        }

        // The field's nested records follow until 286; readFieldItem and readArea reuse the shared
        // recordType and recordData.
        while (true) {
            recordType = stream.readCompressedInt();

            switch (recordType) {
                case 1061: {
                    readRepeatItemLabels(f);

                    break;
                }
                case 282: {
                    // Each 282 record adds one item to this field, in stream order.
                    readFieldItem(f);
                    break;
                }
                case 286: {
                    stream.skip(1);
                    return;
                }
                case 459: {
                    // The 459 payload is read only to advance the stream; the sort area itself is
                    // built from the area records that readArea consumes next.
                    recordData = stream.readLengthPrefixedBytes();
                    f.autoSortArea = new PivotArea(pivotTable);
                    readArea(f.autoSortArea);
                    if (f.autoSortArea.filters.getCount() > 0) {
                        PivotAreaFilter pivotAreaFilter = f.autoSortArea.filters.get(0);
                        // When the first filter's low 16 bits equal 65534 it is given field type
                        // 8, and its first value, if any, becomes the field's auto sort field.
                        if ((pivotAreaFilter.getItemIndex() & 65535) == 65534) {
                            pivotAreaFilter.setFieldType(8);
                            if (pivotAreaFilter.values.size() > 0) {
                                f.setAutoSortField((Integer) pivotAreaFilter.values.get(0));
                            }
                        }
                    }

                    break;
                }
                default: {
                    skipCount = stream.readVarInt();
                    stream.skip(skipCount);
                    break;
                }
            }
        }
    }

    /**
     * Adds one item to the field from a record laid out as a type byte, a 16-bit flag word at
     * offset 1, a 32-bit index at 3 and the name string at 7. Types 0 and 1 only add the item; any
     * other type also turns on the subtotal that EnumMapper maps it to.
     */
    private void readFieldItem(PivotField pivotField) throws Exception {
        recordData = stream.readLengthPrefixedBytes();
        byte type = recordData[0];

        if (type != 0 && type != 1) {
            pivotField.setSubtotals(EnumMapper.toSubtotalType(type), true);
        }

        PivotItem pivotItem = new PivotItem(pivotField.getPivotItems());
        pivotField.getPivotItems().append(pivotItem);
        short flags = ByteConverter2.readInt16(recordData, 1);
        pivotItem.setHidden((flags & 1) != 0);
        pivotItem.setHideDetail((flags & 2) != 0);
        // A missing item also sets hasMissingItems on its field, which this reader never clears.
        if ((flags & 4) != 0) {
            pivotItem.setMissing(true);
            pivotField.hasMissingItems = true;
        } else {
            pivotItem.setMissing(false);
        }

        // Bits 4 and 7 of the flag word are not read.
        pivotItem.setHasChildren((flags & 8) != 0);
        pivotItem.calculated = (flags & 32) != 0;
        pivotItem.drilled = (flags & 64) != 0;
        pivotItem.childrenHidden = (flags & 256) != 0;
        int itemInd = ByteConverter2.readInt32(recordData, 3);
        pivotItem.setIndex(itemInd);

        int[] offs = new int[] {7};
        pivotItem.name = BinaryRecordIO.readString(recordData, offs);
    }

    /**
     * The payload is a 32-bit count followed by that many 32-bit field indexes, appended to the
     * row fields in order. The value -2 stands for the data field placeholder: a fresh data field
     * with axis 1 and index -2 is made and replaces any earlier one on the table. Every other
     * value must index a base field already read, and that field's fieldIndex is set to it.
     */
    private void readRowFields() throws Exception {
        recordData = stream.readLengthPrefixedBytes();
        int count = ByteConverter2.readInt32(recordData, 0);
        PivotFieldCollection pivotFields = pivotTable.getRowFields();
        int offset = 4;
        for (int i = 0; i < count; i++, offset += 4) {
            int intVal = ByteConverter2.readInt32(recordData, offset);
            if (intVal == -2) {
                pivotTable.dataField = new PivotField(pivotTable, pivotTable.getDataFields());
                pivotTable.dataField.fieldIndex = -2;
                pivotTable.dataField.axis = 1;
                pivotFields.append(pivotTable.getDataField());
            } else {
                PivotField field = pivotTable.getBaseFields().get(intVal);
                field.fieldIndex = intVal;
                pivotFields.append(field);
            }
        }
    }

    /**
     * Same layout as readRowFields, but it fills the column fields and gives the placeholder axis
     * 2; whichever of the two records creates it last owns pivotTable.dataField.
     */
    private void readColumnFields() throws Exception {
        recordData = stream.readLengthPrefixedBytes();
        int count = ByteConverter2.readInt32(recordData, 0);
        PivotFieldCollection pivotFields = pivotTable.getColumnFields();
        int offset = 4;
        for (int i = 0; i < count; i++, offset += 4) {
            int intVal = ByteConverter2.readInt32(recordData, offset);
            if (intVal == -2) {
                pivotTable.dataField = new PivotField(pivotTable, pivotTable.getDataFields());
                pivotTable.dataField.fieldIndex = -2;
                pivotTable.dataField.axis = 2;
                pivotFields.append(pivotTable.getDataField());
            } else {
                PivotField pivotField = pivotTable.getBaseFields().get(intVal);
                pivotField.fieldIndex = intVal;
                pivotFields.append(pivotField);
            }
        }
    }

    /**
     * Moves a base field onto the page axis: offset 0 is the field index, 4 the selected item
     * index, 8 the hierarchy index, 12 a flag byte and 13 the optional strings. Each call gives
     * the field a new descriptor and page info, replacing earlier ones.
     */
    private void readPageField() throws Exception {
        recordData = stream.readLengthPrefixedBytes();
        int fld = ByteConverter2.readInt32(recordData, 0);
        PivotField f = pivotTable.getBaseFields().get(fld);
        pivotTable.getPageFields().append(f);
        f.descriptor = new PivotFieldDescriptor();
        f.pageInfo = new PageFieldInfo(f);
        PivotFieldDescriptor pf = f.descriptor;
        f.fieldIndex = fld;
        int itemInd = ByteConverter2.readInt32(recordData, 4);
        // 1048830 marks no selected item and leaves the page info indexes unset; otherwise the
        // item index is truncated to short and the cache item index is copied from the field's
        // item at that position, which must already have been read.
        if (itemInd != 1048830) {
            f.pageInfo.itemIndex = (short) itemInd;
            f.pageInfo.cacheItemIndex = f.itemCollection.get(itemInd).getIndex();
        }

        f.pageInfo.hierarchyIndex = ByteConverter2.readInt32(recordData, 8);
        byte flags = recordData[12];

        int[] offs = new int[] {13};
        // Flag bit 0 says a unique name follows and bit 1 a caption; the caption starts after the
        // unique name when both are present.
        if ((flags & 255 & 1) == 1) {
            f.pageInfo.uniqueName = BinaryRecordIO.readString(recordData, offs);
        }

        if ((flags & 255 & 2) != 0) {
            f.pageInfo.caption = BinaryRecordIO.readString(recordData, offs);
        }
    }

    /**
     * Appends a data field whose index is its position in the data fields, links it to the base
     * field named by the int at offset 0, and fills a descriptor from the rest of the record. If a
     * row or column fields record already created the data field placeholder, an item pointing at
     * this data field is also added to it.
     */
    private void readDataField() throws Exception {
        recordData = stream.readLengthPrefixedBytes();

        PivotFieldCollection dataFields = pivotTable.getDataFields();
        PivotField pivotField = new PivotField();
        pivotField.collection = dataFields;
        pivotField.fieldIndex = (int) dataFields.getCount();
        dataFields.append(pivotField);

        int cacheIndex = ByteConverter2.readInt32(recordData, 0);
        pivotField.baseField = pivotTable.getBaseFields().get(cacheIndex);
        pivotField.setIsDataField(true);
        PivotFieldDescriptor pivotFieldDescriptor = pivotField.descriptor = new PivotFieldDescriptor();
        pivotFieldDescriptor.pivotField = pivotField;
        byte functionCode = recordData[4];
        // Function codes 0 to 10 are copied into the descriptor type unchanged; any other code
        // leaves the type at its initial value.
        switch (functionCode) {
            case 0: {
                pivotFieldDescriptor.type = 0;
                break;
            }
            case 1: {
                pivotFieldDescriptor.type = 1;
                break;
            }
            case 2: {
                pivotFieldDescriptor.type = 2;
                break;
            }
            case 3: {
                pivotFieldDescriptor.type = 3;
                break;
            }
            case 4: {
                pivotFieldDescriptor.type = 4;
                break;
            }
            case 5: {
                pivotFieldDescriptor.type = 5;
                break;
            }
            case 6: {
                pivotFieldDescriptor.type = 6;
                break;
            }
            case 7: {
                pivotFieldDescriptor.type = 7;
                break;
            }
            case 8: {
                pivotFieldDescriptor.type = 8;
                break;
            }
            case 9: {
                pivotFieldDescriptor.type = 9;
                break;
            }
            case 10: {
                pivotFieldDescriptor.type = 10;
                break;
            }
            default: {
                break;
            }
        }

        pivotFieldDescriptor.index = (recordData[8] & 255);
        pivotFieldDescriptor.position = ByteConverter2.readInt32(recordData, 12);

        // The unsigned 32-bit value at 16 becomes the level, except that 4294967293 (which is -3
        // read as a signed int) maps to level 0; the mask keeps it within 32 bits before the cast
        // back to int.
        long flags = ByteConverter2.readUInt32(recordData, 16);
        pivotFieldDescriptor.level = (int) ((flags & 4294967295L) == 4294967293L ? 0 : flags & 4294967295L);
        // The int at offset 20 is truncated to short, kept as flags and also used as a number
        // format index to look up displayName.
        pivotFieldDescriptor.flags = (short) ByteConverter2.readInt32(recordData, 20);
        pivotFieldDescriptor.displayName = worksheets.lookupFormat(pivotFieldDescriptor.flags);

        int[] offs = new int[] {25};
        // A name string at offset 25 is present only when byte 24 equals exactly 1.
        if (recordData[24] == 1) {
            pivotFieldDescriptor.name = BinaryRecordIO.readString(recordData, offs);
        }

        if (pivotTable.getDataField() != null) {
            PivotItem itm = new PivotItem(pivotTable.dataField.itemCollection);
            pivotTable.dataField.itemCollection.append(itm);
            // The new item's index is this data field's own position, since the field was appended
            // above; for example the third data field read gets item index 2.
            itm.setIndex((int) pivotTable.getDataFields().getCount() - 1);
            itm.dataField = pivotField;
        }
    }

    /**
     * Builds pivotTable.rowItems, one int array per item record 297, until end record 300. Each
     * array holds the repeat count at [0], the item type at [1], the filled index count at [2], a
     * flag word at [3] and one slot per row field from [4]. Its length is fixed by the row field
     * count, so the row fields record must come first.
     */
    private void readRowItems() throws Exception {
        pivotTable.hasRowItems = true;

        recordData = stream.readLengthPrefixedBytes();
        int allocatedItems = ByteConverter2.readInt32(recordData, 0);
        int[] item = null;
        int[] prevItem = item;
        // The declared item count only sets the starting capacity through initialCapacity.
        pivotTable.rowItems = new ArrayList(initialCapacity(allocatedItems));
        int length = 4 + (int) pivotTable.getRowFields().getCount();

        do {
            recordType = stream.readCompressedInt();

            switch (recordType) {
                case 297: {
                    // Field slots start at 32767 and keep that value only for type 1 items; every
                    // other type resets them to 0 a few lines on.
                    item = new int[length];
                    for (int b = 4; b < length; b++) {
                        item[b] = 32767;
                    }

                    // The array is in the list before it is filled, so when repeated indexes are
                    // copied the previous item sits at size - 2, not size - 1.
                    ListUtil.add(pivotTable.rowItems, item);
                    if (pivotTable.getDataField() != null && pivotTable.getDataField().axis == 1) {
                        // The data field marker 4096 is set before the record is read and survives
                        // the OR below unless the type is 14.
                        item[3] |= 4096;
                    }

                    recordData = stream.readLengthPrefixedBytes();
                    short numInd = ByteConverter2.readInt16(recordData, 0);
                    short type = ByteConverter2.readInt16(recordData, 2);
                    int repeatedInd = ByteConverter2.readInt32(recordData, 8);
                    // The 32-bit value at offset 8 is shifted up one bit and ORed in, leaving bit
                    // 0 free for the flag that type 13 may set.
                    item[3] = repeatedInd << 1 | item[3];
                    item[1] = type;

                    // Example: data field on rows, repeat value 2 and type 1 give item[3] = 4096 |
                    // 4 | 512 = 4612. Type 13 adds 2560 and, with more than one active base field
                    // and the data field on rows, bit 0; type 14 overwrites the word with exactly
                    // 8192, dropping the earlier bits.
                    if (type == 13) {
                        item[3] |= 2560;
                        if (pivotTable.getBaseFields().getActiveCount() > 1 && pivotTable.getDataField() != null
                                && pivotTable.getDataField().axis == 1) {
                            item[3] |= 1;
                        }
                    } else if (type == 14) {
                        item[3] = 8192;
                    } else if (type == 1) {
                        item[3] |= 512;
                    }

                    if (type != 1) {
                        for (int b = 4; b < length; b++) {
                            item[b] = 0;
                        }
                    }

                    item[0] = numInd;
                    // The first numInd slots repeat the previous item's leading indexes; for the
                    // very first item the array copies its own slots, so they keep the values set
                    // above.
                    if (numInd > 0) {
                        ArrayList items2 = pivotTable.rowItems;
                        int count = items2.size();
                        prevItem = count > 1
                                ? (int[]) items2.get(count - 2)
                                : (int[]) items2.get(count - 1);

                        for (int b = 0; b < numInd; b++) {
                            item[4 + b] = prevItem[4 + b];
                        }
                    }

                    // The remaining indexes come from nested records and are written after the
                    // repeated ones.
                    readItemIndexes(item, numInd);

                    break;
                }
                case 300: {
                    stream.skip(1);
                    return;
                }
                default: {
                    skipCount = stream.readVarInt();
                    stream.skip(skipCount);
                    break;
                }
            }
        } while (true);
    }

    /**
     * Reads nested index records into item, starting at slot 4 + item[0] so the repeated prefix is
     * kept, until 298 or 389 ends the list. Each 388 payload is a run of 32-bit indexes written in
     * order, and the item must have room for all of them. Only 389 records the count in item[2]:
     * with item[0] = 1 and one eight-byte 388 record, slots 5 and 6 are filled and item[2] becomes
     * 3, while ending with 298 leaves item[2] as it was.
     */
    private void readItemIndexes(int[] item, int numInd) throws Exception {
        int b = 4;
        int repeatedItems = 0;
        int baseInd = item[0];
        do {
            recordType = stream.readCompressedInt();

            switch (recordType) {
                case 298: {
                    stream.skip(1);
                    return;
                }
                case 388: {
                    recordData = stream.readLengthPrefixedBytes();
                    int length = recordData.length / 4;
                    int offset = 0;
                    for (int i = 0; i < length; i++) {
                        item[b + baseInd] = ByteConverter2.readInt32(recordData, offset);
                        offset += 4;
                        b++;
                        repeatedItems++;
                    }
                    break;
                }
                case 389: {
                    item[2] = repeatedItems + baseInd;
                    stream.skip(1);
                    return;
                }
                default: {
                    skipCount = stream.readVarInt();
                    stream.skip(skipCount);
                    break;
                }
            }
        } while (true);
    }

    /**
     * Mirrors readRowItems for pivotTable.columnItems, ended by record 302, with arrays sized by
     * the column field count and the data field marker set when the data field is on axis 2.
     */
    private void readColumnItems() throws Exception {
        recordData = stream.readLengthPrefixedBytes();
        int value = ByteConverter2.readInt32(recordData, 0);
        int[] array = null;
        int[] baseItem = array;
        pivotTable.columnItems = new ArrayList(initialCapacity(value));
        int maxLen = 4 + (int) pivotTable.getColumnFields().getCount();

        do {
            recordType = stream.readCompressedInt();

            switch (recordType) {
                case 302: {
                    stream.skip(1);
                    return;
                }
                case 297: {
                    array = new int[maxLen];
                    for (int i = 4; i < maxLen; i++) {
                        array[i] = 32767;
                    }

                    ListUtil.add(pivotTable.columnItems, array);
                    if (pivotTable.getDataField() != null && pivotTable.getDataField().axis == 2) {
                        array[3] |= 4096;
                    }

                    recordData = stream.readLengthPrefixedBytes();
                    short numN = ByteConverter2.readInt16(recordData, 0);
                    short type = ByteConverter2.readInt16(recordData, 2);
                    int v = ByteConverter2.readInt32(recordData, 8);
                    array[3] = v << 1 | array[3];
                    array[1] = type;
                    if (type == 13) {
                        array[3] |= 2560;
                        // Here the type 13 bit 0 depends only on the active base field count, not
                        // on which axis holds the data field.
                        if (pivotTable.getBaseFields().getActiveCount() > 1) {
                            array[3] |= 1;
                        }
                    } else if (type == 14) {
                        array[3] = 8192;
                    } else if (type == 1) {
                        array[3] |= 512;
                    }

                    if (type != 1) {
                        for (int k = 4; k < maxLen; k++) {
                            array[k] = 0;
                        }
                    }

                    array[0] = numN;
                    if (numN > 0) {
                        ArrayList items = pivotTable.columnItems;
                        int size = items.size();
                        // As for rows, the current array is already in the list, so size - 2 is
                        // the previous item.
                        baseItem = size > 1
                                ? (int[]) items.get(size - 2)
                                : (int[]) items.get(size - 1);

                        for (int j = 0; j < numN; j++) {
                            array[4 + j] = baseItem[4 + j];
                        }
                    }

                    readItemIndexes(array, numN);
                    break;
                }
                default: {
                    skipCount = stream.readVarInt();
                    stream.skip(skipCount);
                }
            }
        } while (true);
    }

    /**
     * Example: 5 gives 5, while 0, any negative value and 40 all give 16.
     */
    private static int initialCapacity(int declaredCount) {
        // The declared count is only a sizing hint; the list grows as item records are read.
        return declaredCount > 0 && declaredCount <= 16 ? declaredCount : 16;
    }

    /**
     * Bits 1 to 5 of byte 0 set the style options (bit 0 is not read), and the style name string
     * starts at offset 2. This replaces any style name set earlier from the view flags record, so
     * whichever record is read last decides.
     */
    private void readStyleFlags() throws Exception {
        recordData = stream.readLengthPrefixedBytes();
        byte b = recordData[0];

        pivotTable.setShowPivotStyleLastColumn((b & 255 & 2) != 0);
        pivotTable.setShowPivotStyleRowStripes((b & 255 & 4) != 0);
        pivotTable.setShowPivotStyleColumnStripes((b & 255 & 8) != 0);
        pivotTable.setShowPivotStyleRowHeader((b & 255 & 16) != 0);
        pivotTable.setShowPivotStyleColumnHeader((b & 255 & 32) != 0);

        int[] offs = new int[] {2};
        pivotTable.setPivotTableStyleName(BinaryRecordIO.readString(recordData, offs));
    }

    /**
     * Appends a new filter, reads six 32-bit values at offsets 0 to 20 and a flag byte at 28, then
     * up to three strings from offset 30 whose presence is given by bits 0, 2 and 3. Nested
     * records follow until end record 602, and 161 fills the filter's auto filter.
     */
    private void readPivotFilter() throws Exception {
        recordData = stream.readLengthPrefixedBytes();
        PivotFilter pivotFilter = new PivotFilter(worksheet);
        pivotTable.pivotFilters.append(pivotFilter);
        pivotFilter.fieldIndex = ByteConverter2.readInt32(recordData, 0);
        pivotFilter.filterId = ByteConverter2.readInt32(recordData, 4);
        pivotFilter.filterType = EnumMapper.toPivotFilterType(ByteConverter2.readInt32(recordData, 8));
        pivotFilter.measureFieldIndex = ByteConverter2.readInt32(recordData, 12);
        pivotFilter.memberPropertyIndex = ByteConverter2.readInt32(recordData, 16);
        pivotFilter.evaluationOrder = ByteConverter2.readInt32(recordData, 20);
        byte flags = recordData[28];
        boolean containsName = (flags & 255 & 1) != 0;
        boolean containsMember = (flags & 255 & 4) != 0;
        boolean containsString = (flags & 255 & 8) != 0;

        int[] offs = new int[] {30};
        if (containsName) {
            pivotFilter.name = BinaryRecordIO.readString(recordData, offs);
        }

        if (containsMember) {
            pivotFilter.memberName = BinaryRecordIO.readString(recordData, offs);
        }

        if (containsString) {
            pivotFilter.stringValue = BinaryRecordIO.readString(recordData, offs);
        }

        while (true) {
            recordType = stream.readCompressedInt();
            switch (recordType) {
                case 602: {
                    // On the end record, each top 10 filter (type 5) among the auto filter's
                    // columns copies its item count to the base field named by fieldIndex, which
                    // must already exist; with several such columns the last one wins.
                    for (int b2 = 0; b2 < pivotFilter.autoFilter.filterColumns.getCount(); b2++) {
                        FilterColumn column = pivotFilter.autoFilter.filterColumns.get(b2);
                        if (column.getFilterType() == 5) {
                            Top10Filter f = (Top10Filter) column.getFilter();
                            pivotTable.getBaseFields().get(pivotFilter.fieldIndex).autoShowCount = f.getItems();
                        }
                    }

                    stream.skip(1);
                    return;
                }
                case 161: {
                    readAutoFilter(pivotFilter.autoFilter);
                    break;
                }
                default: {
                    skipCount = stream.readVarInt();
                    stream.skip(skipCount);
                    break;
                }
            }
        }
    }

    /**
     * Only bit 0 of byte 4 is used.
     */
    private void readRepeatItemLabels(PivotField fld) throws Exception {
        recordData = stream.readLengthPrefixedBytes();
        fld.setRepeatItemLabels((recordData[4] & 255 & 1) != 0);
    }

    /**
     * Byte 4 holds two flags: the data drop down is shown when bit 4 is clear and data value
     * editing is on when bit 2 is set. The title string starts at offset 9 and the description
     * follows it, at the position readString leaves in offs.
     */
    private void readAltText() throws Exception {
        recordData = stream.readLengthPrefixedBytes();

        pivotTable.showDataDropDown = ((recordData[4] & 255 & 16) == 0);
        pivotTable.setEnableDataValueEditing((recordData[4] & 255 & 4) != 0);

        int[] offs = new int[] {9};
        pivotTable.setAltTextTitle(BinaryRecordIO.readString(recordData, offs));

        offs[0] = offs[0];
        pivotTable.setAltTextDescription(BinaryRecordIO.readString(recordData, offs));
    }

    /**
     * Assigns the range of the sheet-local name _FILTERDATABASE for this worksheet's index when
     * one exists, then lets SheetRecordParser read the auto filter records from this same stream.
     */
    private void readAutoFilter(AutoFilter autoFilter) throws Exception {
        Name namePR = workbook.getWorksheets().getNames().findLocalName("_FILTERDATABASE", worksheet.getIndex());
        if (namePR != null) {
            autoFilter.assignRange(namePR.getRange());
        }

        SheetRecordParser.readAutoFilterRecords(autoFilter, stream);
    }

    /**
     * Appends a format with the action byte at 0 and the format id at 2; the area it applies to
     * comes from the records that readArea reads next.
     */
    private void readFormat() throws Exception {
        recordData = stream.readLengthPrefixedBytes();

        final PivotTableFormat pivotTableFormat = new PivotTableFormat(pivotTable.formats);
        pivotTable.formats.append(pivotTableFormat);
        pivotTableFormat.action = recordData[0];
        pivotTableFormat.formatId = ByteConverter2.readInt32(recordData, 2);
        readArea(pivotTableFormat.area);
    }

    /**
     * Same as readFormatCondition but with scope, rule type and priority at offsets 20, 24 and 28,
     * and an area read by readExtendedArea from its own set of record types.
     */
    private void readNewFormatCondition(final PivotFormatConditionCollection pivotFormatConditionCollection) throws Exception {
        recordData = stream.readLengthPrefixedBytes();
        // The value returned by addCondition is used as the index of the condition to fill.
        PivotFormatCondition pivotFormatCondition = pivotFormatConditionCollection.get((int) pivotFormatConditionCollection.addCondition());
        pivotFormatCondition.scopeType = EnumMapper.toConditionScope(ByteConverter2.readInt32(recordData, 20));
        pivotFormatCondition.ruleType = EnumMapper.toConditionRuleType(ByteConverter2.readInt32(recordData, 24));
        pivotFormatCondition.priority = ByteConverter2.readInt32(recordData, 28);

        PivotArea pivotArea = new PivotArea(pivotTable);
        ListUtil.add(pivotFormatCondition.areas, pivotArea);
        readExtendedArea(pivotArea);
    }

    /**
     * Fills an area from records 1161, 1165 and 1167 until 1162. Their layouts match readArea's
     * 247, 251 and 382 moved four bytes later, the optional tail of 1161 needs exactly 28 bytes,
     * and filters keep their raw item index without the field lookup that readArea does.
     */
    private void readExtendedArea(PivotArea pivotArea) throws Exception {
        PivotAreaFilter pivotAreaFilter = null;

        do {
            recordType = stream.readCompressedInt();
            switch (recordType) {
                case 1162: {
                    stream.skip(1);
                    return;
                }
                case 1161: {
                    recordData = stream.readLengthPrefixedBytes();
                    pivotArea.ruleIndex = recordData[4];
                    int m = ByteConverter2.readInt32(recordData, 8);
                    pivotArea.setRuleType(recordData[8] & 255);
                    pivotArea.setOnlyData((m & 256) != 0);
                    pivotArea.setOnlyLabel((m & 512) != 0);
                    pivotArea.setRowGrandIncluded((m & 1024) != 0);
                    pivotArea.setColumnGrandIncluded((m & 2048) != 0);
                    pivotArea.setCompact((m & 4096) != 0);
                    pivotArea.setOutline((m & 8192) != 0);
                    pivotArea.setSubtotalHidden((m & 16384) != 0);
                    pivotArea.setOutlineHidden((m & 32768) != 0);
                    pivotArea.setAxisType((recordData[10] & 255 & 15));
                    pivotArea.selectionMode = (byte) ((recordData[10] & 255 & 240) >> 4 + (recordData[11] & 255) & 15);

                    if (pivotArea.isSubtotalHidden() && recordData.length == 28) {
                        pivotArea.rowOffset = recordData[12];
                        pivotArea.columnOffset = recordData[16];
                        pivotArea.sortOrder = recordData[20];
                        pivotArea.ruleFlags = recordData[24];
                    }

                    break;
                }
                case 1165: {
                    recordData = stream.readLengthPrefixedBytes();
                    pivotAreaFilter = new PivotAreaFilter();
                    pivotArea.filters.addFilter(pivotAreaFilter);
                    pivotAreaFilter.setItemIndex(ByteConverter2.readInt32(recordData, 4));
                    pivotAreaFilter.setSubtotalMask(ByteConverter2.readInt16(recordData, 12));
                    pivotAreaFilter.setSelected((recordData[14] & 255 & 1) != 0);

                    break;
                }
                case 1167: {
                    // Values attach to the filter read most recently in this area.
                    if (pivotAreaFilter != null) {
                        recordData = stream.readLengthPrefixedBytes();
                        if (pivotAreaFilter.values == null) {
                            pivotAreaFilter.values = new ArrayList();
                        }

                        ListUtil.add(pivotAreaFilter.values, Integer.valueOf(ByteConverter2.readInt32(recordData, 4)));
                    }

                    break;
                }
                default: {
                    skipCount = stream.readVarInt();
                    stream.skip(skipCount);
                    break;
                }
            }
        } while (true);
    }

    /**
     * Adds a condition with scope, rule type and priority at offsets 0, 4 and 8, the scope and
     * rule codes mapped through EnumMapper, and one area read from the records that follow.
     */
    private void readFormatCondition(PivotFormatConditionCollection pivotFormatConditionCollection) throws Exception {
        recordData = stream.readLengthPrefixedBytes();
        PivotFormatCondition pivotFormatCondition = pivotFormatConditionCollection.get((int) pivotFormatConditionCollection.addCondition());

        pivotFormatCondition.scopeType = EnumMapper.toConditionScope(ByteConverter2.readInt32(recordData, 0));
        pivotFormatCondition.ruleType = EnumMapper.toConditionRuleType(ByteConverter2.readInt32(recordData, 4));
        pivotFormatCondition.priority = ByteConverter2.readInt32(recordData, 8);

        PivotArea pivotArea = new PivotArea(pivotTable);
        ListUtil.add(pivotFormatCondition.areas, pivotArea);
        readArea(pivotArea);
    }

    /**
     * Fills an area from nested records until 248: 247 sets the area's own settings, 251 adds a
     * filter and 382 adds a value to the most recent filter. Callers read their own record payload
     * before calling, since these records come after it.
     */
    private void readArea(PivotArea pivotArea) throws Exception {
        PivotAreaFilter pivotAreaFilter = null;

        do {
            recordType = stream.readCompressedInt();

            switch (recordType) {
                case 248: {
                    stream.skip(1);
                    return;
                }
                case 247: {
                    recordData = stream.readLengthPrefixedBytes();
                    // Byte 0 is the rule index; the 32-bit word at 4 gives the rule type in its
                    // low byte and eight flags in bits 8 to 15.
                    pivotArea.ruleIndex = recordData[0];
                    int f = ByteConverter2.readInt32(recordData, 4);
                    pivotArea.setRuleType(recordData[4] & 255);
                    pivotArea.setOnlyData((f & 256) != 0);
                    pivotArea.setOnlyLabel((f & 512) != 0);
                    pivotArea.setRowGrandIncluded((f & 1024) != 0);
                    pivotArea.setColumnGrandIncluded((f & 2048) != 0);
                    pivotArea.setCompact((f & 4096) != 0);
                    pivotArea.setOutline((f & 8192) != 0);
                    pivotArea.setSubtotalHidden((f & 16384) != 0);
                    pivotArea.setOutlineHidden((f & 32768) != 0);
                    // The low nibble of byte 6 is the axis type; selection mode joins byte 6's
                    // high nibble with byte 7's low nibble shifted up four. Example: byte 6 = 83
                    // and byte 7 = 2 give axis 3 and selection mode 5 + 32 = 37.
                    pivotArea.setAxisType((recordData[6] & 255 & 15));
                    pivotArea.selectionMode = (byte) (((recordData[6] & 255 & 240) >> 4)
                            + (((recordData[7] & 255 & 15) << 4)));

                    // The four extra values are present only when subtotals are hidden and the
                    // payload is exactly 24 bytes; only the low byte of each 32-bit slot at 8, 12,
                    // 16 and 20 is kept.
                    if (pivotArea.isSubtotalHidden() && recordData.length == 24) {
                        pivotArea.rowOffset = recordData[8];
                        pivotArea.columnOffset = recordData[12];
                        pivotArea.sortOrder = recordData[16];
                        pivotArea.ruleFlags = recordData[20];
                    }

                    break;
                }
                case 251: {
                    recordData = stream.readLengthPrefixedBytes();
                    pivotAreaFilter = new PivotAreaFilter();
                    pivotArea.filters.addFilter(pivotAreaFilter);

                    pivotAreaFilter.setItemIndex(ByteConverter2.readInt32(recordData, 0));
                    // Only the low 16 bits of the item index name the field. 65534 gives field
                    // type 8, an index at or past the base field count is deferred for
                    // resolveAllFilters, and any other index is resolved now.
                    if ((pivotAreaFilter.getItemIndex() & 65535) == 65534) {
                        pivotAreaFilter.setFieldType(8);
                    } else if ((pivotAreaFilter.getItemIndex() & 65535) >= pivotTable.getBaseFields().getCount()) {
                        // The base field is not loaded yet; resolved once all fields are read.
                        pivotAreaFilter.enabled = true;
                        pivotTable.hasUnresolvedFilters = true;
                    } else {
                        resolveFilterField(pivotAreaFilter);
                    }

                    pivotAreaFilter.setSubtotalMask(ByteConverter2.readInt16(recordData, 8));
                    pivotAreaFilter.setSelected((recordData[10] & 255 & 1) != 0);

                    break;
                }
                case 382: {
                    if (pivotAreaFilter != null) {
                        recordData = stream.readLengthPrefixedBytes();
                        if (pivotAreaFilter.values == null) {
                            pivotAreaFilter.values = new ArrayList();
                        }

                        ListUtil.add(pivotAreaFilter.values, Integer.valueOf(ByteConverter2.readInt32(recordData, 0)));
                    }

                    break;
                }
                default: {
                    skipCount = stream.readVarInt();
                    stream.skip(skipCount);
                    break;
                }
            }
        } while (true);
    }

    /**
     * Looks up the base field named by the filter's low 16 bits, copies its axis (1, 2 or 4) into
     * the field type, and its position within the row, column or page fields into the field mode,
     * cast to byte. A field on another axis leaves the filter unchanged, and a field absent from
     * its axis list gets indexOf's -1.
     */
    private void resolveFilterField(PivotAreaFilter pivotAreaFilter) {
        PivotField field = pivotTable.getBaseFields().get(pivotAreaFilter.getItemIndex() & 65535);
        if (field.axis == 1) {
            pivotAreaFilter.setFieldType(1);
            pivotAreaFilter.setFieldMode((byte) pivotTable.getRowFields().indexOf(field));
        } else if (field.axis == 2) {
            pivotAreaFilter.setFieldType(2);
            pivotAreaFilter.setFieldMode((byte) pivotTable.getColumnFields().indexOf(field));
        } else if (field.axis == 4) {
            pivotAreaFilter.setFieldType(4);
            pivotAreaFilter.setFieldMode((byte) pivotTable.getPageFields().indexOf(field));
        }
    }
}
