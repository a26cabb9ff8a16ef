/*
 * Reads an unsigned 32-bit raster operation and converts it through UnsignedConverter. On success
 * it stores the value, followed by four signed 16-bit fields, in a LongShortRecord that replaces
 * newRecord[0]. A failed conversion logs and returns false with newRecord[0] unchanged, after four
 * bytes have already been consumed.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.enums.UnsignedConverter;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.LongShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfPatBltRecord extends RecordHandler {
    @Override
    public boolean handle(RecordBase[] newRecord, SeekableStream oldStream) {
        LongShortRecord longShortRecord = new LongShortRecord(newRecord[0]);

        final BinaryReader2 reader = new BinaryReader2(oldStream);

        final long raster = reader.readUInt32();
        // The one-element array serves as an out parameter: tryConvert writes the converted value
        // into arg[0] and reports success through its return value.
        long[] arg = {0};
        boolean error = !UnsignedConverter.tryConvert(arg, raster);
        final long rasterOperation = arg[0];
        if (error) {
            Debug2.write("Invalid RasterOperation value for WmfPatBlt");
            return false;
        }

        longShortRecord.setFirst(rasterOperation);
        // The four fields are read in stream order, so the order of these setter calls fixes which
        // stream word lands in which field.
        longShortRecord.setSecond(reader.readInt16());
        longShortRecord.setThird(reader.readInt16());
        longShortRecord.setFourth(reader.readInt16());
        longShortRecord.setFifth(reader.readInt16());

        newRecord[0] = longShortRecord;
        return true;
    }
}
