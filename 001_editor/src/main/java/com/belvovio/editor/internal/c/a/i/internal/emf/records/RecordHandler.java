/*
 * Defines the handler contract RecordReader relies on, plus a shared reader for the 12-byte record
 * header: short type, short flags, int size, int count.
 */
package com.belvovio.editor.internal.c.a.i.internal.emf.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.drawing7.EmfPlusRecordType2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class RecordHandler {
    /**
     * Implementations replace record[0] with a typed record built from the header record;
     * returning true asks RecordReader to keep it.
     */
    public abstract boolean parse(PropertyRecord[] record, Stream stream);

    public static boolean readHeader(PropertyRecord record, Stream stream) {
        boolean isDefined = true;
        BinaryReader2 reader = new BinaryReader2(stream);
        short type = reader.readShort();
        // An undefined type is not stored and the method returns false, yet flags, size and count
        // are still read so the stream stays aligned.
        if (com.belvovio.editor.internal.c.a.i.system.Enum.isDefined(EmfPlusRecordType2.class, type)) {
            record.setType(type);
        } else {
            isDefined = false;
        }
        record.setFlags(reader.readShort());
        record.setSize(reader.readInt());
        record.setCount(reader.readInt());
        return isDefined;
    }
}
