/*
 * Writes a query table as an ordered series of binary records to the output stream. write opens
 * the range and emits a parameter block when a parameter provider exists, then the table record.
 * When columns exist, it follows these with a column block and an optional secondary-column block,
 * each closed by its own end record, and a final record closes the table. The order of the writes
 * defines the stream layout, so the records have to be emitted in exactly this sequence.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.zip.ZipOutputStream;

/**
 * The writer of the BIFF records for the query table.
 */
class QueryTableRecordWriter extends BaseRangeOperation
{
    private QueryTable queryTable;

    /**
     * Constructs the writer.
     * 
     * @param queryTable
     *            The query table to process.
     */
    QueryTableRecordWriter(QueryTable queryTable)
    {
        this.queryTable = queryTable;
    }

    private void writeQueryParameters(InputStreamSource nextSibling) throws Exception
    {
        ConnSourceParamProvider paramProvider = queryTable.paramProvider;
        // Without a parameter provider nothing is written, not even the framing records.
        if (paramProvider == null)
            return;

        // The block is framed by record 37 with a fixed six-byte body and an empty record 38, with
        // the provider's own records between them.
        BaseRecord rec = new BaseRecord(37);
        rec.data = new byte[6];
        rec.data[0] = 1;
        rec.data[2] = 5;
        rec.data[3] = 0x11;
        rec.data[5] = (byte)0x80;
        rec.writeRecord(nextSibling);

        paramProvider.write(nextSibling);

        new BaseRecord(38).writeRecord(nextSibling);
    }

    /**
     * Writes the query table records.
     */
    @Override
    void write(ZipOutputStream cdfWriter) throws Exception
    {
        PartOpener.open(range, cdfWriter);

        // The zip stream is cast to InputStreamSource, so the writer passed in must also be that
        // type or a ClassCastException is thrown.
        writeQueryParameters((InputStreamSource) cdfWriter);

        QueryTableRecord2 insTableRec = new QueryTableRecord2(queryTable);
        insTableRec.write(cdfWriter);

        if (queryTable.columns != null && queryTable.columns.getCount() > 0)
        {
            QueryTableRecord qtRec = new QueryTableRecord(queryTable);
            qtRec.write(cdfWriter);

            if (queryTable.columns != null && queryTable.columns.getCount() > 0)
            {
                // A count record comes first, then each column gives a formatted text record and a
                // 458 record; two columns give 455, text, 458, text, 458, then 456.
                BaseRecord.writeNumberRecord(455, queryTable.columns.getCount(), 4, cdfWriter);

                for (int i = 0; i < queryTable.columns.getCount(); i++)
                {
                    QueryColumn column = queryTable.columns.get(i);

                    FormattedTextRecord fmtRec = new FormattedTextRecord(column);
                    fmtRec.write(cdfWriter);

                    BaseRecord.writeVarInt(458, cdfWriter);
                }

                BaseRecord.writeVarInt(456, cdfWriter);
            }

            // Secondary columns are written only inside the primary-column branch, so a table with
            // no columns writes none even if secondaryColumns is filled.
            if (queryTable.secondaryColumns != null && queryTable.secondaryColumns.getCount() > 0)
            {
                BaseRecord.writeNumberRecord(451, queryTable.secondaryColumns.getCount(), 4, cdfWriter);

                for (int i = 0; i < queryTable.secondaryColumns.getCount(); i++)
                {
                    QueryColumn column = queryTable.secondaryColumns.get(i);

                    StringValueRecord2 cit = new StringValueRecord2(column);
                    cit.write(cdfWriter);

                    BaseRecord.writeVarInt(454, cdfWriter);
                }

                BaseRecord.writeVarInt(452, cdfWriter);
            }

            BaseRecord.writeVarInt(450, cdfWriter);
        }

        // Written in every case, closing the table even when no column records were written.
        BaseRecord.writeVarInt(448, cdfWriter);
    }
}
