/*
 * Reads and writes a signed integer table made of a 32-bit signature, a count and that many 32-bit
 * values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.SignedRecord;

public final class TableCodec {
    private TableCodec() {
    }

    public static SignedRecord readTable(BinaryReader2 reader) {
        SignedRecord signedRecord = new SignedRecord();
        int sign = reader.readInt32();
        // A signature other than the expected constant returns an empty record after consuming
        // only those 4 bytes, and the count and signature stay unset.
        if (sign != 134248036) {
            return signedRecord;
        }

        signedRecord.setCount(reader.readInt32());
        signedRecord.setSignature(sign);
        int[] data = new int[signedRecord.getCount()];
        for (int i = 0; i < signedRecord.getCount(); i++) {
            data[i] = reader.readInt32();
        }

        signedRecord.setTable(data);
        return signedRecord;
    }

    /**
     * The stored signature and count are written without being checked, followed by the first
     * count table values.
     */
    public static void writeTable(BinaryWriter writer, SignedRecord table) {
        int count = table.getCount();
        int[] data = table.getTable();
        writer.writeInt(table.getSignature());
        writer.writeInt(count);
        for (int i = 0; i < count; i++) {
            writer.writeInt(data[i]);
        }
    }
}
