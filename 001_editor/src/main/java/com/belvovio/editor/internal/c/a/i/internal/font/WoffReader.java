/*
 * Reads a WOFF 1.0 font whose signature the caller has already read. readTables reads the
 * remaining header fields and the table records, and checks the records with validateTables. It
 * then loads each table by seeking to its offset. getHeader returns null until readTables has run.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;

/**
 * WOFF 1.0 reader.
 */
class WoffReader extends WoffReaderBase implements FontDirectoryReader {

    private BigEndianReader reader;
    private WoffHeader header;
    private long signature;

    public WoffReader(BigEndianReader reader, long signature) {
        this.reader = reader;
        this.signature = signature;
    }

    @Override
    public SortedDictionary<String, TrueTypeWriter.TableEntry> readTables() {
        SortedDictionary<String, TrueTypeWriter.TableEntry> result = new SortedDictionary<>();

        header = new WoffHeader();
        header.setSignature(signature);
        readHeader(reader, header);
        // A nonzero reserved field fails the whole read before any table record is read.
        if (header.getReserved() != 0) {
            throw new WoffFormatException("Incorrect woff header, field 'reserved' is not zero");
        }

        WoffReaderBase.TableRecord[] records = new TableRecord[(int) header.getNumTables()];
        for (int i = 0; i < TypeHelper.toUInt32(header.getNumTables(), 10); i++) {
            records[i] = readTableRecord(reader);
        }

        validateTables(records, header);

        // Each table is read at its absolute offset, so the records need not be in file order.
        for (int i = 0; i < TypeHelper.toUInt32(header.getNumTables(), 10); i++) {
            result.set_Item(records[i].getTag(), readTable(reader, records[i]));
        }

        return result;
    }

    @Override
    public WoffHeader getHeader() {
        return header;
    }
}
