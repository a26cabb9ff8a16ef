/*
 * Reads one sheet's records from a compressed record stream and applies them to the worksheet, its
 * page setup and the pivot cache context. read marks the sheet as type 2 and adds a Chart, then
 * loops over record types, sending known ones to private readers and skipping the rest by their
 * length prefix until record 130 ends the sheet. The private readers use the reader, worksheet and
 * the data, length and recordType fields that read sets, so they only work when called from read.
 * Sheet view records are read by a nested loop that ends at record 142.
 */
package com.belvovio.editor.internal.cells.engine.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class WorksheetRecordReader {

    /**
     * Workbook and loader are taken from the document once and reused by every read call.
     */
    WorksheetRecordReader(com.belvovio.editor.internal.cells.engine.shapes.DocumentModel document) {
        this.document = document;
        workbook = document.workbook;
        loader = document.loader;
    }

    /**
     * Returns only on record 130, after skipping the one byte that follows its type.
     */
    void read(com.belvovio.editor.internal.shapes.PivotCacheContext context, com.belvovio.editor.internal.cells.engine.shapes.RecordReader2 recordReader) throws Exception {
        this.context = context;
        worksheet = context.worksheet;
        cells = worksheet.getCells();

        // Sheet type and the added Chart are set before any record is read, so they apply even
        // when the stream holds nothing else.
        worksheet.setType(2);
        com.belvovio.editor.internal.cells.engine.shapes.Chart dummyChart = new com.belvovio.editor.internal.cells.engine.shapes.Chart(worksheet);
        worksheet.getCharts().add(dummyChart);

        reader = recordReader;

        while (true) {
            recordType = reader.readCompressedInt();
            switch (recordType) {
                case 130:
                    reader.skip(1);
                    return;
                case 139:
                    readSheetView();
                    break;
                case 476:
                    readPageMargins();
                    break;
                case 479:
                    readHeaderFooter();
                    break;
                // Print titles, print area and record 562 each carry a Unicode string at the start
                // of their length-prefixed payload, stored as text on the context with no further
                // parsing here.
                case 550:
                    data = reader.readLengthPrefixedBytes();
                    context.printTitleRows = StringCodec.readUnicodeString(data, 0);
                    break;
                case 551:
                    data = reader.readLengthPrefixedBytes();
                    context.printTitleColumns = StringCodec.readUnicodeString(data, 0);
                    break;
                case 552:
                    data = reader.readLengthPrefixedBytes();
                    context.printArea = StringCodec.readUnicodeString(data, 0);
                    break;
                case 562:
                    data = reader.readLengthPrefixedBytes();
                    context.printAreaCount = StringCodec.readUnicodeString(data, 0);
                    break;
                case 651:
                    readTabColor();
                    break;
                case 652:
                    readPrintSetup();
                    break;
                case 669:
                    readProtection();
                    break;
                default:
                    // Unknown records are skipped by their variable-length size so the next read
                    // starts on a record type; readSheetView follows the same rule.
                    length = reader.readVarInt();
                    reader.skip(length);
                    break;
            }
        }
    }

    /**
     * Reads Worksheet Tab Color Record
     */
    private void readTabColor() throws Exception {
        //Lengthprefixed Data
        data = reader.readLengthPrefixedBytes();

        // One-element array that readColor fills to report whether the color is automatic.
        boolean[] isAutomatic = new boolean[]{false};
        // The color is read from byte 2 of the payload; the code name string below starts at byte
        // 10.
        com.belvovio.editor.internal.shapes.ColorValue2 color = com.belvovio.editor.internal.shapes.StyleRecordReader.readColor(data, 2, isAutomatic);
        // Only if it is not automatic color
        if (isAutomatic[0] == false && !color.isEmpty()) {
            worksheet.setTabColor(color.toColor(workbook));
        }

        // string following the tab color
        worksheet.codeName = StringCodec.readUnicodeString(data, 10);
    }

    /**
     * Skips the byte after the sheet view type, attaches a new PaneCollectionHolder to the sheet
     * views, then reads nested records. Record 141 sets the selected state from bit 0 of byte 0
     * and the zoom from the short at offset 2.
     */
    private void readSheetView() throws Exception {
        reader.skip(1);

        com.belvovio.editor.internal.cells.engine.shapes.PaneCollectionHolder paneHolder = new com.belvovio.editor.internal.cells.engine.shapes.PaneCollectionHolder(worksheet.getSheetViews());
        worksheet.getSheetViews().paneHolder = paneHolder;

        while (true) {
            recordType = reader.readCompressedInt();
            switch (recordType) {
                case 141:
                    data = reader.readLengthPrefixedBytes();
                    worksheet.setSelected((data[0] & 255 & 1) != 0);
                    worksheet.setZoom(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.readShort(data, 2));
                    break;
                case 142:
                    // Record 142 closes the sheet view block; the byte after its type is skipped
                    // before control returns to read.
                    reader.skip(1);
                    return;
                default:
                    length = reader.readVarInt();
                    reader.skip(length);
                    break;
            }
        }
    }

    /**
     * Password hash comes from offset 0; editing content is allowed when byte 2 is zero and
     * editing objects when byte 6 is zero.
     */
    private void readProtection() throws Exception {
        data = reader.readLengthPrefixedBytes();
        com.belvovio.editor.internal.cells.engine.shapes.Protection protection = worksheet.getProtection();
        protection.setPasswordHash(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.readInt(data, 0));
        protection.setAllowEditingContent(data[2] == 0);
        protection.setAllowEditingObject(data[6] == 0);
    }

    /**
     * Six doubles at 8-byte steps give the left, right, top, bottom, header and footer margins in
     * inches.
     */
    private void readPageMargins() throws Exception {
        data = reader.readLengthPrefixedBytes();
        com.belvovio.editor.internal.cells.engine.shapes.PageSetup ps = worksheet.getPageSetup();
        ps.setLeftMarginInch(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.readDouble(data, 0));
        ps.setRightMarginInch(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.readDouble(data, 8));
        ps.setTopMarginInch(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.readDouble(data, 16));
        ps.setBottomMarginInch(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.readDouble(data, 24));
        ps.setHeaderMarginInch(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.readDouble(data, 32));
        ps.setFooterMarginInch(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.readDouble(data, 40));
    }

    /**
     * Every flag is in byte 18. Example: 0x15 has bits 0x10, 0x04 and 0x01 set, so paper size and
     * resolutions are read, orientation becomes 0, the first page number comes from offset 16 with
     * automatic numbering off, black and white is on and draft is off.
     */
    private void readPrintSetup() throws Exception {
        data = reader.readLengthPrefixedBytes();
        com.belvovio.editor.internal.cells.engine.shapes.PageSetup ps = worksheet.getPageSetup();

        // Flag 0x02: when set, paper size and resolution are skipped.
        if ((data[18] & 255 & 2) == 0) {
            ps.setPaperSize(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.readShort(data, 0));
            ps.setHorizontalResolution(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.readShort(data, 4));
            ps.setVerticalResolution(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.readShort(data, 8));

            // Flag 0x08: when set, the orientation is left unchanged
            if ((data[18] & 255 & 8) == 0) {
                // Bit 0 set gives orientation 0, clear gives 1.
                ps.setOrientation((data[18] & 255 & 1) != 0 ? 0 : 1);
            }
        }

        // Flag 0x10: the first page number is given explicitly.
        if ((data[18] & 255 & 0x10) != 0) {
            ps.setFirstPageNumber(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.readUnsignedShort(data, 16));
            ps.setAutoFirstPageNumber(false);
        }

        ps.setBlackAndWhite((data[18] & 255 & 4) != 0);
        ps.setPrintDraft((data[18] & 255 & 0x20) != 0);
    }

    /**
     * Reads six strings in fixed order: header, footer, even header, even footer, first page
     * header and first page footer. The order cannot change, because each readString moves the
     * shared offset past its string.
     */
    private void readHeaderFooter() throws Exception {
        data = reader.readLengthPrefixedBytes();
        com.belvovio.editor.internal.cells.engine.shapes.PageSetup pageSetup = worksheet.getPageSetup();

        // Header/Footer Flags
        pageSetup.setFlags(data[0]);

        // The strings start at offset 2; each read advances the offset
        int[] offset = {2};

        // HeaderString Value
        String strg = StringCodec.readString(data, offset);
        if (!StringHelper.isNullOrEmpty(strg)) {
            // Each non-empty string is split into sections by position; a null section or an empty
            // string leaves the current page setup value unchanged.
            String[] headerFooter = com.belvovio.editor.internal.cells.engine.shapes.HeaderFooterParser.parse(strg);
            for (int i = 0; i < headerFooter.length; i++) {
                if (headerFooter[i] != null) {
                    pageSetup.setHeader(i, headerFooter[i]);
                }
            }
        }

        // FooterString Value
        strg = StringCodec.readString(data, offset);
        if (!StringHelper.isNullOrEmpty(strg)) {
            String[] headerFooter = com.belvovio.editor.internal.cells.engine.shapes.HeaderFooterParser.parse(strg);
            for (int i = 0; i < headerFooter.length; i++) {
                if (headerFooter[i] != null) {
                    pageSetup.setFooter(i, headerFooter[i]);
                }
            }
        }

        // EvenHeaderString Value
        strg = StringCodec.readString(data, offset);
        if (!StringHelper.isNullOrEmpty(strg)) {
            String[] headerFooter = com.belvovio.editor.internal.cells.engine.shapes.HeaderFooterParser.parse(strg);
            for (int i = 0; i < headerFooter.length; i++) {
                if (headerFooter[i] != null) {
                    pageSetup.setEvenHeader(i, headerFooter[i]);
                }
            }
        }

        // EvenFooterString Value
        strg = StringCodec.readString(data, offset);
        if (!StringHelper.isNullOrEmpty(strg)) {
            String[] headerFooter = com.belvovio.editor.internal.cells.engine.shapes.HeaderFooterParser.parse(strg);
            for (int i = 0; i < headerFooter.length; i++) {
                if (headerFooter[i] != null) {
                    pageSetup.setEvenFooter(i, headerFooter[i]);
                }
            }
        }

        // FirstHeaderString Value
        strg = StringCodec.readString(data, offset);
        if (!StringHelper.isNullOrEmpty(strg)) {
            String[] headerFooter = com.belvovio.editor.internal.cells.engine.shapes.HeaderFooterParser.parse(strg);
            for (int i = 0; i < headerFooter.length; i++) {
                if (headerFooter[i] != null) {
                    pageSetup.setFirstPageHeader(i, headerFooter[i]);
                }
            }
        }

        // FirstFooterString Value
        strg = StringCodec.readString(data, offset);
        if (!StringHelper.isNullOrEmpty(strg)) {
            String[] headerFooter = com.belvovio.editor.internal.cells.engine.shapes.HeaderFooterParser.parse(strg);
            for (int i = 0; i < headerFooter.length; i++) {
                if (headerFooter[i] != null) {
                    pageSetup.setFirstPageFooter(i, headerFooter[i]);
                }
            }
        }
    }

    /**
     * Scratch state shared by read and the private readers; recordType, data and length are
     * overwritten by every record.
     */
    private int recordType;
    private com.belvovio.editor.internal.cells.engine.shapes.Cells cells;
    private com.belvovio.editor.internal.cells.engine.shapes.Worksheet worksheet;
    private com.belvovio.editor.internal.cells.engine.shapes.Workbook workbook;
    private com.belvovio.editor.internal.cells.engine.shapes.DocumentModel document;
    private com.belvovio.editor.internal.shapes.WorkbookLoader5 loader;
    /**
     * Assigned by read and used by every private reader.
     */
    private com.belvovio.editor.internal.cells.engine.shapes.RecordReader2 reader;
    private byte data[];
    private int length;
    /**
     * Set by read; print titles and print areas are stored on it.
     */
    private com.belvovio.editor.internal.shapes.PivotCacheContext context;
}
