/*
 * Reads and writes an EmfSetLinkedUfis record body: a 32-bit count, that many universal font ids
 * through UniversalFontIdCodec, then eight reserved bytes. Reading checks the count against the
 * record size before allocating. Writing takes the count from the array, so it matches the ids
 * that follow.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfUniversalFontId;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetLinkedUfis;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.emfrecords.UniversalFontIdCodec;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * EmfSetLinkedUfis Record Handler
 */
public class EmfSetLinkedUfisHandler extends EmfRecordHandler {
    /**
     * Reads the EmfSetLinkedUfis record
     *
     * @param records A generic EmfRecord
     * @param reader  A binary reader
     * @param state   Emf plus state
     */
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        EmfSetLinkedUfis record = new EmfSetLinkedUfis(records[0]);
        int                         cUfis  = reader.readInt32();
        // Each id is counted as 8 bytes, with 20 bytes of the record set aside. With size 44, at
        // most 3 ids pass, since (44 - 20) / 8 = 3. A negative count or a larger one throws before
        // any array is built. The long casts stop the product from overflowing int.
        if (cUfis < 0 || (long) cUfis * 8L > (long) record.getSize() - 20L) {
            throw new IllegalArgumentException("Invalid number of universal font ids: " + cUfis);
        }
        EmfUniversalFontId[] ufis   = new EmfUniversalFontId[cUfis];

        for (int i = 0; i < ufis.length; i++) {
            ufis[i] = UniversalFontIdCodec.readUniversalFontId(reader);
        }

        record.setUfis(ufis);
        // Skip Reserved
        reader.getBaseStream().seek(8L, 1);
        records[0] = record;
        return true;
    }

    /**
     * Writes the EmfSetLinkedUfis record
     *
     * @param iRecord A generic record
     * @param writer  A binary writer
     * @param state   A counter
     */
    @Override
    public void writeRecord(EmfRecord iRecord, BinaryWriter writer, Counter2 state) {
        EmfSetLinkedUfis record = TypeHelper.castAs(iRecord, com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetLinkedUfis.class);
        // The count is the array length, not a stored field, so a reader sees exactly the ids
        // written below.
        writer.writeInt32(record.getUfis().length);

        for (EmfUniversalFontId iUf : record.getUfis()) {
            UniversalFontIdCodec.writeUniversalFontId(writer, iUf);
        }

        // Eight zero bytes fill the reserved field that readRecord skips.
        writer.write(new byte[8]);
    }
}
