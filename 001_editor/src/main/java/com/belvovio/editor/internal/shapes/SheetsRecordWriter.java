package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.office.spreadsheet.core.io.RecordStream;

/**
 * Writes the sheet items of the workbook, followed by record 160.
 */
class SheetsRecordWriter extends BaseRangeOperation {

    private Workbook workbook;

    /**
     * Create new instance with parent workbook object.
     *
     * @param pf Parent workbook.
     */
    SheetsRecordWriter(Workbook pf) {
        super();
        workbook = pf;
    }

    /**
     * Gets the id of the current record.
     */
    @Override
    int getRecordId() {
        return 52;
    }

    /**
     * Writes current record to specified stream.
     *
     * @param stream Saved stream.
     */
    @Override
    void writeRecords(RecordStream stream) throws Exception {
        // This header is the inherited field; the local declared below is a separate
        // WorkbookHeader.
        XmlReaderFactory.writeHeader(header, stream);
        ItemCollection sheets = workbook.getWorksheets().sheetItems;

        WorkbookHeader header = new WorkbookHeader();
        // The counts are written before any item, so they must match the loop below.
        header.setCounts(sheets.getTotalLength(), sheets.getSize());
        header.write(stream);

        SheetWriter writer = new SheetWriter();

        int count = sheets.getSize();
        for (int i = 0; i < count; ++i) {
            NamedToken item = sheets.get(i);
            // Frozen items must be CellFontRuns and are written as runs; the others are written as
            // plain text. One writer is reused for all items.
            if (item.isFrozen()) {
                CellFontRuns realstorage = (CellFontRuns) item;
                writer.setRuns(realstorage, workbook);
            } else {
                writer.setText(item.text);
            }
            writer.write(stream);
        }

        // Record 160 closes the sequence and must follow the last item.
        BaseRecord eof = new BaseRecord(160);
        eof.writeRecord(stream);
    }

}
